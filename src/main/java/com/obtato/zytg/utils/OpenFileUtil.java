/*
 * Resolves a path to a file and guesses its MIME type from the extension. It then wraps the file
 * in a FileProvider content URI and asks the system to view it. A toast is shown when the file is
 * missing or no app can open it.
 */
package com.obtato.zytg.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.file.FileUtils;

import java.io.File;
import java.util.Locale;

/**
 * Opens a downloaded file in an app that can show it.
 */
public final class OpenFileUtil {

    private OpenFileUtil() {
    }

    public static void openFileByPath(Context context, String path) {
        File file = FileUtils.getFileByPath(path);
        if (file == null || !file.exists()) {
            ToastUtil.showToast("文件不存在");
            return;
        }
        // Lowercased because MimeTypeMap matches lower-case extensions; for example, "PDF" becomes
        // "pdf".
        String extension = FileUtils.getFileExtension(path).toLowerCase(Locale.ROOT);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // Same authority as the app's other shared files.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName(), file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mime == null ? "*/*" : mime);
        // NEW_TASK lets a non-activity context start the viewer, and the read grant lets that app
        // open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast("没有可以打开该文件的应用");
        }
    }
}
