/*
 * Each entry point pairs a request code with a lambda that calls the matching activity method.
 * check looks up the permission set for that code and either runs the lambda at once or stores it
 * as the single pending request and asks the system. When the answer comes back,
 * onRequestPermissionsResult runs the pending call only if its code matches. A denial is routed by
 * code to a never-ask dialog, or, for two media codes, to noMediaPermissionDeny. Only one request
 * is pending at a time: a new check that has to ask replaces any earlier pending call.
 */
package com.obtato.zytg.view.activity.base;

import android.Manifest;
import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Permission dispatching for PermissionCheckerActivity, in the form PermissionsDispatcher
 * generates: each xxxWithPermissionCheck runs xxx at once when the permissions are held, else
 * asks for them; onRequestPermissionsResult runs the pending call on a grant, or shows the
 * never-ask dialog when the user refused for good.
 */
final class PermissionRequester {
  /**
   * Permission groups shared by several request codes; permissionsFor maps each code to one of
   * them.
   */
  private static final String[] CAMERA = {Manifest.permission.CAMERA};
  private static final String[] MEDIA_IMAGES = {Manifest.permission.READ_MEDIA_IMAGES};
  private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
  private static final String[] NOTIFICATION = {Manifest.permission.POST_NOTIFICATIONS};
  private static final String[] RECORD_AUDIO = {Manifest.permission.RECORD_AUDIO};

  /**
   * Codes 0 to 16 are contiguous, and the range test in onRequestPermissionsResult relies on that,
   * so a new code must extend the range.
   */
  private static final int REQUEST_STARTPHOTOALBUM13 = 0;
  private static final int REQUEST_STARTPHOTOALBUM = 1;
  private static final int REQUEST_STARTCAMERA13 = 2;
  private static final int REQUEST_STARTCAMERA = 3;
  private static final int REQUEST_STARTVIDEO13 = 4;
  private static final int REQUEST_STARTVIDEO = 5;
  private static final int REQUEST_DOWNLOADFILE13 = 6;
  private static final int REQUEST_DOWNLOADFILE = 7;
  private static final int REQUEST_SHAREPERMISSION13 = 8;
  private static final int REQUEST_SHAREPERMISSION = 9;
  private static final int REQUEST_NOTIFICATIONPERMISSION = 10;
  private static final int REQUEST_STARTSCAN = 11;
  private static final int REQUEST_OPENSYSTEMPHOTO13 = 12;
  private static final int REQUEST_OPENSYSTEMPHOTO = 13;
  private static final int REQUEST_OPENMEDIACHOOSER13 = 14;
  private static final int REQUEST_OPENMEDIACHOOSER = 15;
  private static final int REQUEST_STARTRECORD = 16;

  /** The call waiting for the answer to the last request, with its arguments. */
  private static GrantableRequest pendingRequest;
  /**
   * -1 lies outside the code range, so no result matches while nothing is pending.
   */
  private static int pendingCode = -1;

  private PermissionRequester() {
  }

  /**
   * Codes not listed here, the camera, video, scan and media chooser ones, fall through to the
   * camera permission.
   */
  private static String[] permissionsFor(int requestCode) {
    switch (requestCode) {
      case REQUEST_STARTPHOTOALBUM13:
      case REQUEST_DOWNLOADFILE13:
      case REQUEST_SHAREPERMISSION13:
      case REQUEST_OPENSYSTEMPHOTO13:
        return MEDIA_IMAGES;
      case REQUEST_STARTPHOTOALBUM:
      case REQUEST_DOWNLOADFILE:
      case REQUEST_SHAREPERMISSION:
      case REQUEST_OPENSYSTEMPHOTO:
        return STORAGE;
      case REQUEST_NOTIFICATIONPERMISSION:
        return NOTIFICATION;
      case REQUEST_STARTRECORD:
        return RECORD_AUDIO;
      default:
        return CAMERA;
    }
  }

