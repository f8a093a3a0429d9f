/*
 * Reads a whole text file in a chosen charset and writes text as UTF-8, reporting failure as null
 * or false after printing the stack trace; it also extracts a name's extension.
 */
package com.obtato.zytg.dz.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Whole-file text reading and writing.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** The file's text, or null when it does not exist or cannot be read. */
    public static StringBuilder readFile(String filePath, String charsetName) {
        File file = new File(filePath);
        // Directories and missing paths both fail this test.
        if (!file.isFile()) return null;
        StringBuilder content = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charsetName))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Line endings are normalised: "a\nb\n" reads back as "a\r\nb", with no trailing
                // break.
                if (content.length() > 0) content.append("\r\n");
                content.append(line);
            }
            return content;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean writeFile(String filePath, String content) {
        File file = new File(filePath);
        File parent = file.getParentFile();
        // Missing parent folders are created; the stream then replaces any existing content.
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, false), "UTF-8")) {
            // Null content leaves an empty file.
            writer.write(content == null ? "" : content);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The text after the last '.' of the name, "" when there is none. */
    public static String getFileExtension(String filePath) {
        if (filePath == null) return "";
        int dot = filePath.lastIndexOf('.');
        int sep = filePath.lastIndexOf(File.separatorChar);
        // The check dot > sep ignores dots in folder names: "dir.v/file" gives "" while "a.tar.gz"
        // gives "gz".
        return dot > sep && dot >= 0 ? filePath.substring(dot + 1) : "";
    }
}
