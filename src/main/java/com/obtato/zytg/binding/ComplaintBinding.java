/*
 * Binds a layout whose root is a LinearLayout to the view fields of ComplaintBaseBinding. The
 * public constructor has mapBindings collect ten view slots through the id-to-slot table. The
 * private constructor casts each slot into the base class fields and then marks the binding dirty.
 * executeBindings later only clears that mark, because nothing here is ever written to a view.
 */
package com.obtato.zytg.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

public class ComplaintBinding extends ComplaintBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps view ids to slots in the array that mapBindings returns, and slot 0 has no entry
     * because it holds the root. Slots are shifted against the field names: the view with id
     * back_iv lands in slot 1 and becomes backLayout, while back_orientation_iv becomes backIv.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.back_iv, 1);
        viewIdMap.put(R.id.back_orientation_iv, 2);
        viewIdMap.put(R.id.title_tv, 3);
        viewIdMap.put(R.id.title_one, 4);
        viewIdMap.put(R.id.recycler_type_text, 5);
        viewIdMap.put(R.id.title_two, 6);
        viewIdMap.put(R.id.et_complaint, 7);
        viewIdMap.put(R.id.tv_size, 8);
        viewIdMap.put(R.id.btn_submit, 9);
    }

    private final LinearLayout rootLayout;
    /**
     * -1 sets every bit, so hasPendingBindings reports true until executeBindings first resets the
     * flag to 0.
     */
    private long dirtyFlags = -1;

    public ComplaintBinding(DataBindingComponent bindingComponent, View root) {
        // The array length of 10 covers slots 0 to 9. mapBindings runs in this argument list
        // because the private constructor needs the views before it can make its super call.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewIdMap));
    }

    private ComplaintBinding(DataBindingComponent bindingComponent, View root,
                             Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.Button) bindings[9]
                , (android.widget.EditText) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[8]
        );
        this.rootLayout = (LinearLayout) bindings[0];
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
        return true;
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
