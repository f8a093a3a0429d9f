/*
 * Wraps the app base layout's root in a ContainerBinding. mapBindings gets one slot and no id map,
 * so it collects only the root, and the content container is looked up directly by id instead. The
 * binding has no variables, so its dirty flag only records whether a rebind is pending.
 */
package com.obtato.zytg.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.obtato.zytg.prod.R;

/**
 * Binding of layout activity_app_base (tag layout/activity_app_base_0); slot 0 is the root. Its screen
 * (AppBaseActivity, typed ContainerBinding) reads its views itself; the container is the content layout.
 */
public class AppBaseContentBinding extends ContainerBinding {

    private long dirtyFlags = -1;

    public AppBaseContentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private AppBaseContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // findViewById searches the root's view tree and returns null when no view has that id, in
        // which case the container field is null.
        super(bindingComponent, root, 0, (LinearLayout) root.findViewById(R.id.app_base_content_layout_id), null);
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
