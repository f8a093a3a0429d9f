/*
 * Abstract data-binding holder for a title bar layout, exposing its back, search, left and right
 * icon areas, title and subtitle texts and root LinearLayout as public final fields set in the
 * constructor.
 */
package com.obtato.zytg.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleBarLayoutBinding extends ViewDataBinding {

  public final ImageView backIcon;
  public final FrameLayout backIconLayout;
  public final FrameLayout leftIconLayout;
  public final FrameLayout rightIconLayout;
  public final ImageView searchIcon;
  public final FrameLayout searchLayout;
  public final TextView subTitle;
  public final TextView title;
  /**
   * Separate from the View root handed to the super constructor; the Impl fills it with
   * bindings[0], the slot mapBindings uses for the layout's root.
   */
  public final LinearLayout root;

  protected TitleBarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIcon,
      FrameLayout backIconLayout,
      FrameLayout leftIconLayout,
      FrameLayout rightIconLayout,
      ImageView searchIcon,
      FrameLayout searchLayout,
      TextView subTitle,
      TextView title,
      LinearLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.backIconLayout = backIconLayout;
    this.leftIconLayout = leftIconLayout;
    this.rightIconLayout = rightIconLayout;
    this.searchIcon = searchIcon;
    this.searchLayout = searchLayout;
    this.subTitle = subTitle;
    this.title = title;
    this.root = root;
  }


}
