/*
 * Binds the options row so a screen can reach its four entries directly. mapBindings finds them by
 * id, and the private constructor stores them in the public fields slot for slot. The binding has
 * no variables or observed fields, so it only tracks whether a pass is pending. When it is
 * included, as in LoginBinding, the parent's constructor makes it a contained binding and drives
 * its invalidation and execution.
 */
package com.obtato.zytg.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

/**
 * Binds other_login_layout, the row of other login ways (biometric, one-click, WeChat, WeCom)
 * that login screens include.
 */
public class LoginOptionsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slots 1 to 4 come from these ids and slot 0 is the root, giving the array size of 5.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.biometric_tv, 1);
        viewIdMap.put(R.id.yjdl_tv, 2);
        viewIdMap.put(R.id.wechat_tv, 3);
        viewIdMap.put(R.id.company_wechat_tv, 4);
    }

    public final TextView biometricLoginItem;
    public final TextView oneKeyLoginItem;
    public final TextView wechatLoginItem;
    public final TextView weComLoginItem;
    private final android.widget.LinearLayout rootLayout;
    private long dirtyFlags = -1;

    public LoginOptionsBinding(DataBindingComponent bindingComponent, View root) {
        // The count 5 must equal the highest slot in viewIdMap plus one, so adding an id means
        // raising it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }

    private LoginOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.biometricLoginItem = (TextView) bindings[1];
        this.oneKeyLoginItem = (TextView) bindings[2];
        this.wechatLoginItem = (TextView) bindings[3];
        this.weComLoginItem = (TextView) bindings[4];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag string is only needed while slots are mapped, so it is cleared
        // once they are filled.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Raises the flag at construction, so a first pass is pending before any caller asks for
        // one.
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
        // There are no contained bindings, so once this binding's own flag is clear nothing is
        // pending.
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
