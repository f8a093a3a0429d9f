/*
 * Shows a purchase notice screen that hides the back arrow, shows the close icon and takes its
 * title from the category name, falling back to a fixed notice title when that name is empty.
 */
package com.obtato.zytg.view.activity.trader;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;

public class BuyReminderActivity extends BuyBaseActivity {


    @BindView(R.id.back_orientation_iv)
    ImageView back_orientation_iv;
    @BindView(R.id.close_iv)
    ImageView close_iv;

    @Override
    public void initViews() {
        super.initViews();

    }

    @Override
    public void initListener() {
        super.initListener();

    }

    @Override
    public void initData() {
        super.initData();

        back_orientation_iv.setVisibility(View.GONE);
        close_iv.setVisibility(View.VISIBLE);

        // One emptiness test picks both the on-screen title text and the activity title, so the
        // two always match.
        title_tv.setText(CheckUtil.isEmpty(categoryName) ? "购买提示" : categoryName);
        if (!CheckUtil.isEmpty(categoryName)) {
            setTitle(categoryName);
        } else {
            setTitle("购买提示");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_reminder;
    }


    @Override
    public void processClick(View v) {
        super.processClick(v);

    }
}
