/*
 * Renders a vertical list of string options into a parent view, highlights the chosen row and
 * reports taps to an ItemSelectListener. show builds the RecyclerView and ItemAdapter once per
 * instance, so setItemListener has an effect only after show. The adapter holds the selected
 * string and rebinds every row after each tap.
 */
package com.obtato.zytg.dz.app.main.market.hkstock.warrant.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.base.recycler.GridSpacingDecoration;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.callback.ItemSelectListener;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

public class WarrantFilterPopup {

  private RecyclerView recyclerView;
  private ItemAdapter adapter;

  void show(Context context, ViewGroup parent, List<String> items, String selected) {
    // A later call on the same instance does nothing, so new items or a new selection need a new
    // popup; WarrantFilterBar creates one on each open.
    if (recyclerView == null) {
      recyclerView = new RecyclerView(context);
      LinearLayoutManager lm = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
      recyclerView.setLayoutManager(lm);
      recyclerView.addItemDecoration(new GridSpacingDecoration(0, 0, 0, 1));

      adapter = new ItemAdapter(context, items);
      adapter.selectedItem = resolveSelected(selected, items);
      recyclerView.setAdapter(adapter);
      // With a null parent the list is built but never attached.
      if (parent != null) {
        parent.addView(recyclerView, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      }
    }
  }

  /**
   * A null or empty selection highlights the first item; with no items the value stays as given.
   * Example: before any type pick, the type list highlights its first entry.
   */
  private String resolveSelected(String selected, List<String> items) {
    String s = selected;
    if (TextUtils.isEmpty(s) && items != null && items.size() > 0) {
      s = items.get(0);
    }
    return s;
  }

  void setItemListener(ItemSelectListener<String> listener) {
    if (adapter != null) {
      adapter.setItemListener(listener);
    }
  }

  static class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {

    private Context context;
    private List<String> items;
    private String selectedItem;
    
    private ItemSelectListener<String> itemListener;

    ItemAdapter(Context context, List<String> items) {
      this.context = context;

      this.items = items;
      // A null list becomes empty, so getItemCount returns 0 and no row is bound.
      if (this.items == null) {
        this.items = new ArrayList<>(0);
      }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new ItemHolder(createItemView());
    }

    private TextView createItemView() {
      TextView tv = new TextView(context);
      tv.setTextSize(14f);
      tv.setTextColor(StockUiUtils.resolveColorAttr(context, R.attr.market_hk_warrant_condition_text_normal));
      int size = UIUtils.dp2px(context, 10f);
      tv.setPadding(size, size, size, size);
      ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      tv.setLayoutParams(lp);

      return tv;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
      TextView itemView = holder.textView;

      // Uses the holder's current adapter position rather than the position argument, and skips
      // binding when the holder has none.
      final int index = holder.getAdapterPosition();
      if (index == RecyclerView.NO_POSITION) {
        return;
      }

      final String item = items.get(index);
      itemView.setText(item);

      // Rows are matched to the selection by string, so equal strings in the list would all be
      // highlighted.
      if (item.equals(selectedItem)) {
        itemView.setTextColor(
            StockUiUtils.resolveColorAttr(context, R.attr.market_hk_warrant_condition_text_checked));
        itemView.setBackgroundColor(
            StockUiUtils.resolveColorAttr(context, R.attr.market_hk_warrant_condition_bg_checked));
      } else {
        itemView.setTextColor(
            StockUiUtils.resolveColorAttr(context, R.attr.market_hk_warrant_condition_text_normal));
        itemView.setBackgroundColor(
            StockUiUtils.resolveColorAttr(context, R.attr.market_hk_warrant_condition_bg_normal));
      }

      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The listener runs before selectedItem changes and receives the index captured at bind
          // time. notifyDataSetChanged then rebinds all rows, so the old highlight clears.
          if (ItemAdapter.this.itemListener != null) {
            ItemAdapter.this.itemListener.onItemSelected(v, item, index);
          }
          selectedItem = item;
          ItemAdapter.this.notifyDataSetChanged();
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      });
    }

    @Override
    public int getItemCount() {
      return items.size();
    }

    void setItemListener(ItemSelectListener<String> listener) {
      this.itemListener = listener;
    }
  }

  static class ItemHolder extends RecyclerView.ViewHolder {

    TextView textView;

    ItemHolder(View itemView) {
      super(itemView);

      // The cast holds because createItemView builds each row as a TextView.
      textView = (TextView) itemView;
    }

  }

}
