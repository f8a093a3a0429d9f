/*
 * Extracts a zip archive into a directory, and packs a list of files into a zip written to a
 * stream, both through a 2 KB buffer. unZip walks the entries in order, checks that each resolved
 * path stays inside the target directory, and then creates folders or copies file contents. toZip
 * writes each file as a flat entry named by its file name. Both report any failure as a
 * RuntimeException that wraps the cause, and both log the elapsed time on success.
 */
package com.obtato.zytg.utils.business;

import com.zy.core.utils.log.ZyLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * zip工具类
 */
public class ZipUtil {
    //缓冲区大小
    private static final int BUFFER_SIZE = 2 * 1024;

    /**
     * 解压zip到指定的路径
     *
     * @throws RuntimeException 解压失败会抛出运行时异常
     */
    public static void unZip(File zip, String unzipDirectory) throws RuntimeException {
        long start = System.currentTimeMillis();
        // A missing archive fails before anything is opened or written.
        if (!zip.exists()) {
            throw new RuntimeException(zip.getPath() + "所指文件不存在");
        }
        ZipFile zipFile = null;
        try {
            //创建ZIP实体并打开
            zipFile = new ZipFile(zip);
            //遍历ZIP中的文件条目
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                ZyLogger.i("解压" + entry.getName());
                //如果是文件夹，就创建个文件夹
                if (entry.isDirectory()) {
                    // Entry names are joined to the target path as given, so a name containing ..
                    // could point outside it. The check below runs before mkdirs, so nothing is
                    // created outside the directory.
                    String dirPath = unzipDirectory + "/" + entry.getName();
                    File dir = new File(dirPath);
                    checkInsideDirectory(dir, unzipDirectory);
                    dir.mkdirs();
                } else {
                    //如果是文件，就先创建一个文件，然后用io流把内容copy过去
                    File targetFile = new File(unzipDirectory + "/" + entry.getName());
                    checkInsideDirectory(targetFile, unzipDirectory);
                    //保证这个文件的父文件夹必须要存在
                    if (!targetFile.getParentFile().exists()) {
                        targetFile.getParentFile().mkdirs();
                    }
                    // createNewFile only makes sure the file exists. The FileOutputStream below
                    // truncates it, so a file already present is overwritten.
                    targetFile.createNewFile();
                    //将压缩文件内容写入到这个文件中
                    //关流顺序，先打开的后关闭
                    try (InputStream is = zipFile.getInputStream(entry);
                         FileOutputStream fos = new FileOutputStream(targetFile)) {
                        int len;
                        byte[] buf = new byte[BUFFER_SIZE];
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                    }
                }
            }
            long end = System.currentTimeMillis();
            ZyLogger.i("解压完成，耗时：" + (end - start) + " ms");
        } catch (Exception e) {
            // Any failure, including an entry rejected by checkInsideDirectory, stops extraction
            // there, and files written for earlier entries stay on disk.
            throw new RuntimeException("unzip error from ZipUtils", e);
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 防止条目路径跳出解压目录
     */
    private static void checkInsideDirectory(File target, String unzipDirectory) throws IOException {
        // Canonical paths resolve .. and symbolic links before the comparison. The separator
        // suffix matters: with base /data/out, the path /data/out2/a starts with /data/out but not
        // with /data/out/, so it is rejected, while the base itself is accepted by the equals
        // test.
        String base = new File(unzipDirectory).getCanonicalPath();
        String path = target.getCanonicalPath();
        if (!path.equals(base) && !path.startsWith(base + File.separator)) {
            throw new IOException("zip entry outside target directory: " + target.getPath());
        }
    }

    /**
     * 压缩文件列表到输出流
     */
    public static void toZip(List<File> srcFileList, OutputStream out) throws Exception {
        long start = System.currentTimeMillis();
        ZipOutputStream zipOut = null;
        try {
            zipOut = new ZipOutputStream(out);
            // Only the file name becomes the entry name, so folder structure is dropped. Two files
            // with the same name produce a duplicate entry, which ZipOutputStream rejects with a
            // ZipException that reaches the caller as a RuntimeException.
            for (File srcFile : srcFileList) {
                byte[] buf = new byte[BUFFER_SIZE];
                zipOut.putNextEntry(new ZipEntry(srcFile.getName()));
                int len;
                try (FileInputStream in = new FileInputStream(srcFile)) {
                    while ((len = in.read(buf)) != -1) {
                        zipOut.write(buf, 0, len);
                    }
                    zipOut.closeEntry();
                }
            }
            long end = System.currentTimeMillis();
            ZyLogger.i("压缩完成，耗时：" + (end - start) + " ms");
        } catch (Exception e) {
            throw new RuntimeException("zip error from ZipUtils", e);
        } finally {
            if (zipOut != null) {
                try {
                    // Closing the ZipOutputStream finishes the archive and also closes the
                    // caller's stream.
                    zipOut.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
