/*
 * Lets the user pick an app font scale on a five-step seek bar and decides on leaving whether to
 * keep it. The scale saved in AppConfig seeds both scale fields and the bar position at start.
 * Each bar change rewrites currentFontScale along with the preview image and label. Back compares
 * the two scales: if they are equal the screen closes at once; if not, a dialog asks whether to
 * save, and confirming persists the scale, posts an EnabledEvent and records an analytics click
 * before finishing.
 */
package com.obtato.zytg.view.activity.changeFontSize;

import android.view.View;
import android.widget.SeekBar;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.binding.FontSettingBaseBinding;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.event.EnabledEvent;
import com.obtato.zytg.model.bean.enums.FontSizeEnum;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.view.activity.base.BaseBindingActivity;
import com.obtato.zytg.view.dialog.CancelAccountDialog;

import org.greenrobot.eventbus.EventBus;

public class ChangeFontSizeActivity extends BaseBindingActivity<FontSettingBaseBinding> implements SeekBar.OnSeekBarChangeListener {

    /**
     * Scale the bar currently points at; this is the value saved when the user confirms.
     */
    private double currentFontScale = 1.00f;

    /**
     * Scale loaded at start and never changed afterwards, so onBackPressed can tell whether the
     * user moved the bar.
     */
    private double localFontScale;

    @Override
    protected void initView(FontSettingBaseBinding binding) {
        initListener();
        initData();
    }

    private void initListener() {
        mbind.backLayout.setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mbind.fontSizeSeekBar.setOnSeekBarChangeListener(this);
    }

    private void initData() {
        double localScale = AppConfig.getLocalFontSize();
        // Both fields start equal, so leaving without touching the bar closes the screen without
        // the save dialog.
        currentFontScale = localFontScale = localScale;
        setSeekBarProgress(localScale);
    }

    public void setSeekBarProgress(double scale) {
        // FontSizeEnum turns the stored scale into a bar step. A changed progress fires
        // onProgressChanged, which refreshes the preview and label.
        FontSizeEnum fontSizeEnum = FontSizeEnum.fromScale(scale);
        mbind.fontSizeSeekBar.setProgress(fontSizeEnum.getProgress());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_fontsize;
    }

    @Override
    public void onBackPressed() {
        // Exact double comparison against the table values set in onProgressChanged: with a saved
        // 1.0, sliding to step 3 (1.4) opens the dialog, while sliding back to step 1 (1.00) makes
        // the two equal again and the screen just finishes.
        if (localFontScale != currentFontScale) {
            showDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Steps 0 to 4 map to scales 0.9, 1.00, 1.24, 1.4 and 1.55, each with a matching preview
        // image and label. Any other progress falls back to the standard 1.0. fromUser is not
        // checked, so programmatic progress changes update the scale too.
        switch (progress) {
            case 0:
                currentFontScale = 0.9;
                mbind.backOrientationIv.setImageResource(R.mipmap.changefont_90);
                mbind.tvFontName.setText("小");
                break;
            case 1:
                currentFontScale = 1.00;
                mbind.backOrientationIv.setImageResource(R.mipmap.changefont_100);
                mbind.tvFontName.setText("标准");
                break;
            case 2:
                currentFontScale = 1.24;
                mbind.backOrientationIv.setImageResource(R.mipmap.changefont_124);
                mbind.tvFontName.setText("大");
                break;
            case 3:
                currentFontScale = 1.4;
                mbind.backOrientationIv.setImageResource(R.mipmap.changefont_140);
                mbind.tvFontName.setText("很大");
                break;
            case 4:
                currentFontScale = 1.55;
                mbind.backOrientationIv.setImageResource(R.mipmap.changefont_155);
                mbind.tvFontName.setText("超大");
                break;
            default:
                currentFontScale = 1.0;
                mbind.backOrientationIv.setImageResource(R.mipmap.changefont_100);
                mbind.tvFontName.setText("标准");
                break;
        }
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Records the bar as one click when the user lets go, not on every intermediate step.
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }

    public void showDialog() {
        CancelAccountDialog cancelDialog = new CancelAccountDialog(this, R.style.CancelDialog);
        cancelDialog.setTitle(getResources().getString(R.string.tips));
        cancelDialog.setMessage("是否保存当前字号大小设置");
        cancelDialog.setConfirmTextColor(getResources().getColor(R.color.color_FA3D41));
        // Confirm persists currentFontScale, notifies EventBus subscribers with
        // EnabledEvent(true), records the chosen label and closes the screen.
        cancelDialog.setConfirmButton("保存", new CancelAccountDialog.OnYesClickListener() {
            @Override
            public void onYesOnclick() {
                cancelDialog.dismiss();
                AppConfig.saveLocalFontSize(currentFontScale);
                EventBus.getDefault().post(new EnabledEvent(true));
                sendSensorData();
                finish();
            }
        });
        // Cancel closes the screen without saving, so the bar choice is discarded.
        cancelDialog.setCancelButton(getResources().getString(R.string.cancel), new CancelAccountDialog.OnNoClickListener() {
            @Override
            public void onNoClick() {
                cancelDialog.dismiss();
                finish();
            }
        });
        cancelDialog.show();
        cancelDialog.setCancelVisibility(View.VISIBLE);
        cancelDialog.setLineVisibility(View.VISIBLE);
    }

    public void sendSensorData() {
        // Reads the label at save time, so the tracked value names the last chosen step, for
        // example the step 2 label when the scale is 1.24.
        ViewClickTracker.getInstance().trackClickWithScreen(mbind.backLayout, "字体大小", mbind.tvFontName.getText().toString(), "字体大小");
    }
}
