/*
 * Stores string values on disk, one file per key inside a folder under the app's cache dir. get
 * returns one shared instance for each folder path, kept in a static map. Each key's file is named
 * from its hashCode. put, getAsString and remove lock on the instance, and write and read UTF-8
 * text. I/O errors are swallowed: a failed write is dropped and a failed read gives null.
 * getFormatSizeToMB only formats byte counts and does not touch the store.
 */
package com.obtato.zytg.utils.common;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * A small key/value store on disk, one file per key under the app's cache folder.
 */
public class ACache {

    /**
     * Keyed by absolute folder path; every context resolves to the same folder, so all callers
     * share one instance.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        // The result is ignored; put calls mkdirs again in case the folder was deleted since.
        dir.mkdirs();
    }

    public static ACache get(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), "ACache");
        // Guards the map so that two threads cannot create two instances for the same folder.
        synchronized (INSTANCES) {
            ACache cache = INSTANCES.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                INSTANCES.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    private File fileFor(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public synchronized void put(String key, String value) {
        if (key == null) {
            return;
        }
        // A null value removes the entry, so a later getAsString returns null.
        if (value == null) {
            remove(key);
            return;
        }
        dir.mkdirs();
        // Overwrites any earlier value for the key.
        try (OutputStream out = new FileOutputStream(fileFor(key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
    }

    public synchronized String getAsString(String key) {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length. The loop repeats because read may return
            // fewer bytes than asked, and it stops at end of stream, so only the bytes actually
            // read are decoded.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) != -1) {
                off += n;
            }
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        // False when no file exists for the key or it could not be deleted.
        return fileFor(key).delete();
    }

    /** A byte count as shown next to a file: KB below one MB, else MB. */
    public String getFormatSizeToMB(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // e.g. 1536 gives "1.50KB", and 3145728 gives "3.00MB".
        if (size < 1024L * 1024L) {
            return df.format(size / 1024d) + "KB";
        }
        return df.format(size / (1024d * 1024d)) + "MB";
    }
}
