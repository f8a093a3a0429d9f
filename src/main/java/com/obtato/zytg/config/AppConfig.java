/*
 * A static store of app settings. A few fields live only in memory for the process lifetime, while
 * most values are persisted in MMKV. Each getter and setter pair shares one literal key, and each
 * getter supplies its own default for a key that was never written. Some values are stored as JSON
 * strings through Gson and parsed back on read. The class also keeps a rotating index over
 * rotateList and detects the first launch after an install or version change by comparing against
 * a stored version name.
 */
package com.obtato.zytg.config;

import android.util.Log;

import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.model.bean.AppUpgradeBean;
import com.obtato.zytg.model.bean.BannerBean;
import com.obtato.zytg.model.bean.FQBean;
import com.obtato.zytg.model.bean.StsBean;
import com.obtato.zytg.model.entity.DiscoveryEntity;
import com.obtato.zytg.model.entity.LocalH5Entity;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.utils.gson.GsonUtil;
import com.zy.core.utils.mmap.MmkvUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * APP本地配置
 */
public class AppConfig {

    /**
     * Set directly by setSessionTime. It is otherwise filled lazily with the local time on the
     * first getSessionTime call.
     */
    public static String sessionTime;

    public static List<String> pendingList = new ArrayList<>();
    public static boolean pendingFlag;
    public static String stateText;
    // Biometric lockout: set when the sensor locks after too many tries, cleared when the main screen opens.
    public static boolean disabledFlag = false;
    /**
     * In-memory only, so like disabledFlag it resets to its initial value on each process start.
     */
    public static boolean enabledFlag = true;

    //版本升级
    public static AppUpgradeBean upgradeBean;

    public static DiscoveryEntity discoveryEntity;
    /**
     * The candidates that rotateIndex points into. It must be filled before randomizeIndex is
     * called.
     */
    public static List<String> rotateList = new ArrayList<>();

    /**
     * Index into rotateList. It starts at 0, randomizeIndex sets it randomly and
     * advanceRotateIndex moves it forward with wraparound.
     */
    private static int rotateIndex;
    public static List<String> accessList = new ArrayList<>();

    /**
     * 获取是否同意协议
     *
     * @return
     */
    public static boolean isUserAgreed() {
        // The default is false, so on a fresh install ZYApplication skips all SDK initialization
        // until setUserAgreed(true) is stored.
        return MmkvUtils.getInstance().decodeBool("AppConfig_USER_AGREEN", false);
    }

    /**
     * 保存是否同意协议
     *
     * @param isUserAgreen
     * @return
     */
    public static boolean setUserAgreed(boolean isUserAgreen) {
        // Returns MMKV's encode result, meaning whether the write succeeded.
        return MmkvUtils.getInstance().encode("AppConfig_USER_AGREEN", isUserAgreen);
    }

    /**
     * 保存广告
     *
     * @param bannerBean
     * @return
     */
    public static boolean saveAdBanner(BannerBean bannerBean) {
        return MmkvUtils.getInstance().encode("AppConfig_APP_AD_KEY", bannerBean);
    }

    /**
     * 获取广告
     *
     * @return
     */
    public static BannerBean getAdBanner() {
        return MmkvUtils.getInstance().decodeObject("AppConfig_APP_AD_KEY", BannerBean.class);
    }

    /**
     * 清除广告
     */
    public static void clearAdBanner() {
        MmkvUtils.getInstance().remove("AppConfig_APP_AD_KEY");
    }

    /**
     * 保存权限
     *
     * @param list
     */
    public static void saveAccessKeys(List<String> list) {
        // The list is stored as its Gson JSON text. getAccessKeys returns that raw text, not a
        // list, and ModuleAccess searches it as a string.
        MmkvUtils.getInstance().encode("AppConfig_ACCESS_KEY", GsonUtil.getGsonInstance().toJson(list));
    }

    /**
     * 获取权限
     *
     * @return
     */
    public static String getAccessKeys() {
        // The empty-string default means no access keys were ever saved.
        return MmkvUtils.getInstance().decode("AppConfig_ACCESS_KEY", "");
    }

    /**
     * 清除权限
     */
    public static void clearAccessKeys() {
        MmkvUtils.getInstance().remove("AppConfig_ACCESS_KEY");
    }

    /**
     * 获取离线H5
     *
     * @return
     */
    public static LocalH5Entity getOfflineH5() {
        return MmkvUtils.getInstance().decodeObject("AppConfig_OFFLINE_H5", LocalH5Entity.class);
    }

    /**
     * 保存离线H5
     *
     * @param localH5Entity
     * @return
     */
    public static boolean saveOfflineH5(LocalH5Entity localH5Entity) {
        return MmkvUtils.getInstance().encode("AppConfig_OFFLINE_H5", localH5Entity);
    }

    /**
     * 获取当前日
     *
     * @return
     */
    public static int getCurrentDay() {
        return MmkvUtils.getInstance().decodeInt("AppConfig_CURRENT_DAY", 0);
    }

    /**
     * 保存当前日
     *
     * @param day
     */
    public static boolean saveCurrentDay(int day) {
        return MmkvUtils.getInstance().encode("AppConfig_CURRENT_DAY", day);
    }

