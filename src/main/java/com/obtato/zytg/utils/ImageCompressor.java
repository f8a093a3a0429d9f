/*
 * Compresses images picked by Uri into JPEG files under the picture directory, off the main
 * thread. Both public methods run on the IO executor, call compressSingleImageInternal and post
 * results to the main handler. That helper decodes the whole image, reads the Uri a second time to
 * measure its size, picks a JPEG quality from the size and writes a file named by the current
 * time.
 */
package com.obtato.zytg.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.obtato.zytg.dz.util.ObjectUtils;
import com.obtato.zytg.utils.file.FileUtils;
import com.zy.core.app.AppContext;
import com.zy.core.utils.executor.ZyExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片压缩工具类
 */
public class ImageCompressor {

    /**
     * 压缩图片完成的回调接口
     */
    public interface CompressCallback {
        /**
         * 压缩成功
         *
         * @param compressedFiles 压缩成功的本地文件列表，顺序与输入uri列表一致
         */
        void onSuccess(List<File> compressedFiles);

        /**
         * 压缩失败
         */
        void onError(List<File> errorFiles);
    }

    /**
     * 压缩图片完成的回调接口
     */
    public interface SingleCompressCallback {
        /**
         * 压缩成功
         *
         * @param compressedFiles 压缩后的本地文件
         */
        void onSuccess(File compressedFiles);

        /**
         * 压缩失败
         */
        void onError(File errorFiles);
    }

    /**
     * 压缩多张图片
     *
     * @param context  上下文
     * @param uris     选中的图片Uri列表
     * @param callback 压缩完成的回调
     */
    public static void compressImages(Context context, List<Uri> uris, CompressCallback callback) {
        // The batch is all or nothing. The first failing Uri throws, and the error callback then
        // gets the original path of every Uri; files already written stay on disk.
        ZyExecutor.getIOExecutor().execute(() -> {
            List<File> compressedFiles = new ArrayList<>();
            try {
                for (Uri uri : uris) {
                    File compressedFile = compressSingleImageInternal(context, uri);
                    if (compressedFile != null) {
                        compressedFiles.add(compressedFile);
                    } else {
                        throw new IOException("Compress failed for uri: " + uri.toString());
                    }
                }
                // Callbacks run on the main thread, so callers may update views in them.
                AppContext.getMainHandler().post(() -> {
                    callback.onSuccess(compressedFiles);
                });

            } catch (Exception e) {
                e.printStackTrace();
                List<File> errorLis = new ArrayList<>();
                //如果出现错误 返回最最初的路径
                for (Uri uri : uris) {
                    // Uris with an empty path are left out, so the error list can be shorter than
                    // the input.
                    if (!ObjectUtils.isEmpty(uri.getPath())){
                        errorLis.add(new File(uri.getPath()));
                    }
                }
                AppContext.getMainHandler().post(() -> {
                    callback.onError(errorLis);
                });
            }
        });
    }

    /**
     * 压缩单张图片
     *
     * @param context  上下文
     * @param uris     选中的图片Uri
     * @param callback 压缩完成的回调
     */
    public static void compressImage(Context context, Uri uris, SingleCompressCallback callback) {
        ZyExecutor.getIOExecutor().execute(() -> {
            try {
                File compressedFiles = compressSingleImageInternal(context, uris);
                // Failures report a File made from the Uri's own path rather than a compressed
                // file.
                if (compressedFiles != null) {
                    AppContext.getMainHandler().post(() -> {
                        callback.onSuccess(compressedFiles);
                    });
                } else {
                    AppContext.getMainHandler().post(() -> {
                        callback.onError(new File(uris.getPath()));
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppContext.getMainHandler().post(() -> {
                    callback.onError(new File(uris.getPath()));
                });
            }
        });
    }

    /**
     * 压缩单张图片的内部实现
     *
     * @param context 上下文
     * @param uri     图片的Uri
     * @return 压缩后的文件对象
     * @throws IOException 解码失败或文件操作异常
     */
    private static File compressSingleImageInternal(Context context, Uri uri) throws IOException {
        // 1. 解码图片
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        InputStream inputStream = context.getContentResolver().openInputStream(uri);
        // Decodes at full resolution with no sampling, so memory use grows with the pixel count.
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        if (inputStream != null) {
            inputStream.close();
        }

        // A Uri that does not hold an image decodes to null and ends here with an IOException.
        if (bitmap == null) {
            throw new IOException("Failed to decode bitmap from Uri: " + uri.toString());
        }

        // 2. 根据原图大小动态调整质量 (KB)
        inputStream = context.getContentResolver().openInputStream(uri);
        // The first stream was consumed by decoding, so the uri is opened again to measure it.
        // Size is measured by reading the whole stream and counting its bytes.
        int quality = 100;
        // Stays -1 if the stream cannot be reopened, which falls into the under-500 KB case and
        // gives quality 100.
        int originalSize = -1;
        if (inputStream != null) {
            long totalBytes = 0;
            byte[] buffer = new byte[8192];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                totalBytes += read;
            }
            // Counts whole kilobytes, rounded down: 1,500,000 bytes gives 1464 KB, which selects
            // quality 94.
            originalSize = (int) (totalBytes / 1024);
            inputStream.close();
        }
        if (originalSize < 500) { // 小于500KB，轻度压缩
            quality = 100;
        } else if (originalSize < 1024) { // 500KB~1MB，中度压缩
            quality = 97;
        } else if (originalSize < 2048) { // 1MB~2MB，标准压缩
            quality = 94;
        } else { // 大于2MB，重度压缩
            quality = 90;
        }

        // 3. 保存到本地图片目录
        File cacheDir = FileUtils.createParentorFile(FileUtils.PICTURE, "compressed_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = new FileOutputStream(cacheDir);
        // Quality sets only the JPEG compression. The pixel size is unchanged, and any input
        // format is written out as JPEG.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        fos.flush();
        fos.close();
        bitmap.recycle(); // 回收bitmap内存
        return cacheDir;
    }
}
