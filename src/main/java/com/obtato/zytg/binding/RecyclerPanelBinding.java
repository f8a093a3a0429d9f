/*
 * Connects the search-user dialog layout to RecyclerPanelBaseBinding. The public constructor runs
 * mapBindings over the tree. The private one casts slots 1 to 5 into the base fields and keeps
 * slot 0, the root, as its own LinearLayout. It then clears the root's tag, registers itself on
 * the root and schedules a rebind that binds nothing.
 */
package com.obtato.zytg.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

/**
 * Binds search_user_dialog to RecyclerPanelBaseBinding. It has no variables.
 */
public class RecyclerPanelBinding extends RecyclerPanelBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slot 0 is the root; slots 1 to 5 come from these ids.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.edit_input, 1);
        viewIdMap.put(R.id.img_close, 2);
        viewIdMap.put(R.id.status_container, 3);
        viewIdMap.put(R.id.status_text, 4);
        viewIdMap.put(R.id.recycler_view, 5);
    }

    private final android.widget.LinearLayout rootLayout;
    private long dirtyFlags = -1;

    public RecyclerPanelBinding(DataBindingComponent bindingComponent, View root) {
        // The array has six slots: the root plus the five ids in viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }

    private RecyclerPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.EditText) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        );
        // The root must be a LinearLayout, or this cast throws. The field is used only to clear
        // the tag on the next line.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 1 and requests a rebind. Since executeBindings only resets the flag,
        // the first pass leaves the views as they were inflated.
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

    /**
     * Returns true for any id and drops the value, since there is no variable to store it in.
     */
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