  private static void check(@NonNull PermissionCheckerActivity target, int requestCode, Call call) {
    String[] permissions = permissionsFor(requestCode);
    // When every permission in the set is already held, the call runs at once and nothing is
    // stored.
    if (PermissionUtils.hasSelfPermissions(target, permissions)) {
      call.run(target);
    } else {
      // The new request overwrites any earlier one, and its code is kept so a result for a
      // different code cannot trigger it.
      pendingRequest = new PendingRequest(target, call);
      pendingCode = requestCode;
      ActivityCompat.requestPermissions(target, permissions, requestCode);
    }
  }

  static void startPhotoAlbum13WithPermissionCheck(@NonNull PermissionCheckerActivity target, final int chooseCount, final int type) {
    // The lambda captures the arguments, so a deferred call runs later with the same values given
    // now.
    check(target, REQUEST_STARTPHOTOALBUM13, t -> t.startPhotoAlbum13(chooseCount, type));
  }

  static void startPhotoAlbumWithPermissionCheck(@NonNull PermissionCheckerActivity target, final int chooseCount, final int type) {
    check(target, REQUEST_STARTPHOTOALBUM, t -> t.startPhotoAlbum(chooseCount, type));
  }

  static void startCamera13WithPermissionCheck(@NonNull PermissionCheckerActivity target) {
    check(target, REQUEST_STARTCAMERA13, PermissionCheckerActivity::startCamera13);
  }

  static void startCameraWithPermissionCheck(@NonNull PermissionCheckerActivity target) {
    check(target, REQUEST_STARTCAMERA, PermissionCheckerActivity::startCamera);
  }

  static void startVideo13WithPermissionCheck(@NonNull PermissionCheckerActivity target) {
    check(target, REQUEST_STARTVIDEO13, PermissionCheckerActivity::startVideo13);
  }

  static void startVideoWithPermissionCheck(@NonNull PermissionCheckerActivity target) {
    check(target, REQUEST_STARTVIDEO, PermissionCheckerActivity::startVideo);
  }

  static void downloadFile13WithPermissionCheck(@NonNull PermissionCheckerActivity target) {
    check(target, REQUEST_DOWNLOADFILE13, PermissionCheckerActivity::downloadFile13);
  }

  static void downloadFileWithPermissionCheck(@NonNull PermissionCheckerActivity target) {
    check(target, REQUEST_DOWNLOADFILE, PermissionCheckerActivity::downloadFile);
  }

  static void sharePermission13WithPermissionCheck(@NonNull PermissionCheckerActivity target, final String shareTitle,
      final String sharePic, final boolean isUrl, final String filePath, final String shareContent) {
    check(target, REQUEST_SHAREPERMISSION13, t -> t.sharePermission13(shareTitle, sharePic, isUrl, filePath, shareContent));
  }

  static void sharePermissionWithPermissionCheck(@NonNull PermissionCheckerActivity target, final String shareTitle,
      final String sharePic, final boolean isUrl, final String filePath, final String shareContent) {
    check(target, REQUEST_SHAREPERMISSION, t -> t.sharePermission(shareTitle, sharePic, isUrl, filePath, shareContent));
  }

  static void notificationPermissionWithPermissionCheck(@NonNull PermissionCheckerActivity target, final Activity context) {
    check(target, REQUEST_NOTIFICATIONPERMISSION, t -> t.notificationPermission(context));
  }

  static void startScanWithPermissionCheck(@NonNull PermissionCheckerActivity target, final AppCompatActivity activity) {
    check(target, REQUEST_STARTSCAN, t -> t.startScan(activity));
  }

  static void openSystemPhoto13WithPermissionCheck(@NonNull PermissionCheckerActivity target) {
    check(target, REQUEST_OPENSYSTEMPHOTO13, PermissionCheckerActivity::openSystemPhoto13);
  }

  static void openSystemPhotoWithPermissionCheck(@NonNull PermissionCheckerActivity target) {
    check(target, REQUEST_OPENSYSTEMPHOTO, PermissionCheckerActivity::openSystemPhoto);
  }

