/*
 * Builds PermissionManageBinding from the inflated privacy layout. mapBindings sorts nine ids into
 * slots 1 to 9. The private constructor casts them and passes them up in that order, then swaps
 * the root's layout tag for this binding and schedules a rebind. Nothing is bound to data, so each
 * rebind just clears the dirty flag.
 */
package com.obtato.zytg.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

/**
 * Binding of layout/activity_privacy_manager (tag "layout/activity_privacy_manager_0"). Slot 0 is the root; each id maps to its slot.
 */
public class PermissionManageBindingImpl extends PermissionManageBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  private long dirtyFlags = -1;

  static {
    // After the back button in slot 1, slots alternate row then status for each permission: camera
    // 2–3, microphone 4–5, notification 6–7, storage 8–9.
    viewIdMap.put(R.id.back_button, 1);
    viewIdMap.put(R.id.camera_permission_layout, 2);
    viewIdMap.put(R.id.camera_status_text, 3);
    viewIdMap.put(R.id.microphone_permission_layout, 4);
    viewIdMap.put(R.id.microphone_status_text, 5);
    viewIdMap.put(R.id.notification_layout, 6);
    viewIdMap.put(R.id.notification_status_text, 7);
    viewIdMap.put(R.id.storage_permission_layout, 8);
    viewIdMap.put(R.id.storage_status_text, 9);
  }

  public PermissionManageBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 10 slots cover the root at 0 plus ids 1 to 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewIdMap));
  }

  private PermissionManageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The rows and the back button are cast to View, so any view class fits; the status texts must
    // be TextView, or construction throws ClassCastException.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[1]
        , (android.view.View) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.view.View) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.view.View) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.view.View) bindings[8]
        , (android.widget.TextView) bindings[9]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }
}
