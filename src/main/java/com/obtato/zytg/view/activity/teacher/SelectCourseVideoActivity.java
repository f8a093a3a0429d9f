/*
 * Lets the user pick program and course videos across two tabs and returns the picks as the
 * activity result. initData asks TeacherListRequest for both lists. The response callback stores
 * them and shows the current tab, whose fragment is created on first visit and only hidden or
 * shown afterwards. Check events keep a running count that drives the send button's label and
 * background. Tapping send walks both lists for checked items, turns each into a VideoBean tagged
 * by the list it came from, and finishes with RESULT_OK.
 */
package com.obtato.zytg.view.activity.teacher;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.callback.SelectCourseVideoCallback;
import com.obtato.zytg.model.bean.ArticlesBean;
import com.obtato.zytg.model.bean.VideoBean;
import com.obtato.zytg.model.entity.SelectCourseVideoListEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.presenter.content.TeacherListRequest;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.adapter.CourseVideoTabAdapter;
import com.obtato.zytg.view.adapter.SelectVideoAdapter;
import com.obtato.zytg.view.fragment.teacher.SelectCourseFragment;
import com.obtato.zytg.view.fragment.teacher.SelectVideoFragment;
import com.zy.core.utils.log.ZyLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * @Description: 选择节目或课程视频
 */
public class SelectCourseVideoActivity extends BaseActivity implements SelectCourseVideoCallback, SelectVideoAdapter.ChildCheckListener
{

	@BindView(R.id.back_iv)
	FrameLayout back_iv;//返回按钮
	@BindView(R.id.title_tv)
	TextView title_tv;//标题
	@BindView(R.id.tv_select_num)
	TextView tv_select_num;//选择数量
	@BindView(R.id.indicator)
	MagicIndicator indicator;
	@BindView(R.id.helper_linear)
	LinearLayout helper_linear;
	/**
	 * Tab labels in display order. Index 0 is programs and 1 is courses, matching the positions
	 * switchPages handles.
	 */
	private String[] titls = new String[]{"节目", "课程"};//标签标题
	private FragmentContainerHelper mFragmentContainerHelper;
	private StatusViewManager statusViewManager;//加载状态管理
	/**
	 * Tab currently shown. It is reused when the lists arrive, so a reload keeps the user on the
	 * same tab.
	 */
	private int page = 0; //默认显示第一个页面
	private TeacherListRequest teacherColumnPresenter;
	private RefreshCallback onRefreshListener;
	private List<ArticlesBean> courseList;
	private List<ArticlesBean> program_list;
	/**
	 * Number of checked items. It changes only in onChildItemChecked and is never recounted from
	 * the lists.
	 */
	private int selectNum;
	private SelectVideoFragment selectVideoFragment;
	private SelectCourseFragment selectCourseFragment;


	@Override
	public void initViews()
	{
		this.statusViewManager = new StatusViewManager(context, helper_linear);
		title_tv.setText("选择视频");
		mFragmentContainerHelper = new FragmentContainerHelper();
		initIndicator();
	}

	@Override
	public void initListener()
	{
		setOnClick(back_iv);
		setOnClick(tv_select_num);
	}

	@Override
	public void initData()
	{
		// The presenter must exist before the request, because getSelectCourseVideoList skips the
		// request while it is null.
		teacherColumnPresenter = new TeacherListRequest(context, this);
		getSelectCourseVideoList(statusViewManager);
	}

	/**
	 * 服务请求可视视频列表，课程列表
	 *
	 * @param statusViewManager
	 */
	private void getSelectCourseVideoList(StatusViewManager statusViewManager)
	{
		if (onRefreshListener == null)
		{
			onRefreshListener = new RefreshCallback()
			{
				@Override
				public void refresh()
				{
					getSelectCourseVideoList(statusViewManager);
				}
			};
		}
		if (teacherColumnPresenter != null)
		{
			// Results come back through the SelectCourseVideoCallback method
			// getSelectCourseVideoList(DataBean, boolean).
			teacherColumnPresenter.requestSelectVideoList(statusViewManager, this, true);
		}
	}


	private void initIndicator()
	{
		// setAdjustMode(true) spreads the tabs evenly across the strip. attachMagicIndicator links
		// the container helper to the indicator so the helper can update it.
		CommonNavigator commonNavigator = new CommonNavigator(getApplicationContext());
		commonNavigator.setAdjustMode(true);
		CourseVideoTabAdapter commonNavigatorAdapter = new CourseVideoTabAdapter(titls, this, mFragmentContainerHelper);
		commonNavigator.setAdapter(commonNavigatorAdapter);
		indicator.setNavigator(commonNavigator);
		mFragmentContainerHelper.attachMagicIndicator(indicator);
	}


	@Override
	public int getLayoutId()
	{
		return R.layout.activity_layout_select_video;
	}

	@Override
	public void processClick(View v)
	{
		switch (v.getId())
		{
			case R.id.back_iv:
				this.finish();
				break;
			case R.id.tv_select_num:
				// The selection goes into the intent that started this activity and is returned
				// with it, under the key selectVideos.
				Intent intent = getIntent();
				intent.putExtra("selectVideos", (Serializable) getCheckedResult());
				setResult(RESULT_OK, intent);
				this.finish();
				break;
			default:

		}

	}

