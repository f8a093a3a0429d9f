/*
 * ButterKnife view binding for BigImageActivity: the constructor looks up the required photo_view
 * child and assigns it to photoView, and unbind clears that field and the target, so a second
 * unbind throws.
 */
package com.obtato.zytg.view.activity.discovery;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.library.PhotoView;
import com.obtato.zytg.prod.R;

public class BigImageActivity_ViewBinding implements Unbinder {
  private BigImageActivity target;

  public BigImageActivity_ViewBinding(BigImageActivity target, View view) {
    this.target = target;

    target.photoView = Utils.findRequiredViewAsType(view, R.id.photo_view, "field 'photoView'", PhotoView.class);
  }

  @Override
  public void unbind() {
    BigImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
  }
}
