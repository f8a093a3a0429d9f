/*
 * Loads the native TechIndex library, feeds it index XML read from IndexFileManager, and exposes
 * index computation. One static ReentrantLock serialises loading, computation and reads of the
 * initialized flag, so a compute call never overlaps a reload. Loading reads the stream as UTF-8,
 * joins its lines and passes the text to createTechIndex. The initialized flag records whether
 * that import succeeded, and any throwable during loading leaves it false.
 */
package com.zenretor.api.ndk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.obtato.zytg.dz.app.main.index.IndexFileManager;
import com.zy.core.utils.log.ZyLogger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.locks.ReentrantLock;

public class TechIndexLoader {
    private static final ReentrantLock lock = new ReentrantLock();
    /**
     * Written only while the lock is held; it stays false until an import succeeds.
     */
    private static boolean initialized = false;

    static {
        System.loadLibrary("TechIndex");
    }

    /**
     * 初始化加载指标库
     */
    public static void loadIndexLib(Context context){
        lock.lock();
        try {
            System.loadLibrary("TechIndex");
            initialized = doLoad(context);
        } catch (Throwable e) {
            initialized = false;
            ZyLogger.e("无法加载指标库",e);
        }finally {
            lock.unlock();
        }
    }

    /**
     * 初始化加载指标库
     */
    public static void loadIndexLib(Activity activity){
        lock.lock();
        try {
            System.loadLibrary("TechIndex");
            // isInitialized takes the same lock again, which ReentrantLock allows for the holding
            // thread. When an earlier load succeeded, clearIndexXml runs before the reimport.
            if (isInitialized()){
                clearIndexXml();
            }
            initialized = doLoad(activity);
        } catch (Throwable e) {
            initialized = false;
            ZyLogger.e("无法加载指标库",e);
        }finally {
            lock.unlock();
        }
    }


    private static void clearIndexXml(){
        try {
            TechIndexLib.getTechIndexXml();
        }catch (Exception exp){
            ZyLogger.e("销毁已加载指标库文件异常\n",exp);
        }
    }

    public static String computeIndex(String indexXml){
        String result;
        lock.lock();
        try {
            result = TechIndexLib.computeTechIndex(indexXml);
        } finally {
            lock.unlock();
        }
        return result;
    }

    public static boolean isInitialized(){
        lock.lock();
        try {
            return TechIndexLoader.initialized;
        } finally {
            lock.unlock();
        }
    }

    private static boolean doLoad(Context context) {

        if (importIndex(context)){
            return true;
        }
        return false;
    }

    private static boolean importIndex(Context context){
        try {
            // readStream returns null when reading fails, and TextUtils.isEmpty treats null and
            // empty text alike, so both cases report failure.
            String indexXml = readStream(IndexFileManager.getInstance().openIndexStream(context));
            if (!TextUtils.isEmpty(indexXml)){
                TechIndexLib.createTechIndex(indexXml,"0");
                ZyLogger.e("导入指标库完成，index="+indexXml);
                return true;
            }
            ZyLogger.e("导入指标库失败，index="+indexXml);
        } catch (Throwable e) {
            ZyLogger.e("导入指标库失败",e);
        }
        return false;
    }

    private static String readStream(InputStream is) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8))) {
            StringBuilder sbBuilder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators, so the lines are joined with no separator.
                sbBuilder.append(line);
            }
            return sbBuilder.toString();
        } catch (Exception e) {
            ZyLogger.e("获取指标库xml文件内容失败。" , e);
            return null;
        }
    }
}
