package com.obtato.zytg.view.widget.danmu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.obtato.zytg.prod.R;

/**
 * Avatars for bullet comments: loaded (on a worker thread) or the default one, as a round
 * bitmap.
 */
public final class DanmuBitmapUtils {

    private static final int SIZE = 96;

    private DanmuBitmapUtils() {
    }

    public static Drawable getDefaultAvatar(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.icon_user_default);
    }

    /** Blocks until loaded; call off the main thread. Falls back to the default avatar. */
    public static Drawable loadAvatar(Context context, String url) {
        try {
            return Glide.with(context).load(url).submit(SIZE, SIZE).get();
        } catch (Exception e) {
            return getDefaultAvatar(context);
        }
    }

    /** The drawable drawn into a round bitmap. */
    public static Bitmap toBitmap(Drawable drawable) {
        Bitmap square = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                square = Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), SIZE, SIZE, true);
            } else {
                Canvas canvas = new Canvas(square);
                drawable.setBounds(0, 0, SIZE, SIZE);
                drawable.draw(canvas);
            }
        }
        Bitmap round = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(round).drawCircle(SIZE / 2f, SIZE / 2f, SIZE / 2f, paint);
        return round;
    }

    /**
     * The bitmap scaled to width x height and cut to a circle (circle true) or to a rectangle
     * with corners of radiusX x radiusY; size is the circle's diameter.
     */
    public static Bitmap createRoundBitmap(Bitmap source, int width, int height, int size,
                                           int radiusX, int radiusY, boolean circle) {
        if (source == null || width <= 0 || height <= 0) {
            return source;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(out);
        if (circle) {
            float r = Math.min(Math.min(width, height), size > 0 ? size : Integer.MAX_VALUE) / 2f;
            canvas.drawCircle(width / 2f, height / 2f, r, paint);
        } else {
            canvas.drawRoundRect(new android.graphics.RectF(0, 0, width, height), radiusX, radiusY, paint);
        }
        return out;
    }
}
