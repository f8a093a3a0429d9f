/*
 * Shows a horizontal row of three MarketIndexItem cells. Each cell starts with a placeholder
 * stock, with "--" as name and code, NaN prices and 2 decimals, until bindStocks supplies data.
 * fixedWidth chooses the cell width: either equal weighted shares of the row, or a fixed third of
 * the screen width minus 25dp. Both settings are read only while initViews builds the cells, so
 * the constructor or the XML attributes must set them first. A click passes the view's tag, cast
 * to BaseStock, and the cell's 0-2 position to the optional ItemSelectListener, then reports the
 * click to the analytics tracker.
 */
package com.obtato.zytg.dz.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.dz.callback.ItemSelectListener;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;

import java.util.List;

public class StockIndexLayout extends LinearLayout {

    private MarketIndexItem firstIndexItem;
    private MarketIndexItem secondIndexItem;
    private MarketIndexItem thirdIndexItem;

    /**
     * Used only while the cells are built in initViews. No setter exists, so both values are fixed
     * for the life of the view.
     */
    private boolean fixedWidth;
    private float fitNameTextSize;

    /**
     * fitNameTextSize goes to each item as given. The XML path instead converts a pixel dimension
     * to sp.
     */
    public StockIndexLayout(Context context, boolean fixedWidth, float fitNameTextSize) {
        super(context);
        this.fixedWidth = fixedWidth;
        this.fitNameTextSize = fitNameTextSize;
        initViews(context);
    }

    public StockIndexLayout(Context context) {
        this(context, false, 0);
    }

    public StockIndexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initViews(context);
    }

    public StockIndexLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initViews(context);
    }

    /**
     * Without attrs the fields keep false and 0. The name text size is read in pixels, with 0 if
     * missing, and converted to sp through UIUtils.px2sp.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.StockIndexLayout, 0, 0);

            fixedWidth = array.getBoolean(R.styleable.StockIndexLayout_sil_b_fixedWidth, false);
            fitNameTextSize = UIUtils.px2sp(context, array.getDimensionPixelSize(R.styleable.StockIndexLayout_sil_a_fitNameTextSize, 0));
            array.recycle();
        }
    }

    /**
     * Runs after readAttributes, because createItem reads fitNameTextSize and createItemParams
     * reads fixedWidth. Each click listener reports a hard-coded index matching its cell's
     * position.
     */
    private void initViews(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        firstIndexItem = createItem(context, 0);
        secondIndexItem = createItem(context, 1);
        thirdIndexItem = createItem(context, 2);

        addView(firstIndexItem);
        addView(secondIndexItem);
        addView(thirdIndexItem);

        firstIndexItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag must be null or a BaseStock, or the cast throws ClassCastException.
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(view, (BaseStock) view.getTag(), 0);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        secondIndexItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(view, (BaseStock) view.getTag(), 1);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        thirdIndexItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(view, (BaseStock) view.getTag(), 2);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private MarketIndexItem createItem(Context context, int index) {
        final MarketIndexItem item = new MarketIndexItem(context);
        final LayoutParams lp = createItemParams(index);
        item.setLayoutParams(lp);
        item.setFitNameTextSize(fitNameTextSize);
        item.bindStock(createPlaceholderStock());
        return item;
    }

    /**
     * Outer edges get 5dp and inner edges half of that in integer pixels, so two neighbouring
     * cells leave about 5dp between them. For example, 5dp = 15px at density 3 gives inner margins
     * of 7px. Top and bottom also use the half margin. An index outside 0-2 would get only the
     * vertical margins.
     */
    private LinearLayout.LayoutParams createItemParams(int index) {
        final LinearLayout.LayoutParams lp;

        if (fixedWidth) {
            lp = new LayoutParams(getItemWidth(), LayoutParams.WRAP_CONTENT);
        } else {
            lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            lp.weight = 1f;
        }

        final int _5dp = UIUtils.dp2px(getContext(), 5);
        final int _2dp = _5dp / 2;

        lp.topMargin = _2dp;
        lp.bottomMargin = _2dp;

        switch (index) {
            case 0:
                lp.leftMargin = _5dp;
                lp.rightMargin = _2dp;
                break;
            case 1:
                lp.leftMargin = _2dp;
                lp.rightMargin = _2dp;
                break;
            case 2:
                lp.leftMargin = _2dp;
                lp.rightMargin = _5dp;
                break;
        }

        return lp;
    }

    /**
     * For example, on a 1080px-wide screen at density 3: (1080 - 75) / 3 = 335px per cell.
     */
    private int getItemWidth() {
        return (getResources().getDisplayMetrics().widthPixels - UIUtils.dp2px(getContext(), 25)) / 3;
    }

    private BaseStock createPlaceholderStock() {
        final BaseStock stock = new BaseStock();
        stock.name = "--";
        stock.code = "--";
        stock.price = Double.NaN;
        stock.lastClose = Double.NaN;
        stock.dec = 2;
        return stock;
    }

    private ItemSelectListener<BaseStock> onItemSelectedListener;

    public void setOnItemSelectedListener(ItemSelectListener<BaseStock> listener) {
        onItemSelectedListener = listener;
    }

    /**
     * For null or empty input the cells keep whatever they last showed. They are then either
     * hidden with GONE or all made visible. Only the first three entries are bound and any extra
     * are ignored.
     */
    public void bindStocks(List<BaseStock> stocks) {
        if (stocks == null || stocks.size() <= 0) {
            if (hideEmptyItem) {
                firstIndexItem.setVisibility(View.GONE);
                secondIndexItem.setVisibility(View.GONE);
                thirdIndexItem.setVisibility(View.GONE);
            } else {
                firstIndexItem.setVisibility(View.VISIBLE);
                secondIndexItem.setVisibility(View.VISIBLE);
                thirdIndexItem.setVisibility(View.VISIBLE);
            }
            return;
        }

        final int size = stocks.size();

        for (int i = 0; i < size; i++) {
            switch (i) {
                case 0:
                    firstIndexItem.bindStock(stocks.get(i));
                    break;
                case 1:
                    secondIndexItem.bindStock(stocks.get(i));
                    break;
                case 2:
                    thirdIndexItem.bindStock(stocks.get(i));
                    break;
            }
        }

        // Missing slots become INVISIBLE, so they keep their space. For example, two stocks leave
        // the third cell invisible but still laid out. The first cell is always shown once data
        // exists.
        if (hideEmptyItem) {
            thirdIndexItem.setVisibility(size < 3 ? INVISIBLE : VISIBLE);
            secondIndexItem.setVisibility(size < 2 ? INVISIBLE : VISIBLE);
        } else {
            thirdIndexItem.setVisibility(View.VISIBLE);
            secondIndexItem.setVisibility(View.VISIBLE);
        }
        firstIndexItem.setVisibility(View.VISIBLE);
    }

    /**
     * Read only on the next bindStocks call; changing it does not update visibility at once.
     */
    private boolean hideEmptyItem = false;

    public void setHideEmptyItem(boolean hide) {
        hideEmptyItem = hide;
    }
}
