/*
 * Concrete binding for the title bar, refresh layout and recycler view layout. The public
 * constructor collects the views by id through mapBindings, and the private constructor casts them
 * into the parent's fields and keeps the root LinearLayout. Nothing is bound to variables, so the
 * dirty flags only record whether a rebind request is still pending.
 */
package com.obtato.zytg.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

public class RecyclerRefreshLayoutBindingImpl extends RecyclerRefreshLayoutBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  private static final SparseIntArray viewIdMap;

  static {
    includedLayouts = null;
    viewIdMap = new SparseIntArray();
    // Slots 1 to 3 hold the title bar, refresh layout and recycler view, and slot 0 holds the
    // root; hence mapBindings gets an array size of 4.
    viewIdMap.put(R.id.title_bar, 1);
    viewIdMap.put(R.id.send_recycler_refresh, 2);
    viewIdMap.put(R.id.send_recycler, 3);
  }

  private final android.widget.LinearLayout rootLayout;

  private long dirtyFlags = -1;

  public RecyclerRefreshLayoutBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
  }

  private RecyclerRefreshLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
          Object[] bindings) {
    // The argument order differs from the slot order: slot 3 goes to recyclerView and slot 2 to
    // refreshLayout, matching the parent constructor's parameters.
    super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[2]
        , (com.obtato.zytg.view.widget.titlebar.ZyTitleBar) bindings[1]
    );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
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
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }

}
