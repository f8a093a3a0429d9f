/*
 * Swaps a host view for state layouts (error with retry, empty with retry, loading, touch-blocking
 * overlays, a like animation) by inflating each layout through an IVaryViewHelper and handing it
 * back to that helper, which performs the swap and the restore. Every show method except
 * showZanAnimationView calls helper.inflate on each call. showZanAnimationView reuses the current
 * layout when it already is a ZanAnimationView. restore returns to the original view only when the
 * helper reports one.
 */
package com.obtato.zytg.utils.loadstateutil;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.ZanAnimationView;

/**
 * The type Load view helper.
 */
@Deprecated
public class LoadViewHelper {

    /**
     * All inflating, swapping and restoring is delegated to this helper, which is set once by a
     * constructor.
     */
    private IVaryViewHelper helper;

    /**
     * Instantiates a new Load view helper.
     *
     * @param view the view
     */
    public LoadViewHelper(View view) {
        // Convenience constructor that wraps the given view in a VaryViewHelper and delegates to
        // the other constructor.
        this(new VaryViewHelper(view));
    }

    /**
     * Instantiates a new Load view helper.
     *
     * @param helpter the helpter
     */
    public LoadViewHelper(IVaryViewHelper helpter) {
        this.helper = helpter;
    }


    /**
     * Show error.
     *
     * @param listener the listener
     */
    public void showError(View.OnClickListener listener) {
        // The load_error layout must contain a Button with id btn_refresh, otherwise the cast or
        // setOnClickListener fails; the listener is attached as given, including null.
        final View layout = helper.inflate(R.layout.load_error);
        Button btn_refresh = (Button) layout.findViewById(R.id.btn_refresh);
        btn_refresh.setOnClickListener(listener);
        helper.showLayout(layout);
    }

    /**
     * Show net error.
     *
     * @param onRefreshListener the on refresh listener
     */
    public void showNetError(final RefreshCallback onRefreshListener) {

        // A null callback means there is nothing to retry, so the original view is restored
        // instead of showing the empty layout.
        if (onRefreshListener == null) {
            restore();
        } else {
            final View layout = helper.inflate(R.layout.load_empty);
            Button btnrefresh= (Button) layout.findViewById(R.id.btn_refresh);
            btnrefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRefreshListener != null) {
                        onRefreshListener.refresh();
                    }
                    // The click is reported to Sensors analytics after the refresh callback has
                    // run.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            helper.showLayout(layout);
        }


    }

    /**
     * Show loading.
     */
    public void showLoading() {

        final View layout = helper.inflate(R.layout.load_ing);
        TextView tView = layout.findViewById(R.id.textView1);
        helper.showLayout(layout);
    }

    /**
     * Show transparency loading.
     */
    public void showTransparencyLoading() {
        final View layout = helper.inflate(R.layout.load_transparency_ing);
        // Returning true consumes every touch, so taps cannot reach the views beneath the loading
        // overlay while it is shown.
        layout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        helper.showLayout(layout);
    }

    /**
     * Show transparent loading.
     */
    public void showTransparentLoading() {

        final View layout = helper.inflate(R.layout.load_transparency_ing);

        // Uses the same layout as showTransparencyLoading, but clears the bg_container background
        // to transparent and installs no touch listener, so touches are not consumed by this code.
        layout.findViewById(R.id.bg_container).setBackgroundResource(R.color.transparent);
        helper.showLayout(layout);
    }

    /**
     * Show transparent shelter.
     */
    public void showTransparentShelter(){
        final View layout = helper.inflate(R.layout.load_transparent_shelter);
        // A clickable view consumes the clicks landing on it, so the shelter keeps them from
        // reaching the views underneath.
        layout.setClickable(true);
        helper.showLayout(layout);
    }

    public ZanAnimationView showZanAnimationView(Context context) {
        // Reusing an already shown ZanAnimationView keeps repeated calls on one instance; context
        // is used only when a new view has to be created.
        View currentLayout = helper.getCurrentLayout();
        if (currentLayout != null && currentLayout instanceof ZanAnimationView) {
            helper.showLayout(currentLayout);
            return (ZanAnimationView) currentLayout;
        } else {
            ZanAnimationView zanAnimationView = new ZanAnimationView(context);
            helper.showLayout(zanAnimationView);
            return zanAnimationView;
        }
    }


    /**
     * Restore.
     */
    public void restore() {
        // restoreView is called only when the helper reports a view, so restore does nothing
        // otherwise.
        if (helper.getView() != null) {
            helper.restoreView();
        }
    }


}
