/*
 * Holds distinct integer request codes for photo taking, photo picking, scanning, file, picker and
 * video actions; ZyCamera passes TAKE_VIDEO to startActivityForResult so the returning result can
 * be matched.
 */
package com.obtato.zytg.utils.camera;

public class RequestCodes {

    /**
     * 表示点击 拍照的返回码
     */
    public static final int TAKE_PHOTO = 664;

    /**
     * 表示点击 拿手机中挑选的返回结果
     */
    public static final int PICK_PHOTO = 665;

    /**
     * 表示点击扫描的返回码
     */
    public static final int SCAN = 667;

    /**
     * 表示点击THE BOX的返回码
     */
    public static final int RETURN_FILE = 668;

    /**
     * 表示点击matisse的返回码
     */
    public static final int MATISSE_RESULT_CODE = 669;
    /**
     *
     * 拍视频
     */
    public static final int TAKE_VIDEO = 670;


}
