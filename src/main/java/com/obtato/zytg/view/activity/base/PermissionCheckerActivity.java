/*
 * Base activity that puts permission checks in front of media actions: picking photos from a
 * gallery or the system picker, taking photos and videos, scanning codes, sharing, downloading,
 * recording audio and asking for notification access. Most public entry points read the current
 * permission state for the running API level (READ_MEDIA_IMAGES from Android 13, the external
 * storage pair below it), hand the action to PermissionRequester, and show a top-aligned
 * explanation dialog when access is missing; onRequestPermissionsResult forwards the outcome and
 * dismisses that dialog. Results come back through onActivityResult or the PictureSelector
 * callback and go to listeners looked up in CallbackRegistry, either by a caller-supplied key or
 * by a default request code. Never-ask handlers open a dialog whose confirm button leads to the
 * app's system settings page, and the compress overloads adapt ImageCompressor callbacks to
 * CompressListener.
 */
package com.obtato.zytg.view.activity.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.ImageCompressor;
import com.obtato.zytg.utils.business.ShareUtil;
import com.obtato.zytg.utils.camera.CameraHandler;
import com.obtato.zytg.utils.camera.CameraImageBean;
import com.obtato.zytg.utils.camera.ZyCamera;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.file.FileUtils;
import com.obtato.zytg.utils.glide.GlideEngine;
import com.obtato.zytg.view.activity.person.ScanCodeActivity;
import com.obtato.zytg.view.widget.scan.ScanLauncher;
import com.zy.core.app.AppContext;
import com.zy.core.event.Callback2;
import com.zy.core.event.CallbackRegistry;
import com.zy.core.event.RequestCode;
import com.zy.core.utils.dimen.SizeUtils;
import com.zy.core.utils.mmap.MmkvUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionUtils;

/**
 * Abstract base for activities that need gated media actions; subclasses inherit the permission
 * entry points and override the empty hooks (downloadFile, downloadFile13, noMediaPermissionDeny,
 * notificationPermission, startRecord) to supply real behaviour.
 */
public abstract class PermissionCheckerActivity extends AppCompatActivity {

