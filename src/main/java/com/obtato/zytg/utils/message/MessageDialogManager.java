/*
 * Queues inbox push messages and shows them one at a time as tip dialogs over the top activity.
 * handPushMessage appends to the queue, merging consecutive chat messages, and restarts a
 * repeating timer whose ticks call sendMessage every showMessageDialogTime ms. sendMessage takes
 * the queue head and routes it by app code to the chat, transaction or code-104 handler, and each
 * handler removes the message from the queue. messageDialogHashMap records open chat dialogs by
 * room code, and transaction and code-104 dialogs wait while it holds any entry. The two
 * timestamps hold back the next message for one interval after those dialogs appear, and
 * isCheckRemove blocks sending while checkMessageRemove runs.
 */
package com.obtato.zytg.utils.message;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.CountDownTimer;

import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.bean.InboxMessageBean;
import com.obtato.zytg.model.bean.MessageTipsBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.ActivityStack;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.activity.discovery.ChatDialogActivity;
import com.obtato.zytg.view.activity.discovery.PrivateWorkChatActivity;
import com.obtato.zytg.view.activity.discovery.TouGuNewChatActivity;
import com.obtato.zytg.view.dialog.TrainCampTipsDialog;
import com.obtato.zytg.view.dialog.TransactionTipsDialog;
import com.obtato.zytg.view.dialog.ChatMessageTipDialog;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 消息头部弹窗管理类
 */

public class MessageDialogManager {

    /**
     * Pending messages, oldest first. A copy-on-write list lets checkMessageRemove remove entries
     * while iterating, because its iterator reads a snapshot.
     */
    private CopyOnWriteArrayList<InboxMessageBean> inboxMessageBeans = new CopyOnWriteArrayList<>();

    /**
     * Latest chat tip dialog; showing a new one dismisses this one first, so at most one chat
     * dialog is kept here.
     */
    public ChatMessageTipDialog dialog;

    public TransactionTipsDialog transactionDialog;
    public TrainCampTipsDialog trainCampActionDialog;

    /**
     * Set when a transaction dialog is shown. sendMessage skips ticks until showMessageDialogTime
     * has passed: shown at 10000, a tick at 13000 gives 3000 < 5000 and is skipped.
     */
    public long currentShowTransMessageTime;

    public long currentShowTrainCampMessageTime;

    /**
     * Used as the tick interval, the per-room chat throttle and the gap after transaction and
     * code-104 dialogs. The timer reads it once, when the singleton is built.
     */
    public static int showMessageDialogTime = 5000;

    /**
     * Room code to the time and dialog of the chat tip shown for that room; an entry is removed
     * when its own dialog is dismissed.
     */
    private Hashtable<String, MessageTipsBean> messageDialogHashMap = new Hashtable<>();

    /**
     * True only while checkMessageRemove scans; sendMessage and the three handlers return at once
     * while it is set.
     */
    public boolean isCheckRemove = false;

    private MessageDialogManager() {
    }

    /**
     * Holder idiom: the instance is created on first getInstance call, and class initialisation
     * makes that thread-safe.
     */
    static class Holder {
        public static final MessageDialogManager INSTANCE = new MessageDialogManager();
    }

    /**
     * Runs on each timer tick. A transaction or code-104 head waits while any chat dialog is
     * recorded, and a head with any other code is left in place. Example: head code 101 with one
     * open chat entry means nothing is shown and the head is retried next tick.
     */
    public synchronized void sendMessage() {
        if (CheckUtil.isEmpty(inboxMessageBeans)
                || System.currentTimeMillis() - currentShowTransMessageTime < showMessageDialogTime
                || System.currentTimeMillis() - currentShowTrainCampMessageTime < showMessageDialogTime
                || isCheckRemove) {
            return;
        }
        InboxMessageBean inbox = inboxMessageBeans.get(0);
        if (isGroupChat(inbox.getAppCode()) || isPrivateChat(inbox.getAppCode())) {
            handChatMessage(inbox);
        } else if (isTransact(inbox.getAppCode()) && messageDialogHashMap.size() == 0) {
            handTransactMessage(inbox);
        } else if (inbox.getAppCode() == 104
                && messageDialogHashMap.size() == 0) {
            handTrainCampMessage(inbox);
        }
    }

    public static MessageDialogManager getInstance() {
        return MessageDialogManager.Holder.INSTANCE;
    }

    /**
     * 定时发送队列中的消息
     */
    private final CountDownTimer timer = new CountDownTimer(Long.MAX_VALUE, showMessageDialogTime) {
        // The total of Long.MAX_VALUE keeps the countdown from ever finishing in practice, so it
        // acts as a repeating tick.
        @Override
        public void onTick(long millisUntilFinished) {
            sendMessage();
        }

        @Override
        public void onFinish() {

        }
    };

