/*
 * Fills NewHomeFragment's view fields from an inflated layout and clears them again, following
 * ButterKnife's Unbinder contract. The constructor resolves each id under source and writes the
 * view straight into the fragment. unbind nulls the same fields and the stored target, so a
 * binding is created once, used, and cleared at most once.
 */
package com.obtato.zytg.view.fragment.zytg;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.CustomeTextView;
import com.obtato.zytg.view.widget.banner.GuessBannerView;
import com.obtato.zytg.view.widget.banner.ZYBannerView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NewHomeFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, and that null marks the binding as already
   * cleared.
   */
  private NewHomeFragment target;

  /**
   * Every lookup is required. A missing id, or a view of the wrong class, makes ButterKnife throw
   * IllegalStateException with the quoted field name, leaving only the fields before it assigned.
   */
  public NewHomeFragment_ViewBinding(NewHomeFragment target, View source) {
    this.target = target;

    target.item_container_live_notice = Utils.findRequiredViewAsType(source, R.id.item_container_live_notice, "field 'item_container_live_notice'", LinearLayout.class);
    // Cast to CustomeTextView, so the layout must inflate that widget class at tv_live_notice; a
    // plain TextView there would fail the cast.
    target.tv_live_notice = Utils.findRequiredViewAsType(source, R.id.tv_live_notice, "field 'tv_live_notice'", CustomeTextView.class);
    target.item_live_layout = Utils.findRequiredViewAsType(source, R.id.item_live_layout, "field 'item_live_layout'", LinearLayout.class);
    // The divider-style entries such as live_notice_line, live_line and the two view_guess_line
    // fields are fetched untyped as plain View, so any view class at those ids is accepted.
    target.live_notice_line = Utils.findRequiredView(source, R.id.live_notice_line, "field 'live_notice_line'");
    target.live_line = Utils.findRequiredView(source, R.id.live_line, "field 'live_line'");
    target.discovery_recycler = Utils.findRequiredViewAsType(source, R.id.discovery_recycler, "field 'discovery_recycler'", RecyclerView.class);
    target.user_head_image = Utils.findRequiredViewAsType(source, R.id.user_head_image, "field 'user_head_image'", ImageView.class);
    target.search_linear = Utils.findRequiredViewAsType(source, R.id.search_linear, "field 'search_linear'", LinearLayout.class);
    target.inbox_red_dot_iv = Utils.findRequiredViewAsType(source, R.id.inbox_red_dot_iv, "field 'inbox_red_dot_iv'", ImageView.class);
    target.news_image = Utils.findRequiredViewAsType(source, R.id.news_image, "field 'news_image'", RelativeLayout.class);
    target.live_linear = Utils.findRequiredViewAsType(source, R.id.live_linear, "field 'live_linear'", LinearLayout.class);
    // The MagicIndicator and the ViewPager below are only looked up here; nothing in this class
    // links them to each other.
    target.home_indicator = Utils.findRequiredViewAsType(source, R.id.home_indicator, "field 'home_indicator'", MagicIndicator.class);
    target.home_viewpager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'home_viewpager'", ViewPager.class);
    target.mlinear = Utils.findRequiredViewAsType(source, R.id.mlinear, "field 'mlinear'", RelativeLayout.class);
    target.helper_frame = Utils.findRequiredViewAsType(source, R.id.helper_frame, "field 'helper_frame'", FrameLayout.class);
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.home_heade_live_one = Utils.findRequiredViewAsType(source, R.id.home_heade_live_one, "field 'home_heade_live_one'", ImageView.class);
    target.home_heade_live_tow = Utils.findRequiredViewAsType(source, R.id.home_heade_live_tow, "field 'home_heade_live_tow'", ImageView.class);
    target.home_heade_live_three = Utils.findRequiredViewAsType(source, R.id.home_heade_live_three, "field 'home_heade_live_three'", ImageView.class);
    target.linear_live_left = Utils.findRequiredViewAsType(source, R.id.linear_live_left, "field 'linear_live_left'", LinearLayout.class);
    // Both banner fields require the layout to contain these exact custom classes, ZYBannerView
    // and GuessBannerView, at their ids.
    target.banner_view = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'banner_view'", ZYBannerView.class);
    target.guess_banner_view = Utils.findRequiredViewAsType(source, R.id.guess_banner_view, "field 'guess_banner_view'", GuessBannerView.class);
    target.item_guess_layout = Utils.findRequiredViewAsType(source, R.id.item_guess_layout, "field 'item_guess_layout'", LinearLayout.class);
    target.view_guess_line = Utils.findRequiredView(source, R.id.view_guess_line, "field 'view_guess_line'");
    target.view_guess_line_top = Utils.findRequiredView(source, R.id.view_guess_line_top, "field 'view_guess_line_top'");
  }

  @Override
  public void unbind() {
    NewHomeFragment target = this.target;
    // Calling unbind a second time reaches this check with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled; the work below uses the local copy.
    this.target = null;

    // Resets every field assigned in the constructor to null, so the fragment stops holding views
    // from that tree.
    target.item_container_live_notice = null;
    target.tv_live_notice = null;
    target.item_live_layout = null;
    target.live_notice_line = null;
    target.live_line = null;
    target.discovery_recycler = null;
    target.user_head_image = null;
    target.search_linear = null;
    target.inbox_red_dot_iv = null;
    target.news_image = null;
    target.live_linear = null;
    target.home_indicator = null;
    target.home_viewpager = null;
    target.mlinear = null;
    target.helper_frame = null;
    target.app_bar = null;
    target.coordinatorLayout = null;
    target.home_heade_live_one = null;
    target.home_heade_live_tow = null;
    target.home_heade_live_three = null;
    target.linear_live_left = null;
    target.banner_view = null;
    target.guess_banner_view = null;
    target.item_guess_layout = null;
    target.view_guess_line = null;
    // Final field. A view added to the constructor needs a matching reset here so it is released
    // on unbind.
    target.view_guess_line_top = null;
  }
}
