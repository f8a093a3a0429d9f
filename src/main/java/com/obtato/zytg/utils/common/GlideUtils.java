/*
 * Wraps Glide image loading for ImageViews and custom targets; the public loaders first call
 * contextUnUsable and return quietly when the context is null, the call is off the main thread, or
 * the Activity is finishing or destroyed. Many String loaders run in two stages: a first request
 * decodes the URL into a SimpleTarget only to inspect the Bitmap, then a second request loads a
 * rewritten URL into the ImageView at original size in RGB_565. changeSizePath and changeWebp do
 * that rewriting by appending image-processing query parameters for two image hosts and leave
 * other URLs unchanged. The chat loaders also size the ImageView from the first bitmap's aspect
 * ratio, and loadScheduleImg with applyGrayscale draws a progress picture whose colored part rises
 * from the bottom over a gray copy. Shared state lives in the lazily built static options of
 * loadImageViewContent and in the defaults that setDefaultRequestOptions leaves on each context's
 * request manager.
 */
package com.obtato.zytg.utils.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.DecodeFormat;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.DownLocalEmoJiManager;
import com.obtato.zytg.utils.business.GlideCircleTransform;
import com.obtato.zytg.utils.business.GlideRoundTransform;
import com.obtato.zytg.utils.file.FileUtils;
import com.obtato.zytg.utils.glide.GlideApp;
import com.zy.core.utils.dimen.SizeUtils;

import java.io.File;

/**
 * <p>Description        图片加载 </p>
 */

public class GlideUtils {

    public static final String TAG = "GlideUtils";

    /**
     * Returns true when a load must not start, and every loader returns early on true. Glide
     * refuses to start a load for a destroyed Activity by throwing, so checking first turns that
     * case into a silent no-op.
     */
    public static boolean contextUnUsable(Context context) {
        // A null context cannot be passed to Glide, and calls from a background thread are
        // rejected here as well, so loaders must be invoked on the main thread.
        if (context == null || !Util.isOnMainThread()){
            return true;
        }

        if(context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity == null || activity.isFinishing() || activity.isDestroyed();
        }else {
            // Any non-Activity context, such as the application context, counts as usable once the
            // main-thread check has passed.
            return false;
        }
    }

    /**
     * Loads a drawable or mipmap resource, showing ic_image_placeholder until the bitmap is ready.
     */
    public static void loadImageView(Context context, int resourceId, ImageView mImageView) {

        if(contextUnUsable(context)){
            return;
        }

        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the image is decoded at full size
        // rather than the view size; PREFER_RGB_565 uses 2 bytes per pixel instead of 4 when the
        // image has no alpha.
        RequestOptions imageOptions = new RequestOptions().override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(R.mipmap.ic_image_placeholder);

        // setDefaultRequestOptions replaces the defaults of the request manager returned for this
        // context, so later loads through that same manager also start from these options unless
        // they set their own.
        GlideApp.with(context).setDefaultRequestOptions(imageOptions).asBitmap().load(resourceId).into(mImageView);
    }

    /**
     * Two-stage load: the first request only yields a Bitmap whose size picks the URL rewrite, and
     * the second request is what fills mImageView. For a URL on neither image host both rewrites
     * return it unchanged, so the same URL is requested twice.
     */
    public static void loadImageView(final Context mContext, final String url, final ImageView mImageView) {

        if(contextUnUsable(mContext)){
            return;
        }

        final String[] imageUrl = {url};

        GlideApp.with(mContext).asBitmap().load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // A failed first request shows ic_error_img directly; the second request
                        // is never started.
                        mImageView.setImageResource(R.mipmap.ic_error_img);
                    }

