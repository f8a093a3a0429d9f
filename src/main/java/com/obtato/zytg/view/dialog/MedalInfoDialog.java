/*
 * Shows one medal's details: artwork, name, condition, an optional time or description line, a
 * removed-medal label, and wear, share and my-medals actions. Boolean flags choose which parts are
 * shown. Callers create the dialog, set the flags, then call display, which stores the medal and
 * callback and shows it. onCreate binds the views and renders through displayInfo, which
 * updateMedal also reuses to re-render with a new bean. Flags are read only inside displayInfo, so
 * a change takes effect on its next run.
 */
package com.obtato.zytg.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.callback.MedalListCallback;
import com.obtato.zytg.model.bean.MedalListRespBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.DialogUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GlideUtils;
import com.obtato.zytg.view.activity.person.MyMedalsActivity;
import com.zy.core.utils.dimen.SizeUtils;

/**
 * Description: 勋章详情弹框
 */
public class MedalInfoDialog extends Dialog implements View.OnClickListener {

    private ImageView medalImage;
    private ImageView statusImage;
    private ImageView newBadgeImage;
    private TextView nameText;
    private TextView contentText;
    private TextView timeText;
    private TextView myMedalText;
    private Button wearButton;
    private Button shareButton;
    private FrameLayout closeLayout;
    private LinearLayout bottomLayout;
    private RelativeLayout topLayout;
    private RelativeLayout medalLayout;
    private ConstraintLayout contentLayout;
    private Activity activity;
    private MedalListRespBean medal;
    private MedalListCallback listener;
    private boolean showProgress;

    private boolean showBottom;
    private boolean showMyMedal;
    private boolean showTime;
    /**
     * The only flag that starts true; every other display flag starts false.
     */
    private boolean showTopBg = true;
    private boolean showNewBadge;

