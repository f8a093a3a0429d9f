package com.obtato.zytg.utils.download;

import com.obtato.zytg.utils.file.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Where downloaded files and saved pictures are kept.
 */
public class FileStoragetManager {

    private static final FileStoragetManager INSTANCE = new FileStoragetManager();

    public static FileStoragetManager getInstance() {
        return INSTANCE;
    }

    /** The download file of this name, created empty when it does not exist yet. */
    public File getFileByName(String name) {
        File file = FileUtils.createParentorFile(FileUtils.DOWNLOAD_DIR, name);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException ignored) {
            }
        }
        return file;
    }

    /** A file of this name among the saved pictures (the folder is made; the file is not). */
    public File getLocalFileByName(String name) {
        return FileUtils.createParentorFile(FileUtils.PICTURE, name);
    }
}
