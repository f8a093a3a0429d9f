/*
 * Binds a list of ZhanquBean items into rows made of a title label and a checkbox. The mode fixed
 * at construction picks the rule that sets each box. Mode 1 reads selections saved in MMKV and
 * reports back to the fragment, modes 2 to 4, 6 and 7 go by the item's indicator scores, and mode
 * 5 mirrors the item's own check flag. Each rule writes the item's check flag along with the box,
 * so the list's beans carry the selection. Label clicks and user toggles are forwarded to the
 * OnZhanquActionListener after the state is bound.
 */
package com.obtato.zytg.view.widget.scrollviewhorizontal;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.entity.MonitorRangeZoneBean;
import com.obtato.zytg.model.entity.MonitorRangeZoneBean.DataBean.ZhanquBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.fragment.hotspot.MonitorRangeZoneFragment;
import com.zy.core.utils.mmap.MmkvUtils;

import java.util.ArrayList;
import java.util.List;

public class ZhanquListAdapter extends BaseAdapter {
    /**
     * The value chosen at construction that selects one of the binding rules in getView, from 1 to
     * 7; any other value leaves the box only reset to visible.
     */
    private int mode;
    /**
     * In mode 1 this is replaced on every bind by the list read from MMKV key "list_zhanqu_local",
     * and by an empty list when that read gives null.
     */
    protected List<String> selectedCodes = new ArrayList<>();
    private boolean autoCheck = true;
    private List<MonitorRangeZoneBean.DataBean.ZhanquBean> zhanquList;
    private Context context;
    /**
     * Receives label clicks and checkbox changes. While it is null, user toggles do not update the
     * item's check flag.
     */
    public OnZhanquActionListener listener;
    /**
     * getView reads this fragment's isAllSelect and isSelectAll fields and calls its
     * setCheckedFalse, setCheckedWheel and setCheckedPosition while binding in mode 1.
     */
    MonitorRangeZoneFragment fragment;

    /**
     * Both callbacks receive the bound item and its adapter position; onCheckChanged fires after
     * the item's check flag has been updated.
     */
    public interface OnZhanquActionListener {
        void onItemClicked(ZhanquBean zhanquBean, int position);

        void onCheckChanged(ZhanquBean zhanquBean, int position);
    }

    public ZhanquListAdapter(Context context, List<MonitorRangeZoneBean.DataBean.ZhanquBean> zhanquList, int mode, MonitorRangeZoneFragment fragment) {
        this.context = context;
        this.zhanquList = zhanquList;
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        if (zhanquList != null) {
            return zhanquList.size();
        }
        return 0;
    }

    public List<ZhanquBean> getZhanquList() {
        return zhanquList;
    }


