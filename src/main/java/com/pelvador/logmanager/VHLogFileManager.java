/*
 * Appends log text to one file per tag and per day on external storage. VLog calls it when SD
 * caching is enabled. The path is external storage, then a fixed folder, then the tag (or "log"
 * when it is null or empty), then the yyyy-MM-dd date plus ".txt". Any exception is printed and
 * swallowed, so logging never throws to the caller.
 */
package com.pelvador.logmanager;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志收集者
 */

class VHLogFileManager {

    public static void writeToStorage(String currTag, String content) {
        String logPath = getExternalPath(currTag);
        write(content, logPath);
    }

    private static String getExternalPath(String tag) {
        tag = (tag == null||"".equals(tag)) ? "log" : tag;
        return String.format("%s/%s/%s/%s",
                Environment.getExternalStorageDirectory(),
                "vhalltest",
                tag,
                getDate() + ".txt");
    }

    private static String getDate() {
        Date currDate = new Date();
        String format1 = "yyyy-MM-dd";
        SimpleDateFormat sdf1 = new SimpleDateFormat(format1);
        // Uses the default time zone, so a new file starts at local midnight.
        return sdf1.format(currDate);
    }

    private static String write(String content, String path) {
        String filePath = null;
        BufferedWriter bw = null;
        try {
            File file = new File(path);
            // Missing directories are created first. If creation fails, opening the stream below
            // throws and the catch handles it.
            if(!file.getParentFile().exists()){
                file.getParentFile().mkdirs();
            }
            // Append mode keeps earlier entries, and each entry is preceded by a line break.
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path,true)));
            bw.newLine();
            bw.write(content);
            filePath = file.getName();
            bw.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bw != null) {
                try {
                    // Closing again covers the path where an exception skipped the first close,
                    // and closing an already closed writer has no effect.
                    bw.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Holds the file name, or null on failure, and writeToStorage discards it.
        return filePath;
    }
}
