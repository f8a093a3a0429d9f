/*
 * Builds an editor for one indicator's parameters from the serialized Index passed in the intent
 * extras. Each parameter gets a row with a seek bar and plus/minus buttons, and every edit writes
 * the chosen integer back into that parameter's defaultStr and sets isParamChanged. On confirm,
 * changes either go out as a local CHANGE_INDEX_PARAM broadcast or, when opened from the K-line
 * chart, are copied into the group from IndexThreadLocals.currentGroup, saved through
 * AppUtils2.loadIndexData and announced with a chart broadcast. A background thread loads the
 * default group so the reset button can restore defaults, and until it finishes reset only shows a
 * toast.
 */
package com.obtato.zytg.dz.app.main.index.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.callback.NextStepCallback;
import com.obtato.zytg.dz.app.base.AppBaseActivity;
import com.obtato.zytg.dz.app.common.AppUtils2;
import com.obtato.zytg.dz.app.main.index.IndexFileManager;
import com.obtato.zytg.dz.app.main.index.IndexThreadLocals;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.model.entity.dz.Group;
import com.obtato.zytg.model.entity.dz.Index;
import com.obtato.zytg.model.entity.dz.Param;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.ToastUtil;
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 传入指标对象，根据参数列表来生成UI，修改后通过广播通知其他界面
 */
public class IndexParamModifyActivity extends AppBaseActivity {

	/**
	 * Holds one row's views plus the Param that row edits; one is created per row in
	 * createContentUI and stored as the row's tag.
	 */
	private static class ParamViewHolder extends RecyclerView.ViewHolder {

		TextView nameText;
		ImageView reduceButton;
		TextView valueText;
		ImageView addButton;
		SeekBar seekBar;
		Param param;

		// 删除
		TextView deleteButton;

		ParamViewHolder(View itemView) {
			super(itemView);
			nameText = itemView.findViewById(R.id.index_modify_name_id);
			reduceButton = itemView.findViewById(R.id.index_modify_reduce_id);
			valueText = itemView.findViewById(R.id.index_modify_text_id);
			addButton = itemView.findViewById(R.id.index_modify_add_id);
			seekBar = itemView.findViewById(R.id.index_modify_seek_bar_id);
			deleteButton = itemView.findViewById(R.id.delete_id);
		}
	}

	/**
	 * Value of the "from" extra that marks entry from the K-line chart; together with isMAType it
	 * enables the per-row delete buttons.
	 */
	private static final String FROM_KLINE = "from_kline";

	private LinearLayout mContentLayout;

	private Index mIndex;
	private Group mAssetGroup;
	/**
	 * confirm treats any non-empty value as chart entry, while createContentUI requires exactly
	 * FROM_KLINE to show delete buttons.
	 */
	private String mFrom;
	/**
	 * Set by add, reduce, seek bar moves and deletes, and cleared by resetDefaultParam; when
	 * false, confirm only closes the screen.
	 */
	private boolean isParamChanged = false;
	/**
	 * True when the indicator's parentName equals the ma_type string; computed in createUIByIndex
	 * before the rows are built.
	 */
	private boolean isMAType = false;

	/**
	 * 已删除的数量
	 */
	private int deleteCount = 0;

	/**
	 * Opens without an origin, so no delete buttons are shown and confirm broadcasts instead of
	 * saving to the group.
	 */
	public static void start(Context context, Index index) {
		start(context, index, null);
	}

	/**
	 * 从k线图进入，MA指标可以删除参数，确认后通知k线图界面更新
	 */
	public static void startFromKline(Context context, Index index) {
		start(context, index, FROM_KLINE);
	}

	/**
	 * index must be non-null because its desc is read for the title.
	 */
	private static void start(Context context, Index index, String from) {
		Bundle bundle = new Bundle();
		bundle.putString("title", index.desc);
		bundle.putSerializable("object", index);
		bundle.putString("from", from);
		start(context, false, bundle, IndexParamModifyActivity.class);
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK is added for non-Activity contexts, which Android requires when
	 * starting an activity outside an Activity.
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
		return R.layout.activity_index_param_modify;
	}

