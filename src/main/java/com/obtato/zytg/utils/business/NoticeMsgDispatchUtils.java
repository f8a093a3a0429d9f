/*
 * Turns a tapped inbox notification into navigation. dispatchMessage first checks a few message
 * kinds, then picks a screen by the bean's app code, and in some branches marks the message read
 * through InboxRequests. The private helpers each start one destination from bean fields;
 * toWebOrImageView chooses between an image viewer, a file browser for links ending in pdf, and a
 * web page. The analytics entrance source is set to the notification-bar label only for messages
 * that get past the three early checks.
 */
package com.obtato.zytg.utils.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obtato.zytg.event.StatusEvent;
import com.obtato.zytg.address.InboxRequests;
import com.obtato.zytg.presenter.content.ContentRequest;
import com.obtato.zytg.g.comment.CommentManager;
import com.obtato.zytg.model.bean.InboxMessageBean;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.common.ActivityStack;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.discovery.GroupChatNoticeDetailsActivity;
import com.obtato.zytg.view.activity.discovery.PrivateWorkChatActivity;
import com.obtato.zytg.view.activity.person.MyCommentsActivity;
import com.obtato.zytg.view.activity.person.MyCustomerActivity;
import com.obtato.zytg.view.activity.trainCamp.KLineTrainCampActivity;
import com.obtato.zytg.view.activity.web.FileBrowserActivity;
import com.obtato.zytg.view.activity.web.WebActvity;

import org.greenrobot.eventbus.EventBus;

public class NoticeMsgDispatchUtils {

    /**
     * 分发首页通知消息
     *
     * @param mActivity      Activity
     * @param inboxBean      实体类
     */
    public static void dispatchMessage(Activity mActivity, InboxMessageBean inboxBean, ContentRequest fastClickUtils,
                                       CommentManager commentManager, StatusViewManager mStatusViewManager, InboxRequests inboxRequests) {
        // inboxBean must not be null, because its getters run before any check. Each of these
        // first three cases returns early, so AnalyticsTracker.sourceEntrance is left unchanged
        // for them.
        if (!CheckUtil.isEmpty(inboxBean.getMsgKind()) && inboxBean.getMsgKind().equals("app_upgrade") && !CheckUtil.isEmpty(inboxBean.getLinkUrl())) {//app下载更新
            Tool.openWeb(mActivity, inboxBean.getLinkUrl());
            return;
        }
        // A customer_visit kind reaches MyCustomerActivity here only when it also has a link;
        // without a link it falls through, and with app code 20 it is caught again further down.
        if (!CheckUtil.isEmpty(inboxBean.getMsgKind()) && inboxBean.getMsgKind().equals("customer_visit") && !CheckUtil.isEmpty(inboxBean.getLinkUrl())) {//我的客户跳转
            mActivity.startActivity(new Intent(mActivity, MyCustomerActivity.class));
            return;
        }
        if (!CheckUtil.isEmpty(inboxBean.getCardType()) && inboxBean.getCardType() == 0
                && !CheckUtil.isEmpty(inboxBean.getVoteUrl())) {
            WebActvity.startWebActivity(mActivity,
                    inboxBean.getVoteUrl(), "", "");
            return;
        }

        AnalyticsTracker.sourceEntrance = "通知栏";
        if (inboxBean.getAppCode() == 10 || inboxBean.getAppCode() == 11) {
            toKF5(mActivity, inboxBean);
        } else if (inboxBean.getAppCode() == 30) {//投顾
            if (inboxBean.getIfJumpDetail() == 1) {//投顾通知
                toNoticeDetail(mActivity, inboxBean);
            } else {
                toTouGuChat(mActivity, inboxBean);
            }
        } else if (inboxBean.getAppCode() == 31) {//私密工作室
            //跳至工作室详情
            PrivateWorkChatActivity.startPrivateWorkChat(mActivity, inboxBean.getSenderUserId() + "", "", "", 31);
        } else if (inboxBean.getAppCode() == 63) {
            // Code 63 opens the chat by box code and passes -1 in the sender position, unlike code
            // 31, which passes the sender id as a string.
            PrivateWorkChatActivity.startPrivateWorkChat(mActivity, -1, inboxBean.getBoxCode(), inboxBean.getAppCode());
        } else if (inboxBean.getAppCode() == 62) {//跳转我的评论
            mActivity.startActivity(new Intent(mActivity, MyCommentsActivity.class));
        } else if (inboxBean.getAppCode() == 60) {
            // Code 60 opens nothing here; it posts a StatusEvent carrying the trace id and the
            // status view manager to the default EventBus, where a subscriber handles it.
            EventBus.getDefault().post(new StatusEvent(inboxBean.getTraceId(), mStatusViewManager));
        } else if (inboxBean.getAppCode() == 20) {
            // For appCode 20, msgKind may be null here.
            if ("customer_visit".equals(inboxBean.getMsgKind())) {//跳至我的客户
                JumpUtil.startMyCustomerActivity(mActivity);
                return;
            }

            // With neither a link nor an image there is nothing to open, so the message is only
            // marked read and a toast confirms it; otherwise the content is opened first and then
            // marked read.
            if (CheckUtil.isEmpty(inboxBean.getLinkUrl()) && CheckUtil.isEmpty(inboxBean.getImageUrl())) {
                inboxRequests.markInboxMessageRead(mActivity, inboxBean);
                ToastUtil.showToast("消息已读");
            } else {
                toWebOrImageView(mActivity, inboxBean);
                inboxRequests.markInboxMessageRead(mActivity, inboxBean);
            }
        } else if (inboxBean.getAppCode() == 101) {
            if (!CheckUtil.isEmpty(inboxBean.getUrl())) {
                WebActvity.startWebActivity(mActivity,
                        inboxBean.getUrl(), "", "");
            }
        } else if (inboxBean.getAppCode() == 104) {//跳转到训练营首页
            // If the training camp screen is already on the activity stack, the tap does nothing
            // rather than start another instance.
            if (ActivityStack.isActivityExist(KLineTrainCampActivity.class)) {
                return;
            }
            Intent mIntent = new Intent(mActivity, KLineTrainCampActivity.class);
            mActivity.startActivity(mIntent);
        } else if (CheckUtil.isEmpty(inboxBean.getMsgKind())) {
            // The message has no kind and matched none of the codes above, so JumpUtil picks the
            // page, and then the message is marked read.
            jumpPager(mActivity, inboxBean);
            inboxRequests.markInboxMessageRead(mActivity, inboxBean);
        } else {
            // A non-empty kind is passed with the trace id to ContentRequest.requestArticleDetail;
            // if the ContentRequest is null the tap does nothing and the message is not marked
            // read.
            if (fastClickUtils != null) {
                fastClickUtils.requestArticleDetail("", inboxBean.getMsgKind(), inboxBean.getTraceId(), null, mActivity);
            }
        }

    }