                    @Override
                    public void onResourceReady( Bitmap resource,  com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        String oldUrl1 = imageUrl[0];
                        // Example: a 4000x3000 ARGB_8888 bitmap occupies 48,000,000 bytes, above
                        // 39923712, so the thumbnail URL is used; a 2000x1500 one occupies
                        // 12,000,000 bytes and gets the webp URL instead.
                        String newUrl1 = resource.getAllocationByteCount() > 39923712 ? changeSizePath(imageUrl[0]) : changeWebp(imageUrl[0]);
                        //设置RGB_565会降低图片的显示效果，同时提升内存性能
                        RequestOptions imageOptions = new RequestOptions().override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                .format(DecodeFormat.PREFER_RGB_565);
                        // Only this request targets the ImageView, so the first decoded bitmap is
                        // never displayed.
                        GlideApp.with(mContext).setDefaultRequestOptions(imageOptions).asBitmap().load(newUrl1).into(mImageView);

                    }
                });
    }

    /**
     * Chosen over the Context overload whenever the argument's static type is Activity; the flow
     * is the same.
     */
    public static void loadImageView(final Activity mContext, String url, final ImageView mImageView) {

        if(contextUnUsable(mContext)){
            return;
        }

        final String[] imageUrl = {url};

        GlideApp.with(mContext).asBitmap().load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        mImageView.setImageResource(R.mipmap.ic_error_img);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        String oldUrl1 = imageUrl[0];
                        String newUrl1 = resource.getAllocationByteCount() > 39923712 ? changeSizePath(imageUrl[0]) : changeWebp(imageUrl[0]);
                        //设置RGB_565会降低图片的显示效果，同时提升内存性能
                        RequestOptions imageOptions = new RequestOptions().override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                .format(DecodeFormat.PREFER_RGB_565);
                        GlideApp.with(mContext).setDefaultRequestOptions(imageOptions).asBitmap().load(newUrl1).into(mImageView);

                    }
                });
    }

    /**
     * Same two-stage flow, but a failed first request leaves whatever the view already shows.
     */
    public static void loadImageViewNoFailedView(final Context mContext, String url, final ImageView mImageView) {
        if(contextUnUsable(mContext)){
            return;
        }
        final String[] imageUrl = {url};

        GlideApp.with(mContext).asBitmap().load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        String oldUrl1 = imageUrl[0];
                        String newUrl1 = resource.getAllocationByteCount() > 39923712 ? changeSizePath(imageUrl[0]) : changeWebp(imageUrl[0]);
                        RequestOptions imageOptions = new RequestOptions().override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                .format(DecodeFormat.PREFER_RGB_565);
                        GlideApp.with(mContext).setDefaultRequestOptions(imageOptions).asBitmap().load(newUrl1).into(mImageView);

                    }
                });
    }

    /**
     * Single request with Glide's defaults; nothing is rewritten or resized.
     */
    public static void loadImageView(Context context, File file, ImageView mImageView) {

        if(contextUnUsable(context)){
            return;
        }

        GlideApp.with(context).load(file).into(mImageView);
    }

    /**
     * centerCrop runs before the circle transform, and dontAnimate shows the result without a
     * cross-fade.
     */
    public static void loadCircleImageView(Context context, int resource, ImageView mImageView, int borderWidth, int borderColor) {

        if(contextUnUsable(context)){
            return;
        }

        GlideApp.with(context)
                .load(resource)
                .dontAnimate()
                .centerCrop()
                .transform(new GlideCircleTransform(context, borderWidth, borderColor))
                .into(mImageView);

    }

    /**
     * Only the circular branch falls back to icon_user_default on error; the rectangular branch
     * keeps Glide's default error behaviour.
     */
    public static void loadImageView(Context context, String url, ImageView mImageView, boolean isCircle) {

        if(contextUnUsable(context)){
            return;
        }

        if (!isCircle) {
            GlideApp.with(context).load(url).centerCrop().into(mImageView);
        } else {
            // Border width and color 0 are passed, giving a circle without a visible border.
            GlideApp.with(context).load(url).centerCrop().error(R.drawable.icon_user_default).
                    transform(new GlideCircleTransform(context, 0, 0)).into(mImageView);
        }

    }

    /**
     * borderColor is a color resource id resolved through getResources().getColor, not a color
     * value; the border is 1 wide and icon_user_default serves as both placeholder and error
     * image.
     */
    public static void loadImageViewWithBorder(Context context, String url, ImageView mImageView, int borderColor) {

        if(contextUnUsable(context)){
            return;
        }

        // DiskCacheStrategy.ALL keeps both the downloaded data and the transformed circle on disk,
        // so later loads of the same URL can skip the transform.
        GlideApp.with(context).load(url)
                .centerCrop()
                .placeholder(R.drawable.icon_user_default)
                .error(R.drawable.icon_user_default)
                .transform(new GlideCircleTransform(context, 1, context.getResources().getColor(borderColor)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mImageView); //Web URL

    }

    /**
     * Same two-stage flow, with lodingImage used as the error image for both the first request and
     * the second.
     */
    public static void loadChatImageView(final Context context, String url, final ImageView mImageView, int lodingImage) {
        if(contextUnUsable(context)){
            return;
        }
        final String[] imageUrl = {url};
        GlideApp.with(context).asBitmap().load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        mImageView.setImageResource(lodingImage);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        String oldUrl1 = imageUrl[0];
                        String newUrl1 = resource.getAllocationByteCount() > 39923712 ? changeSizePath(imageUrl[0]) : changeWebp(imageUrl[0]);
                        RequestOptions imageOptions = new RequestOptions().override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                .format(DecodeFormat.PREFER_RGB_565).error(lodingImage);
                        // apply sets the options on this request only, unlike the loaders that
                        // change the request manager's defaults.
                        GlideApp.with(context).asBitmap().load(newUrl1).apply(imageOptions).into(mImageView);
                    }
                });
    }

    /**
     * Same as the three-argument border loader except the caller supplies the placeholder, which
     * is also used on error.
     */
    public static void loadImageViewWithBorder(Context context, String url, ImageView mImageView, int placeHolder, int borderColor) {
        if(contextUnUsable(context)){
            return;
        }

        GlideApp.with(context).load(url)
                .centerCrop()
                .placeholder(placeHolder)
                .error(placeHolder)
                .transform(new GlideCircleTransform(context, 1, context.getResources().getColor(borderColor)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mImageView); //Web URL

    }

    /**
     * Two-stage flow where errorImageView replaces ic_error_img for both stages.
     */
    public static void loadImageView(Context context, String url, final ImageView mImageView, int errorImageView) {

        if(contextUnUsable(context)){
            return;
        }

        final String[] imageUrl = {url};
        GlideApp.with(context).asBitmap().load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        mImageView.setImageResource(errorImageView);
                    }

                    @Override
                    public void onResourceReady( Bitmap resource,  com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        String oldUrl1 = imageUrl[0];
                        String newUrl1 = resource.getAllocationByteCount() > 39923712 ? changeSizePath(imageUrl[0]) : changeWebp(imageUrl[0]);
                        RequestOptions imageOptions = new RequestOptions().override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                .format(DecodeFormat.PREFER_RGB_565).error(errorImageView);
                        GlideApp.with(context).setDefaultRequestOptions(imageOptions).asBitmap().load(newUrl1).into(mImageView);
                    }
                });
    }

    /**
     * The placeholder is attached only to the second request; the first request targets a
     * SimpleTarget, so nothing is shown while it downloads.
     */
    public static void loadImageView(Context context, String url, final ImageView mImageView, int placeHolderImage, int errorImageView) {
        if(contextUnUsable(context)){
            return;
        }

        final String[] imageUrl = {url};
        GlideApp.with(context).asBitmap().load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        mImageView.setImageResource(errorImageView);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource,  com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        String oldUrl1 = imageUrl[0];
                        String newUrl1 = resource.getAllocationByteCount() > 39923712 ? changeSizePath(imageUrl[0]) : changeWebp(imageUrl[0]);
                        RequestOptions imageOptions = new RequestOptions().override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                .format(DecodeFormat.PREFER_RGB_565).error(errorImageView).placeholder(placeHolderImage);
                        GlideApp.with(context).setDefaultRequestOptions(imageOptions).asBitmap().load(newUrl1).into(mImageView);
                    }
                });
    }

    /**
     * Same behaviour as the five-argument loadImageView, with lodingImage as the second request's
     * placeholder.
     */
    public static void loadImageViewLoding(Context context, String url, final ImageView mImageView, int lodingImage, int errorImageView) {
        if(contextUnUsable(context)){
            return;
        }

        final String[] imageUrl = {url};
        GlideApp.with(context).asBitmap().load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        mImageView.setImageResource(errorImageView);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource,com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        String oldUrl1 = imageUrl[0];
                        String newUrl1 = resource.getAllocationByteCount() > 39923712 ? changeSizePath(imageUrl[0]) : changeWebp(imageUrl[0]);
                        RequestOptions imageOptions = new RequestOptions().override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                .format(DecodeFormat.PREFER_RGB_565).error(errorImageView).placeholder(lodingImage);
                        GlideApp.with(context).setDefaultRequestOptions(imageOptions).asBitmap().load(newUrl1).into(mImageView);
                    }
                });
    }

    /**
     * Built on the first call of the three-argument loadImageViewContent and reused by every later
     * call, always holding just centerCrop.
     */
    private static RequestOptions loadDrawableOptions;
    private static RequestOptions loadImageViewContentOptions;
    /**
     * Single request into a caller-owned target using the half-size thumbnail URL; an empty
     * imageUrl becomes null through changeSizePath.
     */
    public static void loadImageViewContent(Context context, String imageUrl, SimpleTarget<Drawable> target) {
        if(contextUnUsable(context)){
            return;
        }

        if (loadDrawableOptions == null) {
            loadDrawableOptions = new RequestOptions().centerCrop();
        }

        String httpUrl = changeSizePath(imageUrl);
        Glide.with(context)
                .load(httpUrl)
                .apply(loadDrawableOptions)
                .into(target);
    }

    /**
     * @param context
     * @param imageUrl
     * @param placeholderId 占位图
     * @param errorId       加载失败图
     * @param listener
     * @param target
     */
    public static void loadImageViewContent(Context context, String imageUrl, int placeholderId, int errorId, RequestListener<Drawable> listener, SimpleTarget<Drawable> target) {
        if(contextUnUsable(context)){
            return;
        }
        // Glide hands results to the listener before the target; if the listener's callback
        // returns true the target does not receive that result.
        String httpUrl = changeSizePath(imageUrl);
        Glide.with(context)
                .asDrawable()
                .apply(new RequestOptions().placeholder(placeholderId).error(errorId).skipMemoryCache(false))
                .listener(listener)
                .load(httpUrl)
                .into(target);
    }

    /**
     * Loads the thumbnail URL straight into the ImageView with caller-chosen placeholder, error
     * image and listener.
     */
    public static void loadImageViewContent(Context context, String imageUrl, ImageView target, int placeholderId, int errorId, RequestListener<Drawable> listener) {
        if(contextUnUsable(context)){
            return;
        }
        String httpUrl = changeSizePath(imageUrl);
        GlideApp.with(context)
                .load(httpUrl)
                .placeholder(placeholderId)
                .error(errorId)
                .listener(listener)
                .load(httpUrl)
                .into(target);
    }

    /**
     * Circular load with caller-chosen border; borderColor is passed through as given, not
     * resolved as a resource.
     */
    public static void loadCircleImage(Context context, String url, ImageView mImageView, int error, int borderWidth, int borderColor) {

        if(contextUnUsable(context)){
            return;
        }

        GlideApp.with(context).load(url).error(error).
                transform(new GlideCircleTransform(context, borderWidth, borderColor)).into(mImageView);

    }

    /**
     * Circular load using the single-argument GlideCircleTransform constructor.
     */
    public static void loadCircleImage(Context context, String url, ImageView mImageView, int error) {

        if(contextUnUsable(context)){
            return;
        }

        GlideApp.with(context).load(url).error(error).
                transform(new GlideCircleTransform(context)).into(mImageView);
    }

    /**
     * The view's current drawable becomes the placeholder and dontAnimate removes the cross-fade,
     * so the previous avatar stays visible until the new one is ready.
     */
    public static void loadCircleImageTag(Context context, String url, ImageView mImageView, int error) {

        if(contextUnUsable(context)){
            return;
        }

        GlideApp.with(context).load(url).error(error).placeholder(mImageView.getDrawable())
                .skipMemoryCache(false).dontAnimate().transform(new GlideCircleTransform(context)).into(mImageView);
    }

    /**
     * URL is first rewritten to the half-size thumbnail, then rounded with GlideRoundTransform's
     * single-argument constructor.
     */
    public static void loadRoundedCornersImage(Context context, String url, ImageView mImageView, int error) {
        if(contextUnUsable(context)){
            return;
        }
        url = changeSizePath(url);
        GlideApp.with(context).load(url).error(error).
                transform(new GlideRoundTransform(context)).into(mImageView);
    }

    /**
     * Same as the four-argument variant but with radius 8 and no error image.
     */
    public static void loadRoundedCornersImage(Context context, String url, ImageView mImageView) {
        if(contextUnUsable(context)){
            return;
        }
        url = changeSizePath(url);
        GlideApp.with(context).load(url).

                transform(new GlideRoundTransform(context, 8)).into(mImageView);
    }

    /**
     * cornerRadius goes to GlideRoundTransform unchanged.
     */
    public static void loadRoundedImage(Context context, String url, ImageView mImageView, int cornerRadius, int error) {

        if(contextUnUsable(context)){
            return;
        }

        url = changeSizePath(url);

        GlideApp.with(context).load(url)
                .error(error)
                .transform(new GlideRoundTransform(context, cornerRadius)).
                into(mImageView);
    }

    /**
     * Skips contextUnUsable because it can run from any thread; the application context is what
     * the worker thread keeps, not the passed Activity.
     */
    public static void GuideClearDiskCache(Context context) {
        if(context == null){
            return;
        }
        final Context appContext = context.getApplicationContext();
        // Glide's clearDiskCache must not run on the main thread, so from the main thread it moves
        // to a new thread and from any other thread it runs inline.
        if (Util.isOnMainThread()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(appContext).clearDiskCache();
                }
            }).start();
        } else {
            Glide.get(appContext).clearDiskCache();
        }
    }

    /**
     * Glide requires clearMemory on the main thread; contextUnUsable already returns true off it,
     * so such calls do nothing.
     */
    public static void GuideClearMemory(Context context) {
        if(contextUnUsable(context)){
            return;
        }
        Glide.get(context).clearMemory();
    }

    public static void loadLocalEmojiImage(Context context, String path, ImageView mImageView) {
        if(contextUnUsable(context)){
            return;
        }

        // A path without "/" (a type 3 name) is kept as it is. Everything before the last "/"
        // is swapped for the local emoji directory, so "x/emoji/smile.png" becomes filePath +
        // "/smile.png".
        String new_path = path;
        // path must not be null here, since lastIndexOf is called on it.
        if (path.lastIndexOf("/") >= 0) {
            new_path = path.replace(path.substring(0, path.lastIndexOf("/")), DownLocalEmoJiManager.getInstance().filePath);
        }
        // Falls back to the original path when no local copy exists; both branches go through the
        // two-stage String loader, whose rewrites leave local paths unchanged.
        if (FileUtils.isFileExists(new_path)) {
            loadImageView(context, new_path, mImageView);
        } else {
            loadImageView(context, path, mImageView);
        }
    }

    /**
     * 给图片服务器的地址追加50%缩放参数
     */
    public static String changeSizePath(String path) {
        // Empty input returns null. Example: a URL on either host ending in a.png gains
        // "?imageMogr2/thumbnail/!50p", while one already ending in a.png?v=2 gains
        // "&imageMogr2/thumbnail/!50p".
        if (CheckUtil.isEmpty(path)) {
            return null;
        } else {
            // Only URLs containing one of these two host names are rewritten; any other URL,
            // including local file paths, is returned unchanged.
            if (path.contains("qn-image.media-cdn.example") || path.contains("res.media-cdn.example")) {
                if (path.contains("?")) {
                    path = path + "&imageMogr2/thumbnail/!50p";
                } else {
                    path = path + "?imageMogr2/thumbnail/!50p";
                }
            }
        }
        return path;
    }

    /**
     * 将带域名的七牛云Url  换成支持webp的图片URL
     */
    public static String changeWebp(String path) {
        // Same host test and "?" or "&" choice as changeSizePath; for example a host URL ending in
        // a.jpg becomes a.jpg?imageMogr2/format/webp. Empty input returns null.
        if (CheckUtil.isEmpty(path)) {
            return null;
        } else {
            if (path.contains("qn-image.media-cdn.example") || path.contains("res.media-cdn.example")) {
                if (path.contains("?")) {
                    path = path + "&imageMogr2/format/webp";
                } else {
                    path = path + "?imageMogr2/format/webp";
                }
            }
        }
        return path;
    }

    /**
     * Two-stage chat image load that also sizes mImageView from the first bitmap's aspect ratio
     * relative to the root view's width before the second request fills it.
     */
    public static void privateWorkChatLoadImage(final Context mContext, final String path, final ImageView mImageView, final View textView) {
        if(contextUnUsable(mContext)){
            return;
        }

        final String[] imageUrl = {path};
        // The request starts from a Runnable posted to textView, so the root width is read after
        // work already queued on it. As in touGuChatOnlyOneImg, the context is checked again
        // inside.
        textView.post(new Runnable() {
            @Override
            public void run() {
                if(contextUnUsable(mContext)){
                    return;
                }
                // The SimpleTarget's onLoadFailed override sets ic_error_img itself, so the
                // thumb_fail_img error drawable Glide passes in is not shown.
                GlideApp.with(mContext).asBitmap().load(path)
                        .placeholder(R.mipmap.ic_image_placeholder)
                        .error(R.drawable.thumb_fail_img)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                mImageView.setImageResource(R.mipmap.ic_error_img);
                            }

                            @Override
                            public void onResourceReady( Bitmap bitmap,  com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                // 图片的宽高
                                int w = bitmap.getWidth();
                                int h = bitmap.getHeight();
                                // Measured width of the whole window's root view; every size below
                                // is a fraction of it.
                                int width = textView.getRootView().getMeasuredWidth();
                                ViewGroup.LayoutParams params = mImageView.getLayoutParams();
                                //如果宽大于高
                                if (w > h) {
                                    // With a 1080-pixel root, a 2000x500 image (ratio 4) gets 540
                                    // by 180, while an 800x600 image (ratio 1.33) gets width 540
                                    // and a wrapped height.
                                    float temp = (float) w / h;

                                    if (1 <= temp && temp <= 3) {
                                        params.width = width / 2;
                                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    } else if (temp > 3) {
                                        int imgWidth = width / 2;
                                        params.width = imgWidth;
                                        params.height = imgWidth / 3;
                                    } else {
                                        params.height = params.width = width / 2;
                                    }
                                } else {
                                    // Covers portrait and square images. With a 1080-pixel root,
                                    // 300x1200 (ratio 4) gets 180 by 540, and a 500x500 square
                                    // (ratio 1) gets a wrapped width and height 540.
                                    float temp1 = (float) h / w;
                                    if (1 <= temp1 && temp1 <= 3) {
                                        params.width =ViewGroup.LayoutParams.WRAP_CONTENT;
                                        params.height = width / 2;
                                    } else if (temp1 > 3) {
                                        int imgHeight = width / 2;
                                        params.width = imgHeight / 3;
                                        params.height = imgHeight;
                                    } else {
                                        params.height = params.width = width / 2;
                                    }
                                }
                                // Layout params are applied before the second request, so the
                                // final bitmap is laid out in the resized view.
                                mImageView.setLayoutParams(params);

                                String oldUrl1 = imageUrl[0];
                                String newUrl1 = bitmap.getAllocationByteCount() > 39923712 ? changeSizePath(imageUrl[0]) : changeWebp(imageUrl[0]);
                                //设置RGB_565会降低图片的显示效果，同时提升内存性能
                                    RequestOptions imageOptions = new RequestOptions().override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                        .format(DecodeFormat.PREFER_RGB_565)
                                        .error(R.mipmap.ic_error_img);
                                    GlideApp.with(mContext).setDefaultRequestOptions(imageOptions).asBitmap().load(newUrl1).into(mImageView);

                            }
                        });
            }
        });
    }

    /**
     * Two-stage single-image load for a chat item; unlike privateWorkChatLoadImage the width
     * always matches the parent and only the height follows the image ratio.
     */
    public static void touGuChatOnlyOneImg(final Context context, final String path, final ImageView mImageView, int errorImageView, final View rootView){
        if(contextUnUsable(context)){
            return;
        }

        final String[] imageUrl = {path};
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if(contextUnUsable(context)){
                    return;
                }
                GlideApp.with(context).asBitmap().load(path).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        mImageView.setImageResource(R.mipmap.ic_error_img);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource,  com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        // 图片的宽高
                        int w = resource.getWidth();
                        int h = resource.getHeight();

                        // Available width is rootView's measured width less 37dp; at density 3 and
                        // a 1080-pixel root that is 1080 - 111 = 969.
                        int width = rootView.getMeasuredWidth() - SizeUtils.dp2px(37);

                        ViewGroup.LayoutParams params = mImageView.getLayoutParams();
                        // Ratio is width over height. With width 969: 600x1200 (0.5) gets height
                        // 1453, 800x600 (1.33) wraps, and 3000x800 (3.75) gets height 323.
                        float temp1 = (float) w / h;
                        if (temp1 < 2.0 / 3) {
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            params.height = (int) (width * 1.5);
                        } else if (2.0 / 3 <= temp1 && temp1 <= 3) {
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        } else if (temp1 > 3) {
                            int imgHeight = width;
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            params.height = imgHeight / 3;
                        } else {
                            int imgHeight = width;
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            params.height = imgHeight;
                        }

                        mImageView.setLayoutParams(params);

                        String oldUrl1 = imageUrl[0];
                        String newUrl1 = resource.getAllocationByteCount() > 39923712 ? changeSizePath(imageUrl[0]) : changeWebp(imageUrl[0]);
                        //设置RGB_565会降低图片的显示效果，同时提升内存性能
                            RequestOptions imageOptions = new RequestOptions().override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                    .format(DecodeFormat.PREFER_RGB_565)
                                    .error(errorImageView);
                            // errorImageView applies only to this second request; a failed first
                            // request shows ic_error_img instead.
                            GlideApp.with(context).setDefaultRequestOptions(imageOptions).asBitmap().load(newUrl1).into(mImageView);
                    }
                });

            }
        });
    }

    /**
     * For recycled list views, the position tag records which item last loaded into imageView.
     */
    public static void loadImg(Context context, ImageView imageView, int position, String url) {

        if(contextUnUsable(context)){
            return;
        }

        Object tag = imageView.getTag(R.id.image_iv);
        // When the view was last used for another position, its pending request is cleared so a
        // late result cannot overwrite this item; an untagged view, as on first use, skips the
        // clear. Example: tag 3 and position 7 clear, tag 7 and position 7 do not.
        if (tag != null && (int) tag != position) {
            GlideApp.with(context).clear(imageView);
        }
        GlideUtils.loadChatImageView(context, url, imageView, R.drawable.ic_error_rect);
        // Tagging after starting the load keeps the tag in step with the request just issued.
        imageView.setTag(R.id.image_iv, position);

    }

    /*加载彩色图，按进度叠加灰色部分，加载失败显示错误图*/
    public static void loadScheduleImg(Context mContext, String imgUrl, String grayImgUrl, ImageView imageView, int num1, int num2, int line, boolean flag, int level) {
        if(contextUnUsable(mContext)){
            return;
        }

        // The color image is loaded first; the gray layer is either derived from it or fetched
        // from grayImgUrl afterwards, and only then is anything shown.
        GlideApp.with(mContext).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                imageView.setImageResource(R.mipmap.img_medal_load_error);
            }

            @Override
            public void onResourceReady(Bitmap resource,  com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                // Without a gray URL, applyGrayscale builds the gray layer by desaturating the
                // color bitmap.
                if (CheckUtil.isEmpty(grayImgUrl)) {
                    Bitmap bitmap = applyGrayscale(resource, null, num1, num2, flag, level);
                    BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                    imageView.setImageDrawable(drawable);
                } else {
                    loadGrayscaleImg(mContext, grayImgUrl, resource, imageView, num1, num2, flag, level);

                }
            }
        });
    }

    /*加载灰色图，与彩色图按进度合成，加载失败显示错误图*/
    private static void loadGrayscaleImg(Context mContext, String grayImgUrl, Bitmap colorBitmap, ImageView imageView, int num1, int num2, boolean flag, int level) {

        // Called only after the color bitmap has loaded; either failure shows
        // img_medal_load_error.
        GlideApp.with(mContext).asBitmap().load(grayImgUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                imageView.setImageResource(R.mipmap.img_medal_load_error);
            }

            @Override
            public void onResourceReady(Bitmap resource,  com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                // Both bitmaps go to applyGrayscale, which stretches the gray one to the color
                // bitmap's size.
                Bitmap bitmap = applyGrayscale(colorBitmap, resource, num1, num2, flag, level);
                BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                imageView.setImageDrawable(drawable);
            }
        });
    }

    /**
     * @param sourcBitmap 原图（彩色）
     * @param grayBitmap  某些图自定义传入的（灰色）
     * @param nu1         已完成数量
     * @param num2        计划总数量
     * @param flag        是否按层级分段裁剪
     * @param level       层级数
     * @return
     */
    public static Bitmap applyGrayscale(
            Bitmap sourcBitmap, Bitmap grayBitmap, int nu1, int num2, boolean flag, int level) {
        // The result always has the color bitmap's dimensions: gray everywhere, with color redrawn
        // from the bottom up to a height set by nu1 and num2.
        int w = sourcBitmap.getWidth();
        int h = sourcBitmap.getHeight();
        // 创建与原图同尺寸的结果位图
        Bitmap grayBitmap1 = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(grayBitmap1);
        RectF rectF = new RectF(0, 0, w, h);
        // A supplied gray bitmap is scaled into the full rectangle; otherwise the source is drawn
        // through a desaturating filter.
        if (!CheckUtil.isEmpty(grayBitmap)) {
            canvas.drawBitmap(grayBitmap, null, rectF, null);
        } else {
            // 创建颜色变换矩阵
            ColorMatrix colorMatrix = new ColorMatrix();
            // 设置灰度影响范围
            colorMatrix.setSaturation(0.015f);
            // 创建颜色过滤矩阵
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
            // 创建画笔并设置它的颜色过滤矩阵
            Paint paint = new Paint();
            // Saturation 0.015 leaves a trace of color, so the layer is near-gray rather than pure
            // gray.
            paint.setColorFilter(colorFilter);
            // 使用处理后的画笔来绘制原图
            canvas.drawBitmap(sourcBitmap, null, rectF, paint);
        }
            /*
             * 传入的参数是分子数和分母数,即num1,num2
             * 则比例为num1/num2,彩色部分高度算法:
             * 分段裁剪:
             * if 比例 >= 1 : 高设为 h
             * else if 比例 >= 0.66 : 高设为 3 * (h / level)
             * else if 比例 >= 0.34 : 高设为 2 * (h / level)
             * else : 高设为 h / level
             * 其它:
             * 高设为 比例 * h
             */
        if (nu1 > 0) {
            // top is the height of the colored band measured from the bottom; with nu1 of 0 or
            // less this block is skipped and the result stays fully gray.
            float top;
            if (flag) {
                // Integer division: h 300 and level 3 give part 100, so proportion 0.5 yields top
                // 200. level must be nonzero here or the division throws.
                int part = h / level;
                // Float division means num2 of 0 with positive nu1 gives infinity, which the first
                // branch turns into full height.
                double proportion = (float) nu1 / num2;
                if (proportion >= 1) {
                    top = h;
                } else if (proportion >= 0.66) {
                    top = part * 3;
                } else if (proportion >= 0.34) {
                    top = part * 2;
                } else {
                    top = part;
                }
            } else {
                // Without segmenting the height is proportional: 3 of 10 on a 300-pixel bitmap
                // gives top 90.
                top = ((float) nu1 / num2) * h;
            }
            Path path = new Path();
            // The wave starts at h - top, so top 90 on height 300 starts it at y 210.
            path.moveTo(0, h - top);
            // For w 400, each half-wave is 100 wide with its control point about 14.3 below or
            // above the line.
            float dxOne = (float) w / 4;
            float dyOne = dxOne / 7;
            // The loop runs for i = 0, w/4, w/2, 3w/4 and w, five passes of two half-waves each,
            // so the wave reaches well past the right edge before the path turns down.
            for (float i = 0; i < w + dxOne; i += dxOne) {
                path.rQuadTo(dxOne / 2, dyOne, dxOne, 0);
                path.rQuadTo(dxOne / 2, -dyOne, dxOne, 0);
            }
            // Closing along the bottom edge makes the clip region everything below the wave.
            path.lineTo(w, h);
            path.lineTo(0, h);
            path.close();
            // Clipping before drawing limits the unscaled color bitmap to the region under the
            // wave; the source is drawn at 0,0 because the result has the same size.
            canvas.clipPath(path);
            canvas.drawBitmap(sourcBitmap, 0, 0, null);
        }
        return grayBitmap1;
    }

    /**
     * No disk or memory caching, so each call decodes the GIF resource again.
     */
    public static void loadGifImage(Context context, int resource, ImageView mImageView) {

        if(contextUnUsable(context)){
            return;
        }

        GlideApp.with(context)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .load(resource)
                .into(mImageView);
    }
}
