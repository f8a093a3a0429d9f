package com.obtato.zytg.utils.loadstateutil;

import android.content.Context;
import android.view.View;

/**
 * The interface Vary view helper.
 */
public interface IVaryViewHelper {
    /**
     * Show layout.
     *
     * @param view the view
     */
    void showLayout(View view);

    /**
     * Show layout.
     *
     * @param layoutId the layout id
     */
    void showLayout(int layoutId);

    /**
     * Inflate view.
     *
     * @param resource the resource
     * @return the view
     */
    View inflate(int resource);

    /**
     * Gets current layout.
     *
     * @return the current layout
     */
    View getCurrentLayout();

    /**
     * Restore view.
     */
    void restoreView();

    /**
     * Gets view.
     *
     * @return the view
     */
    View getView();

    /**
     * Gets context.
     *
     * @return the context
     */
    Context getContext();
}
