/*
 * Loads the lists shown for a teacher (feeds, talk shows, twitter posts, articles, courses and kit
 * reports) plus a selected-video list. Each comes from a GET whose result is unwrapped and passed
 * to a callback. One constructor sets only the TeacherListCallback and the other only the
 * SelectCourseVideoCallback, so an instance delivers results only from the methods matching its
 * callback. Every teacher request returns early on an empty teacher id, and each method passes its
 * refresh flag back to the callback unchanged alongside the data.
 */
package com.obtato.zytg.presenter.content;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.SelectCourseVideoCallback;
import com.obtato.zytg.callback.TeacherListCallback;
import com.obtato.zytg.model.entity.HomeListEntity;
import com.obtato.zytg.model.entity.JiePanEntity;
import com.obtato.zytg.model.entity.SelectCourseVideoListEntity;
import com.obtato.zytg.model.entity.TeacherCourseEntity;
import com.obtato.zytg.model.entity.TeacherKitsEntity;
import com.obtato.zytg.model.entity.TeacherVideoEntity;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

public class TeacherListRequest {
	/**
	 * Set only by the first constructor; it is null in instances built with the other one, and
	 * then the teacher methods drop their results.
	 */
	private TeacherListCallback teacherCallback;
	/**
	 * Set only by the second constructor and read only by requestSelectVideoList.
	 */
	private SelectCourseVideoCallback selectVideoCallback;

	/**
	 * Cast to LifecycleOwner by requestOwnerFeeds, so it must be one for that method to work.
	 */
	private Context context;

	public TeacherListRequest(Context context, TeacherListCallback callback) {
		this.context = context;
		this.teacherCallback = callback;
	}
	public TeacherListRequest(Context context, SelectCourseVideoCallback callback) {
		this.context = context;
		this.selectVideoCallback = callback;
	}

	/**
	 * description ：请求老师的全部动态列表
	 */
	public void requestOwnerFeeds(String teacher_userid, boolean refresh, String startTime, StatusViewManager statusViewManager) {
		if (CheckUtil.isEmpty(teacher_userid)) return;

		// Feeds are paged by the startTime value rather than by an index, with limit fixed at 20.
		Request2.builder()
				.url("/api/v2/client/feeds/owner")
				.statusView(statusViewManager)
				.param("teacher_userid", teacher_userid)
				.param("startTime", startTime)
				.param("limit", 20)
				.lifecycle((LifecycleOwner) context)
				.failure(new FailureCallback() {
					@Override
					public void onFailure(Throwable msg) {
					}
				})
				.build()
				.get()
				.execute(new SuccessCallback<HomeListEntity>() {
					@Override
					public void success(HomeListEntity message) {
						deliverHomeList(message);
					}

					public void deliverHomeList(HomeListEntity entity) {
						if (teacherCallback != null) {
							teacherCallback.getTeacherAllList(entity.getData(), refresh);
						}
					}
				});
	}

	/**
	 * description ：请求老师的视频列表
	 */
	public void requestTalkshowList(String teacher_userid, int index, boolean refresh, Context context) {
		// The context argument shadows the field; it is both passed to the builder and cast to
		// LifecycleOwner, so it must be one.
		if (CheckUtil.isEmpty(teacher_userid)) return;

		// The methods that take an index page with it and a fixed page_size of 20.
		Request2.builder()
				.url("/api/v2/client/talkshow/list")
				.context(context)
				.param("teacher_userid", teacher_userid)
				.param("index", index)
				.param("page_size", 20)
				.lifecycle((LifecycleOwner) context)
				.failure(new FailureCallback() {
					@Override
					public void onFailure(Throwable msg) {
					}
				})
				.build()
				.get()
				.execute(new SuccessCallback<TeacherVideoEntity>() {
					@Override
					public void success(TeacherVideoEntity message) {
						deliverTalkshowList(message);
					}

					public void deliverTalkshowList(TeacherVideoEntity entity) {
						if (teacherCallback != null) {
							teacherCallback.getTeacherVideoList(entity.getData(), refresh);
						}
					}
				});
	}

