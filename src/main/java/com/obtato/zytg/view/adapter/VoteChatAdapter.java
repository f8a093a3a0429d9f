/*
 * Renders a group chat's messages in a RecyclerView and keeps each message's emoji reactions in
 * step with vote events. getItemViewType picks a layout from the message kind, card type, media
 * count and sender side; onCreateViewHolder inflates it, and onBindViewHolder dispatches to a bind
 * method per holder class. updateVote merges one vote into the matching message, then
 * applyOtherEmojiCounts or applyOtherEmojiUsers reconcile it with the server's list, and payload 1
 * repaints only the reaction row. The shared tagClicked flag, set by tap handlers before they call
 * the listener, decides whether the user's voted emoji moves to the front.
 */
package com.obtato.zytg.view.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.callback.ActionCallback;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.db.chatSocket.Btn;
import com.obtato.zytg.db.chatSocket.CardInfo;
import com.obtato.zytg.db.chatSocket.ChooseInfo;
import com.obtato.zytg.db.chatSocket.MessageBean;
import com.obtato.zytg.db.chatSocket.MessageDbManager;
import com.obtato.zytg.dz.util.StringUtils;
import com.obtato.zytg.model.bean.MediaBean;
import com.obtato.zytg.model.bean.VoteMessageResponse;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.tracking.ContentOperateTracker;
import com.obtato.zytg.utils.LinkMovementClickMethod;
import com.obtato.zytg.utils.common.ACache;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.EmojiUtils;
import com.obtato.zytg.utils.common.GlideUtils;
import com.obtato.zytg.utils.common.TimeUtils;
import com.obtato.zytg.utils.common.ValueUtil;
import com.obtato.zytg.utils.gesture.DoubleClickUtil;
import com.obtato.zytg.view.dialog.EmojiPopup;
import com.obtato.zytg.view.widget.SquareMyRelativeLayout;
import com.obtato.zytg.view.widget.flow.ZFlowLayout;
import com.zy.core.utils.dimen.SizeUtils;
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 群聊投票Adapter
 */
public class VoteChatAdapter extends ChatMessageAdapter2 {

    // 左侧（他人）消息的类型
    private static final int VIEW_TYPE_TEXT_LEFT = 1;
    /**
     * All left and right type values are distinct because onCreateViewHolder and onBindViewHolder
     * switch on them to choose layouts and bind methods; a new type needs its own number and a
     * case in both switches.
     */
    private static final int VIEW_TYPE_VIDEO_LEFT = 3;
    /**
     * Image-grid types are chosen by media count in getItemViewType: one to four media get their
     * own type, five and six share the FIVE type, and seven or more use the SEVEN type.
     */
    private static final int VIEW_TYPE_IMAGE_ONE_LEFT = 51;
    private static final int VIEW_TYPE_IMAGE_TWO_LEFT = 52;
    private static final int VIEW_TYPE_IMAGE_THREE_LEFT = 53;
    private static final int VIEW_TYPE_IMAGE_FOUR_LEFT = 54;
    private static final int VIEW_TYPE_IMAGE_FIVE_LEFT = 55;
    private static final int VIEW_TYPE_IMAGE_SEVEN_LEFT = 56;
    private static final int VIEW_TYPE_PDF_LEFT = 58;
    private static final int VIEW_TYPE_ARTICLE_LEFT = 59;
    private static final int VIEW_TYPE_PDF_TEXT_LEFT = 60;
    private static final int VIEW_TYPE_UNKNOW_LEFT = 61;
    private static final int VIEW_TYPE_PICTURE_LEFT = 163;
    private static final int VIEW_TYPE_TEXT_LEFT_CARD = 164;

    // 右侧（自己）消息的类型
    private static final int VIEW_TYPE_TEXT_RIGHT = 11;
    private static final int VIEW_TYPE_VIDEO_RIGHT = 13;
    private static final int VIEW_TYPE_IMAGE_ONE_RIGHT = 151;
    private static final int VIEW_TYPE_IMAGE_TWO_RIGHT = 152;
    private static final int VIEW_TYPE_IMAGE_THREE_RIGHT = 153;
    private static final int VIEW_TYPE_IMAGE_FOUR_RIGHT = 154;
    private static final int VIEW_TYPE_IMAGE_FIVE_RIGHT = 155;
    private static final int VIEW_TYPE_IMAGE_SEVEN_RIGHT = 156;
    private static final int VIEW_TYPE_PDF_RIGHT = 157;
    private static final int VIEW_TYPE_ARTICLE_RIGHT = 158;
    private static final int VIEW_TYPE_PDF_TEXT_RIGHT = 159;
    private static final int VIEW_TYPE_UNKNOW_RIGHT = 160;
    private static final int VIEW_TYPE_PICTURE_RIGHT = 161;
    private static final int VIEW_TYPE_TEXT_RIGHT_CARD = 162;

    /**
     * When true, bindActionHolder shows the comment entry of each reaction row; it is read at bind
     * time and no notify is issued on change, so only rows bound afterwards reflect it.
     */
    private boolean showAll;

    /**
     * Records like and emoji operations for analytics from the click handlers set up in
     * bindActionHolder and bindEmojiFlow.
     */
    private ContentOperateTracker contentOperateTracker;

    /**
     * Set true just before a tap on an existing emoji tag is reported, and false before a
     * like-button or popup choice is reported; while true, updateVote and applyOtherEmojiUsers
     * leave the user's voted emoji where it is instead of moving it to index 0, so tags do not
     * shift after a tag tap.
     */
    public boolean tagClicked;

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    /**
     * Forwards to the inherited messageHelper, which the text bind methods use through
     * applyLinksWithAt and setTextWithSizeSpan; no notify is issued here.
     */
    public void setFontSize(int fontSize) {
        messageHelper.setFontSize(fontSize);
    }

    /**
     * Starts with tagClicked false, so the first vote merge may move the user's voted emoji to the
     * front.
     */
    public VoteChatAdapter(Activity activity, String roomCode) {
        super(activity, roomCode);
        tagClicked = false;
        contentOperateTracker = new ContentOperateTracker();
    }

