/*
 * Locates the title bar in the study history layout and exposes it through the base class field.
 * The public constructor scans the tree once into a two-slot array, with slot 0 for the root and
 * slot 1 for the title bar. The private constructor passes slot 1 up, clears the root tag and
 * requests the first rebind, which only clears the dirty flag.
 */
package com.obtato.zytg.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

/**
 * Binding of layout/activity_study_history (tag "layout/activity_study_history_0"). Slot 0 is the root; each id maps to its slot.
 */
public class TitleBarBindingImpl extends TitleBarBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  private long dirtyFlags = -1;

  static {
    viewIdMap.put(R.id.title_bar, 1);
  }

  public TitleBarBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Going through this(...) lets mapBindings run before super, because Java requires super to
    // come first in the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap));
  }

  private TitleBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.obtato.zytg.view.widget.titlebar.ZyTitleBar) bindings[1]);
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