	/**
	 * description ：请求老师的解盘列表
	 */
	public void requestTwitterList(String teacher_userid, int index, boolean refresh, StatusViewManager statusViewManager, LifecycleOwner owner) {
		if (CheckUtil.isEmpty(teacher_userid)) return;

		// Twitter and article lists use different URLs but both parse as JiePanEntity; this one
		// reads twitter_list, and requestArticleList reads article_list.
		Request2.builder()
				.url("/api/v2/client/twitter/newlist")
				.lifecycle(owner)
				.param("teacher_userid", teacher_userid)
				.param("index", index)
				.param("page_size", 20)
				.failure(new FailureCallback() {
					@Override
					public void onFailure(Throwable msg) {
					}
				})
				.build()
				.get()
				.execute(new SuccessCallback<JiePanEntity>() {
					@Override
					public void success(JiePanEntity message) {
						deliverTwitterList(message);
					}

					public void deliverTwitterList(JiePanEntity entity) {
						// A response without data leaves the callback uncalled.
						if (teacherCallback != null && entity.getData() != null) {
							teacherCallback.getTeacherJiepanList(entity.getData().getTwitter_list(), refresh);
						}
					}
				});
	}

	/**
	 * description ：请求老师的文章列表
	 */
	public void requestArticleList(String teacher_userid, int index, boolean refresh, StatusViewManager statusViewManager, LifecycleOwner context) {
		if (CheckUtil.isEmpty(teacher_userid)) return;

		Request2.builder()
				.url("/api/v2/client/article/list")
				.lifecycle(context)
				.param("teacher_userid", teacher_userid)
				.param("index", index)
				.param("page_size", 20)
				.failure(new FailureCallback() {
					@Override
					public void onFailure(Throwable msg) {
					}
				})
				.build()
				.get()
				.execute(new SuccessCallback<JiePanEntity>() {
					@Override
					public void success(JiePanEntity message) {
						deliverArticleList(message);
					}

					public void deliverArticleList(JiePanEntity entity) {
						if (teacherCallback != null && entity.getData() != null) {
							teacherCallback.getTeacherArticleList(entity.getData().getArticle_list(), refresh);
						}
					}
				});
	}


	/**
	 * description ：请求老师的课程列表
	 */
	public void requestCourseList(String teacher_userid, boolean refresh, StatusViewManager statusViewManager, LifecycleOwner context) {
		if (CheckUtil.isEmpty(teacher_userid)) return;

		// No index or page size is sent for courses, and the list is read from the response data's
		// course_list.
		Request2.builder()
				.url("/api/v2/client/course/list")
				.param("teacher_userid", teacher_userid)
				.lifecycle(context)
				.failure(new FailureCallback() {
					@Override
					public void onFailure(Throwable msg) {
					}
				})
				.build()
				.get()
				.execute(new SuccessCallback<TeacherCourseEntity>() {
					@Override
					public void success(TeacherCourseEntity message) {
						deliverCourseList(message);
					}

					public void deliverCourseList(TeacherCourseEntity entity) {
						if (teacherCallback != null) {
							teacherCallback.getTeacherCourseList(entity.getData().getCourse_list(), refresh);
						}
					}
				});
	}
	/**
	 * description ：请求精选视频列表
	 */
	public void requestSelectVideoList(StatusViewManager statusViewManager, LifecycleOwner owner, boolean refresh) {
		// No teacher id or paging is sent; results go to selectVideoCallback only, and only when
		// the data is non-null.
		Request2.builder()
				.url("/api/v2/client/select/video/list")
				.statusView(statusViewManager)
				.lifecycle(owner)
				.build()
				.get()
				.execute(new SuccessCallback<SelectCourseVideoListEntity>() {
					@Override
					public void success(SelectCourseVideoListEntity message) {
						deliverSelectVideoList(message);
					}

					public void deliverSelectVideoList(SelectCourseVideoListEntity entity) {
						if (selectVideoCallback != null&&entity.getData()!=null) {

							selectVideoCallback.getSelectCourseVideoList(entity.getData(), refresh);
						}
					}
				});
	}

	/**
	 * description ：请求老师的工具报告
	 */
	public void requestKitReport(String teacher_userid, boolean refresh, StatusViewManager statusViewManager, LifecycleOwner context) {
		if (CheckUtil.isEmpty(teacher_userid)) return;

		// Like the course list, kit reports are fetched without paging parameters, and the kits
		// list is read from the response data.
		Request2.builder()
				.url("/api/v2/client/kit/report")
				.param("teacher_userid", teacher_userid)
				.lifecycle(context)
				.failure(new FailureCallback() {
					@Override
					public void onFailure(Throwable msg) {
					}
				})
				.build()
				.get()
				.execute(new SuccessCallback<TeacherKitsEntity>() {
					@Override
					public void success(TeacherKitsEntity message) {
						deliverKitReport(message);
					}

					public void deliverKitReport(TeacherKitsEntity entity) {
						if (teacherCallback != null) {
							teacherCallback.getTeacherKitsList(entity.getData().getKits(), refresh);
						}
					}
				});
	}

}
