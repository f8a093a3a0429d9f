/*
 * Shows a help screen whose content depends on two intent extras, tzzl_name and isTzzlQuit. When
 * isTzzlQuit is true, both buttons are hidden and hind_tv shows the tzzl_quit text with the name
 * substituted. Otherwise btn_call dials a fixed number through Tool.callPhone and btn_help opens
 * PrivateWorkChatActivity.
 */
package com.obtato.zytg.view.activity.inbox;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.activity.discovery.PrivateWorkChatActivity;

public class HelperActivity extends BaseActivity {
    @BindView(R.id.helper_ll)
    LinearLayout helper_ll;
    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.btn_help)
    Button btn_help;
    @BindView(R.id.btn_call)
    Button btn_call;
    @BindView(R.id.hind_tv)
    TextView hind_tv;
    /**
     * Bundle.getBoolean returns false when the key is absent, so after initViews this holds true
     * or false.
     */
    private Boolean isTzzlQuit;
    private String tzzl_name;

    @Override
    public int getLayoutId() {
        return R.layout.activity_helper_layout;
    }

    @Override
    public void initViews() {
        title_tv.setText(R.string.tzzl);
        // Both extras are read in initViews, so initData can use them afterwards.
        tzzl_name = getIntent().getExtras().getString("tzzl_name");
        isTzzlQuit = getIntent().getExtras().getBoolean("isTzzlQuit");
    }

    @Override
    public void initListener() {
        setOnClick(back_iv);
        setOnClick(btn_help);
        setOnClick(btn_call);
    }

    @Override
    public void initData() {
        // Depends on isTzzlQuit having been set by initViews before initData runs.
        if (isTzzlQuit) {
            btn_call.setVisibility(View.GONE);
            btn_help.setVisibility(View.GONE);
            // String.replace changes every occurrence of "XXX" in the resource text. For example,
            // the name "A" turns "XXX ..." into "A ...".
            hind_tv.setText(getResources().getString(R.string.tzzl_quit).replace("XXX", "" + tzzl_name));
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.btn_call:
                Tool.callPhone(this, "400-000-0000");
                break;
            case R.id.btn_help:
                // Passes -1 as the inbox id, null as the box code and 10 as the app code.
                // MessageCenterActivity opens the same chat type for app code 10, but with a real
                // inbox id.
                PrivateWorkChatActivity.startPrivateWorkChat(this, -1, null, 10);
                break;
            case R.id.back_iv:
                finish();
                break;
            default:
                break;
        }
    }

}
