/*
 * Fills MyPointsBinding from the inflated points layout. The public constructor has mapBindings
 * sort the tree into a 13-slot array by resource id, and the private one casts slots 1 to 12 to
 * their field types and passes them up in order. It then moves the root's tag from the layout
 * string to the binding itself and schedules a rebind, which only clears the dirty flag because no
 * data is bound.
 */
package com.obtato.zytg.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

/**
 * Binding of layout/activity_mypoints (tag "layout/activity_mypoints_0"). Slot 0 is the root; each id maps to its slot.
 */
public class MyPointsBindingImpl extends MyPointsBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Keys are view resource ids and values are slots in the array that mapBindings returns; slots 1
   * to 12 follow the superclass constructor's parameter order.
   */
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  private long dirtyFlags = -1;

  static {
    viewIdMap.put(R.id.back_iv, 1);
    viewIdMap.put(R.id.title_layout, 2);
    viewIdMap.put(R.id.right_tv, 3);
    viewIdMap.put(R.id.total_score_tv, 4);
    viewIdMap.put(R.id.no_expire_tips_view, 5);
    viewIdMap.put(R.id.expire_tips_layout, 6);
    viewIdMap.put(R.id.expire_info_view, 7);
    viewIdMap.put(R.id.near_expire_tv, 8);
    viewIdMap.put(R.id.lately_expire_tv, 9);
    viewIdMap.put(R.id.refresh_layout, 10);
    viewIdMap.put(R.id.points_recycler_view, 11);
    viewIdMap.put(R.id.empty_view, 12);
  }

  public MyPointsBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 13 slots hold the root at 0 plus twelve ids at 1 to 12; for example, R.id.empty_view lands
    // in slot 12 and becomes emptyView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includedLayouts, viewIdMap));
  }

  private MyPointsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view's real class in the layout, or construction throws
    // ClassCastException; a slot whose id was not found stays null, and so does its field.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[1]
        , (android.view.View) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.view.View) bindings[5]
        , (android.view.View) bindings[6]
        , (android.view.View) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[10]
        , (androidx.recyclerview.widget.RecyclerView) bindings[11]
        , (android.view.View) bindings[12]);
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
      // True from construction until the first executeBindings clears the flag, and true again
      // after every invalidateAll.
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
