/*
 * Binds the nine view fields of LoginActivity to views looked up by id in the given source view,
 * and clears them again on unbind. Utils.findRequiredViewAsType fails when a view is missing or
 * has another type, and the quoted string names the field in that error.
 */
package com.obtato.zytg.view.activity.person;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.close_iv = Utils.findRequiredViewAsType(source, R.id.close_iv, "field \'close_iv\'", FrameLayout.class);
    target.register_tv = Utils.findRequiredViewAsType(source, R.id.register_tv, "field \'register_tv\'", TextView.class);
    target.indicator_magic = Utils.findRequiredViewAsType(source, R.id.indicator_magic, "field \'indicator_magic\'", MagicIndicator.class);
    target.login_viewpager = Utils.findRequiredViewAsType(source, R.id.login_viewpager, "field \'login_viewpager\'", ViewPager.class);
    target.root_linear = Utils.findRequiredViewAsType(source, R.id.root_linear, "field \'root_linear\'", LinearLayout.class);
    target.wechat_tv = Utils.findRequiredViewAsType(source, R.id.wechat_tv, "field \'wechat_tv\'", TextView.class);
    target.company_wechat_tv = Utils.findRequiredViewAsType(source, R.id.company_wechat_tv, "field \'company_wechat_tv\'", TextView.class);
    target.biometric_tv = Utils.findRequiredViewAsType(source, R.id.biometric_tv, "field \'biometric_tv\'", TextView.class);
    target.yjdl_tv = Utils.findRequiredViewAsType(source, R.id.yjdl_tv, "field \'yjdl_tv\'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws
    // IllegalStateException here instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close_iv = null;
    target.register_tv = null;
    target.indicator_magic = null;
    target.login_viewpager = null;
    target.root_linear = null;
    target.wechat_tv = null;
    target.company_wechat_tv = null;
    target.biometric_tv = null;
    target.yjdl_tv = null;
  }
}
