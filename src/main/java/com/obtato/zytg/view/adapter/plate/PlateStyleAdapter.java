/*
 * Binds HangyeBean rows, each a title and a checkbox, to a list, and sets every row's checked
 * state according to the mode given at construction. Mode 1 restores a selection kept in MMKV
 * under the _style keys, checks it against PlateStyleFragment's select-all fields and sends wheel,
 * position and all-checked flags back to that fragment. The other modes read the row's indicator
 * scores or its own flag. The adapter swaps out the previous row's listener before setting any
 * state and attaches a new one afterwards, so only later checkbox changes reach the
 * PlateStyleListener.
 */
package com.obtato.zytg.view.adapter.plate;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.HangyeBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.fragment.hotspot.PlateStyleFragment;
import com.zy.core.utils.mmap.MmkvUtils;

import java.util.ArrayList;
import java.util.List;

public class PlateStyleAdapter extends BaseAdapter {

    private Context context;
    private List<HangyeBean> data;
    private PlateStyleListener listener;
    /**
     * Mode 1 reads storage and the fragment, modes 2, 3, 4, 6 and 7 read indicator scores, and
     * mode 5 keeps the item's flag. Other values set nothing.
     */
    private int mode;
    PlateStyleFragment fragment;
    /**
     * Reloaded from list_hangye_local_style on each mode 1 bind after the first run, so it always
     * reflects the latest stored list.
     */
    protected List<String> selectedCodes = new ArrayList<>();

    /**
     * Set to true on the first checkbox change that reaches a listener and never cleared here.
     */
    private boolean userChanged = false;

    public PlateStyleAdapter(Context context, List<HangyeBean> data, int mode, PlateStyleFragment fragment) {
        this.context = context;
        this.data = data;
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return data != null ? data.size() : 0;
    }

    public List<HangyeBean> getData(){
        return data;
    }

    @Override
    public Object getItem(int i) {
        // Callers must keep the index within getCount(), because List.get throws beyond it.
        return data != null ? data.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The row position is used as its id.
        return i;
    }