    /**
     * Drops the message when tips are off, no user is logged in or the message is empty. If both
     * the tail and the new message are chat codes, the tail is replaced: [101, 30] plus 31 becomes
     * [101, 31], but [30] plus 101 becomes [30, 101].
     */
    public void handPushMessage(InboxMessageBean message) {
        if (!AppConfig.showMessageDialogTips() || !UserSession.isLogin() || CheckUtil.isEmpty(message)) {
            return;
        }

        boolean isSameType;
        if (CheckUtil.isEmpty(inboxMessageBeans)) {
            inboxMessageBeans.add(message);
        } else {
            InboxMessageBean messageBean = inboxMessageBeans.get(inboxMessageBeans.size() - 1);
            isSameType = isSameMessageType(messageBean, message);
            if (isSameType) {
                inboxMessageBeans.remove(messageBean);
                inboxMessageBeans.add(message);
            } else {
                inboxMessageBeans.add(message);
            }
        }
        // Restarting means the first tick, and so the first sendMessage, comes right away.
        startTimer();
    }

    /**
     * Removes every queued message whose box code equals boxCode. An exception inside the scan is
     * swallowed, and the finally block still clears the flag.
     */
    public synchronized void checkMessageRemove(String boxCode) {
        try {
            Iterator<InboxMessageBean> iterator = inboxMessageBeans.iterator();
            isCheckRemove = true;
            while (iterator.hasNext()) {
                InboxMessageBean next = iterator.next();
                if (next.getBoxCode().equals(boxCode)) {
                    inboxMessageBeans.remove(next);
                }
            }
        } catch (Exception e) {
        } finally {
            isCheckRemove = false;
        }
    }

    /**
     * True only when both messages have chat codes (30, 31, 10, 63 or 11); rooms are not compared,
     * so chats from different rooms also merge.
     */
    public boolean isSameMessageType(InboxMessageBean messageBean, InboxMessageBean inboxMessageBean) {
        return (isGroupChat(messageBean.getAppCode()) || isPrivateChat(messageBean.getAppCode()))
                && (isGroupChat(inboxMessageBean.getAppCode()) || isPrivateChat(inboxMessageBean.getAppCode()));
    }

