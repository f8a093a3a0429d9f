/*
 * Wires the views of a DiagnoseStockActivity layout into that activity's fields, and later
 * detaches them. The constructor finds each view under the given source view by resource id,
 * checks its type, and assigns it to the matching field on the target. unbind then nulls every one
 * of those fields and drops the binder's reference to the activity. Construction has to happen
 * once the layout exists. unbind may run only once per instance, because a second call finds the
 * target already cleared and throws.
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

import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.radarutil.RadarView;

/**
 * Implements ButterKnife's Unbinder, so the activity can release its views through the common
 * interface.
 */
public class DiagnoseStockActivity_ViewBinding implements Unbinder {
  /**
   * This stays non-null from construction until unbind, and its null value marks that the bindings
   * were already cleared.
   */
  private DiagnoseStockActivity target;

  /**
   * The source view must contain all thirty-eight ids below. If one id is missing or its view has
   * the wrong class, construction aborts with an exception, and the fields assigned before it stay
   * set.
   */
  public DiagnoseStockActivity_ViewBinding(DiagnoseStockActivity target, View source) {
    this.target = target;

    // Each lookup passes a field description, which ButterKnife puts into the exception message
    // when the id is absent or the view cannot be cast. A failure therefore names the field that
    // broke.
    target.diagnose_banner_relative = Utils.findRequiredViewAsType(source, R.id.diagnose_banner_relative, "field 'diagnose_banner_relative'", RelativeLayout.class);
    target.diagnose_select_linear = Utils.findRequiredViewAsType(source, R.id.diagnose_select_linear, "field 'diagnose_select_linear'", LinearLayout.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.znzg_stock_name_tv = Utils.findRequiredViewAsType(source, R.id.znzg_stock_name_tv, "field 'znzg_stock_name_tv'", TextView.class);
    target.znzg_stock_code_tv = Utils.findRequiredViewAsType(source, R.id.znzg_stock_code_tv, "field 'znzg_stock_code_tv'", TextView.class);
    target.total_font_tv = Utils.findRequiredViewAsType(source, R.id.total_font_tv, "field 'total_font_tv'", TextView.class);
    target.total_behind_tv = Utils.findRequiredViewAsType(source, R.id.total_behind_tv, "field 'total_behind_tv'", TextView.class);
    target.znxg_current_price_tv = Utils.findRequiredViewAsType(source, R.id.znxg_current_price_tv, "field 'znxg_current_price_tv'", TextView.class);
    target.znxg_change_price_tv = Utils.findRequiredViewAsType(source, R.id.znxg_change_price_tv, "field 'znxg_change_price_tv'", TextView.class);
    target.znxg_rose_tv = Utils.findRequiredViewAsType(source, R.id.znxg_rose_tv, "field 'znxg_rose_tv'", TextView.class);
    target.surpass_percentage_tv = Utils.findRequiredViewAsType(source, R.id.surpass_percentage_tv, "field 'surpass_percentage_tv'", TextView.class);
    target.short_time_score_tv = Utils.findRequiredViewAsType(source, R.id.short_time_score_tv, "field 'short_time_score_tv'", TextView.class);
    target.short_time_evaluate_tv = Utils.findRequiredViewAsType(source, R.id.short_time_evaluate_tv, "field 'short_time_evaluate_tv'", TextView.class);
    // RadarView is a project view type, so the layout entry for this id must declare that class or
    // a subclass, or the typed lookup fails.
    target.short_time_radarview = Utils.findRequiredViewAsType(source, R.id.short_time_radarview, "field 'short_time_radarview'", RadarView.class);
    target.ngpj_tv = Utils.findRequiredViewAsType(source, R.id.ngpj_tv, "field 'ngpj_tv'", TextView.class);
    target.long_time_score_tv = Utils.findRequiredViewAsType(source, R.id.long_time_score_tv, "field 'long_time_score_tv'", TextView.class);
    target.lone_time_evaluate_tv = Utils.findRequiredViewAsType(source, R.id.lone_time_evaluate_tv, "field 'lone_time_evaluate_tv'", TextView.class);
    target.ng_star_linear = Utils.findRequiredViewAsType(source, R.id.ng_star_linear, "field 'ng_star_linear'", LinearLayout.class);
    target.ng_radarview = Utils.findRequiredViewAsType(source, R.id.ng_radarview, "field 'ng_radarview'", RadarView.class);
    target.ng_score_tv = Utils.findRequiredViewAsType(source, R.id.ng_score_tv, "field 'ng_score_tv'", TextView.class);
    target.price_describe_tv = Utils.findRequiredViewAsType(source, R.id.price_describe_tv, "field 'price_describe_tv'", TextView.class);
    target.safe_star_linear = Utils.findRequiredViewAsType(source, R.id.safe_star_linear, "field 'safe_star_linear'", LinearLayout.class);
    target.safe_radarview = Utils.findRequiredViewAsType(source, R.id.safe_radarview, "field 'safe_radarview'", RadarView.class);
    target.safe_score_tv = Utils.findRequiredViewAsType(source, R.id.safe_score_tv, "field 'safe_score_tv'", TextView.class);
    target.safe_describe_tv = Utils.findRequiredViewAsType(source, R.id.safe_describe_tv, "field 'safe_describe_tv'", TextView.class);
    target.long_time_title = Utils.findRequiredViewAsType(source, R.id.long_time_title, "field 'long_time_title'", TextView.class);
    target.safe_title_tv = Utils.findRequiredViewAsType(source, R.id.safe_title_tv, "field 'safe_title_tv'", TextView.class);
    target.short_time_title_tv = Utils.findRequiredViewAsType(source, R.id.short_time_title_tv, "field 'short_time_title_tv'", TextView.class);
    target.znzg_stock_diagnose_linear = Utils.findRequiredViewAsType(source, R.id.znzg_stock_diagnose_linear, "field 'znzg_stock_diagnose_linear'", LinearLayout.class);
    target.znzg_intro_linear = Utils.findRequiredViewAsType(source, R.id.znzg_intro_linear, "field 'znzg_intro_linear'", LinearLayout.class);
    // Only the RecyclerView itself is bound here, and no layout manager or adapter is attached in
    // this class.
    target.property_appraise_recycler = Utils.findRequiredViewAsType(source, R.id.property_appraise_recycler, "field 'property_appraise_recycler'", RecyclerView.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    target.short_time_notice_tv = Utils.findRequiredViewAsType(source, R.id.short_time_notice_tv, "field 'short_time_notice_tv'", TextView.class);
    target.long_time_notice_tv = Utils.findRequiredViewAsType(source, R.id.long_time_notice_tv, "field 'long_time_notice_tv'", TextView.class);
    target.stock_info_linear = Utils.findRequiredViewAsType(source, R.id.stock_info_linear, "field 'stock_info_linear'", LinearLayout.class);
    // right_rl and right_img are bound with different types, RelativeLayout and ImageView, so each
    // id must point at a view of that kind or a subclass of it.
    target.right_rl = Utils.findRequiredViewAsType(source, R.id.right_rl, "field 'right_rl'", RelativeLayout.class);
    target.right_img = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'right_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local first, so the fields can still be cleared after this.target
    // is nulled.
    DiagnoseStockActivity target = this.target;
    // This guards against unbinding twice: the first call nulls this.target, so a second call
    // fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the binder's own reference means a binder that outlives the activity no longer
    // holds on to it.
    this.target = null;

    // Every field set in the constructor is nulled here, in the same order. A field added to the
    // constructor must also be added here, or the activity keeps a reference to that view after
    // unbinding.
    target.diagnose_banner_relative = null;
    target.diagnose_select_linear = null;
    target.back_iv = null;
    target.title_tv = null;
    target.znzg_stock_name_tv = null;
    target.znzg_stock_code_tv = null;
    target.total_font_tv = null;
    target.total_behind_tv = null;
    target.znxg_current_price_tv = null;
    target.znxg_change_price_tv = null;
    target.znxg_rose_tv = null;
    target.surpass_percentage_tv = null;
    target.short_time_score_tv = null;
    target.short_time_evaluate_tv = null;
    target.short_time_radarview = null;
    target.ngpj_tv = null;
    target.long_time_score_tv = null;
    target.lone_time_evaluate_tv = null;
    target.ng_star_linear = null;
    target.ng_radarview = null;
    target.ng_score_tv = null;
    target.price_describe_tv = null;
    target.safe_star_linear = null;
    target.safe_radarview = null;
    target.safe_score_tv = null;
    target.safe_describe_tv = null;
    target.long_time_title = null;
    target.safe_title_tv = null;
    target.short_time_title_tv = null;
    target.znzg_stock_diagnose_linear = null;
    target.znzg_intro_linear = null;
    target.property_appraise_recycler = null;
    target.scroll_view = null;
    target.short_time_notice_tv = null;
    target.long_time_notice_tv = null;
    target.stock_info_linear = null;
    target.right_rl = null;
    // After this line, any read of these fields by the activity yields null, so code that runs
    // after unbind must not touch them.
    target.right_img = null;
  }
}