    /**
     * Merges one vote event into the message whose id equals the event's message id, lets the
     * server's emoji list in the event correct the result, then refreshes only that row. Nothing
     * happens when no user is logged in, when chatUserId is -1, when voteBean is empty, or when no
     * loaded message matches. isCount picks applyOtherEmojiCounts, which reads a count per emoji,
     * over applyOtherEmojiUsers, which reads voter ids per emoji.
     */
    public void updateVote(VoteMessageResponse.VoteBean voteBean, boolean isCount) {
        if (UserSession.getUser() != null) {
            if (MessageDbManager.chatUserId == -1 || CheckUtil.isEmpty(voteBean)) {
                return;
            }
            // Position of the updated message in messages; it stays -1 when nothing matches, which
            // skips the notify at the end.
            int addIndex = -1;
            if (voteBean == null) {
                return;
            }
            // Linear search over the loaded messages; only the first match is updated because of
            // the break at the end of the match branch.
            for (int j = 0; j < messages.size(); j++) {
                MessageBean messageBean = messages.get(j);
                if (messageBean.getId() == voteBean.getMessageId()) {
                    // Becomes 1 when the entry at index 0 is marked voted after this pass; new
                    // emoji from other users are then inserted at index 1 so the marked entry
                    // keeps the front slot.
                    int realNeedUpOrDown = 0;
                    // A vote was added: currEmoji is the emoji now chosen, and oldEmoji, when
                    // present, the one the sender moved away from.
                    if (voteBean.isVoted()) {
                        // Stays true when no existing entry has currEmoji's name; a new entry is
                        // then created further down.
                        boolean remove = true;
                        // Index of the entry the current user just voted for, used to move it to
                        // the front after the loop.
                        int realDeleteIndex = -1;
                        // Index of the old emoji's entry once its count falls to zero, so it can
                        // be removed after the loop.
                        int realAddIndex = -1;
                        if (!CheckUtil.isEmpty(messageBean.getEmojiListVOList())) {
                            for (int i = 0; i < messageBean.getEmojiListVOList().size(); i++) {
                                MessageBean.EmojiListVO emojiListVO = messageBean.getEmojiListVOList().get(i);
                                // Entry matches the new emoji: it takes the server's count, and
                                // only when the current user is the sender are the entry and the
                                // message marked voted.
                                if (!CheckUtil.isEmpty(voteBean.getCurrEmoji()) && !CheckUtil.isEmpty(voteBean.getCurrEmoji().getEmojiName())) {
                                    if (emojiListVO.getEmojiName().equals(voteBean.getCurrEmoji().getEmojiName())) {
                                        if (!CheckUtil.isEmpty(voteBean.getCurrEmoji().getTotalUp())) {
                                            emojiListVO.setTotalUp(voteBean.getCurrEmoji().getTotalUp()); //点击次数
                                        }
                                        if (UserSession.getUser().getOpenId().equals(voteBean.getSender().getOpenId())) {
                                            emojiListVO.setVoted(true);
                                            messageBean.setVoted(true);
                                            realDeleteIndex = i;
                                        }
                                        remove = false;
                                    }
                                }
                                // Entry matches the emoji the sender chose before: the mark is
                                // cleared only if the sender is the current user, and the reduced
                                // count is taken from the event.
                                if (!CheckUtil.isEmpty(voteBean.getOldEmoji()) && !CheckUtil.isEmpty(voteBean.getOldEmoji().getEmojiName())) {
                                    if (emojiListVO.getEmojiName().equals(voteBean.getOldEmoji().getEmojiName())) {
                                        if (UserSession.getUser().getOpenId().equals(voteBean.getSender().getOpenId())) {
                                            emojiListVO.setVoted(false);
                                        }
                                        if (!CheckUtil.isEmpty(voteBean.getOldEmoji().getTotalUp())) {
                                            emojiListVO.setTotalUp(voteBean.getOldEmoji().getTotalUp()); //点击次数
                                        }
                                        // An old emoji left with zero votes is only remembered
                                        // here, so the list is not changed while it is being
                                        // iterated.
                                        if (emojiListVO.getTotalUp() == 0) {
                                            realAddIndex = i;
                                        }
                                    }
                                }
                                // Checked after both updates of this entry, so an index 0 entry
                                // that was just unmarked does not reserve the front slot.
                                if (emojiListVO.getVoted() && i == 0) {
                                    realNeedUpOrDown = 1;
                                }
                            }
                            // Removing the zero-count entry shifts later entries left, so the
                            // voted index is corrected. Example: list [A, B, C], A drops to zero
                            // at 0 and the user voted C at 2; after removal the list is [B, C] and
                            // realDeleteIndex becomes 1.
                            if (realAddIndex != -1 && !CheckUtil.isEmpty(messageBean.getEmojiListVOList())) {
                                messageBean.getEmojiListVOList().remove(realAddIndex);
                                if (realAddIndex != -1 && realDeleteIndex > realAddIndex) {
                                    realDeleteIndex = realDeleteIndex - 1;
                                }
                            }
                            //需要向上移动
                            if (!tagClicked && messageBean.isVoted() && !CheckUtil.isEmpty(messageBean.getEmojiListVOList()) && realDeleteIndex != -1 && realDeleteIndex < messageBean.getEmojiListVOList().size()) {
                                // Runs only when the vote did not come from a tag tap and the
                                // recorded index is still inside the list; the entry is taken out
                                // and reinserted at index 0.
                                MessageBean.EmojiListVO votedEmoji = messageBean.getEmojiListVOList().get(realDeleteIndex);

                                messageBean.getEmojiListVOList().remove(votedEmoji);
                                messageBean.getEmojiListVOList().add(0, votedEmoji);
                            }
                        } else {
                            // With no existing entries nothing holds the front slot, so a new
                            // entry goes to index 0.
                            realNeedUpOrDown = 0;
                        }

                        //添加数据
                        if (remove && voteBean.isVoted()) {
                            // Only a vote whose current emoji has a name can create an entry;
                            // without a name the event adds nothing here.
                            if (!CheckUtil.isEmpty(voteBean.getCurrEmoji()) && !CheckUtil.isEmpty(voteBean.getCurrEmoji().getEmojiName())) {
                                MessageBean.EmojiListVO emojiListVO = new MessageBean.EmojiListVO();
                                emojiListVO.setEmojiName(voteBean.getCurrEmoji().getEmojiName());
                                if (!CheckUtil.isEmpty(voteBean.getCurrEmoji().getTotalUp())) {
                                    emojiListVO.setTotalUp(voteBean.getCurrEmoji().getTotalUp()); //点击次数
                                }
                                // The new entry is marked voted only when the current user is the
                                // sender; another user's vote is counted but left unmarked.
                                emojiListVO.setVoted(UserSession.getUser().getOpenId().equals(voteBean.getSender().getOpenId()));
                                if (UserSession.getUser().getOpenId().equals(voteBean.getSender().getOpenId())) {
                                    messageBean.setVoted(true);
                                }
                                // The current user's own new emoji always goes to index 0; another
                                // user's goes to realNeedUpOrDown, which is 1 only when index 0
                                // already holds a marked entry. Example: list [mine (voted), X]
                                // and someone adds Y gives [mine, Y, X].
                                if (UserSession.getUser().getOpenId().equals(voteBean.getSender().getOpenId() + "")) {
                                    // A message with no reaction list yet gets a new ArrayList
                                    // holding just this entry.
                                    if (messageBean.getEmojiListVOList() == null) {
                                        List<MessageBean.EmojiListVO> emojiListVOList = new ArrayList<>();
                                        emojiListVOList.add(0, emojiListVO);
                                        messageBean.setEmojiListVOList(emojiListVOList);
                                    } else {
                                        messageBean.getEmojiListVOList().add(0, emojiListVO);
                                    }
                                } else {
                                    // A null list went through the empty branch above, which left
                                    // realNeedUpOrDown at 0; a value of 1 implies at least one
                                    // entry, so the insert index is always in range.
                                    if (messageBean.getEmojiListVOList() == null) {
                                        List<MessageBean.EmojiListVO> emojiListVOList = new ArrayList<>();
                                        emojiListVOList.add(realNeedUpOrDown, emojiListVO);
                                        messageBean.setEmojiListVOList(emojiListVOList);
                                    } else {
                                        messageBean.getEmojiListVOList().add(realNeedUpOrDown, emojiListVO);
                                    }
                                }
                            }
                        }
                    } else {
                        // A vote was withdrawn: only oldEmoji is read, and a message with no
                        // reaction list is left as it is.
                        if (messageBean.getEmojiListVOList() != null) {
                            int realDeleteIndex = -1;
                            for (int i = 0; i < messageBean.getEmojiListVOList().size(); i++) {
                                MessageBean.EmojiListVO emojiListVO = messageBean.getEmojiListVOList().get(i);
                                // Only the first entry with oldEmoji's name is updated; the loop
                                // breaks right after it.
                                if (!CheckUtil.isEmpty(voteBean.getOldEmoji()) && !CheckUtil.isEmpty(voteBean.getOldEmoji().getEmojiName())) {
                                    if (voteBean.getOldEmoji().getEmojiName().equals(emojiListVO.getEmojiName())) {
                                        // Only the current user's own withdrawal clears the entry
                                        // mark and the message-level voted flag; another user's
                                        // withdrawal only lowers the count.
                                        if (UserSession.getUser().getOpenId().equals(voteBean.getSender().getOpenId())) {
                                            emojiListVO.setVoted(false);
                                            messageBean.setVoted(false);
                                        }
                                        if (!CheckUtil.isEmpty(voteBean.getOldEmoji().getTotalUp())) {
                                            emojiListVO.setTotalUp(voteBean.getOldEmoji().getTotalUp()); //点击次数
                                        }
                                        if (emojiListVO.getTotalUp() == 0) {
                                            realDeleteIndex = i;
                                        }
                                        break;
                                    }
                                }
                            }
                            // An entry whose count reached zero is dropped after the loop.
                            // Example: a count going from 1 to 0 removes that tag, while 3 to 2
                            // keeps it showing x2.
                            if (realDeleteIndex != -1) {
                                messageBean.getEmojiListVOList().remove(realDeleteIndex);
                            }
                        }
                    }
                    // The local merge is followed by reconciliation with the server's list carried
                    // in the event; the front-slot reservation is passed on as a boolean.
                    addIndex = j;
                    if (isCount) {
                        applyOtherEmojiCounts(messageBean, voteBean, realNeedUpOrDown != 0);
                    } else {
                        applyOtherEmojiUsers(messageBean, voteBean, realNeedUpOrDown != 0);
                    }
                    break;
                }
            }

            if (addIndex >= 0) {
                // Payload 1 makes the three-argument onBindViewHolder rebind only the like state
                // and emoji tags of this row instead of the whole item.
                notifyItemChanged(addIndex, 1);
            }
        }

    }

    /**
     * 用户数组排序用户的数量
     *
     * @param messageBean
     * @param userbean
     */
    private void applyOtherEmojiUsers(MessageBean messageBean, VoteMessageResponse.VoteBean userbean, boolean realNeedUpOrDown) {

        // Returns without changes if the message, its reaction list, the logged-in user, the
        // event, its name list or its name-to-voter-ids map is empty, or if chatUserId is -1; an
        // emptied reaction list is therefore never refilled here.
        if (CheckUtil.isEmpty(messageBean)
                || CheckUtil.isEmpty(messageBean.getEmojiListVOList())
                || CheckUtil.isEmpty(UserSession.getUser())
                || CheckUtil.isEmpty(userbean)
                || CheckUtil.isEmpty(userbean.getOtherEmojiName())
                || CheckUtil.isEmpty(userbean.getOtherEmojiUserMap())
                || MessageDbManager.chatUserId == -1) {
            return;
        }

        // otherNameList gives the server's emoji order; otherEmojiUserMap gives, per emoji name,
        // the ids of the users who chose it.
        List<String> otherNameList = userbean.getOtherEmojiName();
        Map<String, List<Integer>> otherEmojiUserMap = userbean.getOtherEmojiUserMap();
        if (CheckUtil.isEmpty(otherEmojiUserMap) || CheckUtil.isEmpty(otherNameList)) {
            return;
        }
        //排序列表
        for (int i = messageBean.getEmojiListVOList().size() - 1; i >= 0; i--) { //避免删除后出现数组越界问题
            // Walking backwards keeps the indexes of not-yet-visited entries valid while entries
            // the server no longer lists are removed.
            MessageBean.EmojiListVO emojiListVO = messageBean.getEmojiListVOList().get(i);
            if (!otherNameList.contains(emojiListVO.getEmojiName())) {
                // Any removal clears the message-level voted flag; the final value is set at the
                // end from needShowListEmptyCount.
                messageBean.setVoted(false);
                // If the removed entry held index 0, the front slot is no longer reserved.
                if (realNeedUpOrDown && i == 0) {
                    realNeedUpOrDown = false;
                }
                messageBean.getEmojiListVOList().remove(i);
            }
        }
        // Tracks whether index 0 holds the current user's voted emoji; it decides where new
        // entries go and becomes the message's voted flag at the end.
        boolean needShowListEmptyCount = realNeedUpOrDown;

        // Names are visited from last to first so that entries inserted at index 0 end up in the
        // server's order. Example: names [X, Y], both missing and not chosen by the user: Y is
        // inserted first giving [Y], then X gives [X, Y].
        for (int i = otherNameList.size() - 1; i >= 0; i--) {
            String emojiName = otherNameList.get(i);
            List<Integer> sameUserId = otherEmojiUserMap.get(emojiName);

            // Names without voter ids are skipped, leaving any existing entry with that name as it
            // is.
            if (!CheckUtil.isEmpty(sameUserId)) {
                boolean findPosition = false;
                for (int j = 0; j < messageBean.getEmojiListVOList().size(); j++) {
                    MessageBean.EmojiListVO emojiListVO = messageBean.getEmojiListVOList().get(j);
                    if (emojiName.equals(emojiListVO.getEmojiName())) {
                        boolean voted;
                        // Membership of chatUserId among the voter ids sets the mark, so the
                        // server's list overrides whatever updateVote set.
                        if (sameUserId.contains(MessageDbManager.chatUserId)) { //我自己之前点过
                            voted = true;
                            needShowListEmptyCount = true;
                        } else {
                            voted = false;
                        }
                        findPosition = true;
                        // The count is the number of voter ids, so three ids show as x3.
                        emojiListVO.setTotalUp(sameUserId.size());
                        emojiListVO.setVoted(voted);

                        // A marked entry moves to index 0 unless the vote came from a tag tap, and
                        // in either case reserves the front slot.
                        if (voted) {
                            if (!tagClicked) {
                                tagClicked = false;
                                messageBean.getEmojiListVOList().remove(emojiListVO);
                                messageBean.getEmojiListVOList().add(0, emojiListVO);
                            }
                            needShowListEmptyCount = true;
                        }
                        break;
                    }
                }

                // A missing entry goes to index 1, unmarked, once the front slot is reserved;
                // otherwise it goes to index 0, marked from the voter ids, and a marked insert
                // then reserves the front slot.
                if (!findPosition) {
                    MessageBean.EmojiListVO emojiListVO = new MessageBean.EmojiListVO();
                    emojiListVO.setTotalUp(sameUserId.size());
                    emojiListVO.setEmojiName(emojiName);
                    if (needShowListEmptyCount) {
                        emojiListVO.setVoted(false);
                        messageBean.getEmojiListVOList().add(1, emojiListVO);
                    } else {
                        boolean voted;
                        if (sameUserId.contains(MessageDbManager.chatUserId)) { //我自己之前点过
                            needShowListEmptyCount = true;
                            voted = true;
                        } else {
                            voted = false;
                        }
                        emojiListVO.setVoted(voted);
                        messageBean.getEmojiListVOList().add(0, emojiListVO);
                    }
                }
            }
        }
        // The message counts as voted only if a marked entry was found or inserted, or the
        // reservation passed in survived the removals.
        messageBean.setVoted(needShowListEmptyCount);
    }

