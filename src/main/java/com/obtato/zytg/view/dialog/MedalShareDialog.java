/*
 * Builds a shareable medal card and offers share targets in a full-width bottom sheet. The card
 * holds the medal art, name, condition and receive time, the user's avatar and nickname, and a QR
 * code of the client id. create may first start a quick-mark load when a logged-in user has no
 * client id. display stores the medal and listener and shows the dialog, and onCreate sizes the
 * window, binds the views and fills the card. A share choice hands a platform key and the card
 * layout to the listener, and every dismissal, including the one after a share, calls the
 * listener's cancel.
 */
package com.obtato.zytg.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.io.IOException;
import java.io.InputStream;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.data.remote.QuickMarkRequester;
import com.obtato.zytg.model.bean.MedalListRespBean;
import com.obtato.zytg.model.bean.UserBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GlideUtils;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.view.widget.scan.qrcode.QrCodeGenerator;
import com.zy.core.app.AppContext;

public class MedalShareDialog extends Dialog implements View.OnClickListener {

    private LinearLayout wxCircleLayout;
    private LinearLayout wxFriendLayout;
    private LinearLayout savePhotoLayout;
    private TextView cancelView;
    private ImageView medalImage;
    private ImageView avatarImage;
    private ImageView qrImage;
    private TextView medalNameView;
    private TextView nickNameView;
    private TextView contentText;
    private TextView timeView;
    private ShareListener shareListener;
    private MedalListRespBean medal;
    private Context context;
    private ConstraintLayout contentLayout;

    private MedalShareDialog(Context context) {
        super(context, R.style.TransparentDialog);
        this.context = context;
        setCanceledOnTouchOutside(false);
    }

    public static MedalShareDialog create(Context context) {
        MedalShareDialog dialog = new MedalShareDialog(context);
        // Requests a load only for a logged-in session without a client id. The requester is a
        // single static instance, created on first need and shared by all dialogs.
        if (UserSession.isLogin() && CheckUtil.isEmpty(UserSession.clientId)) {
            if (quickMarkRequester == null) {
                quickMarkRequester = new QuickMarkRequester();
            }
            quickMarkRequester.loadQuickMark();
        }
        return dialog;
    }

    private static QuickMarkRequester quickMarkRequester;

    public void display(MedalListRespBean medal, ShareListener listener) {
        this.medal = medal;
        this.shareListener = listener;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_medal_share_layout);
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full display width, anchored to the bottom edge with no vertical offset, over the
        // transparent background set just above.
        lp.width = dialogWindow.getWindowManager().getDefaultDisplay().getWidth();
        lp.gravity = Gravity.BOTTOM;
        if (lp.gravity == Gravity.BOTTOM) {
            lp.y = 0;
        }
        dialogWindow.setAttributes(lp);
        initViews();
        displayInfo();
    }

    private void initViews() {
        wxFriendLayout = findViewById(R.id.share_wx_friend_linear);
        wxCircleLayout = findViewById(R.id.share_wx_circle_linear);
        savePhotoLayout = findViewById(R.id.save_photo_linear);
        cancelView = findViewById(R.id.cancel_tv);
        medalImage = findViewById(R.id.iv_medal);
        medalNameView = findViewById(R.id.tv_medal_name);
        contentText = findViewById(R.id.tv_content);
        timeView = findViewById(R.id.tv_time);
        avatarImage = findViewById(R.id.user_avatar_iv);
        qrImage = findViewById(R.id.erweima_img);
        nickNameView = findViewById(R.id.tv_nike_name);
        contentLayout = findViewById(R.id.content_rl);
        wxFriendLayout.setOnClickListener(this);
        wxCircleLayout.setOnClickListener(this);
        savePhotoLayout.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    private void displayInfo() {
        if (medal == null) {
            return;
        }
        GlideUtils.loadImageView(context, medal.getAchieveImg(), medalImage, R.mipmap.img_medal_defalut);
        medalNameView.setText(medal.getMedalName());
        if (!CheckUtil.isEmpty(medal.getMedalCondition())) {
            contentText.setText(medal.getMedalCondition());
        }
        if (!CheckUtil.isEmpty(medal.getReceiveTime())) {
            timeView.setText(medal.getReceiveTime() + "获得");
        }
        // Without a current user the method stops here, leaving the avatar, nickname and QR at
        // their layout defaults.
        UserBean currentUser = UserSession.getUser();
        if (CheckUtil.isEmpty(currentUser)) {
            return;
        }
        if (!CheckUtil.isEmpty(currentUser.getIconUrl())) {
            GlideUtils.loadImageViewWithBorder(context, currentUser.getIconUrl(), avatarImage, R.color.color_99FFFFFF);
        } else {
            avatarImage.setImageResource(R.drawable.icon_user_default);
        }
        if (!CheckUtil.isEmpty(currentUser.getNickName())) {
            nickNameView.setText(currentUser.getNickName());
        }
        // The QR encodes the client id with the app logo decoded from a raw resource; an
        // IOException from the stream is ignored. If decoding yields no bitmap, the generator gets
        // null, and if it returns no code, the default image is shown. Without a client id, the QR
        // view is left unchanged.
        if (!CheckUtil.isEmpty(UserSession.clientId)) {
            ImageView qrCode = qrImage;
            Bitmap bm = null;
            try (InputStream logoStream = AppContext.getContext().getResources().openRawResource(R.raw.app_logo)) {
                bm = BitmapFactory.decodeStream(logoStream);
            } catch (IOException ignored) {
            }
            Bitmap myQr = QrCodeGenerator.createQrCode(UserSession.clientId, bm);
            if (myQr != null) {
                qrCode.setImageBitmap(myQr);
            } else {
                qrCode.setImageResource(R.drawable.quick_mark_default);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each target sends its own key together with the card layout. These key strings are
            // how the listener tells the targets apart.
            case R.id.share_wx_friend_linear:
                share("wx_friend", contentLayout);
                break;
            case R.id.share_wx_circle_linear:
                share("wx_circle", contentLayout);
                break;
            case R.id.save_photo_linear:
                share("save_photo", contentLayout);
                break;
            case R.id.cancel_tv:
                dismiss();
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void share(String platform, View view) {
        // No client id means no share: a toast appears, the listener is not called and the dialog
        // stays open.
        if (TextUtils.isEmpty(UserSession.clientId)) {
            ToastUtil.showToast("分享链接获取失败");
            return;
        }
        if (shareListener != null) {
            shareListener.onShareChoose(platform, view);
        }
        this.dismiss();
    }

    @Override
    public void dismiss() {
        // Runs for every dismissal, whether from the cancel text, after a share or from any other
        // caller. As a result, the listener's cancel also follows onShareChoose.
        super.dismiss();
        if (shareListener != null) {
            shareListener.cancel();
        }
    }

    /**
     * onShareChoose receives the platform key and the card view; cancel is invoked on every
     * dismissal, chosen or not.
     */
    public interface ShareListener {
        void onShareChoose(String platform, View layout);

        void cancel();
    }

}
