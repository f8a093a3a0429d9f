/*
 * Static bitmap helpers. They render views into bitmaps, stack two bitmaps vertically, compress to
 * JPEG under a byte limit and decode base64 images. Two methods save JPEGs: one writes into the
 * app's picture folder and returns the path, the other inserts into the MediaStore gallery and
 * shows a toast with the outcome. Failures return null or show a failure toast; none of the
 * helpers throws on a failed save or decode.
 */
package com.obtato.zytg.utils.common;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.obtato.zytg.utils.file.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Bitmap capture, joining, compression and saving.
 */
public class ImageUtls {

    private ImageUtls() {
    }

    /** Saves the bitmap into the picture folder; returns its path or null. */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // The file name carries the current time in milliseconds.
        File file = FileUtils.createParentorFile(FileUtils.PICTURE, "share_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /** Saves the bitmap to the phone's gallery and tells the user. */
    public static void savePic(Context context, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            ToastUtil.showToast("保存失败");
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "zytg_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // insert gives null when no gallery row could be created.
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                ToastUtil.showToast("保存失败");
                return;
            }
            // The stream is closed before the success toast is shown.
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            ToastUtil.showToast("保存成功");
        } catch (Exception e) {
            ToastUtil.showToast("保存失败");
        }
    }

    /** Draws the view (laid out to screen width when it has no size yet). */
    public static Bitmap getBitmapFromView(View view, Context context) {
        // A view that has not been laid out is measured at the exact screen width with unbounded
        // height, so it takes its full content height.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int width = context.getResources().getDisplayMetrics().widthPixels;
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Each side is at least 1, because createBitmap rejects zero sizes.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Draws a scrolling view in full, with all of its content. */
    public static Bitmap getScrollViewBitmap(View view) {
        int height = 0;
        // For a scrolling container, its children's heights add up to the full content height,
        // beyond the visible part.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                height += group.getChildAt(i).getHeight();
            }
        }
        height = Math.max(Math.max(height, view.getHeight()), 1);
        // RGB_565 has no alpha, so the canvas is filled white first and transparent areas come out
        // white.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /** The first bitmap with the second one, scaled to its width, below it. */
    public static Bitmap newBitmap(Bitmap top, Bitmap bottom) {
        return combineBitmapsVertically(top, bottom);
    }

    public static Bitmap combineBitmapsVertically(Bitmap top, Bitmap bottom) {
        if (top == null || top.isRecycled()) {
            return bottom;
        }
        if (bottom == null || bottom.isRecycled()) {
            return top;
        }
        int width = top.getWidth();
        // The bottom image is scaled to the top's width with its aspect kept: top width 1080 and
        // bottom 540x300 give factor 2 and height 600.
        int bottomHeight = (int) (bottom.getHeight() * (width / (float) bottom.getWidth()));
        Bitmap scaled = Bitmap.createScaledBitmap(bottom, width, Math.max(1, bottomHeight), true);
        Bitmap result = Bitmap.createBitmap(width, top.getHeight() + scaled.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawBitmap(scaled, 0, top.getHeight(), null);
        // createScaledBitmap can return the same object when the size is unchanged; only a new
        // copy is recycled, so the caller's bitmap stays usable.
        if (scaled != bottom) {
            scaled.recycle();
        }
        return result;
    }

    /** JPEG bytes at the highest quality that fits maxByteSize (down to quality 0). */
    public static byte[] compressByQuality(Bitmap bitmap, long maxByteSize, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps down 100, 90, ... 0, at most ten retries. If quality 0 is still too large,
        // those bytes are returned anyway.
        while (out.size() > maxByteSize && quality > 0) {
            quality = Math.max(0, quality - 10);
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        if (recycle && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    public static Bitmap base64ToBitmap(String base64) {
        if (CheckUtil.isEmpty(base64)) {
            return null;
        }
        try {
            // Drops everything up to the first comma, such as a "data:image/png;base64," prefix.
            String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            // Bad base64 throws IllegalArgumentException, caught below. Bytes that are not an
            // image make decodeByteArray return null.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
