/*
 * Builds one column header of a quote table from an inflated layout with a title and a sort icon,
 * and turns taps on either into a cycle of sort states reported to a SortListener. State 1 shows
 * the down icon and reports "D" with the column's sortKey, and state 2 shows the up icon and
 * reports "A". State 0 shows the neutral icon and reports "N" with -1. A sortKey of -1 hides the
 * icon and leaves the header unclickable.
 */
package com.obtato.zytg.dz.app.widget.quote;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtato.zytg.dz.util.AvoidDoubleClickListener;
import com.obtato.zytg.prod.R;

public class SortHeaderView {

    public interface SortListener {
        void onSort(SortHeaderView sortHeaderView, String sort, int rule);
    }

    private Context context;
    // 排序规则序号
    private int sortKey;
    // 排序类型
    private int sortState = 0;

    /**
     * When true, taps cycle 1, 2, 1, 2 and never return to 0; when false they cycle 1, 2, 0, 1.
     */
    private boolean skipNoneState = true; // 是否跳过默认状态

    //列坐标
    private int columnIndex;

    private View rowView;
    private TextView titleView;
    private ImageView sortIcon;

    private SortListener sortListener;

    public SortHeaderView(Context context, String title, int columnIndex, int sortKey) {
        this.context = context;
        this.columnIndex = columnIndex;
        this.sortKey = sortKey;
        // Click wiring happens during inflation, so sortKey must already be assigned before this
        // call.
        inflateTitle(title);
    }

    private void inflateTitle(String title){
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the layout root's own layout parameters are not applied;
        // the caller adds getRowView to a container.
        View rowView = inflater.inflate(R.layout.item_stock_quote_title, null);
        TextView titleView = rowView.findViewById(R.id.title_id);
        // A null or empty title keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        this.rowView = rowView;
        this.titleView = titleView;
        this.sortIcon = rowView.findViewById(R.id.sort_id);

        setupSortClick();
    }

    private void setupSortClick() {
        if (sortKey != -1) {
            // One listener is shared by title and icon, so a tap on either advances the state by
            // one step.
            View.OnClickListener clickListener = new AvoidDoubleClickListener() {
                @Override
                public void onAvoidDoubleClick(View view) {
                    // Example from state 0 with skipNoneState true: taps give 1 (D), 2 (A), then 3
                    // wraps to 1; with it false the third tap wraps to 0 and reports N.
                    sortState++;
                    if (skipNoneState) {
                        if (sortState > 2) {
                            sortState = 1;
                        }
                    } else {
                        if (sortState > 2) {
                            sortState = 0;
                        }
                    }
                    switch (sortState) {
                        case 1:
                            sortIcon.setImageResource(R.mipmap.sort_down);
                            if (sortListener != null) {
                                sortListener.onSort(SortHeaderView.this, "D", sortKey);
                            }
                            break;
                        case 2:
                            sortIcon.setImageResource(R.mipmap.sort_up);
                            if (sortListener != null) {
                                sortListener.onSort(SortHeaderView.this, "A", sortKey);
                            }
                            break;
                        default:
                            sortIcon.setImageResource(R.mipmap.sort_none);
                            if (sortListener != null) {
                                // The neutral state reports rule -1 instead of sortKey; the
                                // listener can still read the column through getSortKey on the
                                // passed view.
                                sortListener.onSort(SortHeaderView.this, "N", -1);
                            }
                            break;
                    }
                }
            };
            sortIcon.setVisibility(View.VISIBLE);
            sortIcon.setOnClickListener(clickListener);
            titleView.setOnClickListener(clickListener);
        } else {
            // Without a sort key the header is plain text: the icon is hidden and both click
            // listeners are removed.
            sortIcon.setVisibility(View.GONE);
            sortIcon.setOnClickListener(null);
            titleView.setOnClickListener(null);
        }
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public View getRowView() {
        return rowView;
    }

    public void setSortListener(SortListener sortListener) {
        this.sortListener = sortListener;
    }

    /**
     * Changes the stored state and icon only; the listener is not notified.
     */
    public void setSortState(int sortState) {
        // Example: 5 or -1 become 0. The icon switch below reads the parameter, not the clamped
        // field, but out-of-range values fall to default and show the neutral icon, matching the
        // stored 0.
        this.sortState = (sortState > 2 || sortState < 0) ? 0 : sortState;
        if (null != sortIcon) {
            switch (sortState) {
                case 1:
                    sortIcon.setImageResource(R.mipmap.sort_down);
                    break;
                case 2:
                    sortIcon.setImageResource(R.mipmap.sort_up);
                    break;
                default:
                    sortIcon.setImageResource(R.mipmap.sort_none);
                    break;
            }
        }
    }

    public int getSortKey() {
        return sortKey;
    }

    /**
     * 是否跳过默认状态
     * @param skipNoneState 默认为true{@code true}跳过默认状态；{@code false}不跳过默认状态。
     */
    public void setSkipNoneState(boolean skipNoneState) {
        // Takes effect on the next tap; the current state and icon are left as they are.
        this.skipNoneState = skipNoneState;
    }
}