    /**
     * 保存本地字体放大/缩小
     *
     * @param fontSize
     * @return
     */
    public static boolean saveLocalFontSize(double fontSize) {
        return MmkvUtils.getInstance().encode("LOCAL_FONT_SIZE", fontSize);
    }

    /**
     * 获取本地字体放大/缩小
     *
     * @return
     */
    public static double getLocalFontSize() {
        // The default 1.0 is used when no font size has been saved.
        return MmkvUtils.getInstance().decode("LOCAL_FONT_SIZE", 1.0);
    }

    /**
     * 保存用户session续约
     *
     * @param flag
     * @return
     */
    public static boolean saveSessionRenew(int flag) {
        return MmkvUtils.getInstance().encode("session_renew", flag);
    }

    /**
     * 获取用户session续约
     *
     * @return
     */
    public static int getSessionRenew() {
        // Defaults to 0 when no renew flag has been stored.
        return MmkvUtils.getInstance().decode("session_renew", 0);
    }

    /**
     * 保存集合竞价状态
     */
    public static void saveCallAuctionStatus(int status) {
        MmkvUtils.getInstance().encode("LOCAL_CALL_AUTION_STATUS", status);
    }

    /**
     * 获取集合竞价状态
     */
    public static int getCallAuctionStatus() {
        return MmkvUtils.getInstance().decode("LOCAL_CALL_AUTION_STATUS", 0);
    }

    public static void setNewBlock(boolean flag) {
        MmkvUtils.getInstance().encode("NEW_BLOCK", flag);
    }

    public static boolean isNewBlock() {
        return MmkvUtils.getInstance().decode("NEW_BLOCK", false);
    }

    /**
     * 存储前复权因子
     *
     * @param symbol
     * @param fqBean
     */
    public static void saveFQBean(String symbol, FQBean fqBean) {
        // Each symbol gets its own MMKV entry, keyed by buildFactorKey.
        MmkvUtils.getInstance().encode(buildFactorKey(symbol), fqBean);
    }

    /**
     * 获取前复权因子
     *
     * @param symbol
     * @return
     */
    public static FQBean getFQBean(String symbol) {
        return MmkvUtils.getInstance().decodeObject(buildFactorKey(symbol), FQBean.class);
    }

    /**
     * 保存新版本标识
     *
     * @param flag
     */
    public static void saveNewVersionFlag(int flag) {
        MmkvUtils.getInstance().encode("NEW_VERSION_FLAG", flag);
    }

    /**
     * 获取新版本的标识
     *
     * @return
     */
    public static int getNewVersionFlag() {
        // The -1 default tells "never saved" apart from any stored flag value.
        return MmkvUtils.getInstance().decode("NEW_VERSION_FLAG", -1);
    }

    public static String buildFactorKey(String symbol) {
        // Appends a fixed suffix to the symbol, for example "AAPL" becomes "AAPLEX_FACTOR". The
        // save, get and remove methods for FQBean all go through this method so they hit the same
        // key.
        return symbol + "EX_FACTOR";
    }

    /**
     * 删除前复权因子
     *
     * @param symbol
     */
    public static void removeFQBean(String symbol) {
        MmkvUtils.getInstance().remove(buildFactorKey(symbol));
    }

    /**
     * Compares the version name written in this code with the one stored last time. If the stored
     * value is empty or different, it stores the current name and returns true; otherwise it
     * returns false. Because of that write, only the first call after an install or upgrade
     * returns true. For example, a stored "3.24.7" returns true and saves "3.24.8", and the next
     * call returns false.
     */
    public static boolean checkVersionChanged() {
        String currentVersionName = "3.24.8";
        String cacheVersionName = MmkvUtils.getInstance().decode("LOCAL_APP_VERSION", "");
        Log.d("devgetIpByHostAsync", "currentVersionName--:" + currentVersionName);
        Log.d("devgetIpByHostAsync", "cacheVersionName--:" + cacheVersionName);
        if(!CheckUtil.isEmpty(cacheVersionName)&&cacheVersionName.equals(currentVersionName)){
            return false;
        }else {
            MmkvUtils.getInstance().encode("LOCAL_APP_VERSION", currentVersionName);
            return true;
        }
    }

    public static void randomizeIndex() {
        // rotateList must be non-empty, because Random.nextInt throws IllegalArgumentException for
        // a bound of 0. The result lies in the range from 0 to size minus 1.
        rotateIndex = new Random().nextInt(rotateList.size());
    }

    public static  int getRotateIndex(){
        return rotateIndex;
    }


    /**
     * 轮询索引后移，到末尾后回到0
     */
    public static void advanceRotateIndex() {
        boolean isEmpty = CheckUtil.isEmpty(rotateList);
        if (isEmpty) {
            return;
        }
        // Wraps to 0 at the last element and also repairs a negative index. For example, with 3
        // entries the index 0 becomes 1, 1 becomes 2 and 2 becomes 0.
        if (rotateIndex < 0 || rotateIndex >= rotateList.size() - 1) {
            rotateIndex = 0;
        } else {
            rotateIndex++;
        }
    }

