package com.obtato.zytg.utils.file;

import android.content.Context;

import com.zy.core.app.AppContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The app's cache folders and plain file helpers.
 */
public class FileUtils {

    private static final String ROOT = rootDir();

    /** Downloaded pdf and other files. */
    public static final String DOWNLOAD_DIR = ROOT + "download/";
    /** Saved and compressed pictures. */
    public static final String PICTURE = ROOT + "picture/";
    /** Local web packages and web cache. */
    public static final String WEB_CACHE_DIR = ROOT + "webcache/";
    /** Fonts the web pages load locally. */
    public static final String FONT_CACHE_DIR = ROOT + "font/";

    private static final String FONT_ASSET = "flutter_font.zip";

    private FileUtils() {
    }

    private static String rootDir() {
        File dir = null;
        try {
            Context context = AppContext.getContext();
            if (context != null) {
                dir = context.getExternalFilesDir(null);
                if (dir == null) {
                    dir = context.getFilesDir();
                }
            }
        } catch (Exception ignored) {
        }
        if (dir == null) {
            dir = new File(System.getProperty("java.io.tmpdir"), "zytg");
        }
        return dir.getAbsolutePath() + File.separator;
    }

    public static File getFileByPath(String path) {
        return path == null || path.trim().isEmpty() ? null : new File(path);
    }

    public static boolean isFileExists(String path) {
        File file = getFileByPath(path);
        return file != null && file.exists();
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean isDir(File file) {
        return file != null && file.exists() && file.isDirectory();
    }

    public static boolean delete(String path) {
        return delete(getFileByPath(path));
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            return deleteDir(file);
        }
        return file.delete();
    }

    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteDir(f);
                } else {
                    f.delete();
                }
            }
        }
        return dir.delete();
    }

    /** Empties the folder and keeps the folder itself. */
    public static void deleteFolderFile(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                delete(f);
            }
        }
    }

    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFileSize(f);
            }
        }
        return size;
    }

    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size <= 0) {
            return "0B";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format(size / 1024d) + "KB";
        } else if (size < 1073741824) {
            return df.format(size / 1048576d) + "MB";
        }
        return df.format(size / 1073741824d) + "GB";
    }

    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        int sep = path.lastIndexOf(File.separatorChar);
        return dot == -1 || sep >= dot ? "" : path.substring(dot + 1);
    }

    public static boolean createOrExistsDir(File dir) {
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    public static boolean createOrExistsFile(String path) {
        File file = getFileByPath(path);
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        if (!createOrExistsDir(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /** Makes the folder and returns the file in it (not created). */
    public static File createParentorFile(String dir, String name) {
        File parent = new File(dir);
        createOrExistsDir(parent);
        return new File(parent, name);
    }

    public static StringBuilder readFile(String path, String charsetName) {
        File file = getFileByPath(path);
        if (file == null || !file.isFile()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charsetName))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (sb.length() > 0) {
                    sb.append("\r\n");
                }
                sb.append(line);
            }
            return sb;
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeFile(String path, String content) {
        if (!createOrExistsFile(path)) {
            return false;
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(path, false), "UTF-8")) {
            writer.write(content == null ? "" : content);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Reads a file from the app's assets as text; null when it is missing. */
    public static String parseFile(String assetName) {
        try (InputStream in = AppContext.getContext().getAssets().open(assetName)) {
            return new String(readAll(in), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean copy(String src, String dest) {
        File from = getFileByPath(src);
        if (from == null || !from.isFile() || !createOrExistsFile(dest)) {
            return false;
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(dest)) {
            copyStream(in, out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String getFileMD5ToString(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Unpacks the zip file into the target folder. */
    public static void ZipUncompress(String zipPath, String targetDir) throws IOException {
        try (InputStream in = new FileInputStream(zipPath)) {
            unzip(in, targetDir);
        }
    }

    /** Unpacks the bundled web font archive into FONT_CACHE_DIR once. */
    public static void unZipFlutterFont(Context context) {
        File dir = new File(FONT_CACHE_DIR);
        String[] present = dir.list();
        if (present != null && present.length > 0) {
            return;
        }
        try (InputStream in = context.getAssets().open(FONT_ASSET)) {
            unzip(in, FONT_CACHE_DIR);
        } catch (IOException ignored) {
            // no bundled fonts
        }
    }

    private static void unzip(InputStream source, String targetDir) throws IOException {
        File target = new File(targetDir);
        createOrExistsDir(target);
        String targetPath = target.getCanonicalPath() + File.separator;
        try (ZipInputStream zip = new ZipInputStream(source)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                if (!out.getCanonicalPath().startsWith(targetPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    createOrExistsDir(out);
                } else {
                    createOrExistsDir(out.getParentFile());
                    try (OutputStream os = new FileOutputStream(out)) {
                        copyStream(zip, os);
                    }
                }
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
        copyStream(in, bos);
        return bos.toByteArray();
    }

    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
