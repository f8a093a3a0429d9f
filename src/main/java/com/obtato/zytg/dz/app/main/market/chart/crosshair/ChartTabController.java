/*
 * Keeps a row of chart tab buttons and their underline views in step, so only the checked tab
 * shows its underline. addTab fills two parallel lists, where index i pairs a button with its
 * underline. bindClickListener then wires every button already added: it sets the shared click
 * handler, tags each button with its index, hides every underline and gives each one a
 * TabUnderline painter. Call addTab for all tabs before bindClickListener, because tabs added
 * later get no listener, tag or painter. selectTab and checkById let code outside change the
 * selection without a click.
 */
package com.obtato.zytg.dz.app.main.market.chart.crosshair;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.widget.CustomBgTextView;
import com.obtato.zytg.dz.util.DelayInterval;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

public class ChartTabController {
    /**
     * Parallel to textViews, and both lists grow together in addTab.
     */
    private List<RadioButton> radioButtons = new ArrayList<>();
    private List<CustomBgTextView> textViews = new ArrayList<>();

    private Activity activity;

    /**
     * Debounces clicks. A click that comes too soon after the last one is not treated as a tab
     * change.
     */
    private DelayInterval clickInterval = new DelayInterval();

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void addTab(RadioButton button, CustomBgTextView underline) {
        radioButtons.add(button);
        textViews.add(underline);
    }

    public void bindClickListener(View.OnClickListener listener) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An accepted click checks the clicked button, shows its underline, and unchecks
                // and hides every other tab. Only then does it forward the click to the caller's
                // listener.
                if (clickInterval.beyond()) {
                    int size = radioButtons.size();
                    for (int i = 0; i < size; i += 1) {
                        RadioButton btn = radioButtons.get(i);
                        if (btn.getId() == v.getId()) {
                            btn.setChecked(true);
                            textViews.get(i).setVisibility(View.VISIBLE);
                        } else {
                            btn.setChecked(false);
                            textViews.get(i).setVisibility(View.INVISIBLE);
                        }

                    }

                    if (listener != null) {
                        listener.onClick(v);
                    }
                } else {
                    // A click that comes too soon has still toggled the RadioButton. If this tab's
                    // underline is hidden, the tab was not the selected one, so the toggle is
                    // undone. The tag holds the index set in bindClickListener. An untagged view
                    // or a view that is not a RadioButton throws, and the exception is caught
                    // here.
                    try {
                        RadioButton btn = (RadioButton) v;
                        int index = (Integer) btn.getTag();

                        CustomBgTextView textView = textViews.get(index);

                        if (textView.getVisibility() != View.VISIBLE) {
                            btn.setChecked(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Runs for both accepted and debounced clicks.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        int seq = 0;
        for (RadioButton btn : radioButtons) {
            btn.setOnClickListener(clickListener);
            btn.setTag(seq++);

        }

        for (CustomBgTextView textView : textViews) {
            textView.setVisibility(View.INVISIBLE);
            textView.setAbsCustomCanvas(createUnderline(textView.getContext()));
        }
    }

    private TabUnderline createUnderline(Context context) {
        return new TabUnderline(measureUnderlineWidth(), getLikeRedColor(context));
    }

    /**
     * Measures the two-character tab caption in the first button's paint and subtracts 10dp. For
     * example, a 90px caption at density 3 gives 90 − 30 = 60. If no button has been added, get(0)
     * throws and the 10dp value is returned instead.
     */
    private float measureUnderlineWidth() {
        float padding = UIUtils.dp2px(StockUiUtils.getAppContext(), 10.0F);

        try {
            float textWidth = radioButtons.get(0).getPaint().measureText("分时");
            return textWidth - padding;
        } catch (Exception e) {
            return padding;
        }

    }

    private int getLikeRedColor(Context context) {
        return context.getResources().getColor(R.color.like_red);
    }

    public int getCheckedId() {
        for (RadioButton button : radioButtons) {
            if (button.isChecked()) {
                return button.getId();
            }
        }
        // -1 means no tab is checked.
        return -1;
    }

    /**
     * seq is an index into the tab lists. A seq at or beyond the tab count changes nothing. A
     * negative seq matches no index, so every tab ends up unchecked.
     */
    public void selectTab(int seq) {
        int count = Math.min(radioButtons.size(), textViews.size());
        if (seq < count) {
            for (int i = 0; i < count; i += 1) {
                radioButtons.get(i).setChecked(i == seq);
                textViews.get(i).setVisibility(i == seq ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    /**
     * An id that matches no button unchecks every tab and hides every underline.
     */
    public void checkById(int buttonId) {
        int count = Math.min(radioButtons.size(), textViews.size());
        for (int i = 0; i < count; i += 1) {
            RadioButton radioButton = radioButtons.get(i);
            CustomBgTextView textView = textViews.get(i);

            radioButton.setChecked(radioButton.getId() == buttonId);
            textView.setVisibility(radioButton.getId() == buttonId ? View.VISIBLE : View.INVISIBLE);
        }
    }

}