    /**
     * Fills one row: it reuses or inflates layout_left_item with a ViewHolder2 tag, then sets the
     * check state before any listener is attached. data must be non-null because data.get comes
     * first.
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        PlateConceptAdapter.ViewHolder2 viewHolder = null;
        final HangyeBean data_item = data.get(position);
        if (view == null) {
            viewHolder = new PlateConceptAdapter.ViewHolder2();
            view = LayoutInflater.from(context).inflate(R.layout.layout_left_item, null);
            viewHolder.titleView = view.findViewById(R.id.left_container_textview0);
            viewHolder.checkBox = view.findViewById(R.id.tv_upper);
            view.setTag(viewHolder);
        } else {
            viewHolder = (PlateConceptAdapter.ViewHolder2) view.getTag();
        }
        // Clearing the listener stops the state updates below from calling back for whichever item
        // this recycled view showed before.
        viewHolder.checkBox.setOnCheckedChangeListener(null);

        if(mode == 1){

            // decodeInt decides how an empty stored list is treated, and decodeInt1 at 0 means
            // every row is checked.
            int decodeInt = MmkvUtils.getInstance().decodeInt("list_first_hanyecode_style", 0);
            int decodeInt1 = MmkvUtils.getInstance().decodeInt("list_first_style", 0);

            // On the first run each row is checked and the fragment hears setCheckedFalse(true).
            if(decodeInt1 == 0){
                viewHolder.checkBox.setChecked(true);
                data_item.setCheck(true);
                fragment.setCheckedFalse(true);
            }else{
                // Restore the locally stored selection
                selectedCodes = MmkvUtils.getInstance().decodeObject("list_hangye_local_style", selectedCodes.getClass());
                // Turns a missing stored list into an empty one, so the later size and loop checks
                // work.
                if (selectedCodes == null) {
                    selectedCodes = new ArrayList<>();
                }
                // Only type 23 takes the isAllSelect and is_select_style paths below.
                int typeSelect = MmkvUtils.getInstance().decodeInt("type_plate_select", 0);
                // Example: an empty list, decodeInt 0 and type 23 with isAllSelect true check the
                // row and report true to the fragment. Any other type checks it as well.
                if (selectedCodes != null && selectedCodes.size() == 0 && decodeInt == 0) {
                    if (typeSelect == 23) {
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

                    // An empty list with decodeInt 1 leaves the row unchecked and does not notify
                    // the fragment.
                    viewHolder.checkBox.setChecked(false);
                    data_item.setCheck(false);

                } else {
                    // isSelectAll at 1 or 2 overrides the stored codes for every row and reports
                    // the result to the fragment.
                    if (fragment.isSelectAll == 1) {
                        viewHolder.checkBox.setChecked(true);
                        data_item.setCheck(true);
                        fragment.setCheckedFalse(true);
                    } else if (fragment.isSelectAll == 2) {
                        viewHolder.checkBox.setChecked(false);
                        data_item.setCheck(false);
                        fragment.setCheckedFalse(false);
                    } else {
                        // A non-empty list with type 23 follows is_select_style, and any other
                        // type checks the row.
                        if(typeSelect == 23){
                            int state = MmkvUtils.getInstance().decodeInt("is_select_style", 0);
                            // State 1 checks the row but does not clear it beforehand, and the
                            // code loop after it can only add checks.
                            if(state == 1){
                                viewHolder.checkBox.setChecked(true);
                                data_item.setCheck(true);
                                fragment.setCheckedFalse(true);
                            }
                            if(state == 2 || state == 3 || state == 4 || state == 5){
                                fragment.setCheckedFalse(false);
                                // The row is cleared first, then checked only if its code is in
                                // the list.
                                viewHolder.checkBox.setChecked(false);
                                data_item.setCheck(false);
                                for (int i = 0; i < selectedCodes.size(); i++) {
                                    String code_item = selectedCodes.get(i);
                                    if (!TextUtils.isEmpty(code_item) && code_item.equals(data_item.getCodeX())) {
                                        viewHolder.checkBox.setChecked(true);
                                        data_item.setCheck(true);
                                    }
                                }
                                // Example: state 4 sets only the position flag, while state 5 sets
                                // both wheel and position to false.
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
                                // States other than 2 to 5 check the row when its code is stored,
                                // but they do not uncheck it first.
                                for (int i = 0; i < selectedCodes.size(); i++) {
                                    String code_item = selectedCodes.get(i);
                                    if (!TextUtils.isEmpty(code_item) && code_item.equals(data_item.getCodeX())) {
                                        viewHolder.checkBox.setChecked(true);
                                        data_item.setCheck(true);
                                    }
                                }
                            }
                        }else {
                            // After the first run, any type other than 23 checks every row that
                            // gets this far.
                            viewHolder.checkBox.setChecked(true);
                            data_item.setCheck(true);
                            fragment.setCheckedFalse(true);
                        }
                    }
                }
            }
        }else if(mode == 2){
            // Mode 2 checks the row when a rotate_20 score equals 2 or 3 (for example 2.0), and
            // any other value unchecks it. The last rotate_20 entry wins.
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
            // Only an i_mmzs score of exactly 2 checks the row here, and a score of 3 unchecks it.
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

            // Both flags are local to this row and only ever become true. The state is rewritten
            // at every rotate_20 or i_mmzs entry, so a row with i_mmzs = 3 and rotate_20 = 2 ends
            // up checked.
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
                        // This title keeps its box shown checked while the item flag is false.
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
            // Mode 5 shows the flag the item already carries.
            if(data_item.isCheck()){
                viewHolder.checkBox.setChecked(true);
                data_item.setCheck(true);
            }else{
                viewHolder.checkBox.setChecked(false);
                data_item.setCheck(false);
            }
        }else if(mode == 6){
            // Any row with a rotate_20 entry is unchecked in mode 6, whatever the score.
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
            // Any row with an i_mmzs entry is unchecked in mode 7, whatever the score.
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

        // Captured so the inner listener can refer to this row's checkbox.
        PlateConceptAdapter.ViewHolder2 finalViewHolder = viewHolder;
        // Forwards title taps to the listener when one is set, and always records the click with
        // the Sensors Data tracker.
        viewHolder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(data_item, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Forwards each change only when a listener exists, updating the item flag first so the
        // callback sees the new value.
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
        // Sets the title last, from the same list position as data_item.
        viewHolder.titleView.setText(data.get(position).getTitle());
        return view;
    }


    /**
     * Callbacks look up this field at event time, so setting it after binding still takes effect.
     */
    public void setListener(PlateStyleAdapter.PlateStyleListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks receive the bound item and its position in the list.
     */
    public interface PlateStyleListener {
        void onCheckChanged(HangyeBean item, int position);

        void onItemClick(HangyeBean item, int position);
    }

}
