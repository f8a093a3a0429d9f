/*
 * Builds and fills one banner page for a HomeGuessBean. createView inflates the layout and caches
 * its text views; bindData then writes the title, the two options and the deadline, and shows the
 * points pool only when it is positive. createView must run before bindData, because bindData uses
 * the cached fields.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obtato.zytg.model.bean.HomeGuessBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.widget.banner.BannerHolder;

public class GuessBannerHolder implements BannerHolder<HomeGuessBean> {
    private Context context;
    private TextView title;
    private TextView leftContent;
    private TextView rightContent;
    private TextView deadline;
    private TextView integral;
    private TextView rightTip;



    @Override
    public View createView(Context context) {
        this.context = context;
        // Inflated with no parent, so layout attributes on the layout's root element are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_guess_layout, null);
        title = view.findViewById(R.id.tv_title);
        leftContent = view.findViewById(R.id.tv_left_content);
        rightContent = view.findViewById(R.id.tv_right_content);
        deadline = view.findViewById(R.id.tv_guess_deadline);
        integral = view.findViewById(R.id.tv_guess_integral);
        rightTip = view.findViewById(R.id.tv_guess_right_tip);
        return view;
    }

    @Override
    public void bindData(Context context, int position, HomeGuessBean data) {
        if (CheckUtil.isEmpty(data)) {
            return;
        }
        // Each text is set only when it is non-empty, so an empty field leaves the view's previous
        // text in place.
        if (!CheckUtil.isEmpty(data.getTitle())) {
            title.setText(data.getTitle());
        }
        if (!CheckUtil.isEmpty(data.getChosenOption1())) {
            leftContent.setText(data.getChosenOption1());
        }
        if (!CheckUtil.isEmpty(data.getChosenOption2())) {
            rightContent.setText(data.getChosenOption2());
        }
        if (!CheckUtil.isEmpty(data.getBetEndTimeStr())) {
            deadline.setText(data.getBetEndTimeStr());
        }

        // A pool of zero or less hides both the amount and its tip; a pool of 500 shows both, with
        // the text "500".
        if (data.getIntegralPool() <= 0) {
            integral.setVisibility(View.GONE);
            rightTip.setVisibility(View.GONE);
        } else {
            integral.setVisibility(View.VISIBLE);
            rightTip.setVisibility(View.VISIBLE);
            integral.setText( data.getIntegralPool() + "");
        }
    }
}
