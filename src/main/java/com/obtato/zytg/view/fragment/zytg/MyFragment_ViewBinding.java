/*
 * Connects MyFragment's view fields to the views in its inflated layout and later releases them,
 * following ButterKnife's Unbinder contract. The constructor looks up each id under the given
 * source view and stores the result directly in the matching field of the fragment. Those fields
 * therefore cannot be private, and the fragment can use them once this object exists. unbind
 * reverses every assignment. The stored target is the state that records whether unbind has
 * already run, so a binding can be cleared only once.
 */
package com.obtato.zytg.view.fragment.zytg;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obtato.zytg.prod.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. The constructor sets it, and unbind sets it to null and
   * treats null as the sign that the bindings were already cleared.
   */
  private MyFragment target;

  /**
   * Expects source to be the root of a view tree that holds every id below. Each lookup is
   * required: if an id is absent, or its view is not an instance of the requested class,
   * ButterKnife throws IllegalStateException. The constructor then stops partway, with earlier
   * fields set and later ones untouched.
   */
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // The description string is used only in the exception message when the lookup fails, so a
    // missing view at R.id.user_avatar_iv is reported as field 'user_avatar_iv'.
    target.user_avatar_iv = Utils.findRequiredViewAsType(source, R.id.user_avatar_iv, "field 'user_avatar_iv'", ImageView.class);
    // Looked up without a type, so container_name receives a plain View and any widget class at
    // that id is accepted.
    target.container_name = Utils.findRequiredView(source, R.id.container_name, "field 'container_name'");
    target.user_name_tv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'user_name_tv'", TextView.class);
    target.camera_iv = Utils.findRequiredViewAsType(source, R.id.camera_iv, "field 'camera_iv'", ImageView.class);
    target.user_mobile_tv = Utils.findRequiredViewAsType(source, R.id.user_mobile_tv, "field 'user_mobile_tv'", TextView.class);
    target.followed_linear = Utils.findRequiredViewAsType(source, R.id.followed_linear, "field 'followed_linear'", LinearLayout.class);
    target.back_img = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'back_img'", ImageView.class);
    target.back_frame = Utils.findRequiredViewAsType(source, R.id.back_frame, "field 'back_frame'", FrameLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.right_img_relative = Utils.findRequiredViewAsType(source, R.id.right_img_relative, "field 'right_img_relative'", RelativeLayout.class);
    target.btn_qrcode = Utils.findRequiredViewAsType(source, R.id.btn_qrcode, "field 'btn_qrcode'", RelativeLayout.class);
    target.right_img = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'right_img'", ImageView.class);
    target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The field and the id differ here: collapsingToolbar is filled from R.id.collapsing_toolbar,
    // and renaming either side must keep this pairing.
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.ll_saler = Utils.findRequiredViewAsType(source, R.id.ll_saler, "field 'll_saler'", ConstraintLayout.class);
    target.iv_saler_head = Utils.findRequiredViewAsType(source, R.id.iv_saler_head, "field 'iv_saler_head'", ImageView.class);
    target.tv_saler_name = Utils.findRequiredViewAsType(source, R.id.tv_saler_name, "field 'tv_saler_name'", TextView.class);
    target.security_center_relative = Utils.findRequiredViewAsType(source, R.id.security_center_relative, "field 'security_center_relative'", RelativeLayout.class);
    target.comment_linear = Utils.findRequiredViewAsType(source, R.id.comment_linear, "field 'comment_linear'", LinearLayout.class);
    target.collection_linear = Utils.findRequiredViewAsType(source, R.id.collection_linear, "field 'collection_linear'", LinearLayout.class);
    target.recently_linear = Utils.findRequiredViewAsType(source, R.id.recently_linear, "field 'recently_linear'", LinearLayout.class);
    target.send_linear = Utils.findRequiredViewAsType(source, R.id.send_linear, "field 'send_linear'", LinearLayout.class);
    target.suggestions_relative = Utils.findRequiredViewAsType(source, R.id.suggestions_relative, "field 'suggestions_relative'", RelativeLayout.class);
    target.refresh_relative = Utils.findRequiredViewAsType(source, R.id.refresh_relative, "field 'refresh_relative'", RelativeLayout.class);
    target.login_out_relative = Utils.findRequiredViewAsType(source, R.id.login_out_relative, "field 'login_out_relative'", RelativeLayout.class);
    target.root_coordinator = Utils.findRequiredViewAsType(source, R.id.root_coordinator, "field 'root_coordinator'", CoordinatorLayout.class);
    // login_linear is cast to RelativeLayout, so the layout element with this id must be a
    // RelativeLayout or a subclass for the cast to succeed.
    target.login_linear = Utils.findRequiredViewAsType(source, R.id.login_linear, "field 'login_linear'", RelativeLayout.class);
    target.refresh_tv = Utils.findRequiredViewAsType(source, R.id.refresh_tv, "field 'refresh_tv'", TextView.class);
    // check_update_img is found as a FrameLayout, not an ImageView, so code using this field gets
    // container methods only.
    target.check_update_img = Utils.findRequiredViewAsType(source, R.id.check_update_img, "field 'check_update_img'", FrameLayout.class);
    // The id R.id.certificate_linear feeds the differently named field certificate_linear_layout.
    target.certificate_linear_layout = Utils.findRequiredViewAsType(source, R.id.certificate_linear, "field 'certificate_linear_layout'", LinearLayout.class);
    // mDomainSwitch is bound to the RelativeLayout at rl_domain_switch_lin, not to a Switch
    // widget. The only Switch bound in this class is swUETool on the next line.
    target.mDomainSwitch = Utils.findRequiredViewAsType(source, R.id.rl_domain_switch_lin, "field 'mDomainSwitch'", RelativeLayout.class);
    target.swUETool = Utils.findRequiredViewAsType(source, R.id.sw_UE_Tool, "field 'swUETool'", Switch.class);
    target.rl_UETool = Utils.findRequiredViewAsType(source, R.id.rl_UETool, "field 'rl_UETool'", RelativeLayout.class);
    target.study_layout = Utils.findRequiredViewAsType(source, R.id.study_layout, "field 'study_layout'", RelativeLayout.class);
    // Both RecyclerViews are only located here; no adapter or layout manager is set on them in
    // this class.
    target.rv_my_service = Utils.findRequiredViewAsType(source, R.id.rv_my_service, "field 'rv_my_service'", RecyclerView.class);
    target.rv_my_study_history = Utils.findRequiredViewAsType(source, R.id.rv_my_study_history, "field 'rv_my_study_history'", RecyclerView.class);
    target.service_linear = Utils.findRequiredViewAsType(source, R.id.service_linear, "field 'service_linear'", LinearLayout.class);
    target.tv_study_tips = Utils.findRequiredViewAsType(source, R.id.tv_study_tips, "field 'tv_study_tips'", TextView.class);
    target.iv_study_arrow = Utils.findRequiredViewAsType(source, R.id.iv_study_arrow, "field 'iv_study_arrow'", ImageView.class);
    target.clear_tv = Utils.findRequiredViewAsType(source, R.id.clear_tv, "field 'clear_tv'", TextView.class);
    target.clear_relative = Utils.findRequiredViewAsType(source, R.id.clear_relative, "field 'clear_relative'", RelativeLayout.class);
    target.rl_medal = Utils.findRequiredViewAsType(source, R.id.rl_medal, "field 'rl_medal'", RelativeLayout.class);
    target.medal_iv = Utils.findRequiredViewAsType(source, R.id.medal_iv, "field 'medal_iv'", ImageView.class);
    target.medal_tv = Utils.findRequiredViewAsType(source, R.id.medal_tv, "field 'medal_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the field into a local first so it can be checked, and then cleared, before the
    // per-field nulling.
    MyFragment target = this.target;
    // A second call finds target already null and throws, so each binding object may be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding drops its own reference to the fragment; the
    // nulling below goes through the local copy.
    this.target = null;

    // Each view field set in the constructor is reset to null, so the fragment no longer
    // references views from the tree passed in. Fragment code that touches these fields afterwards
    // sees null.
    target.user_avatar_iv = null;
    target.container_name = null;
    target.user_name_tv = null;
    target.camera_iv = null;
    target.user_mobile_tv = null;
    target.followed_linear = null;
    target.back_img = null;
    target.back_frame = null;
    target.title_tv = null;
    target.right_img_relative = null;
    target.btn_qrcode = null;
    target.right_img = null;
    target.iv_qrcode = null;
    target.toolbar = null;
    target.collapsingToolbar = null;
    target.appBar = null;
    target.ll_saler = null;
    target.iv_saler_head = null;
    target.tv_saler_name = null;
    target.security_center_relative = null;
    target.comment_linear = null;
    target.collection_linear = null;
    target.recently_linear = null;
    target.send_linear = null;
    target.suggestions_relative = null;
    target.refresh_relative = null;
    target.login_out_relative = null;
    target.root_coordinator = null;
    target.login_linear = null;
    target.refresh_tv = null;
    target.check_update_img = null;
    target.certificate_linear_layout = null;
    target.mDomainSwitch = null;
    target.swUETool = null;
    target.rl_UETool = null;
    target.study_layout = null;
    target.rv_my_service = null;
    target.rv_my_study_history = null;
    target.service_linear = null;
    target.tv_study_tips = null;
    target.iv_study_arrow = null;
    target.clear_tv = null;
    target.clear_relative = null;
    target.rl_medal = null;
    target.medal_iv = null;
    // Last of the fields. Any field added to the constructor needs a matching line here, or it
    // keeps holding its view after unbind.
    target.medal_tv = null;
  }
}
