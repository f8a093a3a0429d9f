package com.zy.core.event;

/**
 * Distinct codes for each kind of request the app starts, such as crop or scan.
 */
public enum RequestCode {
    /**
     * 裁切图片
     */
    ON_CROP,

    /**
     * 扫描二维码
     */
    ON_SCAN,

    /**
     * 选择文件
     */
    ON_FILE,

    /**
     * 相片选择器
     */
    MATISSE_MEDIA,

    /**
     * 申请权限
     */
    GET_CAMERA_PERMISSION,
    /**
     * 录像
     */
    REQ_TAKE_VIDEO,

    /**
     * 相机拍照
     */
    TAKE_PHOTO,

    /**
     * 相册选择
     */
    PICK_PHOTO

}
