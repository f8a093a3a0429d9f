/*
 * A FrameLayout that shows exactly one of four states at a time: the content view, or a loading,
 * empty or error layout. Each state view is kept in viewMap, keyed by the content view's id or by
 * the layout resource id, and the three layouts are inflated on first use and reused afterwards.
 * Text, colours, sizes, images and layout resources come from styled attributes with built-in
 * defaults. The error layout's retry button forwards clicks to the listener set through
 * setOnRetryClickListener.
 */
package com.obtato.zytg.dz.app.main.trade.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.prod.R;

import java.util.HashMap;
import java.util.Map;

public class StateLayout extends FrameLayout {
    View.OnClickListener clickListener;
    int emptyImageRes;
    CharSequence emptyText;
    int errorImageRes;
    CharSequence errorText;
    CharSequence retryText;
    int textColor;
    int textSize;
    int retryTextColor;
    int retryTextSize;
    Drawable background;
    OnInflateListener emptyInflateListener;
    OnInflateListener errorInflateListener;

    /**
     * These resource ids are used both to inflate each state and as its viewMap key. The
     * constructor always fills the three layout ids, while contentViewId stays -1 until a content
     * view is registered.
     */
    int emptyLayoutRes = -1;
    int loadingLayoutRes = -1;
    int errorLayoutRes = -1;
    int contentViewId = -1;

    LayoutInflater inflater;

    /**
     * Holds every view the layout switches between; showState hides all of them before showing
     * one.
     */
    Map<Integer, View> viewMap = new HashMap<>();

