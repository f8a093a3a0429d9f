/*
 * Sets up a RoundViewDelegate with an 8dp corner radius. The delegate gets the view's size after
 * every layout and prepares the canvas before each child is drawn.
 */
package com.obtato.zytg.utils.business;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.obtato.zytg.utils.common.DipPxConversion;
import com.obtato.zytg.utils.common.RoundViewDelegate;

/**
 * 自定义圆角ConvenientBanner
 */

public class RoundBannerView extends ConvenientBanner {

    private RoundViewDelegate mRoundViewDelegate; //圆角代理类

    public RoundBannerView(Context context) {
        // Chains to the two-argument constructor, so the delegate is created in only one place.
        this(context,null);
    }

    public RoundBannerView(Context context, AttributeSet attrs){
        super(context, attrs);
        if (mRoundViewDelegate == null) {
            mRoundViewDelegate = new RoundViewDelegate(this, getContext());
            mRoundViewDelegate.setRectAdius(DipPxConversion.dipToPx(context, 8));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int width = getWidth();
        int height = getHeight();
        // The size is refreshed on every layout, so the delegate follows resizes.
        mRoundViewDelegate.roundRectSet(width, height);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        mRoundViewDelegate.canvasSetLayer(canvas);
        boolean result = super.drawChild(canvas, child, drawingTime);
        // Restores one canvas save level after each child, so canvasSetLayer must push exactly one
        // level per call.
        canvas.restore();
        return result;
    }

}