    /**
     * The permission state is read before PermissionRequester is called, so the explanation dialog
     * reflects access as it stood when the user tapped, and it is shown only when access is
     * missing. chooseCount and type pass through unchanged to openPictureSelector.
     */
    public void startPhotoAlbumPermissions(int chooseCount,int type) {
        boolean isHasPermission;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            isHasPermission = PermissionUtils.hasSelfPermissions(this, PERMISSION_STARTPHOTOALBUM13);
            PermissionRequester.startPhotoAlbum13WithPermissionCheck(this,chooseCount,type);
        }else {
            isHasPermission = PermissionUtils.hasSelfPermissions(this, PERMISSION_STARTPHOTOALBUM);
            PermissionRequester.startPhotoAlbumWithPermissionCheck(this,chooseCount,type);
        }
        if (!isHasPermission){
            // The dialog is kept in the dialog field, so onRequestPermissionsResult can close it
            // once the system prompt has been answered.
            showSimpleDialog(getString(R.string.sav_tip), getString(R.string.sav_content_t), this);
        }
    }

    // 拍照
    public void startCameraWithCheckPermissions() {
        // Only CAMERA is checked here on every API level; the 13 and pre-13 branches differ only
        // in which PermissionRequester entry point they call.
        boolean isHasPermission;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            isHasPermission =  PermissionUtils.hasSelfPermissions(this, PERMISSION_STARTCAMERA13);
            PermissionRequester.startCamera13WithPermissionCheck(this);
        }else {
            isHasPermission = PermissionUtils.hasSelfPermissions(this, PERMISSION_STARTCAMERA);
            PermissionRequester.startCameraWithPermissionCheck(this);
        }
        if (!isHasPermission){
            showSimpleDialog(getString(R.string.cam_tip), getString(R.string.cam_content), this);
        }
    }

    // 拍摄视频
    public void startVideoWithCheckPermissions() {
        // Uses the same CAMERA-only arrays as photo capture, but its dialog text differs and the
        // granted action records video through ZyCamera.
        boolean isHasPermission;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            isHasPermission = PermissionUtils.hasSelfPermissions(this, PERMISSION_STARTCAMERA13);
            PermissionRequester.startVideo13WithPermissionCheck(this);
        }else {
            isHasPermission = PermissionUtils.hasSelfPermissions(this, PERMISSION_STARTCAMERA);
            PermissionRequester.startVideoWithPermissionCheck(this);
        }
        if (!isHasPermission){
            showSimpleDialog(getString(R.string.cam_tip), getString(R.string.cam_content_t), this);
        }
    }

    // 存储和相机
    void openNeverAskDialog() {
        // The message is a fixed prefix joined to the shared never-ask string resource; each
        // never-ask variant below differs only in that prefix.
        openNeverAskDialog("存储权限和相机" + getString(R.string.str_neverask));
    }

    // 相机和存储
    void openCameraReadExternalStorageNeverAskDialog() {
        openNeverAskDialog("相机和存储" + getString(R.string.str_neverask));
    }

    /**
     * Downloads check the media or storage permission for the API level; the granted targets
     * downloadFile and downloadFile13 are empty here, so a subclass must override them for
     * anything to happen.
     */
    public void requestDownloadPermission() {
        boolean isHasPermission ;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            isHasPermission = PermissionUtils.hasSelfPermissions(this, PERMISSION_FILEBROWSER13);
            PermissionRequester.downloadFile13WithPermissionCheck(this);
        }else {
            isHasPermission = PermissionUtils.hasSelfPermissions(this, PERMISSION_FILEBROWSER);
            PermissionRequester.downloadFileWithPermissionCheck(this);
        }
        if (!isHasPermission){
            showSimpleDialog(getString(R.string.sav_tip), getString(R.string.save_content_t), this);
        }
    }

    public void downloadFile() {
    }

    public void downloadFile13() {
    }

    // 权限校验
    public void realSharePermission(String shareTitle, String sharePic, boolean isUrl, String filePath, String shareContent) {
        // All five share arguments are forwarded untouched to the PermissionRequester entry point
        // and then on to ShareUtil.shareDiagnose once access is granted.
        boolean isHasPermission;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            isHasPermission = PermissionUtils.hasSelfPermissions(this, PERMISSION_FILEBROWSER13);
            PermissionRequester.sharePermission13WithPermissionCheck(this,shareTitle, sharePic, isUrl, filePath, shareContent);
        }else {
            isHasPermission = PermissionUtils.hasSelfPermissions(this, PERMISSION_FILEBROWSER);
            PermissionRequester.sharePermissionWithPermissionCheck(this,shareTitle, sharePic, isUrl, filePath, shareContent);
        }
        if (!isHasPermission){
            showSimpleDialog(getString(R.string.sav_tip), getString(R.string.share_content_t), this);
        }
    }

    // 分享
    public void sharePermission(String shareTitle, String sharePic, boolean isUrl, String filePath, String shareContent) {
        // sharePermission and sharePermission13 do the same thing; two names exist only so each
        // API branch has its own target.
        ShareUtil.shareDiagnose(this, shareTitle, sharePic, isUrl, filePath, shareContent);
    }

    // 分享
    public void sharePermission13(String shareTitle, String sharePic, boolean isUrl, String filePath, String shareContent) {
        ShareUtil.shareDiagnose(this, shareTitle, sharePic, isUrl, filePath, shareContent);
    }

    // 存储
    public void openReadExternalStorageNeverAskDialog() {
        openNeverAskDialog("存储" + getString(R.string.str_neverask));
    }

    // 存储
    public void openReadMediaStorageNeverAskDialog() {
        openNeverAskDialog("存储" + getString(R.string.str_neverask));
    }

    public void noMediaPermissionDeny() {
    }

    void openCamreaNeverAskDialog() {
        openNeverAskDialog("相机" + getString(R.string.str_neverask));
    }

    /**
     * Every callback has an empty default body, so a subclass overrides only the single or
     * multiple outcomes it cares about.
     */
    public abstract static class CompressListener {
        /**
         * Triggered when the single image compression is successful
         *
         * @param file compressed file
         */
        public void onSingleSuccess(File file) {
        }

        /**
         * Triggered when the compression of multiple images is successful
         *
         * @param files list of files that are successfully compressed
         */
        public void onMultipleSuccess(List<File> files) {
        }

        /**
         * Triggered when the single image compression is failed
         *
         * @param file file that failed to compress
         */
        public void onSingleError(File file) {
        }

        /**
         * Triggered when the compression of multiple images is failed
         *
         * @param files list of files that were not successfully compressed
         */
        public void onMultipleError(List<File> files) {
        }

    }

    /**
     * Permission sets behind each action. The *13 arrays name READ_MEDIA_IMAGES for Android 13 and
     * above; the others name the legacy read and write external storage pair. Camera and scan
     * actions ask for CAMERA alone on every level.
     */
    private static final String[] PERMISSION_RECORD_AUDIO = {Manifest.permission.RECORD_AUDIO};
    private static final String[] PERMISSION_STARTSCAN = {Manifest.permission.CAMERA};
    private static final String[] PERMISSION_STARTCAMERA13 = {Manifest.permission.CAMERA};
    private static final String[] PERMISSION_STARTCAMERA = {Manifest.permission.CAMERA};
    private static final String[] PERMISSION_STARTPHOTOALBUM13 = {Manifest.permission.READ_MEDIA_IMAGES};
    private static final String[] PERMISSION_STARTPHOTOALBUM = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] PERMISSION_FILEBROWSER13 = {Manifest.permission.READ_MEDIA_IMAGES};
    private static final String[] PERMISSION_FILEBROWSER = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * startPhotoAlbum and startPhotoAlbum13 both open the same picker, so the API-level split
     * matters only for which permissions are requested.
     */
    void startPhotoAlbum(int chooseCount,int type) {
        openPictureSelector(chooseCount,type);
    }

    void startPhotoAlbum13(int chooseCount,int type) {
        openPictureSelector(chooseCount,type);
    }
    /**
     * Photo capture goes through CameraHandler and video capture through ZyCamera; each pair below
     * behaves the same on both API branches.
     */
    void startCamera() {
        CameraHandler.takePhoto(this);
    }
    void startCamera13() {
        CameraHandler.takePhoto(this);
    }

    void startVideo() {
        ZyCamera.takeVideo(this);
    }
    void startVideo13() {
        ZyCamera.takeVideo(this);
    }


    /**
     * These are mutable statics; openPictureSelector compares its type argument against IMAGETYPE
     * alone, so FILETYPE or any other value opens all media kinds.
     */
    public static int IMAGETYPE =  1;
    public static int FILETYPE =  2;

    protected String FILE_TYPE_IMAGE = "image/*";
    protected String FILE_TYPE_AUDIO = "audio/*";
    protected String FILE_TYPE_VIDEO = "video/*";
    protected String FILE_TYPE_VIDEO_AND_IMAGE = "video/*;image/*";
    protected String FILE_TYPE_ALL = "*/*";

    /**
     * Although named as a chooser, both variants start camera photo capture through
     * CameraHandler.takePhoto.
     */
    void openMediaChooser() {
        CameraHandler.takePhoto(this);
    }

    void openMediaChooser13() {
        CameraHandler.takePhoto(this);
    }

    /**
     * POST_NOTIFICATIONS only exists as a runtime permission from Android 13, which is why
     * applyNotificationPermission uses it only on that level and above.
     */
    protected static final String[] ANDROLID13_NOTIFICATIONPERMISSION = {Manifest.permission.POST_NOTIFICATIONS};

    /**
     * Holds only the latest dialog built by showSimpleDialog; the never-ask dialogs are not stored
     * here, so onRequestPermissionsResult never dismisses them.
     */
    private AlertDialog dialog;
    /**
     * The dialog cannot be cancelled with back or an outside tap, so the user must pick a button.
     * Inside each onClick the dialog parameter shadows the field of the same name, and both
     * buttons report the click to the Sensors analytics helper.
     */
    private void openNeverAskDialog(String txt) {
        new AlertDialog.Builder(this)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // Builds a package:<name> Uri, the form the application details settings
                        // screen expects for choosing which app to show.
                        Uri uri = Uri.fromParts("package", AppContext.getContext().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setCancelable(false)
                .setMessage(txt).show();
    }

    /**
     * MMKV key for a one-time flag that reads true until the notification never-ask dialog has
     * been shown once, and false after that.
     */
    private String POST_NOTIFICATIONS_KV = "POST_NOTIFICATIONS_KV";

    // 通知权限被拒，只提示一次
    void notificationNeverAsk() {
        // The decode default of true means the first denial, with nothing stored yet, shows the
        // dialog; the flag is written false before the dialog opens, so later denials stay silent.
        if (MmkvUtils.getInstance().decode(POST_NOTIFICATIONS_KV, true)) {
            MmkvUtils.getInstance().encode(POST_NOTIFICATIONS_KV, false);
            openNeverAskDialog("通知栏" + getString(R.string.not_neverask));
        }
    }

    void notificationPermission(Activity context){}
    /**
     * Does nothing below Android 13. On 13 and above the explanation dialog appears only when
     * notifications are not granted and the one-time flag is still true, that is, before
     * notificationNeverAsk has run.
     */
    public void applyNotificationPermission(Activity context){
        // 权限申请
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            PermissionRequester.notificationPermissionWithPermissionCheck(this,context);
            boolean isFirstNotForce = MmkvUtils.getInstance().decode(POST_NOTIFICATIONS_KV, true);
            boolean isHasPermission = PermissionUtils.hasSelfPermissions(context, ANDROLID13_NOTIFICATIONPERMISSION);
            if (!isHasPermission && isFirstNotForce){
                showSimpleDialog(getString(R.string.notyf_tip), getString(R.string.not_content_t), this);
            }
        }

    }

    void startRecord(){

    }
    /**
     * The callback key is stored before the request so startScan can pass it to the scanner
     * screen. Permission is read after the request call, unlike the photo and camera entry points.
     */
    public void startScanWithCheckPermissions(AppCompatActivity activity,String callBack) {
        this.scanCallBackKey = callBack;
        PermissionRequester.startScanWithPermissionCheck(this,activity);
        boolean isHasPermission = PermissionUtils.hasSelfPermissions(this, PERMISSION_STARTSCAN);
        if (!isHasPermission){
            showSimpleDialog(getString(R.string.cam_tip), getString(R.string.cam_content), this);
        }
    }

    private String scanCallBackKey;

    /**
     * The configured scanner opens ScanCodeActivity with scanCallBackKey, which stays null if
     * startScanWithCheckPermissions was never called first. The scan area is 287 dp wide, shifted
     * 100 dp up, and dp values go through SizeUtils.dp2px so the size holds across screen
     * densities.
     */
    void startScan(AppCompatActivity activity) {

        // 扫一扫，配置扫描参数
        ScanLauncher.createModel(this)
                .setPlayAudio(false)//扫描成功是否播放声音
                .setAudioId(R.raw.beep)//播放的声音文件
                .setScanSize(SizeUtils.dp2px(this,287), 0, SizeUtils.dp2px(this,-100))//扫描区域大小，x轴偏移量，y轴偏移量
                .setShowFrame(true)//显示扫描边框
                .setFrameColor(R.color.white)//边框颜色
                .setFrameRaduis(0)//边框转角弧度
                .setFrameWith(4)//边框宽度
                .setFrameLenth(20)//边框转角长度
                .setShowShadow(true)//显示区域外的阴影颜色
                .setShaowColor(R.color.black_tran90)//阴影颜色
                .setScanMode(0)//扫描样式
                .setScanDuration(3000)//扫描时间
                .setScanBitmapId(R.mipmap.scan_wechatline).buidler()//扫描线需要的图片
                .startScanActivity(ScanCodeActivity.class,scanCallBackKey);
    }

    /**
     * The outcome is sent to PermissionRequester first, which picks the granted, denied or
     * never-ask path, and then the explanation dialog is closed whatever the result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionRequester.onRequestPermissionsResult(this, requestCode, grantResults);
        if (dialog != null){
            dialog.dismiss();
        }
    }

    /**
     * Each call replaces the dialog field, so when two explanations overlap only the later one can
     * be closed from onRequestPermissionsResult or the picker's onDismiss. The context may belong
     * to a picker fragment, while the layout is always inflated from this activity.
     */
    protected void showSimpleDialog(String title, String content, Context context) {
        dialog = new AlertDialog.Builder(context,R.style.theme_bg_dialog).create();
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_sim,null);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;  //设置对话框置顶显示
            // With TOP gravity, y is the offset down from the top edge, so the dialog sits 40 dp
            // below the top of the screen.
            params.y = SizeUtils.dp2px(40);  //设置y坐标
            window.setAttributes(params);
        }
        dialog.setCancelable(true);
        dialog.show();
        // setContentView comes after show() so the custom layout replaces the default alert
        // content that the dialog installs when first shown.
        dialog.setContentView(contentView);

        TextView titleTv = contentView.findViewById(R.id.title_tv);
        TextView contentTv = contentView.findViewById(R.id.content_tv);
        // An empty title or content leaves the text from the dialog_sim layout in place instead of
        // clearing it.
        if (!CheckUtil.isEmpty(title)){
            titleTv.setText(title);
        }
        if (!CheckUtil.isEmpty(content)){
            contentTv.setText(content);
        }
    }

    /**
     * Routing key for photo results, set by startSystemPhoto and openMediaChooserWithPermission
     * and read in onActivityResult. It is never cleared, so a key from an earlier call still
     * applies to later results; null or empty falls back to the PICK_PHOTO or TAKE_PHOTO registry
     * entry.
     */
    private String imageCallBackKey;
    // 打开系统图库
    public void startSystemPhoto(String callBack) {
        // Uses the same media or storage permissions as the gallery picker, but the granted action
        // opens the system image picker through CameraHandler.pickPhoto instead of
        // PictureSelector.
        boolean isHasPermission;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            isHasPermission = PermissionUtils.hasSelfPermissions(this, PERMISSION_STARTPHOTOALBUM13);
            PermissionRequester.openSystemPhoto13WithPermissionCheck(this);
        }else {
            isHasPermission = PermissionUtils.hasSelfPermissions(this, PERMISSION_STARTPHOTOALBUM);
            PermissionRequester.openSystemPhotoWithPermissionCheck(this);
        }
        if (!isHasPermission){
            showSimpleDialog(getString(R.string.sav_tip), getString(R.string.sav_content_t), this);
        }
        this.imageCallBackKey = callBack;
    }

    // 打开系统图库
    void openSystemPhoto() {
        CameraHandler.pickPhoto(PermissionCheckerActivity.this);
    }

    void openSystemPhoto13() {
        CameraHandler.pickPhoto(PermissionCheckerActivity.this);
    }



    /**
     * The key is stored before the request, unlike startSystemPhoto, which stores it after. Only
     * CAMERA is checked because the granted action starts camera capture.
     */
    public void openMediaChooserWithPermission(String callBack) {
        this.imageCallBackKey = callBack;
        boolean isHasPermission;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            isHasPermission = PermissionUtils.hasSelfPermissions(this, PERMISSION_STARTCAMERA13);
            PermissionRequester.openMediaChooser13WithPermissionCheck(this);
        }else {
            isHasPermission = PermissionUtils.hasSelfPermissions(this, PERMISSION_STARTCAMERA);
            PermissionRequester.openMediaChooserWithPermissionCheck(this);
        }
        if (!isHasPermission){
            showSimpleDialog(getString(R.string.cam_tip), getString(R.string.cam_content), this);
        }
    }

    // 录音
    public void openAudio() {
        // Audio permission is the same on every API level, so there is no version branch; the
        // granted target startRecord is empty here and is left for subclasses.
        boolean isHasPermission = PermissionUtils.hasSelfPermissions(this, PERMISSION_RECORD_AUDIO);
        PermissionRequester.startRecordWithPermissionCheck(this);
        if (!isHasPermission){
            showSimpleDialog(getString(R.string.str_record), getString(R.string.str_record_content), this);
        }
    }

    // 录音被拒
    void openRecordNeverAskDialog() {
        openNeverAskDialog("录音" + getString(R.string.str_neverask));
    }

    /**
     * A non-positive chooseCount is treated as 9, so 0 or -1 allows nine picks while 3 allows
     * three. Any exception thrown while building or launching the picker is caught and dropped, so
     * a failure leaves no result and calls no callback.
     */
    private void openPictureSelector(int chooseCount,int type) {
        try {
            if (chooseCount <= 0){
                chooseCount = 9;
            }
            PictureSelector.create(this)
                    .openGallery(type != IMAGETYPE ? SelectMimeType.ofAll() : SelectMimeType.ofImage())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setMaxSelectNum(chooseCount)
                    .isDisplayCamera(true)
                    .setPermissionDescriptionListener(new OnPermissionDescriptionListener() {
                        @Override
                        public void onPermissionDescription(Fragment fragment, String[] permissionArray) {
                            // The picker calls this when it needs to explain its own permission
                            // request; the fragment's context is used so the dialog belongs to the
                            // picker's screen.
                            showSimpleDialog(getString(R.string.cam_tip), getString(R.string.cam_content), fragment.getContext());
                        }

                        @Override
                        public void onDismiss(Fragment fragment) {
                            if (dialog != null){
                                dialog.dismiss();
                            }
                        }
                    })
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            // Picker results always go to the MATISSE_MEDIA listener, whatever key
                            // the caller set; with no listener registered, the selection is
                            // dropped.
                            Callback2 listener = CallbackRegistry.getInstance().get(RequestCode.MATISSE_MEDIA);
                            if (listener == null) {
                                return;
                            }
                            List<Uri> list = new ArrayList<>();
                            for (LocalMedia media : result) {
                                list.add(Uri.fromFile(FileUtils.getFileByPath(media.getRealPath())));
                            }
                            listener.executeCallback(list);
                        }
                        @Override
                        public void onCancel() {
                        }
                    });

        } catch (Exception e) {
        }
    }
    public boolean isCompress = true;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not examined; each branch relies on its own guard instead, such as a null
        // Intent, an empty cursor or a zero-length file.
        switch (requestCode) {
            case 665:
                if (data != null) {
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // Queries the DATA column of the returned content Uri to turn it into a
                    // filesystem path; a null cursor, a missing column or an empty result ends
                    // handling with no callback.
                    Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
                    if (actualimagecursor == null) {
                        return;
                    }
                    int actual_image_column_index = actualimagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (actual_image_column_index < 0 || !actualimagecursor.moveToFirst()) {
                        return;
                    }
                    String img_path = actualimagecursor.getString(actual_image_column_index);
                    Callback2 listener;
                    if (TextUtils.isEmpty(imageCallBackKey)) {
                        listener = CallbackRegistry.getInstance().get(RequestCode.PICK_PHOTO);
                    } else {
                        listener = CallbackRegistry.getInstance().get(imageCallBackKey);
                    }
                    if (listener == null || TextUtils.isEmpty(img_path)) {
                        return;
                    }
                    // The listener gets a Uri parsed from a bare path, so /storage/x/a.jpg yields
                    // a Uri with no scheme and a path of /storage/x/a.jpg, not a content or file
                    // Uri.
                    listener.executeCallback(Uri.parse(img_path));
                }
                break;
            case 664:
                // The capture target Uri is read from the CameraImageBean singleton, not from the
                // Intent, so this branch still runs when data is null.
                CameraImageBean bean = CameraImageBean.getInstance();
                Uri uri = bean.getPath();
                File file = FileUtils.getFileByPath(uri.getPath());
                // A zero length, which File.length also reports for a file that does not exist,
                // means no photo was written, so no callback is made.
                if (file.length() == 0){
                    return;
                }
                Callback2 listener2;
                if (TextUtils.isEmpty(imageCallBackKey)) {
                    listener2 = CallbackRegistry.getInstance().get(RequestCode.TAKE_PHOTO);
                } else {
                    listener2 = CallbackRegistry.getInstance().get(imageCallBackKey);
                }
                if (listener2 != null) {
                    listener2.executeCallback(uri);
                }
                break;
            // The video location comes from the static ZyCamera.videoPath; the returned Intent
            // only decides whether the callback runs.
            case 670:
                if (data != null) {
                    Callback2 videoListener = CallbackRegistry.getInstance().get(RequestCode.REQ_TAKE_VIDEO);
                    if (videoListener != null) {
                        videoListener.executeCallback(ZyCamera.videoPath);
                    }
                }
                break;
            // The chosen document's Uri from the returned Intent is passed to the ON_FILE listener
            // unchanged; a null Intent or a missing listener skips it.
            case 668:
                Callback2 pdfListener = CallbackRegistry.getInstance().get(RequestCode.ON_FILE);
                if (pdfListener != null && data != null) {
                    pdfListener.executeCallback(data.getData());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Adapts the single-image compressor callbacks to CompressListener's single variants; the
     * caller must pass a non-null callback, since it is called without a check.
     */
    public void compress(Uri uri,CompressListener callback){
        ImageCompressor.compressImage(this, uri, new ImageCompressor.SingleCompressCallback() {

            @Override
            public void onSuccess(File file) {
                callback.onSingleSuccess(file);
            }

            @Override
            public void onError(File file) {
                callback.onSingleError(file);
            }

        });
    }

    /**
     * Same adapter for a batch: success and error each report a list of files through the multiple
     * variants of CompressListener.
     */
    public void compress(List<Uri> uris,CompressListener callback){
        ImageCompressor.compressImages(this, uris, new ImageCompressor.CompressCallback() {
            @Override
            public void onSuccess(List<File> files) {
                callback.onMultipleSuccess(files);
            }

            @Override
            public void onError(List<File> files) {
                callback.onMultipleError(files);
            }

        });
    }
}
