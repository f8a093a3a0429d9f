/*
 * Caches chat-room messages per signed-in user in the local database and keeps their review
 * status, evaluation scores and emoji votes in step with server events. Rows are scoped by
 * getRoomOpenId, which joins the room code with the user's openId, and saved rows are keyed by
 * room code plus message id. Most writes and queries are queued on the shared IO executor, and
 * listeners are called on that worker thread. Methods that return a value, except update, run on
 * the calling thread. Vote events go through a locked read-modify-write that applies the event,
 * then reconciles the emoji list with the server's snapshot.
 */
package com.obtato.zytg.db.chatSocket;

import android.util.Log;

import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.db.ZyDatabase;
import com.obtato.zytg.model.bean.CheckMessageBean;
import com.obtato.zytg.model.bean.EvaluateMessageSend;
import com.obtato.zytg.model.bean.VoteMessageResponse;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.utils.executor.ZyExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageDbManager {


    public interface OnMessageDbListener {
        void onMessageQuery(MessageBean oldmsg, MessageBean newmsg);
    }

    /**
     * Receives, on the IO thread, either the room's cached newest messages or the incoming login
     * list as given.
     */
    public interface OnLoginMessageListener {
        void OnLoginMessageList(List<MessageBean> list);
    }

    public interface OnNewMessageListListener {
        void onNewMessageList(List<MessageBean> list);
    }

    public interface OnHistoryMessageListener {
        void onHistoryQuery(List<MessageBean> list);
    }

    /**
     * Numeric id of the current chat user, where -1 means not set. upDateDbMessageVote and
     * checkVoteData do nothing while it is -1, so it must be assigned before votes arrive.
     * checkVoteData looks for it in Integer sender lists; the int is autoboxed, so contains
     * compares by value.
     */
    public static int chatUserId = -1;

    /**
     * Serializes the vote read-modify-write in upDateDbMessageVote, so two queued vote events for
     * one message can't both read the same old row and overwrite each other's change.
     */
    private static final Object VOTE_LOCK = new Object();

    /**
     * 将登录消息缓存到数据库
     *
     * @param list      登录数据
     * @param roomCode  聊天室id
     * @param listener  返回消息列表的监听
     */
    public static void saveLoginDb(List<MessageBean> list, String roomCode, OnLoginMessageListener listener) {
        // The whole save and the listener call run on the IO thread. An empty login list stores
        // nothing, and the listener gets what is already cached for the room instead.
        ZyExecutor.getIOExecutor().execute(() -> {
            if (CheckUtil.isEmpty(list)) {
                if (listener != null) {
                    listener.OnLoginMessageList(ZyDatabase.get().getMessageDao().queryNewMessage(getRoomOpenId(roomCode)));
                }
                return;
            }
            List<MessageBean> messageBeans = new ArrayList<>();
            long timeMillis = System.currentTimeMillis();
            for (MessageBean messageBean : list) {
                // Key example: room code "R1" and id 42 give "R142". roomOpenId adds the user's
                // openId so rows are read back per user. Every row of one batch shares the same
                // saveTime.
                messageBean.setPrimaryKey(messageBean.getRoomCode() + messageBean.getId());
                messageBean.setRoomOpenId(getRoomOpenId(messageBean.getRoomCode()));
                messageBean.setSaveTime(timeMillis);
                messageBeans.add(messageBean);
            }
            MessageBean[] array = messageBeans.toArray(new MessageBean[messageBeans.size()]);
            long[] insert = ZyDatabase.get().getMessageDao().insert(array);
            if (listener != null) {
                // An empty result or a first rowId of -1 is taken as the batch not being written,
                // so the listener gets the incoming list as given. Otherwise it gets the newest
                // messages reread from the table.
                if (CheckUtil.isEmpty(insert) || insert[0] == -1) {
                    listener.OnLoginMessageList(list);
                } else {
                    listener.OnLoginMessageList(ZyDatabase.get().getMessageDao().queryNewMessage(getRoomOpenId(roomCode)));
                }
            }
        });
    }

    //删除数据
    public static int deleteAll() {
        // Runs on the calling thread, unlike the savers, and returns whatever the DAO's deleteAll
        // reports.
        return ZyDatabase.get().getMessageDao().deleteAll();
    }

    /**
     * 缓存数据到db
     *
     * @param list 消息数据
     */
    public static void saveHistoryDb(List<MessageBean> list) {
        // The empty check runs on the caller's thread, so a null or empty list schedules nothing.
        // There is no completion callback in either case.
        if (CheckUtil.isEmpty(list)) {
            return;
        }
        ZyExecutor.getIOExecutor().execute(() -> {
            List<MessageBean> data = new ArrayList<>();
            long timeMillis = System.currentTimeMillis();
            for (MessageBean messageBean : list) {
                // Same key and owner stamping as saveLoginDb; the insert gives no completion
                // signal.
                messageBean.setPrimaryKey(messageBean.getRoomCode() + messageBean.getId());
                messageBean.setRoomOpenId(getRoomOpenId(messageBean.getRoomCode()));
                messageBean.setSaveTime(timeMillis);
                data.add(messageBean);
            }
            MessageBean[] array = data.toArray(new MessageBean[data.size()]);
            ZyDatabase.get().getMessageDao().insert(array);
        });
    }

    /**
     * 缓存单条数据
     */
    public static void saveDb(MessageBean messageBean) {
        if (CheckUtil.isEmpty(messageBean)) {
            return;
        }
        ZyExecutor.getIOExecutor().execute(() -> {
            // Unlike the list savers, saveTime is left as the bean already has it.
            messageBean.setPrimaryKey(messageBean.getRoomCode() + messageBean.getId());
            messageBean.setRoomOpenId(getRoomOpenId(messageBean.getRoomCode()));
            ZyDatabase.get().getMessageDao().insert(messageBean);
        });
    }

    /**
     * 获取db最新消息
     *
     * @param roomCode 房间号
     * @param listener 监听
     */
    public static void getNewMessageList(String roomCode, OnNewMessageListListener listener) {
        // An empty room code is answered at once with null on the caller's thread. Otherwise the
        // listener is called later on the IO thread, so callers must handle both threads and a
        // null list.
        if (CheckUtil.isEmpty(roomCode)) {
            if (listener != null) {
                listener.onNewMessageList(null);
            }
            return;
        }
        ZyExecutor.getIOExecutor().execute(() -> {
            List<MessageBean> msgList = ZyDatabase.get().getMessageDao().queryNewMessage(getRoomOpenId(roomCode));
            if (listener != null) {
                listener.onNewMessageList(msgList);
            }
        });
    }

    /**
     * @param roomCode 查询条件
     * @param limit    查询数量
     * @param messageId 消息id
     * @param listener 返回的监听
     */
    public static void getHistoryMessage(String roomCode, int limit, long messageId, OnHistoryMessageListener listener) {
        // An empty room code returns without ever calling the listener, so a caller waiting for
        // onHistoryQuery gets nothing.
        if (CheckUtil.isEmpty(roomCode)) {
            return;
        }
        ZyExecutor.getIOExecutor().execute(() -> {
            // limit and messageId go to the DAO unchanged; which rows they select is decided by
            // its query.
            List<MessageBean> historyList = ZyDatabase.get().getMessageDao().queryHistoryMessage(getRoomOpenId(roomCode), limit, messageId);
            if (listener != null) {
                listener.onHistoryQuery(historyList);
            }
        });
    }

    /**
     * 获取登录后本地最新消息
     */
    public static MessageBean getLoginMessage(String msgOpenId) {
        if (CheckUtil.isEmpty(msgOpenId)) {
            return null;
        }
        // The argument goes through getRoomOpenId like a room code, and the query runs on the
        // calling thread.
        return ZyDatabase.get().getMessageDao().getLoginMessage(getRoomOpenId(msgOpenId), false);
    }


    /**
     * 获取状态为审核中的消息
     **/
    public static MessageBean getPendReviewMessage(String msgOpenId) {
        if (CheckUtil.isEmpty(msgOpenId)) {
            return null;
        }
        // Synchronous lookup on the calling thread; status value 1 is passed to the DAO.
        return ZyDatabase.get().getMessageDao().getPendReviewMessage(getRoomOpenId(msgOpenId), 1);
    }

    public static MessageBean queryByMessageId(String roomCode, int id) {
        // Synchronous. The queued status, emoji and vote tasks below also use it to find the
        // cached row.
        return ZyDatabase.get().getMessageDao().queryByMessageId(getRoomOpenId(roomCode), id);
    }

    public static void updateMessageVersion( String roomCode, int Id, int messageVersion) {
        // Queued on the IO executor; no result or completion is reported.
        ZyExecutor.getIOExecutor().execute(() -> ZyDatabase.get().getMessageDao().updateMessageVersion(getRoomOpenId(roomCode), Id, messageVersion));
    }


    /**
     * The returned 0 is fixed and says nothing about the write, which runs later on the IO
     * executor. A missing primaryKey or roomOpenId is filled by the savers' rule, so rows read
     * back from the database keep their own values.
     */
    public static int update(MessageBean messageBean) {
        ZyExecutor.getIOExecutor().execute(() -> {
            if (CheckUtil.isEmpty(messageBean.getPrimaryKey())) {
                messageBean.setPrimaryKey(messageBean.getRoomCode() + messageBean.getId());
            }
            if (CheckUtil.isEmpty(messageBean.getRoomOpenId())) {
                messageBean.setRoomOpenId(getRoomOpenId(messageBean.getRoomCode()));
            }
            ZyDatabase.get().getMessageDao().update(messageBean);
        });
        return 0;
    }


    public static void updateEvaluateMessage(EvaluateMessageSend evaluateBean) {
        if (evaluateBean == null) {
            return;
        }
        ZyExecutor.getIOExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Matches the evaluation row by room and traceId. If no row or no evaluation
                // object is found, the event is dropped.
                MessageBean evaluateMessage = ZyDatabase.get().getMessageDao().getEvaluateMessage(getRoomOpenId(evaluateBean.getData().getRoomCode()), evaluateBean.getData().getTraceId());
                if (evaluateMessage == null) {
                    return;
                }
                if (evaluateMessage.getEvaluateVO() == null) {
                    return;
                }
                evaluateMessage.getEvaluateVO().setScore(evaluateBean.getData().getScore());
                evaluateMessage.getEvaluateVO().setStatus(1);
                // update queues a second IO task, so the new score and status 1 reach the table
                // only after this task ends.
                update(evaluateMessage);
            }
        });
    }

    public static int delete(String roomCode, int mId) {
        // Synchronous on the calling thread; roomCode goes to the DAO unchanged and the DAO's
        // count is returned.
        return ZyDatabase.get().getMessageDao().deleteMessage(roomCode, mId);
    }

    public static int deleteByKey(MessageBean messageBean) {
        // Synchronous; also called from inside the queued review-status task on the IO thread.
        return ZyDatabase.get().getMessageDao().delete(messageBean);
    }

    public static int deleteMsgList(List<Integer> refuseList,String roomCode){
        // The parameter order is the reverse of the DAO call: the id list comes first here and
        // roomCode second.
        return ZyDatabase.get().getMessageDao().deleteMsgList(roomCode,refuseList);
    };
    /**
     * 根据审核状态更新
     *
     * @param messageBean 审核返回
     */
    public static void updateMessageStatus(CheckMessageBean messageBean) {
        if (messageBean == null) {
            return;
        }
        ZyExecutor.getIOExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // A review result for a message not cached for this user is ignored.
                MessageBean oldMessage = ZyDatabase.get().getMessageDao().queryByMessageId(getRoomOpenId(messageBean.getRoomCode()), messageBean.getId());
                if (oldMessage == null) {
                    return;
                }
                if (messageBean.getCheckStatus() == 4) {
                    //审核拒绝，删除数据
                    deleteByKey(oldMessage);
                } else {
                    // Any other status is copied onto the cached row and written through update,
                    // which queues another IO task.
                    oldMessage.setCheckStatus(messageBean.getCheckStatus());
                    update(oldMessage);
                }
            }
        });
    }

    /**
     *  更新消息的拒绝通过审核状态
     * */
    public static void updateMessageStatus(List<Integer> refuseList,List<Integer> passList,String roomCode) {
        // The task is skipped only when both lists are empty; either list alone is enough to
        // schedule it.
        if (CheckUtil.isEmpty(refuseList)&&CheckUtil.isEmpty(passList)) {
            return;
        }
        ZyExecutor.getIOExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if(!CheckUtil.isEmpty(refuseList)){
                    // Rejected ids are deleted in one DAO call before any passed id is processed.
                    ZyDatabase.get().getMessageDao().deleteMsgList(roomCode,refuseList);
                }
                if(!CheckUtil.isEmpty(passList)){
                    for (int id:passList){
                        // Passed ids are looked up one at a time, and ids not cached are skipped.
                        // Each found row gets checkStatus 2 and its own queued update.
                        MessageBean oldMessage = ZyDatabase.get().getMessageDao().queryByMessageId(getRoomOpenId(roomCode), id);
                        if (oldMessage == null) {
                            continue;
                        }
                        oldMessage.setCheckStatus(2);
                        update(oldMessage);
                    }
                }
            }
        });
    }

    public static void deleteMessageFormRooId( String roomCode) {
        if (CheckUtil.isEmpty(roomCode)) {
            return;
        }
        // Removes the rows stored under this user's key for the room, on the IO executor with no
        // completion signal.
        ZyExecutor.getIOExecutor().execute(() -> ZyDatabase.get().getMessageDao().deleteMessageFormRooId(getRoomOpenId(roomCode)));
    }

    //更新私信表情
    public static void updateEmojiListVOList(String roomCode, int messageId, List<MessageBean.EmojiListVO> emojiListVOList) {
        ZyExecutor.getIOExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The cached list is replaced wholesale by the given one, null included; a message
                // not in the cache is ignored.
                MessageBean messageBean = ZyDatabase.get().getMessageDao().queryByMessageId(getRoomOpenId(roomCode), messageId);
                if (CheckUtil.isEmpty(messageBean)) {
                    return;
                }
                messageBean.setEmojiListVOList(emojiListVOList);
                update(messageBean);
            }
        });
    }

    //更新消息表情投票
    public static void upDateDbMessageVote(VoteMessageResponse.VoteBean voteBean, boolean isPush) {
        // The lock is held for the whole task, from the read to the final DAO write, so vote
        // events are applied strictly one after another. Nothing is cached while no user is signed
        // in or chatUserId is still -1.
        ZyExecutor.getIOExecutor().execute(() -> { synchronized (VOTE_LOCK) {
            if (CheckUtil.isEmpty(UserSession.getUser()) || chatUserId == -1) {
                return;
            }
            // A vote for a message not cached for this user is dropped.
            MessageBean messageBean = ZyDatabase.get().getMessageDao().queryByMessageId(getRoomOpenId(voteBean.getRoomCode()), voteBean.getMessageId());
            if (CheckUtil.isEmpty(messageBean)) {
                return;
            }
            //重新赋值，更新数据
            boolean isVoted = false;
            // isVoted becomes true only if, after this event's changes, the entry at index 0 is
            // flagged voted, meaning the user's own emoji heads the list. Later inserts of other
            // users' emojis then go to index 1 instead of 0.
            if (voteBean.isVoted()) {
                //1.更新缓存列表数据
                boolean isValidEmoji = true;
                if (!CheckUtil.isEmpty(messageBean.getEmojiListVOList())) {
                    // index marks the old emoji whose count fell to 0 and must be removed.
                    // emojiIndex marks the chosen emoji when this user is the sender. Both stay -1
                    // when not found.
                    int index = -1;
                    int emojiIndex = -1;
                    for (int i = 0; i < messageBean.getEmojiListVOList().size(); i++) {
                        MessageBean.EmojiListVO emojiListVO = messageBean.getEmojiListVOList().get(i);
                        if (!CheckUtil.isEmpty(voteBean.getCurrEmoji()) && !CheckUtil.isEmpty(voteBean.getCurrEmoji().getEmojiName())) {
                            // A match means the chosen emoji already exists, so no new entry is
                            // added later. Its count changes only when the event carries one.
                            if (emojiListVO.getEmojiName().equals(voteBean.getCurrEmoji().getEmojiName())) {
                                //更新总数
                                isValidEmoji = false;
                                if (!CheckUtil.isEmpty(voteBean.getCurrEmoji().getTotalUp())) {
                                    emojiListVO.setTotalUp(voteBean.getCurrEmoji().getTotalUp());
                                }
                                //当前自己投票
                                if (UserSession.getUser().getOpenId().equals(voteBean.getSender().getOpenId())) {
                                    emojiListVO.setVoted(true);
                                    messageBean.setVoted(true);
                                    emojiIndex = i;
                                }
                            }
                        }
                        //之前投过的票
                        if (!CheckUtil.isEmpty(voteBean.getOldEmoji()) && !CheckUtil.isEmpty(voteBean.getOldEmoji().getEmojiName())) {
                            // This is the emoji the sender moved away from. Their own flag is
                            // cleared, and once its count is 0 it is marked for removal after the
                            // loop.
                            if (emojiListVO.getEmojiName().equals(voteBean.getOldEmoji().getEmojiName())) {
                                //当前自己投票
                                if (UserSession.getUser().getOpenId().equals(voteBean.getSender().getOpenId())) {
                                    emojiListVO.setVoted(false);
                                }
                                //更新总数
                                if (!CheckUtil.isEmpty(voteBean.getOldEmoji().getTotalUp())) {
                                    emojiListVO.setTotalUp(voteBean.getOldEmoji().getTotalUp());
                                }
                                if (emojiListVO.getTotalUp() == 0) {
                                    index = i;
                                }
                            }
                        }

                        // Checked after both updates, so a head entry that was just unflagged no
                        // longer counts.
                        if (emojiListVO.getVoted() && i == 0) {
                            isVoted = true;
                        }
                    }
                    //处理需要移除
                    if (index != -1) {
                        // Removal waits until after the loop so the indices recorded during the
                        // scan stay valid up to here.
                        if (!CheckUtil.isEmpty(messageBean.getEmojiListVOList())) {
                            messageBean.getEmojiListVOList().remove(index);
                        }
                    }
                    //将自己投票的置顶
                    if (messageBean.isVoted()) {
                        // Removing an earlier entry shifts the voted one left: with index 1 and
                        // emojiIndex 3, the voted emoji now sits at 2. messageBean.isVoted() can
                        // be true from earlier state while emojiIndex is -1, and then nothing
                        // moves.
                        if (index != -1) {
                            if (emojiIndex > index) {
                                emojiIndex--;
                            }
                        }
                        // The bounds check keeps the move to the front from running when no entry
                        // matched or the list shrank.
                        if (!CheckUtil.isEmpty(messageBean.getEmojiListVOList()) && emojiIndex != -1 && emojiIndex < messageBean.getEmojiListVOList().size()) {
                            MessageBean.EmojiListVO listVO = messageBean.getEmojiListVOList().get(emojiIndex);
                            messageBean.getEmojiListVOList().remove(listVO);
                            messageBean.getEmojiListVOList().add(0, listVO);
                        }
                    }
                }
                //当前投了新的
                if (isValidEmoji) {
                    // isValidEmoji is still true when the list was null or empty or no entry
                    // matched the chosen emoji, so a new entry is built with the event's count.
                    if (voteBean.isVoted() && !CheckUtil.isEmpty(voteBean.getCurrEmoji()) && !CheckUtil.isEmpty(voteBean.getCurrEmoji().getEmojiName())) {
                        MessageBean.EmojiListVO emojiListVO = new MessageBean.EmojiListVO();
                        emojiListVO.setEmojiName(voteBean.getCurrEmoji().getEmojiName());
                        if (!CheckUtil.isEmpty(voteBean.getCurrEmoji().getTotalUp())) {
                            emojiListVO.setTotalUp(voteBean.getCurrEmoji().getTotalUp());
                        }
                        emojiListVO.setVoted(UserSession.getUser().getOpenId().equals(voteBean.getSender().getOpenId()));
                        if (UserSession.getUser().getOpenId().equals(voteBean.getSender().getOpenId())) {
                            messageBean.setVoted(true);
                        }
                        //自己投的票加到前面，其他人的票，如果列表已经有自己投的，加到自己的下面，如果没有仍然放到最上面
                        if (UserSession.getUser().getOpenId().equals("" + voteBean.getSender().getOpenId())) {
                            if (messageBean.getEmojiListVOList() == null) {
                                List<MessageBean.EmojiListVO> list = new ArrayList<>();
                                list.add(0, emojiListVO);
                                messageBean.setEmojiListVOList(list);
                            } else {
                                messageBean.getEmojiListVOList().add(0, emojiListVO);
                            }
                        } else {
                            if (messageBean.getEmojiListVOList() == null) {
                                List<MessageBean.EmojiListVO> list = new ArrayList<>();
                                // isVoted is always false when the list started null, because the
                                // scan that sets it was skipped, so a fresh list takes the entry
                                // at index 0.
                                list.add(isVoted ? 1 : 0, emojiListVO);
                                messageBean.setEmojiListVOList(list);
                            } else {
                                messageBean.getEmojiListVOList().add(isVoted ? 1 : 0, emojiListVO);
                            }
                        }
                    }
                }
            } else {
                // Unvote: only the first entry named like the old emoji is changed. The sender's
                // own flags are cleared, its count is updated, and it is removed once the count is
                // 0.
                if (messageBean.getEmojiListVOList() != null) {
                    int adapterPosition = -1;
                    for (int i = 0; i < messageBean.getEmojiListVOList().size(); i++) {
                        MessageBean.EmojiListVO emojiListVO = messageBean.getEmojiListVOList().get(i);
                        if (!CheckUtil.isEmpty(voteBean.getOldEmoji()) && !CheckUtil.isEmpty(voteBean.getOldEmoji().getEmojiName())) {
                            if (voteBean.getOldEmoji().getEmojiName().equals(emojiListVO.getEmojiName())) {
                                //当前自己投票
                                if (UserSession.getUser().getOpenId().equals(voteBean.getSender().getOpenId())) {
                                    emojiListVO.setVoted(false);
                                    messageBean.setVoted(false);
                                }
                                //更新总数
                                if (!CheckUtil.isEmpty(voteBean.getOldEmoji().getTotalUp())) {
                                    emojiListVO.setTotalUp(voteBean.getOldEmoji().getTotalUp());
                                }
                                if (emojiListVO.getTotalUp() == 0) {
                                    adapterPosition = i;
                                }
                                break;
                            }
                        }
                    }
                    if (adapterPosition != -1) {
                        //找到相同的删除
                        messageBean.getEmojiListVOList().remove(adapterPosition);
                    }
                }
            }
            // The reconciler then rewrites the list from the server snapshot in voteBean: the
            // isPush path uses a count per emoji, the other a sender id list per emoji. Either
            // returns early, keeping the event's changes, when the local list or its snapshot
            // fields are empty.
            if (isPush) {
                pushCheckVoteData(messageBean, voteBean, isVoted);
            } else {
                checkVoteData(messageBean, voteBean, isVoted);
            }
            // The row is written here, before the next vote change reads it.
            ZyDatabase.get().getMessageDao().update(messageBean);
            Log.d("测试批量", "MessageDbManager update:" + messageBean.getId());
        } });
    }


    //根据投票数据刷新表情：删除后台没有返回的本地表情，更新或添加后台返回的表情，自己投票的表情置顶
    private static void checkVoteData(MessageBean sendMessage, VoteMessageResponse.VoteBean bean, boolean isVoted) {
        // Each guard returns before any change. With no local emojis, no user, no snapshot names,
        // no sender map or chatUserId of -1, the list stays as the event left it.
        if (CheckUtil.isEmpty(sendMessage)) {
            return;
        }
        if (CheckUtil.isEmpty(sendMessage.getEmojiListVOList())) {
            return;
        }
        if (CheckUtil.isEmpty(UserSession.getUser())) {
            return;
        }
        if (CheckUtil.isEmpty(bean) || CheckUtil.isEmpty(bean.getOtherEmojiName())) {
            return;
        }
        if (CheckUtil.isEmpty(bean.getOtherEmojiUserMap()) || chatUserId == -1) {
            return;
        }


        List<String> localName = bean.getOtherEmojiName();
        Map<String, List<Integer>> emojiUserMap = bean.getOtherEmojiUserMap();
        if (CheckUtil.isEmpty(emojiUserMap) || CheckUtil.isEmpty(localName)) {
            return;
        }
        //检查没有需要删除的
        for (int i = sendMessage.getEmojiListVOList().size() - 1; i >= 0; i--) {
            // Walking from the end lets entries be removed without skipping the next one. Each
            // removal clears the message flag, and removing the head clears isVoted because the
            // user's emoji may be gone; the final setVoted decides the flag.
            MessageBean.EmojiListVO emojiListVO = sendMessage.getEmojiListVOList().get(i);
            //本地没有返回的列表中
            if (!localName.contains(emojiListVO.getEmojiName())) {
                sendMessage.setVoted(false);
                if (isVoted && i == 0) {
                    isVoted = false;
                }
                sendMessage.getEmojiListVOList().remove(i);
            }
        }
        //检查更新和增加的
        for (int i = localName.size() - 1;  i >= 0; i--) {
            // Server names are visited last to first, and new ones go in at the front, so they end
            // in server order. With names [A, B], neither cached nor voted, B goes to index 0 and
            // then A goes before it: [A, B]. Names with no senders are skipped, and their cached
            // entries are left unchanged.
            String emojiName = localName.get(i);
            List<Integer> sendersList = emojiUserMap.get(emojiName);
            if (CheckUtil.isEmpty(sendersList)) {
                continue;
            }
            boolean isExist = false;
            for (int index = 0; index < sendMessage.getEmojiListVOList().size(); index++) {
                MessageBean.EmojiListVO emojiListVO = sendMessage.getEmojiListVOList().get(index);
                if (emojiName.equals(emojiListVO.getEmojiName())) {
                    //本地表情在返回的列表中，刷新数据
                    isExist = true;
                    //是否自己投的票
                    boolean selfVote = sendersList.contains(chatUserId);
                    // The count becomes the number of sender ids, and the user's flag is whether
                    // chatUserId is among them. An entry the user voted for moves to the front.
                    emojiListVO.setTotalUp(sendersList.size());
                    //本地变成了自己投票，置顶
                    emojiListVO.setVoted(selfVote);
                    if (selfVote) {
                        sendMessage.getEmojiListVOList().remove(emojiListVO);
                        sendMessage.getEmojiListVOList().add(0, emojiListVO);
                        isVoted = true;
                    }
                    break;
                }
            }
            //本地不存在这个表情，添加
            if (!isExist) {
                // When isVoted, a new emoji goes unflagged under the user's head entry at index 1.
                // Otherwise it goes to the front and may itself become the user's vote.
                MessageBean.EmojiListVO addEmoji = new MessageBean.EmojiListVO();
                addEmoji.setTotalUp(sendersList.size());
                addEmoji.setEmojiName(emojiName);
                if (isVoted) {
                    addEmoji.setVoted(false);
                    sendMessage.getEmojiListVOList().add(1, addEmoji);
                } else {
                    boolean selfVote = sendersList.contains(chatUserId);
                    if (selfVote) {
                        isVoted = true;
                    }
                    addEmoji.setVoted(selfVote);
                    sendMessage.getEmojiListVOList().add(0, addEmoji);
                }
            }
        }

        // The message-level flag ends as isVoted after both passes, replacing any value set during
        // removal.
        sendMessage.setVoted(isVoted);
    }

    //批量投票的数据刷新
    private static void pushCheckVoteData(MessageBean sendMessage, VoteMessageResponse.VoteBean bean, boolean isVoted) {
        // Same two passes as checkVoteData, but the snapshot holds only a count per emoji.
        // Existing voted flags are kept rather than computed, and chatUserId is not needed.
        if (CheckUtil.isEmpty(sendMessage)) {
            return;
        }
        if (CheckUtil.isEmpty(sendMessage.getEmojiListVOList())) {
            return;
        }
        if (CheckUtil.isEmpty(UserSession.getUser())) {
            return;
        }
        if (CheckUtil.isEmpty(bean) || CheckUtil.isEmpty(bean.getOtherEmojiName())) {
            return;
        }
        List<String> localName = bean.getOtherEmojiName();
        Map<String, Integer> emojiCountMap = bean.getOtherEmojiMap();
        if (CheckUtil.isEmpty(emojiCountMap) || CheckUtil.isEmpty(localName)) {
            return;
        }
        //检查没有需要删除的
        for (int i = sendMessage.getEmojiListVOList().size() - 1; i >= 0; i--) {
            MessageBean.EmojiListVO emojiListVO = sendMessage.getEmojiListVOList().get(i);
            //本地没有返回的列表中
            if (!localName.contains(emojiListVO.getEmojiName())) {
                sendMessage.setVoted(false);
                if (isVoted && i == 0) {
                    isVoted = false;
                }
                sendMessage.getEmojiListVOList().remove(i);
            }
        }
        //检查更新和增加的
        for (int i = localName.size() - 1;  i >= 0; i--) {
            String emojiName = localName.get(i);
            Integer voteCount = emojiCountMap.get(emojiName);
            if (CheckUtil.isEmpty(voteCount)) {
                continue;
            }
            boolean isExist = false;
            for (int index = 0; index < sendMessage.getEmojiListVOList().size(); index++) {
                MessageBean.EmojiListVO emojiListVO = sendMessage.getEmojiListVOList().get(index);
                if (emojiName.equals(emojiListVO.getEmojiName())) {
                    //更新投票数量
                    boolean hasSelfEmoji = emojiListVO.getVoted();
                    // An existing entry the user already voted for marks the message voted; its
                    // count is replaced from the map.
                    if (hasSelfEmoji) {
                        isVoted = hasSelfEmoji;
                    }
                    emojiListVO.setTotalUp(voteCount);
                    isExist = true;
                    break;
                }
            }
            //本地不存在这个表情，添加
            if (!isExist) {
                MessageBean.EmojiListVO addEmoji = new MessageBean.EmojiListVO();
                addEmoji.setTotalUp(voteCount);
                addEmoji.setEmojiName(emojiName);
                // New emojis are always unflagged. With isVoted they go to index 1 below the
                // user's entry, otherwise to the front.
                if (isVoted) {
                    addEmoji.setVoted(false);
                    sendMessage.getEmojiListVOList().add(1, addEmoji);
                } else {
                    sendMessage.getEmojiListVOList().add(0, addEmoji);
                }
            }
        }
        sendMessage.setVoted(isVoted);
    }

    /**
     * Example: room "R1" and openId "u9" give "R1u9". With no signed-in user the room code alone
     * is returned, so rows written signed out are keyed apart from any user's rows.
     */
    private static String getRoomOpenId(String roomCode) {
        if (CheckUtil.isEmpty(UserSession.getUser())) {
            return roomCode;
        }
        return (roomCode + UserSession.getUser().getOpenId());
    }
}
