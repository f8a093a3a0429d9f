/*
 * Loads and saves the indicator configuration Group as XML. Reads go through openIndexStream,
 * which prefers the cached file in the app's files directory and falls back to the bundled
 * sys_index.xml asset. A namespace-aware SAX parse with IndexXmlHandler then builds the Group.
 * Writes serialize the Group with toXmlString, overwrite the cached file and report the outcome
 * through a NextStepCallback status code, with an optional second copy under the cache directory.
 * getInstance hands out one shared instance, and the class keeps no other state.
 */
package com.obtato.zytg.dz.app.main.index;

import android.app.Activity;
import android.content.Context;

import com.obtato.zytg.callback.NextStepCallback;
import com.obtato.zytg.dz.app.common.PermissionUtils2;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.model.entity.dz.Group;
import com.zy.core.app.AppContext;
import com.zy.core.utils.log.ZyLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class IndexFileManager {

    /**
     * Created lazily by getInstance; the synchronized accessor keeps concurrent first calls from
     * building two instances.
     */
    private static IndexFileManager instance;

    public synchronized static IndexFileManager getInstance() {
        if (instance == null) {
            instance = new IndexFileManager();
        }
        return instance;
    }

    private IndexFileManager() {
    }

    /**
     * Any exception is caught and yields an empty Group, including the one parse throws when
     * openIndexStream returns a null stream, so this method never returns null.
     */
    public Group loadGroup(Activity context) {
        try (InputStream stream = openIndexStream(context)) {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // IndexXmlHandler matches element local names, which a parser reports only with namespaces on.
            factory.setNamespaceAware(true);
            SAXParser parser = factory.newSAXParser();
            IndexXmlHandler saxp = new IndexXmlHandler(context);
            parser.parse(stream, saxp);
            stream.close();
            return saxp.getGroup();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Group();
    }

    /**
     * Always parses the bundled asset and ignores the cache; unlike loadGroup it returns null when
     * opening or parsing fails.
     */
    public Group loadDefaultGroup(Activity activity) {
        try (InputStream inputStream = openDefaultStream(activity)) {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // IndexXmlHandler matches element local names, which a parser reports only with namespaces on.
            factory.setNamespaceAware(true);
            SAXParser parser = factory.newSAXParser();
            IndexXmlHandler saxp = new IndexXmlHandler(activity);
            parser.parse(inputStream, saxp);
            return saxp.getGroup();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 更新缓存文件
     */
    public void saveGroup(Context context, Group data, NextStepCallback callback) {
        // A null Group is ignored and the callback is never invoked.
        if (data == null) {
            return;
        }
        String xml = data.toXmlString();
        File file = new File(context.getFilesDir().getAbsolutePath() + "/" + getFileName(context));
        // 调试用副本，仅在有权限时写入
        File file2 = new File(AppContext.getContext().getCacheDir() + "/dzdemo/debug/1." + "x/" + getFileName(context));
        // The primary write runs first and is the only one that reports to the callback; the copy
        // below passes null so the callback never fires twice.
        writeFile(file, xml, callback);
        // The Activity cast and the permission check sit inside the try, so a failure there only
        // skips the copy and leaves the primary write as it was.
        try {
            if (PermissionUtils2.hasStoragePermission((Activity) context)) {
                file2.getParentFile().mkdirs();
                writeFile(file2, xml, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Status codes sent to the callback: 200 after a complete write, 404 when the file cannot be
     * opened for writing, 501 for any other IOException.
     */
    private void writeFile(File file, String xml, NextStepCallback callback) {
        // A failed create is only logged; the FileOutputStream below still tries the path, and a
        // real failure there lands in the 404 branch.
        if (!file.exists()) {
            try {
                boolean res = file.createNewFile();
                if (!res) {
                    throw new IOException("createNewFile()接口返回false");
                }
            } catch (IOException e) {
                ZyLogger.e("创建指标缓存文件失败，无法更新缓存指标文件。", e);
            }
        }
        FileOutputStream stream = null;
        try {
            // Non-append mode truncates the file, so it always holds only the latest XML.
            stream = new FileOutputStream(file);
            byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
            stream.write(bytes, 0, bytes.length);
            stream.flush();
            stream.close();
            // With no callback the method returns here and skips the success log; the finally
            // block still runs.
            if (callback == null) {
                return;
            }
            callback.nextStep(200, "Success");
            ZyLogger.i("完成更新缓存指标文件\n" + xml);
        } catch (FileNotFoundException e) {
            ZyLogger.e("无法找到缓存文件，无法更新缓存指标文件。", e);
            if (callback != null) {
                callback.nextStep(404, e.getMessage());
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.nextStep(501, e.getMessage());
            }
            ZyLogger.e("写入缓存文件异常，无法更新缓存指标文件。", e);
        } finally {
            // Closes on every path, which covers exceptions thrown before the close inside the
            // try; closing an already closed stream has no effect.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    ZyLogger.e("关闭输出流异常，", e);
                }
            }
        }
    }

    /**
     * 打开缓存的指标配置文件，如果找不到或版本不符自动打开系统默认的指标配置文件。
     *
     * @param context the context
     * @throws IOException the io exception
     */
    public InputStream openIndexStream(Context context) throws IOException {
        String filePath = context.getFilesDir().getAbsolutePath() + "/"
                + getFileName(context);
        File file = new File(filePath);
        // 比较缓存文件版本号
        double v1 = NumberUtils.toDouble(IndexCacheUtils.readIndexFileVersion(context));
        double v2 = NumberUtils.toDouble("1.0");
        if (!file.exists() || v1 != v2) {
            return openDefaultStream(context);
        }
        return new FileInputStream(file);
    }

    /**
     * Logs the failure and returns null instead of throwing, so callers must cope with a null
     * stream.
     */
    private InputStream openDefaultStream(Context context) {
        try {
            return context.getAssets().open("sys_index.xml");
        } catch (IOException e) {
            ZyLogger.e("读取系统默认指标文件失败。", e);
        }
        return null;
    }

    /**
     * The context is unused; every read and write targets this one name.
     */
    private String getFileName(Context context) {
        return "sys_index_guest.xml";
    }
}
