/*
 * Lays out a horizontal bar of MenuItem cells built from parallel arrays of titles, normal icons
 * and selected icons, taken from XML attributes or setItems. rebuildItems recreates all cells
 * whenever the arrays change, resets each cell's checkable flag to defaultCheckable and checks
 * cell 0. A click goes first to the optional intercept listener; if that does not consume it, the
 * selection is updated and the item-select listener is told. Checkable and non-checkable cells
 * form separate groups: selecting in one group changes only that group. A non-checkable cell is
 * shown checked briefly, then cleared by a delayed post.
 */
package com.obtato.zytg.dz.app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.callback.ItemSelectListener;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.prod.R;

import java.util.Arrays;

public class NavigationMenu extends LinearLayout {

    public interface OnMenuInterceptListener {
        /**
         * 此方法实现拦截，并重新设置新图标效果，处理相关业务
         *
         * @param item      选中的菜单
         * @param name      名称
         * @param itemIndex 菜单的索引值
         * @return 返回true表示拦截此事件，否则不做处理
         */
        boolean onIntercept(MenuItem item, String name, int itemIndex);
    }

    /**
     * 单个图标宽高，单位px
     */
    private int itemImageWidth;
    /**
     * Both image sizes are in px; the default -2 is the wrap content layout constant.
     */
    private int itemImageHeight;
    /**
     * 图标类型，为true时图标ID按主题属性解析为Drawable
     */
    private boolean useDrawable = false;

    /**
     * textSize is in px and goes to MenuItem.setTextSizePixel.
     */
    private int normalTextColor;
    private int selectedTextColor;
    private float textSize;
    private String[] titles;
    /**
     * 未选中的图标
     */
    private int[] normalIconIds;
    /**
     * 选中的图标
     */
    private int[] selectedIconIds;

    /**
     * rebuildItems copies this into every slot of checkableStates, so it also governs cells
     * created later.
     */
    private boolean defaultCheckable = true;
    /**
     * 每一项是否均可以选中，默认可以选中
     */
    private boolean[] checkableStates;

    private ItemSelectListener<String> itemSelectedListener;
    private OnMenuInterceptListener interceptListener;

    public NavigationMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    public NavigationMenu(Context context) {
        this(context, null, 0);
        initAttributes(context, null, 0);
    }

