/*
 * Lets the user pick one of three call-auction modes, stored through AppConfig as 0 (smart), 1
 * (keep open) or 2 (keep close). showPopWindow drops the popup below the given view, makes the
 * view passed to the constructor visible, highlights the stored option and binds the handlers;
 * dismissing hides that view again. A click applies and saves the chosen option, then closes the
 * popup. selectOption itself saves the value and notifies the listener, so just opening the popup
 * rewrites the stored status and fires onOptionChanged with it.
 */
package com.obtato.zytg.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.prod.R;

public class MinuteSettingPopup extends PopupWindow implements View.OnClickListener {

    private Context context;

    private TextView smartTab, keepOpenTab, keepCloseTab;

    private View smartLine, keepOpenLine;

    private MinuteSettingListener listener;

    /**
     * Made visible while the popup shows and hidden on dismiss; it can be a different view from
     * the one passed to showPopWindow, which is used only for placement.
     */
    private View anchorView;

    public void setListener(MinuteSettingListener listener) {
        this.listener = listener;
    }

    public interface MinuteSettingListener {
        void onOptionChanged(int newOption);
    }

    private View root;

    public MinuteSettingPopup(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        root = inflater.inflate(R.layout.minute_setting_pop, null);
        smartTab = root.findViewById(R.id.tvSmart);
        keepOpenTab = root.findViewById(R.id.tvKeepOpen);
        keepCloseTab = root.findViewById(R.id.tvKeepClose);
        keepOpenLine = root.findViewById(R.id.viewKeepOpen);
        smartLine = root.findViewById(R.id.SmartLine);

        setContentView(root);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    public void showPopWindow(View anchorView) {
        showAsDropDown(anchorView, 0, 0);
        // Uses the constructor's view, not the method parameter.
        this.anchorView.setVisibility(View.VISIBLE);
        selectOption(AppConfig.getCallAuctionStatus());
        bindListeners();
    }

    private void bindListeners() {
        smartTab.setOnClickListener(this);
        keepOpenTab.setOnClickListener(this);
        keepCloseTab.setOnClickListener(this);
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                anchorView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // An id that matches no case changes nothing but still closes the popup.
        switch (v.getId()) {
            case R.id.tvSmart:
                selectOption(0);
                AppConfig.saveCallAuctionStatus(0);
                break;
            case R.id.tvKeepOpen:
                selectOption(1);
                AppConfig.saveCallAuctionStatus(1);
                break;
            case R.id.tvKeepClose:
                selectOption(2);
                AppConfig.saveCallAuctionStatus(2);
                break;
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Any value other than 1 or 2, including out-of-range ones, gets the smart styling and saves
     * 0, yet the listener still gets the raw value; for example, 5 stores 0 and reports 5.
     */
    public void selectOption(int optionType) {
        if (optionType == 1) {
            keepOpenTab.setBackgroundResource(R.color.red);
            // Each branch sets both divider views, so no divider's visibility is left over from
            // the previous selection.
            smartLine.setVisibility(View.GONE);
            keepOpenLine.setVisibility(View.GONE);

            keepOpenTab.setTextColor(context.getResources().getColor(R.color.white));
            keepCloseTab.setTextColor(context.getResources().getColor(R.color.color_title_text));
            smartTab.setTextColor(context.getResources().getColor(R.color.color_title_text));

            smartTab.setBackgroundResource(R.drawable.minute_setting_left_text_normal_bg);
            keepCloseTab.setBackgroundResource(R.drawable.minute_setting_right_normal_text_bg);
            AppConfig.saveCallAuctionStatus(1);
        } else if (optionType == 2) {
            keepCloseTab.setBackgroundResource(R.drawable.minute_setting_right_select_text_bg);
            smartLine.setVisibility(View.VISIBLE);
            keepOpenLine.setVisibility(View.GONE);

            keepCloseTab.setTextColor(context.getResources().getColor(R.color.white));
            keepOpenTab.setTextColor(context.getResources().getColor(R.color.color_title_text));
            smartTab.setTextColor(context.getResources().getColor(R.color.color_title_text));

            smartTab.setBackgroundResource(R.drawable.minute_setting_left_text_normal_bg);
            keepOpenTab.setBackgroundResource(R.drawable.minute_setting_mid_normal_text_bg);
            AppConfig.saveCallAuctionStatus(2);

        } else {
            smartTab.setBackgroundResource(R.drawable.minute_setting_left_text_select_bg);

            smartTab.setTextColor(context.getResources().getColor(R.color.white));
            keepOpenTab.setTextColor(context.getResources().getColor(R.color.color_title_text));
            keepCloseTab.setTextColor(context.getResources().getColor(R.color.color_title_text));

            keepOpenTab.setBackgroundResource(R.drawable.minute_setting_mid_normal_text_bg);
            keepCloseTab.setBackgroundResource(R.drawable.minute_setting_right_normal_text_bg);
            smartLine.setVisibility(View.GONE);
            keepOpenLine.setVisibility(View.VISIBLE);
            AppConfig.saveCallAuctionStatus(0);

        }
        if (this.listener != null) {
            this.listener.onOptionChanged(optionType);
        }
    }
}