	@Override
	protected void initContentView(View contentView) {
		mContentLayout = contentView.findViewById(R.id.index_modify_layout_id);
		TextView submitButton = contentView.findViewById(R.id.index_modify_submit_id);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {confirm();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		TextView submitDefaultButton = contentView.findViewById(R.id.index_modify_submit_default_id);
		submitDefaultButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {resetDefaultParam();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * Any failure here, such as missing extras or an indicator with neither params nor help, is
	 * logged and shown as a toast, leaving the screen without rows. The finally block starts
	 * loading the default group regardless; mAssetGroup is written on that thread and read by
	 * resetDefaultParam on the main thread.
	 */
	@Override
	protected void initContentData() {
		try {
			Bundle extras = getIntent().getExtras();
			if (extras == null) throw new NullPointerException("缺少参数");

			Index tIndex = (Index) extras.getSerializable("object");
			mFrom = extras.getString("from", null);
			mIndex = tIndex;
			createUIByIndex(tIndex);
		} catch (Exception e) {
			ZyLogger.e("修改指标参数异常：" + e.getMessage(), e);
			ToastUtil.showToast(getString(R.string.index_modify_err_tip));
		} finally {
			new Thread() {
				@Override
				public void run() {
					mAssetGroup = IndexFileManager.getInstance().loadDefaultGroup(IndexParamModifyActivity.this);
				}
			}.start();
		}
	}

	/**
	 * 参数：指标对象<p>
	 * 有参数时创建参数布局和帮助说明，没有的话只显示帮助文档；
	 */
	private void createUIByIndex(Index index) {
		// An indicator without params shows only its help text; with no help either, the exception
		// is caught by initContentData or resetDefaultParam.
		if (index == null || !index.hasParams()) {
			if (index != null && !TextUtils.isEmpty(index.help)) {
				createHelpUI(index.help);
				return;
			}
			throw new IllegalArgumentException("参数错误，没有相关指标数据");
		}
		// Must run before createContentUI, which reads isMAType to decide delete button
		// visibility.
		isMAType = UIUtils.getString(this, R.string.ma_type).equals(index.parentName);
		createContentUI(index.paramList);
		createHelpUI(index.help);
	}

	/**
	 * 1）修改参数后，从k线图进入则保存修改数据并通知k线图<p>
	 * 2）否则广播通知修改<p>
	 * 3）关闭界面
	 */
	private void confirm() {
		// Opened from the chart with edits: handleParamFromKlineAction(true) saves, and its
		// callback finishes the screen, so the return skips finish here. Without edits, the screen
		// simply closes.
		if (isParamChanged) {
			if (!TextUtils.isEmpty(mFrom)) {
				handleParamFromKlineAction(true);
				return;
			}
			sendBroadcast();
		}
		finish();
	}

	/**
	 * 恢复默认参数
	 */
	private void resetDefaultParam() {
		// Rebuilds from a copy of the default indicator with the same id, so later edits don't
		// touch the default group's objects. It then saves with fromKline false, so no chart
		// broadcast is sent and the screen stays open.
		isParamChanged = false;
		deleteCount = 0;

		if (mAssetGroup != null) {
			try {
				Index defaultIndex = mAssetGroup.findIndexBy(mIndex.id);
				// If the default group lacks this id, mIndex becomes null; createUIByIndex then
				// throws after the layout was cleared, and the catch only prints it.
				mIndex = defaultIndex != null ? defaultIndex.copy() : null;
				mContentLayout.removeAllViews();
				createUIByIndex(mIndex);
				handleParamFromKlineAction(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			ToastUtil.showToast(getString(R.string.index_is_reading));
		}
	}


	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 创建滑动布局
	 */
	private void createContentUI(List<Param> paramList) {

		// Clearing first lets resetDefaultParam rebuild the rows; createHelpUI appends the help
		// text after them.
		mContentLayout.removeAllViews();

		for (final Param param : paramList) {
			View itemLayout = LayoutInflater.from(this).inflate(R.layout.activity_index_param_modify_item, null);
			mContentLayout.addView(itemLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// 最大，最小，默认值
			int max = (int) NumberUtils.toDouble(param.max);
			int min = (int) NumberUtils.toDouble(param.min);
			// Bounds and start value are parsed as doubles and truncated, e.g. "120.0" becomes
			// 120.
			int defaultParam = (int) NumberUtils.toDouble(param.defaultStr);
			final ParamViewHolder viewHolder = new ParamViewHolder(itemLayout);

			itemLayout.setTag(viewHolder);
			viewHolder.param = param;

			viewHolder.nameText.setText(param.name);
			// defaultStr holds the current value, since add, reduce and the seek bar all overwrite
			// it.
			viewHolder.valueText.setText(defaultParam + "");
			viewHolder.seekBar.setMax(max);
			viewHolder.seekBar.setProgress(defaultParam);
			// SeekBar.setMin exists only from API 26; below that the bar can reach 0, and
			// onSeekBarChanged ignores progress under min.
			if (UIUtils.isAPILevelUp26()) {
				viewHolder.seekBar.setMin(min);
			}

			viewHolder.addButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					add(viewHolder, param);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			viewHolder.reduceButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					reduce(viewHolder, param);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			// Attached after the initial setProgress, so building the rows does not mark the
			// indicator changed.
			viewHolder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					onSeekBarChanged(viewHolder, param, progress);
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) { }

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
				}
			});

			if (FROM_KLINE.equals(mFrom) && isMAType) {
				viewHolder.deleteButton.setVisibility(View.VISIBLE);
				viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {deleteParams(itemLayout, param);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			} else {
				viewHolder.deleteButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 从k线图进入，MA指标不可以删除所有参数
	 */
	private void deleteParams(View itemLayout, Param param) {
		// Deleting stops while one row remains. With 3 params, counts 0 and 1 pass (0>=2 and 1>=2
		// are false), and the third attempt sees 2>=2 and shows a toast. Deleting only hides the
		// row and flags the param; handleParamFromKlineAction removes it from paramList.
		if (!mIndex.hasParams()) {
			return;
		}

		int size = mIndex.paramList.size();
		if (deleteCount >= size - 1) {
			ToastUtil.showToast(getString(R.string.index_delete_tip));
			return;
		}
		isParamChanged = true;

		deleteCount++;
		param.isDeleted = true;
		itemLayout.setVisibility(View.GONE);
	}

	/**
	 * 帮助界面
	 */
	private void createHelpUI(String help) {
		// Escapes angle brackets so the help shows as text, then turns escaped br tags back into
		// line breaks: "a<b<br>c" becomes "a&lt;b<br>c".
		TextView textView = new TextView(this);
		if (!TextUtils.isEmpty(help)) {
			help = help.replace("<", "&lt;").replace(">", "&gt;");
			help = help.replace("&lt;br&gt;", "<br>");
		}
		textView.setText(UIUtils.fromHtml(help));
		textView.setTextSize(14);
		textView.setTextColor(Color.DKGRAY);
		textView.setLineSpacing(UIUtils.dp2px(this, 5), 1.2f);
		int padding = UIUtils.dp2px(this, 10);
		textView.setPadding(padding, padding, padding, padding * 3);
		mContentLayout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * 增加
	 */
	private void add(ParamViewHolder viewHolder, Param param) {
		// Reads the value from the text, not the seek bar. With text "10" and max 10, the
		// candidate 11 exceeds max, so nothing changes. setProgress here also fires
		// onSeekBarChanged, which repeats the same writes.
		int max = (int) NumberUtils.toDouble(param.max);
		int currentValue = NumberUtils.toInt(viewHolder.valueText.getText().toString()) + 1;
		if (currentValue > max) {
			return;
		}
		isParamChanged = true;
		viewHolder.valueText.setText(String.valueOf(currentValue));
		viewHolder.seekBar.setProgress(currentValue);
		param.defaultStr = String.valueOf(currentValue);
	}

	/**
	 * 减小
	 */
	private void reduce(ParamViewHolder viewHolder, Param param) {
		// Mirror of add: with text "2" and min 2, the candidate 1 is below min and is ignored.
		int min = (int) NumberUtils.toDouble(param.min);
		int currentValue = NumberUtils.toInt(viewHolder.valueText.getText().toString()) - 1;
		if (currentValue < min) {
			return;
		}
		isParamChanged = true;
		viewHolder.valueText.setText(String.valueOf(currentValue));
		viewHolder.seekBar.setProgress(currentValue);
		param.defaultStr = String.valueOf(currentValue);
	}

	/**
	 * 滑动条
	 */
	private void onSeekBarChanged(ParamViewHolder viewHolder, Param param, int progress) {
		int max = (int) NumberUtils.toDouble(param.max);
		int min = (int) NumberUtils.toDouble(param.min);

		// Guards progress outside min..max, which matters mainly below API 26 where the bar's
		// minimum stays 0.
		if (progress > max || progress < min) {
			return;
		}

		viewHolder.valueText.setText(String.valueOf(progress));
		param.defaultStr = String.valueOf(progress);
		isParamChanged = true;
	}

	/**
	 * 编辑之后通知其他地方更新，比如排序界面
	 */
	private void sendBroadcast() {
		// IndexSettingActivity listens for this action and sets its reload flag.
		Intent intent = new Intent("broadcast.action.CHANGE_INDEX_PARAM");
		intent.putExtra("object", mIndex);
		sendLocalBroadcast(intent);
	}

	/**
	 * 保存参数修改（删除的参数同步到指标内容），需要时通知k线图并关闭界面
	 */
	private void handleParamFromKlineAction(final boolean fromKline) {
		// Removes deleted params from the list and from the ';'-separated content, copies both
		// into the current group's matching indicator, then saves the group. Only in chart mode
		// does the save callback broadcast to the chart and close the screen.
		try {
			final Index current = mIndex;
			if (current == null || !current.hasParams()) {
				return;
			}

			List<Param> paramList = current.paramList;
			List<Param> deleteList = new ArrayList<>(paramList.size());

			// 同步修改指标内容里的参数
			List<String> contents = UIUtils.asList(current.content.split(";"));

			for (Param param : paramList) {
				if (param.isDeleted) {
					deleteList.add(param);
					for (String content : contents) {
						if (content.contains(param.name)) {
							contents.remove(content);
							break;
						}
					}
				}
			}
			if (deleteList.size() > 0) {
				paramList.removeAll(deleteList);
			}

			// Read from a ThreadLocal, so only a group set on this thread is visible. If it is
			// null, loadIndexData is still called with null.
			Group group = IndexThreadLocals.currentGroup.get();
			if (group != null) {
				Index findIndex = group.findIndexBy(current.id);
				boolean hasParams = findIndex.hasParams();
				if (hasParams) {
					findIndex.paramList.clear();
					findIndex.paramList.addAll(current.paramList);
					findIndex.content = UIUtils.toString(contents, ";");
				}
			}

			// The broadcast sends the indicator id under the "currentBtnIndex" key and the
			// main-skill flag as "arg".
			AppUtils2.loadIndexData(this, group, new NextStepCallback() {
				@Override
				public void nextStep(int currentBtnIndex, String skillRightArgs) {
					if (fromKline) {
						Intent intent = new Intent("broadcast.action.CHANGE_INDEX_PARAM_FROM_KLINE");
						intent.putExtra("currentBtnIndex", current.id);
						intent.putExtra("arg", current.isMainSkillType());
						IndexParamModifyActivity.this.sendLocalBroadcast(intent);
						IndexParamModifyActivity.this.finish();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送本地广播
	 */
	public void sendLocalBroadcast(Intent intent) {
		AppUtils2.sendBroadcast2(this, intent);
	}

}
