/*
 * Builds a confirmation dialog with a close control, title, content, subtitle, service-telephone
 * text and submit button, laid out from trade_dialog_2fa_confirm. Text passed to the chained
 * setters is kept in fields. It is applied at once if the views have already been looked up, or by
 * setData when initView finds them, so text setters work before or after the views exist. Colour
 * and visibility changes are not stored; when their view is missing they are posted to the
 * inherited mHandler as a single retry. Clicks go to the overridable hooks onClose, onSubmit and
 * onSubtitleClicked, each also reported to the Sensors Data click tracker.
 */
package com.obtato.zytg.dz.app.main.trade.fa2.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.widget.dialog.BaseDialog;
import com.obtato.zytg.prod.R;

public class ConfirmDialog extends BaseDialog {
    /**
     * View references stay null until initView looks them up, and every method checks them before
     * use.
     */
    private View mCloseView;
    private TextView mTitleView;
    private TextView mContentView;
    private TextView mSubtitleView;
    private TextView mServiceTelView;
    private TextView mSubmitView;

    /**
     * Pending text kept so setData can apply it once the views exist; a null or empty value leaves
     * the layout's own text in place.
     */
    private CharSequence mTitle;
    private CharSequence mContent;
    private CharSequence mSubtitle;
    private CharSequence mServiceTel;
    private CharSequence mSubmit;

    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        mCloseView = findViewById(R.id.close_id);
        mTitleView = findViewById(R.id.title_id);
        mContentView = findViewById(R.id.content_id);
        mSubtitleView = findViewById(R.id.sub_title_id);
        mServiceTelView = findViewById(R.id.service_tel_id);
        mSubmitView = findViewById(R.id.btn_submit_id);
        // Text is applied only after all lookups, and listeners are attached last.
        setData();
        setOnClickListener();
    }

    private void setData() {
        // TextUtils.isEmpty is true for both null and "", so neither clears the layout's default
        // title.
        if (mTitleView != null && !TextUtils.isEmpty(mTitle)) {
            mTitleView.setText(mTitle);
        }
        if (mContentView != null && !TextUtils.isEmpty(mContent)) {
            mContentView.setText(mContent);
        }
        if (mSubtitleView != null && !TextUtils.isEmpty(mSubtitle)) {
            mSubtitleView.setText(mSubtitle);
        }
        if (mServiceTelView != null && !TextUtils.isEmpty(mServiceTel)) {
            mServiceTelView.setText(mServiceTel);
        }
        if (mSubmitView != null && !TextUtils.isEmpty(mSubmit)) {
            mSubmitView.setText(mSubmit);
        }
    }

    private void setOnClickListener() {
        if (mCloseView != null) {
            mCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the hook runs, so onClose overrides see it
                    // already dismissed.
                    dismiss();
                    onClose();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (mSubmitView != null) {
            mSubmitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Submit does not dismiss; an onSubmit override must call dismiss itself if
                    // the dialog should close.
                    onSubmit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (mSubtitleView != null) {
            mSubtitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSubtitleClicked();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Passes the title to the superclass's setTitle as well as storing it for the custom title
     * view.
     */
    public ConfirmDialog setTitle(String mTitle) {
        super.setTitle(mTitle);
        this.mTitle = mTitle;
        if (mTitleView != null && !TextUtils.isEmpty(mTitle)) {
            mTitleView.setText(mTitle);
        }
        return this;
    }

    public ConfirmDialog setContent(CharSequence mContent) {
        this.mContent = mContent;
        if (mContentView != null && !TextUtils.isEmpty(mContent)) {
            mContentView.setText(mContent);
        }
        return this;
    }

    public ConfirmDialog setSubtitle(CharSequence mSubtitle) {
        this.mSubtitle = mSubtitle;
        if (mSubtitleView != null && !TextUtils.isEmpty(mSubtitle)) {
            mSubtitleView.setText(mSubtitle);
        }
        return this;
    }

    public ConfirmDialog setServiceTel(CharSequence mServiceTel) {
        this.mServiceTel = mServiceTel;
        if (mServiceTelView != null && !TextUtils.isEmpty(mServiceTel)) {
            mServiceTelView.setText(mServiceTel);
        }
        return this;
    }

    public ConfirmDialog setSubmit(CharSequence mSubmit) {
        this.mSubmit = mSubmit;
        if (mSubmitView != null && !TextUtils.isEmpty(mSubmit)) {
            mSubmitView.setText(mSubmit);
        }
        return this;
    }

    /**
     * If the view has not been found yet, the change is posted once to mHandler. If the view is
     * still null when that task runs, the colour is dropped, and setData never reapplies colours.
     */
    public ConfirmDialog setTitleColor(final int color) {
        if (mTitleView != null) {
            mTitleView.setTextColor(color);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mTitleView != null) {
                        mTitleView.setTextColor(color);
                    }
                }
            });
        }
        return this;
    }

    public ConfirmDialog setContentColor(final int color) {
        if (mContentView != null) {
            mContentView.setTextColor(color);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mContentView != null) {
                        mContentView.setTextColor(color);
                    }
                }
            });
        }
        return this;
    }

    public ConfirmDialog setSubtitleColor(final int color) {
        if (mSubtitleView != null) {
            mSubtitleView.setTextColor(color);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mSubtitleView != null) {
                        mSubtitleView.setTextColor(color);
                    }
                }
            });
        }
        return this;
    }

    /**
     * Same single-retry pattern, taking a View visibility constant such as View.GONE; a change
     * made before the view exists is lost if the posted task still finds it null.
     */
    public ConfirmDialog setServiceTelViewVisibility(final int visibility) {
        if (mServiceTelView != null) {
            mServiceTelView.setVisibility(visibility);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mServiceTelView != null) {
                        mServiceTelView.setVisibility(visibility);
                    }
                }
            });
        }
        return this;
    }

    public ConfirmDialog setSubtitleViewVisibility(final int visibility) {
        if (mSubtitleView != null) {
            mSubtitleView.setVisibility(visibility);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mSubtitleView != null) {
                        mSubtitleView.setVisibility(visibility);
                    }
                }
            });
        }
        return this;
    }

    /**
     * Empty default hooks; subclasses override them to react to the close, submit and subtitle
     * clicks.
     */
    protected void onClose() {
    }

    protected void onSubmit() {
    }

    protected void onSubtitleClicked() {
    }

    @Override
    protected float getWidthScale() {
        // Fixed scale of 0.85 reported to the base class.
        return 0.85f;
    }

    @Override
    protected int getLayoutResource() {
        // The layout must contain the ids looked up in initView; any missing id leaves its field
        // null, so its setters and listener have no effect.
        return R.layout.trade_dialog_2fa_confirm;
    }
}
