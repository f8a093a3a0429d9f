/*
 * Shows a two-pane screen of index groups: a left column of group titles and a right pane holding
 * one IndexGroupShownFragment per group, all driven by an IndexSelectionCache built from a group.
 * That group comes from IndexThreadLocals.currentGroup, or is loaded from file on a worker thread
 * when that is null. The "arg" extra sets the mode. In addition mode, tapping an index toggles its
 * selection, and the confirm button saves changed main and sub lists through IndexCacheUtils
 * before finishing. In setting mode, tapping opens IndexParamModifyActivity; edits come back by
 * local broadcast, and on destroy the changed group is broadcast for writing.
 */
package com.obtato.zytg.dz.app.main.index.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.base.AppBaseActivity;
import com.obtato.zytg.dz.app.common.AppUtils2;
import com.obtato.zytg.dz.app.common.BroadcastRegister;
import com.obtato.zytg.dz.app.main.index.IndexCacheUtils;
import com.obtato.zytg.dz.app.main.index.IndexFileManager;
import com.obtato.zytg.dz.app.main.index.IndexSelectionCache;
import com.obtato.zytg.dz.app.main.index.IndexSelector;
import com.obtato.zytg.dz.app.main.index.IndexThreadLocals;
import com.obtato.zytg.dz.app.main.index.fragment.IndexGroupShownFragment;
import com.obtato.zytg.dz.callback.ItemSelectListener;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.model.entity.dz.Group;
import com.obtato.zytg.model.entity.dz.Index;
import com.obtato.zytg.model.entity.dz.IndexGroup;
import com.obtato.zytg.model.entity.dz.Param;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IndexAddOrModifyActivity extends AppBaseActivity implements Handler.Callback, ItemSelectListener<Index>, IndexSelector {

    /**
     * Mode values travel under the "arg" extra; 1 means addition and is also the fallback when the
     * extra is missing.
     */
    public static final int INDEX_ADDITION_MODE = 1;
    private int mMode = 1;

    /**
     * Opens the screen in addition mode, titled with the add-skill string.
     */
    public static void startForAddition(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("title", UIUtils.getString(context, R.string.index_add_skill2));
        bundle.putInt("arg", INDEX_ADDITION_MODE);
        start(context, false, bundle, IndexAddOrModifyActivity.class);
    }

    /**
     * Opens the screen in setting mode, where the confirm button is hidden and taps open the
     * parameter editor.
     */
    public static void startForSetting(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("title", UIUtils.getString(context, R.string.index_param_setting));
        bundle.putInt("arg", PARAM_SETTING_MODE);
        start(context, false, bundle, IndexAddOrModifyActivity.class);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for a non-Activity context, because Android needs a new
     * task to start an activity from outside an activity.
     */
    public static void start(Context context, boolean clearTop, Bundle args, Class cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(args);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private LinearLayout mLeftLayout;
    private TextView mConfirmView;
    /**
     * Fragments keyed by group name, filled by createRightContentUI; two groups with the same name
     * would leave only the later fragment reachable.
     */
    private HashMap<String, IndexGroupShownFragment> mIndexGroupShownFragmentMap;
    /**
     * Null until initContentData creates it, possibly on the worker thread; the list callbacks
     * rely on it being set, which holds because the UI that triggers them is built only after
     * message 0.
     */
    private IndexSelectionCache mIndexHelper;
    private BroadcastRegister mBroadcastRegister;
    /**
     * One holder per left row, in group order, so a tap can move the highlight across all rows.
     */
    private List<LeftGroupHolder> mLeftViewHolderList;
    //索引参数变化标志
    private boolean isIndexParamChanged = false;

    /**
     * Setting mode, sent as 2 under "arg" by startForSetting.
     */
    private static final int PARAM_SETTING_MODE = 2;

    @Override
    protected int getContentLayoutResource() {
        return R.layout.activity_index_add;
    }

    @Override
    protected void initContentView(View mainContent) {
        mLeftLayout = (LinearLayout) mainContent.findViewById(R.id.index_addition_left_layout_id);
        mConfirmView = (TextView) mainContent.findViewById(R.id.index_addition_submit_id);
        // Selections are saved before finish, so the IndexThreadLocals flags are already set when
        // this screen closes.
        mConfirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeSkillIfNeed();
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Receives the Index edited by the parameter screen under
        // "broadcast.action.CHANGE_INDEX_PARAM"; the registration is undone in onDestroy.
        mBroadcastRegister = BroadcastRegister.createAndRegisterLocal(this, new BroadcastRegister.ReceiverCallback() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateParamFromBroadcast(intent);
            }
        }, "broadcast.action.CHANGE_INDEX_PARAM");
    }

    @Override
    protected void initContentData() {
        Bundle args = getIntent().getExtras();
        if (args != null) {
            mMode = args.getInt("arg", 1);
        }

        // Only addition mode has selections to confirm, so the button is hidden in every other
        // mode.
        if (mMode != INDEX_ADDITION_MODE) {
            mConfirmView.setVisibility(View.GONE);
        }

        // Handler(Callback) binds to the looper of the thread running this method, so message 0
        // sent from the worker thread is handled on that thread by handleMessage, which builds the
        // UI.
        final Handler handler = new Handler(this);
        Group group = IndexThreadLocals.currentGroup.get();
        if (group != null) {
            mIndexHelper = new IndexSelectionCache(this, group);
            handler.sendEmptyMessage(0);
        } else {
            // Loads the group from file off the calling thread; mIndexHelper stays null until run
            // assigns it, which is why writeSkillIfNeed checks for null.
            new Thread() {
                @Override
                public void run() {
                    Group group = IndexFileManager.getInstance().loadGroup(IndexAddOrModifyActivity.this);

                    mIndexHelper = new IndexSelectionCache(IndexAddOrModifyActivity.this, group);

                    handler.sendEmptyMessage(0);
                }
            }.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Saves only in addition mode and only the lists the helper reports as changed: a changed main
     * list sets loadingFlag and a changed sub list sets refreshFlag, for later readers of
     * IndexThreadLocals.
     */
    private void writeSkillIfNeed() {
        if (mMode == INDEX_ADDITION_MODE && mIndexHelper != null) {
            if (mIndexHelper.isMainChanged()) {
                List<com.obtato.zytg.model.entity.dz.IndexCacheData> list = mIndexHelper.getMainSkillData();
                IndexCacheUtils.writeMainSkillList(this, list);
                IndexThreadLocals.loadingFlag.set(true);
            }

            if (mIndexHelper.isSubChanged()) {
                List<com.obtato.zytg.model.entity.dz.IndexCacheData> list = mIndexHelper.getSubSkillData();
                IndexCacheUtils.writeSubSkillList(this, list);
                IndexThreadLocals.refreshFlag.set(true);
            }
        }
    }

    /**
     * The receiver is unregistered first, so no more parameter changes arrive while the final
     * broadcast is prepared.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBroadcastRegister != null) {
            mBroadcastRegister.unregisterLocal();
        }

        //索引设置退出时候，发送广播写索引
        if (isIndexParamChanged) {
            // Only setting mode broadcasts here; addition mode saves through the confirm button
            // instead. The group, carrying the edited defaultStr values, goes out as "object"
            // under WRITE_INDEX_FILE.
            if (mMode == PARAM_SETTING_MODE) {
                Intent intent = new Intent("broadcast.action.WRITE_INDEX_FILE");
                intent.putExtra("object", mIndexHelper.getGroup());
                AppUtils2.sendBroadcast2(this, intent);
            }
        }
    }

    /**
     * IndexSelector callback that IndexAddAdapter uses to fill one group's list; it needs
     * mIndexHelper to be set.
     */
    @Override
    public List<Index> getIndexList(String group) {
        return mIndexHelper.getGroupIndexes(group);
    }

    @Override
    public boolean isChecked(Index index) {
        return mIndexHelper.isSelected(index);
    }

    /**
     * Addition mode toggles the index and refreshes the count on the button; other modes open the
     * parameter editor, whose changes return through updateParamFromBroadcast.
     */
    @Override
    public void onItemSelected(View view, Index index, int position) {
        if (mMode == INDEX_ADDITION_MODE) {
            mIndexHelper.toggleIndex(index);
            setConfirmViewText();
        } else {
            IndexParamModifyActivity.start(this, index);
        }
    }

    /**
     * Only message 0 is handled; returning false for other values lets the Handler's own
     * handleMessage run.
     */
    @Override
    public boolean handleMessage(Message msg) {
        int what = msg.what;
        if (what == 0) {
            createUI();
            setConfirmViewText();
            return true;
        }
        return false;
    }

    /**
     * With three indexes selected, the button reads the confirm string followed by "(3)".
     */
    private void setConfirmViewText() {
        if (mMode == INDEX_ADDITION_MODE) {
            int count = mIndexHelper.getSelectedCount();
            String confirmText = UIUtils.getString(this, R.string.index_add_confirm) + "(" + count + ")";
            mConfirmView.setText(confirmText);
        }
    }

    private void createUI() {
        createLeftContentUI();
        createRightContentUI();
    }

    /**
     * Builds one title row per group; the first row starts highlighted to match the first fragment
     * that createRightContentUI shows.
     */
    private void createLeftContentUI() {
        List<IndexGroup> indexGroupList = mIndexHelper.getIndexGroups();
        int count = indexGroupList.size();

        // Clears old rows so that a rebuild does not add a second set.
        mLeftLayout.removeAllViews();

        mLeftViewHolderList = new ArrayList<>(count);

        final int selectedColor = UIUtils.getColor(this, R.color.black);
        final int normalColor = Color.parseColor("#777777");
        for (int i = 0; i < count; i++) {
            IndexGroup indexGroup = indexGroupList.get(i);
            // Inflated without a parent, so the layout params are supplied in addView.
            View childView = LayoutInflater.from(this).inflate(R.layout.activity_index_add_left_item, null);
            final LeftGroupHolder holder = new LeftGroupHolder(childView);

            holder.titleView.setText(indexGroup.name);

            //后续利用viewholder
            mLeftViewHolderList.add(holder);

            //添加到mLeftLayout
            mLeftLayout.addView(childView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            //处理第一个分组及监听事件
            if (i == 0) {
                holder.selected = true;
                holder.markView.setVisibility(View.VISIBLE);
                holder.titleView.setTextColor(selectedColor);
            } else {
                holder.selected = false;
                holder.markView.setVisibility(View.INVISIBLE);
                holder.titleView.setTextColor(normalColor);
            }
            // A tap highlights this row, resets every other row, and swaps the right pane through
            // handleLeftViewHolder.
            holder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (LeftGroupHolder holder0 : mLeftViewHolderList) {
                        handleLeftViewHolder(holder0, holder, selectedColor, normalColor);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * The selected row's title text is used as the fragment key, so titles must stay equal to
     * indexGroup.name as set in createLeftContentUI.
     */
    private void handleLeftViewHolder(LeftGroupHolder holder0, LeftGroupHolder holder, int selectedColor, int normalColor) {
        if (holder0 == holder) {
            holder0.selected = true;
            holder0.markView.setVisibility(View.VISIBLE);
            holder0.titleView.setTextColor(selectedColor);

            showIndexGroupShownFragment(holder0.titleView.getText().toString());
        } else {
            holder0.selected = false;
            holder0.markView.setVisibility(View.INVISIBLE);
            holder0.titleView.setTextColor(normalColor);
        }
    }

    /**
     * A name with no fragment leaves the pane as it is; commitAllowingStateLoss lets the swap go
     * through even after the activity state has been saved.
     */
    private void showIndexGroupShownFragment(String groupName) {
        IndexGroupShownFragment fragment = mIndexGroupShownFragmentMap.get(groupName);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.index_addition_right_layout_id, fragment, groupName).commitAllowingStateLoss();
        }
    }

    /**
     * Each fragment gets the mode and its group name in its arguments; only the first is placed in
     * the pane now, and the rest are shown on a left-row tap.
     */
    private void createRightContentUI() {
        List<IndexGroup> indexGroupList = mIndexHelper.getIndexGroups();
        int count = indexGroupList.size();

        mIndexGroupShownFragmentMap = new HashMap<>(count);

        for (int i = 0; i < count; i++) {
            IndexGroup indexGroup = indexGroupList.get(i);
            Bundle args = new Bundle();
            args.putInt("arg", mMode);
            args.putString("type", indexGroup.name);

            IndexGroupShownFragment fragment = new IndexGroupShownFragment();
            fragment.setArguments(args);

            mIndexGroupShownFragmentMap.put(indexGroup.name, fragment);

            if (i == 0) {
                getSupportFragmentManager().beginTransaction().replace(R.id.index_addition_right_layout_id, fragment, indexGroup.name)
                        .commitAllowingStateLoss();
            }
        }
    }

    /**
     * Copies each received param's defaultStr onto the helper's matching param, found by index id
     * and param name; the change flag is set only when the index carries at least one param.
     */
    private void updateParamFromBroadcast(Intent intent) {
        Index index = (Index) intent.getSerializableExtra("object");
        if (index != null && index.paramList != null) {
            for (Param param : index.paramList) {
                mIndexHelper.findParam(index.id, param.name).defaultStr = param.defaultStr;
                //设置参数修改标志
                isIndexParamChanged = true;
            }
        }
    }

    /**
     * Holds one left-column row; it extends RecyclerView.ViewHolder only to keep the view, since
     * the rows are added to a plain LinearLayout.
     */
    private static class LeftGroupHolder extends RecyclerView.ViewHolder {
        boolean selected = false;
        TextView titleView;
        View markView;

        LeftGroupHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.index_addition_title_id);
            markView = view.findViewById(R.id.index_addition_mark_id);
        }
    }
}
