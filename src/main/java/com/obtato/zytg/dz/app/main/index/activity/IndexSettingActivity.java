/*
 * Shows two drag-sortable lists of cached main and sub indicators read through IndexCacheUtils. A
 * drop reorders the adapter's items and marks that list changed. onPause writes changed lists
 * back, putting a default entry (MA or VOL) into an empty list, and sets IndexThreadLocals
 * loadingFlag or refreshFlag. The next onResume after a pause then rereads the matching list. A
 * local receiver, registered in initContentData and unregistered in onDestroy, saves groups sent
 * with WRITE_INDEX_FILE and sets reloadFlag when parameters change.
 */
package com.obtato.zytg.dz.app.main.index.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.base.AppBaseActivity;
import com.obtato.zytg.dz.app.common.AppUtils2;
import com.obtato.zytg.dz.app.common.BroadcastRegister;
import com.obtato.zytg.dz.app.main.index.IndexCacheUtils;
import com.obtato.zytg.dz.app.main.index.IndexThreadLocals;
import com.obtato.zytg.dz.app.main.index.adapter.IndexCacheAdapter;
import com.obtato.zytg.dz.app.widget.drag.DragSortListView;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.model.entity.dz.Group;
import com.obtato.zytg.model.entity.dz.IndexCacheData;
import com.obtato.zytg.prod.R;

import java.util.List;

/**
 * 指标缓存列表的排序界面<p>
 *  1）主技术指标列表为空时，保存默认的主技术指标<p>
 *  2）辅技术指标列表为空时，保存默认的辅技术指标<p>
 */
public class IndexSettingActivity extends AppBaseActivity {

	private DragSortListView mMainSkillListView;
	private DragSortListView mSubSkillListView;
	private IndexCacheAdapter mMainSkillAdapter;
	private IndexCacheAdapter mSubSkillAdapter;
	private BroadcastRegister mBroadcastRegister;
	/**
	 * Set by a drop on the matching list; onPause writes only the lists whose flag is set. Nothing
	 * here clears these flags, so every later pause writes again.
	 */
	private boolean isMainSkillRankChanged = false;
	private boolean isSubSkillRankChanged = false;
	/**
	 * Set in onPause, so onResume skips rereading the cache on the first resume after creation.
	 */
	private boolean isPause = false;

	public static void start(Context context) {
		start(context, false, new Bundle(), IndexSettingActivity.class);
	}