    /**
     * 直接给数量
     *
     * @param messageBean
     * @param userbean
     */
    private void applyOtherEmojiCounts(MessageBean messageBean, VoteMessageResponse.VoteBean userbean, boolean realNeedUpOrDown) {
        // Same guards as applyOtherEmojiUsers, except chatUserId is not checked; counts carry no
        // voter ids, so existing entries keep the marks set by updateVote.
        if (CheckUtil.isEmpty(messageBean)
                || CheckUtil.isEmpty(messageBean.getEmojiListVOList())
                || CheckUtil.isEmpty(UserSession.getUser())
                || CheckUtil.isEmpty(userbean)
                || CheckUtil.isEmpty(userbean.getOtherEmojiName())) {
            return;
        }
        List<String> otherNameList = userbean.getOtherEmojiName();
        // Name-to-count map from the event; an empty map ends the method with no changes.
        Map<String, Integer> otherEmojiMap = userbean.getOtherEmojiMap();
        if (CheckUtil.isEmpty(otherEmojiMap) || CheckUtil.isEmpty(otherNameList)) {
            return;
        }
        //排序列表
        for (int i = messageBean.getEmojiListVOList().size() - 1; i >= 0; i--) { //避免删除后出现数组越界问题
            // Entries missing from the server's name list are removed walking backwards, as in
            // applyOtherEmojiUsers.
            MessageBean.EmojiListVO emojiListVO = messageBean.getEmojiListVOList().get(i);
            if (!otherNameList.contains(emojiListVO.getEmojiName())) {
                messageBean.setVoted(false);
                if (realNeedUpOrDown && i == 0) {
                    realNeedUpOrDown = false;
                }
                messageBean.getEmojiListVOList().remove(i);
            }
        }
        // Starts from the reservation passed in, after any loss of index 0 above.
        boolean needShowListEmptyCount = realNeedUpOrDown;

        // Reverse order, so insertions at index 0 follow the server's order.
        for (int i = otherNameList.size() - 1; i >= 0; i--) {
            String emojiName = otherNameList.get(i);
            Integer otherCount = otherEmojiMap.get(emojiName);

            // Names without a count are skipped.
            if (!CheckUtil.isEmpty(otherCount)) {
                boolean findPosition = false;
                for (int j = 0; j < messageBean.getEmojiListVOList().size(); j++) {
                    MessageBean.EmojiListVO emojiListVO = messageBean.getEmojiListVOList().get(j);
                    if (emojiName.equals(emojiListVO.getEmojiName())) {
                        // The mark is read, not changed, and no entry is moved in this path; a
                        // marked entry only keeps the front slot reserved.
                        boolean voted = emojiListVO.getVoted();
                        findPosition = true;
                        if (voted) {
                            needShowListEmptyCount = voted;
                        }
                        // The server count replaces the local count, e.g. a local 2 becomes the
                        // server's 5.
                        emojiListVO.setTotalUp(otherCount);
                        break;
                    }
                }

                // New entries are never marked here; they go to index 1 when the front slot is
                // reserved and to index 0 otherwise.
                if (!findPosition) {
                    MessageBean.EmojiListVO emojiListVO = new MessageBean.EmojiListVO();
                    emojiListVO.setTotalUp(otherCount);
                    emojiListVO.setEmojiName(emojiName);
                    if (needShowListEmptyCount) {
                        emojiListVO.setVoted(false);
                        messageBean.getEmojiListVOList().add(1, emojiListVO);
                    } else {
                        messageBean.getEmojiListVOList().add(0, emojiListVO);
                    }
                }
            }
        }

        // The message's voted flag ends up true only if a marked entry was seen or the reservation
        // survived.
        messageBean.setVoted(needShowListEmptyCount);
    }


