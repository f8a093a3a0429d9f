package com.obtato.zytg.view.widget.scan.qrcode;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;
import java.util.regex.Pattern;

/**
 * Builds square QR bitmaps, optionally with an icon drawn in the center with rounded corners.
 */
public class QrCodeGenerator {

    private static final Pattern chinesePattern = Pattern.compile("[\u4e00-\u9fa5|\\！|\\，|\\。|\\（|\\）|\\《|\\》|\\“|\\”|\\？|\\：|\\；|\\【|\\】]");

    public static Bitmap createQrCode(String content, Bitmap icon) {
        // Defaults: 500x500 px code, icon scaled to 100x100, square corners (radius 0).
        return createQrCode(content, 500, icon, 100, 100, 0, 0);
    }

    /**
     * create qr-code bitmap
     *
     * @param content      string-content that need to be encoded
     * @param widthPix     width and height of the generated qr-code
     * @param icon         bitmap drawn in the center, may be null
     * @param iconWidth    width the icon is scaled to
     * @param iconHeight   height the icon is scaled to
     * @param iconRadiusX  x-radius of the icon's rounded corners
     * @param iconRadiuxY  y-radius of the icon's rounded corners
     * @return the qr-code bitmap, or null if encoding failed
     */
    public static Bitmap createQrCode(String content, int widthPix, Bitmap icon, int iconWidth, int iconHeight, float iconRadiusX, float iconRadiuxY) {
        try {

            Hashtable<EncodeHintType, Object> hashtable = new Hashtable<>();
            hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // High error correction lets the code still scan with its center covered by the icon.
            hashtable.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // A one-module quiet zone around the code.
            hashtable.put(EncodeHintType.MARGIN, 1);
            // The matrix is requested at the bitmap size, so matrix cells map one to one to pixels
            // below.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE,
                    widthPix,
                    widthPix,
                    hashtable);
            int height = widthPix;
            int width = widthPix;
            // One int per pixel: 500x500 gives 250000 entries.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Set modules are opaque black, all others opaque white.
                        pixels[y * width + x] = 0xFF000000;
                    } else {
                        pixels[y * width + x] = 0xFFFFFFFF;
                    }
                }
            }
            Bitmap qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Stride equals the width because rows are packed with no padding.
            qrBitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            if (icon == null) {
                return qrBitmap;
            }

            return drawRoundedOverlay(qrBitmap, icon, iconWidth, iconHeight, iconRadiusX, iconRadiuxY);

        } catch (WriterException e) {
            e.printStackTrace();
            // Null when encoding fails, for example when the content does not fit a QR code.
            return null;
        }
    }

    /**
     * merge icon to the center of the background
     *
     * @param background background
     * @param icon       icon-bitmap
     * @param iconWidth  width the icon is scaled to
     * @param iconHeight height the icon is scaled to
     * @param radiusX    x-radius of the icon's rounded corners
     * @param radiusY    y-radius of the icon's rounded corners
     * @return the merged bitmap, the background if the icon is empty, or null if drawing failed
     */
    public static Bitmap drawRoundedOverlay(Bitmap background, Bitmap icon, int iconWidth, int iconHeight, float radiusX, float radiusY) {

        // A null background gives null; a null or zero-sized icon returns the background itself
        // unchanged.
        if (background == null) {
            return null;
        }

        if (icon == null) {
            return background;
        }

        final int backWidth = background.getWidth();
        final int backHeight = background.getHeight();
        final int iconRawWidth = icon.getWidth();
        final int iconRawHeight = icon.getHeight();

        // A zero-sized background cannot be drawn on, so null is returned.
        if (backWidth == 0 || backHeight == 0) {
            return null;
        }

        if (iconRawWidth == 0 || iconRawHeight == 0) {
            return background;
        }

        Matrix matrix = new Matrix();
        // Scales the raw icon to the requested size: a 200x200 icon for 100x100 gives 0.5.
        float scaleX = (float) iconWidth / iconRawWidth;
        float scaleY = (float) iconHeight / iconRawHeight;
        // Scale comes before translate so the offset is in destination pixels.
        matrix.postScale(scaleX, scaleY);

        // Centered with integer halves: 500 background and 100 icon give 250 - 50 = 200, rect
        // 200..300; odd sizes round down.
        final float transX = (backWidth >> 1) - (iconWidth >> 1);
        final float transY = (backHeight >> 1) - (iconHeight >> 1);
        matrix.postTranslate(transX, transY);

        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP repeats edge pixels outside the icon, which only shows where rounding leaves the
        // rect larger than the scaled icon.
        BitmapShader shader = new BitmapShader(icon, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The shader places the icon under the rect, so drawRoundRect paints the icon clipped to
        // rounded corners.
        shader.setLocalMatrix(matrix);
        mPaint.setShader(shader);

        Bitmap result = null;
        // Drawing goes to a new bitmap; the background bitmap is not modified.
        Bitmap zoomBitma = Bitmap.createBitmap(backWidth, backHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(zoomBitma);
            // Background first, icon on top.
            canvas.drawBitmap(background, 0, 0, null);
            RectF rectF = new RectF(transX, transY, (backWidth >> 1) + (iconWidth >> 1), (backHeight >> 1) + (iconHeight >> 1));
            canvas.drawRoundRect(rectF, radiusX, radiusY, mPaint);
            result = zoomBitma;
        } catch (Exception e) {
            e.getStackTrace();
        }
        // Null if drawing threw.
        return result;
    }

}
