/*
 * Deletes cached files and stored data at two depths through one shared instance. clearRegular
 * removes the PDF download, picture and web cache folders, Glide's image cache and the K-line
 * table. clearDeepCache does all of that and also removes the font cache folder, clears the
 * MmkvUtils store and empties the listed ZyDatabase tables. Each folder File is created on first
 * use and reused afterwards.
 */
package com.obtato.zytg.utils;

import android.content.Context;

import com.obtato.zytg.cache.UrlCache;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.db.ZyDatabase;
import com.obtato.zytg.db.kline.KlineDbManager;
import com.obtato.zytg.model.entity.LocalH5Entity;
import com.obtato.zytg.utils.file.FileUtils;
import com.zy.core.utils.mmap.MmkvUtils;

import java.io.File;

public class ClearUtil {

    private File PDFfile;
    private File flutterFontFile;
    private File pictureFile;
    private File webFile;

    /**
     * Holder idiom: INSTANCE is built when Holder is first loaded, on the first getInstance call,
     * and JVM class initialisation makes sure this happens once.
     */
    private static class Holder {
        private static final ClearUtil INSTANCE = new ClearUtil();
    }

    public static ClearUtil getInstance() {
        return ClearUtil.Holder.INSTANCE;
    }

    public void clearDeepCache(Context context) {
        clearPdf();
        clearPicture();
        clearWeb();
        clearFlutterFont();
        GlideCacheUtil.getInstance().clearImageAllCache(context);
        // Clearing the MmkvUtils store and the database tables happens only in the deep clear;
        // clearRegular leaves them in place.
        MmkvUtils.getInstance().clear();
        ZyDatabase.get().getDownloadDao().deleteAll();
        ZyDatabase.get().getH5Dao().deleteAll();
        ZyDatabase.get().getHomeTabDao().deleteAll();
        ZyDatabase.get().getRecentlyViewedDao().deleteAll();
        ZyDatabase.get().getSymbolDao().deleteAll();
        ZyDatabase.get().getStockDao().deleteAll();
        ZyDatabase.get().getVideoDao().deleteAll();
        ZyDatabase.get().getStudyHistoryDao().deleteAll();
        ZyDatabase.get().getMessageDao().deleteAll();
        ZyDatabase.get().getMedalsDao().deleteAll();
        ZyDatabase.get().getPreChatRoomCodeDao().deleteAll();
        ZyDatabase.get().getRoomDao().deleteAll();
        // 清除K线表
        KlineDbManager.deleteKlineTable();
    }

    public void clearRegular(Context context) {
        clearPdf();
        clearPicture();
        clearWeb();
        GlideCacheUtil.getInstance().clearImageAllCache(context);
        // 清除K线表
        KlineDbManager.deleteKlineTable();
    }


    public void clearPdf() {
        // The File is kept in a field, so FileUtils.DOWNLOAD_DIR is read only on the first call.
        if (PDFfile == null) {
            PDFfile = new File(FileUtils.DOWNLOAD_DIR);
        }
        FileUtils.deleteFolderFile(PDFfile);//清理pdf
    }

    public void clearPicture() {
        if (pictureFile == null) {
            pictureFile = new File(FileUtils.PICTURE);
        }
        FileUtils.deleteFolderFile(pictureFile);//清理picture
    }

    public void clearWeb() {
        if (webFile == null) {
            webFile = new File(FileUtils.WEB_CACHE_DIR);
        }
        FileUtils.deleteFolderFile(webFile);//清理web
        //清除本地h5存储的缓存
        AppConfig.saveOfflineH5((LocalH5Entity) null);
        UrlCache.clear();
    }

    /**
     * Of the two clear methods, only clearDeepCache calls this; clearRegular keeps the font
     * folder.
     */
    public void clearFlutterFont() {
        if (flutterFontFile == null) {
            flutterFontFile = new File(FileUtils.FONT_CACHE_DIR);
        }
        FileUtils.deleteFolderFile(flutterFontFile);
    }
}
