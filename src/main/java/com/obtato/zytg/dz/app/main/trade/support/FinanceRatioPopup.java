/*
 * Shows a list of ratio strings in a popup titled with a prompt to choose a financing ratio, and
 * dims the host activity. The constructor inflates the layout, then initViews binds the title,
 * close image and a vertical RecyclerView backed by a LoanRatioAdapter built from the list and
 * mode, and initWindow applies the window settings. No click handling is set here; the adapter and
 * close image are public fields.
 */
package com.obtato.zytg.dz.app.main.trade.support;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.dz.app.main.trade.adapter.LoanRatioAdapter;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

public class FinanceRatioPopup extends PopupWindow {
    public LoanRatioAdapter adapter;
    public ImageView closeImage;
    private TextView titleText;
    private List<String> ratios = new ArrayList<>();
    private View contentView;
    private Activity activity;
    private int mode;

    public FinanceRatioPopup(Activity context, List<String> list, int mode) {
        super(context);
        this.ratios = list;
        // The layout must be inflated before initViews, which finds every child in contentView,
        // and before initWindow, which installs it as the window content.
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.widget_popupwindow, null);
        activity = context;
        this.mode = mode;
        initViews();
        initWindow();
    }

    private void initViews() {
        titleText = contentView.findViewById(com.pelvador.lss.R.id.text);
        closeImage = contentView.findViewById(R.id.image_canle);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new LoanRatioAdapter(activity, ratios, mode);
        recyclerView.setAdapter(adapter);
        titleText.setText("请选择融资比例");
    }

    private void initWindow() {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.mypopwindow_anim_style);
        // A non-null background is set so that the focusable, outside-touchable window can be
        // dismissed by touches outside it.
        setBackgroundDrawable(new ColorDrawable(0xffffff));
        // The dimming happens as soon as the popup is constructed, before it is shown.
        setWindowAlpha(activity, 0.5f);
    }

    /**
     * 处理背景遮罩
     */
    public void setWindowAlpha(Activity activity, float f) {
        // The attributes object is changed in place and only takes effect after setAttributes
        // below; alpha 0.5 renders the whole activity window half transparent.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }
}