    @Override
    public int getItemViewType(int position) {
        // Empty ids are passed when a message has no sender, leaving the side decision to
        // UserSession.isCurrentUser together with the message's getPosition value.
        String senderId = "";
        String qyUserId = "";
        if (!CheckUtil.isEmpty(messages.get(position).getSender())) {
            senderId = messages.get(position).getSender().getOpenId();
            qyUserId = messages.get(position).getSender().getQyUserId();
        }
        int kindId = messages.get(position).getKindId();

        // Messages sent by the current user take right-side types; all others take the left-side
        // types through the same kind mapping below.
        if (UserSession.isCurrentUser(messages.get(position).getPosition(), senderId, qyUserId)) {
            switch (kindId) {
                default: {
                    return VIEW_TYPE_UNKNOW_RIGHT;
                }
                // A card whose type is "image" gets the picture layout and any other card type the
                // text card layout; kind 6 without card info falls back to the unknown layout.
                case 6: { //卡片
                    CardInfo cardInfo = messages.get(position).getCardInfo();
                    if (!CheckUtil.isEmpty(cardInfo)) {
                        if (cardInfo.getType().equals("image")) {
                            return VIEW_TYPE_PICTURE_RIGHT;
                        } else {
                            return VIEW_TYPE_TEXT_RIGHT_CARD;
                        }
                    }
                    return VIEW_TYPE_UNKNOW_RIGHT;
                }
                case 1: {
                    return VIEW_TYPE_TEXT_RIGHT;
                }
                // Kinds 8 and 9 share the video layout.
                case 8:
                case 9: {
                    return VIEW_TYPE_VIDEO_RIGHT;
                }
                case 14: {
                    return VIEW_TYPE_ARTICLE_RIGHT;
                }
                case 12: {
                    return VIEW_TYPE_PDF_RIGHT;
                }
                case 15: {
                    return VIEW_TYPE_PDF_TEXT_RIGHT;
                }
                // Kinds 2 and 7 choose an image grid by media count; a null or empty list defaults
                // to ONE. Example: 6 media gives VIEW_TYPE_IMAGE_FIVE_RIGHT, 9 media gives
                // VIEW_TYPE_IMAGE_SEVEN_RIGHT.
                case 2:
                case 7: {
                    List<MediaBean> medias = messages.get(position).getMedias();
                    int viewType = VIEW_TYPE_IMAGE_ONE_RIGHT;
                    if (!CheckUtil.isEmpty(medias)) {
                        if (medias.size() == 1) {
                            viewType = VIEW_TYPE_IMAGE_ONE_RIGHT;
                        } else if (medias.size() == 2) {
                            viewType = VIEW_TYPE_IMAGE_TWO_RIGHT;
                        } else if (medias.size() == 3) {
                            viewType = VIEW_TYPE_IMAGE_THREE_RIGHT;
                        } else if (medias.size() == 4) {
                            viewType = VIEW_TYPE_IMAGE_FOUR_RIGHT;
                        } else if (medias.size() == 5) {
                            viewType = VIEW_TYPE_IMAGE_FIVE_RIGHT;
                        } else if (medias.size() == 6) {
                            viewType = VIEW_TYPE_IMAGE_FIVE_RIGHT;
                        } else {
                            viewType = VIEW_TYPE_IMAGE_SEVEN_RIGHT;
                        }
                    }
                    return viewType;
                }
            }
        } else {
            // Same mapping as the right side, using the left-side types.
            switch (kindId) {
                default: {
                    return VIEW_TYPE_UNKNOW_LEFT;
                }
                case 6: { //卡片
                    CardInfo cardInfo = messages.get(position).getCardInfo();
                    if (!CheckUtil.isEmpty(cardInfo)) {
                        if (cardInfo.getType().equals("image")) {
                            return VIEW_TYPE_PICTURE_LEFT;
                        } else {
                            return VIEW_TYPE_TEXT_LEFT_CARD;
                        }
                    }
                    return VIEW_TYPE_UNKNOW_LEFT;
                }
                case 1: {
                    return VIEW_TYPE_TEXT_LEFT;
                }

                case 8:
                case 9: {
                    return VIEW_TYPE_VIDEO_LEFT;
                }
                case 14: {
                    return VIEW_TYPE_ARTICLE_LEFT;
                }

                case 12: {
                    return VIEW_TYPE_PDF_LEFT;
                }
                case 15: {
                    return VIEW_TYPE_PDF_TEXT_LEFT;
                }
                case 2:
                case 7: {
                    List<MediaBean> medias = messages.get(position).getMedias();
                    int viewType = VIEW_TYPE_IMAGE_ONE_LEFT; //默认
                    if (!CheckUtil.isEmpty(medias)) {
                        if (medias.size() == 1) {
                            viewType = VIEW_TYPE_IMAGE_ONE_LEFT;
                        } else if (medias.size() == 2) {
                            viewType = VIEW_TYPE_IMAGE_TWO_LEFT;
                        } else if (medias.size() == 3) {
                            viewType = VIEW_TYPE_IMAGE_THREE_LEFT;
                        } else if (medias.size() == 4) {
                            viewType = VIEW_TYPE_IMAGE_FOUR_LEFT;
                        } else if (medias.size() == 5) {
                            viewType = VIEW_TYPE_IMAGE_FIVE_LEFT;
                        } else if (medias.size() == 6) {
                            viewType = VIEW_TYPE_IMAGE_FIVE_LEFT;
                        } else {
                            viewType = VIEW_TYPE_IMAGE_SEVEN_LEFT;
                        }
                    }

                    return viewType;
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type inflates its own layout without attaching it to parent, as RecyclerView
        // requires; left and right layouts of a kind share one holder class, which looks up the
        // same view ids in both.
        switch (viewType) {
            case VIEW_TYPE_PDF_LEFT: {
                View view = inflater.inflate(R.layout.item_new_group_chat_left_pdf, parent, false);
                return new PdfViewHolder(view);
            }
            case VIEW_TYPE_PDF_RIGHT: {
                View view = inflater.inflate(R.layout.item_new_group_chat_right_pdf, parent, false);
                return new PdfViewHolder(view);
            }
            case VIEW_TYPE_PDF_TEXT_LEFT: {
                View view = inflater.inflate(R.layout.item_new_group_chat_left_text_pdf, parent, false);
                return new PdfTextViewHolder(view);
            }
            case VIEW_TYPE_PDF_TEXT_RIGHT: {
                View view = inflater.inflate(R.layout.item_new_group_chat_right_text_pdf, parent, false);
                return new PdfTextViewHolder(view);
            }

            case VIEW_TYPE_TEXT_RIGHT: {
                View view = inflater.inflate(R.layout.item_new_group_chat_right_text, parent, false);
                return new TextViewHolder(view);
            }
            case VIEW_TYPE_TEXT_LEFT: {
                View view = inflater.inflate(R.layout.item_new_group_chat_left_text, parent, false);
                return new TextViewHolder(view);
            }
            case VIEW_TYPE_ARTICLE_RIGHT: {
                View view = inflater.inflate(R.layout.item_new_group_chat_right_article, parent, false);
                return new ArticleViewHolder(view);
            }
            case VIEW_TYPE_ARTICLE_LEFT: {
                View view = inflater.inflate(R.layout.item_new_group_chat_left_article, parent, false);
                return new ArticleViewHolder(view);
            }
            case VIEW_TYPE_VIDEO_RIGHT: {
                View view = inflater.inflate(R.layout.item_new_group_chat_right_video, parent, false);
                return new VideoViewHolder(view);
            }
            case VIEW_TYPE_VIDEO_LEFT: {
                View view = inflater.inflate(R.layout.item_new_group_chat_left_video, parent, false);
                return new VideoViewHolder(view);
            }
            // All twelve image-grid types use TextImageViewHolder; the grid shape comes only from
            // the inflated layout, which bindMediaGrid walks.
            case VIEW_TYPE_IMAGE_ONE_LEFT: {
                View view = inflater.inflate(R.layout.item_new_group_chat_left_text_image_one, parent, false);
                return new TextImageViewHolder(view);
            }
            case VIEW_TYPE_IMAGE_TWO_LEFT: {
                View view = inflater.inflate(R.layout.item_new_group_chat_left_text_image_two, parent, false);
                return new TextImageViewHolder(view);
            }
            case VIEW_TYPE_IMAGE_THREE_LEFT: {
                View view = inflater.inflate(R.layout.item_new_group_chat_left_text_image_three, parent, false);
                return new TextImageViewHolder(view);
            }
            case VIEW_TYPE_IMAGE_FOUR_LEFT: {
                View view = inflater.inflate(R.layout.item_new_group_chat_left_text_image_four, parent, false);
                return new TextImageViewHolder(view);
            }
            case VIEW_TYPE_IMAGE_FIVE_LEFT: {
                View view = inflater.inflate(R.layout.item_new_group_chat_left_text_image_five, parent, false);
                return new TextImageViewHolder(view);
            }
            case VIEW_TYPE_IMAGE_SEVEN_LEFT: {
                View view = inflater.inflate(R.layout.item_new_group_chat_left_text_image_seven, parent, false);
                return new TextImageViewHolder(view);
            }

            case VIEW_TYPE_IMAGE_ONE_RIGHT: {
                View view = inflater.inflate(R.layout.item_new_group_chat_right_text_image_one, parent, false);
                return new TextImageViewHolder(view);
            }
            case VIEW_TYPE_IMAGE_TWO_RIGHT: {
                View view = inflater.inflate(R.layout.item_new_group_chat_right_text_image_two, parent, false);
                return new TextImageViewHolder(view);
            }
            case VIEW_TYPE_IMAGE_THREE_RIGHT: {
                View view = inflater.inflate(R.layout.item_new_group_chat_right_text_image_three, parent, false);
                return new TextImageViewHolder(view);
            }
            case VIEW_TYPE_IMAGE_FOUR_RIGHT: {
                View view = inflater.inflate(R.layout.item_new_group_chat_right_text_image_four, parent, false);
                return new TextImageViewHolder(view);
            }
            case VIEW_TYPE_IMAGE_FIVE_RIGHT: {
                View view = inflater.inflate(R.layout.item_new_group_chat_right_text_image_five, parent, false);
                return new TextImageViewHolder(view);
            }
            case VIEW_TYPE_IMAGE_SEVEN_RIGHT: {
                View view = inflater.inflate(R.layout.item_new_group_chat_right_text_image_seven, parent, false);
                return new TextImageViewHolder(view);
            }
            case VIEW_TYPE_UNKNOW_LEFT: {
                View view = inflater.inflate(R.layout.item_new_group_chat_left_text_unknown, parent, false);
                return new UnknownViewHolder(view);
            }
            case VIEW_TYPE_UNKNOW_RIGHT: {
                View view = inflater.inflate(R.layout.item_new_group_chat_right_text_unknown, parent, false);
                return new UnknownViewHolder(view);
            }


            // Picture and text cards use holders derived from ButtonViewHolder, so both can show
            // one or two action buttons.
            case VIEW_TYPE_PICTURE_LEFT: {
                View view = inflater.inflate(R.layout.item_new_group_chat_left_vote_picture, parent, false);
                return new VotePictureViewHolder(view);
            }
            case VIEW_TYPE_PICTURE_RIGHT: {
                View view = inflater.inflate(R.layout.item_new_group_chat_right_vote_picture, parent, false);
                return new VotePictureViewHolder(view);
            }

            case VIEW_TYPE_TEXT_LEFT_CARD: {
                View view = inflater.inflate(R.layout.item_new_group_chat_left_vote_text, parent, false);
                return new VoteTextViewHolder(view);
            }
            case VIEW_TYPE_TEXT_RIGHT_CARD: {
                View view = inflater.inflate(R.layout.item_new_group_chat_right_vote_text, parent, false);
                return new VoteTextViewHolder(view);
            }

            // Any other type value falls back to the left unknown layout.
            default: {
                View view = inflater.inflate(R.layout.item_new_group_chat_left_text_unknown, parent, false);
                return new UnknownViewHolder(view);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The superclass bind runs first; the type-specific bind below then fills the content
        // views.
        super.onBindViewHolder(holder, position);

        MessageBean message = messages.get(position);

        // The type is recomputed from the current message, so each case also checks the holder
        // class before casting.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_TEXT_RIGHT:
            case VIEW_TYPE_TEXT_LEFT:
                if (holder instanceof TextViewHolder) {
                    bindTextHolder((TextViewHolder) holder, message);
                }
                break;
            case VIEW_TYPE_ARTICLE_RIGHT:
            case VIEW_TYPE_ARTICLE_LEFT:
                if (holder instanceof ArticleViewHolder) {
                    bindArticleHolder((ArticleViewHolder) holder, message, position);
                }
                break;
            case VIEW_TYPE_VIDEO_RIGHT:
            case VIEW_TYPE_VIDEO_LEFT:
                if (holder instanceof VideoViewHolder) {
                    bindVideoHolder((VideoViewHolder) holder, message, position);
                }
                break;
            case VIEW_TYPE_IMAGE_ONE_LEFT:
            case VIEW_TYPE_IMAGE_TWO_LEFT:
            case VIEW_TYPE_IMAGE_THREE_LEFT:
            case VIEW_TYPE_IMAGE_FOUR_LEFT:
            case VIEW_TYPE_IMAGE_FIVE_LEFT:
            case VIEW_TYPE_IMAGE_SEVEN_LEFT:

            case VIEW_TYPE_IMAGE_ONE_RIGHT:
            case VIEW_TYPE_IMAGE_TWO_RIGHT:
            case VIEW_TYPE_IMAGE_THREE_RIGHT:
            case VIEW_TYPE_IMAGE_FOUR_RIGHT:
            case VIEW_TYPE_IMAGE_FIVE_RIGHT:
            case VIEW_TYPE_IMAGE_SEVEN_RIGHT:
                if (holder instanceof TextImageViewHolder) {
                    bindTextImageHolder((TextImageViewHolder) holder, message, position);
                }
                break;

            case VIEW_TYPE_PDF_LEFT:
            case VIEW_TYPE_PDF_RIGHT:
                if (holder instanceof PdfViewHolder) {
                    bindPdfHolder((PdfViewHolder) holder, message);
                }
                break;

            case VIEW_TYPE_PDF_TEXT_LEFT:
            case VIEW_TYPE_PDF_TEXT_RIGHT:
                if (holder instanceof PdfTextViewHolder) {
                    bindPdfTextHolder((PdfTextViewHolder) holder, message);
                }
                break;

            case VIEW_TYPE_PICTURE_RIGHT:
            case VIEW_TYPE_PICTURE_LEFT:
                if (holder instanceof VotePictureViewHolder) {
                    bindPictureVoteHolder((VotePictureViewHolder) holder, message);
                }
                break;

            case VIEW_TYPE_TEXT_RIGHT_CARD:
            case VIEW_TYPE_TEXT_LEFT_CARD:
                if (holder instanceof VoteTextViewHolder) {
                    bindCardHolder((VoteTextViewHolder) holder, message);
                }

                break;

            case VIEW_TYPE_UNKNOW_LEFT:
            case VIEW_TYPE_UNKNOW_RIGHT:
            default:
                if (holder instanceof UnknownViewHolder) {
                    bindUnknownHolder((UnknownViewHolder) holder, message);
                }
                break;
        }

        // Every row gets the dp_8 dimension as top padding; the bottom is dp_36 for the last row
        // and dp_8 otherwise, keeping left and right padding. It is set on every bind so a
        // recycled former last row loses its extra space.
        double dp8 = holder.itemView.getContext().getResources().getDimension(R.dimen.dp_8);
        //1 添加底部padding
        double bottomPadding;
        if (position == getItemCount() - 1) { //最后一个
            bottomPadding = holder.itemView.getContext().getResources().getDimension(R.dimen.dp_36);
        } else {
            bottomPadding = holder.itemView.getContext().getResources().getDimension(R.dimen.dp_8);
        }
        holder.itemView.setPadding(holder.itemView.getPaddingLeft(), (int) dp8, holder.itemView.getPaddingRight(), (int) bottomPadding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        activity.toString();
        // A non-empty payload list means a partial refresh: the first payload is read as an int,
        // and 1, sent by updateVote, rebinds only the like state and emoji tags of holders with a
        // reaction row. Other values leave the row unchanged; with no payloads the full bind runs.
        if (!payloads.isEmpty()) {
            MessageBean messageBean = messages.get(position);
            int realType = (int) payloads.get(0);
            if (realType == 1) {
                if (holder instanceof ActionViewHolder) {
                    bindLikeState((ActionViewHolder) holder, messageBean);
                }
            }
        } else {
            onBindViewHolder(holder, position);
        }
    }

    /**
     * Binds the reaction row shared by text, image, PDF and PDF-text holders: like state, comment
     * entry and click handlers. Each handler captures this message, and setting it again on a
     * recycled holder replaces the previous one.
     */
    void bindActionHolder(ActionViewHolder holder, MessageBean message) {
        bindLikeState(holder, message);

        if (showAll) {
            holder.commentLayout.setVisibility(View.VISIBLE);
        } else {
            holder.commentLayout.setVisibility(View.GONE);
        }

        holder.zanStatusIcon.setOnClickListener(v -> {
            // Fast repeated taps are dropped, though the click is still reported to the auto-track
            // helper before returning.
            if (DoubleClickUtil.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;//过快点击
            }
            if (listener != null) {
                // The like button sends an empty string when the message is already voted and a
                // fixed emoji name otherwise; tagClicked is cleared first so the resulting vote
                // merge may move that emoji to the front.
                tagClicked = false;
                listener.onLinkClick(message, message.isVoted() ? "" : "[强]", v) ;
            }
            // The operation label is chosen from the voted state before the tap; the publish time
            // is divided by 1000 and formatted as a date-time string, e.g. 90000 becomes "90"
            // before formatting.
            if (!CheckUtil.isEmpty(roomCode)) {
                AnalyticsTracker.contentType = "圈子";
                if (!CheckUtil.isEmpty(message.getSender())) {
                    if (message.isVoted()) {
                        contentOperateTracker.trackContentOperate(message.getId() + "", "取消点赞", roomCode, roomCode, message.getSender().getNickName(),
                                TimeUtils.TimeStamp2Date(String.valueOf(message.getPublishTimeDesc() / 1000), "yyyy-MM-dd HH:mm:ss"), "拇指点赞", v);
                    } else {
                        contentOperateTracker.trackContentOperate(message.getId() + "", "点赞", roomCode, roomCode, message.getSender().getNickName(),
                                TimeUtils.TimeStamp2Date(String.valueOf(message.getPublishTimeDesc() / 1000), "yyyy-MM-dd HH:mm:ss"), "拇指点赞", v);
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        holder.moreEmojiIcon.setOnClickListener(v -> {
            // A new popup is created on each tap and anchored to the icon.
            EmojiPopup emojiPopup = new EmojiPopup(activity);
            emojiPopup.showPopupWindow(v);
            emojiPopup.setListener(new EmojiPopup.EmojiSelectListener() {
                @Override
                public void onEmojiSelected(int position, String path, View view) {
                    // Analytics are recorded only while the user has no voted emoji on the
                    // message, and only when room code, sender, nickname and publish time are all
                    // present; exceptions are caught so the listener call below still runs.
                    if (!hasVotedEmoji(message)) {
                        AnalyticsTracker.contentType = "圈子";
                        if (!CheckUtil.isEmpty(roomCode) && !CheckUtil.isEmpty(message.getSender()) && !CheckUtil.isEmpty(message.getSender().getNickName()) && !CheckUtil.isEmpty(message.getPublishTime())) {
                            try {
                                contentOperateTracker.trackContentOperate(message.getId() + "", "点赞", roomCode, roomCode, message.getSender().getNickName(),
                                        TimeUtils.TimeStamp2Date(String.valueOf(message.getPublishTimeDesc() / 1000), "yyyy-MM-dd HH:mm:ss"), "更多表情点赞", view);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // The selected emoji's path is sent as the emoji name, with tagClicked cleared
                    // as for the like button.
                    if (listener != null) {
                        tagClicked = false;
                        listener.onLinkClick(message, path, view);
                    }
                }
            });

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Tapping the comment entry is forwarded to listener.onMoreClick.
        holder.commentLayout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMoreClick(message, v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 点赞部分逻辑
     *
     * @param holder
     * @param message
     */
    void bindLikeState(ActionViewHolder holder, MessageBean message) {
        // The message-level voted flag alone picks the highlighted or normal icon, text color and
        // background; per-emoji marks are drawn by bindEmojiFlow.
        if (message.isVoted()) {
            holder.zanStatusIcon.setImageResource(R.mipmap.icon_like_small_highlight);
            holder.zanNumText.setTextColor(activity.getResources().getColor(R.color.color_FA3D41));
            holder.zanLayout.setBackgroundResource(R.drawable.zan_bg_shape_sel);
        } else {
            holder.zanStatusIcon.setImageResource(R.mipmap.like_small_normal);
            holder.zanNumText.setTextColor(activity.getResources().getColor(R.color.color_7a8297));
            holder.zanLayout.setBackgroundResource(R.drawable.zan_bg_shape);
        }

        // Also reached from the payload path, so a vote refresh redraws the emoji tags as well.
        bindEmojiFlow(holder, message);

    }

    /**
     * True when any entry in the reaction list is marked voted; a null message or empty list gives
     * false. Used to record analytics only for a user's first reaction on a message.
     */
    boolean hasVotedEmoji(MessageBean messageBean) {
        if (CheckUtil.isEmpty(messageBean) || CheckUtil.isEmpty(messageBean.getEmojiListVOList())) {
            return false;
        }
        for (int i = 0; i < messageBean.getEmojiListVOList().size(); i++) {
            if (messageBean.getEmojiListVOList().get(i).getVoted()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 显示点赞emoji
     *
     * @param holder
     * @param message
     */
    void bindEmojiFlow(ActionViewHolder holder, MessageBean message) {
        // An empty reaction list hides the whole flow area.
        if (CheckUtil.isEmpty(message.getEmojiListVOList())) {
            holder.flowLayout.setVisibility(View.GONE);
        } else {
            holder.flowLayout.setVisibility(View.VISIBLE);
            // A collapsed message shows at most two lines of tags; once openMoreEmoji is set the
            // limit is lifted, and since the flag is on the message it survives rebinds and
            // recycling.
            holder.voteFlowLayout.setShowLine(message.isOpenMoreEmoji() ? Integer.MAX_VALUE : 2);
            // The expand button starts hidden and is shown only by the line count callback.
            holder.openLayout.setVisibility(View.GONE);
            holder.voteFlowLayout.setOnLineCountCallBack(new ZFlowLayout.OnLineCountListener() {
                @Override
                public void onLineCount(int count) {
                    // More than two lines on a collapsed message collapses the layout and shows
                    // the expand button. Example: tags needing three lines show two lines plus the
                    // button; after expansion the same count hides it.
                    if (count > 2 && !message.isOpenMoreEmoji()) {
                        holder.voteFlowLayout.collapse();
                        holder.openLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.openLayout.setVisibility(View.GONE);
                    }
                }
            });

            addEmojiViews(holder.voteFlowLayout, message);

            // Expanding hides the button, records the choice on the message, lifts the line limit
            // and rebuilds the tags so the hidden lines appear.
            holder.openLayout.setOnClickListener(v -> {
                holder.openLayout.setVisibility(View.GONE);
                message.setOpenMoreEmoji(true);
                holder.voteFlowLayout.setShowLine(Integer.MAX_VALUE);
                addEmojiViews(holder.voteFlowLayout, message);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            holder.voteFlowLayout.setOnTagClickListener(new ZFlowLayout.OnTagClickListener() {
                @Override
                public void onTagClick(View mView, int position) {
                    // emojiIndexForView returns -1 when no list entry produced the tapped view,
                    // and then no vote is sent.
                    int emojiIndex = emojiIndexForView(message.getEmojiListVOList(), position);
                    if (listener != null && emojiIndex != -1) {
                        // position counts tag views, so it is mapped to the entry that produced
                        // that view, because addEmojiViews skips entries it cannot show.
                        String imgName = message.getEmojiListVOList().get(emojiIndex).getEmojiName();
                        if (!CheckUtil.isEmpty(imgName)) {
                            // Set before the call so the resulting merge keeps this tag in place
                            // instead of moving it to the front.
                            tagClicked = true;
                            listener.onLinkClick(message, imgName, mView);
                        }
                    }

                    // As in the popup handler, analytics are recorded only while the user has no
                    // voted emoji; the check runs after the listener call and reads the list as it
                    // is at that moment.
                    if (!hasVotedEmoji(message)) {
                        AnalyticsTracker.contentType = "圈子";
                        if (!CheckUtil.isEmpty(roomCode) && !CheckUtil.isEmpty(message.getSender()) && !CheckUtil.isEmpty(message.getSender().getNickName()) && !CheckUtil.isEmpty(message.getPublishTime())) {
                            try {
                                contentOperateTracker.trackContentOperate(message.getId() + "", "点赞", roomCode, roomCode, message.getSender().getNickName(),
                                        TimeUtils.TimeStamp2Date(String.valueOf(message.getPublishTimeDesc() / 1000), "yyyy-MM-dd HH:mm:ss"), "点赞+1", mView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

        }
    }

    /**
     * Builds one tag view per displayable entry, in list order, and replaces the layout's
     * children. Each entry is tried as a local emoji of type 2 (short image layout), then as a
     * default text emoji, then as a local emoji of type 1 (image layout); an entry matching none
     * produces no view, which is why tap positions go through emojiIndexForView.
     */
    void addEmojiViews(ZFlowLayout layout, MessageBean messageBean) {

        List<View> views = new ArrayList<>();
        for (int i = 0; i < messageBean.getEmojiListVOList().size(); i++) {
            MessageBean.EmojiListVO emojiListVO = messageBean.getEmojiListVOList().get(i);
            // The name must have a value in the local emoji map, and the type map must give 2 for
            // it.
            if (!CheckUtil.isEmpty(EmojiUtils.getEmojiLocalType()) && !CheckUtil.isEmpty(EmojiUtils.getEmojiLocalMap().get(emojiListVO.getEmojiName())) && EmojiUtils.getEmojiLocalType().get(emojiListVO.getEmojiName()) == 2) {
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_shorte_moji_view, layout, false);
                ImageView emojiIcon = linearLayout.findViewById(R.id.iv_short_emoji);
                TextView emojiNumText = linearLayout.findViewById(R.id.tv_short_num);
                emojiNumText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
                // A local file path is loaded first; otherwise a bundled drawable id is used,
                // where -1 means none and the icon is left as inflated.
                String localPath = EmojiUtils.getImgPathByName(emojiListVO.getEmojiName());
                if (!CheckUtil.isEmpty(localPath)) {
                    GlideUtils.loadLocalEmojiImage(activity, localPath, emojiIcon);
                } else {
                    int emojiDrawable = EmojiUtils.getImgByName(emojiListVO.getEmojiName());
                    if (emojiDrawable != -1) {
                        GlideUtils.loadImageView(activity, emojiDrawable, emojiIcon);
                    }
                }

                // The count is drawn red when the current user's vote is on this entry.
                if (emojiListVO.getVoted()) { //点过赞
                    emojiNumText.setTextColor(activity.getResources().getColor(R.color.color_FA3D41));
                } else {
                    emojiNumText.setTextColor(activity.getResources().getColor(R.color.color_assist));
                }
                // Count text is "x" followed by the total, so 4 votes show "x4".
                emojiNumText.setText("x" + emojiListVO.getTotalUp());
                views.add(linearLayout);
            } else if (!CheckUtil.isEmpty(EmojiUtils.getDefaultEmoji(emojiListVO.getEmojiName()))) {
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_default_emoji_view, layout, false);
                TextView emojiTagText = linearLayout.findViewById(R.id.tv_emoji);
                TextView emojiNumText = linearLayout.findViewById(R.id.tv_num);
                emojiNumText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
                emojiTagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
                emojiTagText.setText(EmojiUtils.getDefaultEmoji(emojiListVO.getEmojiName()));
                if (emojiListVO.getVoted()) { //点过赞
                    emojiNumText.setTextColor(activity.getResources().getColor(R.color.color_FA3D41));
                } else {
                    emojiNumText.setTextColor(activity.getResources().getColor(R.color.color_assist));
                }
                emojiNumText.setText("x" + emojiListVO.getTotalUp());
                views.add(linearLayout);
            } else if (!CheckUtil.isEmpty(EmojiUtils.getEmojiLocalType()) && !CheckUtil.isEmpty(EmojiUtils.getEmojiLocalMap().get(emojiListVO.getEmojiName())) && EmojiUtils.getEmojiLocalType().get(emojiListVO.getEmojiName()) == 1) {
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_emoji_view, layout, false);
                ImageView emojiIcon = linearLayout.findViewById(R.id.iv_emoji);
                TextView emojiNumText = linearLayout.findViewById(R.id.tv_num);
                emojiNumText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
                String localPath = EmojiUtils.getImgPathByName(emojiListVO.getEmojiName());
                if (!CheckUtil.isEmpty(localPath)) {
                    GlideUtils.loadLocalEmojiImage(activity, localPath, emojiIcon);
                } else {
                    int emojiDrawable = EmojiUtils.getImgByName(emojiListVO.getEmojiName());
                    if (emojiDrawable != -1) {
                        GlideUtils.loadImageView(activity, emojiDrawable, emojiIcon);
                    }
                }
                if (emojiListVO.getVoted()) { //点过赞
                    emojiNumText.setTextColor(activity.getResources().getColor(R.color.color_FA3D41));
                } else {
                    emojiNumText.setTextColor(activity.getResources().getColor(R.color.color_assist));
                }
                emojiNumText.setText("x" + emojiListVO.getTotalUp());
                views.add(linearLayout);
            }
        }
        // The whole child list is replaced on each call, so expanding rebuilds every tag.
        layout.setChildren(views);
    }

    /**
     * Maps the index of a tag view back to its list index by repeating addEmojiViews' display test
     * and counting only entries that pass; the two must stay in step. Example: entries [A not
     * displayable, B default emoji, C local type 1] and position 1: A is skipped, B is view 0, C
     * is view 1, so 2 is returned. Returns -1 past the last displayed view.
     */
    static int emojiIndexForView(List<MessageBean.EmojiListVO> list, int position) {
        // Starts at -1 so the first displayable entry counts as view 0.
        int count = -1;
        for (int i = 0; i < list.size(); i++) {
            String name = list.get(i).getEmojiName();
            boolean local = !CheckUtil.isEmpty(EmojiUtils.getEmojiLocalType()) && !CheckUtil.isEmpty(EmojiUtils.getEmojiLocalMap().get(name));
            if ((local && EmojiUtils.getEmojiLocalType().get(name) == 2) || !CheckUtil.isEmpty(EmojiUtils.getDefaultEmoji(name)) || (local && EmojiUtils.getEmojiLocalType().get(name) == 1)) {
                count++;
                if (count == position) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * A null message leaves the recycled holder as it was.
     */
    void bindTextHolder(TextViewHolder holder, MessageBean message) {
        if (message == null) {
            return;
        }
        //处理整体显示
        bindSenderInfo(message, holder);

        //设置处理互动行为
        bindActionHolder(holder, message);


        // Only a null content hides the text; the content is styled with links and the message's
        // @-user list, and the callback forwards to onMessageViewClick anchored on the content
        // frame.
        if (message.getContent() != null) {
            messageHelper.applyLinksWithAt(holder.contentText, message.getContent(), 0, message.getAtUserInfos(), new ActionCallback() {
                @Override
                public void onDone() {
                    if (listener != null) {
                        listener.onMessageViewClick(message, holder.contentFrame, holder.backgroundImage);
                    }
                }
            });
            holder.contentText.setVisibility(View.VISIBLE);
            // Auto-link detection is turned off so it cannot replace the spans set above, and
            // LinkMovementClickMethod lets those spans receive taps.
            holder.contentText.setAutoLinkMask(0);
            holder.contentText.setMovementMethod(LinkMovementClickMethod.getInstance());
        } else {
            holder.contentText.setVisibility(View.GONE);
        }

        // Long-press on the frame or the text both report the frame and background image;
        // returning true consumes the press so no click follows.
        holder.contentFrame.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onMessageViewClick(message, v, holder.backgroundImage);
            }

            return true;
        });

        holder.contentText.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onMessageViewClick(message, holder.contentFrame, holder.backgroundImage);
            }
            return true;
        });
    }

    void bindTextImageHolder(TextImageViewHolder holder, MessageBean message, int position) {
        if (message == null) {
            return;
        }
        //处理整体显示
        bindSenderInfo(message, holder);

        //设置处理互动行为
        bindActionHolder(holder, message);

        // Unlike bindTextHolder, an empty string also hides the text here, not only null.
        if (!CheckUtil.isEmpty(message.getContent())) {
            holder.contentText.setVisibility(View.VISIBLE);
            messageHelper.applyLinksWithAt(holder.contentText, message.getContent(), 0, message.getAtUserInfos(), new ActionCallback() {
                @Override
                public void onDone() {
                    if (listener != null) {
                        listener.onMessageViewClick(message, holder.contentFrame, holder.backgroundImage);
                    }
                }
            });
            holder.contentText.setAutoLinkMask(0);
            holder.contentText.setMovementMethod(LinkMovementClickMethod.getInstance());
        } else {
            holder.contentText.setVisibility(View.GONE);
        }

        holder.contentFrame.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onMessageViewClick(message, v, holder.backgroundImage);
            }
            return true;
        });

        holder.contentText.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onMessageViewClick(message, holder.contentFrame, holder.backgroundImage);
            }
            return true;
        });
        // The image grid is filled last, with the content frame as the long-press anchor.
        bindMediaGrid(holder, message, position, holder.contentFrame);
    }


    void bindMediaGrid(TextImageViewHolder holder, MessageBean message, int position, View layout) {
        List<MediaBean> medias = message.getMedias();
        // No media hides the grid entirely.
        if (CheckUtil.isEmpty(medias)) {
            holder.imagesLayout.setVisibility(View.GONE);
            return;
        }
        holder.imagesLayout.setVisibility(View.VISIBLE);

        // The grid is read from the inflated layout: each LinearLayout child of imagesLayout is a
        // row, and each row holds square cells whose first child is an ImageView, or a plain
        // ImageView.
        int outerItemSize = holder.imagesLayout.getChildCount();
        ZyLogger.i("outerItemSize ---> " + outerItemSize);
        // Next media index; it advances only when a square cell is filled, so media fill cells row
        // by row, left to right.
        int finalSize = 0;
        for (int i = 0; i < outerItemSize; i++) {
            View view = holder.imagesLayout.getChildAt(i);
            if (view instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout) view;
                int innerItemSize = linearLayout.getChildCount();
                ZyLogger.i("innerItemSize ---> " + innerItemSize);
                for (int j = 0; j < innerItemSize; j++) {
                    View innerView = linearLayout.getChildAt(j);
                    if (innerView instanceof SquareMyRelativeLayout) {
                        SquareMyRelativeLayout moreLayout = (SquareMyRelativeLayout) innerView;
                        if (moreLayout.getChildCount() > 0) {
                            ImageView chatPic = (ImageView) moreLayout.getChildAt(0);
                            // Cells beyond the media count become INVISIBLE rather than GONE, so
                            // they keep their space and the grid its shape; e.g. five media in a
                            // six-cell layout leave the sixth cell blank but sized.
                            if (finalSize < medias.size()) {
                                chatPic.setVisibility(View.VISIBLE);
                                String imageUrl = medias.get(finalSize).getMediaUrl();
                                // finalSize keeps changing, so a copy is captured to tell
                                // onMediaClick which media was tapped.
                                int finalSize1 = finalSize;
                                chatPic.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        listener.onMediaClick(medias, finalSize1);
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                                chatPic.setOnLongClickListener(v -> {
                                    if (listener != null) {
                                        listener.onMessageViewClick(message, layout, holder.backgroundImage);
                                    }
                                    return true;
                                });

                                // The key passed is media index × 1000 + adapter position, e.g.
                                // the third image (index 2) of row 7 gives 2007; keys stay
                                // distinct while positions are below 1000.
                                loadChatImage(chatPic, finalSize * 1000 + position, imageUrl);
                                finalSize++;
                            } else {
                                chatPic.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else if (innerView instanceof ImageView) {
                        // A plain ImageView child shows the current media through loadSingleImage,
                        // which also receives the frame.
                        if (finalSize < medias.size()) {
                            String imageUrl = medias.get(finalSize).getMediaUrl();
                            ImageView singleView = (ImageView) innerView;
                            int finalSize1 = finalSize;
                            singleView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    listener.onMediaClick(medias, finalSize1);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            singleView.setOnLongClickListener(v -> {
                                if (listener != null) {
                                    listener.onMessageViewClick(message, layout, holder.backgroundImage);
                                }
                                return true;
                            });
                            loadSingleImage(singleView, position, imageUrl, layout);
                        }
                    }
                }

            }
        }
    }

    /**
     * Video rows have no reaction row: the holder does not extend ActionViewHolder and
     * bindActionHolder is not called.
     */
    void bindVideoHolder(VideoViewHolder holder, MessageBean message, int position) {
        if (message == null) {
            return;
        }
        //处理整体显示
        bindSenderInfo(message, holder);


        //设值视频截图
        if (StringUtils.isEmpty(message.getThumbCdnUrl())) {
            // Without a thumbnail URL the placeholder is set directly; otherwise the image loads
            // with the same placeholder.
            holder.videoImage.setImageResource(R.mipmap.ic_ectangle);
        } else {
            GlideUtils.loadChatImageView(activity, message.getThumbCdnUrl(), holder.videoImage, R.mipmap.ic_ectangle);
        }
        if (message.getKindId() == 14) {
            holder.videoBg.setVisibility(View.GONE);
        }

        holder.videoNameText.setText(message.getTitle());

        //处理点击事件
        holder.contentFrame.setOnClickListener(v -> {
            // A tap is forwarded to onContentClick; long-press reports the frame to
            // onMessageViewClick.
            if (listener != null) {
                listener.onContentClick(message, v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        holder.contentFrame.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onMessageViewClick(message, v, holder.backgroundImage);
            }
            return true;
        });
    }

    void bindArticleHolder(ArticleViewHolder holder, MessageBean message, int position) {
        if (message == null) {
            return;
        }
        //处理整体显示
        bindSenderInfo(message, holder);


        // An empty thumbnail URL shows img_trans_default, while a URL loads with ic_ectangle as
        // its placeholder.
        if (StringUtils.isEmpty(message.getThumbCdnUrl())) {
            holder.articleImage.setImageResource(R.mipmap.img_trans_default);
        } else {
            GlideUtils.loadChatImageView(activity, message.getThumbCdnUrl(), holder.articleImage, R.mipmap.ic_ectangle);
        }
        holder.articleTitle.setText(message.getTitle());

        //处理点击事件
        holder.contentFrame.setOnClickListener(v -> {
            if (listener != null) {
                listener.onContentClick(message, v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        holder.contentFrame.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onMessageViewClick(message, v, holder.backgroundImage);
            }
            return true;
        });
    }

    //PDF的绘制
    void bindPdfHolder(PdfViewHolder holder, MessageBean message) {
        // Expects getMedias() to hold at least one entry; the size and the name both come from the
        // first one.
        if (message == null) {
            return;
        }
        //处理整体显示
        bindSenderInfo(message, holder);

        //设置处理互动行为
        bindActionHolder(holder, message);

        // 文件大小
        String mediaSize = ACache.get(activity).getFormatSizeToMB(message.getMedias().get(0).getMediaSize());

        //标题
        if (!CheckUtil.isEmpty(message.getMedias().get(0).getMediaName())) {
            // The name goes through ValueUtil.removeSuffixPdf before display.
            String mediaName = ValueUtil.removeSuffixPdf(message.getMedias().get(0).getMediaName());
            holder.pdfTitleText.setText(mediaName);
        }

        holder.pdfSizeText.setText(mediaSize);

        //处理点击事件
        holder.pdfContentLayout.setOnClickListener(v -> {
            // A tap on the file area is forwarded to listener.onRetryClick; long-press there
            // reports the content frame.
            if (listener != null) {
                listener.onRetryClick(message, v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        holder.pdfContentLayout.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onMessageViewClick(message, holder.contentFrame, holder.backgroundImage);
            }
            return true;
        });

        holder.contentFrame.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onMessageViewClick(message, v, holder.backgroundImage);
            }
            return true;
        });
    }


    void bindCardHolder(VoteTextViewHolder holder, MessageBean message) {
        if (message == null) {
            return;
        }

        // A message without card info is left unbound.
        if (message.getCardInfo() == null) {
            return;
        }
        //处理整体显示
        bindSenderInfo(message, holder);

        CardInfo cardInfo = message.getCardInfo();
        if (CheckUtil.isEmpty(cardInfo)) {
            return;
        }
        List<Btn> btns = cardInfo.getBtns();
        //1.设置背景和样式
        int bg;
        int selectedTextColor;
        int titleColor;

        // Card style "ash" uses the assist palette for tag background, tag text and title; any
        // other style uses the default palette.
        if (!CheckUtil.isEmpty(cardInfo.getCardShowType()) && cardInfo.getCardShowType().equals("ash")) {
            bg = activity.getResources().getColor(R.color.color_assist_bg);
            selectedTextColor = activity.getResources().getColor(R.color.color_assist_text);
            titleColor = activity.getResources().getColor(R.color.color_assist);
        } else {
            bg = activity.getResources().getColor(R.color.color_f8f4f2);
            selectedTextColor = activity.getResources().getColor(R.color.color_AE765A);
            titleColor = activity.getResources().getColor(R.color.color_title_text);
        }

        //多选还是单选
        String tag = "单选";
        // The tag keeps its default label unless the choice type is "multiple".
        if (!CheckUtil.isEmpty(cardInfo.getChoiceType()) && cardInfo.getChoiceType().equals("multiple")) {
            tag = "多选";
        }


        //2.绘制文本
        if (cardInfo.getTitle() != null && !cardInfo.getTitle().isEmpty()) {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setTextColor(titleColor);
            // The tag is prefixed to the title through setTextWithSizeSpan with the chosen tag
            // colors, while the title itself takes titleColor.
            messageHelper.setTextWithSizeSpan(holder.contentText, tag, cardInfo.getTitle(), 13, selectedTextColor, bg, 1.0f, 3);
        } else {
            holder.contentText.setVisibility(View.GONE);
        }


        //3.判断按钮是否有normal字段
        boolean showButton;
        // Options are clickable only when at least one button has status "normal"; a card without
        // buttons allows no selection.
        if (!CheckUtil.isEmpty(btns)) {
            showButton = false;
            for (int i = 0; i < btns.size(); i++) {
                if (btns.get(i).getBtnStatus().equals("normal")) {
                    showButton = true;
                }
            }
        } else {
            showButton = false;
        }

        //4 设置选项列表
        holder.voteRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        VoteOptionAdapter adapter = new VoteOptionAdapter(activity, cardInfo.getChoiceType(), cardInfo.getChoiceNumType(), cardInfo.getCardShowType());
        holder.voteRecycler.setAdapter(adapter);
        holder.voteRecycler.setNestedScrollingEnabled(false);
        adapter.setOptions(cardInfo.getChooseInfos());
        adapter.setShowAll(cardInfo.isExpanded());
        adapter.setItemEnabled(showButton);
        adapter.setOnChooseClickListener(new VoteOptionAdapter.OnChooseClickListener() {
            @Override
            public void onChooseClick(ChooseInfo chooseInfo) {


            }
        });

        holder.contentFrame.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onMessageViewClick(message, v, holder.backgroundImage);
            }
            return true;
        });

        holder.contentText.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onMessageViewClick(message, holder.contentFrame, holder.backgroundImage);
            }
            return true;
        });

        // Buttons show only when all options are visible: no options, four or fewer, or the card
        // expanded. Example: six options collapsed hide the buttons and show the expand text;
        // after expansion the buttons appear.
        if (CheckUtil.isEmpty(cardInfo.getChooseInfos())
                || (!CheckUtil.isEmpty(cardInfo.getChooseInfos()) && cardInfo.getChooseInfos().size() <= 4)
                || cardInfo.isExpanded()
        ) {
            holder.expandText.setVisibility(View.GONE);
            holder.bgView.setVisibility(View.GONE);

            // No buttons also disables the options, overriding the earlier setItemEnabled.
            if (CheckUtil.isEmpty(btns)) {
                resetButtons(holder);
                adapter.setItemEnabled(false);
            } else {
                if (btns.size() == 1) {
                    bindSingleButton(holder, btns.get(0), cardInfo);
                    // The single button collects the ticked option ids from the nested adapter's
                    // options when tapped.
                    bindButtonClick(message, holder.oneBtn, btns, 0, adapter.getOptions());
                } else if (btns.size() >= 2) {
                    bindTwoButtons(message, adapter, holder, btns, cardInfo);
                }

            }

        } else {
            holder.expandText.setVisibility(View.VISIBLE);
            holder.bgView.setVisibility(View.VISIBLE);
            resetButtons(holder);
            // The toggle is stored on cardInfo so it survives rebinds; notifyItemChanged without a
            // payload runs the full bind, which rebuilds options and buttons.
            holder.expandText.setOnClickListener(v -> {
                cardInfo.setExpanded(!cardInfo.isExpanded());
                adapter.setShowAll(cardInfo.isExpanded());
                notifyItemChanged(holder.getBindingAdapterPosition());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }


    void bindPictureVoteHolder(VotePictureViewHolder holder, MessageBean message) {
        if (message == null) {
            return;
        }

        if (message.getCardInfo() == null) {
            return;
        }
        //处理整体显示
        bindSenderInfo(message, holder);

        CardInfo cardInfo = message.getCardInfo();
        if (CheckUtil.isEmpty(cardInfo)) {
            return;
        }

        //1.设置文本
        if (cardInfo.getTitle() != null && !cardInfo.getTitle().isEmpty()) {
            // The card title is styled with links and @-mentions in the same way as a text
            // message.
            messageHelper.applyLinksWithAt(holder.titleText, cardInfo.getTitle(), 0, message.getAtUserInfos(), new ActionCallback() {
                @Override
                public void onDone() {
                    if (listener != null) {
                        listener.onMessageViewClick(message, holder.contentFrame, holder.backgroundImage);
                    }
                }
            });
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setAutoLinkMask(0);
            holder.titleText.setMovementMethod(LinkMovementClickMethod.getInstance());
        } else {
            holder.titleText.setVisibility(View.GONE);
        }

        //2.设置图片
        if (!CheckUtil.isEmpty(cardInfo.getImageUrl())) {
            // Image height is the screen width less 56dp, divided by 2.823. Example: 1080 px wide
            // with dp2px(56) at 168 px gives (1080 − 168) / 2.823 ≈ 323 px.
            int imgHeight = (int) ((activity.getResources().getDisplayMetrics().widthPixels - SizeUtils.dp2px(56f)) / 2.823);

            // Only the height of the existing layout params is changed.
            ViewGroup.LayoutParams linearParams = holder.voteImage.getLayoutParams();
            linearParams.height = imgHeight;
            holder.voteImage.setLayoutParams(linearParams);
            holder.voteImage.setVisibility(View.VISIBLE);
            holder.voteImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

            GlideUtils.loadChatImageView(activity, cardInfo.getImageUrl(), holder.voteImage, R.mipmap.img_vote_deflaut);
        } else {
            holder.voteImage.setVisibility(View.GONE);
        }


        // Taps on the title, the image or the frame all forward the card through onCardClick.
        holder.titleText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCardClick(message, cardInfo);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        holder.voteImage.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCardClick(message, cardInfo);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        holder.contentFrame.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCardClick(message, cardInfo);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        holder.contentFrame.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onMessageViewClick(message, v, holder.backgroundImage);
            }
            return true;
        });

        holder.titleText.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onMessageViewClick(message, holder.contentFrame, holder.backgroundImage);
            }
            return true;
        });

        holder.voteImage.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onMessageViewClick(message, holder.contentFrame, holder.backgroundImage);
            }
            return true;
        });

        List<Btn> btns = cardInfo.getBtns();
        //3.按钮
        if (CheckUtil.isEmpty(btns)) {
            resetButtons(holder);
        } else {
            if (btns.size() == 1) {
                bindSingleButton(holder, btns.get(0), cardInfo);
                // Picture cards have no option list, so null is passed and the button reports an
                // empty id list.
                bindButtonClick(message, holder.oneBtn, btns, 0, null);
            } else if (btns.size() >= 2) {
                bindTwoButtons(message, null, holder, btns, cardInfo);
            }
        }
    }


    //重置按钮
    void resetButtons(ButtonViewHolder holder) {
        // Hides all three button layouts; used when a card has no buttons or its options are
        // collapsed.
        holder.oneBtnLayout.setVisibility(View.GONE);
        holder.verticalTwoBtnLayout.setVisibility(View.GONE);
        holder.horizontalTwoBtnLayout.setVisibility(View.GONE);
    }

    //按钮一些逻辑
    void bindSingleButton(ButtonViewHolder holder, Btn btn, CardInfo cardInfo) {
        holder.verticalTwoBtnLayout.setVisibility(View.GONE);
        holder.horizontalTwoBtnLayout.setVisibility(View.GONE);
        holder.oneBtnLayout.setVisibility(View.VISIBLE);

        holder.oneBtn.setText(btn.getBtnTitle());

        //设置样式
        setButtonStyle(holder.oneBtn, btn.getBtnStatus());

    }

    //按钮一些逻辑
    void bindTwoButtons(MessageBean message, VoteOptionAdapter adapter, ButtonViewHolder holder, List<Btn> btns, CardInfo cardInfo) {
        holder.oneBtnLayout.setVisibility(View.GONE);
        // Only the first two buttons are used, and getBtnOrientation must not be null.
        // Horizontally, btns[1] takes the first slot with the outline style and btns[0] the second
        // with the filled style; vertically, btns[0] is on top filled and btns[1] below outlined.
        if (cardInfo.getBtnOrientation().equals("horizontal")) { //横向
            holder.verticalTwoBtnLayout.setVisibility(View.GONE);
            holder.horizontalTwoBtnLayout.setVisibility(View.VISIBLE);
            holder.horOneBtn.setText(btns.get(1).getBtnTitle());
            holder.horTwoBtn.setText(btns.get(0).getBtnTitle());

            //设样式
            setOutlineButtonStyle(holder.horOneBtn, btns.get(1).getBtnStatus());
            setButtonStyle(holder.horTwoBtn, btns.get(0).getBtnStatus());
            // A null adapter, as passed for picture cards, gives a null option list.
            bindButtonClick(message, holder.horOneBtn, btns, 1, adapter == null ? null : adapter.getOptions());
            bindButtonClick(message, holder.horTwoBtn, btns, 0, adapter == null ? null : adapter.getOptions());
        } else {
            holder.verticalTwoBtnLayout.setVisibility(View.VISIBLE);
            holder.horizontalTwoBtnLayout.setVisibility(View.GONE);
            holder.verOneBtn.setText(btns.get(0).getBtnTitle());
            holder.verTwoBtn.setText(btns.get(1).getBtnTitle());

            //设样式
            setButtonStyle(holder.verOneBtn, btns.get(0).getBtnStatus());
            setOutlineButtonStyle(holder.verTwoBtn, btns.get(1).getBtnStatus());
            bindButtonClick(message, holder.verOneBtn, btns, 0, adapter == null ? null : adapter.getOptions());
            bindButtonClick(message, holder.verTwoBtn, btns, 1, adapter == null ? null : adapter.getOptions());
        }
    }

    void bindButtonClick(MessageBean message, TextView textView, List<Btn> btns, int index, List<ChooseInfo> options) {
        // With no listener at bind time no click handler is set.
        if (listener == null) {
            return;
        }
        // An index beyond the button list also leaves the view without a new handler.
        if (btns == null || btns.size() <= index) {
            return;
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Selected ids are gathered at tap time, not bind time, so they reflect
                    // options ticked since the bind; null or empty options give an empty list.
                    List<String> selectedIds = new ArrayList<>();
                    if (!CheckUtil.isEmpty(options)) {
                        for (int i = 0; i < options.size(); i++) {
                            if (options.get(i).isClick()) {
                                selectedIds.add(options.get(i).getId());
                            }
                        }
                    }

                    listener.onButtonClick(message, btns.get(index), selectedIds);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * 选择样式
     *
     * @param textView
     * @param status
     */
    void setButtonStyle(TextView textView, String status) {
        // A null or empty status leaves the view's current style untouched.
        if (status == null || status.isEmpty()) {
            return;
        }
        // Only status "normal" counts as enabled; it also sets the view's selected state alongside
        // the white text and red background.
        boolean canEnable = status.equals("normal");
        textView.setSelected(canEnable);

        int selectedTextColor;
        if (canEnable) {
            selectedTextColor = activity.getResources().getColor(R.color.white);
        } else {
            selectedTextColor = activity.getResources().getColor(R.color.white1);
        }

        int bg;

        if (canEnable) {
            bg = R.drawable.button_red_bg_radius20;
        } else {
            bg = R.drawable.button_red_unavailable_bg_radius20;
        }
        textView.setTextColor(selectedTextColor);
        textView.setBackground(activity.getResources().getDrawable(bg));


    }

    /**
     * 选择样式
     *
     * @param textView
     * @param status
     */
    void setOutlineButtonStyle(TextView textView, String status) {
        // Outline counterpart of setButtonStyle: enabled gets red text on the white background,
        // any other status the assist theme color on the unavailable white background.
        if (status == null || status.isEmpty()) {
            return;
        }
        boolean canEnable = status.equals("normal");
        textView.setSelected(canEnable);

        int selectedTextColor;
        if (canEnable) {
            selectedTextColor = activity.getResources().getColor(R.color.color_FA3D41);
        } else {
            selectedTextColor = activity.getResources().getColor(R.color.color_assist_theme);
        }

        int bg;

        if (canEnable) {
            bg = R.drawable.button_white_bg_radius20;
        } else {
            bg = R.drawable.button_white_unavailable_bg_radius20;
        }
        textView.setTextColor(selectedTextColor);
        textView.setBackground(activity.getResources().getDrawable(bg));
    }


    /**
     * Same flow as bindPdfHolder plus a caption from the message title, styled with links and
     * @-mentions; it also expects at least one media entry.
     */
    void bindPdfTextHolder(PdfTextViewHolder holder, MessageBean message) {
        if (message == null) {
            return;
        }
        //处理整体显示
        bindSenderInfo(message, holder);

        //设置处理互动行为
        bindActionHolder(holder, message);

        // 文件大小
        String mediaSize = ACache.get(activity).getFormatSizeToMB(message.getMedias().get(0).getMediaSize());

        //标题
        if (!CheckUtil.isEmpty(message.getMedias().get(0).getMediaName())) {
            String mediaName = ValueUtil.removeSuffixPdf(message.getMedias().get(0).getMediaName());
            holder.pdfTitleText.setText(mediaName);
        }

        if (!StringUtils.isEmpty(message.getTitle())) {
            messageHelper.applyLinksWithAt(holder.contentText, message.getTitle(), 0, message.getAtUserInfos(), new ActionCallback() {
                @Override
                public void onDone() {
                    if (listener != null) {
                        listener.onMessageViewClick(message, holder.contentFrame, holder.backgroundImage);
                    }
                }
            });
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setAutoLinkMask(0);
            holder.contentText.setMovementMethod(LinkMovementClickMethod.getInstance());
        } else {
            holder.contentText.setVisibility(View.GONE);
        }

        holder.pdfSizeText.setText(mediaSize);

        //处理点击事件
        holder.contentText.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onMessageViewClick(message, holder.contentFrame, holder.backgroundImage);
            }
            return true;
        });

        //处理点击事件
        holder.pdfContentLayout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRetryClick(message, v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        holder.pdfContentLayout.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onMessageViewClick(message, holder.contentFrame, holder.backgroundImage);
            }
            return true;
        });

        holder.contentFrame.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onMessageViewClick(message, v, holder.backgroundImage);
            }
            return true;
        });
    }

    void bindUnknownHolder(UnknownViewHolder holder, MessageBean message) {
        if (message == null) {
            return;
        }
        // Empty content collapses the row by giving its root zero-size layout params, and returns
        // before sender info is bound.
        if (StringUtils.isEmpty(message.getContent())) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
            holder.rootLayout.setLayoutParams(params);
            return;
        } else {
            // Non-empty content restores the params saved when the holder was created, so a
            // recycled holder collapsed for an empty message shows again.
            holder.rootLayout.setLayoutParams(holder.rootParams);
            holder.rootLayout.setVisibility(View.VISIBLE);
        }

        //处理整体显示
        bindSenderInfo(message, holder);

        //处理内容
        messageHelper.applyLinksWithAt(holder.contentText, message.getContent(), 0, message.getAtUserInfos(), new ActionCallback() {
            @Override
            public void onDone() {
            }
        });


    }

