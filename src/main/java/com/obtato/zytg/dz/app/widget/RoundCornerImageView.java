/*
 * Clips an image view to a rounded rectangle whose four corner radii come from XML attributes,
 * with a shared radius filling in any corner left at zero. The radii are read once during
 * construction into an eight-value array. onLayout records the current size into a reused
 * rectangle, and onDraw rebuilds the clip path from both before the image view draws. Clipping is
 * skipped when the view is too small for the radii.
 */
package com.obtato.zytg.dz.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.obtato.zytg.prod.R;

/**
 * 自定义ImageView，支持单独设置四角弧度
 */
public class RoundCornerImageView extends androidx.appcompat.widget.AppCompatImageView {

  private int radiusTopLeft, radiusBottomRight, radiusTopRight, radiusBottomLeft;
  /**
   * Holds x/y radius pairs in the order top-left, top-right, bottom-right, bottom-left, which is
   * the order Path.addRoundRect expects; both values of each pair are equal, so every corner is a
   * circular arc.
   */
  private float[] cornerRadii;
  private Path clipPath;
  private float viewHeight = 0;
  private float viewWidth = 0;
  /**
   * Holds the view-local rectangle from (0, 0) to the laid-out width and height; it is created on
   * the first layout and updated in place after that.
   */
  private RectF bounds;

  public RoundCornerImageView(Context context) {
    super(context);
    readCornerAttributes(context, null);
  }

  public RoundCornerImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readCornerAttributes(context, attrs);

  }

  public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readCornerAttributes(context, attrs);

  }

  @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    viewWidth = getWidth();
    viewHeight = getHeight();
    if (bounds == null) {
      bounds = new RectF(0, 0, viewWidth, viewHeight);
    } else {
      bounds.set(0, 0, viewWidth, viewHeight);
    }
  }

  private void readCornerAttributes(Context context, AttributeSet attrs) {
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
    // radius for all corners, used where a single corner is not set
    int radiusAll = a.getDimensionPixelOffset(R.styleable.RoundCornerImageView_rciv_c_radius, 0);
    radiusTopLeft =
        a.getDimensionPixelOffset(R.styleable.RoundCornerImageView_rciv_b_topLeftRadius, 0);
    radiusTopRight =
        a.getDimensionPixelOffset(R.styleable.RoundCornerImageView_rciv_e_topRightRadius, 0);
    radiusBottomLeft =
        a.getDimensionPixelOffset(R.styleable.RoundCornerImageView_rciv_d_bottomLeftRadius, 0);
    radiusBottomRight =
        a.getDimensionPixelOffset(R.styleable.RoundCornerImageView_rciv_a_bottomRightRadius, 0);
    a.recycle();
    // A corner that is absent or set to 0 takes rciv_c_radius, so one corner cannot be made square
    // while that shared radius is non-zero; for example, shared 8 with topLeft 0 and topRight 4
    // gives topLeft 8 and topRight 4.
    radiusTopLeft = radiusTopLeft == 0 ? radiusAll : radiusTopLeft;
    radiusBottomRight = radiusBottomRight == 0 ? radiusAll : radiusBottomRight;
    radiusTopRight = radiusTopRight == 0 ? radiusAll : radiusTopRight;
    radiusBottomLeft = radiusBottomLeft == 0 ? radiusAll : radiusBottomLeft;

    cornerRadii =
        new float[] { radiusTopLeft, radiusTopLeft, radiusTopRight, radiusTopRight, radiusBottomRight,
            radiusBottomRight, radiusBottomLeft, radiusBottomLeft };
    clipPath = new Path();
  }

  @Override public void onDraw(Canvas canvas) {
    // Adds the larger radius of each diagonal pair; for example, radii topLeft 10, topRight 5,
    // bottomRight 20, bottomLeft 15 give a width of 20 + 15 = 35 and a height of 10 + 20 = 30, so
    // a 32x40 view is drawn unclipped.
    int maxWidth = Math.max(radiusTopLeft, radiusBottomRight) + Math.max(radiusTopRight, radiusBottomLeft);
    int maxHeight = Math.max(radiusTopLeft, radiusTopRight) + Math.max(radiusBottomRight, radiusBottomLeft);
    if (viewWidth >= maxWidth && viewHeight >= maxHeight) {
      clipPath.reset();
      clipPath.addRoundRect(bounds, cornerRadii, Path.Direction.CW);
      // The clip is applied before super.onDraw so that the image pixels are drawn only inside the
      // rounded path.
      canvas.clipPath(clipPath);
    }
    super.onDraw(canvas);
  }
}
