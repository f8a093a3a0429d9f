/*
 * Wraps the comment and reply requests: listing the user's replies, examining a reply, loading the
 * content behind a reply, liking, posting, forwarding, pinning, and paging reply lists. Each
 * method builds a request, and its anonymous success callback hands the parsed data to one
 * listener field. Constructors differ only in which listener fields they set, so a method whose
 * listener was not supplied still sends its request but reports nothing. replyToContent derives
 * the quote fields and a title, then delegates to postReply.
 */
package com.obtato.zytg.g.comment;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obtato.zytg.callback.CommentListCallback;
import com.obtato.zytg.callback.ExamineCallback;
import com.obtato.zytg.callback.ForwardCallback;
import com.obtato.zytg.callback.GoUpCallback;
import com.obtato.zytg.callback.PublishReplyCallback;
import com.obtato.zytg.callback.RecOrSendCallback;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.callback.ReplyMoreCallback;
import com.obtato.zytg.callback.UgcLikeCallback;
import com.obtato.zytg.dz.util.StringUtils;
import com.obtato.zytg.model.bean.MyCommentListBeanEntity;
import com.obtato.zytg.model.bean.OperateAgreeStatusBeanEntity;
import com.obtato.zytg.model.bean.ReplyCommentBean;
import com.obtato.zytg.model.bean.ZsVodDataCommentZanBeanEntity;
import com.obtato.zytg.model.entity.ComentListReplyEntity;
import com.obtato.zytg.model.entity.CommentOperateGoUpBeanEntity;
import com.obtato.zytg.model.entity.ContentDetailsEntity;
import com.obtato.zytg.model.entity.ReplyNewListEntity;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentManager {

    /**
     * Shows the pin toasts in placeReplyOnTop and is cast to LifecycleOwner in replyToContent; it
     * stays null with the constructors that take no Context.
     */
    private Context context;
    /**
     * Receives the reply list from loadCommentList.
     */
    private RecOrSendCallback commentListListener;
    /**
     * Receives both the examineReply result and the content entity from loadReplyContent.
     */
    private ExamineCallback examineListener;
    /**
     * Receives the first like record from likeUgc.
     */
    private UgcLikeCallback replyListener;
    /**
     * Receives loadReplyList pages with their refresh flag.
     */
    private CommentListCallback replyListListener;
    /**
     * Receives the pin state from placeReplyOnTop; the pin toasts also depend on it being set.
     */
    private GoUpCallback goUpListener;
    /**
     * Notified after postReply succeeds; the reply toast also depends on it being set.
     */
    private PublishReplyCallback publishListener;
    /**
     * Receives loadMoreReplies pages.
     */
    private ReplyMoreCallback moreReplyListener;
    /**
     * Notified after forwardToTwitter succeeds.
     */
    private ForwardCallback forwardListener;

    /**
     * Of all the methods, only likeUgc reports results from an instance built this way.
     */
    public CommentManager(UgcLikeCallback replyListener){
        this.replyListener=replyListener;
    }

    /**
     * Only loadMoreReplies reports results from an instance built this way.
     */
    public CommentManager(Context context,ReplyMoreCallback moreReplyListener){
        this.context=context;
        this.moreReplyListener=moreReplyListener;
    }

    /**
     * Reports likes and pin results; the pin toasts use the supplied context.
     */
    public CommentManager(Context context,UgcLikeCallback replyListener,GoUpCallback goUpListener){
        this.context=context;
        this.replyListener=replyListener;
        this.goUpListener=goUpListener;
    }

    /**
     * Reports likes, pin results, published replies, extra reply pages and forwards; the list and
     * examine calls stay silent.
     */
    public CommentManager(Context context, UgcLikeCallback replyListener, GoUpCallback goUpListener, PublishReplyCallback publishListener
    , ReplyMoreCallback moreReplyListener,ForwardCallback forwardListener){
        this.context=context;
        this.replyListener=replyListener;
        this.goUpListener=goUpListener;
        this.publishListener=publishListener;
        this.moreReplyListener=moreReplyListener;
        this.forwardListener=forwardListener;
    }

    /**
     * Reports the user's reply list, examine results, likes and loadReplyList pages; publishing
     * and pinning stay silent.
     */
    public CommentManager(Context context, RecOrSendCallback commentListListener,
                          ExamineCallback examineListener,UgcLikeCallback replyListener,CommentListCallback replyListListener){
        this.context=context;
        this.commentListListener=commentListListener;
        this.examineListener=examineListener;
        this.replyListener=replyListener;
        this.replyListListener=replyListListener;
    }

    /**
     * The widest set of listeners, adding pin and publish results to the previous constructor;
     * only loadMoreReplies and forwardToTwitter stay silent.
     */
    public CommentManager(Context context, RecOrSendCallback commentListListener,
                          ExamineCallback examineListener,UgcLikeCallback replyListener
            , GoUpCallback goUpListener,PublishReplyCallback publishListener,CommentListCallback replyListListener){
        this.context=context;
        this.commentListListener=commentListListener;
        this.examineListener=examineListener;
        this.replyListener=replyListener;
        this.goUpListener=goUpListener;
        this.publishListener=publishListener;
        this.replyListListener=replyListListener;
    }

    /**
     * Only examineReply and loadReplyContent report results from an instance built this way.
     */
    public CommentManager(ExamineCallback examineListener){
        this.examineListener=examineListener;
    }

    /**
     * 我的回复、被回复 列表
     * @param type 回复、被回复
     */
    public void loadCommentList(String type,String index,String page_size){
        // type and page_size are required; index is not checked and is sent as given.
        if (CheckUtil.isEmpty(type) || CheckUtil.isEmpty(page_size)) {
            return;
        }
        Request2.builder()
                .url("/api/v2/client/reply/list")
                .param("type", type)
                .param("index", index)
                .param("page_size", page_size)
                .builder()
                .get()
                .execute(new SuccessCallback<MyCommentListBeanEntity>(){
                    @Override
                    public void success(MyCommentListBeanEntity result) {
                        handleResult(result);
                    }

                    public void handleResult(MyCommentListBeanEntity result){
                        if(commentListListener!=null){
                            // The reply list goes straight to the listener; unlike loadReplyList,
                            // no refresh flag is passed.
                            commentListListener.getRecOrSendCommentListResult(result.getData().getReply_list());
                        }
                    }
                });
    }

    /**
     * 审核评论
     */
    public void examineReply(String reply_id,String operate,int position){
        // There is no argument check and no lifecycle binding. position is never sent to the
        // server; it is only echoed back to the listener so the caller can match the result to a
        // row.
        Request2.builder()
                .url("/api/v2/client/reply/examine")
                .param("reply_id", reply_id)
                .param("operate", operate)
                .builder()
                .get()
                .execute(new SuccessCallback<OperateAgreeStatusBeanEntity>(){
                    @Override
                    public void success(OperateAgreeStatusBeanEntity result) {
                        handleResult(result);
                    }

                    public void handleResult(OperateAgreeStatusBeanEntity result){
                        if(examineListener!=null&&result.getData()!=null){
                            examineListener.getExamineStatusResult(result.getData(),position);
                        }
                    }
                });

    }

    public void loadReplyContent(String reply_id, StatusViewManager statusViewManager, LifecycleOwner owner){
        if (CheckUtil.isEmpty(reply_id)) {
            return;
        }
        Request2.builder()
                .url("/api/v2/client/content/reply")
                .param("reply_id", reply_id)
                .lifecycle(owner)
                .builder()
                .get()
                .execute(new SuccessCallback<ContentDetailsEntity>(){
                    @Override
                    public void success(ContentDetailsEntity result) {
                        handleResult(result);
                    }

                    public void handleResult(ContentDetailsEntity result){
                        // A null or empty data list ends here silently; otherwise the whole
                        // entity, not just its first item, goes to the examine listener.
                        if (result.getData() == null || result.getData().size() <= 0) {
                            return;
                        }
                        if(examineListener!=null){
                            examineListener.getLookOriginaltTextResult(result);
                        }
                    }
                });
    }

    /**
     * 点赞或取消点赞
     */
    public void likeUgc(String type,String record_id,String udid){
        // Nothing is sent when record_id is empty; type and udid are sent as given. This is the
        // only call here that uses PUT.
        if (!CheckUtil.isEmpty(record_id)) {
            Request2.builder()
                    .url("/api/v2/interaction/vote/ugc")
                    .param("type", type)
                    .param("record_id", record_id)
                    .param("udid", udid)
                    .builder()
                    .put()
                    .execute(new SuccessCallback<ZsVodDataCommentZanBeanEntity>(){
                        @Override
                        public void success(ZsVodDataCommentZanBeanEntity result) {
                            handleResult(result);
                        }

                        public void handleResult(ZsVodDataCommentZanBeanEntity result){
                            List<ZsVodDataCommentZanBeanEntity.DataBean> dataBeans = result.getData();
                            if (CheckUtil.isEmpty(dataBeans)) {
                                return;
                            }
                            if(replyListener!=null){
                                replyListener.getOperateUGCLikeResult(dataBeans.get(0));
                                // is_like 0 is shown as an unlike and any other value as a like.
                                // Both toasts sit inside the listener check, so an instance
                                // without replyListener shows no toast.
                                if (dataBeans.get(0).getIs_like() == 0) {
                                    ToastUtil.showToast("取消点赞");
                                } else {
                                    ToastUtil.showToast("点赞成功");
                                }
                            }
                        }
                    });
        }
    }

    public void replyToContent(String replyContent, ContentDetailsEntity.DataBean mContentData, ReplyCommentBean replyData, Integer isAllVisible, StatusViewManager statusViewManager, RefreshCallback callback){
        if (CheckUtil.isEmpty(mContentData)) {
            return;
        }
        // The refresh callback is attached to the status view before the reply is posted.
        statusViewManager.setRefreshListener(callback);
        String reply_id = "";
        String ref_content = "";
        String ref_open_id = "";
        // Without replyData this is a top-level reply and all three quote fields are empty
        // strings. With it, id and open_id are turned into strings by concatenation, so an id of
        // 42 becomes "42".
        reply_id = replyData == null ? "" : replyData.getId() + "";
        ref_content = replyData == null ? "" : replyData.getContent();
        ref_open_id =replyData == null ? "" : replyData.getOpen_id() + "";
        String title="";
        // The title falls back from title to summary to the literal "title", so article_title is
        // never empty.
        if(CheckUtil.isEmpty(mContentData.getTitle())){
            title=mContentData.getSummary();
        }else{
            title=mContentData.getTitle();
        }
        if(CheckUtil.isEmpty(title)){
            title="title";
        }
        // context is cast to LifecycleOwner, so this method needs a context that implements it;
        // any other context throws ClassCastException here.
        postReply(mContentData.getType(),mContentData.getContent_id(),title,mContentData.getOwner_user_id() + "",replyContent,reply_id,ref_content,ref_open_id,isAllVisible,statusViewManager, (LifecycleOwner) context);
    }

    public void postReply(String type,String contentId,String contentTitle,String ownerUserId,String replyContent,String replyId,String refContent,String refOpenId,Integer isAllVisible, StatusViewManager statusViewManager, LifecycleOwner owner){
        // All fields travel as one parameter map; isAllVisible is a boxed Integer and is put in as
        // given.
        Map<String, Object> data = new HashMap<>();
        data.put("type", type);
        data.put("article_id", contentId);
        data.put("article_title",contentTitle);
        data.put("article_author_user_id", ownerUserId);
        data.put("content", replyContent);
        data.put("ref_id", replyId);
        data.put("ref_content", refContent);
        data.put("ref_open_id", refOpenId);
        data.put("is_all_visible", isAllVisible);

        Request2.builder()
                .url("/api/v2/interaction/reply")
                .lifecycle(owner)
                .params(data)
                .builder()
                .post()
                .execute(new SuccessCallback<ComentListReplyEntity>(){
                    @Override
                    public void success(ComentListReplyEntity result) {
                        handleResult(result);
                    }

                    public void handleResult(ComentListReplyEntity result){
                        if(publishListener!=null){
                            publishListener.getPublishReplySucessReuslt();
                            // The success toast is shown only for a reply to another reply, that
                            // is, when replyId is non-empty. A top-level comment gets the listener
                            // call without a toast.
                            if(!CheckUtil.isEmpty(replyId)){
                                ToastUtil.showToast("回复成功");
                            }
                        }
                    }
                });
    }

    /**
     * data is dereferenced without a check, so it must be non-null.
     */
    public void forwardToTwitter(String content, ContentDetailsEntity.DataBean data, StatusViewManager statusViewManager, LifecycleOwner owner){
        String title="";
        if(CheckUtil.isEmpty(data.getTitle())){
            title=data.getSummary();
        }else{
            title=data.getTitle();
        }
        // A PDF attachment overrides the title with its summary, or with a fixed PDF label when
        // the summary is empty. Otherwise, an image with no title and no summary gets the fixed
        // image label. For example, an empty title and summary with only image_url set yields the
        // image label. getFile_type() is read whenever file_url is non-empty, so it must be set in
        // that case.
        if (!StringUtils.isEmpty(data.getFile_url()) && data.getFile_type().equals("pdf")) {
            if (StringUtils.isEmpty(data.getSummary())) {
                title = "PDF文件";
            } else {
                title = data.getSummary();
            }
        } else if (!CheckUtil.isEmpty(data.getImage_url()) && StringUtils.isEmpty(title)) {
            title = "图片";
        }
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        // is_reply is sent as 1 on every forward.
        params.put("is_reply", 1);
        params.put("author_user_id", data.getOwner_user_id() + "");
        params.put("ref_type", data.getType());
        params.put("ref_id", data.getContent_id());
        params.put("ref_title", title);
        params.put("ref_thumb", data.getForward_thumb_url());

        Request2.builder()
                .url("/api/v2/interaction/forward/twitter")
                .lifecycle(owner)
                .params(params)
                .builder()
                .post()
                .execute(new SuccessCallback<Result>(){
                    @Override
                    public void success(Result result) {
                        handleResult(result);
                    }

                    public void handleResult(Result result){
                        if(forwardListener!=null){
                            forwardListener.getForwardSuccessReuslt();
                        }
                    }
                });
    }

    /**
     * 置顶或取消置顶评论
     * @param dataBean
     */
    public void placeReplyOnTop(ReplyCommentBean dataBean){
        if (CheckUtil.isEmpty(dataBean)) {
            return;
        }
        // The same GET endpoint both pins and unpins; the response's placed_status tells which
        // happened.
        Request2.builder()
                .url("/api/v2/interaction/reply/place")
                .param("reply_id", String.valueOf(dataBean.getId()))
                .builder()
                .get()
                .execute(new SuccessCallback<CommentOperateGoUpBeanEntity>(){
                    @Override
                    public void success(CommentOperateGoUpBeanEntity result) {
                        handleResult(result);
                    }

                    public void handleResult(CommentOperateGoUpBeanEntity result) {
                        if(goUpListener!=null){
                            // dataBean is handed back alongside the new state so the listener can
                            // update that row. placed_status 1 means pinned, and any other value
                            // means unpinned.
                            goUpListener.getGoUpResult(result.getData(),dataBean);
                            if (result.getData().getPlaced_status() == 1) {
                                Toast.makeText(context, "置顶成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, "取消置顶成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * 加载更多回复
     */
    public void loadMoreReplies(String type,String story_id,int previous_last_reply_id,boolean refresh, StatusViewManager statusViewManager, LifecycleOwner owner){
        // Pages by cursor: the previous page's last reply id is sent with a fixed page size of
        // 100. The failure callback is empty, so the listener hears nothing on error.
        Request2.builder()
                .url("/api/v2/interaction/reply/newlist")
                .param("type", type)
                .param("article_id", story_id)
                .param("last_reply_id", previous_last_reply_id)
                .param("page_size", 100)
                .lifecycle(owner)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                })
                .builder()
                .get()
                .execute(new SuccessCallback<ReplyNewListEntity>(){
                    @Override
                    public void success(ReplyNewListEntity result) {
                        handleResult(result);
                    }

                    public void handleResult(ReplyNewListEntity result) {
                        if(moreReplyListener!=null){
                            ReplyNewListEntity.DataEntity data = result.getData();
                            // A null data object ends silently; a null reply list inside it is
                            // still passed on.
                            if (data == null) {
                                return;
                            }
                            moreReplyListener.getMoreReplyListResult(data.getReply_list(),refresh);
                        }
                    }
                });
    }

    public void loadReplyList(String type,String activity_id,String page_size,boolean isRefesh, SmartRefreshLayout refreshLayout,
                              StatusViewManager statusViewManager, LifecycleOwner owner){
        // This hits the same endpoint as loadCommentList, but activity_id is sent as index, the
        // request is bound to the lifecycle owner, and failures stop the refresh layout.
        Request2.builder()
                .url("/api/v2/client/reply/list")
                .param("type", type)
                .param("index", activity_id)
                .param("page_size", page_size)
                .lifecycle(owner)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        // isRefesh chooses which indicator to stop: the pull-to-refresh spinner or
                        // the load-more footer. The success path does not touch the layout here.
                        if(isRefesh){
                            refreshLayout.finishRefresh();
                        }else{
                            refreshLayout.finishLoadmore();
                        }
                    }
                })
                .builder()
                .get()
                .execute(new SuccessCallback<MyCommentListBeanEntity>(){
                    @Override
                    public void success(MyCommentListBeanEntity result) {
                        handleResult(result);
                    }

                    public void handleResult(MyCommentListBeanEntity result) {
                        // A missing data object means no callback; the reply list inside it is
                        // passed on unchecked.
                        if(replyListListener!=null&&!CheckUtil.isEmpty(result.getData())){
                            replyListListener.getRecOrSendCommentListReslt(result.getData().getReply_list(),isRefesh);
                        }
                    }
                });
    }
}
