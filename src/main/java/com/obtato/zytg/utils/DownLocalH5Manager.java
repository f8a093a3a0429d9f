/*
 * Keeps offline H5 zip packages under the web cache directory in step with a package list held in
 * h5Entity. The batch and single-url methods compare that list with the list AppConfig saved last
 * time. They delete packages whose version changed and call downLoad for missing or changed ones;
 * batch mode also needs a column in discoveryColumnBeanList that grants the key. downLoad checks
 * the MD5 of the finished file, unzips it on the IO executor into filePath plus the key, and
 * counts MD5 mismatches per key so a key stops downloading after two. h5Entity must be set before
 * either work method runs.
 */
package com.obtato.zytg.utils;

import com.obtato.zytg.utils.common.CheckUtil;

import android.util.Log;

import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.db.download.DownloadCache;
import com.obtato.zytg.db.download.DownloadHepler;
import com.obtato.zytg.dz.app.main.market.quotation.PointSupplement;
import com.obtato.zytg.log.LogReporter2;
import com.obtato.zytg.model.bean.DiscoveryBean;
import com.obtato.zytg.model.bean.OfflineH5Bean;
import com.obtato.zytg.model.bean.dz.quotation.entity.MarketInfo;
import com.obtato.zytg.model.entity.DiscoveryEntity;
import com.obtato.zytg.model.entity.LocalH5Entity;
import com.obtato.zytg.utils.download.DownloadCallback;
import com.obtato.zytg.utils.download.DownloadManager;
import com.obtato.zytg.utils.file.FileUtils;
import com.obtato.zytg.utils.net.NetworkUtil;
import com.zy.core.app.AppContext;
import com.zy.core.utils.executor.ZyExecutor;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class DownLocalH5Manager {

    /**
     * Root folder for unpacked packages. A key is appended directly to this path, with no
     * separator added here.
     */
    public String filePath = "" + FileUtils.WEB_CACHE_DIR;

    /**
     * Latest package list. Each work method saves it through AppConfig at the end, and it becomes
     * the next run's old list.
     */
    public LocalH5Entity h5Entity = null;

    public List<DiscoveryEntity.DiscoveryColumnBean> discoveryColumnBeanList;

    /**
     * Per-key count of MD5 mismatches. It lives only in this field, so it starts empty again when
     * the process restarts.
     */
    private HashMap<String, Integer> md5Error = new HashMap<>();

    public static DownLocalH5Manager getInstance() {
        return Holder.INSTANCE;
    }


    //下载所有有权限的h5离线包
    public void downLoadMultipleH5Work() {
        try {
            // Nothing is done until both the new list and the permission columns are set.
            if (CheckUtil.isEmpty(h5Entity) || CheckUtil.isEmpty(h5Entity.getData()) || CheckUtil.isEmpty(discoveryColumnBeanList)) {
                return;
            }
            //只有交易时间不下载 其他时候都下载
            if (isTradeTime()) {
                return;
            }
            // Batch downloads run only on Wi-Fi.
            if (!NetworkUtil.isWifiConnect(AppContext.getContext())) {
                return;
            }
            List<OfflineH5Bean> data = h5Entity.getData();
            LocalH5Entity oldLocalEntity = AppConfig.getOfflineH5();
            // With no saved list, every permitted package is fetched; entries without a source or
            // key are skipped.
            if (oldLocalEntity == null) {
                for (OfflineH5Bean offlineH5Bean : data) {
                    if (offlineH5Bean.getSource() == null || offlineH5Bean.getKey() == null) {
                        continue;
                    }
                    if (isHaveH5Permission(offlineH5Bean.getKey())) {
                        getInstance().downLoad(offlineH5Bean.getSource(), offlineH5Bean.getKey(), offlineH5Bean.getMd5(), offlineH5Bean.getVersion());
                    }
                }
            } else {
                for (int i = 0; i < data.size(); i++) {
                    boolean isDown = false;
                    OfflineH5Bean newOfflineH5 = data.get(i);
                    // Matching is by key, and the scan stops at the first saved entry with the
                    // same key.
                    for (OfflineH5Bean old : oldLocalEntity.getData()) {
                        if (old.getKey().equals(newOfflineH5.getKey())) {
                            //是否有权限
                            if (!isHaveH5Permission(newOfflineH5.getKey())) {
                                // Without permission, a changed package is deleted along with its
                                // download record but not fetched again; an unchanged one stays on
                                // disk.
                                if (!old.getVersion().equals(newOfflineH5.getVersion())) {
                                    FileUtils.delete(getInstance().filePath + newOfflineH5.getKey());
                                    deleteLocalRecord(newOfflineH5.getSource(), newOfflineH5.getKey());
                                }
                                continue;
                            }
                            String path = getInstance().filePath + newOfflineH5.getKey();
                            //版本号前后不一致
                            if (!old.getVersion().equals(newOfflineH5.getVersion())) {
                                FileUtils.delete(path);
                                //清除下载记录
                                deleteLocalRecord(newOfflineH5.getSource(), newOfflineH5.getKey());
                                getInstance().downLoad(newOfflineH5.getSource(), newOfflineH5.getKey(), newOfflineH5.getMd5(), newOfflineH5.getVersion());
                            } else {
                                if (!FileUtils.isFileExists(path)) {
                                    getInstance().downLoad(newOfflineH5.getSource(), newOfflineH5.getKey(), newOfflineH5.getMd5(), newOfflineH5.getVersion());
                                }
                            }
                            // Marks the key as found in the saved list, so the new-key branch
                            // below is skipped.
                            isDown = true;
                            break;
                        }
                    }
                    // Keys absent from the saved list are new and are fetched when permitted.
                    if (!isDown) {
                        if (isHaveH5Permission(newOfflineH5.getKey())) {
                            getInstance().downLoad(newOfflineH5.getSource(), newOfflineH5.getKey(), newOfflineH5.getMd5(), newOfflineH5.getVersion());
                        }
                    }
                }
            }
            // The new list is saved right after the downloads are started, not after they finish.
            // Later runs fetch a package again only when its version changed or its folder is
            // missing.
            AppConfig.saveOfflineH5(h5Entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Works like the batch method but only for the package whose key appears as "/" plus the key
     * in url. There are no trade-time, Wi-Fi or permission checks here.
     */
    public void downSingleH5Work(String url) {
        if (h5Entity == null || CheckUtil.isEmpty(h5Entity.getData()) || CheckUtil.isEmpty(url)) {
            return;
        }
        try {
            List<OfflineH5Bean> data = h5Entity.getData();
            LocalH5Entity oldLocalEntity = AppConfig.getOfflineH5();

            if (oldLocalEntity == null) {
                for (OfflineH5Bean offlineH5Bean : data) {
                    if (offlineH5Bean.getSource() == null || offlineH5Bean.getKey() == null) {
                        continue;
                    }
                    // A url such as .../pkg/index.html contains "/pkg" and so matches key pkg. The
                    // first matching entry is fetched and the loop stops.
                    if (!url.contains("/" + offlineH5Bean.getKey())) {
                        continue;
                    }
                    getInstance().downLoad(offlineH5Bean.getSource(), offlineH5Bean.getKey(), offlineH5Bean.getMd5(), offlineH5Bean.getVersion());
                    break;
                }
            } else {
                for (int i = 0; i < data.size(); i++) {
                    boolean isDown = false;
                    OfflineH5Bean newOfflineH5 = data.get(i);
                    for (OfflineH5Bean old : oldLocalEntity.getData()) {
                        if (old.getKey().equals(newOfflineH5.getKey())) {
                            String path = getInstance().filePath + newOfflineH5.getKey();
                            //版本号前后不一致
                            if (!old.getVersion().equals(newOfflineH5.getVersion())) {
                                // Every changed package is deleted and its record cleared, even
                                // one that url does not name; only the one url names is fetched
                                // again.
                                FileUtils.delete(path);
                                //清除下载记录
                                deleteLocalRecord(newOfflineH5.getSource(), newOfflineH5.getKey());
                                if (url.contains("/" + old.getKey())) {
                                    getInstance().downLoad(newOfflineH5.getSource(), newOfflineH5.getKey(), newOfflineH5.getMd5(), newOfflineH5.getVersion());
                                }
                            } else {
                                if (!FileUtils.isFileExists(path)) {
                                    if (url.contains("/" + old.getKey())) {
                                        getInstance().downLoad(newOfflineH5.getSource(), newOfflineH5.getKey(), newOfflineH5.getMd5(), newOfflineH5.getVersion());
                                    }
                                }
                            }
                            isDown = true;
                            break;
                        }
                    }
                    if (!isDown) {
                        if (url.contains("/" + newOfflineH5.getKey())) {
                            getInstance().downLoad(newOfflineH5.getSource(), newOfflineH5.getKey(), newOfflineH5.getMd5(), newOfflineH5.getVersion());
                            // Only a new key stops the outer scan on a match; matches against
                            // saved keys let the scan go on through the remaining entries.
                            break;
                        }
                    }
                }
            }
            // Changed packages that url does not name are saved at the new version while their
            // folders stay deleted. A later batch run then fetches them through the folder-missing
            // check.
            AppConfig.saveOfflineH5(h5Entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches url through DownloadManager under zipPath as its tag, verifies the MD5 and unpacks
     * the zip; version is used only in the start report.
     */
    public void downLoad(String url, String zipPath, String md5, String version) {
        // Without an expected MD5 the file cannot be checked, so nothing is fetched.
        if (CheckUtil.isEmpty(url) || CheckUtil.isEmpty(md5)) {
            return;
        }
        // A key whose MD5 has failed twice is not downloaded again in this process.
        if (md5ErrorNotDownLoad(zipPath)) {
            return;
        }
        Log.i("开始下载", zipPath + "=======" + url);
        // The start is reported with the version before the download is queued.
        LogReporter2.getInstance().reportLocalH5Download(version, url);
        DownloadManager.getInstance().download(url, new DownloadCallback() {
            @Override
            public void success(File file) {
                // A reported file that does not exist is ignored and not counted as an MD5 error.
                if (!file.exists()) {
                    return;
                }
                // The file hash is lowercased before the comparison, so md5 must be lowercase to
                // match.
                String q_md5 = FileUtils.getFileMD5ToString(file).toLowerCase();
                //md5一致才会解压
                if (!md5.equals(q_md5)) {
                    // Counts the mismatch and removes the bad download.
                    addErrorMd5Key(zipPath);
                    FileUtils.delete(file);
                    return;
                }

                String path = file.getAbsolutePath();
                String targetPath = getInstance().filePath + zipPath;
                // Unpacking runs on the IO executor. The old folder is removed first, so no files
                // from the previous version remain; then the zip is extracted and deleted.
                ZyExecutor.getIOExecutor().execute(() -> {
                    try {
                        FileUtils.deleteDir(new File(targetPath));
                        FileUtils.ZipUncompress(path, targetPath);
                        FileUtils.delete(file);
                        Log.i("下载完成", targetPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void progress(int progress) {
            }

            // Failures are not counted here; a later work call may start the download again.
            @Override
            public void fail(int code, String msg) {
            }
        }, zipPath);
    }

    /**
     * Per-key counter: the first mismatch stores 1, and each later one adds 1.
     */
    private void addErrorMd5Key(String zipPath) {
        if (md5Error == null) {
            md5Error = new HashMap<>();
        }
        if (md5Error.containsKey(zipPath)) {
            Integer integer = md5Error.get(zipPath);
            if (integer != null) {
                int i = integer;
                md5Error.put(zipPath, i + 1);
            }
        } else {
            md5Error.put(zipPath, 1);
        }
    }

    /**
     * Returns true once a key's count reaches 2; keys that were never counted return false.
     */
    private boolean md5ErrorNotDownLoad(String zipPath) {
        if (md5Error == null) {
            return false;
        }
        if (!md5Error.containsKey(zipPath)) {
            return false;
        }
        Integer integer = md5Error.get(zipPath);
        if (integer == null) {
            return false;
        }
        return integer.intValue() >= 2;
    }


    /**
     * 判断是否有h5权限
     */
    public boolean isHaveH5Permission(String area_code) {
        // A key is permitted when any column holds a category of type 2 whose url contains "/"
        // plus the key. An empty column list grants nothing.
        if (CheckUtil.isEmpty(discoveryColumnBeanList)) {
            return false;
        }
        for (int i = 0; i < discoveryColumnBeanList.size(); i++) {
            DiscoveryEntity.DiscoveryColumnBean discoveryColumnBean = discoveryColumnBeanList.get(i);
            if (CheckUtil.isEmpty(discoveryColumnBean.getCategories())) {
                continue;
            }
            for (int j = 0; j < discoveryColumnBean.getCategories().size(); j++) {
                DiscoveryBean discoveryBean = discoveryColumnBean.getCategories().get(j);
                // Example: key xyz matches a type-2 category url such as .../xyz/index.html.
                if (discoveryBean.getCategory_type() == 2 && discoveryBean.getUrl().contains("/" + area_code)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 当前是否交易时间
     *
     * @return
     */
    public boolean isTradeTime() {
        // Uses the first market's info. When none is loaded it counts as trade time, which keeps
        // batch downloads off.
        MarketInfo marketInfo = com.obtato.zytg.dz.app.main.market.quotation.MarketUtils.get(0);
        if (CheckUtil.isEmpty(marketInfo)) {
            return true;
        }
        return PointSupplement.getInstance().isTradeTime(marketInfo, marketInfo.serverTime);
    }


    /**
     * 清除本地记录
     */
    public void deleteLocalRecord(String source, String key) {
        // Clears the raw download named by key in DOWNLOAD_DIR and the stored download entries for
        // source. Callers delete the unpacked folder under filePath themselves.
        List<DownloadCache> list = DownloadHepler.getDownloadCache(source);
        //删除文件
        if (FileUtils.isFileExists(FileUtils.DOWNLOAD_DIR + key)) {
            FileUtils.delete(FileUtils.DOWNLOAD_DIR + key);
        }
        //清空数据库
        if (!CheckUtil.isEmpty(list)) {
            DownloadHepler.delete(source);
        }
    }

    private DownLocalH5Manager() {
    }

    /**
     * Holder creates the single instance that getInstance returns to all callers.
     */
    static class Holder {
        public static final DownLocalH5Manager INSTANCE = new DownLocalH5Manager();
    }
}
