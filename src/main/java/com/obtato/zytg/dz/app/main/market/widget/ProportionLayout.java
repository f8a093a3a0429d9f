/*
 * Shows a horizontal bar split into up, even and down shares. The up count and an arrow sit on the
 * left, and the down count and an arrow sit on the right. initViews builds all five children in
 * code; the bar is a CustomBgTextView spanning the width, and its content is painted by the nested
 * ProportionDrawable. setProportion feeds the three counts to the drawable, writes the labels and
 * shows the arrows only when the total is positive. setColors and setRoundRect change how the
 * drawable paints, and each setter invalidates the bar so the change appears.
 */
package com.obtato.zytg.dz.app.main.market.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.widget.CustomBgTextView;
import com.obtato.zytg.dz.app.widget.ViewOverlayPainter;
import com.obtato.zytg.prod.R;

public class ProportionLayout extends RelativeLayout {

    private ImageView leftArrow;
    private ImageView rightArrow;
    private TextView leftView;
    private TextView rightView;
    private CustomBgTextView centerView;

    private ProportionDrawable proportionDrawable;

    public ProportionLayout(Context context) {
        super(context);
        initViews(context);
    }

    public ProportionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ProportionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        TextView leftView = createTextView(context);
        TextView rightView = createTextView(context);
        ImageView leftArrow = new ImageView(context);
        ImageView rightArrow = new ImageView(context);
        CustomBgTextView centerView = new CustomBgTextView(context);

        // Ids are assigned before any rule refers to them, because the left arrow is placed END_OF
        // the left label's id.
        leftView.setId(R.id.left_id);
        rightView.setId(R.id.right_id);
        centerView.setId(R.id.center_id);
        rightArrow.setId(R.id.right_arrow_id);


        leftArrow.setImageResource(R.mipmap.icon_white_arrow_up);
        rightArrow.setImageResource(R.mipmap.icon_white_arrow_down);
        leftView.setPadding(StockUiUtils.dpToPx(4), 0, 0, 0);
        rightView.setPadding(0, 0, StockUiUtils.dpToPx(4), 0);

        // The first argument serves as both the painter's state and the initial up value. The bar
        // therefore starts as 0 up, 100 even and 0 down, and it paints entirely in the even color
        // until setProportion runs.
        proportionDrawable = new ProportionDrawable(0, 100, 0, getItemHeight());
        centerView.setAbsCustomCanvas(proportionDrawable);

        // The bar is added first, so it is drawn beneath the later children and the labels and
        // arrows appear on top of it.
        LayoutParams centerParams = createItemLayoutParams();
        centerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        centerView.setLayoutParams(centerParams);
        addView(centerView);

        LayoutParams leftParams = createItemLayoutParams();
        leftParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
        leftView.setLayoutParams(leftParams);
        addView(leftView);

        RelativeLayout.LayoutParams leftArrowParam = createItemLayoutParams();
        // Height is reset to wrap content so the arrow image keeps its own size, while the shared
        // rule still centers it vertically.
        leftArrowParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        leftArrowParam.leftMargin = StockUiUtils.dpToPx(4);
        leftArrowParam.addRule(END_OF, R.id.left_id);
        leftArrow.setLayoutParams(leftArrowParam);
        addView(leftArrow);

        LayoutParams rightArrowParams = createItemLayoutParams();
        rightArrowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rightArrowParams.rightMargin = StockUiUtils.dpToPx(4);
        rightArrowParams.addRule(ALIGN_PARENT_END);
        rightArrow.setLayoutParams(rightArrowParams);
        addView(rightArrow);

        LayoutParams rightParams = createItemLayoutParams();
        rightParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rightParams.addRule(ALIGN_PARENT_END);
        // The right label sits 10dp from the end, which leaves room for the right arrow 4dp from
        // the end. setLeftRightArrowEnable rewrites this margin.
        rightParams.rightMargin = StockUiUtils.dpToPx(10);
        rightView.setLayoutParams(rightParams);
        addView(rightView);