    //跳至KF5
    private static void toKF5(Activity mActivity, InboxMessageBean inboxBean) {
        if (inboxBean == null) {
            return;
        }

        PrivateWorkChatActivity.startPrivateWorkChat(mActivity, -1, null, inboxBean.getAppCode());

    }

    /**
     * 跳转对应页面
     *
     * @param inboxBean 通知
     */
    public static void jumpPager(Activity mActivity, InboxMessageBean inboxBean) {
        if (inboxBean == null) {
            return;
        }
        JumpUtil.startCorrespondingPager(mActivity, inboxBean);
    }


    /**
     * 跳转至投顾聊天
     *
     * @param ctx      Activity实例
     * @param inboxBean 参数bean
     */
    private static void toTouGuChat(Context ctx, InboxMessageBean inboxBean) {
        JumpUtil.pushStartTouGuNewChat(ctx, inboxBean.getInboxId(), inboxBean.getBoxCode(),
                inboxBean.getAppCode(), inboxBean.getTitle(), inboxBean.getTraceId());
    }


    /**
     * 跳转至投顾通知
     *
     * @param ctx      Activity实例
     * @param inboxBean 参数bean
     */
    private static void toNoticeDetail(Context ctx, InboxMessageBean inboxBean) {

        GroupChatNoticeDetailsActivity.startActivity(ctx, inboxBean.getInboxId(),
                inboxBean.getBoxCode(), inboxBean.getAppCode(), inboxBean.getBoxTitle(), inboxBean.getTraceId());
    }


    private static void toWebOrImageView(Activity mActivity, InboxMessageBean inboxBean) {
        // The image viewer is used only when the kind is exactly "image" and an image URL exists.
        // An image URL with any other kind falls through to the link check, and with no link
        // nothing opens.
        if (!CheckUtil.isEmpty(inboxBean.getImageUrl()) && "image".equals(inboxBean.getMsgKind())) {
            JumpUtil.startBigImage(mActivity, inboxBean.getImageUrl());
        } else if (!CheckUtil.isEmpty(inboxBean.getLinkUrl())) {
            // endsWith is a case-sensitive suffix test: "report.pdf" and "getpdf" both open
            // FileBrowserActivity, while "report.PDF" opens as a web page.
            if (inboxBean.getLinkUrl().endsWith("pdf")) {
                FileBrowserActivity.start(mActivity, inboxBean.getLinkUrl(), inboxBean.getTitle());
            } else {
                WebActvity.startWebActivity(mActivity,
                        inboxBean.getLinkUrl(), inboxBean.getTitle(), inboxBean.getSourceAgent());
            }
        }
    }

}
