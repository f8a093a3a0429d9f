package com.obtato.zytg.view.widget.scan.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class ZoomTouchListener implements View.OnTouchListener {

    /* property zoomer */
    private ZoomListener zoomListener;

    /* listener to detect zoom */
    ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // calculate the appropriate zoom
            float scaleFactor = detector.getScaleFactor();
            // notify zoomer of the change
            if (zoomListener != null) {
                // The factor is relative to the previous scale event, not the gesture start: 1.1
                // means the finger span grew 10% since the last callback.
                zoomListener.zoom(scaleFactor);
            }
            // Returning true makes the detector measure the next factor from this span, so each
            // zoom call gets a step rather than a running total.
            return true;
        }
    };


    private ScaleGestureDetector detector;

    /**
     * constructor
     * @param context current context
     */
    public ZoomTouchListener(Context context) {
        detector = new ScaleGestureDetector(context, scaleListener);
    }


    /**
     * detect the touch event
     *
     * @param view  the view currently touched
     * @param event the motion event
     * @return true to indicate the touch event consumed
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        detector.onTouchEvent(event);
        // Every touch is consumed, so the view gets no click or other touch handling while this
        // listener is set.
        return true;
    }

    /**
     * bind the zoom listener
     *
     * @param zoomer listener to detect zoom-in and zoom-our
     */
    public void setZoomListener(ZoomListener zoomer) {
        this.zoomListener = zoomer;
    }


    public interface ZoomListener {
        void zoom(float diff);
    }
}
