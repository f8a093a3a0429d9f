/*
 * Binds a fourteen-slot layout whose root is a ConstraintLayout to the view fields of
 * DestroyAccountConfirmBinding. The public constructor maps ids to slots. The private constructor
 * casts each slot and passes it up, then clears the root tag and marks the binding dirty.
 * executeBindings only resets that flag.
 */
package com.obtato.zytg.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

public class PhoneVerifyBinding extends DestroyAccountConfirmBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slots 1 to 13 come from this table, and slot 0, the root, has no entry. et_confirm_phone and
     * et_confirm_sms are later cast to DelIconEditText, while btn_send_sms and btn_send_voice_code
     * are passed as TextView.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.back_iv, 1);
        viewIdMap.put(R.id.back_orientation_iv, 2);
        viewIdMap.put(R.id.title_tv, 3);
        viewIdMap.put(R.id.title_one, 4);
        viewIdMap.put(R.id.summery, 5);
        viewIdMap.put(R.id.et_confirm_phone, 6);
        viewIdMap.put(R.id.iv_line1, 7);
        viewIdMap.put(R.id.et_confirm_sms, 8);
        viewIdMap.put(R.id.btn_send_sms, 9);
        viewIdMap.put(R.id.iv_line2, 10);
        viewIdMap.put(R.id.tv_sms_hint, 11);
        viewIdMap.put(R.id.btn_send_voice_code, 12);
        viewIdMap.put(R.id.btn_next_step, 13);
    }

    /**
     * Starts with every bit set. The invalidateAll call in the constructor replaces it with 1.
     */
    private long dirtyFlags = -1;

    public PhoneVerifyBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includedLayouts, viewIdMap));
    }

    private PhoneVerifyBinding(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // Slot 0 is handed to the superclass as a ConstraintLayout argument rather than stored in
        // a field of this class.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.Button) bindings[13]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[12]
                , (com.obtato.zytg.view.widget.textview.DelIconEditText) bindings[6]
                , (com.obtato.zytg.view.widget.textview.DelIconEditText) bindings[8]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[11]
        );
        // rootLayout is not declared in this class and is read from the superclass. The superclass
        // constructor must have left it non-null, or this call throws.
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
