package com.obtato.zytg.view.widget.scan;

import java.io.Serializable;

/**
 * A fixed scan frame (in dp, or px when the model says so).
 */
public class ScanRect implements Serializable {

    private int left;
    private int top;
    private int right;
    private int bottom;

    public ScanRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }
}
