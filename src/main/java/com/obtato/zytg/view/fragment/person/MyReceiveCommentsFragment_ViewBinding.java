/*
 * Fills the fragment's four bound view fields from the layout root by id, each checked for the
 * expected type, and sets them back to null on unbind so the fragment keeps no view references
 * after that.
 */
package com.obtato.zytg.view.fragment.person;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.CommentKeyboardView;

public class MyReceiveCommentsFragment_ViewBinding implements Unbinder {
  private MyReceiveCommentsFragment target;

  public MyReceiveCommentsFragment_ViewBinding(MyReceiveCommentsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name goes into that error.
    target.xrecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'xrecyclerview'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.keyboardView = Utils.findRequiredViewAsType(source, R.id.keyboardView, "field 'keyboardView'", CommentKeyboardView.class);
    target.helper_linear = Utils.findRequiredViewAsType(source, R.id.helper_linear, "field 'helper_linear'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyReceiveCommentsFragment target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its fragment reference before clearing the fields through a local copy.
    this.target = null;

    target.xrecyclerview = null;
    target.smartRefreshLayout = null;
    target.keyboardView = null;
    target.helper_linear = null;
  }
}
