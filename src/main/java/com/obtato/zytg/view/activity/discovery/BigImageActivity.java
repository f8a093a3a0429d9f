/*
 * Shows one image full screen in a zoomable PhotoView, taking its URL from the launching intent as
 * either a string or a byte array. Loading happens in two passes. A first Glide load only reads
 * the drawable's intrinsic size and hands it to mHandler as message arguments; a second load into
 * the view is then sized to those dimensions. If that load fails and the URL contains a
 * /chat/images/ segment, a retry loads the path with that segment replaced by /images/, and
 * tapping the image closes the screen with a fade.
 */
package com.obtato.zytg.view.activity.discovery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bm.library.PhotoView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GlideUtils;
import com.obtato.zytg.utils.glide.GlideApp;
import com.obtato.zytg.view.activity.base.BaseActivity;

public class BigImageActivity extends BaseActivity {

    @BindView(R.id.photo_view)
    PhotoView photoView;

    private String imageUrl;

    @Override public void initViews() {
        // With the isByte flag the url extra is read as bytes and decoded with the platform
        // default charset; otherwise it is read as a plain string extra.
        if (getIntent().getBooleanExtra("isByte", false)) {
            byte[] urlBt = getIntent().getByteArrayExtra("url");
            imageUrl = new String(urlBt);
        } else {

            imageUrl = getIntent().getStringExtra("url");

        }
    }

    private void outActivity() {

        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override public void initData() {
        // An empty URL skips loading and also leaves the image without its close-on-tap listener.
        if (!CheckUtil.isEmpty(imageUrl)) {
            // This first load targets no view; it only serves to learn the image's intrinsic width
            // and height.
            GlideApp.with(context).asDrawable().load(imageUrl).into(new SimpleTarget<Drawable>() {
                @Override public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    sendSizeToHandler(resource, transition);
                }
            });
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photoView.enable();
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    outActivity();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    //获取图片高和宽
    public void sendSizeToHandler(Drawable resource, Transition<? super Drawable> transition) {
        int original_height = resource.getIntrinsicHeight();// 获取图片原来的高度
        int original_width = resource.getIntrinsicWidth();// 获取图片原来的宽度
        // arg1 carries the width and arg2 the height: an 800 by 600 image is sent as arg1 800 and
        // arg2 600, and the second load is overridden to 800 by 600.
        Message message = new Message();
        message.arg1 = original_width;
        message.arg2 = original_height;
        mHandler.sendMessage(message);
    }

    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that builds the activity.
     */
    Handler mHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final int width = msg.arg1;
            final int height = msg.arg2;
            GlideApp.with((Context) context).load(imageUrl).override(msg.arg1, msg.arg2).listener(new RequestListener<Drawable>() {
                @Override public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Returning false lets Glide place the loaded resource into photoView itself.
                    return false;
                }

                @Override public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // The retry is posted rather than run inside the failure callback, so it
                    // starts after Glide has finished handling this failure.
                    new Handler().post(new Runnable() {
                        @Override public void run() {
                            if (!CheckUtil.isEmpty(imageUrl) && imageUrl.contains("/chat/images/")) {
                                // For example .../chat/images/a.jpg becomes .../images/a.jpg,
                                // which is loaded at the same width and height with the failure
                                // drawable as both placeholder and error.
                                String highImageUrl = imageUrl.replace("/chat/images/", "/images/");
                                GlideUtils.loadImageView(context, highImageUrl, photoView, R.drawable.thumb_fail_img);
                                GlideApp.with((Context) context).load(highImageUrl).override(width, height).placeholder(R.drawable.thumb_fail_img)
                                        .error(R.drawable.thumb_fail_img).into(photoView);
                            }
                        }
                    });
                    // Returning false keeps Glide's own error handling, so the error drawable
                    // shows until the retry replaces it.
                    return false;
                }
            }).placeholder(R.drawable.thumb_fail_img).error(R.drawable.thumb_fail_img).into(photoView);
        }
    };

    @Override public void initListener() {

    }

    @Override public void processClick(View v) {

    }

    @Override public int getLayoutId() {
        return R.layout.activity_big_image;
    }
}
