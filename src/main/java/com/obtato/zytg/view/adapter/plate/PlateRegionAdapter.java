/*
 * Binds a list of HangyeBean rows, each a title and a checkbox, and works out each row's checked
 * state from the mode given at construction. In mode 1 the state comes from values stored in MMKV
 * and from the fragment's select-all fields, and binding also pushes flags back to the
 * PlateRegionFragment. Modes 2, 3, 4, 6 and 7 derive the state from the item's indicator scores,
 * and mode 5 mirrors the item's own flag. Where a path sets a state it writes the same value to
 * the checkbox and to the item, except for one title in mode 4. Title taps and checkbox changes go
 * to a PlateRegionListener set through setListener.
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
import com.obtato.zytg.view.fragment.hotspot.PlateRegionFragment;
import com.zy.core.utils.mmap.MmkvUtils;

import java.util.ArrayList;
import java.util.List;

public class PlateRegionAdapter extends BaseAdapter {


    private Context context;
    private List<HangyeBean> data;
    private PlateRegionListener listener;
    /**
     * Selects how getView derives each row's state: 1 uses the stored selection, 2 to 4 and 6 to 7
     * use indicator scores, and 5 keeps the item's flag. Other values set no state.
     */
    private int mode;
    PlateRegionFragment fragment;
    /**
     * In mode 1 this is reloaded from MMKV for every bound row once the first-run value is
     * non-zero, so it holds whatever storage held at the last getView.
     */
    protected List<String> selectedCodes = new ArrayList<>();

    /**
     * Becomes true once a checkbox change reaches the listener, and nothing in this class sets it
     * back to false.
     */
    private boolean userChanged = false;

    public PlateRegionAdapter(Context context, List<HangyeBean> data, int mode, PlateRegionFragment fragment) {
        this.context = context;
        this.data = data;
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list shows nothing instead of throwing.
        return data != null ? data.size() : 0;
    }

    public List<HangyeBean> getData(){
        return data;
    }

    @Override
    public Object getItem(int i) {
        // The index must lie between 0 and getCount() - 1, because List.get throws outside that
        // range.
        return data != null ? data.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id belongs to a slot and not to a particular item.
        return i;
    }

    /**
     * Reuses the recycled row's ViewHolder2 from PlateConceptAdapter when there is one, sets the
     * check state for the current mode, then rebinds both listeners to this position's item. It
     * expects data to be non-null, because data.get runs before any check.
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        PlateConceptAdapter.ViewHolder2 viewHolder = null;
        final HangyeBean data_item = data.get(position);
        if (view == null) {
            viewHolder = new PlateConceptAdapter.ViewHolder2();
            view = LayoutInflater.from(context).inflate(R.layout.layout_left_item, null);
            viewHolder.titleView = (TextView) view.findViewById(R.id.left_container_textview0);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.tv_upper);
            view.setTag(viewHolder);
        } else {
            viewHolder = (PlateConceptAdapter.ViewHolder2) view.getTag();
        }

        // Detaching the old listener first keeps the setChecked calls below from firing a listener
        // still bound to the item this recycled view showed before.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        if(mode == 1){
            // list_first_hanyecode_region is combined with the stored code list to choose a branch
            // below, and list_first_region at 0 makes every row start checked.
            int decodeInt = MmkvUtils.getInstance().decodeInt("list_first_hanyecode_region", 0);
            int decodeInt1 = MmkvUtils.getInstance().decodeInt("list_first_region", 0);
            // While the first-run value is still 0, every row is checked and the fragment is told
            // that all rows are checked.
            if(decodeInt1 == 0) {
                viewHolder.checkBox.setChecked(true);
                data_item.setCheck(true);
                fragment.setCheckedFalse(true);
            }else {
                // Restore the locally stored selection
                selectedCodes = MmkvUtils.getInstance().decodeObject("list_hangye_local_region", selectedCodes.getClass());
                // A missing stored list becomes an empty one, so the size checks below cannot
                // throw.
                if (selectedCodes == null) {
                    selectedCodes = new ArrayList<>();
                }
                // Only the value 22 sends rows to the fragment-driven and is_select_region logic
                // below.
                int typeSelect = MmkvUtils.getInstance().decodeInt("type_plate_select", 0);
                // An empty stored list with decodeInt 0 makes the row follow fragment.isAllSelect
                // for type 22 and otherwise checks it. Example: type 22 with isAllSelect false
                // gives an unchecked row and setCheckedFalse(false).
                if (selectedCodes != null && selectedCodes.size() == 0 && decodeInt == 0) {
                    if (typeSelect == 22) {
                        if (fragment.isAllSelect) {
                            viewHolder.checkBox.setChecked(true);
                            data_item.setCheck(true);
                            fragment.setCheckedFalse(true);
                        } else {
                            viewHolder.checkBox.setChecked(false);
                            data_item.setCheck(false);
                            fragment.setCheckedFalse(false);
                        }
                    } else {
                        viewHolder.checkBox.setChecked(true);
                        data_item.setCheck(true);
                        fragment.setCheckedFalse(true);
                    }
                } else if (selectedCodes.size() == 0 && decodeInt == 1) {
                    // An empty stored list with decodeInt 1 unchecks the row without notifying the
                    // fragment.
                    viewHolder.checkBox.setChecked(false);
                    data_item.setCheck(false);
                } else {
                    // isSelectAll takes priority over the stored codes: 1 checks every row, 2
                    // unchecks every row, and both tell the fragment.
                    if (fragment.isSelectAll == 1) {
                        viewHolder.checkBox.setChecked(true);
                        data_item.setCheck(true);
                        fragment.setCheckedFalse(true);
                    } else if (fragment.isSelectAll == 2) {
                        viewHolder.checkBox.setChecked(false);
                        data_item.setCheck(false);
                        fragment.setCheckedFalse(false);
                    } else {
                        // For type 22 the row follows the stored codes and is_select_region, and
                        // any other type checks the row.
                        if(typeSelect == 22){
                            int state = MmkvUtils.getInstance().decodeInt("is_select_region", 0);
                            // State 1 checks every row. States 2 to 5 check only rows whose code
                            // is stored, and they also set the fragment's wheel and position
                            // flags.
                            // Rows start unchecked, and matching checks those whose code is
                            // stored.
                            viewHolder.checkBox.setChecked(false);
                            data_item.setCheck(false);
                            if(state == 1){
                                viewHolder.checkBox.setChecked(true);
                                data_item.setCheck(true);
                                fragment.setCheckedFalse(true);
                            }
                            if(state == 2 || state == 3 || state == 4 || state == 5){
                                fragment.setCheckedFalse(false);
                                for (int i = 0; i < selectedCodes.size(); i++) {
                                    String code_item = selectedCodes.get(i);
                                    if (!TextUtils.isEmpty(code_item) && code_item.equals(data_item.getCodeX())) {
                                        viewHolder.checkBox.setChecked(true);
                                        data_item.setCheck(true);
                                    }
                                }
                                // Example: state 3, stored codes ["A", "B"] and a row coded "B"
                                // give a checked row, with the wheel and position flags both set
                                // to true.
                                if(state == 2){
                                    fragment.setCheckedWheel(true);
                                }else if(state == 3){
                                    fragment.setCheckedWheel(true);
                                    fragment.setCheckedPosition(true);
                                }else if(state == 4){
                                    fragment.setCheckedPosition(true);
                                }else if(state == 5){
                                    fragment.setCheckedWheel(false);
                                    fragment.setCheckedPosition(false);
                                }
                            }else {
                                // States 0, 1 and values above 5 reach this loop. After state 1
                                // the row is already checked, so the loop can only confirm that.
                                for (int i = 0; i < selectedCodes.size(); i++) {
                                    String code_item = selectedCodes.get(i);
                                    if (!TextUtils.isEmpty(code_item) && code_item.equals(data_item.getCodeX())) {
                                        viewHolder.checkBox.setChecked(true);
                                        data_item.setCheck(true);
                                    }
                                }
                            }
                        }else {
                            // Once the first run has passed, any type other than 22 checks every
                            // row that gets this far.
                            viewHolder.checkBox.setChecked(true);
                            data_item.setCheck(true);
                            fragment.setCheckedFalse(true);
                        }
                    }
                }
            }
        }else if(mode == 2){
            // Mode 2 checks a row whose rotate_20 score is 2 or 3. For example, 3.0 checks the row
            // and 1.0 unchecks it, and if there are several rotate_20 entries the last one
            // decides.
            for(int  i= 0;i< data_item.getIndicatorScores().size();i++){
                String codeX = data_item.getIndicatorScores().get(i).getCodeX();
                double score = data_item.getIndicatorScores().get(i).getScore();
                if(codeX.equals("rotate_20")){

                    if(score == 3 || score == 2){
                        data_item.setCheck(true);
                        viewHolder.checkBox.setChecked(true);
                    }else{
                        viewHolder.checkBox.setChecked(false);
                        data_item.setCheck(false);
                    }

                }
            }
        }else if(mode == 3){
            // Mode 3 is stricter: only an i_mmzs score of exactly 2 checks the row, so a score of
            // 3 unchecks it.
            for(int  i= 0;i< data_item.getIndicatorScores().size();i++){
                String codeX = data_item.getIndicatorScores().get(i).getCodeX();
                double score = data_item.getIndicatorScores().get(i).getScore();
                if(codeX.equals("i_mmzs")){

                    if(score == 2){
                        data_item.setCheck(true);
                        viewHolder.checkBox.setChecked(true);
                    }else{
                        viewHolder.checkBox.setChecked(false);
                        data_item.setCheck(false);
                    }

                }
            }
        }else if(mode == 4) {

            // Both flags start false for each row and can only turn true, so a row is checked only
            // once both indicators have scored 2 or 3. Example: rotate_20 = 2 followed by i_mmzs =
            // 3 checks the row, while rotate_20 = 1 leaves it unchecked.
            boolean isRotate = false;
            boolean isIMmzs = false;
            for (int i = 0; i < data_item.getIndicatorScores().size(); i++) {
                String codeX = data_item.getIndicatorScores().get(i).getCodeX();
                double score = data_item.getIndicatorScores().get(i).getScore();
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

                    if(isRotate && isIMmzs){
                        data_item.setCheck(true);
                        viewHolder.checkBox.setChecked(true);
                    }else {
                        // The row with exactly this title shows a checked box while its item flag
                        // stays false.
                        if(data_item.getTitle() != null && data_item.getTitle().equals("众赢基准指数")){
                            viewHolder.checkBox.setChecked(true);
                            data_item.setCheck(false);
                        }else{
                            viewHolder.checkBox.setChecked(false);
                            data_item.setCheck(false);
                        }
                    }
                }
            }
        }else if(mode == 5){
            // Mode 5 copies the item's existing flag onto the box.
            if(data_item.isCheck()){
                viewHolder.checkBox.setChecked(true);
                data_item.setCheck(true);
            }else{
                viewHolder.checkBox.setChecked(false);
                data_item.setCheck(false);
            }
        }else if(mode == 6){
            // Mode 6 unchecks any row that has a rotate_20 entry, whatever its score. Rows without
            // that entry are left untouched.
            for(int  i= 0;i< data_item.getIndicatorScores().size();i++){
                String codeX = data_item.getIndicatorScores().get(i).getCodeX();
                double score = data_item.getIndicatorScores().get(i).getScore();
                if(codeX.equals("rotate_20")){

                    if(score == 3 || score == 2){
                        data_item.setCheck(false);
                        viewHolder.checkBox.setChecked(false);
                    }else{
                        data_item.setCheck(false);
                        viewHolder.checkBox.setChecked(false);
                    }

                }
            }
        }else if(mode == 7){
            // Mode 7 in the same way unchecks any row that has an i_mmzs entry.
            for(int  i= 0;i< data_item.getIndicatorScores().size();i++){
                String codeX = data_item.getIndicatorScores().get(i).getCodeX();
                double score = data_item.getIndicatorScores().get(i).getScore();
                if(codeX.equals("i_mmzs")){

                    if(score == 2){
                        data_item.setCheck(false);
                        viewHolder.checkBox.setChecked(false);
                    }else{
                        viewHolder.checkBox.setChecked(false);
                        data_item.setCheck(false);
                    }

                }
            }
        }

        // A final copy, so the anonymous listener can reach this row's checkbox.
        PlateConceptAdapter.ViewHolder2 finalViewHolder = viewHolder;
        // A title tap reports the item and its position, and the tap is also recorded by the
        // Sensors Data tracker whether or not a listener is set.
        viewHolder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(data_item, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Attached only after the state above is set, so only later changes, such as a user tap,
        // reach it. Without a listener the item flag is not updated.
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    userChanged = true;
                    if (isChecked) {
                        data_item.setCheck(true);
                        listener.onCheckChanged(data_item, position);
                    } else {
                        data_item.setCheck(false);
                        finalViewHolder.checkBox.setChecked(false);
                        listener.onCheckChanged(data_item, position);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // Reads the title through data again instead of data_item, and both point to the same
        // position.
        viewHolder.titleView.setText(data.get(position).getTitle());
        return view;
    }


    /**
     * Row callbacks read this field when an event happens, so a listener set after the rows are
     * shown still receives events.
     */
    public void setListener(PlateRegionAdapter.PlateRegionListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives the item after its flag has been updated, together with its list
     * position.
     */
    public interface PlateRegionListener {
        void onCheckChanged(HangyeBean item, int position);

        void onItemClick(HangyeBean item, int position);
    }

}