    public NavigationMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttributes(context, attrs, 0);
    }

    /**
     * Without attrs, the text size falls back to 13sp, while the XML path falls back to 16sp.
     * useDrawable stays false on both paths, so XML icon IDs are used as plain resources.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(LinearLayout.HORIZONTAL);
        Resources resource = context.getResources();

        if (attrs != null) {
            TypedArray array = null;

            try {
                array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.navigationMenuAttrs, defStyleAttr, 0);

                int titleId = array.getResourceId(R.styleable.navigationMenuAttrs_nm_h_title, -1);
                int normalIconId = array.getResourceId(R.styleable.navigationMenuAttrs_nm_c_normalIcon, -1);
                int selectedIconId = array.getResourceId(R.styleable.navigationMenuAttrs_nm_d_selectedIcon, -1);
                titles = UIUtils.getStringArray(resource, titleId);
                normalIconIds = loadResourceIds(resource, normalIconId);
                selectedIconIds = loadResourceIds(resource, selectedIconId);
                textSize = array.getDimension(R.styleable.navigationMenuAttrs_nm_g_textSize, UIUtils.sp2px(context, 16));
                normalTextColor = array.getColor(R.styleable.navigationMenuAttrs_nm_e_normalTextColor, getDefaultTextNormalColor());
                selectedTextColor = array.getColor(R.styleable.navigationMenuAttrs_nm_f_selectedTextColor, getDefaultTextSelectedColor());

                itemImageWidth = (int) array.getDimension(R.styleable.navigationMenuAttrs_nm_b_itemImageWidth, -2);
                itemImageHeight = (int) array.getDimension(R.styleable.navigationMenuAttrs_nm_a_itemImageHeight, -2);
            } finally {
                if (array != null) {
                    // Recycling in finally releases the TypedArray even if reading an attribute
                    // throws.
                    array.recycle();
                }
            }
        } else {
            normalTextColor = getDefaultTextNormalColor();
            selectedTextColor = getDefaultTextSelectedColor();
            textSize = UIUtils.sp2px(context, 13);
            itemImageWidth = -2;
            itemImageHeight = -2;
        }

        this.rebuildItems();
    }

    protected int getDefaultTextNormalColor() {
        return StockUiUtils.resolveColorAttr(getContext(), R.attr.market_hk_nav_menu_text_normal);
    }

    protected int getDefaultTextSelectedColor() {
        return StockUiUtils.resolveColorAttr(getContext(), R.attr.market_hk_nav_menu_text_checked);
    }

    /**
     * Null arrays become empty, and the cell count is the shortest array: for example 4 titles, 5
     * normal icons and 4 selected icons give 4 cells, and the extra icon is ignored.
     */
    private void rebuildItems() {
        removeAllViews();
        String[] titles = this.titles != null ? this.titles : new String[0];
        int[] normalIconIds = this.normalIconIds != null ? this.normalIconIds : new int[0];
        int[] selectedIconIds = this.selectedIconIds != null ? this.selectedIconIds : new int[0];
        int length = Math.min(titles.length, Math.min(normalIconIds.length, selectedIconIds.length));

        checkableStates = new boolean[length];
        Arrays.fill(checkableStates, defaultCheckable);

        // Up to 5 cells share the width equally through weights, each with width 0 and weight 1.
        // More than 5 cells each get a fixed fifth of the screen width, so six cells need 6/5 of
        // it.
        final boolean fill = length <= 5;
        if (length > 0) {
            //5个以内充满
            if (fill) {
                //等份分配空间
                this.setWeightSum(length);
            }
            for (int i = 0; i < length; i++) {
                final String name = titles[i];
                final MenuItem item = new MenuItem(getContext());
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

                if (fill) {
                    layoutParams.width = 0;
                    layoutParams.weight = 1;//通过占比决定自身宽度
                } else {
                    layoutParams.width = getItemWidth();
                }

                item.setImageResource(useDrawable, normalIconIds[i], selectedIconIds[i]);
                item.setTextColor(normalTextColor, selectedTextColor);
                item.setTextSizePixel(textSize);
                item.setText(name);
                item.setImageSize(itemImageWidth, itemImageHeight);

                addView(item, layoutParams);
                // Each listener keeps its own index and title, so a click always reports the cell
                // it belongs to.
                final int position = i;

                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the intercept listener returns true, only the clicked cell is
                        // checked, other cells are left alone, and it is unchecked 100ms later.
                        // The item-select listener is not called in this branch.
                        if (interceptListener != null
                                && interceptListener.onIntercept(item, name, position)) {
                            setDisplayedItemImpl(position);
                            getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setNotDisplayedItemImpl(position);
                                }
                            }, 100);
                        } else {
                            //只更新与点击项可选状态相同的项
                            if (isItemCheckable(position)) {
                                // A checkable cell becomes the only checked checkable cell. A
                                // non-checkable cell is checked among the non-checkable ones, so
                                // the checkable selection is kept.
                                setCheckedDisplayedItemImpl(position);
                            } else {
                                setUncheckedDisplayedItemImpl(position);
                            }

                            if (itemSelectedListener != null) {
                                itemSelectedListener.onItemSelected(item, name, position);
                            }
                            // A non-checkable cell is cleared 150ms after the listener runs, so it
                            // never stays selected.
                            if (!isItemCheckable(position)) {
                                getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //不能被选中的项
                                        setNotDisplayedItemImpl(position);
                                    }
                                }, 150);
                            }
                        }
                        // Click tracking runs for every click, whether intercepted or not.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);

                    }
                });
            }

            // Every rebuild leaves cell 0 checked, if it is checkable.
            setDisplayedItem(0);

        }
    }

    private int getItemWidth() {
        // For example, a 1080px screen with no padding gives 216px per cell.
        return (StockUiUtils.getScreenWidth() - getPaddingStart() - getPaddingEnd()) / 5;
    }

    /**
     * Non-positive sizes are ignored, so this cannot return the icons to wrap content. Valid sizes
     * are stored for later rebuilds and also applied to the current cells.
     */
    public void setImageSize(int imageWidth, int imageHeight) {
        if (imageWidth <= 0 || imageHeight <= 0) {
            return;
        }
        // Every child is a MenuItem, because rebuildItems removes all views before adding its
        // cells.
        itemImageWidth = imageWidth;
        itemImageHeight = imageHeight;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            ((MenuItem) getChildAt(i)).setImageSize(itemImageWidth, itemImageHeight);
        }
    }

    /**
     * Rebuilding resets the selection to cell 0 and every checkable flag to defaultCheckable, so
     * per-index setCanChecked calls must come after this.
     */
    public void setItems(String[] titles, int[] normalIconIds, int[] selectedIconIds
            , boolean useDrawable) {
        this.useDrawable = useDrawable;
        this.titles = titles;
        this.normalIconIds = normalIconIds;
        this.selectedIconIds = selectedIconIds;
        rebuildItems();
    }

    /**
     * 根据资源ID获取数组形式资源索引ID
     *
     * @param resources  资源
     * @param valueResId 有数组资源的xml中资源ID
     */
    private int[] loadResourceIds(Resources resources, int valueResId) {
        return UIUtils.getResourceIds(resources, valueResId);
    }

    public void setOnItemSelectedListener(ItemSelectListener<String> listener) {
        this.itemSelectedListener = listener;
    }

    public void setOnMenuInterceptListener(OnMenuInterceptListener listener) {
        this.interceptListener = listener;
    }

    /**
     * 设置显示的项，position小于0时全部取消选中
     *
     * @param position 位置
     */
    public void setDisplayedItem(int position) {
        if (position < 0) {
            uncheckAllItems();
        } else {
            //只更新与该项可选状态相同的项
            if (isItemCheckable(position)) {
                // A position past the end counts as checkable, so with 4 cells, position 7
                // unchecks every checkable cell.
                setCheckedDisplayedItemImpl(position);
            } else {
                setUncheckedDisplayedItemImpl(position);
            }
        }
    }

    private void uncheckAllItems() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            ((MenuItem) getChildAt(i)).setChecked(false);
        }
    }

    /**
     * Checks only the cell at position and leaves every other cell as it was.
     */
    private void setDisplayedItemImpl(int position) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            MenuItem item = ((MenuItem) getChildAt(i));
            if (position != i) {
                continue;
            }
            item.setChecked(true);
            break;
        }
    }

    /**
     * Only non-checkable cells change; checkable ones keep their state.
     */
    private void setUncheckedDisplayedItemImpl(int position) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            MenuItem item = ((MenuItem) getChildAt(i));
            // checkableStates is indexed by child index; rebuildItems sizes it to the cell count.
            if (!this.checkableStates[i]) {
                item.setChecked(position == i);
            }
        }
    }

    /**
     * Only checkable cells change, so a non-checkable cell that is checked stays checked.
     */
    private void setCheckedDisplayedItemImpl(int position) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            MenuItem item = ((MenuItem) getChildAt(i));
            if (this.checkableStates[i]) {
                item.setChecked(position == i);
            }
        }
    }

    /**
     * Unchecks the single cell at position; an out-of-range position changes nothing.
     */
    private void setNotDisplayedItemImpl(int position) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            MenuItem item = ((MenuItem) getChildAt(i));
            if (position != i) {
                continue;
            }
            item.setChecked(false);
            break;
        }
    }

    /**
     * This overwrites every per-index flag as well as the default used by later rebuilds.
     */
    public void setCanChecked(boolean enable) {
        this.defaultCheckable = enable;
        if (this.checkableStates != null
                && checkableStates.length > 0) {
            Arrays.fill(checkableStates, enable);
        }
    }

    /**
     * An out-of-range index is ignored, and the next rebuild discards the flag.
     */
    public void setCanChecked(int index, boolean enable) {
        if (index >= 0 && index < checkableStates.length) {
            this.checkableStates[index] = enable;
        }
    }

    private boolean isItemCheckable(int position) {
        // Out-of-range positions, negative included, count as checkable.
        return position < 0 || position >= checkableStates.length || checkableStates[position];
    }
}