    @Override
    public Object getItem(int i) {
        if (zhanquList != null) {
            return zhanquList.get(i);
        }
        return null;
    }


    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ZhanquItemHolder viewHolder;
        // The item is read before the view is prepared, and the click handlers below capture it
        // together with the position.
        final ZhanquBean zhanqu = zhanquList.get(position);
        // A null view means the row is inflated and its label and checkbox are cached in a holder
        // stored as the tag, so recycled rows skip findViewById.
        if (view == null) {
            viewHolder = new ZhanquItemHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_left_item,
                    null);
            viewHolder.label = (TextView) view.findViewById(R.id.left_container_textview0);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.tv_upper);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ZhanquItemHolder) view.getTag();
        }
        // The old listener is removed before any setChecked call. Otherwise, setting a recycled
        // row's box here would fire the listener left from the row it last showed and report a
        // change the user never made.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        // Visibility is reset because a recycled view may have been hidden by the title rule of an
        // earlier row.
        viewHolder.checkBox.setVisibility(View.VISIBLE);
        if (mode == 1) {
            // The row with this hard-coded title never shows a checkbox and is always stored as
            // unchecked. getTitle must not be null here, or equals throws.
            if (zhanqu.getTitle().equals("众赢基准指数")) {
                viewHolder.checkBox.setChecked(false);
                viewHolder.checkBox.setVisibility(View.GONE);
                zhanqu.setCheck(false);
            } else {
                // The saved int "list_first_code" (default 0) is consulted only when the saved
                // list turns out to be empty.
                int what = MmkvUtils.getInstance().decodeInt("list_first_code", 0);
                // While "list_first" is still 0, every row is checked and the fragment receives
                // setCheckedFalse(true).
                if (MmkvUtils.getInstance().decodeInt("list_first", 0) == 0) {
                    viewHolder.checkBox.setChecked(true);
                    zhanqu.setCheck(true);
                    fragment.setCheckedFalse(true);
                } else {

                    // The list is read from MMKV again on every bind in this mode, with its class
                    // taken from the current ArrayList, so each row sees the latest saved
                    // selection.
                    selectedCodes = MmkvUtils.getInstance().decodeObject("list_zhanqu_local", selectedCodes.getClass());
                    if (selectedCodes == null) {
                        selectedCodes = new ArrayList<>();
                    }
                    // There are three cases. An empty list with a zero code follows
                    // fragment.isAllSelect, an empty list with a nonzero code unchecks the row,
                    // and a non-empty list goes on to isSelectAll.
                    if (selectedCodes != null && selectedCodes.size() == 0 && what == 0) {
                        if (fragment.isAllSelect) {
                            viewHolder.checkBox.setChecked(true);
                            zhanqu.setCheck(true);
                        } else {
                            viewHolder.checkBox.setChecked(false);
                            zhanqu.setCheck(false);
                        }
                    } else if (selectedCodes != null && selectedCodes.size() == 0 && what != 0) {
                        viewHolder.checkBox.setChecked(false);
                        zhanqu.setCheck(false);
                        fragment.setCheckedFalse(false);
                    } else {
                        // isSelectAll 1 checks the row and 2 unchecks it, each also passing the
                        // same flag to setCheckedFalse. Any other value falls through to the saved
                        // "is_select_zq" rule.
                        if (fragment.isSelectAll == 1) {
                            viewHolder.checkBox.setChecked(true);
                            zhanqu.setCheck(true);
                            fragment.setCheckedFalse(true);
                        } else if (fragment.isSelectAll == 2) {
                            viewHolder.checkBox.setChecked(false);
                            zhanqu.setCheck(false);
                            fragment.setCheckedFalse(false);
                        } else {
                            // The row is unchecked first, so only a rule below can end with it
                            // checked.
                            int is_select_zq = MmkvUtils.getInstance().decodeInt("is_select_zq", 0);
                            viewHolder.checkBox.setChecked(false);
                            zhanqu.setCheck(false);

                            // "is_select_zq" 1 checks every row regardless of the saved codes.
                            if (is_select_zq == 1) {
                                viewHolder.checkBox.setChecked(true);
                                zhanqu.setCheck(true);
                                fragment.setCheckedFalse(true);
                            }
                            // Values 2 to 5 check a row only when a non-empty saved code equals
                            // its codeX. They then set the fragment's wheel and position flags: 2
                            // sets wheel, 3 sets both, 4 sets position, and 5 clears both.
                            if (is_select_zq == 2 || is_select_zq == 3 || is_select_zq == 4 || is_select_zq == 5) {
                                fragment.setCheckedFalse(false);
                                for (int i = 0; i < selectedCodes.size(); i++) {
                                    String code = selectedCodes.get(i);

                                    if (!TextUtils.isEmpty(code)) {
                                        if (code.equals(zhanqu.getCodeX())) {
                                            viewHolder.checkBox.setChecked(true);
                                            zhanqu.setCheck(true);
                                        }
                                    }
                                }
                                if (is_select_zq == 2) {
                                    fragment.setCheckedWheel(true);
                                } else if (is_select_zq == 3) {
                                    fragment.setCheckedWheel(true);
                                    fragment.setCheckedPosition(true);
                                } else if (is_select_zq == 4) {
                                    fragment.setCheckedPosition(true);
                                } else if (is_select_zq == 5) {
                                    fragment.setCheckedWheel(false);
                                    fragment.setCheckedPosition(false);
                                }
                            } else {
                                // Any other value, including 0, checks the row when a saved code
                                // equals its codeX. Unlike the branch above, there is no
                                // empty-string check, so a null entry would throw.
                                for (int a = 0; a < selectedCodes.size(); a++) {
                                    if (selectedCodes.get(a).equals(zhanqu.getCodeX())) {
                                        viewHolder.checkBox.setChecked(true);
                                        zhanqu.setCheck(true);
                                    }
                                }
                            }

                        }

                    }
                }

            }

        } else if (mode == 2) {
            // A rotate_10 score of 2 or 3 checks the row. Any other score unchecks it, and for the
            // title row the box is also hidden.
            for (int a = 0; a < zhanqu.getIndicatorScores().size(); a++) {
                String code = zhanqu.getIndicatorScores().get(a).getCodeX();
                double score = zhanqu.getIndicatorScores().get(a).getScore();
                if (code.equals("rotate_10")) {
                    if (score != 3 && score != 2) {
                        zhanqu.setCheck(false);
                        if (zhanqu.getTitle().equals("众赢基准指数")) {
                            viewHolder.checkBox.setChecked(false);
                            viewHolder.checkBox.setVisibility(View.GONE);
                        } else {
                            viewHolder.checkBox.setChecked(false);
                        }
                    } else {
                        zhanqu.setCheck(true);
                        viewHolder.checkBox.setChecked(true);

                    }


                }
            }

        } else if (mode == 3) {
            // Only an i_mmzs score of exactly 2 checks the row; a score of 3 leaves it unchecked.
            // The title row is hidden either way, but it is still stored as checked when the score
            // is 2.
            for (int a = 0; a < zhanqu.getIndicatorScores().size(); a++) {
                String code = zhanqu.getIndicatorScores().get(a).getCodeX();
                double score = zhanqu.getIndicatorScores().get(a).getScore();
                if (code.equals("i_mmzs")) {
                    if (score == 2) {
                        zhanqu.setCheck(true);
                        if (zhanqu.getTitle().equals("众赢基准指数")) {
                            viewHolder.checkBox.setVisibility(View.GONE);
                        } else {
                            viewHolder.checkBox.setVisibility(View.VISIBLE);
                            viewHolder.checkBox.setChecked(true);
                        }
                    } else {
                        if (zhanqu.getTitle().equals("众赢基准指数")) {
                            viewHolder.checkBox.setChecked(false);
                            viewHolder.checkBox.setVisibility(View.GONE);
                        } else {
                            viewHolder.checkBox.setChecked(false);
                        }
                    }

                }
            }

        } else if (mode == 4) {
            boolean isSelectedChange = false;
            boolean isSelectedMmzs = false;
            // The two flags only turn true and the decision is made again on every entry, so the
            // last entry settles it. For example, with [rotate_10 = 3, i_mmzs = 2], the row is
            // unchecked after the first entry and checked after the second.
            for (int a = 0; a < zhanqu.getIndicatorScores().size(); a++) {
                String code = zhanqu.getIndicatorScores().get(a).getCodeX();
                double score = zhanqu.getIndicatorScores().get(a).getScore();
                if (code.equals("rotate_10")) {
                    if (score == 3 || score == 2) {
                        isSelectedChange = true;
                    }
                }
                if (code.equals("i_mmzs")) {
                    if (score == 3 || score == 2) {
                        isSelectedMmzs = true;
                    }

                }
                if (isSelectedChange && isSelectedMmzs) {
                    zhanqu.setCheck(true);
                    viewHolder.checkBox.setChecked(true);
                } else {
                    if (zhanqu.getTitle().equals("众赢基准指数")) {
                        viewHolder.checkBox.setChecked(false);
                        viewHolder.checkBox.setVisibility(View.GONE);
                    } else {
                        viewHolder.checkBox.setChecked(false);
                        zhanqu.setCheck(false);
                    }
                }
            }

        } else if (mode == 5) {
            // The box shows whatever check flag the item already holds, and the title row stays
            // hidden.
            if (zhanqu.getTitle().equals("众赢基准指数")) {
                viewHolder.checkBox.setChecked(false);
                viewHolder.checkBox.setVisibility(View.GONE);
            } else {
                if (zhanqu.isCheck()) {
                    viewHolder.checkBox.setChecked(true);
                } else {
                    viewHolder.checkBox.setChecked(false);
                }

            }

        } else if (mode == 6) {
            if (zhanqu.getTitle().equals("众赢基准指数")) {
                viewHolder.checkBox.setChecked(false);
                viewHolder.checkBox.setVisibility(View.GONE);
                zhanqu.setCheck(false);
            }
            // A rotate_10 entry unchecks the row whatever its score.
            for (int a = 0; a < zhanqu.getIndicatorScores().size(); a++) {
                String code = zhanqu.getIndicatorScores().get(a).getCodeX();
                double score = zhanqu.getIndicatorScores().get(a).getScore();
                if (code.equals("rotate_10")) {
                    if (score != 3 && score != 2) {
                        zhanqu.setCheck(false);
                        viewHolder.checkBox.setChecked(false);
                    } else {
                        zhanqu.setCheck(false);
                        viewHolder.checkBox.setChecked(false);

                    }
                }
            }

        } else if (mode == 7) {
            if (zhanqu.getTitle().equals("众赢基准指数")) {
                viewHolder.checkBox.setChecked(false);
                viewHolder.checkBox.setVisibility(View.GONE);
                zhanqu.setCheck(false);
            }
            // An i_mmzs entry unchecks the row whatever its score.
            for (int a = 0; a < zhanqu.getIndicatorScores().size(); a++) {
                String code = zhanqu.getIndicatorScores().get(a).getCodeX();
                double score = zhanqu.getIndicatorScores().get(a).getScore();
                if (code.equals("i_mmzs")) {
                    if (score == 2) {
                        zhanqu.setCheck(false);
                        viewHolder.checkBox.setChecked(false);
                    } else {
                        viewHolder.checkBox.setChecked(false);
                        zhanqu.setCheck(false);
                    }
                }
            }

        }
        // The listener is looked up at click time, so one set after binding still receives clicks.
        // The tracking call runs whether or not a listener is present.
        viewHolder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClicked(zhanqu, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // This listener is attached only after the mode rule has set the box, so the binding
        // itself reports nothing.
        viewHolder.checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    if (isChecked) {
                        // Checking the title row is undone at once. The inner setChecked(false)
                        // re-enters this callback with false, so the listener is told about the
                        // row twice, both times with the item unchecked.
                        if (zhanqu.getTitle().equals("众赢基准指数")) {
                            viewHolder.checkBox.setChecked(false);
                            viewHolder.checkBox.setVisibility(View.GONE);
                            zhanqu.setCheck(false);
                        } else {
                            zhanqu.setCheck(true);
                        }
                        listener.onCheckChanged(zhanqu, position);
                    } else {
                        zhanqu.setCheck(false);
                        // The box is already unchecked at this point, and CompoundButton notifies
                        // only on a real change, so this does not call back again.
                        viewHolder.checkBox.setChecked(false);
                        listener.onCheckChanged(zhanqu, position);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // The label is set last, from the same list index as the item captured above.
        viewHolder.label.setText(zhanquList.get(position).getTitle());
        return view;
    }

    static class ZhanquItemHolder {
        TextView label;
        CheckBox checkBox;
    }

    public void setListener(OnZhanquActionListener listener) {
        this.listener = listener;
    }
}
