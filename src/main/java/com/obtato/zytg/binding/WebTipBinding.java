/*
 * Binds a ten-slot layout whose root is a RelativeLayout to WebDialogBaseBinding's fields: a back
 * frame and icon, a WebView, a title text, and a bottom LinearLayout holding a check layout,
 * CheckBox, text and Button. Construction maps ids to slots, casts them into the superclass, keeps
 * slot 0 in its own root field and marks the binding dirty. executeBindings only resets that flag.
 */
package com.obtato.zytg.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

public class WebTipBinding extends WebDialogBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Under this table tip_webview is slot 4, check_status slot 7 and btn_next slot 9. Slot 0 is
     * the root and has no entry.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.back_iv, 1);
        viewIdMap.put(R.id.back_orientation_iv, 2);
        viewIdMap.put(R.id.title_tv, 3);
        viewIdMap.put(R.id.tip_webview, 4);
        viewIdMap.put(R.id.bottom_lin, 5);
        viewIdMap.put(R.id.check_layout, 6);
        viewIdMap.put(R.id.check_status, 7);
        viewIdMap.put(R.id.tv_text, 8);
        viewIdMap.put(R.id.btn_next, 9);
    }

    /**
     * Set from slot 0 and used only in the constructor, where its tag is cleared; no other method
     * reads it.
     */
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1;

    public WebTipBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewIdMap));
    }

    private WebTipBinding(DataBindingComponent bindingComponent, View root,
                          Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.Button) bindings[9]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.CheckBox) bindings[7]
                , (android.webkit.WebView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[8]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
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
        // No observable fields are tracked, since the count passed up is 0, so no field change
        // ever triggers a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
