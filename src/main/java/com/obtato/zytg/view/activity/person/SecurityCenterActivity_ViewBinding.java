/*
 * Connects the security center screen's fields to their views. The constructor looks up each id in
 * the source view and casts it to the declared class: layouts for the clickable rows, text views
 * for the labels, and Switch views for the three toggles. Only view_line is stored as a plain
 * View, so its type is not checked. unbind clears the stored target first, so a later call throws,
 * and then sets every field it filled back to null.
 */
package com.obtato.zytg.view.activity.person;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class SecurityCenterActivity_ViewBinding implements Unbinder {
  private SecurityCenterActivity target;

  public SecurityCenterActivity_ViewBinding(SecurityCenterActivity target, View source) {
    this.target = target;

    // Every lookup here throws when the id is missing from the layout, so each of these ids must
    // exist in the screen's layout.
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // Found without a type check because the field is used only as a View.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.password_tv = Utils.findRequiredViewAsType(source, R.id.password_tv, "field 'password_tv'", TextView.class);
    target.password_relative = Utils.findRequiredViewAsType(source, R.id.password_relative, "field 'password_relative'", RelativeLayout.class);
    target.cancellation_account_relative = Utils.findRequiredViewAsType(source, R.id.cancellation_account_relative, "field 'cancellation_account_relative'", RelativeLayout.class);
    target.wechat_relative = Utils.findRequiredViewAsType(source, R.id.wechat_relative, "field 'wechat_relative'", RelativeLayout.class);
    target.rl_privacy_manager = Utils.findRequiredViewAsType(source, R.id.rl_privacy_manager, "field 'rl_privacy_manager'", RelativeLayout.class);
    target.rl_third_party_sdk = Utils.findRequiredViewAsType(source, R.id.rl_third_party_sdk, "field 'rl_third_party_sdk'", RelativeLayout.class);
    target.suggestions_relative = Utils.findRequiredViewAsType(source, R.id.suggestions_relative, "field 'suggestions_relative'", RelativeLayout.class);
    target.about_relative = Utils.findRequiredViewAsType(source, R.id.about_relative, "field 'about_relative'", RelativeLayout.class);
    target.refresh_relative = Utils.findRequiredViewAsType(source, R.id.refresh_relative, "field 'refresh_relative'", RelativeLayout.class);
    target.clear_relative = Utils.findRequiredViewAsType(source, R.id.clear_relative, "field 'clear_relative'", RelativeLayout.class);
    target.refresh_tv = Utils.findRequiredViewAsType(source, R.id.refresh_tv, "field 'refresh_tv'", TextView.class);
    target.clear_tv = Utils.findRequiredViewAsType(source, R.id.clear_tv, "field 'clear_tv'", TextView.class);
    target.wechat_tv = Utils.findRequiredViewAsType(source, R.id.wechat_tv, "field 'wechat_tv'", TextView.class);
    // The field names and id names differ here: tvFontSizeName comes from tv_font_size_name and
    // rlFontSize from rl_font_size.
    target.tvFontSizeName = Utils.findRequiredViewAsType(source, R.id.tv_font_size_name, "field 'tvFontSizeName'", TextView.class);
    target.rlFontSize = Utils.findRequiredViewAsType(source, R.id.rl_font_size, "field 'rlFontSize'", RelativeLayout.class);
    target.ll_biometric = Utils.findRequiredViewAsType(source, R.id.ll_biometric, "field 'll_biometric'", RelativeLayout.class);
    target.check_update_img = Utils.findRequiredViewAsType(source, R.id.check_update_img, "field 'check_update_img'", FrameLayout.class);
    // swIpConnect, swMessage and sw_biometric must all be Switch widgets in the layout, or the
    // cast check fails.
    target.swIpConnect = Utils.findRequiredViewAsType(source, R.id.swIpConnect, "field 'swIpConnect'", Switch.class);
    target.swMessage = Utils.findRequiredViewAsType(source, R.id.swMessage, "field 'swMessage'", Switch.class);
    target.sw_biometric = Utils.findRequiredViewAsType(source, R.id.sw_biometric, "field 'sw_biometric'", Switch.class);
  }

  @Override
  public void unbind() {
    SecurityCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so calling unbind twice throws instead of clearing
    // them again.
    this.target = null;

    target.back_iv = null;
    target.title_tv = null;
    target.view_line = null;
    target.password_tv = null;
    target.password_relative = null;
    target.cancellation_account_relative = null;
    target.wechat_relative = null;
    target.rl_privacy_manager = null;
    target.rl_third_party_sdk = null;
    target.suggestions_relative = null;
    target.about_relative = null;
    target.refresh_relative = null;
    target.clear_relative = null;
    target.refresh_tv = null;
    target.clear_tv = null;
    target.wechat_tv = null;
    target.tvFontSizeName = null;
    target.rlFontSize = null;
    target.ll_biometric = null;
    target.check_update_img = null;
    target.swIpConnect = null;
    target.swMessage = null;
    target.sw_biometric = null;
  }
}
