/*
 * Base scan view that holds a ValueAnimator for subclasses. startScan and stopScan do nothing
 * here; ScanCustomizeView overrides them to build and cancel its sweep animation.
 */
package com.obtato.zytg.view.widget.scan;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BaseScanView extends View {


    protected ValueAnimator animator;

    public BaseScanView(Context context) {
        super(context);
    }

    public BaseScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startScan() {

    }

    public void stopScan() {
    }

}
