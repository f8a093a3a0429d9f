package com.obtato.zytg.utils.loadstateutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows a state layout (loading, error, empty) over a content view: the content view is wrapped
 * once in a FrameLayout at its place, and state layouts are laid on top of it, so the content
 * keeps its state and shows through transparent layouts. restoreView removes the layer.
 */
public class VaryViewHelperX implements IVaryViewHelper {

    private final View view;
    private FrameLayout frame;
    private View currentView;

    public VaryViewHelperX(View view) {
        this.view = view;
        this.currentView = view;
    }

    private void wrap() {
        if (frame != null) {
            return;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent == null) {
            // Not in a layout yet: nothing to lay a state over.
            return;
        }
        frame = new FrameLayout(view.getContext());
        int index = parent.indexOfChild(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        parent.removeViewAt(index);
        parent.addView(frame, index, params);
        frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public View getCurrentLayout() {
        return currentView;
    }

    @Override
    public void restoreView() {
        if (frame != null) {
            while (frame.getChildCount() > 1) {
                frame.removeViewAt(1);
            }
        }
        view.setVisibility(View.VISIBLE);
        currentView = view;
    }

    @Override
    public void showLayout(View layout) {
        if (layout == view) {
            restoreView();
            return;
        }
        wrap();
        if (frame == null) {
            return;
        }
        while (frame.getChildCount() > 1) {
            frame.removeViewAt(1);
        }
        ViewGroup oldParent = (ViewGroup) layout.getParent();
        if (oldParent != null) {
            oldParent.removeView(layout);
        }
        frame.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        currentView = layout;
    }

    @Override
    public void showLayout(int layoutId) {
        showLayout(inflate(layoutId));
    }

    @Override
    public View inflate(int layoutId) {
        return LayoutInflater.from(view.getContext()).inflate(layoutId, null);
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    @Override
    public View getView() {
        return view;
    }
}
