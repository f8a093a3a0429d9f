/*
 * Holds nine views of the privacy and permissions screen as public final fields: a back button,
 * and for each of camera, microphone, notification and storage, a row view plus a TextView for its
 * status. The constructor assigns each field once from its argument in declaration order, so the
 * fields stay fixed for the binding's life.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_privacy_manager, the privacy and permissions screen (PrivacyManagerActivity).
 * The subclass passes the views in constructor order.
 */
public abstract class PermissionManageBinding extends ViewDataBinding {

  public final android.view.View backButton;
  /**
   * Each row is typed only as View, so only View methods such as click listeners and visibility
   * are available without a cast; the status texts are TextView so their text can be set.
   */
  public final android.view.View cameraPermissionLayout;
  public final android.widget.TextView cameraStatusText;
  public final android.view.View microphonePermissionLayout;
  public final android.widget.TextView microphoneStatusText;
  public final android.view.View notificationLayout;
  public final android.widget.TextView notificationStatusText;
  public final android.view.View storagePermissionLayout;
  public final android.widget.TextView storageStatusText;

  protected PermissionManageBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.view.View backButton
      , android.view.View cameraPermissionLayout
      , android.widget.TextView cameraStatusText
      , android.view.View microphonePermissionLayout
      , android.widget.TextView microphoneStatusText
      , android.view.View notificationLayout
      , android.widget.TextView notificationStatusText
      , android.view.View storagePermissionLayout
      , android.widget.TextView storageStatusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.cameraPermissionLayout = cameraPermissionLayout;
    this.cameraStatusText = cameraStatusText;
    this.microphonePermissionLayout = microphonePermissionLayout;
    this.microphoneStatusText = microphoneStatusText;
    this.notificationLayout = notificationLayout;
    this.notificationStatusText = notificationStatusText;
    this.storagePermissionLayout = storagePermissionLayout;
    this.storageStatusText = storageStatusText;
  }
}
