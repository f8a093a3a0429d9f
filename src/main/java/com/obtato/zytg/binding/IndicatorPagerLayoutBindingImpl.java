/*
 * Concrete binding for the title bar, indicator, tab line and view pager layout. The public
 * constructor finds the views by id through mapBindings, and the private one casts them into the
 * parent's fields. No variables or observed fields are bound, so setVariable, onFieldChange and
 * executeBindings do no view work, and the dirty flags only track whether a rebind request is
 * still pending.
 */
package com.obtato.zytg.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

public class IndicatorPagerLayoutBindingImpl extends IndicatorPagerLayoutBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  private static final SparseIntArray viewIdMap;

  static {
    includedLayouts = null;
    viewIdMap = new SparseIntArray();
    // Maps each view id to its slot in the bindings array; slot 0 is the root, so the array size
    // passed to mapBindings is 5, one more than the highest slot 4.
    viewIdMap.put(R.id.title_bar, 1);
    viewIdMap.put(R.id.indicator, 2);
    viewIdMap.put(R.id.tab_line, 3);
    viewIdMap.put(R.id.viewpager, 4);
  }

  private final android.widget.LinearLayout rootLayout;

  /**
   * Starts at -1 (all bits set) so the binding counts as pending until executeBindings clears it.
   */
  private long dirtyFlags = -1;

  public IndicatorPagerLayoutBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
  }

  private IndicatorPagerLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
          Object[] bindings) {
    super(bindingComponent, root, 0
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[2]
        , (android.view.View) bindings[3]
        , (com.obtato.zytg.view.widget.titlebar.ZyTitleBar) bindings[1]
        , (com.obtato.zytg.view.widget.viewpage.NoScrollViewPager) bindings[4]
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
