/*
 * Swaps views in place inside the content view's parent. The first showLayout call records the
 * parent, the content view's child index and its layout params. Every later swap removes whatever
 * sits at that index and inserts the new view there with those params, so restoreView, which is
 * showLayout with the content view, puts the content back in exactly its old slot.
 */
package com.obtato.zytg.utils.loadstateutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows a state layout (loading, error, empty) in place of a content view: the state layout
 * takes the content view's slot in its parent until restoreView puts the content back.
 */
public class VaryViewHelper implements IVaryViewHelper {

    private final View view;
    private ViewGroup parentView;
    private int viewIndex;
    private ViewGroup.LayoutParams params;
    private View currentView;

    public VaryViewHelper(View view) {
        this.view = view;
    }

    private void init() {
        params = view.getLayoutParams();
        // When the view has no parent, the root view stands in as the container, and viewIndex
        // keeps its default of 0 if the view is not among its children.
        parentView = view.getParent() != null ? (ViewGroup) view.getParent() : (ViewGroup) view.getRootView();
        int count = parentView.getChildCount();
        for (int index = 0; index < count; index++) {
            if (view == parentView.getChildAt(index)) {
                viewIndex = index;
                break;
            }
        }
        currentView = view;
    }

    @Override
    public View getCurrentLayout() {
        return currentView;
    }

    @Override
    public void restoreView() {
        showLayout(view);
    }

    @Override
    public void showLayout(View view) {
        // Setup waits for the first swap, so the slot is read only once the view has been attached
        // to its parent.
        if (parentView == null) {
            init();
        }
        this.currentView = view;
        // Nothing is swapped when the view already sits in the slot, e.g. restoreView while the
        // content is showing.
        if (parentView.getChildAt(viewIndex) != view) {
            // A view can have only one parent, so it is detached from any earlier container before
            // it is added here.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            parentView.removeViewAt(viewIndex);
            parentView.addView(view, viewIndex, params);
        }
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
