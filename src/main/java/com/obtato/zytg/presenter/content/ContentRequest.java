/*
 * Builds content requests and turns a loaded content detail into a jump event.
 * requestArticleDetail fetches one article's details and hands them to the ContentDetailsCallback
 * given at construction. The three post*JumpEvent methods each copy the first data item of a
 * ContentDetailsEntity into a CommonJumpBean and post it on the default EventBus as a
 * CommonJumpEvent. They differ only in which title goes into the jump map and how the
 * TouguDetailBean is filled. requestPelvadorAppkey issues a GET to the client params endpoint.
 */
package com.obtato.zytg.presenter.content;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.ContentDetailsCallback;
import com.obtato.zytg.event.CommonJumpEvent;
import com.obtato.zytg.model.bean.CommonJumpBean;
import com.obtato.zytg.model.bean.FeedsBean;
import com.obtato.zytg.model.bean.PelvadorAppkeyResponse;
import com.obtato.zytg.model.entity.ContentDetailsEntity;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ContentRequest {

    /**
     * Receives detail results; if it is null, successful responses are dropped.
     */
    ContentDetailsCallback callback;

    public ContentRequest(ContentDetailsCallback callback) {
        this.callback = callback;
    }

	/**
	 * description ：获取文章详情信息，分类为空时不请求
	 */
	public void requestArticleDetail(String detailId, String categoryCode, String feedId, StatusViewManager statusViewManager, Context context) {
		// An empty category key means no request is sent and the callback is never invoked.
		if (CheckUtil.isEmpty(categoryCode)) {
			return;
		}
		// pathParam supplies the {detailId} placeholder, while category_key and feed_id go as
		// parameters of the GET. The context must be a LifecycleOwner, or the cast throws
		// ClassCastException before anything is sent.
		Request2.builder()
				.url("/api/v2/client/articles/article/{detailId}")
				.lifecycle((LifecycleOwner) context)
				.statusView(statusViewManager)
				.pathParam("detailId", detailId)
				.param("category_key", categoryCode)
				.param("feed_id", feedId)
				.build()
				.get()
				.execute(new SuccessCallback<ContentDetailsEntity>() {
					@Override
					public void success(ContentDetailsEntity message) {
						handleDetails(message);
					}

					public void handleDetails(ContentDetailsEntity entity) {
						// The callback only hears about responses that carry at least one data
						// item; a null or empty data list is dropped here.
						if (callback != null) {
							if (entity.getData() != null && entity.getData().size() > 0) {
								callback.getContentDetailsResult(entity);
							}
						}
					}
				});
	}

	/**
	 * description ：列表跳转详情post传递实体
	 */
	public void postContentJumpEvent(ContentDetailsEntity entity) {
		// Only the first data item is used, and with null or empty data nothing is posted; the
		// entity itself must be non-null.
		if (entity.getData() != null && entity.getData().size() > 0) {
			ContentDetailsEntity.DataBean dataBean = entity.getData().get(0);
			ContentDetailsEntity.DataBean.JumpParamsBean jump_params = dataBean.getJump_params();
			CommonJumpBean bean = new CommonJumpBean();
			// If getAccess_deny throws, the empty catch leaves the default 0 in place.
			Integer accessDeny = 0;
			try {
				accessDeny = dataBean.getAccess_deny();
			} catch (Exception e) {
			}
			bean.setAccess_deny(accessDeny);
			bean.setCategory(dataBean.getCategory_key());
			bean.setCategoryName(dataBean.getCategory_name());
			bean.setDetailId(dataBean.getDetail_id());
			// The list path always sends an empty feed id.
			bean.setFeedId("");
			bean.setGuide_media(dataBean.getGuide_media());
			bean.setJump_type(dataBean.getJump_type());
			bean.setContentDetailsEntity(entity);
			// The jump map carries the whole entity under vodDetails plus string extras; appending
			// an empty string makes each extra a String, so a null title is stored as the text
			// "null".
			Map<String, Object> map = new HashMap<>();
			map.put("vodDetails", entity);
			map.put("title", dataBean.getTitle() + "");
			// guide_url and sdk_video_vendor are added only when the item has jump params;
			// otherwise those keys are absent from the map.
			if (jump_params != null) {
				map.put("guide_url", dataBean.getJump_params().getGuide_url() + "");
				map.put("sdk_video_vendor", dataBean.getJump_params().getSdk_video_vendor() + "");
			}
			bean.setJump_params(map);
			bean.setMedia_type(dataBean.getMedia_type());
			bean.setSource_agent(dataBean.getSource_agent());
			bean.setSourseUrl(dataBean.getSource_url());
			bean.setTitle(dataBean.getTitle());

			// For list jumps the detail bean carries just the detail id and category key.
			CommonJumpBean.TouguDetailBean detailBean = new CommonJumpBean.TouguDetailBean();

			detailBean.setId(dataBean.getDetail_id());
			detailBean.setCategory_key(dataBean.getCategory_key());
			bean.setTouguDetail(detailBean);


			// The event is delivered to whatever subscribers are registered for CommonJumpEvent on
			// the default bus.
			EventBus.getDefault().post(new CommonJumpEvent(bean));
		}
	}
	/**
	 * description ：信息流跳转详情post传递实体
	 */
	public void postFeedJumpEvent(FeedsBean feedsBean, ContentDetailsEntity entity) {
		// Same copy as postContentJumpEvent, but the owner name, time and feed id come from
		// feedsBean, which must be non-null.
		if (entity.getData() != null && entity.getData().size() > 0) {
			ContentDetailsEntity.DataBean dataBean = entity.getData().get(0);
			ContentDetailsEntity.DataBean.JumpParamsBean jump_params = dataBean.getJump_params();
			CommonJumpBean bean = new CommonJumpBean();
			Integer accessDeny = 0;
			try {
				accessDeny = dataBean.getAccess_deny();
			} catch (Exception e) {
			}
			bean.setAccess_deny(accessDeny);
			bean.setCategory(dataBean.getCategory_key());
			bean.setCategoryName(dataBean.getCategory_name());
			bean.setDetailId(dataBean.getDetail_id());
			bean.setFeedId("");
			bean.setGuide_media(dataBean.getGuide_media());
			bean.setJump_type(dataBean.getJump_type());
			bean.setContentDetailsEntity(entity);
			Map<String, Object> map = new HashMap<>();
			map.put("vodDetails", entity);
			// Here the map title is the category name, not the article title, and no
			// sdk_video_vendor entry is added.
			map.put("title", dataBean.getCategory_name() + "");
			if (jump_params != null) {
				map.put("guide_url", dataBean.getJump_params().getGuide_url() + "");
			}

			CommonJumpBean.TouguDetailBean detailBean = new CommonJumpBean.TouguDetailBean();
			detailBean.setTeacher_head(dataBean.getOwner_avatar());
			detailBean.setTeacher_name(feedsBean.getFeed_owner());
			detailBean.setAdd_time(feedsBean.getFeed_time());
			detailBean.setSource(dataBean.getCategory_name());
			detailBean.setContent(dataBean.getSummary());
			detailBean.setTeacherId(dataBean.getOwner_id());
			// The detail id is blanked and the feed id is set instead, so this detail bean
			// identifies the item by its feed.
			detailBean.setId("");
			detailBean.setFeed_Id(feedsBean.getFeed_id());
			detailBean.setCategory_key(dataBean.getCategory_key());

			bean.setJump_params(map);
			bean.setMedia_type(dataBean.getMedia_type());
			bean.setSource_agent(dataBean.getSource_agent());
			bean.setSourseUrl(dataBean.getSource_url());
			bean.setTitle(dataBean.getTitle());
			bean.setTouguDetail(detailBean);
			EventBus.getDefault().post(new CommonJumpEvent(bean));
		}
	}
	/**
	 * description ：文章列表跳转详情post传递实体
	 */
	public void postArticleJumpEvent(String teacherName, String add_time, String article_id, ContentDetailsEntity entity) {
		// Like postFeedJumpEvent, except the teacher name, time and article id come from the
		// arguments rather than from a FeedsBean.
		if (entity.getData() != null && entity.getData().size() > 0) {
			ContentDetailsEntity.DataBean dataBean = entity.getData().get(0);
			ContentDetailsEntity.DataBean.JumpParamsBean jump_params = dataBean.getJump_params();
			CommonJumpBean bean = new CommonJumpBean();
			Integer accessDeny =0;
			try {
				accessDeny =dataBean.getAccess_deny();
			} catch (Exception e) {
			}
			bean.setAccess_deny(accessDeny);
			bean.setCategory(dataBean.getCategory_key());
			bean.setCategoryName(dataBean.getCategory_name());
			bean.setDetailId(dataBean.getDetail_id());
			bean.setFeedId("");
			bean.setGuide_media(dataBean.getGuide_media());
			bean.setJump_type(dataBean.getJump_type());
			bean.setContentDetailsEntity(entity);
			Map<String, Object> map = new HashMap<>();
			map.put("vodDetails", entity);
			map.put("title", dataBean.getCategory_name() + "");
			if (jump_params != null) {
				map.put("guide_url", dataBean.getJump_params().getGuide_url() + "");
			}

			CommonJumpBean.TouguDetailBean detailBean = new CommonJumpBean.TouguDetailBean();
			detailBean.setTeacher_head(dataBean.getOwner_avatar());
			detailBean.setTeacher_name(teacherName);
			detailBean.setAdd_time(add_time);
			detailBean.setSource(dataBean.getCategory_name());
			detailBean.setContent(dataBean.getSummary());
			detailBean.setTeacherId(dataBean.getOwner_id());
			// The id is blanked here too, and article_id identifies the item instead.
			detailBean.setId("");
			detailBean.setArticle_id(article_id);
			detailBean.setCategory_key(dataBean.getCategory_key());

			bean.setJump_params(map);
			bean.setMedia_type(dataBean.getMedia_type());
			bean.setSource_agent(dataBean.getSource_agent());
			bean.setSourseUrl(dataBean.getSource_url());
			bean.setTitle(dataBean.getTitle());
			bean.setTouguDetail(detailBean);

			EventBus.getDefault().post(new CommonJumpEvent(bean));
		}
	}

	/**
	 * description : 请求vhallsdk 使用的key request
	 */
	public void requestPelvadorAppkey(LifecycleOwner lifecycle) {
		// A plain GET with no parameters and no status view; only the lifecycle owner is attached.
		Request2.builder()
				.url("/api/v2/client/params")
				.lifecycle(lifecycle)
				.build()
				.get()
				.execute(new SuccessCallback<PelvadorAppkeyResponse>() {
					@Override
					public void success(PelvadorAppkeyResponse message) {
						handleAppkey(message);
					}

					public void handleAppkey(PelvadorAppkeyResponse response) {
						String appId = response.getData().getParam_a();
						String appKey = response.getData().getParam_b();
					}
				});
	}

}