        this.leftView = leftView;
        this.centerView = centerView;
        this.rightView = rightView;
        this.leftArrow = leftArrow;
        this.rightArrow = rightArrow;
    }

    private LayoutParams createItemLayoutParams() {
        // Every child starts with wrap-content width, the 16dp item height and vertical centering.
        // Callers override the width or height where needed.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getItemHeight());
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        return params;
    }

    private int getItemHeight() {
        return StockUiUtils.dpToPx(16);
    }

    private TextView createTextView(Context context) {
        TextView tv = new TextView(context);
        tv.setTextSize(12f);
        tv.setGravity(Gravity.CENTER);
        tv.setLines(1);
        tv.setTextColor(StockUiUtils.resolveColorAttr(context, R.attr.market_hk_proportion_text));
        return tv;
    }

    /**
     * The labels show the counts as given, but the drawable stores their absolute values. For
     * example, up 3, even 0 and down 0 give a fully up-colored bar with the arrows shown. All
     * zeros give the split-in-half placeholder with the arrows hidden.
     */
    public void setProportion(int up, int even, int down) {
        proportionDrawable.setValues(up, even, down);
        centerView.invalidate();

        leftView.setText(String.valueOf(up));
        rightView.setText(String.valueOf(down));
        setLeftRightArrowEnable(up + even + down > 0);
    }

    public void setColors(int upColor, int evenColor, int downColor) {
        proportionDrawable.setColors(upColor, evenColor, downColor);
        centerView.invalidate();
    }

    public void setRoundRect(boolean round) {
        proportionDrawable.roundRect = round;
        centerView.invalidate();
    }

    public void setLeftRightViewEnable(boolean isEnable) {
        // INVISIBLE keeps the labels' space in the layout, unlike the GONE used by
        // setLeftRightArrowEnable.
        leftView.setVisibility(isEnable ? VISIBLE : View.INVISIBLE);
        leftArrow.setVisibility(isEnable ? VISIBLE : View.INVISIBLE);
        rightView.setVisibility(isEnable ? VISIBLE : View.INVISIBLE);
        rightArrow.setVisibility(isEnable ? VISIBLE : View.INVISIBLE);
    }

    public void setLeftRightArrowEnable(boolean isSelected) {
        leftArrow.setVisibility(isSelected ? VISIBLE : View.GONE);
        rightArrow.setVisibility(isSelected ? VISIBLE : View.GONE);

        // New params are built on each call rather than editing the old ones. With the arrows
        // gone, the right label moves from 10dp to 2dp from the end, taking over the space the
        // arrow used.
        LayoutParams rightParams = createItemLayoutParams();
        rightParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rightParams.addRule(ALIGN_PARENT_END);
        rightParams.rightMargin = StockUiUtils.dpToPx(isSelected ? 10 : 2);
        rightView.setLayoutParams(rightParams);
    }

    public void setTextViewDrawableDisable() {
        // Passing 0 for every resource id clears the compound drawables on both labels.
        leftView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        rightView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
    }

    public void setLeftRightValue(String left, String right) {
        // Changes only the label texts; the bar and arrows keep whatever setProportion last set.
        leftView.setText(left);
        rightView.setText(right);
    }

    public TextView getLeftView() {
        return leftView;
    }

    public TextView getRightView() {
        return rightView;
    }

    /**
     * Paints the bar onto the center view's canvas. Values are stored as absolute doubles. A color
     * field of 0 means no override, so the default colors are resolved on every draw, and an
     * explicit color of 0 cannot be chosen.
     */
    private static class ProportionDrawable extends ViewOverlayPainter<Integer> {

        private double upValue;
        private double evenValue;
        private double downValue;

        private int upColorValue = 0;
        private int evenColorValue = 0;
        private int downColorValue = 0;

        /**
         * Maximum bar thickness; a shorter host view clamps it.
         */
        private int itemHeight;

        private boolean roundRect = true;

        ProportionDrawable(int state, int evenValue, int downValue, int itemHeight) {
            super(state);
            setValues(state, evenValue, downValue);

            this.itemHeight = itemHeight;
        }

        @Override
        public void draw(Canvas canvas, Paint paint, View view, Integer state) {
            int width = view.getWidth();
            int viewHeight = view.getHeight();
            // The bar is centered vertically: with a view height of 20 and an item height of 16,
            // top is 2 and bottom is 18.
            int proportionHeight = viewHeight > itemHeight ? itemHeight : viewHeight;
            int centerY = (viewHeight - proportionHeight) / 2;
            int top = centerY;
            int bottom = top + proportionHeight;

            paint.setStyle(Paint.Style.FILL);

            Context context = view.getContext();

            int upColor = resolveLeftColor(context);
            int downColor = resolveRightColor(context);
            int evenColor = resolveMiddleColor(context);

            // Each segment ends at its cumulative share of the width, truncated to int. With width
            // 300 and values 2, 1 and 3, the sum is 6, so endLeft is 100, endMiddle is 150 and
            // endRight is 300.
            double sum = this.upValue + this.evenValue + this.downValue;
            // Serves both as the corner radius and as the half-width of the squares drawn over
            // joins.
            int spacing = StockUiUtils.dpToPx(2);
            if (sum > 0) {
                int endLeft = (int) (width * upValue / sum);
                int endMiddle = (int) (endLeft + width * evenValue / sum);
                int endRight = (int) (endMiddle + width * downValue / sum);


                //涨平跌都有
                if (evenValue != 0 && upValue != 0 && downValue != 0) {
                    // The outer segments are rounded. The even segment is a square rect widened by
                    // spacing on each side, which covers the inner rounded corners so both joins
                    // look straight. In the example it spans from 100 minus spacing to 150 plus
                    // spacing.
                    RectF rectUp = new RectF(0, top, endLeft, bottom);
                    drawSegment(canvas, rectUp, spacing, spacing, paint, upColor);

                    RectF rect3 = new RectF(endMiddle, top, endRight, bottom);
                    drawSegment(canvas, rect3, spacing, spacing, paint, downColor);

                    //横中
                    paint.setColor(evenColor);
                    Rect rectMiddle = new Rect(endLeft - spacing, top, endMiddle + spacing, bottom);
                    canvas.drawRect(rectMiddle, paint);
                }
                //涨有
                else if (upValue != 0) {
                    // Reached with up present and at most one of even or down, because all three
                    // present was handled above.
                    RectF rectUp = new RectF(0, top, endLeft, bottom);
                    drawSegment(canvas, rectUp, spacing, spacing, paint, upColor);
                    //涨平有
                    if (evenValue != 0) {
                        RectF rectDown = new RectF(endLeft, top, endMiddle, bottom);
                        drawSegment(canvas, rectDown, spacing, spacing, paint, evenColor);
                    }
                    //涨跌有
                    else if (downValue != 0) {
                        // Even is zero here, so endMiddle equals endLeft and the down segment
                        // starts right where the up segment ends.
                        RectF rectDown = new RectF(endMiddle, top, endRight, bottom);
                        drawSegment(canvas, rectDown, spacing, spacing, paint, downColor);
                    }

                    //横中
                    if (evenValue != 0 || downValue != 0) {
                        // A square in the up color straddles the join and hides the rounded
                        // corners where the two segments meet. With only up present there is no
                        // join, so nothing extra is drawn.
                        paint.setColor(upColor);
                        Rect rectMiddle = new Rect(endLeft - spacing, top, endLeft + spacing, bottom);
                        canvas.drawRect(rectMiddle, paint);
                    }
                }
                //平有
                else if (evenValue != 0) {
                    // Up is zero here, so endLeft is 0 and the even segment starts at the left
                    // edge.
                    RectF rectEven = new RectF(endLeft, top, endMiddle, bottom);
                    drawSegment(canvas, rectEven, spacing, spacing, paint, evenColor);
                    if (downValue != 0) {
                        RectF rectRight = new RectF(endMiddle, top, endRight, bottom);
                        drawSegment(canvas, rectRight, spacing, spacing, paint, downColor);
                        //横中
                        paint.setColor(evenColor);
                        // The join square uses the even color and straddles endMiddle.
                        Rect rectMiddle = new Rect(endMiddle - spacing, top, endMiddle + spacing, bottom);
                        canvas.drawRect(rectMiddle, paint);
                    }
                }
                //只有跌
                else {
                    // Only down remains, and endMiddle is 0, so this segment fills the full width.
                    RectF rectRight = new RectF(endMiddle, top, endRight, bottom);
                    drawSegment(canvas, rectRight, spacing, spacing, paint, downColor);
                }
            } else {
                // With a zero sum the bar falls back to two equal halves in the up and down
                // colors; for example, a width of 301 splits at 150.
                paint.setColor(upColor);
                RectF rectLeft = new RectF(0, top, width / 2, bottom);
                drawSegment(canvas, rectLeft, spacing, spacing, paint, upColor);
                paint.setColor(downColor);
                RectF rectRight = new RectF(width / 2, top, width, bottom);
                drawSegment(canvas, rectRight, spacing, spacing, paint, downColor);

                //横中
                Rect rectMiddle = new Rect(width / 2 - spacing, top, width / 2 + spacing, top + proportionHeight);
                // paint still holds downColor from the last drawSegment, so the center square is
                // painted in the down color.
                canvas.drawRect(rectMiddle, paint);
            }
        }

        private void drawSegment(Canvas canvas, RectF rectF, float rx, float ry, Paint paint, int color) {
            paint.setColor(color);
            // Rounded corners need roundRect and non-zero radii; otherwise a plain rect is drawn.
            if (roundRect && rx != 0 && ry != 0) {
                canvas.drawRoundRect(rectF, rx, ry, paint);
            } else {
                canvas.drawRect(rectF, paint);
            }
        }

        private int resolveLeftColor(Context context) {
            // A stored 0 means no override, so the color comes from StockUiUtils for a change of
            // 1.0. The right color works the same way with -1.0.
            if (upColorValue == 0) {
                return StockUiUtils.getChangeColor(context, 1.0);
            }
            return upColorValue;
        }

        private int resolveMiddleColor(Context context) {
            if (evenColorValue == 0) {
                return StockUiUtils.resolveColorAttr(context, R.attr.market_hk_proportion_even_text);
            }
            return evenColorValue;
        }

        private int resolveRightColor(Context context) {
            if (downColorValue == 0) {
                return StockUiUtils.getChangeColor(context, -1.0);
            }
            return downColorValue;
        }

        void setValues(double upValue, double evenValue, double downValue) {
            // Absolute values keep negative input from shrinking the sum; for example, -2 is
            // stored as 2.
            this.upValue = Math.abs(upValue);
            this.evenValue = Math.abs(evenValue);
            this.downValue = Math.abs(downValue);
        }

        void setColors(int upColorValue, int evenColorValue, int downColorValue) {
            this.upColorValue = upColorValue;
            this.evenColorValue = evenColorValue;
            this.downColorValue = downColorValue;
        }
    }
}
