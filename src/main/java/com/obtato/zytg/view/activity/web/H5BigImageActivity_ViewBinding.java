/*
 * Butter Knife binding that finds the ViewPager by id, throwing if it is missing or of another
 * type; unbind clears it.
 */
package com.obtato.zytg.view.activity.web;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class H5BigImageActivity_ViewBinding implements Unbinder {
  private H5BigImageActivity target;

  public H5BigImageActivity_ViewBinding(H5BigImageActivity target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    H5BigImageActivity target = this.target;
    // A second unbind throws, since the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
  }
}
