// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served): a frame that shows one
// navigator (a tab strip) and passes the pager's page events on to it.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

public class MagicIndicator extends FrameLayout {
    private IPagerNavigator mNavigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Wrap_content: as tall as the navigator's own content (its titles), not as its parent. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The library's MagicIndicator does not override onMeasure and measures as a plain
        // FrameLayout. For a wrap_content height, this stub instead measures its content
        // unbounded, then fixes the height to that result, capped by the parent's spec.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY || getLayoutParams() == null
                || getLayoutParams().height != LayoutParams.WRAP_CONTENT) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = resolveSize(getMeasuredHeight(), heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mNavigator != null) mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    public void onPageSelected(int position) {
        if (mNavigator != null) mNavigator.onPageSelected(position);
    }

    public void onPageScrollStateChanged(int state) {
        if (mNavigator != null) mNavigator.onPageScrollStateChanged(state);
    }

    public IPagerNavigator getNavigator() {
        return mNavigator;
    }

    public void setNavigator(IPagerNavigator navigator) {
        if (mNavigator == navigator) return;
        if (mNavigator != null) mNavigator.onDetachFromMagicIndicator();
        mNavigator = navigator;
        removeAllViews();
        if (navigator instanceof View) {
            addView((View) navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (navigator != null) navigator.onAttachToMagicIndicator();
    }
}
