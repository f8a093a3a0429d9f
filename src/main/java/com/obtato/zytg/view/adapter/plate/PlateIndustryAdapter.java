/*
 * Shows a list of industry rows, each a title and a check box, and decides in getView whether each
 * box is checked. That choice depends on the row's HangyeBean, an integer mode fixed at
 * construction, and values stored through MmkvUtils. In mode 1 it also reads flags on the owning
 * PlateIndustryFragment and writes back into it through setCheckedFalse, setCheckedWheel and
 * setCheckedPosition. Modes 2, 3, 4, 6 and 7 go by the bean's indicator scores, and mode 5 by the
 * bean's own flag. The chosen state is mostly written into the bean as well as the box, and title
 * taps and box changes go to the OnItemChangeListener given to setListener.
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
import com.obtato.zytg.view.fragment.hotspot.PlateIndustryFragment;
import com.zy.core.utils.mmap.MmkvUtils;

import java.util.ArrayList;
import java.util.List;

public class PlateIndustryAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference and never copied. getCount and getItem treat null as an empty list, while
     * getView and the title text read it directly.
     */
    private List<HangyeBean> items;
    private OnItemChangeListener listener;
    /**
     * Selects the branch of getView that sets the box. A value outside 1 to 7 sets nothing, so a
     * recycled row keeps the box state of the row it last showed.
     */
    private int mode;
    /**
     * In mode 1, once the first-run key is set, each bind overwrites this with the stored code
     * list, or with an empty list when nothing is stored.
     */
    protected List<String> selectedCodes = new ArrayList<>();
    private boolean fromUser = false;
    /**
     * Read for isAllSelect and isSelectAll and changed through its setters in mode 1, so it must
     * not be null when mode is 1.
     */
    PlateIndustryFragment fragment;

    public PlateIndustryAdapter(Context context, List<HangyeBean> items, int mode, PlateIndustryFragment fragment) {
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
     * Returns the very list the adapter draws from, so check flags that getView writes into beans
     * can be read from it.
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
     * Binds one row in four steps. It reuses or inflates the view, clears the old check listener,
     * sets box and bean for the current mode, then attaches fresh title and box handlers that
     * capture this position's bean.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder2 viewHolder;
        View view;
        final HangyeBean bean = items.get(position);
        // Inflation happens only without a recycled view. The holder is kept as the view's tag so
        // later binds skip the findViewById lookups.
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
        // Cleared before any setChecked below. Otherwise a recycled box would fire the listener
        // bound for its previous row, writing into that bean and notifying the listener of a
        // change the user never made.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        if (mode == 1) {
            // Both keys read 0 when absent, and a first-run value of 0 checks every row without
            // looking at stored codes.
            int listHanyeCode = MmkvUtils.getInstance().decodeInt("list_first_hanyecode_industry", 0);
            int listHanyeFirst = MmkvUtils.getInstance().decodeInt("list_first_industry", 0);
            if (listHanyeFirst == 0) {
                viewHolder.checkBox.setChecked(true);
                bean.setCheck(true);
                fragment.setCheckedFalse(true);

            } else {
                // The stored list replaces the field on every such bind, and null from the store
                // becomes an empty list.
                selectedCodes = MmkvUtils.getInstance().decodeObject("list_hangye_local_industry", selectedCodes.getClass());
                if (selectedCodes == null) {
                    selectedCodes = new ArrayList<>();
                }
                int type_select = MmkvUtils.getInstance().decodeInt("type_plate_select", 0);

                // With no stored codes and listHanyeCode 0, rows are checked, unless type_select
                // is 21; then the fragment's isAllSelect picks on or off. The null test cannot
                // fail after the fallback above.
                if (selectedCodes != null && selectedCodes.size() == 0 && listHanyeCode == 0) {
                    if (type_select == 21) {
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
                } else if (type_select == 21) {
                    // The box first shows the bean's existing flag, so a row that no later step
                    // touches keeps what it held before.
                    int isSelectedIndustry = MmkvUtils.getInstance().decodeInt("is_select_industry", 0);
                    viewHolder.checkBox.setChecked(bean.isCheck());
                    if (isSelectedIndustry == 1) {
                        viewHolder.checkBox.setChecked(true);
                        bean.setCheck(true);
                        fragment.setCheckedFalse(true);
                    }
                    // For 2 to 5 the fragment's flag is cleared and stored codes check matching
                    // rows. Then 2 sets the wheel flag, 3 sets wheel and position, 4 sets position
                    // only, and 5 clears both. For example, codes ["A", "B"] check a bean whose
                    // code is "B".
                    if (isSelectedIndustry == 2 || isSelectedIndustry == 3 || isSelectedIndustry == 4 || isSelectedIndustry == 5) {
                        fragment.setCheckedFalse(false);
                        // Matching only ever checks. A row whose code is absent keeps its bean
                        // state, which the box shows. The isEmpty test keeps null entries away
                        // from code.equals.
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
                        // Values other than 2 to 5, including 0 and 1, only add checks for rows
                        // whose code is stored and leave the fragment's flags alone.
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
                    // Reached when type_select is not 21 and no case above applies, for example
                    // stored codes present with isSelectAll 0. Every row is then checked whatever
                    // the codes hold.
                    viewHolder.checkBox.setChecked(true);
                    bean.setCheck(true);
                    fragment.setCheckedFalse(true);
                }
            }
        } else if (mode == 2) {
            // Only the rotate_20 entry decides: a score of 2 or 3 checks the row and any other
            // score unchecks it. With no such entry neither box nor bean is set.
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
            // Only the i_mmzs entry decides, and only a score of exactly 2 checks. A score of 3
            // unchecks here, unlike rotate_20 in mode 2.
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
            // The two flags build up across entries, and the outcome is redone after each matching
            // entry, so the last one wins. For example, rotate_20 at 2 then i_mmzs at 3 gives
            // unchecked, then checked; the reverse order also ends checked.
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
                        // The row with this exact title shows a checked box while its bean flag is
                        // set false.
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
            // Any row carrying a rotate_20 entry ends unchecked whatever its score, and rows
            // without one keep the recycled box state.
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
            // Any row carrying an i_mmzs entry ends unchecked, with the score not changing the
            // outcome.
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

        // A new handler on every bind captures this bind's bean and position, so a recycled title
        // never reports its old row. The click is tracked even when no listener is set.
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

        // Attached only after the state above is set, so that setup never reaches it. Later
        // changes, from a tap or from other code calling setChecked, do.
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With no listener set the bean flag is left untouched, and only the tracking call
                // runs.
                if (listener != null) {
                    fromUser = true;
                    if (isChecked) {
                        // The bean is updated before the listener runs, so onItemChecked sees the
                        // new flag.
                        bean.setCheck(true);
                        listener.onItemChecked(bean, position);
                    } else {
                        bean.setCheck(false);
                        // The box already reads false here, so this setChecked call does not fire
                        // the listener a second time.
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
     * The handlers read this field when they fire, so a listener set after rows are bound still
     * receives their events.
     */
    public void setListener(OnItemChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the row's two views and is stored as the row's tag, so a recycled view can be rebound
     * without lookups.
     */
    static class ViewHolder2 {
        TextView titleView;
        CheckBox checkBox;
    }

    /**
     * Both callbacks get the row's bean and the position it had when bound.
     */
    public interface OnItemChangeListener {
        void onItemChecked(HangyeBean bean, int position);

        void onItemClick(HangyeBean bean, int position);
    }

}
