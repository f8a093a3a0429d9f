/*
 * Centre-crops an image to the size Glide asks for and rounds its corners. The radius is turned
 * from dp into pixels at construction. The crop is painted through a shader as a rounded rectangle
 * into a pooled bitmap of the same size. equals, hashCode and the disk cache key depend only on
 * that pixel radius, so each radius is cached apart.
 */
package com.obtato.zytg.utils.business;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Centre-crops an image and rounds its corners (radius in dp, 4 unless given).
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.obtato.zytg.utils.business.GlideRoundTransform";

    private final float radius;

    public GlideRoundTransform(Context context) {
        // The default radius is 4 dp.
        this(context, 4);
    }

    public GlideRoundTransform(Context context, int radiusDp) {
        // e.g. 4 dp at density 2.75 gives 11 px.
        this.radius = radiusDp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Scales and crops to outWidth x outHeight, so the result has exactly the requested size.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Only the rounded shape is painted, so the corners outside it get no source pixels.
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Uses the same field as equals, so equal transforms hash alike.
        return ID.hashCode() + Float.floatToIntBits(radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key text carries the pixel radius, so two radii never share a cached entry.
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}
