/*
 * Shows a full-screen pager of image URLs with optional share and save buttons. startImageActivity
 * packs the URLs, the start index and the share flag into the intent. initView inflates a detached
 * QR-code card and calls initData, which fills the pager, keeps an "n/total" counter and wires
 * both buttons. Sharing loads the current image through Glide, and sharePic then shows a dialog
 * that, on a choice, stacks the image scaled to screen width above a snapshot of the QR card.
 * Saving asks for permission, and the download hooks fetch the current URL with OkHttp and write
 * it to a file; tapping a page closes the screen with a fade.
 */
package com.obtato.zytg.view.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppClick;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.obtato.zytg.binding.ImagePagerBaseBinding;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.sdk.WeChatApi;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ImageUtls;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.download.FileStoragetManager;
import com.obtato.zytg.utils.net.NetworkUtil;
import com.obtato.zytg.view.adapter.PreviewImageAdapter;
import com.obtato.zytg.view.dialog.ShareDialog;
import com.obtato.zytg.view.widget.scan.ScanLauncher;
import com.zy.core.app.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 图片大视图
 */
@SensorsDataIgnoreTrackAppClick
@SensorsDataIgnoreTrackAppViewScreen
public class ImageViewActivity extends BaseBindingActivity<ImagePagerBaseBinding> implements PreviewImageAdapter.OnItemClickListener2 {

    /**
     * Intent extra key; when it is absent, initData defaults to showing both buttons.
     */
    public static final String SHOW_SHARE = "showShare";//是否显示分享
    /**
     * URLs shown by the pager, filled once in initData from the "arrayImages" extra.
     */
    private List<String> mImageList = new ArrayList<>();
    private PreviewImageAdapter mImageAdapter;
    /**
     * Index of the page on screen. It is set from "KEY_IMAGE" and updated on each page change, and
     * it picks which image the share and save actions use.
     */
    private int mPosition;
    private String[] arrays;

    private boolean isShowShare;