    /**
     * Shows a chat tip unless the same room got one less than showMessageDialogTime ago and its
     * dialog is still recorded.
     */
    public synchronized void handChatMessage(InboxMessageBean messageBean) {
        try {
            if (CheckUtil.isEmpty(messageBean) || !UserSession.isLogin() || isCheckRemove) {
                return;
            }
            if (!CheckUtil.isEmpty(inboxMessageBeans)) {
                // Removed before the display checks, so a suppressed chat message is dropped, not
                // retried.
                inboxMessageBeans.remove(messageBean);
            }
            Activity topActivity = ActivityStack.getMessageManagerTopActivity();
            String roomCode = messageBean.getBoxCode();
            boolean needShowMessageDialog = isNeedShowMessageDialog(roomCode, topActivity, messageBean);
            if (!needShowMessageDialog || contextUnUsable(topActivity) || CheckUtil.isEmpty(UserSession.getUser())) {
                return;
            }
            MessageTipsBean messageTipsBean = messageDialogHashMap.get(roomCode);
            // Example: room A shown at t=0; another A message at t=3000 is skipped, while one at
            // t=6000 replaces the dialog.
            if (messageTipsBean == null || System.currentTimeMillis() - messageTipsBean.getTime() > showMessageDialogTime) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = new ChatMessageTipDialog(topActivity, R.style.MessageDialog);
                dialog.show();
                dialog.bindMessage(messageBean);
                MessageTipsBean tipsBean = new MessageTipsBean();
                tipsBean.setTime(System.currentTimeMillis());
                tipsBean.setMessageDialog(dialog);
                messageDialogHashMap.put(roomCode, tipsBean);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // The dismiss listener can run after a newer bean was stored for the same
                        // room; comparing by identity keeps that newer entry.
                        if (messageDialogHashMap != null && messageDialogHashMap.get(roomCode) == tipsBean) {
                            messageDialogHashMap.remove(roomCode);
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Removes the message only after the dialog is shown; on the early returns it stays at the
     * head and sendMessage retries it on the next tick.
     */
    public synchronized void handTransactMessage(InboxMessageBean messageBean) {
        try {
            Activity topActivity = ActivityStack.getMessageManagerTopActivity();
            if (CheckUtil.isEmpty(messageBean) || !UserSession.isLogin() || isCheckRemove) {
                return;
            }
            if (contextUnUsable(topActivity)
                    || topActivity instanceof ChatDialogActivity
                    || !AppConfig.showMessageDialogTips()
                    || isLandscapeMode()) {
                return;
            }
            // isInPictureInPictureMode exists only from API 24, hence the version guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && topActivity.isInPictureInPictureMode()) {
                return;
            }
            transactionDialog = new TransactionTipsDialog(topActivity, R.style.MessageDialog);
            transactionDialog.show();
            // Starts the pause that sendMessage applies before the next message.
            currentShowTransMessageTime = System.currentTimeMillis();
            transactionDialog.bindMessage(messageBean);
            if (!CheckUtil.isEmpty(inboxMessageBeans)) {
                inboxMessageBeans.remove(messageBean);
            }
            transactionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * Same flow as handTransactMessage, using its own dialog field and timestamp.
     */
    public synchronized void handTrainCampMessage(InboxMessageBean messageBean) {
        try {
            Activity topActivity = ActivityStack.getMessageManagerTopActivity();

            if (CheckUtil.isEmpty(messageBean) || !UserSession.isLogin() || isCheckRemove) {
                return;
            }
            if (contextUnUsable(topActivity)
                    || topActivity instanceof ChatDialogActivity
                    || !AppConfig.showMessageDialogTips()
                    || isLandscapeMode()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && topActivity.isInPictureInPictureMode()) {
                return;
            }
            trainCampActionDialog = new TrainCampTipsDialog(topActivity, R.style.MessageDialog);
            trainCampActionDialog.show();
            currentShowTrainCampMessageTime = System.currentTimeMillis();
            trainCampActionDialog.bindMessage(messageBean);
            if (!CheckUtil.isEmpty(inboxMessageBeans)) {
                inboxMessageBeans.remove(messageBean);
            }
            trainCampActionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * False for an empty room, no top activity, a ChatDialogActivity on top, tips turned off,
     * landscape, picture-in-picture, the user already in that room's chat screen, or a ROLE_TG
     * user receiving code 31.
     */
    public boolean isNeedShowMessageDialog(String roomCode, Activity topActivity, InboxMessageBean messageBean) {
        if (CheckUtil.isEmpty(roomCode)) {
            return false;
        }
        if (topActivity == null
                || topActivity instanceof ChatDialogActivity
                || !AppConfig.showMessageDialogTips()
                || isLandscapeMode()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && topActivity.isInPictureInPictureMode()) {
            return false;
        }
        if ((topActivity instanceof TouGuNewChatActivity && ((TouGuNewChatActivity) topActivity).getRoomCode().equals(roomCode))
                || (topActivity instanceof PrivateWorkChatActivity && ((PrivateWorkChatActivity) topActivity).getRoomCode().equals(roomCode))) {
            return false;
        }
        if (UserSession.getUser().getRoleCode().equals("ROLE_TG") && messageBean.getAppCode() == 31) {
            return false;
        }
        return true;
    }

    public void cleanMessageList() {
        if (!CheckUtil.isEmpty(inboxMessageBeans)) {
            inboxMessageBeans.clear();
        }
    }

    /**
     * Dismisses each recorded chat dialog and removes its entry, then closes the transaction
     * dialog if it is showing.
     */
    public void clearMessageDialog() {
        try {
            Iterator<Map.Entry<String, MessageTipsBean>> entryIterator = messageDialogHashMap.entrySet().iterator();
            while (entryIterator.hasNext()) {
                Map.Entry<String, MessageTipsBean> entry = entryIterator.next();
                String roomCode = entry.getKey();
                MessageTipsBean bean = entry.getValue();
                if (bean.getMessageDialog() != null && bean.getMessageDialog().isShowing()) {
                    bean.getMessageDialog().dismiss();
                }
                // Removing through the iterator avoids ConcurrentModificationException, and the
                // dismiss listeners later find no entry to remove.
                entryIterator.remove();
            }
            if (transactionDialog != null && transactionDialog.isShowing()) {
                transactionDialog.dismiss();
                transactionDialog = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * A missing top activity counts as landscape, so every caller suppresses the dialog.
     */
    public boolean isLandscapeMode() {
        Activity topActivity = ActivityStack.getMessageManagerTopActivity();
        if (topActivity == null) {
            return true;
        }
        return topActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean contextUnUsable(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * cancel then start restarts the countdown from the beginning, and the timer is final, so it
     * is always present.
     */
    public void startTimer() {
        if (timer != null) {
            timer.cancel();
            timer.start();
        }
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public static boolean isGroupChat(int code) {
        return code == 30;
    }

    public static boolean isPrivateChat(int code) {
        return code == 31
                || code == 10
                || code == 63
                || code == 11;
    }

    public static boolean isTransact(int code) {
        return code == 101;
    }
}