    /**
     * Keeps the root layout's original params so bindUnknownHolder can undo a collapse.
     */
    static class UnknownViewHolder extends MessageViewHolder {
        TextView contentText;
        RelativeLayout rootLayout;
        ViewGroup.LayoutParams rootParams;

        public UnknownViewHolder(View view) {
            super(view);
            contentText = view.findViewById(R.id.tv_content);
            rootLayout = view.findViewById(R.id.root_relative);
            rootParams = rootLayout.getLayoutParams();
        }
    }

    static class VideoViewHolder extends MessageViewHolder {

        FrameLayout contentFrame;
        ImageView videoImage, videoBg;
        TextView videoNameText;
        ImageView backgroundImage;

        public VideoViewHolder(View view) {
            super(view);
            contentFrame = view.findViewById(R.id.content_linear);
            videoImage = view.findViewById(R.id.iv_video);
            videoBg = view.findViewById(R.id.iv_video_bg);
            videoNameText = view.findViewById(R.id.tv_videoName);
            backgroundImage = view.findViewById(R.id.content_background);
        }
    }

    static class ArticleViewHolder extends MessageViewHolder {
        FrameLayout contentFrame;
        ImageView articleImage;
        TextView articleTitle;
        ImageView backgroundImage;


        public ArticleViewHolder(View view) {
            super(view);
            contentFrame = view.findViewById(R.id.content_linear);
            articleImage = view.findViewById(R.id.iv_article);
            articleTitle = view.findViewById(R.id.tv_article);
            backgroundImage = view.findViewById(R.id.content_background);
        }
    }

