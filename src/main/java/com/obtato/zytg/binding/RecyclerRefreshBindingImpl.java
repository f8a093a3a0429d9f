/*
 * Builds the refreshable-list binding. mapBindings collects the root and three views tagged by id.
 * The private constructor casts them into RecyclerRefreshBinding and reuses slot 0 as the
 * rootLayout field. It then clears the root's tag, attaches itself to the root and queues a
 * rebind. With no variables, a rebind only clears the dirty flag.
 */
package com.obtato.zytg.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

/**
 * Binding of layout/fragment_refresh_recyclerview (tag "layout/fragment_refresh_recyclerview_0"). Slot 0 is the root; each id maps to its slot.
 */
public class RecyclerRefreshBindingImpl extends RecyclerRefreshBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  /**
   * Starts at -1, so the binding counts as pending before invalidateAll narrows the flag to 1.
   */
  private long dirtyFlags = -1;

  static {
    viewIdMap.put(R.id.smart_refresh_layout, 1);
    viewIdMap.put(R.id.recycler_view, 2);
    viewIdMap.put(R.id.status_view, 3);
  }

  public RecyclerRefreshBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The array has four slots: the root at 0, then the refresh layout, list and status view at 1
    // to 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
  }

  private RecyclerRefreshBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[0] is passed last as rootLayout, so the root view must be a LinearLayout or the
    // cast throws.
    super(bindingComponent, root, 0
        , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (com.obtato.zytg.view.widget.statusview.StatusView) bindings[3]
        , (android.widget.LinearLayout) bindings[0]);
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
