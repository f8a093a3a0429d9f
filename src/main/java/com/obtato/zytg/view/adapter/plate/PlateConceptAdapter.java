/*
 * Backs a list of HangyeBean rows, each a title and a checkbox, and getView decides whether each
 * box is ticked from the mode given at construction. Mode 1 combines saved values from MmkvUtils
 * with the fragment's isAllSelect and isSelectAll fields, and reports back through the fragment's
 * setCheckedFalse, setCheckedWheel and setCheckedPosition. Modes 2, 3, 4, 6 and 7 derive the state
 * from each bean's indicator scores, and mode 5 mirrors the bean's own flag. The branches write
 * the bean's check flag alongside the box. Taps on a title or a box reach the PlateCheckListener
 * given to setListener.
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
import com.obtato.zytg.view.fragment.hotspot.PlateConceptFragment;
import com.zy.core.utils.mmap.MmkvUtils;

import java.util.ArrayList;
import java.util.List;

public class PlateConceptAdapter extends BaseAdapter {

    /**
     * onItemChecked fires for both ticking and unticking, after the bean's flag has been updated
     * to match.
     */
    public interface PlateCheckListener {
        void onItemChecked(HangyeBean hangye, int position);

        void onItemClicked(HangyeBean hangye, int position);
    }

    /**
     * Holds the row's views and is stored as the row view's tag, so a recycled convertView skips
     * the findViewById lookups.
     */
    static class ViewHolder2 {
        TextView titleView;
        CheckBox checkBox;
    }

    private Context context;
    private List<HangyeBean> items;

    private PlateCheckListener listener;

    /**
     * In mode 1, once the first visit is over, each bind replaces this with the list decoded from
     * "list_hangye_local". The initial ArrayList supplies the class handed to the decoder.
     */
    protected List<String> selectedCodes = new ArrayList<>();
    /**
     * Selects which branch of getView sets the boxes. Values 1 to 7 have branches.
     */
    private int mode;
    PlateConceptFragment fragment;
    private boolean fromUser = false;

    public PlateConceptAdapter(Context context, List<HangyeBean> items, int mode, PlateConceptFragment fragment) {
        this.context = context;
        this.items = items;
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows instead of failing.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    /**
     * Returns the backing list itself, so callers see the check flags written during getView.
     */
    public List<HangyeBean> getHangyeList() {
        return items;
    }

    @Override
    public Object getItem(int position) {
        if (items != null) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Runs for every row that scrolls into view. The box state is therefore recomputed on each
     * bind, and the persisted values are read again each time.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HangyeBean hangye = items.get(position);
        ViewHolder2 holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder2();
            view = LayoutInflater.from(context).inflate(R.layout.layout_left_item, null);
            holder.titleView = view.findViewById(R.id.left_container_textview0);
            holder.checkBox = view.findViewById(R.id.tv_upper);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder2) view.getTag();
        }
        // The old listener must be detached first. Otherwise each setChecked below would fire the
        // listener a recycled view still holds, and a change would be reported for whatever row it
        // was bound to before.
        holder.checkBox.setOnCheckedChangeListener(null);
        if (mode == 1) {
            // Both values default to 0 when absent. A firstin of 0 sends every row down the
            // first-visit path, which ticks it.
            int firstHangye = MmkvUtils.getInstance().decodeInt("list_first_hanyecode_concept", 0);
            int firstin = MmkvUtils.getInstance().decodeInt("list_first_concept", 0);
            if (firstin == 0) {//第一次进来 默认选中
                holder.checkBox.setChecked(true);
                hangye.setCheck(true);
                fragment.setCheckedFalse(true);
            } else {
                // If decoding returns null, an empty list takes its place, so the size checks
                // below never meet null.
                selectedCodes = MmkvUtils.getInstance().decodeObject("list_hangye_local", selectedCodes.getClass());
                if (selectedCodes == null) {
                    selectedCodes = new ArrayList<>();
                }
                int selectPlate = MmkvUtils.getInstance().decodeInt("type_plate_select", 0);

                // There are no saved codes and firstHangye is 0. For plate type 20 the fragment's
                // isAllSelect decides, and any other plate type ticks the row.
                if (selectedCodes != null && selectedCodes.size() == 0 && firstHangye == 0) {
                    if (selectPlate == 20) {
                        if (fragment.isAllSelect) {//是全选的话选中
                            holder.checkBox.setChecked(true);
                            hangye.setCheck(true);
                            fragment.setCheckedFalse(true);
                        } else {//不是全选的话不选中

                            holder.checkBox.setChecked(false);
                            hangye.setCheck(false);
                            fragment.setCheckedFalse(false);
                        }
                    } else {
                        holder.checkBox.setChecked(true);
                        hangye.setCheck(true);
                        fragment.setCheckedFalse(true);
                    }

                } else if (selectedCodes.size() == 0 && firstHangye == 1) {//一个都不选的情况
                    // There are no saved codes and firstHangye is 1. The row is unticked, and
                    // unlike the neighbouring branches the fragment is not told through
                    // setCheckedFalse.
                    holder.checkBox.setChecked(false);
                    hangye.setCheck(false);
                } else {
                    // This branch is reached when codes are saved, or when firstHangye is neither
                    // 0 nor 1. An isSelectAll of 1 ticks every row, 2 clears every row, and any
                    // other value falls to the per-row logic below.
                    if (fragment.isSelectAll == 1) {

                        holder.checkBox.setChecked(true);
                        hangye.setCheck(true);
                        fragment.setCheckedFalse(true);
                    } else if (fragment.isSelectAll == 2) {
                        holder.checkBox.setChecked(false);
                        hangye.setCheck(false);
                        fragment.setCheckedFalse(false);
                    } else {
                        if (selectPlate == 20) {
                            // Tag 1 ticks the row. Tags 2 to 5 tick only rows whose code is saved,
                            // then set the fragment's wheel and position flags. Any other tag
                            // ticks by saved code alone. Example: tag 3 with saved codes [A, B]
                            // ticks rows A and B, clears the rest, and calls
                            // setCheckedFalse(false), setCheckedWheel(true) and
                            // setCheckedPosition(true).
                            int isConceptSelectTag = MmkvUtils.getInstance().decodeInt("is_select_concept", 0);
                            holder.checkBox.setChecked(false);
                            hangye.setCheck(false);
                            if (isConceptSelectTag == 1) {
                                holder.checkBox.setChecked(true);
                                hangye.setCheck(true);
                                fragment.setCheckedFalse(true);
                            }
                            if (isConceptSelectTag == 2 || isConceptSelectTag == 3 || isConceptSelectTag == 4 || isConceptSelectTag == 5) {
                                fragment.setCheckedFalse(false);

                                // Rows in the saved list are ticked here; others were cleared
                                // above. A blank saved code never matches.
                                for (int i = 0; i < selectedCodes.size(); i++) {
                                    String code = selectedCodes.get(i);
                                    if (!TextUtils.isEmpty(code) && code.equals(hangye.getCodeX())) {
                                        holder.checkBox.setChecked(true);
                                        hangye.setCheck(true);
                                    }

                                }
                                // Tag 2 sets the wheel flag, tag 4 sets the position flag, tag 3
                                // sets both, and tag 5 clears both.
                                if (isConceptSelectTag == 2) {
                                    fragment.setCheckedWheel(true);

                                } else if (isConceptSelectTag == 3) {
                                    fragment.setCheckedWheel(true);
                                    fragment.setCheckedPosition(true);

                                } else if (isConceptSelectTag == 4) {
                                    fragment.setCheckedPosition(true);

                                } else if (isConceptSelectTag == 5) {
                                    fragment.setCheckedWheel(false);
                                    fragment.setCheckedPosition(false);
                                }
                            } else {

                                // Tag 1 also reaches this loop, but that row is already ticked.
                                // For tags outside 1 to 5, including the default 0, rows are
                                // ticked by saved code without notifying the fragment.
                                for (int i = 0; i < selectedCodes.size(); i++) {
                                    String code = selectedCodes.get(i);
                                    if (!TextUtils.isEmpty(code) && code.equals(hangye.getCodeX())) {
                                        holder.checkBox.setChecked(true);
                                        hangye.setCheck(true);
                                    }
                                }

                            }
                        } else {
                            // Plate types other than 20 tick every row here.
                            holder.checkBox.setChecked(true);
                            hangye.setCheck(true);
                            fragment.setCheckedFalse(true);
                        }
                    }
                }
            }
        } else if (mode == 2) {
            // The row is ticked when its rotate_20 score equals 2 or 3. Every entry with that code
            // rewrites the state, so the last matching entry decides.
            for (int i = 0; i < hangye.getIndicatorScores().size(); i++) {
                String codeX = hangye.getIndicatorScores().get(i).getCodeX();
                double score = hangye.getIndicatorScores().get(i).getScore();
                if (codeX.equals("rotate_20")) {
                    if (score == 3 || score == 2) {
                        hangye.setCheck(true);
                        holder.checkBox.setChecked(true);
                    } else {
                        holder.checkBox.setChecked(false);
                        hangye.setCheck(false);
                    }
                }
            }
        } else if (mode == 3) {
            for (int i = 0; i < hangye.getIndicatorScores().size(); i++) {
                String codeX = hangye.getIndicatorScores().get(i).getCodeX();
                double score = hangye.getIndicatorScores().get(i).getScore();
                // Only a score of exactly 2 ticks the row here. A 3 clears it, unlike in mode 4.
                if (codeX.equals("i_mmzs")) {
                    if (score == 2) {
                        hangye.setCheck(true);
                        holder.checkBox.setChecked(true);
                    } else {
                        holder.checkBox.setChecked(false);
                        hangye.setCheck(false);
                    }
                }
            }
        } else if (mode == 4) {
            // The row is ticked only when rotate_20 and i_mmzs both score 2 or 3. The test reruns
            // after each matching entry, so the latest one decides. Example: rotate_20 = 3 then
            // i_mmzs = 2 clears the box after the first entry and ticks it after the second.
            boolean rotate = false;
            boolean mmzs = false;
            for (int i = 0; i < hangye.getIndicatorScores().size(); i++) {
                String codeX = hangye.getIndicatorScores().get(i).getCodeX();
                double score = hangye.getIndicatorScores().get(i).getScore();
                if (codeX.equals("rotate_20") || codeX.equals("i_mmzs")) {
                    if (codeX.equals("rotate_20")) {
                        if (score == 3 || score == 2) {
                            rotate = true;
                        }
                    } else if (codeX.equals("i_mmzs")) {
                        if (score == 3 || score == 2) {
                            mmzs = true;
                        }
                    }
                    if (rotate && mmzs) {
                        hangye.setCheck(true);
                        holder.checkBox.setChecked(true);
                    } else {
                        if (hangye.getTitle() != null) {
                            // This titled row shows a ticked box while its bean flag stays false.
                            if (hangye.getTitle().equals("众赢基准指数")) {
                                holder.checkBox.setChecked(true);
                                hangye.setCheck(false);
                            } else {
                                holder.checkBox.setChecked(false);
                                hangye.setCheck(false);
                            }
                        } else {

                            holder.checkBox.setChecked(false);
                            hangye.setCheck(false);
                        }
                    }
                }
            }
        } else if (mode == 5) {
            // The box simply reflects the flag already on the bean, for example one set earlier by
            // the change listener.
            if (hangye.isCheck()) {
                holder.checkBox.setChecked(true);
                hangye.setCheck(true);

            } else {
                holder.checkBox.setChecked(false);
                hangye.setCheck(false);

            }
        } else if (mode == 6) {
            // Both outcomes clear the row, so every row with a rotate_20 entry ends up unticked
            // whatever its score.
            for (int i = 0; i < hangye.getIndicatorScores().size(); i++) {
                String codeX = hangye.getIndicatorScores().get(i).getCodeX();
                double score = hangye.getIndicatorScores().get(i).getScore();
                if (codeX.equals("rotate_20")) {
                    if (score == 3 || score == 2) {
                        hangye.setCheck(false);
                        holder.checkBox.setChecked(false);
                    } else {
                        hangye.setCheck(false);
                        holder.checkBox.setChecked(false);
                    }

                }

            }

        } else if (mode == 7) {
            // As in mode 6, every row with an i_mmzs entry ends up unticked.
            for (int i = 0; i < hangye.getIndicatorScores().size(); i++) {
                String codeX = hangye.getIndicatorScores().get(i).getCodeX();
                double score = hangye.getIndicatorScores().get(i).getScore();
                if (codeX.equals("i_mmzs")) {
                    if (score == 2) {
                        hangye.setCheck(false);
                        holder.checkBox.setChecked(false);
                    } else {
                        holder.checkBox.setChecked(false);
                        hangye.setCheck(false);
                    }
                }
            }
        }

        // A title tap goes to the listener without changing the check state.
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClicked(hangye, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The anonymous listener below needs an effectively final reference to the holder.
        ViewHolder2 finalHolder = holder;
        // The listener is attached only after the state above is set, so those programmatic
        // changes are never reported. It is rebound on each call, so the captured hangye and
        // position always match the row currently shown. Changes are forwarded only when a
        // listener is set.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (listener != null) {
                    fromUser = true;

                    if (isChecked) {
                        hangye.setCheck(true);
                        listener.onItemChecked(hangye, position);
                    } else {
                        hangye.setCheck(false);
                        finalHolder.checkBox.setChecked(false);
                        listener.onItemChecked(hangye, position);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
        // The title is set last, from the same list entry the state was computed for.
        holder.titleView.setText(items.get(position).getTitle());
        return view;
    }

    public void setListener(PlateCheckListener listener) {
        this.listener = listener;
    }
}
