/*
 * Checks a downloaded package and, if it passes, starts the system installer through a content
 * Uri; every failure path ends in onFailure, while success gives no callback.
 */
package com.obtato.zytg.cache;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.file.FileUtils;

import java.io.File;

/**
 * Hands a downloaded upgrade package to the system installer after checking it against the MD5
 * the server gave. A bad or missing file, or no installer, goes to onFailure.
 */
public class ApkInstaller {

    public interface InstallCallback {
        void onFailure();
    }

    private static final ApkInstaller INSTANCE = new ApkInstaller();

    public static ApkInstaller getInstance() {
        return INSTANCE;
    }

    public void install(Context context, File apkFile, String md5, InstallCallback callback) {
        // A missing, non-regular or zero-length file fails before any hashing.
        if (apkFile == null || !apkFile.isFile() || apkFile.length() == 0) {
            callback.onFailure();
            return;
        }
        // When CheckUtil.isEmpty reports md5 empty the hash check is skipped; the comparison
        // ignores case, and a mismatched file is deleted before failing.
        if (!CheckUtil.isEmpty(md5) && !md5.equalsIgnoreCase(FileUtils.getFileMD5ToString(apkFile))) {
            FileUtils.delete(apkFile);
            callback.onFailure();
            return;
        }
        try {
            // The FileProvider authority is the package name; a file outside its paths or no
            // activity for the intent throws into the catch.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName(), apkFile);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            callback.onFailure();
        }
    }
}
