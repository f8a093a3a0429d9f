/*
 * Wires the layout's views into the fields of a NetDetectWYActivity and later clears them. The
 * constructor looks up each required view in the source view by id and assigns it with the stated
 * type. unbind releases the target and nulls the same seven fields, so it can be called only once
 * per binding.
 */
package com.obtato.zytg.view.activity.person;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class NetDetectWYActivity_ViewBinding implements Unbinder {
  private NetDetectWYActivity target;

  public NetDetectWYActivity_ViewBinding(NetDetectWYActivity target, View source) {
    this.target = target;

    target.helper_ll = Utils.findRequiredViewAsType(source, R.id.helper_ll, "field 'helper_ll'", LinearLayout.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
    // Unlike the other lookups, this id is read from another package's R class, so the inflated
    // layout must contain a TextView with that id.
    target.text = Utils.findRequiredViewAsType(source, com.pelvador.lss.R.id.text, "field 'text'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ling, "field 'linearLayout'", RelativeLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mscrollview, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    NetDetectWYActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helper_ll = null;
    target.back_iv = null;
    target.title_tv = null;
    target.btn = null;
    target.text = null;
    target.linearLayout = null;
    target.mScrollView = null;
  }
}
