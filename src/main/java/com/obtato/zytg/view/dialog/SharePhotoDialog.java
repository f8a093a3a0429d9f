/*
 * Previews a base64-encoded image in a bottom-anchored dialog and lets the user pick a share
 * target or save it. The decoded bitmap and a type string go to a PhotoShareListener. showImage
 * stores the image and listener and shows the dialog. The first show runs onCreate, which sizes
 * the window, binds the views and decodes the image, then fits it to its container once layout has
 * measured it. Every action waits on UserSession.clientId, and every dismissal notifies the
 * listener's cancel.
 */
package com.obtato.zytg.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.data.remote.QuickMarkRequester;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ImageUtls;
import com.obtato.zytg.utils.common.ToastUtil;

public class SharePhotoDialog extends Dialog implements View.OnClickListener {

    /**
     * Read only in loadBitmap, which runs from onCreate. A dialog is created once, so a later
     * showImage call on the same instance does not decode again.
     */
    private String imageBase64;
    /**
     * Stays null when decoding fails; the share buttons still pass this value on to the listener.
     */
    private Bitmap bitmap;
    private Context context;
    private LinearLayout wxFriendLayout;
    private LinearLayout wxCircleLayout;
    private RelativeLayout imageContainer;
    private ImageView shareImage;
    private LinearLayout savePhotoLayout;
    private TextView cancelText;

    private PhotoShareListener listener;

    /**
     * Private so that every instance is built through newInstance.
     */
    private SharePhotoDialog(Context context) {
        super(context, R.style.TransparentDialog);
        this.context = context;
        setCanceledOnTouchOutside(false);
    }

    /**
     * Static and shared by all instances; created the first time a logged-in user lacks clientId.
     */
    private static QuickMarkRequester helper;

    public static SharePhotoDialog newInstance(Context context) {
        SharePhotoDialog instance = new SharePhotoDialog(context);
        // Starts fetching the share URL while the user looks at the preview. share() refuses to
        // act until UserSession.clientId is filled.
        if (UserSession.isLogin() && CheckUtil.isEmpty(UserSession.clientId)) {
            if (helper == null) {
                helper = new QuickMarkRequester();
            }
            helper.loadQuickMark();
        }
        return instance;
    }

    /**
     * The image and listener must be set here before show(), because onCreate reads imageBase64
     * during the first show.
     */
    public void showImage(String imageBase64, PhotoShareListener listener) {
        this.imageBase64 = imageBase64;
        this.listener = listener;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_photo_share_layout);
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        LayoutParams lp = dialogWindow.getAttributes();
        WindowManager m = dialogWindow.getWindowManager();
        @SuppressWarnings("deprecation")
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
        // Full display width, bottom gravity and y 0 place the dialog along the lower edge of the
        // screen.
        lp.width = d.getWidth(); // 宽度设置为屏幕
        lp.gravity = Gravity.BOTTOM;
        if (lp.gravity == Gravity.BOTTOM) {
            lp.y = 0; // 新位置Y坐标
        }
        dialogWindow.setAttributes(lp);
        initViews();
        loadBitmap();
    }

    private void initViews() {
        wxFriendLayout = (LinearLayout) findViewById(R.id.share_wx_friend_linear);
        wxCircleLayout = (LinearLayout) findViewById(R.id.share_wx_circle_linear);
        savePhotoLayout = (LinearLayout) findViewById(R.id.save_photo_linear);
        cancelText = (TextView) findViewById(R.id.cancel_tv);

        shareImage = (ImageView) findViewById(R.id.iv_share);
        imageContainer = (RelativeLayout) findViewById(R.id.img_relative);

        wxFriendLayout.setOnClickListener(this);
        wxCircleLayout.setOnClickListener(this);
        savePhotoLayout.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    private void loadBitmap() {
        bitmap = ImageUtls.base64ToBitmap(imageBase64);
        // On a failed decode only a toast is shown; no sizing is posted and the image view stays
        // empty.
        if (CheckUtil.isEmpty(bitmap)) {
            ToastUtil.showToast("图片异常");
            return;
        }
        // Posting defers the sizing until after the container's layout pass, when
        // getMeasuredHeight and getMeasuredWidth are no longer zero.
        imageContainer.post(new Runnable() {
            @Override
            public void run() {
                setImageSize(shareImage, bitmap, imageContainer.getMeasuredHeight(),
                        imageContainer.getMeasuredWidth());
            }
        });
    }

    /**
     * Compares the bitmap's pixel height with the container height; note that height comes before
     * width in the parameters. With a container 900 tall and 600 wide, a 1200-pixel-tall bitmap
     * gets height 900 and a wrapped width. A 500-pixel-tall bitmap gets width 600 and a wrapped
     * height.
     */
    public void setImageSize(ImageView image, Bitmap bitmap, int height, int width) {
        if (bitmap.getHeight() > height) {
            // WRAP_CONTENT reaches this class through the imported WindowManager.LayoutParams,
            // which inherits it from ViewGroup.LayoutParams, so the same value applies to the
            // view's params.
            image.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
            image.getLayoutParams().height = height;
        } else {
            image.getLayoutParams().width = width;
            image.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        }
        image.setImageBitmap(bitmap);
        // With adjustViewBounds, the wrapped side follows the bitmap's aspect ratio instead of its
        // raw pixel size.
        image.setAdjustViewBounds(true);
        image.requestLayout();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                dismiss();
                break;
            case R.id.save_photo_linear:
                share("save_photo", bitmap);
                break;
            case R.id.share_wx_circle_linear:
                share("wx_circle", bitmap);
                break;
            case R.id.share_wx_friend_linear:
                share("wx_friend", bitmap);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void share(String type, Bitmap bitmap) {
        // Even save_photo is held back until clientId arrives from the quick-mark load, and the
        // toast leaves the dialog open.
        if (TextUtils.isEmpty(UserSession.clientId)) {
            ToastUtil.showToast("分享链接获取失败");
            return;
        }

        if (listener != null) {
            listener.onShareChoose(type, bitmap);
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        // Runs on cancel, after a share and on any other dismissal, so a chosen action reaches the
        // listener as onShareChoose followed by cancel.
        super.dismiss();
        if (listener != null) {
            listener.cancel();
        }
    }

    public interface PhotoShareListener {
        void onShareChoose(String type, Bitmap bitmap);

        void cancel();
    }

}
