/*
 * Shows a customer service notice whose text holds a tappable hotline number that dials the phone,
 * plus a close icon that dismisses the dialog. onCreate inflates the layout and turns the number
 * inside the existing text into a link.
 */
package com.obtato.zytg.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.TextClick;
import com.obtato.zytg.utils.common.Tool;

public class CustomerServiceDialog extends Dialog implements View.OnClickListener {

    private Context context;

    public CustomerServiceDialog(Context context) {
        super(context, R.style.theme_bg_dialog_100);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rist_customer);
        initViews();
        initData();
    }

    private void initViews() {
        ImageView closeImage = (ImageView) findViewById(R.id.close_iv);
        TextView hotlineText = (TextView) findViewById(R.id.phone_tv);
        closeImage.setOnClickListener(this);
        SpannableString spanString = new SpannableString(hotlineText.getText().toString());
        // TextClick gets a color resource and a click handler; tapping the span passes the hotline
        // number to Tool.callPhone with the application context.
        TextClick callClick = new TextClick(R.color.blue_0b, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tool.callPhone(context.getApplicationContext(), "400-000-0000");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 电话号码在文案中的位置
        spanString.setSpan(callClick, 20, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hotlineText.setText(spanString);
        // Without LinkMovementMethod the clickable span would not receive taps.
        hotlineText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.close_iv:
                this.dismiss();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
