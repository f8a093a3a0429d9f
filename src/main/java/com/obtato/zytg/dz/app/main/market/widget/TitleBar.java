/*
 * Wraps a title bar view. It registers itself as the click listener for the back, left-icon,
 * right-icon and search areas and, through the AvoidDoubleClickListener base, sends each accepted
 * click by view id to an OnTitleBarClickListener. It also switches the subtitle between a default
 * text and a combined text-plus-turnover line. textState and textShown coordinate that switch with
 * the fade run by AppUtils2.fadeView.
 */
package com.obtato.zytg.dz.app.main.market.widget;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.obtato.zytg.dz.app.common.AppUtils2;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.util.AvoidDoubleClickListener;
import com.obtato.zytg.prod.R;

public class TitleBar extends AvoidDoubleClickListener {
    private TextView titleView;
    private TextView subTitleView;
    private View leftIconLayout;
    private View rightIconLayout;
    private OnTitleBarClickListener listener;
    /**
     * Becomes true once the fade started by showSubTitle has ended and written the combined text.
     */
    private boolean textShown = false;
    /**
     * 0 while the default subtitle is in place, 1 after showSubTitle. Both subtitle methods change
     * it as soon as they are called, before any fade ends.
     */
    private int textState = 0;

    public TitleBar(View barView) {
        titleView = barView.findViewById(R.id.title_id);
        subTitleView = barView.findViewById(R.id.sub_title_id);
        titleView.setTextColor(barView.getResources().getColor(R.color.black03));
        subTitleView.setTextColor(barView.getResources().getColor(R.color.black03));
        leftIconLayout = barView.findViewById(R.id.left_icon_layout_id);
        rightIconLayout = barView.findViewById(R.id.right_icon_layout_id);

        barView.findViewById(R.id.back_icon_layout_id).setOnClickListener(this);
        barView.findViewById(R.id.back_icon_id).setOnClickListener(this);
        leftIconLayout.setOnClickListener(this);
        rightIconLayout.setOnClickListener(this);
        barView.findViewById(R.id.search_layout_id).setOnClickListener(this);
    }

    public void setListener(OnTitleBarClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }

    public void setSubTitle(String text) {
        subTitleView.setText(text);
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setSubTitleVisibility(int visibility) {
        subTitleView.setVisibility(visibility);
    }

    /**
     * INVISIBLE keeps the icons' space in the layout, unlike GONE.
     */
    public void hideIcons() {
        if (leftIconLayout != null) {
            leftIconLayout.setVisibility(View.INVISIBLE);
        }
        if (rightIconLayout != null) {
            rightIconLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAvoidDoubleClick(View view) {
        // Clicks are ignored until setListener has supplied a listener.
        if (listener == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.back_icon_id || id == R.id.back_icon_layout_id) {
            listener.onBackClicked(view);
        } else if (id == R.id.left_icon_layout_id) {
            listener.onLeftIconClicked(view);
        } else if (id == R.id.right_icon_layout_id) {
            listener.onRightIconClicked(view);
        } else if (id == R.id.search_layout_id) {
            listener.onSearchClicked(view);
        }
    }

    /**
     * Does nothing unless the subtitle is VISIBLE. The text and turnover are joined by two tab
     * characters, so "A" and "B" give A, two tabs, B. The first call from state 0 writes its text
     * and color only when the fade ends. Later calls write at once, but only after textShown is
     * true, so calls made during the fade are dropped and the fade end still shows the first
     * call's text.
     */
    public void showSubTitle(final String text, final String turnover, final int textColor) {
        if (subTitleView.getVisibility() != View.VISIBLE) return;
        final String subTitle = text + "\t\t" + turnover;
        if (textState == 0) {
            textShown = false;
            AppUtils2.fadeView(subTitleView, 1f, 0f, 200L, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    textShown = true;
                    subTitleView.setTextColor(textColor);
                    subTitleView.setText(subTitle);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            if (textShown) {
                subTitleView.setTextColor(textColor);
                subTitleView.setText(subTitle);
            }
        }
        textState = 1;
    }

    /**
     * Returns early unless the subtitle is VISIBLE. From state 1 the default color and text are
     * applied when the fade ends; from state 0 they are applied at once. textShown is left
     * unchanged here; the next showSubTitle clears it.
     */
    public void restoreSubTitle(final String text) {
        if (subTitleView.getVisibility() != View.VISIBLE) return;
        if (textState == 1) {
            AppUtils2.fadeView(subTitleView, 1f, 0f, 200L, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    subTitleView.setTextColor(StockUiUtils.getColorRes(R.color.black03));
                    subTitleView.setText(text);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            textState = 0;
        } else {
            subTitleView.setTextColor(StockUiUtils.getColorRes(R.color.black03));
            subTitleView.setText(text);
        }
    }

    public interface OnTitleBarClickListener {
        void onBackClicked(View view);

        void onLeftIconClicked(View view);

        void onRightIconClicked(View view);

        void onSearchClicked(View view);
    }
}
