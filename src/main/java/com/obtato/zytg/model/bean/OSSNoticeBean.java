/*
 * Read-only file record: an int upload flag, a file name, a file type and a file string.
 */
package com.obtato.zytg.model.bean;

public class OSSNoticeBean {

    private int upload;

    private String fileName;

    private String fileType;

    private String file;

    public int getUpload() {
        return upload;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFile() {
        return file;
    }
}