  static void openMediaChooser13WithPermissionCheck(@NonNull PermissionCheckerActivity target) {
    check(target, REQUEST_OPENMEDIACHOOSER13, PermissionCheckerActivity::openMediaChooser13);
  }

  static void openMediaChooserWithPermissionCheck(@NonNull PermissionCheckerActivity target) {
    check(target, REQUEST_OPENMEDIACHOOSER, PermissionCheckerActivity::openMediaChooser);
  }

  static void startRecordWithPermissionCheck(@NonNull PermissionCheckerActivity target) {
    check(target, REQUEST_STARTRECORD, PermissionCheckerActivity::startRecord);
  }

  static void onRequestPermissionsResult(@NonNull PermissionCheckerActivity target, int requestCode, int[] grantResults) {
    // Results for codes outside 0..16 are ignored here.
    if (requestCode < REQUEST_STARTPHOTOALBUM13 || requestCode > REQUEST_STARTRECORD) {
      return;
    }
    // The pending state is cleared before acting, so a stored call runs at most once even if a
    // result for the same code arrives twice.
    GrantableRequest request = requestCode == pendingCode ? pendingRequest : null;
    pendingRequest = null;
    pendingCode = -1;
    // A grant needs every entry of grantResults granted; when the code does not match the stored
    // one, request is null and nothing runs.
    if (PermissionUtils.verifyPermissions(grantResults)) {
      if (request != null) {
        request.grant();
      }
    } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissionsFor(requestCode))) {
      onNeverAskAgain(target, requestCode);
    } else if (requestCode == REQUEST_STARTPHOTOALBUM13 || requestCode == REQUEST_OPENSYSTEMPHOTO13) {
      target.noMediaPermissionDeny();
    }
  }

  private static void onNeverAskAgain(PermissionCheckerActivity target, int requestCode) {
    // The dialog is chosen by request code, not by permission set: the media chooser codes ask for
    // the camera but get their own dialog.
    switch (requestCode) {
      case REQUEST_STARTPHOTOALBUM13:
      case REQUEST_DOWNLOADFILE13:
      case REQUEST_SHAREPERMISSION13:
      case REQUEST_OPENSYSTEMPHOTO13:
        target.openReadMediaStorageNeverAskDialog();
        break;
      case REQUEST_STARTPHOTOALBUM:
      case REQUEST_DOWNLOADFILE:
      case REQUEST_SHAREPERMISSION:
      case REQUEST_OPENSYSTEMPHOTO:
        target.openReadExternalStorageNeverAskDialog();
        break;
      case REQUEST_OPENMEDIACHOOSER13:
      case REQUEST_OPENMEDIACHOOSER:
        target.openCameraReadExternalStorageNeverAskDialog();
        break;
      case REQUEST_NOTIFICATIONPERMISSION:
        target.notificationNeverAsk();
        break;
      case REQUEST_STARTRECORD:
        target.openRecordNeverAskDialog();
        break;
      default:
        target.openCamreaNeverAskDialog();
        break;
    }
  }

  /**
   * One deferred activity method call with its arguments already bound.
   */
  private interface Call {
    void run(PermissionCheckerActivity target);
  }

  private static final class PendingRequest implements GrantableRequest {
    /**
     * Held weakly so a pending request does not keep a finished activity alive; grant does nothing
     * once the activity is gone.
     */
    private final WeakReference<PermissionCheckerActivity> weakTarget;
    private final Call call;

    private PendingRequest(@NonNull PermissionCheckerActivity target, Call call) {
      this.weakTarget = new WeakReference<>(target);
      this.call = call;
    }

    @Override
    public void proceed() {
      // proceed and grant both run the call; cancel drops it.
      grant();
    }

    @Override
    public void cancel() {
    }

    @Override
    public void grant() {
      PermissionCheckerActivity target = weakTarget.get();
      if (target != null) {
        call.run(target);
      }
    }
  }
}
