/*
 * Loads an article's details from the server by detail id and category key, and hands the result
 * to the listener given at construction only when it holds at least one data element. It also
 * turns such an entity into a CommonJumpEvent posted on the default EventBus. The two public
 * methods do not call each other: postJumpEvent reads the same ContentDetailsEntity type the
 * listener receives, using only the first element of its data list.
 */
package com.obtato.zytg.article;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.ReferInfoCallback;
import com.obtato.zytg.event.CommonJumpEvent;
import com.obtato.zytg.model.bean.CommonJumpBean;
import com.obtato.zytg.model.entity.ContentDetailsEntity;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ArticleReferJumper {
    /**
     * Receives successful fetch results; when null, successful fetches are dropped without notice.
     */
    ReferInfoCallback listener;

    public ArticleReferJumper(ReferInfoCallback listener) {
        this.listener = listener;

    }

    /**
     * Returns at once when categoryKey is empty, so no request is made and the listener never
     * hears back. The context is cast to LifecycleOwner to bind the request to a lifecycle, so it
     * must implement that interface or the cast throws ClassCastException.
     */
    public void fetchReferInfo(String detailId, String categoryKey, StatusViewManager mStatusViewManager, Context context) {
        if (CheckUtil.isEmpty(categoryKey)) return;
        Request2.builder()
                .url("/api/v2/client/articles/article/{detailId}")
                .lifecycle((LifecycleOwner) context)
                .pathParam("detailId", detailId)
                .param("category_key", categoryKey)
                .param("feed_id", null)
                .build()
                .get()
                .execute(new SuccessCallback<ContentDetailsEntity>() {
                    @Override
                    public void success(ContentDetailsEntity response) {
                        ContentDetailsEntity contentDetailsEntity = response;
                        handleReferInfo(contentDetailsEntity);
                    }

                    public void handleReferInfo(ContentDetailsEntity contentDetailsEntity) {
                        // Replies with null or empty data are dropped, so the listener only ever
                        // receives an entity whose getData() has one or more elements.
                        if (listener != null) {
                            if (contentDetailsEntity.getData() != null && contentDetailsEntity.getData().size() > 0) {
                                listener.getReferInfoResult(contentDetailsEntity);
                            }
                        }
                    }
                });
    }

    /**
     * 发送跳转详情事件
     */
    public void postJumpEvent(ContentDetailsEntity detailsEntity) {
        if (detailsEntity == null) {
            return;
        }
        if (detailsEntity.getData().get(0) == null) {
            return;
        }
        // Only the first entry is read; any further entries in the list are ignored.
        final ContentDetailsEntity.DataBean dataBean = detailsEntity.getData().get(0);
        final ContentDetailsEntity.DataBean.JumpParamsBean jumpParamsBean = dataBean.getJump_params();
        CommonJumpBean commonJumpBean = new CommonJumpBean();
        // If reading or setting the access flag throws, the method returns and no event is posted.
        try {
            commonJumpBean.setAccess_deny(dataBean.getAccess_deny());
        } catch (Exception e) {
            return;
        }
        commonJumpBean.setDetailId(dataBean.getDetail_id());
        commonJumpBean.setFeedId("");
        commonJumpBean.setDetailId(dataBean.getDetail_id());
        commonJumpBean.setCategory(dataBean.getCategory_key());
        commonJumpBean.setCategoryName(dataBean.getCategory_name());
        commonJumpBean.setGuide_media(dataBean.getGuide_media());
        commonJumpBean.setJump_type(dataBean.getJump_type());
        commonJumpBean.setMedia_type(dataBean.getMedia_type());
        commonJumpBean.setSourseUrl(dataBean.getSource_url());
        commonJumpBean.setTitle(dataBean.getTitle());
        commonJumpBean.setContentDetailsEntity(detailsEntity);

        // The whole entity travels under vodDetails. Concatenating with "" turns a null category
        // name into the text "null" rather than a null value: a name of null gives title "null".
        Map<String, Object> params = new HashMap<>();
        params.put("vodDetails", detailsEntity);
        params.put("title", "" + dataBean.getCategory_name());
        // guide_url is added only when jump params exist, with the same null-to-"null" conversion.
        if (jumpParamsBean != null) {
            params.put("guide_url", "" + dataBean.getJump_params().getGuide_url());
        }
        commonJumpBean.setJump_params(params);
        commonJumpBean.setSource_agent(dataBean.getSource_agent());
        // The nested TouguDetailBean gets the same detail id and category key as the outer bean.
        CommonJumpBean.TouguDetailBean touguDetailBean = new CommonJumpBean.TouguDetailBean();
        touguDetailBean.setId(dataBean.getDetail_id());
        touguDetailBean.setCategory_key(dataBean.getCategory_key());
        commonJumpBean.setTouguDetail(touguDetailBean);
        // The event goes to every subscriber registered on the default EventBus for
        // CommonJumpEvent.
        EventBus.getDefault().post(new CommonJumpEvent(commonJumpBean));

    }
}