    public StateLayout(Context context) {
        this(context, null, R.attr.styleLoadingLayout);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.styleLoadingLayout);
    }


    /**
     * The view must already sit in a ViewGroup. The StateLayout takes its place at the same index
     * with the same layout params and adopts it as content. No state is shown here, so the content
     * stays visible until a show method is called.
     */
    public static StateLayout wrap(View view) {
        if (view == null) {
            throw new RuntimeException("content view can not be null");
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int index = parent.indexOfChild(view);
        parent.removeView(view);
        StateLayout stateLayout = new StateLayout(view.getContext());
        parent.addView(stateLayout, index, lp);
        stateLayout.addView(view);
        stateLayout.setContentView(view);
        return stateLayout;
    }

    public StateLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(context);

        // Each default applies when its attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.stateLayout,
                defStyle, R.style.LoadingLayout_Style);
        emptyImageRes = a.getResourceId(R.styleable.stateLayout_sl_c_emptyImage, R.mipmap.empty);
        emptyText = a.getString(R.styleable.stateLayout_sl_e_emptyText);
        errorImageRes = a.getResourceId(R.styleable.stateLayout_sl_f_errorImage, R.mipmap.not_network2);
        errorText = a.getString(R.styleable.stateLayout_sl_h_errorText);
        retryText = a.getString(R.styleable.stateLayout_sl_j_retryText);
        textColor = a.getColor(R.styleable.stateLayout_sl_k_textColor, 0xff999999);
        // Sizes default to 12 dp for text and 14 dp for the retry label, converted to pixels with
        // dpToPx.
        textSize = a.getDimensionPixelSize(R.styleable.stateLayout_sl_l_textSize, dpToPx(12));
        retryTextColor = a.getColor(R.styleable.stateLayout_sl_a_retryTextColor, 0xff3983e4);
        retryTextSize = a.getDimensionPixelSize(R.styleable.stateLayout_sl_b_retryTextSize, dpToPx(14));
        background = a.getDrawable(R.styleable.stateLayout_android_background);
        emptyLayoutRes = a.getResourceId(R.styleable.stateLayout_sl_d_emptyLayout, R.layout.state_layout_empty);
        loadingLayoutRes = a.getResourceId(R.styleable.stateLayout_sl_i_loadingLayout, R.layout.state_layout_loading);
        errorLayoutRes = a.getResourceId(R.styleable.stateLayout_sl_g_errorLayout, R.layout.state_layout_error);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // When inflated from XML, only the first child is kept as content and any extra children
        // are removed; the layout then starts in the loading state. With no children, nothing is
        // registered and contentViewId stays -1.
        if (getChildCount() == 0) {
            return;
        }
        if (getChildCount() > 1) {
            removeViews(1, getChildCount() - 1);
        }
        setContentView(getChildAt(0));
        showLoading();
    }

    private void setContentView(View contentView) {
        // The content view's own id is its map key, which is the id showContent later looks up.
        contentViewId = contentView.getId();
        viewMap.put(contentViewId, contentView);
    }

    /**
     * Returns this for chaining. The listener is read at click time, so it can be set before or
     * after the error layout is inflated.
     */
    public StateLayout setOnRetryClickListener(OnClickListener listener) {
        clickListener = listener;
        return this;
    }

    public void showLoading() {
        showState(loadingLayoutRes);
    }

    public void showEmpty() {
        showState(emptyLayoutRes);
    }

    public void showError() {
        showState(errorLayoutRes);
    }

    public void showContent() {
        showState(contentViewId);
    }

    /**
     * Empty hook for subclasses, called after the target view is visible, with the same key that
     * was passed to showState.
     */
    protected void setAnim(int layoutRes) {

    }

    /**
     * Hiding every cached view first keeps exactly one state visible.
     */
    private void showState(int layoutRes) {

        for (View v : viewMap.values()) {
            v.setVisibility(GONE);
        }
        View targetView = getOrInflateView(layoutRes);
        targetView.setVisibility(VISIBLE);
        setAnim(layoutRes);
    }

    private View getOrInflateView(int layoutRes) {
        if (viewMap.containsKey(layoutRes)) {
            return viewMap.get(layoutRes);
        }
        // Inflated against this layout to get matching layout params, then added hidden so that
        // showState controls its visibility. The styling below runs only on this first inflation,
        // so later field changes don't reach a cached view, and the loading layout gets no
        // styling.
        View v = inflater.inflate(layoutRes, this, false);
        v.setVisibility(GONE);
        addView(v);
        viewMap.put(layoutRes, v);

        if (layoutRes == emptyLayoutRes) {
            // Every styled child is optional; a layout without one of these ids simply skips that
            // styling.
            ImageView emptyImage = (ImageView) v.findViewById(R.id.empty_image);
            if (emptyImage != null) {
                emptyImage.setImageResource(emptyImageRes);
            }

            TextView emptyTextView = (TextView) v.findViewById(R.id.empty_text);
            if (emptyTextView != null) {
                emptyTextView.setText(emptyText);
                emptyTextView.setTextColor(textColor);
                emptyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            // The inflate listener runs once per layout, after the default styling, so it can
            // override that styling.
            if (emptyInflateListener != null) {
                emptyInflateListener.onInflate(v);
            }
        } else if (layoutRes == errorLayoutRes) {
            ImageView errorImage = (ImageView) v.findViewById(R.id.error_image);
            if (errorImage != null) {
                errorImage.setImageResource(errorImageRes);
            }

            TextView errorTextView = (TextView) v.findViewById(R.id.error_text);
            if (errorTextView != null) {
                errorTextView.setText(errorText);
                errorTextView.setTextColor(textColor);
                errorTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

            TextView retryButton = (TextView) v.findViewById(R.id.retry_button);
            if (retryButton != null) {
                retryButton.setText(retryText);
                retryButton.setTextColor(retryTextColor);
                retryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, retryTextSize);
                retryButton.setOnClickListener(retryClickForwarder);
            }

            if (errorInflateListener != null) {
                errorInflateListener.onInflate(v);
            }
        }

        return v;
    }

    /**
     * Forwards to the current clickListener, if any, then reports the click to the SensorsData
     * auto-track helper.
     */
    OnClickListener retryClickForwarder = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Truncates toward zero: at density 1.5, 12 dp gives 18 px and 14 dp gives 21 px.
     */
    protected int dpToPx(float dp) {
        return (int) (getResources().getDisplayMetrics().density * dp);
    }

    public interface OnInflateListener {
        void onInflate(View view);
    }

}