    /**
     * 显示消息中心弹窗提示
     * @return
     */
    public static boolean showMessageDialogTips() {
        // The default is true, so the tip shows until setMessageDialogTips(false) is stored.
        return MmkvUtils.getInstance().decode("message_dialog_tips", true);
    }

    /**
     * 设置消息中心弹窗提示
     *
     * @param showMessageBubblePopUp
     */
    public static void setMessageDialogTips(boolean showMessageBubblePopUp) {
        MmkvUtils.getInstance().encode("message_dialog_tips", showMessageBubblePopUp);
    }

    /**
     * 保存STS信息
     *
     * @param stsBean
     */
    public static void saveStsInfo(StsBean stsBean) {
        MmkvUtils.getInstance().encode("LOCAL_STS_INFO", stsBean);
    }

    /**
     * 获取STS信息
     *
     * @return
     */
    public static StsBean getStsInfo() {
        return MmkvUtils.getInstance().decodeObject("LOCAL_STS_INFO", StsBean.class);
    }

    /**
     * 获取IP列表
     *
     * @return
     */
    public static List<String> getDzSummaryIps() {
        // Reads the same key that saveDzSummaryIps writes, decoding it with the raw List class.
        return MmkvUtils.getInstance().decodeObject("dz_summary_IP", List.class);
    }

    /**
     * 保存IP列表
     */
    public static void saveDzSummaryIps(List<String> ipList) {
        MmkvUtils.getInstance().encode("dz_summary_IP", ipList);
    }

    public static void setSessionTime(String time) {
       sessionTime = time;
    }

    public static String getSessionTime() {
        // On first use, or after an empty value is set, the session time becomes the current local
        // time and is then kept until changed.
        if (CheckUtil.isEmpty(sessionTime)) {
            sessionTime = DateTimeUtils.getLocalTime();
        }
        return sessionTime;
    }

    /**
     * 获取指纹弹窗次数
     */
    public static int getBiometricDialogCount() {
        // Defaults to 1 when no count has been recorded.
        return MmkvUtils.getInstance().decode("biometric_dialog_count", 1);
    }

    /**
     * 记录指纹弹窗次数
     */
    public static void saveBiometricDialogCount(int count) {
        MmkvUtils.getInstance().encode("biometric_dialog_count", count);
    }

    /**
     * 用户开启指纹弹窗展示状态
     */
    public static boolean isBiometricDialogShown() {
        return MmkvUtils.getInstance().decode("biometric_dialog_status", false);
    }

    /**
     * 用户开启指纹弹窗展示状态
     */
    public static void setBiometricDialogShown(boolean isShown) {
        MmkvUtils.getInstance().encode("biometric_dialog_status", isShown);
    }


    /**
     * 标志字体是否下载
     */
    public static void saveFlutterFontZip(boolean flag) {
        // Uses the key "flutter_font_zip_1", and isFlutterFontZipSaved reads the same key.
        MmkvUtils.getInstance().encode("flutter_font_zip_1", flag);
    }

    /**
     * 获取字体是否已下载
     */
    public static boolean isFlutterFontZipSaved() {
        return MmkvUtils.getInstance().decode("flutter_font_zip_1", false);
    }

    /**
     * 标志是否显示新手引导过了
     */
    public static void setShowGuide(boolean show) {
        MmkvUtils.getInstance().encode("CoreConfig_show_guide", show);
    }

    public static boolean isShowGuide() {
        return MmkvUtils.getInstance().decode("CoreConfig_show_guide", false);
    }

    //保存训练营点击map
    public static void saveTrainCampClickMap(Map<String, Boolean> maps) {
        // The map is stored as a JSON string and parsed back with a TypeToken in
        // getTrainCampClickMap.
        String json = GsonUtil.getGsonInstance().toJson(maps);
        MmkvUtils.getInstance().encode("CoreConfig_train_camp_click_map", json);
    }

    //获取训练营点击Map
    public static Map<String, Boolean> getTrainCampClickMap() {
        String json = MmkvUtils.getInstance().decode("CoreConfig_train_camp_click_map", "");
        // Empty text or a parse failure falls through to a new empty HashMap, so callers get a map
        // rather than an exception.
        if (!CheckUtil.isEmpty(json)) {
            try {
                Type type = new com.google.gson.reflect.TypeToken<Map<String, Boolean>>() {
                }.getType();
                return GsonUtil.getGsonInstance().fromJson(json, type);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new HashMap<>();
    }

    /**
     * oaid错误上报标识
     */
    public static void setOaidErrorPush(boolean isPushed) {
        MmkvUtils.getInstance().encode("oaid_error_push", isPushed);
    }
    public static boolean isOaidErrorPush() {
        return MmkvUtils.getInstance().decode("oaid_error_push", false);
    }

    /**
     * 取webview版本号上报
     */
    public static void setWebkitVersionPush(boolean isPushed) {
        MmkvUtils.getInstance().encode("webkit_version_push", isPushed);
    }
    public static boolean isWebkitVersionPush() {
        return MmkvUtils.getInstance().decode("webkit_version_push", false);
    }

}
