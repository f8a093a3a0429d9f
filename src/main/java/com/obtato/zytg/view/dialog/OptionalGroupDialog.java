/*
 * Lists the user's groups so a stock summary can be added to the chosen groups or, in delete mode,
 * removed from them. The constructor only stores the flags; the views and adapter exist from
 * onCreate on, so updateGroups must run after the dialog has been created. Choices reach
 * GroupConfirmListener either through the confirm button or straight from the adapter's selection
 * callback. Every dismiss clears the adapter's selection, so each opening starts with nothing
 * chosen.
 */
package com.obtato.zytg.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.MyGroupsBean;
import com.obtato.zytg.model.bean.StockSummaryBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.DipPxConversion;
import com.obtato.zytg.view.adapter.OptionalGroupDialogAdapter;

import java.util.ArrayList;
import java.util.List;

public class OptionalGroupDialog extends Dialog implements View.OnClickListener {

    private TextView cancelText;
    private TextView confirmText;
    private TextView titleText;

    private RecyclerView groupRecycler;

    private RelativeLayout closeLayout;

    /**
     * Hides the choose bar and is also passed to the adapter.
     */
    private boolean hideChooseBar;

    /**
     * Changes the title and is passed back unchanged in every onConfirm call.
     */
    private boolean deleteMode;

    private Context context;
    private OptionalGroupDialogAdapter adapter;
    private GroupConfirmListener listener;
    private StockSummaryBean summary;
    /**
     * List height in dp; it is set only for more than eight groups.
     */
    private int listHeight = 0;


    public OptionalGroupDialog(Context context, boolean hideChooseBar, boolean deleteMode) {
        super(context, R.style.theme_bg_dialog);
        this.context = context;
        this.hideChooseBar = hideChooseBar;
        this.deleteMode = deleteMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_optional_group);
        initView();
        setupListeners();
    }

    public void updateGroups(List<MyGroupsBean> groups, StockSummaryBean summary){
        // An empty or null list returns before summary is stored, so the previous summary stays.
        if (CheckUtil.isEmpty(groups)){
            return;
        }
        this.summary = summary;

        int groupCount = groups.size();
        // Example: 10 groups give 450dp, converted to px. Eight or fewer leave the height as it
        // is, including a height set earlier for a longer list.
        if (groupCount>8){
            listHeight = groupCount * 45;
            //大于8个分组时，按每个分组45dp设置recyclerView高度
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) groupRecycler.getLayoutParams();
            params.height = DipPxConversion.dipToPx(context,listHeight);
            groupRecycler.setLayoutParams(params);
        }
        groupRecycler.scrollToPosition(0);

        if (this.adapter != null){
            adapter.setGroups(groups);
        }
    }

    private void initView() {
        groupRecycler = findViewById(R.id.recycler_view);
        closeLayout = findViewById(R.id.close_relative);
        LinearLayout chooseLayout = findViewById(R.id.choose_linear);
        View chooseTopView = findViewById(R.id.choose_top_view);
        cancelText = findViewById(R.id.cancel_tv);
        confirmText = findViewById(R.id.confirm_tv);
        titleText = findViewById(R.id.tvTitle);

        if (deleteMode){
            titleText.setText("从所在分组中删除");
        }

        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        if (hideChooseBar) {
            chooseTopView.setVisibility(View.GONE);
            chooseLayout.setVisibility(View.GONE);
        }

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        groupRecycler.setLayoutManager(mLinearLayoutManager);

        adapter = new OptionalGroupDialogAdapter(context, hideChooseBar);
        groupRecycler.setAdapter(adapter);
        if (adapter != null) {
            adapter.setOnGroupSelectedListener(new OptionalGroupDialogAdapter.OnGroupSelectedListener() {
                @Override
                public void onGroupSelected(MyGroupsBean bean) {
                    // Unlike the confirm button, this path does not need a summary; it confirms
                    // and closes as soon as the adapter reports a non-empty selection.
                    if (bean == null) {
                        return;
                    }
                    if (listener != null && adapter != null && !CheckUtil.isEmpty(adapter.getSelectedGroupIds())) {
                        listener.onConfirm(adapter.getSelectedGroupIds(), summary, deleteMode);
                        dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                dismiss();
                break;
            case R.id.confirm_tv:
                if (listener != null && adapter != null && summary != null) {
                    // The selection is copied because dismiss below clears the adapter's
                    // selection; the cast needs getSelectedGroupIds to return an ArrayList.
                    // Without a listener, adapter or summary the dialog just closes.
                    final ArrayList<Integer> tempList = (ArrayList<Integer>) ((ArrayList<Integer>) adapter.getSelectedGroupIds()).clone();
                    listener.onConfirm(tempList, summary, deleteMode);
                }
                dismiss();
                break;
            case R.id.close_relative:
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }



    @Override
    public void dismiss() {
        // Clearing after super.dismiss covers every way of closing, so stale choices never carry
        // into the next show.
        super.dismiss();
        if (adapter != null){
            adapter.clearSelection();
        }
    }

    private void setupListeners() {
    }

    public void setListener(GroupConfirmListener listener) {
        this.listener = listener;
    }

    public interface GroupConfirmListener {

        void onConfirm(List<Integer> groupIds, StockSummaryBean summary, boolean deleteMode);
    }
}
