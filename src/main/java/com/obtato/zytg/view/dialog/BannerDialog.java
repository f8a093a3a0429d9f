/*
 * Shows a home-page promotional banner image in a dialog that closes only through its own buttons.
 * A caller builds it with newInstance and passes the image, banner data and close listener through
 * setData before showing it. onCreate then inflates the layout, wires the clicks and paints the
 * drawable. Clicking the image opens the banner's jump_url in a file or web screen and records the
 * click. The close area only notifies the listener and records the click, and both paths dismiss
 * the dialog.
 */
package com.obtato.zytg.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.BannerBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.RoundImageView;
import com.obtato.zytg.view.activity.web.FileBrowserActivity;
import com.obtato.zytg.view.activity.web.WebActvity;

public class BannerDialog extends Dialog implements View.OnClickListener {

    private static BannerDialog instance;
    private RelativeLayout closeLayout;
    private RoundImageView bannerImage;
    private Context context;
    private BannerBean banner;
    private Drawable drawable;
    private CloseListener listener;

    /**
     * Returns a fresh dialog on each call, with nothing cached. The context must be an Activity
     * when the banner is clickable, because onClick casts it to open the next screen.
     */
    public static synchronized BannerDialog newInstance(Context context) {
        return new BannerDialog(context);
    }

    /**
     * Must run before the first show, since onCreate reads drawable when it builds the views.
     * Returns this so the call can be chained after newInstance.
     */
    public BannerDialog setData(Drawable drawable, BannerBean data, CloseListener listener) {
        this.banner = data;
        this.listener = listener;
        this.drawable = drawable;
        return this;
    }

    private BannerDialog(Context context) {
        super(context, R.style.theme_bg_dialog);
        this.context = context;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_popup_banner);
        initViews();
        showBanner();
    }

    private void initViews() {
        closeLayout = (RelativeLayout) findViewById(R.id.close_relative);
        bannerImage = (RoundImageView) findViewById(R.id.banner_img);
        closeLayout.setOnClickListener(this);
        bannerImage.setOnClickListener(this);

        setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // A back key event with repeat count zero is consumed. Together with
                // setCanceledOnTouchOutside(false), this keeps back from cancelling the dialog, so
                // only its buttons close it.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });

    }

    /**
     * 展示 banner
     */
    private void showBanner() {
        // A null drawable leaves the image view unchanged.
        if (drawable != null) {
            bannerImage.setImageDrawable(drawable);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.banner_img:
                if (banner != null && !CheckUtil.isEmpty(banner.getJump_url())) {
                    // Any URL containing .pdf, for example one ending in doc.pdf?id=1, goes to the
                    // file browser, because the contains check already covers every endsWith
                    // match.
                    if (banner.getJump_url().endsWith(".pdf") || banner.getJump_url().contains(".pdf")) {
                        FileBrowserActivity.start((Activity) context, banner.getJump_url(), banner.getTitle());
                    } else {
                        // 跳转网页前记录来源页面与入口
                        AnalyticsTracker.sourcePage = "首页";
                        AnalyticsTracker.sourceEntrance = "弹窗广告";
                        WebActvity.startWebActivity((Activity) context, banner.getJump_url(), banner.getTitle(), "");
                    }
                    // onClose fires only when a jump actually started; an empty jump_url just
                    // records the click and dismisses.
                    if (listener != null) {
                        listener.onClose();
                    }
                }
                // The click is recorded whether or not a jump happened, as long as banner data was
                // set.
                if (banner != null) {
                    ViewClickTracker.getInstance()
                            .trackClickWithScreen(bannerImage,
                                    "首页弹窗banner",
                                    banner.getTitle(),
                                    "首页");
                }
                dismiss();
                break;
            case R.id.close_relative:
                if (listener != null) {
                    listener.onClose();
                }
                dismiss();
                if (banner != null) {
                    ViewClickTracker.getInstance()
                            .trackClickWithScreen(closeLayout,
                                    "首页弹窗banner",
                                    banner.getTitle(),
                                    "首页");
                }
                break;
            default:
                break;
        }
        // Runs for every click, after the branch has already dismissed the dialog.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface CloseListener {
        void onClose();
    }
}
