/*
 * Marks a single inbox message or a whole inbox as read on the server, then copies the badge
 * counts from the reply into the stored login session. Both marking methods return early when
 * UserSession has no user, fill an InboxReadForm and hand it to postInboxRead. postInboxRead posts
 * the form as the request body. On success, updateBadges writes the badge fields into the
 * LoginSessionBean and saves it back through UserSession.
 */
package com.obtato.zytg.address;

import android.content.Context;

import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.bean.InboxBean;
import com.obtato.zytg.model.bean.InboxMessageBean;
import com.obtato.zytg.model.bean.InboxReadRespBean;
import com.obtato.zytg.model.bean.LoginSessionBean;
import com.obtato.zytg.model.entity.InboxReadRespEntity;
import com.obtato.zytg.model.form.InboxReadForm;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

public class InboxRequests {

    /**
     * 标记消息已读
     *
     * @param context
     * @param inboxMessageBean
     */
    public void markInboxMessageRead(Context context, InboxMessageBean inboxMessageBean) {
        if (UserSession.getUser() == null) {
            return;
        }
        InboxReadForm form = new InboxReadForm();
        // The inbox id plus the message id together mark the read position for a single message.
        form.setInboxId(inboxMessageBean.getInboxId());
        form.setLastMessageId(inboxMessageBean.getMsgId());
        postInboxRead(form);
    }


    /**
     * 标记inbox已读
     *
     * @param context
     * @param inbox
     */
    public void markInboxRead(Context context, InboxBean inbox) {
        if (UserSession.getUser() == null || inbox == null) {
            return;
        }
        InboxReadForm form = new InboxReadForm();
        // Each identifier is copied only when it is non-empty, so the form carries whichever of
        // inbox id, box code and trace id the InboxBean actually has.
        if (!CheckUtil.isEmpty(inbox.getInboxId())) {
            form.setInboxId(inbox.getInboxId());
        }
        if (!CheckUtil.isEmpty(inbox.getBoxCode())) {
            form.setBoxCode(inbox.getBoxCode());
        }
        if (!CheckUtil.isEmpty(inbox.getTraceId())) {
            form.setTraceId(inbox.getTraceId());
        }
        // Whole-inbox reads send a cursor of 0, whereas markInboxMessageRead sends a last message
        // id instead.
        form.setLastCursorId(0L);
        postInboxRead(form);
    }


    /**
     * Posts any prepared form. Neither a lifecycle owner nor a status manager is set on this
     * request.
     */
    public void postInboxRead(InboxReadForm form) {
        Request2.builder()
                .setUrl("/api/v2/uc/inbox/read")
                .setBody(form)
                .build()
                .post()
                .execute(new SuccessCallback<InboxReadRespEntity>() {
                    @Override
                    public void success(InboxReadRespEntity entity) {
                        handleReadResult(entity);
                    }

                    private void handleReadResult(InboxReadRespEntity entity) {
                        updateBadges(entity);
                    }
                });
    }

    private void updateBadges(InboxReadRespEntity entity) {
        // A null entity or null data means no badge changes.
        if (entity == null || entity.getData() == null) {
            return;
        }
        if (entity.getData() != null) {
            final InboxReadRespBean data = entity.getData();
            // Badges are written only while UserSession.isLogin() is true. The main and learn
            // badges are always overwritten. The discovery and home badges keep their stored
            // values when the reply's value is empty.
            if (UserSession.isLogin()) {
                LoginSessionBean session = UserSession.getLoginSession();
                session.setBadge(data.getBadge());
                if (!CheckUtil.isEmpty(data.getBadgeDiscovery())) {
                    session.setBadgeDiscovery(data.getBadgeDiscovery());
                }
                if (!CheckUtil.isEmpty(data.getBadgeHome())) {
                    session.setBadgeHome(data.getBadgeHome());
                }
                session.setBadgeLearn(data.getBadgeLearn());
                // Stores the modified session through UserSession so the new badge values persist.
                UserSession.saveLoginSession(session);
            }
        }

    }

}
