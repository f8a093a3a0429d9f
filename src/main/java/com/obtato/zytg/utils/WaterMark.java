/*
 * Tiles faint, tilted text over an activity's content or a view group's background, alternating a
 * custom text with a logo string. One shared instance holds the text, logo, colour, alpha, size
 * and spacing. Its setters return that instance for chaining, and the show methods attach a new
 * WatermarkDrawable. The drawable is an inner class that reads those shared fields on every draw,
 * so setter calls made after showing take effect on the next redraw.
 */
package com.obtato.zytg.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public class WaterMark {
    private String LogoString="示例应用";


    private static final String TAG = "WaterMark";

    /**
     * Slope of a 15-degree incline, about 0.268. Each text path rises by this fraction of its
     * length, so a 100 px string climbs about 27 px.
     */
    private double Ypoint = Math.tan(Math.PI * 15 / 180);

    private static WaterMark sInstance;
    private int space;//水印背景间隔
    /**
     * Y position in pixels of the first row; each later row sits space pixels lower.
     */
    private int startHeight;
    private String mText;
    private int mAlpha;
    private int mTextColor;
    private float mTextSize;


    /**
     * space and startHeight are held in pixels, while mTextSize stays in sp and is converted on
     * every draw.
     */
    private WaterMark() {
        space = dp2px(64);
        startHeight = dp2px(40);
        mText = "";
        mAlpha = 10;
        // The alpha byte of this colour is replaced by mAlpha when drawing, so only its RGB part
        // matters.
        mTextColor = 0x10000000;
        mTextSize = 14;
    }

    /**
     * Creates the shared instance on first use; every setter below writes to it.
     */
    public static WaterMark getInstance() {
        if (sInstance == null) {
            sInstance = new WaterMark();
        }

        return sInstance;
    }

    public WaterMark setText(String text) {
        mText = text;
        return sInstance;
    }

    public WaterMark setLogo(String text) {
        LogoString = text;
        return sInstance;
    }

    public WaterMark setAlpha(int alpha) {
        mAlpha = alpha;
        return sInstance;
    }

    public WaterMark setTextColor(int color) {
        mTextColor = color;
        return sInstance;
    }

    public WaterMark setTextSize(float textSize) {
        mTextSize = textSize;
        return sInstance;
    }

    /**
     * Takes pixels, unlike the sp value given to setTextSize.
     */
    public WaterMark startYPosition(int y) {
        startHeight = y;
        return this;
    }

    /**
     * Adds a full-size FrameLayout painted by a new watermark drawable as the last child of the
     * activity's content view, so it draws above existing content. Each call adds another layer.
     * Returns without change when activity is null.
     */
    public void showActivity(Activity activity) {
        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);

        if (activityWeakReference.get() == null) {
            return;
        }

        setText(mText);

        WatermarkDrawable drawable = new WatermarkDrawable();

        ViewGroup viewGroup = activityWeakReference.get().findViewById(android.R.id.content);
        FrameLayout frameLayout = new FrameLayout(activityWeakReference.get());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(layoutParams);
        frameLayout.setBackground(drawable);
        viewGroup.addView(frameLayout);
    }

    /**
     * Replaces the group's existing background with the watermark instead of layering it on top.
     */
    public void showView(ViewGroup btnView) {
        WeakReference<ViewGroup> btnViewWeakReference = new WeakReference<>(btnView);
        if (btnViewWeakReference.get() == null) {
            return;
        }
        setText(mText);
        WatermarkDrawable drawable = new WatermarkDrawable();
        btnViewWeakReference.get().setBackground(drawable);
    }

    public static int sp2px(float spValue) {
        final float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * dp 转px
     */
    public static int dp2px(float dpVal) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 64 dp at density 2.0 gives
        // 128.5, stored as 128.
        return (int) (dpVal * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * px 转dp
     */
    public static int px2dp(float pxVal){
        return (int) (pxVal / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
    /**
     * Draws a fixed grid of 50 rows by 10 text pairs; anything beyond the canvas bounds is
     * clipped.
     */
    private class WatermarkDrawable extends Drawable {
        private Paint mPaint = new Paint();
        private Paint mPaintLogo = new Paint();
        @Override
        public void draw(Canvas canvas) {
            mPaint.setColor(mTextColor);
            mPaint.setTextSize(sp2px(mTextSize));
            mPaint.setAntiAlias(true);

            mPaintLogo.setColor(mTextColor);
            mPaintLogo.setTextSize(sp2px(mTextSize));
            mPaintLogo.setAntiAlias(true);


            // Both widths are measured with mPaint; the two paints are given the same text size,
            // so the widths also hold for mPaintLogo.
            float textLength= mPaint.measureText(mText);
            float textLengthLogo= mPaint.measureText(LogoString);
            canvas.drawColor(Color.TRANSPARENT);


            // Paint.setAlpha overrides the alpha set by setColor, so mAlpha (0 to 255) alone sets
            // transparency.
            mPaint.setAlpha(mAlpha);
            mPaintLogo.setAlpha(mAlpha);
            int i, j;
            for (i = 0; i < 50; i++) {
                float endLength = 0;
                int width = 0;
                for (j = 0; j < 10; j++) {
                    Path path = new Path();
                    Path pathLogo = new Path();
                    // Even rows start 10 dp in with mText first; odd rows start space pixels in
                    // with the logo first, which staggers neighbouring rows.
                    if (i % 2 == 0) {//偶数
                        if (j == 0) {
                            width = dp2px(10);
                        }
                        // Each pair starts space*j pixels past the previous pair's end
                        // (endLength), so the gap widens with j. With space 128, the second pair
                        // starts 128 px after the first ends and the third starts 256 px after the
                        // second ends.
                        path.moveTo(space * j + width + endLength, startHeight + space * i);
                        float x = space * j + width + textLength + endLength;
                        // Raising the end point by Ypoint times the text length tilts the text
                        // upward at 15 degrees.
                        path.lineTo(x, (float) (startHeight + space * i - Ypoint * textLength));
                        pathLogo.moveTo(x+space, startHeight + space * i);
                        pathLogo.lineTo(x + space+textLengthLogo, (float) (startHeight + space * i - Ypoint * textLengthLogo));
                        // Stores the absolute x where the logo ends; width is reset so only the
                        // first pair in a row gets the indent.
                        endLength = x+space+textLengthLogo;
                        width = 0;

                    } else {//奇数
                        if (j == 0) {
                            width = space;
                        }
                        path.moveTo(space * j + width + endLength, startHeight + space * i);
                        // On odd rows the first path is sized for the logo and the second for
                        // mText, matching the swapped drawTextOnPath calls below.
                        float x = space * j + width + textLengthLogo + endLength;
                        path.lineTo(x, (float) (startHeight + space * i - Ypoint * textLengthLogo));
                        pathLogo.moveTo(x+space, startHeight + space * i);
                        pathLogo.lineTo(x +space+ textLength, (float) (startHeight + space * i - Ypoint * textLength));
                        endLength = x+space+textLength;
                        width = 0;
                    }
                    canvas.drawPath(path, mPaint);
                    canvas.drawPath(pathLogo, mPaintLogo);
                    if (i % 2 == 0) {//偶数
                        // The vertical offset of 15 px places the glyphs just below each path.
                        canvas.drawTextOnPath(mText, path, 0, 15, mPaint);
                        canvas.drawTextOnPath(LogoString, pathLogo, 0, 15, mPaintLogo);
                    } else {//奇数
                        canvas.drawTextOnPath(mText, pathLogo,0, 15, mPaintLogo);
                        canvas.drawTextOnPath(LogoString, path,0, 15, mPaint);
                    }

                }
            }

            canvas.save();
            canvas.restore();
        }

        @Override
        public void setAlpha(int i) {

        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {

        }

        /**
         * Reported as translucent so views behind the watermark are not treated as covered.
         */
        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