    private boolean showDesc;

    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
    }

    public void setShowNewBadge(boolean showNewBadge) {
        this.showNewBadge = showNewBadge;
    }

    public void setShowMyMedal(boolean showMyMedal) {
        this.showMyMedal = showMyMedal;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    private MedalInfoDialog(Activity activity) {
        super(activity, R.style.theme_bg_dialog);
        this.activity = activity;
        setCanceledOnTouchOutside(false);
    }

    public void setShowDesc(boolean showDesc) {
        this.showDesc = showDesc;
    }

    public void setShowTopBg(boolean showTopBg) {
        this.showTopBg = showTopBg;
    }

    public static MedalInfoDialog create(Activity activity) {
        return new MedalInfoDialog(activity);
    }

    public void display(MedalListRespBean medal, MedalListCallback listener) {
        this.medal = medal;
        this.listener = listener;
        show();
    }

    /**
     * The views are looked up in onCreate, so this expects the dialog to have been created
     * already. Margins and padding applied by an earlier render stay as they were.
     */
    public void updateMedal(MedalListRespBean medal) {
        this.medal = medal;
        displayInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_medal_info);
        initViews();
        displayInfo();
    }

    private void initViews() {
        medalImage = findViewById(R.id.iv_medal);
        statusImage = findViewById(R.id.iv_status);
        nameText = findViewById(R.id.tv_medal_name);
        contentText = findViewById(R.id.tv_content);
        timeText = findViewById(R.id.tv_time);
        wearButton = findViewById(R.id.wear_bt);
        shareButton = findViewById(R.id.share_bt);
        bottomLayout = findViewById(R.id.bottom_lin);
        closeLayout = findViewById(R.id.close_iv);
        myMedalText = findViewById(R.id.tv_my_medal);
        topLayout = findViewById(R.id.bg_top);
        medalLayout = findViewById(R.id.medal_layout);
        newBadgeImage = findViewById(R.id.iv_new_medal_bg);
        contentLayout = findViewById(R.id.content_rl);
        wearButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        myMedalText.setOnClickListener(this);
    }

    private void displayInfo() {
        if (medal == null) {
            return;
        }
        // With no achieved image, the medal image is left untouched, even when an unachieved image
        // exists.
        if (!CheckUtil.isEmpty(medal.getAchieveImg())) {
            int currentProgress = medal.getProgress();
            if (medal.getIfContinue() == 0) { // ifContinue 为 0 时用连续进度
                currentProgress = medal.getContinueProgress();
            }
            // Progress art is used only when requested and the threshold is not yet reached. For
            // example, threshold 10 with progress 3 draws partial art at 3 of 10. Progress of 10
            // or more, or showProgress false, loads the plain achieved image.
            if (showProgress && currentProgress < medal.getThreshold()) {// 已授勋不显示进度
                if (currentProgress == 0) { // 没有进度显示默认的背景和勋章
                    // At zero progress, a medal without an unachieved image gets the scheduled
                    // rendering of the achieved image with an empty second image; otherwise the
                    // unachieved image is loaded as is.
                    if (CheckUtil.isEmpty(medal.getUnAchieveImg())) {
                        GlideUtils.loadScheduleImg(activity, medal.getAchieveImg(), "",
                                medalImage, currentProgress, medal.getThreshold(), R.mipmap.img_medal_load_error, true, 4);
                    } else {
                        GlideUtils.loadImageView(activity, medal.getUnAchieveImg(), medalImage, R.mipmap.img_medal_load_error);
                    }
                } else { // 有进度显示 有背景图就用背景图
                    GlideUtils.loadScheduleImg(activity, medal.getAchieveImg(), medal.getUnAchieveImg(),
                            medalImage, currentProgress, medal.getThreshold(), R.mipmap.img_medal_load_error, true, 4);
                }
            } else {
                GlideUtils.loadImageView(activity, medal.getAchieveImg(), medalImage, R.mipmap.img_medal_load_error);
            }
        }
        nameText.setText(medal.getMedalName());
        // A value of 1 shows the removed label; any other value hides it.
        if (medal.getIfEffective() == 1) {
            statusImage.setVisibility(View.VISIBLE);
            statusImage.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.label_medal_remove));
        } else {
            statusImage.setVisibility(View.GONE);
        }
        // The label names the action a click would take: un-wear when the value is 1, wear
        // otherwise.
        if (medal.getIfWearing() == 1) {
            wearButton.setText(activity.getString(R.string.str_medal_un_wear));
        } else {
            wearButton.setText(activity.getString(R.string.str_medal_wear));
        }
        if (!CheckUtil.isEmpty(medal.getMedalCondition())) {
            contentText.setText(medal.getMedalCondition());
        }
        bottomLayout.setVisibility(showBottom ? View.VISIBLE : View.GONE);
        // Hidden first, so it shows only when showTime is set and the chosen source is non-empty.
        // With showDesc the source is the achievement description; otherwise it is the receive
        // time followed by the obtained suffix.
        timeText.setVisibility(View.GONE);
        if (showTime) {
            if (showDesc) {
                if (!CheckUtil.isEmpty(medal.getAchieveDesc())) {
                    timeText.setText(medal.getAchieveDesc());
                    timeText.setVisibility(View.VISIBLE);
                }
            } else {
                if (!CheckUtil.isEmpty(medal.getReceiveTime())) {
                    timeText.setText(medal.getReceiveTime() + "获得");
                    timeText.setVisibility(View.VISIBLE);
                }
            }
        } else {
            timeText.setVisibility(View.GONE);
        }
        timeText.setVisibility(showTime && timeText.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        myMedalText.setVisibility(showMyMedal ? View.VISIBLE : View.GONE);
        topLayout.setVisibility(showTopBg ? View.VISIBLE : View.INVISIBLE);
        // A new badge forces the bottom actions visible even if showBottom is false. It also sets
        // a 32dp top margin on the top background and 68dp on the medal block. These margins are
        // not set back on a later render with the flag off.
        if (showNewBadge) {
            newBadgeImage.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams lp1 = (ConstraintLayout.LayoutParams) topLayout.getLayoutParams();
            lp1.topMargin = SizeUtils.dp2px(32.0F);
            topLayout.setLayoutParams(lp1);
            ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) medalLayout.getLayoutParams();
            lp2.topMargin = SizeUtils.dp2px(68.0F);
            medalLayout.setLayoutParams(lp2);
        }


        // Reads the bottom row's final visibility, so this must stay after the new-badge block
        // that may reveal it. When the row is visible, the my-medals link gets a 116dp top margin.
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) myMedalText.getLayoutParams();
            lp2.topMargin = SizeUtils.dp2px(116.0F);
            myMedalText.setLayoutParams(lp2);
        }


        // Sets the content area's bottom padding to 48dp when only the actions show, and to 140dp
        // when both the actions and the link are hidden. When the link is visible, the padding is
        // left as it was.
        if (bottomLayout.getVisibility() == View.VISIBLE && myMedalText.getVisibility() == View.GONE) {
            contentLayout.setPadding(0, 0, 0, SizeUtils.dp2px(48.0F));
        }

        if (bottomLayout.getVisibility() == View.GONE && myMedalText.getVisibility() == View.GONE) {
            contentLayout.setPadding(0, 0, 0, SizeUtils.dp2px(140.0F));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wear_bt:
                if (listener != null) {
                    // Passes the target state, not the current one: a current value of 1 sends 0,
                    // and anything else sends 1.
                    listener.onMedalList(medal, medal.getIfWearing() == 1 ? 0 : 1);
                }
                break;
            case R.id.share_bt:
                DialogUtils.showShareDialog(activity, medal);
                break;
            case R.id.close_iv:
                dismiss();
                break;
            case R.id.tv_my_medal:
                // Starts the medals screen and then closes this dialog behind it.
                activity.startActivity(new Intent(activity, MyMedalsActivity.class));
                dismiss();
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
