/*
 * Controls a row of four filter tabs (type, publisher, expiry and a more-conditions tab) and the
 * FrameLayout below them, which shows one option panel at a time. Each tap clears the container,
 * toggles that tab's underline, shows a WarrantFilterPopup or a MoreConditionPanel when the
 * underline turns on, and hides the other underlines. Picks are kept as display strings.
 * buildCondition turns them into query values on a single WarrantQueryParams, and notifyListener
 * sends that object to the listener after every pick.
 */
package com.obtato.zytg.dz.app.main.market.hkstock.warrant.activity;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.hkstock.warrant.data.WarrantQueryParams;
import com.obtato.zytg.dz.app.widget.UnderlineTextView;
import com.obtato.zytg.dz.callback.ItemSelectListener;
import com.obtato.zytg.dz.callback.ResultCallback;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WarrantFilterBar {

  private final Context context;
  private ResultCallback<WarrantQueryParams> listener;

  /**
   * One instance for the bar's lifetime: buildCondition writes into it and returns it, and results
   * from the more-conditions panel are copied into it, so a caller holding the returned object
   * sees later changes.
   */
  private WarrantQueryParams condition;

  private final FrameLayout container;
  /**
   * The order is type, publisher, expiry, more; the indexes 0 to 3 passed to
   * setTabUnderlineVisible and hideOtherUnderlines refer to this order.
   */
  private List<UnderlineTextView> tabViews;
  private UnderlineTextView typeView;
  private UnderlineTextView publisherView;
  private UnderlineTextView overdueView;
  private UnderlineTextView filtrateView;

  /**
   * Display strings of the last pick on each tab, null until the user picks; buildCondition maps
   * null to the default values.
   */
  private String selectedType;
  private String selectedPublisher;
  private String selectedEndDate;

  /**
   * <p>Warrant filter bar.</p>
   *
   * @param context
   * @param contentView 顶部筛选条件 的 view
   * @param container   显示 筛选详细条件 的 view
   */
  WarrantFilterBar(Context context, View contentView, FrameLayout container) {
    this.context = context;
    this.container = container;

    condition = new WarrantQueryParams();

    typeView = (UnderlineTextView) contentView.findViewById(R.id.type_id);
    publisherView = (UnderlineTextView) contentView.findViewById(R.id.publisher_id);
    overdueView = (UnderlineTextView) contentView.findViewById(R.id.overdue_id);
    filtrateView = (UnderlineTextView) contentView.findViewById(R.id.filtrate_id);
    tabViews = new ArrayList<>(4);
    tabViews.add(typeView);
    tabViews.add(publisherView);
    tabViews.add(overdueView);
    tabViews.add(filtrateView);

    bindTabClicks();
  }

  private void bindTabClicks() {
    typeView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onTypeTabClicked(typeView);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    publisherView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onPublisherTabClicked(publisherView);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    overdueView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onOverdueTabClicked(overdueView);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    filtrateView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onFiltrateTabClicked(filtrateView);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  private void onTypeTabClicked(final UnderlineTextView tab) {
    showOptionPopup(tab, 0, typeOptions(), selectedType, new ItemSelectListener<String>() {
      @Override
      public void onItemSelected(View v, String selectItem, int index) {
        // v ---> Cell
        selectValue(v, selectItem, index);
      }

      public void selectValue(View v, String data, int index) {
        // Stored before notifyListener, because that call rebuilds the condition from these
        // fields.
        selectedType = data;
        updateTabText(tab, data, index, R.string.type);

        notifyListener();
      }
    });
    // Runs after the popup toggle, so only this tab can remain underlined.
    hideOtherUnderlines(0);
  }

  private void onPublisherTabClicked(final UnderlineTextView tab) {
    showOptionPopup(tab, 1, publisherOptions(), selectedPublisher,
                    new ItemSelectListener<String>() {
      @Override
      public void onItemSelected(View v, String selectItem, int index) {
        // v ---> Cell
        selectValue(v, selectItem, index);
      }

      public void selectValue(View v, String data, int index) {
        selectedPublisher = data;
        updateTabText(tab, data, index, R.string.publisher);

        notifyListener();
      }
    });
    hideOtherUnderlines(1);
  }

  private void onOverdueTabClicked(final UnderlineTextView tab) {
    showOptionPopup(tab, 2, endDateOptions(), selectedEndDate, new ItemSelectListener<String>() {
      @Override
      public void onItemSelected(View v, String selectItem, int index) {
        // v ---> Cell
        selectValue(v, selectItem, index);
      }

      public void selectValue(View v, String data, int index) {
        selectedEndDate = data;
        updateTabText(tab, data, index, R.string.overdue);

        notifyListener();
      }
    });
    hideOtherUnderlines(2);
  }

  private void onFiltrateTabClicked(final UnderlineTextView tab) {
    // Same toggle as showOptionPopup: a tap while the panel is open clears the container and
    // leaves it closed.
    container.removeAllViews();
    setTabUnderlineVisible(3, !tab.isUnderlineVisible());

    if (tab.isUnderlineVisible()) {
      MoreConditionPanel mcp = new MoreConditionPanel();
      // The panel edits the shared condition; its result is merged back with copyMoreCondition,
      // which keeps the object the activity and fragment already hold.
      mcp.bindView(context, container, condition);
      mcp.setResultCallback(new ResultCallback<WarrantQueryParams>() {
        @Override
        public void onResult(WarrantQueryParams result, int action, String message) {
          // 接收更多结果
          condition.copyMoreCondition(result);

          notifyListener();

          container.removeAllViews();
          tab.setUnderlineVisible(false);
        }
      });
    }

    hideOtherUnderlines(3);
  }

  private void showOptionPopup(UnderlineTextView tab, int tabIndex, List<String> items,
                               String selected, ItemSelectListener<String> selectListener) {
    container.removeAllViews();
    // A second tap on an open tab hides the underline and leaves the container empty, since it was
    // just cleared. tabIndex must be the tab's position in tabViews, because visibility is written
    // by index but read back from tab. Example: the first publisher tap sets index 1 visible and
    // shows the popup; the next tap sets it hidden and nothing is added.
    setTabUnderlineVisible(tabIndex, !tab.isUnderlineVisible());

    // show
    if (tab.isUnderlineVisible()) {
      WarrantFilterPopup popup = new WarrantFilterPopup();
      popup.show(context, container, items, selected);
      popup.setItemListener(selectListener);
    }
  }

  private void setTabUnderlineVisible(int index, boolean visible) {
    // Indexes outside 0 to 3 are ignored.
    if (index >= 0 && index < 4) {
      tabViews.get(index).setUnderlineVisible(visible);
    }
  }

  // hides the underline of every tab except the given one
  private void hideOtherUnderlines(int index) {
    for (int i = 0; i < 4; ++i) {
      if (i != index) {
        tabViews.get(i).setUnderlineVisible(false);
      }
    }
  }

  /**
   * Index 0 is the first option of each list (the "all" entries for type and expiry) and restores
   * the default label and normal color. Any other index shows the picked text in the checked
   * color. The popup is closed in both cases.
   */
  private void updateTabText(UnderlineTextView tab, String data, int index, int defaultResId) {
    container.removeAllViews();
    tab.setUnderlineVisible(false);

    if (index == 0) {
      tab.setText(UIUtils.getString(context, defaultResId));
      tab.setTextColor(
          StockUiUtils.resolveColorAttr(context, R.attr.underline_default_normal));
    } else {
      tab.setText(data);
      tab.setTextColor(
          StockUiUtils.resolveColorAttr(context, R.attr.underline_default_checked));
    }
  }

  // Type 类型
  private List<String> typeOptions() {
    List<String> list = new ArrayList<>(5);
    list.add(getStringRes(R.string.warrant_type_all));
    list.add(getStringRes(R.string.warrant_type_buy));
    list.add(getStringRes(R.string.warrant_type_sell));
    list.add(getStringRes(R.string.warrant_type_bull));
    list.add(getStringRes(R.string.warrant_type_bear));

    return list;
  }

  /**
   * Maps the type label to its query value: buy 1, sell 2, bull 3, bear 4. The "all" label, null
   * or any unknown string gives 5, so list position 0 becomes 5 while position 2 stays 2.
   */
  private int typeToIndex(String type) {
    if (getStringRes(R.string.warrant_type_buy).equals(type)) {
      return 1;
    }

    if (getStringRes(R.string.warrant_type_sell).equals(type)) {
      return 2;
    }

    if (getStringRes(R.string.warrant_type_bull).equals(type)) {
      return 3;
    }

    if (getStringRes(R.string.warrant_type_bear).equals(type)) {
      return 4;
    }

    // default
    return 5;
  }

  // 发行人
  private List<String> publisherOptions() {
    // The chosen publisher label is sent as is, with no index mapping.
    return Arrays.asList(context.getResources().getStringArray(R.array.market_hk_warrant_publishers));
  }

  // 到期
  private List<String> endDateOptions() {
    List<String> list = new ArrayList<>(5);
    list.add(getStringRes(R.string.warrant_end_date_all));
    list.add(getStringRes(R.string.warrant_end_date_lt_3month));
    list.add(getStringRes(R.string.warrant_end_date_3_6month));
    list.add(getStringRes(R.string.warrant_end_date_6_12month));
    list.add(getStringRes(R.string.warrant_end_date_gt_12month));

    return list;
  }

  /**
   * The query value is the list position plus one: the "all" entry, null or an unknown string
   * gives 1, and the under-3-months entry gives 2, up to 5 for the over-12-months entry.
   */
  private int endDateToIndex(String endDate) {
    if (getStringRes(R.string.warrant_end_date_lt_3month).equals(endDate)) {
      return 2;
    }

    if (getStringRes(R.string.warrant_end_date_3_6month).equals(endDate)) {
      return 3;
    }

    if (getStringRes(R.string.warrant_end_date_6_12month).equals(endDate)) {
      return 4;
    }

    if (getStringRes(R.string.warrant_end_date_gt_12month).equals(endDate)) {
      return 5;
    }

    // default
    return 1;
  }

  /**
   * Looked up on every call, so the option lists and the index mappings compare strings from the
   * same resources.
   */
  private String getStringRes(int id) {
    return context.getResources().getString(id);
  }

  /**
   * Build condition. 创造 查询过滤条件
   *
   * @return the selected condition.
   */
  public final WarrantQueryParams buildCondition() {
    // Writes into the shared condition rather than into a new object.
    WarrantQueryParams params = condition;
    params.setType(typeToIndex(selectedType));
    params.setPublisher(selectedPublisher);
    params.setEndDate(endDateToIndex(selectedEndDate));

    return params;
  }

  private void notifyListener() {
    if (listener != null) {
      // Always reports action 0 and an empty message.
      listener.onResult(buildCondition(), 0, "");
    }
  }

  public void setListener(ResultCallback<WarrantQueryParams> listener) {
    this.listener = listener;
  }

}