	/**
	 * 获取选中的数据
	 *
	 * @return
	 */
	List<VideoBean> getCheckedResult()
	{
		// Programs come first, then courses, each in list order. Articles without group items are
		// skipped. The selection is read from each item's checked flag, not from selectNum.
		List<VideoBean> articleVideos = new ArrayList<>();
		if (!CheckUtil.isEmpty(program_list))
		{
			for (ArticlesBean article : program_list)
			{
				List<ArticlesBean.GroupArticlesBean> group_articles = article.getGroup_articles();
				if (CheckUtil.isEmpty(group_articles))
				{
					continue;
				}
				for (ArticlesBean.GroupArticlesBean groupArticle : group_articles)
				{
					if (!groupArticle.isChecked())
					{
						continue;
					}
					VideoBean articleVideo = new VideoBean();
					articleVideo.setBizCategory(groupArticle.getCategory_key());
					articleVideo.setMediaId(groupArticle.getDetail_id());
					articleVideo.setUrl(groupArticle.getThumb_cdn_url());
					articleVideo.setTitle(groupArticle.getTitle());
					articleVideo.setSummary(groupArticle.getSummary());
					articleVideo.setSource_url(groupArticle.getSource_url());
					// kindId 8 marks an item taken from program_list.
					articleVideo.setKindId(8);
					articleVideos.add(articleVideo);
				}
			}
		}

		if (!CheckUtil.isEmpty(courseList))
		{
			for (ArticlesBean article : courseList)
			{
				List<ArticlesBean.GroupArticlesBean> group_articles = article.getGroup_articles();
				if (CheckUtil.isEmpty(group_articles))
				{
					continue;
				}
				for (ArticlesBean.GroupArticlesBean groupArticle : group_articles)
				{
					if (!groupArticle.isChecked())
					{
						continue;
					}
					VideoBean articleVideo = new VideoBean();
					articleVideo.setBizCategory(groupArticle.getCategory_key());
					articleVideo.setMediaId(groupArticle.getDetail_id());
					articleVideo.setUrl(groupArticle.getThumb_cdn_url());
					articleVideo.setTitle(groupArticle.getTitle());
					articleVideo.setSummary(groupArticle.getSummary());
					articleVideo.setSource_url(groupArticle.getSource_url());
					// kindId 9 marks an item taken from courseList.
					articleVideo.setKindId(9);
					articleVideos.add(articleVideo);
				}
			}
		}
		return articleVideos;
	}

	/**
	 * 切换页面
	 *
	 * @param position
	 */
	public void switchPages(int position)
	{
		// Both fragments are hidden first, then the requested one is shown or added in the same
		// transaction. Any position other than 0 or 1 leaves everything hidden.
		page = position;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		hideFragment(transaction);
		switch (position)
		{
			case 0:
			case 1:
				changeFragment(transaction, position);
				break;
			default:
				break;
		}
		transaction.commit();
	}

	/**
	 * 显示指定页面的 Fragment, 未创建时先添加
	 *
	 * @param transaction
	 * @param position
	 */
	private void changeFragment(FragmentTransaction transaction, int position)
	{
		switch (position)
		{
			case 0: // 节目
				// Created and added only on the first visit. Later visits show the existing
				// instance, so its state is kept.
				if (selectVideoFragment == null)
				{
					selectVideoFragment = new SelectVideoFragment();
					transaction.add(R.id.content_fl, selectVideoFragment);
				} else
				{
					transaction.show(selectVideoFragment);
				}
				break;
			case 1: // 课程
				if (selectCourseFragment == null)
				{
					selectCourseFragment = new SelectCourseFragment();
					transaction.add(R.id.content_fl, selectCourseFragment);
				} else
				{
					transaction.show(selectCourseFragment);
				}
				break;
		}
	}

	private void hideFragment(FragmentTransaction transaction)
	{
		if (null != selectVideoFragment)
			transaction.hide(selectVideoFragment);
		if (null != selectCourseFragment)
			transaction.hide(selectCourseFragment);
	}

	@Override
	public void getSelectCourseVideoList(SelectCourseVideoListEntity.DataBean data, boolean isLoadMore)
	{
		courseList = data.getCourse_list();
		program_list = data.getProgram_list();
		// Shows the remembered tab once data arrives, which is page 0 by default.
		switchPages(page);
	}

	@Override
	public void onChildItemChecked(ArticlesBean.GroupArticlesBean groupArticlesBean, boolean isChecked)
	{
		ZyLogger.i("onChildItemChecked ---> ");
		// The count moves by one per event, so each check and uncheck must be reported exactly
		// once to stay in step with the items' flags.
		if (isChecked)
		{
			selectNum++;
		} else
		{
			selectNum--;
		}
		// At zero the button shows plain 发送 on bg_shape_danred. Otherwise it uses bg_shape_red and
		// shows the count out of 9; for example, three checks give 发送(3/9).
		if (selectNum == 0)
		{
			tv_select_num.setBackground(getResources().getDrawable(R.drawable.bg_shape_danred));
			tv_select_num.setText("发送");
		} else
		{
			tv_select_num.setBackground(getResources().getDrawable(R.drawable.bg_shape_red));
			tv_select_num.setText("发送(" + selectNum + "/9)");
		}
	}

	/**
	 * Returns the stored list itself, which is null until the first response.
	 */
	public List<ArticlesBean> getProgram_list()
	{
		return program_list;
	}

	public List<ArticlesBean> getCourseList()
	{
		return courseList;
	}

	public int getSelectNum()
	{
		return selectNum;
	}
}
