/*
 * Handles each row as PlateIndustryAdapter does, but for PlateRadarFragment. getView sets each
 * title row's check box from the row's HangyeBean, a mode fixed in the constructor, and MmkvUtils
 * values under the radar keys, with type_plate_select compared against 24. Mode 1 also reads
 * isAllSelect and isSelectAll from the fragment and writes back through setCheckedFalse,
 * setCheckedWheel and setCheckedPosition. Modes 2, 3, 4, 6 and 7 use the bean's indicator scores,
 * and mode 5 uses the bean's flag. Title taps and box changes reach the OnItemChangeListener given
 * to setListener.
 */
package com.obtato.zytg.view.adapter.plate;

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
import com.obtato.zytg.model.bean.HangyeBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.fragment.hotspot.PlateRadarFragment;
import com.zy.core.utils.mmap.MmkvUtils;

import java.util.ArrayList;
import java.util.List;

public class PlateRadarAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held as passed in. getCount and getItem guard against null, but getView and the title text
     * index it without a check.
     */
    private List<HangyeBean> items;
    private OnItemChangeListener listener;
    /**
     * Chooses the getView branch. Values outside 1 to 7 set no state, leaving a recycled box
     * showing its previous row's state.
     */
    private int mode;
    /**
     * Reassigned from the store on each mode-1 bind after the first-run key is set, or set to an
     * empty list when the store holds nothing.
     */
    protected List<String> selectedCodes = new ArrayList<>();
    private boolean fromUser = false;
    /**
     * Mode 1 reads its isAllSelect and isSelectAll fields and calls its setters, so it must be
     * present whenever mode is 1.
     */
    PlateRadarFragment fragment;

    public PlateRadarAdapter(Context context, List<HangyeBean> items, int mode, PlateRadarFragment fragment) {
        this.context = context;
        this.items = items;
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Hands back the live list, so bean flags set while binding are visible to the caller.
     */
    public List<HangyeBean> getHangyeList() {
        return items;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses or inflates the row, detaches the old check listener, applies the mode's state to box
     * and bean, then attaches new handlers for this position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder2 viewHolder;
        View view;
        final HangyeBean bean = items.get(position);
        // A row is inflated only when no recycled view is offered, and its holder is saved as the
        // tag for reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder2();
            view = LayoutInflater.from(context).inflate(R.layout.layout_left_item, null);
            viewHolder.titleView = (TextView) view.findViewById(R.id.left_container_textview0);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.tv_upper);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder2) convertView.getTag();
            view = convertView;
        }
        // Must come before the setChecked calls below. A recycled box still carries the previous
        // row's listener, which would otherwise update that row's bean and notify the listener.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        if (mode == 1) {
            // Both keys default to 0. A first-run value of 0 checks each row and informs the
            // fragment.
            int listHanyeCode = MmkvUtils.getInstance().decodeInt("list_first_hanyecode_radar", 0);
            int listHanyeFirst = MmkvUtils.getInstance().decodeInt("list_first_radar", 0);
            if (listHanyeFirst == 0) {
                viewHolder.checkBox.setChecked(true);
                bean.setCheck(true);
                fragment.setCheckedFalse(true);
            } else {
                // A null result means nothing is stored and becomes an empty list, so the size
                // tests below are safe.
                selectedCodes = MmkvUtils.getInstance().decodeObject("list_hangye_local_radar", selectedCodes.getClass());
                if (selectedCodes == null) {
                    selectedCodes = new ArrayList<>();
                }
                int type_select = MmkvUtils.getInstance().decodeInt("type_plate_select", 0);

                // No stored codes and listHanyeCode 0 check the row, except with type_select 24,
                // where isAllSelect chooses. After the fallback above, selectedCodes cannot be
                // null here.
                if (selectedCodes != null && selectedCodes.size() == 0 && listHanyeCode == 0) {
                    if (type_select == 24) {
                        if (fragment.isAllSelect) {//控制全选功能
                            viewHolder.checkBox.setChecked(true);
                            bean.setCheck(true);
                            fragment.setCheckedFalse(true);
                        } else {
                            viewHolder.checkBox.setChecked(false);
                            bean.setCheck(false);
                            fragment.setCheckedFalse(false);
                        }
                    } else {
                        viewHolder.checkBox.setChecked(true);
                        bean.setCheck(true);
                        fragment.setCheckedFalse(true);
                    }
                } else if (selectedCodes.size() == 0 && listHanyeCode == 1) {
                    viewHolder.checkBox.setChecked(false);
                    bean.setCheck(false);
                } else if (fragment.isSelectAll == 1) {
                    viewHolder.checkBox.setChecked(true);
                    bean.setCheck(true);
                    fragment.setCheckedFalse(true);
                } else if (fragment.isSelectAll == 2) {
                    viewHolder.checkBox.setChecked(false);
                    bean.setCheck(false);
                    fragment.setCheckedFalse(false);
                } else if (type_select == 24) {
                    int isSelectedIndustry = MmkvUtils.getInstance().decodeInt("is_select_radar", 0);
                    // The bean's own flag is shown first, so rows left alone afterwards keep it.
                    viewHolder.checkBox.setChecked(bean.isCheck());
                    if (isSelectedIndustry == 1) {
                        viewHolder.checkBox.setChecked(true);
                        bean.setCheck(true);
                        fragment.setCheckedFalse(true);
                    }
                    // For is_select_radar 2 to 5 the fragment flag is cleared, matching codes are
                    // checked, and the wheel and position flags are set per value. Value 5 clears
                    // both.
                    if (isSelectedIndustry == 2 || isSelectedIndustry == 3 || isSelectedIndustry == 4 || isSelectedIndustry == 5) {
                        fragment.setCheckedFalse(false);
                        // A row is checked when a non-empty stored code equals its code. For
                        // example, ["X", ""] checks a bean with code "X", skips the empty entry,
                        // and leaves other rows as they were.
                        for (int i = 0; i < selectedCodes.size(); i++) {
                            String code = selectedCodes.get(i);
                            if (!TextUtils.isEmpty(code) && code.equals(bean.getCodeX())) {
                                viewHolder.checkBox.setChecked(true);
                                bean.setCheck(true);
                            }
                        }
                        if (isSelectedIndustry == 2) {
                            fragment.setCheckedWheel(true);
                        } else if (isSelectedIndustry == 3) {
                            fragment.setCheckedWheel(true);
                            fragment.setCheckedPosition(true);
                        } else if (isSelectedIndustry == 4) {
                            fragment.setCheckedPosition(true);
                        } else if (isSelectedIndustry == 5) {
                            fragment.setCheckedWheel(false);
                            fragment.setCheckedPosition(false);
                        }
                    } else {
                        // Any other is_select_radar value only adds checks for matching codes.
                        // After value 1 the row is already checked, so this changes nothing.
                        for (int i = 0; i < selectedCodes.size(); i++) {
                            String code = selectedCodes.get(i);
                            if (!TextUtils.isEmpty(code)) {
                                if (code.equals(bean.getCodeX())) {
                                    viewHolder.checkBox.setChecked(true);
                                    bean.setCheck(true);

                                }

                            }
                        }
                    }
                } else {
                    // Taken when type_select is not 24 and none of the cases above match, such as
                    // stored codes with isSelectAll 0. The row is checked regardless of its code.
                    viewHolder.checkBox.setChecked(true);
                    bean.setCheck(true);
                    fragment.setCheckedFalse(true);
                }
            }
        } else if (mode == 2) {
            // Decided by the rotate_20 entry alone. Score 2 or 3 checks, other scores uncheck, and
            // a bean without that entry is left as is.
            for (int i = 0; i < bean.getIndicatorScores().size(); i++) {
                String codeX = bean.getIndicatorScores().get(i).getCodeX();
                double score = bean.getIndicatorScores().get(i).getScore();
                if (codeX.equals("rotate_20")) {
                    if (score == 3 || score == 2) {
                        bean.setCheck(true);
                        viewHolder.checkBox.setChecked(true);
                    } else {
                        viewHolder.checkBox.setChecked(false);
                        bean.setCheck(false);
                    }
                }
            }
        } else if (mode == 3) {
            // Decided by the i_mmzs entry alone, where only a score of exactly 2 checks.
            for (int i = 0; i < bean.getIndicatorScores().size(); i++) {
                String codeX = bean.getIndicatorScores().get(i).getCodeX();
                double score = bean.getIndicatorScores().get(i).getScore();
                if (codeX.equals("i_mmzs")) {
                    if (score == 2) {
                        bean.setCheck(true);
                        viewHolder.checkBox.setChecked(true);
                    } else {
                        viewHolder.checkBox.setChecked(false);
                        bean.setCheck(false);
                    }
                }
            }
        } else if (mode == 4) {
            // The flags persist across entries and the result is recomputed after each matching
            // one. For example, i_mmzs at 2 then rotate_20 at 3 ends checked, while only one of
            // them scoring leaves the row unchecked.
            boolean isRotate = false, isIMmzs = false;
            for (int i = 0; i < bean.getIndicatorScores().size(); i++) {
                String codeX = bean.getIndicatorScores().get(i).getCodeX();
                double score = bean.getIndicatorScores().get(i).getScore();
                if (codeX.equals("rotate_20") || codeX.equals("i_mmzs")) {
                    if (codeX.equals("rotate_20")) {
                        if (score == 3 || score == 2) {
                            isRotate = true;
                        }
                    } else if (codeX.equals("i_mmzs")) {
                        if (score == 3 || score == 2) {
                            isIMmzs = true;
                        }
                    }
                    if (isRotate && isIMmzs) {
                        bean.setCheck(true);
                        viewHolder.checkBox.setChecked(true);
                    } else {
                        // This title shows a checked box although its bean flag is set false.
                        if (bean.getTitle() != null && bean.getTitle().equals("众赢基准指数")) {
                            viewHolder.checkBox.setChecked(true);
                            bean.setCheck(false);
                        } else {
                            viewHolder.checkBox.setChecked(false);
                            bean.setCheck(false);
                        }
                    }
                }
            }
        } else if (mode == 5) {
            if (bean.isCheck()) {
                viewHolder.checkBox.setChecked(true);
                bean.setCheck(true);
            } else {
                viewHolder.checkBox.setChecked(false);
                bean.setCheck(false);
            }
        } else if (mode == 6) {
            // A rotate_20 entry at any score unchecks the row.
            for (int i = 0; i < bean.getIndicatorScores().size(); i++) {
                String codeX = bean.getIndicatorScores().get(i).getCodeX();
                double score = bean.getIndicatorScores().get(i).getScore();
                if (codeX.equals("rotate_20")) {
                    if (score == 3 || score == 2) {
                        bean.setCheck(false);
                        viewHolder.checkBox.setChecked(false);
                    } else {
                        bean.setCheck(false);
                        viewHolder.checkBox.setChecked(false);
                    }
                }
            }
        } else if (mode == 7) {
            // An i_mmzs entry at any score unchecks the row.
            for (int i = 0; i < bean.getIndicatorScores().size(); i++) {
                String codeX = bean.getIndicatorScores().get(i).getCodeX();
                double score = bean.getIndicatorScores().get(i).getScore();
                if (codeX.equals("i_mmzs")) {
                    if (score == 2) {
                        bean.setCheck(false);
                        viewHolder.checkBox.setChecked(false);
                    } else {
                        viewHolder.checkBox.setChecked(false);
                        bean.setCheck(false);
                    }
                }
            }
        }

        // Recreated per bind with this bean and position captured. The click is tracked even
        // without a listener.
        viewHolder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        final ViewHolder2 holder = viewHolder;

        // Attached after the state is set, so only later changes reach it.
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without a listener the bean keeps its flag and only tracking runs.
                if (listener != null) {
                    fromUser = true;
                    if (isChecked) {
                        // The bean changes before onItemChecked, so the listener sees the new
                        // flag.
                        bean.setCheck(true);
                        listener.onItemChecked(bean, position);
                    } else {
                        bean.setCheck(false);
                        // The box is already false, so this call triggers no second callback.
                        holder.checkBox.setChecked(false);
                        listener.onItemChecked(bean, position);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        viewHolder.titleView.setText(items.get(position).getTitle());
        return view;
    }


    /**
     * The handlers read this field at event time, so setting it after binding still works.
     */
    public void setListener(OnItemChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the title and box of one row inside its tag.
     */
    static class ViewHolder2 {
        TextView titleView;
        CheckBox checkBox;
    }

    /**
     * Each callback gets the row's bean and its position at bind time. onItemChecked comes after
     * the bean's flag changes.
     */
    public interface OnItemChangeListener {
        void onItemChecked(HangyeBean bean, int position);

        void onItemClick(HangyeBean bean, int position);
    }

}
