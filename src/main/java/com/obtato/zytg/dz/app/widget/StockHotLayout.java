/*
 * Shows up to three hot-stock cards side by side in a horizontal row. Each card is created in the
 * constructor with a width of one third of the screen width minus 40dp, bound to an empty
 * placeholder stock, and given a click listener. That listener reports the card's tag, cast to
 * HotStock, along with the card's fixed index 0, 1 or 2. bindStocks later rebinds the cards from a
 * list.
 */
package com.obtato.zytg.dz.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.callback.ItemSelectListener;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.model.bean.dz.bean.HotStock;

import java.util.List;

public class StockHotLayout extends LinearLayout {

  private MarketHotItem firstItem;
  private MarketHotItem secondItem;
  private MarketHotItem thirdItem;

  private ItemSelectListener<HotStock> itemSelectedListener;

  public StockHotLayout(Context context) {
    super(context);
    initItems(context);
  }

  public StockHotLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initItems(context);
  }

  public StockHotLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initItems(context);
  }

  private void initItems(Context context) {
    setOrientation(HORIZONTAL);

    // createItem calls getContext and getResources, which already work here because the
    // LinearLayout constructor has finished.
    firstItem = createItem(context, 0);
    secondItem = createItem(context, 1);
    thirdItem = createItem(context, 2);

    addView(firstItem);
    addView(secondItem);
    addView(thirdItem);

    firstItem.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        if (itemSelectedListener != null) {
          // The index is fixed per card rather than looked up, and the stock comes from the card's
          // view tag.
          itemSelectedListener.onItemSelected(v, (HotStock) v.getTag(), 0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    secondItem.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        if (itemSelectedListener != null) {
          itemSelectedListener.onItemSelected(v, (HotStock) v.getTag(), 1);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    thirdItem.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        if (itemSelectedListener != null) {
          itemSelectedListener.onItemSelected(v, (HotStock) v.getTag(), 2);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  private MarketHotItem createItem(Context context, int position) {
    MarketHotItem child = new MarketHotItem(context);
    child.setLayoutParams(createItemParams(position));
    child.bind(HotStock.createEmptyHotStock());
    return child;
  }

  /**
   * Outer edges get 10dp and inner edges 5dp, so the horizontal margins total 10+5+5+5+5+10 =
   * 40dp, the same 40dp subtracted in getItemWidth, letting the three cards fill the screen width.
   * The top margin is 10dp and the bottom margin 5dp.
   */
  private LayoutParams createItemParams(int position) {
    final int widthPx = getItemWidth();
    LayoutParams params = new LayoutParams(widthPx, LayoutParams.WRAP_CONTENT);

    int pad = UIUtils.dp2px(getContext(), 10);
    int padVer = UIUtils.dp2px(getContext(), 5);

    params.topMargin = pad;
    params.bottomMargin = padVer;

    switch (position) {
      case 0:
        params.leftMargin = pad;
        params.rightMargin = padVer;
        break;
      case 1:
        params.leftMargin = padVer;
        params.rightMargin = padVer;
        break;
      case 2:
        params.leftMargin = padVer;
        params.rightMargin = pad;
        break;
      default:
        break;
    }
    return params;
  }

  private int getItemWidth() {
    final int parentPadding = UIUtils.dp2px(getContext(), 40);
    // Uses the full display width, not this view's width; for example, 1080px at density 3 gives
    // (1080 - 120) / 3 = 320px per card, and integer division drops any remainder.
    final int width = (getResources().getDisplayMetrics().widthPixels - parentPadding) / 3;
    return width;
  }

  public void setOnItemSelectedListener(ItemSelectListener<HotStock> listener) {
    this.itemSelectedListener = listener;
  }

  /**
   * A null or empty list returns early and leaves the current bindings in place. Only the first
   * three entries are used, and with fewer than three, the remaining cards keep whatever they
   * showed before, which is the placeholder or an earlier stock.
   */
  public void bindStocks(List<HotStock> data) {
    if (data == null || data.size() <= 0) {
      return;
    }
    final int total = data.size();
    for (int i = 0; i < total; i++) {
      switch (i) {
        case 0:
          firstItem.bind(data.get(i));
          break;
        case 1:
          secondItem.bind(data.get(i));
          break;
        case 2:
          thirdItem.bind(data.get(i));
          break;
        default:
          break;
      }
    }
  }
}