	/**
	 * Adds FLAG_ACTIVITY_NEW_TASK for non-Activity contexts, as Android requires.
	 */
	public static void start(Context context, boolean isForResult, Bundle extras, Class cls) {
		Intent intent = new Intent(context, cls);
		intent.putExtras(extras);
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected int getContentLayoutResource() {
		return R.layout.activity_index_setting;
	}

	@Override
	protected void initContentView(View contentView) {
		final DragSortListView mainListView = (DragSortListView) contentView.findViewById(R.id.index_main_list_view_id);
		final DragSortListView subListView = (DragSortListView) contentView.findViewById(R.id.index_sub_list_view_id);

		// Both cache lists are read synchronously while the view is built; their sizes also set
		// the initial list heights.
		List<IndexCacheData> mainSkillCacheList = IndexCacheUtils.readMainSkillList(this);
		List<IndexCacheData> subSkillCacheList = IndexCacheUtils.readSubSkillList(this);

		// 主技术
		final IndexCacheAdapter mainAdapter = new IndexCacheAdapter(this, mainSkillCacheList);

		final IndexCacheAdapter subAdapter = new IndexCacheAdapter(this, subSkillCacheList);
		mMainSkillListView = mainListView;
		mMainSkillAdapter = mainAdapter;
		mSubSkillListView = subListView;
		mSubSkillAdapter = subAdapter;
		mainListView.setAdapter(mainAdapter);
		subListView.setAdapter(subAdapter);

		mainListView.setDropListener(new DragSortListView.DropListener() {
			@Override
			public void drop(int fromPosition, int toPosition) {
				dropList(fromPosition, toPosition, mainAdapter);
				isMainSkillRankChanged = true;
			}
		});
		subListView.setDropListener(new DragSortListView.DropListener() {
			@Override
			public void drop(int fromPosition, int toPosition) {
				dropList(fromPosition, toPosition, subAdapter);
				isSubSkillRankChanged = true;
			}
		});
		contentView.findViewById(R.id.index_setting_add_id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IndexAddOrModifyActivity.startForAddition(IndexSettingActivity.this);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);}
		});
		contentView.findViewById(R.id.index_setting_modify_id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IndexAddOrModifyActivity.startForSetting(IndexSettingActivity.this);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);}
		});

		resizeListViewHeight(mainListView, mainSkillCacheList.size());
		resizeListViewHeight(subListView, subSkillCacheList.size());
	}

	private void resizeListViewHeight(final ListView listView, final int size) {
		// Each row counts as 61dp, so the height is 61dp times the count: 3 rows at density 2 give
		// 366px.
		runOnUiThread(() -> resizeHeight(listView, UIUtils.dp2px(IndexSettingActivity.this, 61) * size));
	}

	/**
	 * The size argument is a pixel height; if the view has no layout params yet, nothing changes.
	 */
	private void resizeHeight(View listView, int size) {
		ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
		if (layoutParams != null) {
			layoutParams.height = size;
			listView.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Moves the dropped item within the list from getItems and refreshes: [A,B,C] dropped from 0
	 * to 2 becomes [B,C,A]. onPause later writes this same list.
	 */
	private void dropList(int fromPosition, int toPosition, IndexCacheAdapter adapter) {
		List<IndexCacheData> list = adapter.getItems();
		final IndexCacheData insector = list.remove(fromPosition);
		list.add(toPosition, insector);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void initContentData() {
		setTitle(R.string.setting);
		mBroadcastRegister = BroadcastRegister.createAndRegisterLocal(this, new BroadcastRegister.ReceiverCallback() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if ("broadcast.action.WRITE_INDEX_FILE".equals(intent.getAction())) {
					// The group is saved through AppUtils2.loadIndexData with no follow-up
					// callback.
					final Group group = (Group) intent.getSerializableExtra("object");
					writeIndexFile(group);

				} else if ("broadcast.action.CHANGE_INDEX_PARAM".equals(intent.getAction())) {
					// Only sets reloadFlag for this thread; nothing in this class reads it.
					IndexThreadLocals.reloadFlag.set(true);
				}
			}
		}, "broadcast.action.WRITE_INDEX_FILE", "broadcast.action.CHANGE_INDEX_PARAM");
	}

	private void writeIndexFile(Group group) {
		AppUtils2.loadIndexData(this, group, null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isPause) {
			isPause = false;

			// These Boolean thread-locals are null until some code sets them, hence the null
			// checks.
			Boolean isLoading = IndexThreadLocals.loadingFlag.get();
			Boolean isRefresh = IndexThreadLocals.refreshFlag.get();
			if (isLoading != null && isLoading) {
				mMainSkillAdapter.updateItems(IndexCacheUtils.readMainSkillList(this));
				resizeListViewHeight(mMainSkillListView, mMainSkillAdapter.getCount());
			}
			if (isRefresh != null && isRefresh) {
				mSubSkillAdapter.updateItems(IndexCacheUtils.readSubSkillList(this));
				resizeListViewHeight(mSubSkillListView, mSubSkillAdapter.getCount());
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		isPause = true;

		// An empty main list gets a default MA entry before writing, so an empty list is never
		// written. The flag is always true when set here.
		if (isMainSkillRankChanged) {
			List<IndexCacheData> list = mMainSkillAdapter.getItems();
			if (list.size() == 0) {
				list.add(createDefaultIndexCacheData(true));
			}
			IndexCacheUtils.writeMainSkillList(this, list);
			IndexThreadLocals.loadingFlag.set(isMainSkillRankChanged);
		}
		// Same for the sub list, with a default VOL entry.
		if (isSubSkillRankChanged) {
			List<IndexCacheData> list = mSubSkillAdapter.getItems();
			if (list.size() == 0) {
				list.add(createDefaultIndexCacheData(false));
			}

			IndexCacheUtils.writeSubSkillList(this, list);
			IndexThreadLocals.refreshFlag.set(isSubSkillRankChanged);
		}
	}

	/**
	 * Description and name are looked up from the cache utilities by the fixed id.
	 */
	private IndexCacheData createDefaultIndexCacheData(boolean isMainSkillType) {
		IndexCacheData data = new IndexCacheData();
		data.id = isMainSkillType ? "MA" : "VOL";
		data.desc = IndexCacheUtils.getSkillDesc(this, data.id);
		data.name = IndexCacheUtils.getSkillName(this, data.id);
		data.isMainSkill = isMainSkillType;
		return data;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null-checked because initContentData may not have run before destruction.
		if (mBroadcastRegister != null) {
			mBroadcastRegister.unregisterLocal();
		}
	}
}
