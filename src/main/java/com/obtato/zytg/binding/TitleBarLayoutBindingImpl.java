/*
 * Concrete binding for the title bar layout. The public constructor collects nine views by id
 * through mapBindings, and the private one casts them into the parent's fields, then tags the root
 * with this binding and schedules a first rebind. No variables are bound, so executeBindings only
 * clears the dirty flags that invalidateAll sets.
 */
package com.obtato.zytg.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

public class TitleBarLayoutBindingImpl extends TitleBarLayoutBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  private static final SparseIntArray viewIdMap;
  private long dirtyFlags = -1;

  static {
    includedLayouts = null;
    viewIdMap = new SparseIntArray();
    // Slots 1 to 8 map view ids in this order and slot 0 is the root, so mapBindings gets a size
    // of 9. Changing a slot number here means changing the matching cast index in the private
    // constructor.
    viewIdMap.put(R.id.back_icon_layout_id, 1);
    viewIdMap.put(R.id.back_icon_id, 2);
    viewIdMap.put(R.id.search_layout_id, 3);
    viewIdMap.put(R.id.search_id, 4);
    viewIdMap.put(R.id.left_icon_layout_id, 5);
    viewIdMap.put(R.id.title_id, 6);
    viewIdMap.put(R.id.sub_title_id, 7);
    viewIdMap.put(R.id.right_icon_layout_id, 8);
  }

  public TitleBarLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
  }

  private TitleBarLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
          Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order: slot 2 (back icon) comes
    // before slot 1 (its layout), and slot 7 (subtitle) comes before slot 6 (title).
    super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2], (android.widget.FrameLayout) bindings[1],
        (android.widget.FrameLayout) bindings[5], (android.widget.FrameLayout) bindings[8],
        (android.widget.ImageView) bindings[4], (android.widget.FrameLayout) bindings[3],
        (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[6],
        (android.widget.LinearLayout) bindings[0]);
    this.root.setTag(null);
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
