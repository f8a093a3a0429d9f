/*
 * Wires the biometric login screen. mapBindings fills nine slots: ids give slots 2 to 7, the root
 * and the panel frame hold slots 0 and 1, and the included options layout's own binding lands in
 * slot 8. panel is made a contained child, and invalidation, pending checks, the lifecycle owner
 * and execution are all forwarded to it. This layout has no expressions of its own, so its dirty
 * flag only records that a pass is due.
 */
package com.obtato.zytg.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

/**
 * Binds activity_biometric_login to the fields of ZyTitleBarFormBinding. The frame in slot 1
 * holds the included other_login_layout, whose binding fills slot 8.
 */
public class LoginBinding extends ZyTitleBarFormBinding {
    /**
     * Sized at nine, one entry per slot; the include is recorded against slot 1 because the frame
     * at that slot is its parent.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(9);
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        includedLayouts.setIncludes(1
                , new String[]{"other_login_layout"}
                , new int[]{8}
                , new int[]{R.layout.other_login_layout});
        viewIdMap.put(R.id.title_bar, 2);
        viewIdMap.put(R.id.tv_phone, 3);
        viewIdMap.put(R.id.check_box, 4);
        viewIdMap.put(R.id.tv_biometric_tip, 5);
        viewIdMap.put(R.id.btn_login, 6);
        viewIdMap.put(R.id.tv_cancel, 7);
    }

    private final android.widget.LinearLayout rootLayout;
    private final android.widget.FrameLayout panelFrame;
    private long dirtyFlags = -1;

    public LoginBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
    }

    private LoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.CheckBox) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.Button) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (LoginOptionsBinding) bindings[8]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.panelFrame = (android.widget.FrameLayout) bindings[1];
        this.panelFrame.setTag(null);
        // Registering panel as contained must come before invalidateAll, so that its rebind
        // requests are routed through this binding rather than scheduled on their own.
        setContainedBinding(this.panel);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        panel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The lock is released before panel is queried, so only one binding's lock is held at a
        // time; a pending child makes the whole screen count as pending.
        return panel.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Without this forward, the contained binding would have no lifecycle owner of its own.
        panel.setLifecycleOwner(lifecycleOwner);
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
        // Runs panel's pending bindings in the same pass as this binding's.
        executeBindingsOn(panel);
    }
}
