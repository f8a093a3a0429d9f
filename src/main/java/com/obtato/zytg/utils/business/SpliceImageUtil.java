/*
 * Builds a shareable image by joining a source bitmap with a watermark view that holds a QR code
 * for the current client id with the app logo in its centre. One instance is kept for the whole
 * process; its screen width and height are read once from the Activity passed to the first
 * getInstance call. The inflated watermark view is cached and reused. spliceImage settles the
 * source bitmap (copied, cropped to screen size, or used as is), renders the watermark at screen
 * width, merges the two with ImageUtls.newBitmap and recycles the intermediates, so the bitmap
 * passed in is recycled on every path.
 */
package com.obtato.zytg.utils.business;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.ImageUtls;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.view.widget.scan.qrcode.QrCodeGenerator;
import com.zy.core.app.AppContext;

import java.io.IOException;
import java.io.InputStream;

public class SpliceImageUtil {

    /**
     * Screen width in pixels; used as the crop width and as the exact layout width of the
     * watermark.
     */
    private int width;

    /**
     * Screen height in pixels; used only as the crop height in strikeVirtualBar.
     */
    private int height;

    /**
     * Watermark view, inflated on the first splice and reused afterwards.
     */
    private View mView;

    private ImageView erweima_img;

    /**
     * Working source bitmap for the current splice; it is recycled before spliceImage returns.
     */
    private Bitmap bmp;

    /**
     * Used for the virtual-bar height check.
     */
    private Activity activity;

    private SpliceImageUtil(Activity activity) {
        this.activity = activity;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.width = dm.widthPixels;
        this.height = dm.heightPixels;
    }

    /**
     * Lazily creates the instance under the class lock; once it exists, the activity argument of
     * later calls is ignored.
     */
    public static synchronized SpliceImageUtil getInstance(Activity activity) {
        if (instance == null) {
            instance = new SpliceImageUtil(activity);
        }
        return instance;
    }

    private static SpliceImageUtil instance = null;

    public interface OnImageLoadListener {
        void OnImageLoadFinish(Bitmap bitmap);
    }

    /**
     * With isNeedRecycle true, the source is copied to an immutable ARGB_8888 bitmap and the
     * original is recycled. Otherwise it is cropped to screen size only when
     * Tool.getVirtualBarHeigh reports a positive height.
     */
    public Bitmap spliceImage(Bitmap mBitmap, boolean isNeedRecycle) {
        if (isNeedRecycle) {
            this.bmp = mBitmap.copy(Bitmap.Config.ARGB_8888, false);
            mBitmap.recycle();
        } else if (Tool.getVirtualBarHeigh(activity) > 0) {
            Bitmap strikeVirtualBar = strikeVirtualBar(mBitmap);
            if (null != strikeVirtualBar) {
                this.bmp = strikeVirtualBar;
                // strikeVirtualBar can return the same object it was given; recycling it then
                // would destroy the working bitmap, hence the identity check.
                if (strikeVirtualBar != mBitmap) {
                    mBitmap.recycle();
                }
            } else {
                this.bmp = mBitmap;
            }
        } else {
            this.bmp = mBitmap;
        }

        // Inflated with a null parent and kept, so later calls only swap the QR image.
        if (null == mView) {
            mView = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.water_mark_layout, null, false);
            erweima_img = mView.findViewById(R.id.erweima_img);
        }
        // The raw logo stream is closed in finally even if decoding throws; a failure to close is
        // ignored.
        InputStream logoStream = AppContext.getContext().getResources().openRawResource(R.raw.app_logo);
        final Bitmap logo;
        try {
            logo = BitmapFactory.decodeStream(logoStream);
        } finally {
            try {
                logoStream.close();
            } catch (IOException ignored) {
            }
        }
        // A null QR result falls back to a default drawable, so the watermark always shows some
        // code image.
        Bitmap bimapCode = QrCodeGenerator.createQrCode(UserSession.clientId, logo);
        if (null != bimapCode) {
            erweima_img.setImageBitmap(bimapCode);
        } else {
            erweima_img.setImageResource(R.drawable.quick_mark_default);
        }

        layoutView(mView, width, height);
        mView.setDrawingCacheEnabled(true);
        mView.buildDrawingCache();
        // The drawing cache belongs to the view and is released when caching is switched off, so
        // it is copied first.
        Bitmap water_mark = Bitmap.createBitmap(mView.getDrawingCache());
        mView.setDrawingCacheEnabled(false);
        if (null != bimapCode)
            bimapCode.recycle();
        // Only the merged bitmap survives; the source and watermark bitmaps are both recycled
        // right after.
        Bitmap newBitmap = ImageUtls.newBitmap(this.bmp, water_mark);
        this.bmp.recycle();
        water_mark.recycle();
        return newBitmap;
    }

    /**
     * Lays the view out at screen size, then measures it with exactly that width and at most 10000
     * px of height, and lays it out again at the measured size so the height fits the content.
     */
    private void layoutView(View v, int width, int height) {
        v.layout(0, 0, width, height);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);
        v.measure(measuredWidth, measuredHeight);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    // 虚拟键判断
    public Bitmap strikeVirtualBar(Bitmap mBitmap) {
        // Crops the top-left region of screen size when the bitmap is at least that large in both
        // dimensions; otherwise it returns the same object. All offsets are zero, so a 1080x2400
        // capture on a 1080x2340 screen keeps rows 0 to 2339.
        int mX = 0;
        int mY = 0;
        Bitmap newbmp = null;

        if (mBitmap == null) {
            return null;
        }
        int mDeviceWidth = this.width;
        int mDeviceHeight = this.height;

        int bmpWidth = mBitmap.getWidth();
        int bmpHeight = mBitmap.getHeight();

        int mVirtualBarHeigh = 0;

        if (mDeviceWidth + mX <= bmpWidth && mDeviceHeight + mY <= bmpHeight) {
            newbmp = Bitmap.createBitmap(mBitmap, mX, mY + mVirtualBarHeigh, mDeviceWidth, mDeviceHeight);
        } else {
            newbmp = mBitmap;
        }
        return newbmp;
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size; the view must already be
     * laid out, because a zero width or height makes createBitmap throw IllegalArgumentException.
     */
    public Bitmap getBitmapFromView(View view) {
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        view.draw(canvas);
        return bmp;
    }
}
