/*
 * Binds the stock detail layout. mapBindings turns the root view into a twenty-entry array, and
 * the constructor casts its entries into the parent's typed fields and keeps the binding of an
 * included title layout. The only state is a dirty-flag word. invalidateAll sets the flag and
 * schedules a rebind, executeBindings clears it and rebinds the title layout, and
 * hasPendingBindings reports pending work from either binding. No variables or observable fields
 * are bound, so a rebind does nothing here beyond forwarding to the included layout.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtato.zytg.prod.R;

public class StockDetailBinding extends StockDetailBaseBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
    @Nullable
    private static final android.util.SparseIntArray viewIndexes;
    static {
        // The included title layout sits inside the view at index 1 (bodyFrame), and its binding
        // is stored at index 3 of the mapped array. That is why index 3 is absent from
        // viewIndexes.
        includes.setIncludes(1
            , new String[] {"activity_market_stock_detail_title"}
            , new int[] {3}
            , new int[] {com.obtato.zytg.prod.R.layout.activity_market_stock_detail_title});
        // Maps view ids to array slots. Slots 0, 1 and 3 are filled by the root, the include's
        // parent and the include itself, so together with this table indexes 0 to 19 give the 20
        // entries requested from mapBindings.
        viewIndexes = new android.util.SparseIntArray();
        viewIndexes.put(R.id.stockAddOptionLayout, 2);
        viewIndexes.put(R.id.view_pager_id, 4);
        viewIndexes.put(R.id.bottom_layout_id, 5);
        viewIndexes.put(R.id.delay_quote_id, 6);
        viewIndexes.put(R.id.ll_buy_sell, 7);
        viewIndexes.put(R.id.tv_buy_in, 8);
        viewIndexes.put(R.id.buy_sell_center_line, 9);
        viewIndexes.put(R.id.tv_sell_out, 10);
        viewIndexes.put(R.id.ll_more, 11);
        viewIndexes.put(R.id.iv_more, 12);
        viewIndexes.put(R.id.tv_more, 13);
        viewIndexes.put(R.id.ll_add_optional, 14);
        viewIndexes.put(R.id.iv_add_optional, 15);
        viewIndexes.put(R.id.tv_add_optional, 16);
        viewIndexes.put(R.id.more_content_top_layout, 17);
        viewIndexes.put(R.id.handicap_content_layout_id, 18);
        viewIndexes.put(R.id.stock_shadow_background, 19);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @Nullable
    private final TitleBarLayoutBinding titleBinding;

    /**
     * Walks the root's view tree once with mapBindings and passes the array on. The size 20 must
     * cover every index used in includes and viewIndexes.
     */
    public StockDetailBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, includes, viewIndexes));
    }
    /**
     * Each index comes from the tables above. For example, bindings[5] is the view with id
     * bottom_layout_id and becomes bottomLayout. If the layout uses a different view class at any
     * slot, the cast throws ClassCastException here.
     */
    private StockDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[17]
            , (android.view.View) bindings[2]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (com.obtato.zytg.dz.app.main.market.widget.NewViewPager) bindings[4]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root is kept only in this class, not in the parent; its tag is cleared once mapping
        // has used it.
        this.rootLayout.setTag(null);
        this.titleBinding = (com.obtato.zytg.binding.TitleBarLayoutBinding) bindings[3];
        // Registers the title binding as contained, so its rebind requests are routed through this
        // binding.
        setContainedBinding(this.titleBinding);
        this.bodyFrame.setTag(null);
        // Stores this binding as the root view's tag, so the binding can later be looked up from
        // the view.
        setRootTag(root);
        // Runs last because it dereferences titleBinding and schedules executeBindings, so every
        // field must already be set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Cascades the invalidation to the included layout. titleBinding is used without a null
        // check, so the include must be present in the layout.
        titleBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the title binding counts as pending here, even when this binding's own
        // flag is zero.
        if (titleBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the title binding, so both bindings follow the same lifecycle.
        titleBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids are declared, so the value is ignored and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero observed fields, so no field change ever requests a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flag under the same lock that invalidateAll and hasPendingBindings take,
            // so they read a consistent value.
            mDirtyFlags = 0;
        }
        // Rebinds the included title layout in this same pass rather than leaving it to a separate
        // scheduled rebind.
        executeBindingsOn(titleBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