    public static void startImageActivity(Activity paramActivity, String[] paramArray, boolean isShowShare, int position) {

        // Nothing starts for a null activity or an empty array.
        if (paramActivity == null || CheckUtil.isEmpty(paramArray)) return;

        Intent intent = new Intent(paramActivity, ImageViewActivity.class);

        Bundle bundle = new Bundle();
        bundle.putStringArray("arrayImages", paramArray);
        bundle.putInt("KEY_IMAGE", position);
        bundle.putBoolean(SHOW_SHARE, isShowShare);
        paramActivity.startActivity(intent.putExtras(bundle));
        // Uses the same fade as outActivity does when the screen closes.
        paramActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private RelativeLayout rlQrCode;
    private ImageView ivQrCode;

    @Override
    protected void initView(ImagePagerBaseBinding mbind) {
        // Inflated without a parent and never added to the window; it serves only as the QR-code
        // card that sharePic snapshots.
        View shareView = LayoutInflater.from(this).inflate(R.layout.item_qrcode_layout, null, false);
        rlQrCode = shareView.findViewById(R.id.rlRoot);
        ivQrCode = shareView.findViewById(R.id.ivQrCode);
        // initData runs here, after mbind is set, because it reads the binding's views.
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_view;
    }

    public void initData() {

        Bundle bundle = getIntent().getExtras();
        arrays = bundle.getStringArray("arrayImages");
        isShowShare = bundle.getBoolean(SHOW_SHARE,true);

        if (arrays != null) {
            // The start index is read only when images were passed; otherwise mPosition stays 0.
            mPosition = getIntent().getIntExtra("KEY_IMAGE", 0);
            for (int i = 0; i < arrays.length; i++) {
                mImageList.add(arrays[i]);
            }
        }

        if (isShowShare){
            mbind.shareTv.setVisibility(View.VISIBLE);
            mbind.saveTv.setVisibility(View.VISIBLE);
        }else {
            mbind.shareTv.setVisibility(View.GONE);
            mbind.saveTv.setVisibility(View.GONE);
        }

        mImageAdapter = new PreviewImageAdapter(mImageList, ImageViewActivity.this);

        mImageAdapter.setListener(ImageViewActivity.this);

        mbind.imagePager.setAdapter(mImageAdapter);

        mbind.imagePager.setCurrentItem(mPosition);
        // The counter is one-based: index 0 of 3 images shows "1/3".
        String str = (mPosition + 1) + "/" + mImageList.size();
        mbind.numberTv.setText(str);
        // A limit equal to the list size keeps every page loaded, so swiping back never reloads an
        // image.
        mbind.imagePager.setOffscreenPageLimit(mImageList.size());
        mbind.imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                String str = (position + 1) + "/" + mImageList.size();
                mbind.numberTv.setText(str);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        mbind.shareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the index before loading; the click is still reported on the early
                // return.
                if (CheckUtil.isEmpty(mImageList) || mPosition < 0 || mPosition >= mImageList.size()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                try {
                    // A CustomTarget built without a size asks Glide for the image at its original
                    // size; the decoded bitmap is passed to sharePic.
                    Glide.with(ImageViewActivity.this)
                            .asBitmap()
                            .load(mImageList.get(mPosition))
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    sharePic(resource);
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }
                            });
                } catch (Exception e) {

                }
                ViewClickTracker.getInstance().trackClick(v, "", "分享");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mbind.saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Permission is requested only for a valid current index, which the download
                    // hooks rely on when they read the list directly.
                    if (!CheckUtil.isEmpty(mImageList) && mPosition >= 0 && mPosition < mImageList.size()) {

                        requestDownloadPermission();
                    }
                } catch (Exception e) {

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }



    /**
     * Overrides a PermissionActivity hook. After a network check it saves the current image under
     * the current time in milliseconds plus ".png".
     */
    @Override
    public void downloadFile() {
        if (!NetworkUtil.isNetworkConnected(AppContext.getContext())) {
            ToastUtil.showToast("没有网络,无法查看");
            return;
        }
        saveImgToLocal(mImageList.get(mPosition), System.currentTimeMillis() + ".png");
    }

    /**
     * Same steps as downloadFile.
     */
    @Override
    public void downloadFile13() {
        if (!NetworkUtil.isNetworkConnected(AppContext.getContext())) {
            ToastUtil.showToast("没有网络,无法查看");
            return;
        }
        saveImgToLocal(mImageList.get(mPosition), System.currentTimeMillis() + ".png");
    }


    public void saveImgToLocal(String imgUrl, String imgName) {
        // A new client is built per call; enqueue runs the request asynchronously, and the
        // callbacks below run off the main thread.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(imgUrl)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                ToastUtil.showToast("图片保存失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody responseBody = response.body();
                if (response.isSuccessful() && responseBody != null) {
                    File file = FileStoragetManager.getInstance().getLocalFileByName(imgName);
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        // bytes reads the whole image into memory at once and closes the body; fos
                        // is closed even if the write fails.
                        fos.write(responseBody.bytes());
                    } finally {
                        fos.close();
                    }
                    // Scanning registers the new file with the media store so it appears in the
                    // gallery.
                    MediaScannerConnection.scanFile(
                            ImageViewActivity.this, new String[]{file.getPath()}
                            , null, null);

                    ToastUtil.showToast("图片已保存到相册");

                    ViewClickTracker.getInstance().trackClick(mbind.saveTv, "", "保存到相册");
                } else {
                    // On a failed status the response is closed here, since its body is never
                    // read.
                    response.close();
                    ToastUtil.showToast("图片保存失败");
                }
            }
        });
    }

    /**
     * Returns at once for a null or recycled bitmap. The dialog is shown first, and the combined
     * image is built only when the user picks a target; any exception there ends the share without
     * a message.
     */
    public void sharePic(final Bitmap shareBitmap) {
        try {
            if (shareBitmap == null || shareBitmap.isRecycled()) {
                return;
            }

            //添加分享图片水印等
            final ShareDialog shareDialog = ShareDialog.getInstance();
            shareDialog.show();
            shareDialog.setDdVisible(false);
            shareDialog.setShareListener(new ShareDialog.ShareListener() {
                @Override
                public void onShareChoose(String arg) {
                    try {
                        //生产二维码并设置
                        Bitmap topBitmap = BitmapFactory.decodeStream(AppContext.getContext()
                                .getResources().openRawResource(R.raw.app_logo));

                        Bitmap result = null;
                        // The QR code is generated from the client id with the app logo; without
                        // an id the card falls back to a default image.
                        if (!CheckUtil.isEmpty(UserSession.clientId)) {
                            //设置二维码的链接
                            result = ScanLauncher.scanBitmap(UserSession.clientId, topBitmap);
                        }

                        //设置二维码
                        if (result != null) {
                            ivQrCode.setImageBitmap(result);
                        } else {
                            ivQrCode.setImageResource(R.drawable.quick_mark_default);
                        }

                        //对view进行截屏, 设置为分享的图片
                        Bitmap qrBitmap = ImageUtls.getBitmapFromView(rlQrCode, ImageViewActivity.this);


                        Bitmap shareTopBitmap = scaleBitmapToScreenWidth(shareBitmap, ImageViewActivity.this);

                        Bitmap shareImageBitmap = ImageUtls.combineBitmapsVertically(shareTopBitmap, qrBitmap);

                        // Only this null or recycled case reports a failure to the user.
                        if (shareImageBitmap == null || shareImageBitmap.isRecycled()) {
                            ToastUtil.showToast("分享失败");
                            return;
                        }

                        // Only "wx_circle" and "wx_friend" lead to a share; any other choice does
                        // nothing.
                        if (arg.equals("wx_circle")) {
                            WeChatApi.getInstance().shareBitmap(shareImageBitmap, "wx_circle", false);
                        } else if (arg.equals("wx_friend")) {
                            WeChatApi.getInstance().shareBitmap(shareImageBitmap, "wx_friend", false);
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void cancel() {
                }
            });
        } catch (Exception e) {

        }
    }


    // 拉伸 Bitmap 以填满屏幕宽度
    public Bitmap scaleBitmapToScreenWidth(Bitmap bitmap, Activity activity) {
        // Returns null for a null bitmap or activity. The width becomes the screen width, and the
        // height is scaled by the same ratio and truncated. On a 1080-pixel-wide screen a 540x800
        // image becomes 1080x1600, and a 2160x1001 image becomes 1080x500.
        if (bitmap == null || activity == null) {
            return null;
        }

        // 获取屏幕宽度
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;

        // 计算缩放比例
        float scale = (float) screenWidth / bitmap.getWidth();

        // 计算新的 Bitmap 宽度
        int newWidth = screenWidth;

        // 计算新的 Bitmap 高度
        int newHeight = (int) (bitmap.getHeight() * scale);

        // 创建新的 Bitmap 对象
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Any tap on a page closes the viewer.
        outActivity();
    }


    private void outActivity() {
        finish();
        // Called right after finish so the closing transition uses the fade.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }



}
