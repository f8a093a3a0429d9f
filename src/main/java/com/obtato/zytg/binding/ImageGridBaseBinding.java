/*
 * Holds eleven view references for one layout as public final fields: three FrameLayouts, four
 * ImageViews, a LinearLayout and three TextViews. A subclass passes them in constructor order, and
 * each is copied to its field once.
 */
package com.obtato.zytg.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/zy_titlebar_layout, the app's title bar (ZyTitleBar): left, middle and right
 * areas, each a frame with a text and icons. The subclass passes the views in constructor order.
 */
public abstract class ImageGridBaseBinding extends ViewDataBinding {

  public final FrameLayout firstFrame;
  public final FrameLayout secondFrame;
  public final FrameLayout thirdFrame;
  public final ImageView firstImage;
  public final ImageView secondImage;
  public final ImageView thirdImage;
  public final ImageView fourthImage;
  public final LinearLayout rowContainer;
  public final TextView labelOne;
  public final TextView labelTwo;
  public final TextView labelThree;

  /**
   * Parameters come grouped by type. A swap within a group, for example thirdImage with
   * fourthImage, compiles and stores each view in the other's field, while a swap across types
   * fails to compile.
   */
  protected ImageGridBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
      , FrameLayout firstFrame, FrameLayout secondFrame, FrameLayout thirdFrame
      , ImageView firstImage, ImageView secondImage, ImageView thirdImage, ImageView fourthImage
      , LinearLayout rowContainer
      , TextView labelOne, TextView labelTwo, TextView labelThree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstFrame = firstFrame;
    this.secondFrame = secondFrame;
    this.thirdFrame = thirdFrame;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.rowContainer = rowContainer;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
  }
}
