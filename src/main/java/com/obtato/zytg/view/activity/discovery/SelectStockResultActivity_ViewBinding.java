/*
 * Connects SelectStockResultActivity's view fields to the views of its layout. The constructor
 * looks up each view by id and casts it to the field's type, and unbind clears every field again.
 * Together they keep the activity from holding views after its layout is gone, and they make a
 * missing or mistyped view fail as soon as binding runs, not at first use.
 */
package com.obtato.zytg.view.activity.discovery;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.FlowLayout;

public class SelectStockResultActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which nulls it to mark the binding as cleared.
   */
  private SelectStockResultActivity target;

  public SelectStockResultActivity_ViewBinding(SelectStockResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type; the quoted
    // field name is used in that error message.
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.choose_num_tv = Utils.findRequiredViewAsType(source, R.id.choose_num_tv, "field 'choose_num_tv'", TextView.class);
    target.pick_up_tv = Utils.findRequiredViewAsType(source, R.id.pick_up_tv, "field 'pick_up_tv'", TextView.class);
    target.pick_up_relative = Utils.findRequiredViewAsType(source, R.id.pick_up_relative, "field 'pick_up_relative'", RelativeLayout.class);
    target.flow_view = Utils.findRequiredViewAsType(source, R.id.flow_view, "field 'flow_view'", FlowLayout.class);
    target.select_stock_num_tv = Utils.findRequiredViewAsType(source, R.id.select_stock_num_tv, "field 'select_stock_num_tv'", TextView.class);
    target.title_relative = Utils.findRequiredViewAsType(source, R.id.title_relative, "field 'title_relative'", RelativeLayout.class);
    target.select_result_recycler = Utils.findRequiredViewAsType(source, R.id.select_result_recycler, "field 'select_result_recycler'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.null_select_result_scroll = Utils.findRequiredViewAsType(source, R.id.null_select_result_scroll, "field 'null_select_result_scroll'", ScrollView.class);
    target.flow_frame = Utils.findRequiredViewAsType(source, R.id.flow_frame, "field 'flow_frame'", FrameLayout.class);
    target.helper_linear = Utils.findRequiredViewAsType(source, R.id.helper_linear, "field 'helper_linear'", LinearLayout.class);
    target.result_refresh_image = Utils.findRequiredViewAsType(source, R.id.result_refresh_image, "field 'result_refresh_image'", ImageView.class);
    target.result_refresh_relative = Utils.findRequiredViewAsType(source, R.id.result_refresh_relative, "field 'result_refresh_relative'", RelativeLayout.class);
    target.null_content_relative = Utils.findRequiredViewAsType(source, R.id.null_content_relative, "field 'null_content_relative'", RelativeLayout.class);
  }

  /**
   * Must run at most once per binding: the target is cleared before its fields, so a second call
   * throws instead of nulling views twice.
   */
  @Override
  public void unbind() {
    SelectStockResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views, so they are not used or
    // held after unbinding.
    target.back_iv = null;
    target.title_tv = null;
    target.choose_num_tv = null;
    target.pick_up_tv = null;
    target.pick_up_relative = null;
    target.flow_view = null;
    target.select_stock_num_tv = null;
    target.title_relative = null;
    target.select_result_recycler = null;
    target.smartRefresh = null;
    target.null_select_result_scroll = null;
    target.flow_frame = null;
    target.helper_linear = null;
    target.result_refresh_image = null;
    target.result_refresh_relative = null;
    target.null_content_relative = null;
  }
}
