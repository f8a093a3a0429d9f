/*
 * A SmartRefreshLayout footer that is never visible and does nothing on load events; it only
 * answers the layout's calls, so load-more can be attached without showing anything.
 */
package com.obtato.zytg.view.widget.lookmore;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * A load-more footer that takes no space and shows nothing, for lists that load all at once.
 */
public class GoneFoot extends View implements RefreshFooter {

    public GoneFoot(Context context) {
        super(context);
        setVisibility(GONE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // No delay before closing, since there is nothing to show.
        return 0;
    }

    @Override
    public boolean setLoadmoreFinished(boolean finished) {
        return true;
    }
}
