/*
 * Butter Knife binder for TouGuMessageDetailActivity. The constructor looks up each required view
 * by id, casts it to its declared type and stores it in the matching activity field. unbind nulls
 * every field and drops the activity reference. A missing view or a wrong type makes the Utils
 * lookups fail during construction.
 */
package com.obtato.zytg.view.activity.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.CommentKeyboardView;

public class TouGuMessageDetailActivity_ViewBinding implements Unbinder {
  private TouGuMessageDetailActivity target;

  public TouGuMessageDetailActivity_ViewBinding(TouGuMessageDetailActivity target, View source) {
    this.target = target;

    // back_iv is bound as a FrameLayout, not an ImageView, so the layout's view with that id must
    // be a FrameLayout.
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.root_linear = Utils.findRequiredViewAsType(source, R.id.root_linear, "field 'root_linear'", LinearLayout.class);
    // The field name and the id differ here: lyWater comes from R.id.water_mark.
    target.lyWater = Utils.findRequiredViewAsType(source, R.id.water_mark, "field 'lyWater'", LinearLayout.class);
    target.keyboardView = Utils.findRequiredViewAsType(source, R.id.keyboardView, "field 'keyboardView'", CommentKeyboardView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The id is spelled smart_refrsh, as is the field; both must change together with the layout.
    target.smart_refrsh = Utils.findRequiredViewAsType(source, R.id.smart_refrsh, "field 'smart_refrsh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TouGuMessageDetailActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_iv = null;
    target.title_tv = null;
    target.root_linear = null;
    target.lyWater = null;
    target.keyboardView = null;
    target.recyclerView = null;
    target.smart_refrsh = null;
  }
}
