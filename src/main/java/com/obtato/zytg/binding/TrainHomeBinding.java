/*
 * Binds a layout with 24 mapped views and no variables. mapBindings fills an array from the root,
 * and the constructor passes 23 of the entries to the parent and keeps index 0 as the root.
 * includes is null, so there are no nested bindings, and a rebind only clears the dirty flag. The
 * flag word starts with every bit set, is reset to 1 by invalidateAll at the end of construction,
 * and drops to 0 once executeBindings runs.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtato.zytg.prod.R;

public class TrainHomeBinding extends KLineTrainCampBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewIndexes;
    static {
        // Slots 1 to 23 are assigned by view id. Slot 0 is the root, which is why mapBindings is
        // asked for 24 entries.
        viewIndexes = new android.util.SparseIntArray();
        viewIndexes.put(R.id.nested, 1);
        viewIndexes.put(R.id.iv_top_bg, 2);
        viewIndexes.put(R.id.relayout_user, 3);
        viewIndexes.put(R.id.liear_user, 4);
        viewIndexes.put(R.id.img_user, 5);
        viewIndexes.put(R.id.tv_name, 6);
        viewIndexes.put(R.id.relativa_phb, 7);
        viewIndexes.put(R.id.img_phb, 8);
        viewIndexes.put(R.id.train_banner, 9);
        viewIndexes.put(R.id.liear_xsrw, 10);
        viewIndexes.put(R.id.viewPager, 11);
        viewIndexes.put(R.id.magicIndicator, 12);
        viewIndexes.put(R.id.liear_zfxl, 13);
        viewIndexes.put(R.id.recycle_zb, 14);
        viewIndexes.put(R.id.tips_title, 15);
        viewIndexes.put(R.id.tips_content, 16);
        viewIndexes.put(R.id.toolbar, 17);
        viewIndexes.put(R.id.back_frame, 18);
        viewIndexes.put(R.id.back_img, 19);
        viewIndexes.put(R.id.title_tv, 20);
        viewIndexes.put(R.id.loading_layout, 21);
        viewIndexes.put(R.id.load_iv, 22);
        viewIndexes.put(R.id.textView, 23);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public TrainHomeBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 24 must stay one above the highest index in viewIndexes, or the mapped array
        // would be too short.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, includes, viewIndexes));
    }
    private TrainHomeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's constructor order, not index order. For example, the first
        // is bindings[18], the view with id back_frame, and the ProgressBar is bindings[22], the
        // view with id load_iv.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ProgressBar) bindings[22]
            , (android.widget.LinearLayout) bindings[21]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[12]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[23]
            , (com.obtato.zytg.view.widget.AlignBothTextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[20]
            , (android.widget.RelativeLayout) bindings[17]
            , (com.obtato.zytg.utils.business.RoundBannerView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (androidx.viewpager.widget.ViewPager) bindings[11]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root is held only in this class's field; its tag is cleared after mapping has used
        // it.
        this.rootLayout.setTag(null);
        // Stores this binding as the root view's tag, so the binding can later be looked up from
        // the view.
        setRootTag(root);
        // Marks the binding dirty and schedules executeBindings, which has nothing to set and only
        // clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit in use because there are no variables; any nonzero
                // value means a rebind is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // With no included bindings, pending work depends on this flag alone.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids are declared, so the value is ignored and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, since the constructor passes 0, so nothing here triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