    /**
     * Text card holder: the option list, the translucent cover and the expand text that
     * bindCardHolder shows together on collapsed cards.
     */
    static class VoteTextViewHolder extends ButtonViewHolder {
        TextView contentText;
        FrameLayout contentFrame;
        ImageView backgroundImage;
        RecyclerView voteRecycler;
        View bgView; //透明度背景
        TextView expandText;

        public VoteTextViewHolder(View view) {
            super(view);
            contentText = view.findViewById(R.id.tv_content);
            contentFrame = view.findViewById(R.id.content_linear);
            backgroundImage = view.findViewById(R.id.content_background);
            voteRecycler = view.findViewById(R.id.recycle_vote);
            bgView = view.findViewById(R.id.view_bg);
            expandText = view.findViewById(R.id.tv_expanded);
        }
    }

    static class VotePictureViewHolder extends ButtonViewHolder {
        TextView titleText;
        FrameLayout contentFrame;
        ImageView backgroundImage;
        ImageView voteImage;

        public VotePictureViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.title_tv);
            contentFrame = view.findViewById(R.id.content_linear);
            backgroundImage = view.findViewById(R.id.content_background);
            voteImage = view.findViewById(R.id.img_vote);
        }
    }


    static class PdfTextViewHolder extends ActionViewHolder {

        TextView pdfTitleText;
        TextView pdfSizeText;
        FrameLayout contentFrame;
        ImageView backgroundImage;
        TextView contentText;
        ConstraintLayout pdfContentLayout;


        public PdfTextViewHolder(@NonNull View itemView) {
            super(itemView);
            pdfTitleText = itemView.findViewById(R.id.tv_pdf_title);
            pdfSizeText = itemView.findViewById(R.id.pdf_size);
            contentFrame = itemView.findViewById(R.id.content_linear);
            backgroundImage = itemView.findViewById(R.id.content_background);
            contentText = itemView.findViewById(R.id.tv_content);
            pdfContentLayout = itemView.findViewById(R.id.pdf_content);
        }
    }


    /**
     * imagesLayout is the grid container walked by bindMediaGrid; its rows and cells come from the
     * layout chosen by media count.
     */
    static class TextImageViewHolder extends ActionViewHolder {
        TextView contentText;
        LinearLayout imagesLayout;
        FrameLayout contentFrame;

        ImageView backgroundImage;


        public TextImageViewHolder(View view) {
            super(view);
            contentText = view.findViewById(R.id.tv_content);
            imagesLayout = view.findViewById(R.id.ll_content);
            contentFrame = view.findViewById(R.id.content_linear);
            backgroundImage = view.findViewById(R.id.content_background);



        }
    }

    static class TextViewHolder extends ActionViewHolder {
        TextView contentText;
        FrameLayout contentFrame;
        ImageView backgroundImage;

        public TextViewHolder(View view) {
            super(view);
            contentText = view.findViewById(R.id.tv_content);
            contentFrame = view.findViewById(R.id.content_linear);
            backgroundImage = view.findViewById(R.id.content_background);
        }
    }

    static class PdfViewHolder extends ActionViewHolder {

        TextView pdfTitleText;
        TextView pdfSizeText;
        FrameLayout contentFrame;
        ImageView backgroundImage;
        ConstraintLayout pdfContentLayout;

        public PdfViewHolder(@NonNull View itemView) {
            super(itemView);
            pdfTitleText = itemView.findViewById(R.id.tv_pdf_title);
            pdfSizeText = itemView.findViewById(R.id.pdf_size);
            contentFrame = itemView.findViewById(R.id.content_linear);
            backgroundImage = itemView.findViewById(R.id.content_background);
            pdfContentLayout = itemView.findViewById(R.id.pdf_content);

        }
    }

    /**
     * Base for holders with a reaction row: like button and count, comment entry, more-emoji icon
     * and the emoji flow with its expand area.
     */
    static class ActionViewHolder extends MessageViewHolder {
        LinearLayout commentLayout;
        LinearLayout zanLayout;
        ImageView zanStatusIcon;
        TextView zanNumText;

        ImageView moreEmojiIcon;//更多表情

        ZFlowLayout voteFlowLayout;
        RelativeLayout openLayout;
        RelativeLayout flowLayout;


        public ActionViewHolder(@NonNull View itemView) {
            super(itemView);

            commentLayout = itemView.findViewById(R.id.ll_comment);
            zanLayout = itemView.findViewById(R.id.ll_zan);
            zanStatusIcon = itemView.findViewById(R.id.iv_zan_status);
            zanNumText = itemView.findViewById(R.id.tv_zan_num);
            moreEmojiIcon = itemView.findViewById(R.id.iv_more_emoji);
            voteFlowLayout = itemView.findViewById(R.id.vote_flowlayout);
            openLayout = itemView.findViewById(R.id.rl_open);
            flowLayout = itemView.findViewById(R.id.rl_flow_layout);
        }
    }

    /**
     * Base for card holders: one button, two side-by-side buttons or two stacked buttons, each
     * group in its own layout that the bind methods show or hide.
     */
    static class ButtonViewHolder extends MessageViewHolder {
        TextView horOneBtn, horTwoBtn;
        TextView verOneBtn, verTwoBtn;
        TextView oneBtn;
        LinearLayout oneBtnLayout, verticalTwoBtnLayout, horizontalTwoBtnLayout;

        public ButtonViewHolder(@NonNull View itemView) {
            super(itemView);
            horOneBtn = itemView.findViewById(R.id.tv_hor_one_btn);
            horTwoBtn = itemView.findViewById(R.id.tv_hor_two_btn);
            verOneBtn = itemView.findViewById(R.id.tv_ver_one_btn);
            verTwoBtn = itemView.findViewById(R.id.tv_ver_two_btn);
            oneBtn = itemView.findViewById(R.id.tv_one_btn);
            oneBtnLayout = itemView.findViewById(R.id.ll_one_btn);
            verticalTwoBtnLayout = itemView.findViewById(R.id.ll_vertical_two_btn);
            horizontalTwoBtnLayout = itemView.findViewById(R.id.ll_horizontal_two_btn);
        }
    }


}
