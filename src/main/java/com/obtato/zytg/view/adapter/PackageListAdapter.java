/*
 * Shows a list of packages in which the user can pick one and open its details, forwarding both
 * actions to a single listener. setPackages replaces the list and triggers a full redraw. The full
 * bind fills each row's name, price and period, and draws the selection icon from
 * selectedPosition. Tapping a row's selector moves selectedPosition and asks the previously
 * selected row to redraw with payload 1. The payload bind then repaints only that row's icon.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.PackagesBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PackageListAdapter extends RecyclerView.Adapter<PackageListAdapter.PackageListViewHolder> {
  private List<PackagesBean> packages = new ArrayList<>();
  private Context context;
  /**
   * Starts at 0, so the full bind draws row 0 with the selected icon until another row is chosen.
   */
  private int selectedPosition=0;
  /**
   * Optional. While it is null, taps still update the selection and tracking but reach no
   * callback.
   */
  private OnPackageSelectListener listener;
  private LayoutInflater inflater;


  public PackageListAdapter(Context mContext) {
    context = mContext;
    inflater = LayoutInflater.from(context);
  }


  /**
   * Keeps the caller's list reference rather than a copy, so later changes to that list show up
   * only after another notify.
   */
  public void setPackages(List<PackagesBean> beans) {
    packages = beans;
    notifyDataSetChanged();
  }

  @NonNull
  @Override
  public PackageListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Passing false inflates with the parent's layout params but leaves attaching to the
    // RecyclerView.
    return new PackageListViewHolder(inflater.inflate(R.layout.item_package_layout, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull PackageListViewHolder holder, int position) {
    PackagesBean bean = packages.get(position);
    // The divider is hidden but keeps its space on the last row only; for example, with 3 packages
    // only position 2 hides it.
    holder.cutting_line_view.setVisibility(position==packages.size()-1?View.INVISIBLE:View.VISIBLE);
    // Each field is set only when non-empty, and an empty field clears the text the view
    // already shows.
    if (!CheckUtil.isEmpty(bean.getPackage_name())) {
      holder.package_name_tv.setText(bean.getPackage_name());
    } else {
      holder.package_name_tv.setText("");
    }
    if (!CheckUtil.isEmpty(bean.getSell_price())) {
      // Only the first element of the price list is shown, cast to BigDecimal. It is then
      // formatted by formatTwo and prefixed with the yen sign.
      holder.current_price_tv.setText("¥" + DataHandleUtils.formatTwo((BigDecimal) bean.getSell_price().get(0)));
    } else {
      holder.current_price_tv.setText("");
    }
    if (!CheckUtil.isEmpty(bean.getSell_periods())) {
      // The service_cycle string resource is a format pattern that receives the first entry of the
      // period list.
      String cycle = String.format(context.getString(R.string.service_cycle), bean.getSell_periods().get(0));
      holder.service_cycle_tv.setText(cycle);
    } else {
      holder.service_cycle_tv.setText("");
    }

    holder.package_select_img.setImageResource(position == selectedPosition
        ? R.drawable.package_selected_state_icon : R.drawable.package_default_state_icon);
    holder.package_select_frame.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The tapped row's icon changes at once, without waiting for a rebind.
        holder.package_select_img.setImageResource(R.drawable.package_selected_state_icon);
        // Only the old row is notified, and only when it differs from the tapped one, so tapping
        // the selected row twice causes no redraw. Payload 1 sends that row to the payload
        // overload instead of a full bind.
        if (selectedPosition >= 0 && selectedPosition != position) {
          notifyItemChanged(selectedPosition, 1);
        }
        // The listener captures the bind-time position, so the new selection is the position this
        // row had when it was last bound.
        selectedPosition = position;
        if (listener != null) {
          listener.onPackageSelected(bean);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    // Tapping the row body, as opposed to the selector frame, hands the package's detail URL to
    // the listener and leaves the selection unchanged.
    holder.content_linear.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onDetailUrlSelected(bean.getDetail_url());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

  }

  /**
   * RecyclerView calls this overload for every bind. Only the first payload is read, and it must
   * be an Integer or the cast fails. Key 1 repaints the icon from the bean's own selected flag;
   * any other key changes nothing.
   */
  @Override
  public void onBindViewHolder(@NonNull PackageListViewHolder holder, int position, @NonNull List<Object> payloads) {
    PackagesBean bean = packages.get(position);
    if (!payloads.isEmpty()) {
      int key = (int) payloads.get(0);
      switch (key) {
        case 1:
          if (bean.isSelected()) {
            holder.package_select_img.setImageResource(R.drawable.package_selected_state_icon);
          } else {
            holder.package_select_img.setImageResource(R.drawable.package_default_state_icon);

          }
          break;
      }
    } else {
      // With no payloads the full bind runs.
      onBindViewHolder(holder, position);

    }
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty, so setPackages(null) shows nothing instead of crashing here.
    return packages == null ? 0 : packages.size();
  }

  static class PackageListViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.package_select_img)
    ImageView package_select_img;

    @BindView(R.id.package_select_frame)
    FrameLayout package_select_frame;

    @BindView(R.id.package_name_tv)
    TextView package_name_tv;

    @BindView(R.id.current_price_tv)
    TextView current_price_tv;

    @BindView(R.id.service_cycle_tv)
    TextView service_cycle_tv;
    @BindView(R.id.cutting_line_view)
    View cutting_line_view;
    @BindView(R.id.content_linear)
    LinearLayout content_linear;


    public PackageListViewHolder(@NonNull View itemView) {
      super(itemView);
      // Fills the annotated fields through the generated binding class; the returned unbinder is
      // not kept.
      ButterKnife.bind(this, itemView);
    }
  }


  public  void setOnPackageSelectListener(OnPackageSelectListener listener){
    this.listener=listener;

  }



  /**
   * Reports either the chosen package or the detail URL of a tapped row body.
   */
  public interface OnPackageSelectListener{
    void onPackageSelected(PackagesBean bean);
    void  onDetailUrlSelected(String url);

  }




}
