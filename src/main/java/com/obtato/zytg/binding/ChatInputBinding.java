/*
 * Builds the chat input bar binding from an inflated root. mapBindings walks the tree and places
 * each view whose id appears in viewIdMap at its slot in a sixteen-entry array. The private
 * constructor then casts slots 1 to 15 and passes them to ChatInputBaseBinding. Afterwards the
 * root's tag is cleared, the binding is recorded on the root, and invalidateAll schedules one pass
 * of executeBindings, which only resets the dirty flag.
 */
package com.obtato.zytg.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

/**
 * Binds layout/quote_keyboard_layout to the fields of ChatInputBaseBinding. It declares no
 * variables and tracks no observables.
 */
public class ChatInputBinding extends ChatInputBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /** Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root. */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.cb_forward, 1);
        viewIdMap.put(R.id.cb_graphic, 2);
        viewIdMap.put(R.id.et_input, 3);
        viewIdMap.put(R.id.fl_emoji, 4);
        viewIdMap.put(R.id.iv_chat_emoji, 5);
        viewIdMap.put(R.id.iv_chat_graphic, 6);
        viewIdMap.put(R.id.iv_chat_keyboard, 7);
        viewIdMap.put(R.id.iv_chat_send, 8);
        viewIdMap.put(R.id.ll_forward, 9);
        viewIdMap.put(R.id.ll_graphic, 10);
        viewIdMap.put(R.id.ll_hint, 11);
        viewIdMap.put(R.id.ll_input, 12);
        viewIdMap.put(R.id.ll_quote, 13);
        viewIdMap.put(R.id.quote_cancel, 14);
        viewIdMap.put(R.id.tv_hint, 15);
    }

    private long dirtyFlags = -1;

    public ChatInputBinding(DataBindingComponent bindingComponent, View root) {
        // 16 is the array length: slot 0 for the root plus the fifteen ids above. A new id needs
        // both a map entry and a larger count here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includedLayouts, viewIdMap));
    }

    /**
     * Slot types must match the views in the layout; a view of another class under one of these
     * ids throws ClassCastException here.
     */
    private ChatInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.CheckBox) bindings[1]
                , (android.widget.CheckBox) bindings[2]
                , (android.widget.EditText) bindings[3]
                , (android.view.View) bindings[4]
                , (android.view.View) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (android.view.View) bindings[7]
                , (android.view.View) bindings[8]
                , (android.view.View) bindings[9]
                , (android.view.View) bindings[10]
                , (android.view.View) bindings[11]
                , (android.view.View) bindings[12]
                , (android.view.View) bindings[13]
                , (android.view.View) bindings[14]
                , (android.widget.TextView) bindings[15]
        );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty so hasPendingBindings reports true until the scheduled
        // executeBindings runs.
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

    /**
     * Nothing is set on the views; the pass only clears the flag under the same lock that
     * invalidateAll uses.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
