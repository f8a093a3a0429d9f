/*
 * Renders a group chat's message list in a RecyclerView, using the messages, listener, inflater
 * and helpers it inherits from ChatMessageAdapter2. getItemViewType picks a view type from the
 * message kind, the media count and whether the current user sent the message. onCreateViewHolder
 * inflates the matching left or right layout, and onBindViewHolder hands each row to one bind
 * method per holder class. Holders that extend ActionViewHolder also get a vote row, whose emoji
 * chips are rebuilt from the message's emoji list. updateVote edits that list in place for one
 * vote event and asks for a payload refresh that redraws only the vote row, steered by the public
 * clickedTag flag that the click handlers set before calling the listener.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.callback.ActionCallback;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.db.chatSocket.MessageBean;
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
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls the inherited onBindViewHolder before binding each row, and relies on the inherited
 * messages, activity, roomCode, listener, inflater and messageHelper.
 */
public class GroupChatAdapter extends ChatMessageAdapter2 {

    /**
     * Read by bindActions on every bind to show or hide the comment entry. setShowComment requests
     * no refresh, so rows already on screen keep their old visibility until they are rebound.
     */
    private boolean showComment;
    /**
     * Shared between the click handlers and updateVote. A tap on an emoji chip sets it true, and
     * the like button and the emoji popup set it false, each right before calling the listener.
     * While it is true, updateVote leaves the emoji order alone instead of moving the current
     * user's voted entry to the front, so a tapped chip stays in place.
     */
    public boolean clickedTag = false;

    /**
     * One tracker, reused by every vote-related click handler of this adapter to report content
     * operations.
     */
    private ContentOperateTracker tracker = new ContentOperateTracker();

    public GroupChatAdapter(Activity activity, String roomCode) {
        super(activity, roomCode);
    }

    public void setShowComment(boolean showComment) {
        this.showComment = showComment;
    }

    /**
     * Applies one vote event to the loaded message whose id equals data.getMessageId(), editing
     * that message's emoji list in place. Totals come from the event's current and old emoji, and
     * voted flags change only when the event's sender has the current user's openId. Entries whose
     * total reaches zero are removed, and new emojis are inserted near the front. Returns early
     * when no user is logged in or the event is empty; otherwise only the first matching message
     * changes, and its row is refreshed with payload 1.
     */
    public void updateVote(VoteMessageResponse.VoteBean data) {
        if (UserSession.getUser() == null || CheckUtil.isEmpty(data)) {
            return;
        }

        if (data == null) {
            return;
        }
        // Stays -1 when no loaded message matches, so no row is notified.
        int targetIndex = -1;
        for (int i = 0; i < messages.size(); i++) {
            MessageBean msg = messages.get(i);
            if (msg.getId() == data.getMessageId()) {
                targetIndex = i;
                boolean create = true;
                // A vote event: the current emoji gains a vote and, when an old emoji is also set,
                // that emoji loses one, as when a user switches from one emoji to another.
                if (data.isVoted()) {
                    // removeIndex marks an old-emoji entry whose total fell to zero, votedIndex
                    // marks the entry the current user just voted, and firstVoted records whether
                    // entry 0 carries a voted flag.
                    int removeIndex = -1;
                    int votedIndex = -1;
                    boolean firstVoted = false;
                    if (!CheckUtil.isEmpty(msg.getEmojiListVOList())) {
                        for (int j = 0; j < msg.getEmojiListVOList().size(); j++) {
                            MessageBean.EmojiListVO emojiListVO = msg.getEmojiListVOList().get(j);
                            // An entry already exists for the current emoji. It takes the server
                            // total, is flagged voted when the current user sent the event, and
                            // create is cleared so no duplicate entry is added below.
                            if (!CheckUtil.isEmpty(data.getCurrEmoji()) && !CheckUtil.isEmpty(data.getCurrEmoji().getEmojiName())) {
                                if (emojiListVO.getEmojiName().equals(data.getCurrEmoji().getEmojiName())) {
                                    if (!CheckUtil.isEmpty(data.getCurrEmoji().getTotalUp())) {
                                        emojiListVO.setTotalUp(data.getCurrEmoji().getTotalUp());
                                    }
                                    if (UserSession.getUser().getOpenId().equals(data.getSender().getOpenId())) {
                                        emojiListVO.setVoted(true);
                                        msg.setVoted(true);
                                        votedIndex = j;
                                    }
                                    create = false;
                                }
                            }
                            // The old emoji of a switch: its voted flag is cleared for the current
                            // user's own event, it takes the new total, and it is marked for
                            // removal when that total is 0. The removal waits until the loop ends.
                            if (!CheckUtil.isEmpty(data.getOldEmoji()) && !CheckUtil.isEmpty(data.getOldEmoji().getEmojiName())) {
                                if (emojiListVO.getEmojiName().equals(data.getOldEmoji().getEmojiName())) {
                                    if (UserSession.getUser().getOpenId().equals(data.getSender().getOpenId())) {
                                        emojiListVO.setVoted(false);
                                    }
                                    if (!CheckUtil.isEmpty(data.getOldEmoji().getTotalUp())) {
                                        emojiListVO.setTotalUp(data.getOldEmoji().getTotalUp());
                                    }
                                    if (emojiListVO.getTotalUp() == 0) {
                                        removeIndex = j;
                                    }
                                }
                            }
                            // Checked after both updates above, so a flag cleared on entry 0 by
                            // this same event does not count.
                            if (emojiListVO.getVoted() && j == 0) {
                                firstVoted = true;
                            }
                        }
                        // The removal happens once, after iteration, so the loop never sees
                        // shifted indices.
                        if (removeIndex != -1) {
                            if (!CheckUtil.isEmpty(msg.getEmojiListVOList())) {
                                msg.getEmojiListVOList().remove(removeIndex);
                            }
                        }
                        // Skipped after a chip tap, so the tapped chip keeps its place.
                        if (!clickedTag) {
                            // 如果点赞了，点赞那条就要放到第一位
                            if (msg.isVoted()) {
                                if (!CheckUtil.isEmpty(msg.getEmojiListVOList())) {
                                    if (votedIndex != -1) {
                                        // votedIndex was recorded before the removal, so it shifts
                                        // down by one when the removed entry sat before it.
                                        // Example: the user switches from B to D in [A, B, C, D]
                                        // and B drops to 0. removeIndex is 1 and votedIndex is 3,
                                        // the list becomes [A, C, D], moveIndex is 2, and moving D
                                        // gives [D, A, C].
                                        int moveIndex = removeIndex != -1 && votedIndex > removeIndex ? votedIndex - 1 : votedIndex;
                                        if (moveIndex < msg.getEmojiListVOList().size()) {
                                            MessageBean.EmojiListVO votedEmoji = msg.getEmojiListVOList().get(moveIndex);
                                            msg.getEmojiListVOList().remove(votedEmoji);
                                            msg.getEmojiListVOList().add(0, votedEmoji);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // No entry had the current emoji's name, so a new one is built. It takes the
                    // event's total and is flagged voted only for the current user's own event.
                    if (create && data.isVoted()) {
                        // 原来没有，再创建
                        if (!CheckUtil.isEmpty(data.getCurrEmoji()) && !CheckUtil.isEmpty(data.getCurrEmoji().getEmojiName())) {
                            MessageBean.EmojiListVO emojiListVO = new MessageBean.EmojiListVO();
                            emojiListVO.setEmojiName(data.getCurrEmoji().getEmojiName());
                            if (!CheckUtil.isEmpty(data.getCurrEmoji().getTotalUp())) {
                                emojiListVO.setTotalUp(data.getCurrEmoji().getTotalUp());
                            }
                            emojiListVO.setVoted(UserSession.getUser().getOpenId().equals(data.getSender().getOpenId()));
                            if (UserSession.getUser().getOpenId().equals(data.getSender().getOpenId())) {
                                msg.setVoted(true);
                            }
                            // The current user's own new emoji always goes to index 0, and the
                            // list is created when the message had none.
                            if (UserSession.getUser().getOpenId().equals("" + data.getSender().getOpenId())) {
                                if (msg.getEmojiListVOList() == null) {
                                    List<MessageBean.EmojiListVO> list = new ArrayList<>();
                                    list.add(0, emojiListVO);
                                    msg.setEmojiListVOList(list);
                                } else {
                                    msg.getEmojiListVOList().add(0, emojiListVO);
                                }
                            } else {
                                // Another user's new emoji goes behind the current user's voted
                                // entry when that entry is first. Example: with [A voted by me,
                                // B], another user votes C, so firstVoted is true and C is
                                // inserted at index 1, giving [A, C, B]. A null list had no first
                                // entry, so index 0 is used.
                                if (msg.getEmojiListVOList() == null) {
                                    List<MessageBean.EmojiListVO> list = new ArrayList<>();
                                    list.add(firstVoted ? 1 : 0, emojiListVO);
                                    msg.setEmojiListVOList(list);
                                } else {
                                    msg.getEmojiListVOList().add(firstVoted ? 1 : 0, emojiListVO);
                                }
                            }
                        }
                    }
                } else {
                    // 取消点赞
                    if (msg.getEmojiListVOList() != null) {
                        // An unvote event: only the old emoji's entry changes. It takes the new
                        // total, and its voted flags are cleared only for the current user's own
                        // event.
                        int index = -1;
                        for (int j = 0; j < msg.getEmojiListVOList().size(); j++) {
                            MessageBean.EmojiListVO emojiListVO = msg.getEmojiListVOList().get(j);
                            if (!CheckUtil.isEmpty(data.getOldEmoji()) && !CheckUtil.isEmpty(data.getOldEmoji().getEmojiName())) {
                                if (data.getOldEmoji().getEmojiName().equals(emojiListVO.getEmojiName())) {
                                    if (UserSession.getUser().getOpenId().equals(data.getSender().getOpenId())) {
                                        emojiListVO.setVoted(false);
                                        msg.setVoted(false);
                                    }
                                    if (!CheckUtil.isEmpty(data.getOldEmoji().getTotalUp())) {
                                        emojiListVO.setTotalUp(data.getOldEmoji().getTotalUp());
                                    }
                                    if (emojiListVO.getTotalUp() == 0) {
                                        index = j;
                                    }
                                    // Stops at the first entry with the old emoji's name; later
                                    // entries with the same name are not touched.
                                    break;
                                }
                            }
                        }
                        // An entry whose total reached 0 is dropped, so no chip is left showing a
                        // zero count.
                        if (index != -1) {
                            msg.getEmojiListVOList().remove(index);
                        }
                    }
                }
                // Stops after the first message with the vote's id; any later message with the
                // same id keeps its old state.
                break;
            }
        }
        if (targetIndex >= 0) {
            // Payload 1 makes the payload overload of onBindViewHolder call bindZanState and
            // nothing else, redrawing the like state and the chips without rebinding the rest of
            // the row.
            notifyItemChanged(targetIndex, 1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Types are split by sender side: own messages map to 11, 13 and 151 to 160, and other
        // users' messages to 1, 3 and 51 to 61. A new type needs matching cases in
        // onCreateViewHolder and onBindViewHolder, or it falls to the unknown layout and binder.
        int itemType;
        String openId = "";
        String qyUserId = "";
        // A null sender leaves both ids empty, and isCurrentUser is still called with the
        // message's position value and those empty ids.
        if (!CheckUtil.isEmpty(messages.get(position).getSender())) {
            openId = messages.get(position).getSender().getOpenId();
            qyUserId = messages.get(position).getSender().getQyUserId();
        }
        int kindId = messages.get(position).getKindId();
        boolean current = UserSession.isCurrentUser(messages.get(position).getPosition(), openId, qyUserId);
        // 自己发送的消息显示在右侧
        if (current) {
            switch (messages.get(position).getKindId()) {
                case 1:
                    itemType = 11;
                    break;
                case 2:
                case 7:
                    List<MediaBean> mediaBeans = messages.get(position).getMedias();
                    // Kind 2 and 7 messages are bucketed by media count, one layout per bucket.
                    // None or 1 gives 151, 2 to 4 give 152 to 154, 5 and 6 share 155, and 7 or
                    // more give 156; for example, 6 media give 155.
                    if (CheckUtil.isEmpty(mediaBeans) || mediaBeans.size() == 1) {
                        itemType = 151;
                    } else if (mediaBeans.size() == 2) {
                        itemType = 152;
                    } else if (mediaBeans.size() == 3) {
                        itemType = 153;
                    } else if (mediaBeans.size() == 4) {
                        itemType = 154;
                    } else if (mediaBeans.size() == 5 || mediaBeans.size() == 6) {
                        itemType = 155;
                    } else {
                        itemType = 156;
                    }
                    break;
                case 8:
                case 9:
                    itemType = 13;
                    break;
                case 12:
                    itemType = 157;
                    break;
                case 14:
                    itemType = 158;
                    break;
                case 15:
                    itemType = 159;
                    break;
                default:
                    itemType = 160;
                    break;
            }
        } else {
            switch (kindId) {
                case 1:
                    itemType = 1;
                    break;
                case 2:
                case 7:
                    List<MediaBean> mediaBeans = messages.get(position).getMedias();
                    // Uses the same media-count buckets as the own-message branch, numbered 51 to
                    // 56.
                    if (CheckUtil.isEmpty(mediaBeans) || mediaBeans.size() == 1) {
                        itemType = 51;
                    } else if (mediaBeans.size() == 2) {
                        itemType = 52;
                    } else if (mediaBeans.size() == 3) {
                        itemType = 53;
                    } else if (mediaBeans.size() == 4) {
                        itemType = 54;
                    } else if (mediaBeans.size() == 5 || mediaBeans.size() == 6) {
                        itemType = 55;
                    } else {
                        itemType = 56;
                    }
                    break;
                case 8:
                case 9:
                    itemType = 3;
                    break;
                case 12:
                    itemType = 58;
                    break;
                case 14:
                    itemType = 59;
                    break;
                case 15:
                    itemType = 60;
                    break;
                // Any unlisted kind falls to 61, which onCreateViewHolder serves through its
                // default case with the left unknown layout.
                default:
                    itemType = 61;
                    break;
            }
        }

        return itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Each type inflates a left or right layout into a holder class, and types that share a
        // holder differ only in layout. Every image type uses TextImageViewHolder, and its layout
        // decides how many cells bindMediaGrid finds.
        switch (viewType) {
            case 11:
                view = inflater.inflate(R.layout.item_new_group_chat_right_text, parent, false);
                return new TextViewHolder(view);
            case 3:
            case 13:
                // Both video types share one case and pick the left or right layout from the type.
                view = inflater.inflate(viewType == 3 ? R.layout.item_new_group_chat_left_video : R.layout.item_new_group_chat_right_video, parent, false);
                return new VideoViewHolder(view);
            case 157:
                view = inflater.inflate(R.layout.item_new_group_chat_right_pdf, parent, false);
                return new PdfViewHolder(view);
            case 159:
                view = inflater.inflate(R.layout.item_new_group_chat_right_text_pdf, parent, false);
                return new PdfTextViewHolder(view);
            case 60:
                view = inflater.inflate(R.layout.item_new_group_chat_left_text_pdf, parent, false);
                return new PdfTextViewHolder(view);
            case 160:
                view = inflater.inflate(R.layout.item_new_group_chat_right_text_unknown, parent, false);
                return new UnknownViewHolder(view);
            case 1:
                view = inflater.inflate(R.layout.item_new_group_chat_left_text, parent, false);
                return new TextViewHolder(view);
            case 51:
                view = inflater.inflate(R.layout.item_new_group_chat_left_text_image_one, parent, false);
                return new TextImageViewHolder(view);
            case 52:
                view = inflater.inflate(R.layout.item_new_group_chat_left_text_image_two, parent, false);
                return new TextImageViewHolder(view);
            case 53:
                view = inflater.inflate(R.layout.item_new_group_chat_left_text_image_three, parent, false);
                return new TextImageViewHolder(view);
            case 54:
                view = inflater.inflate(R.layout.item_new_group_chat_left_text_image_four, parent, false);
                return new TextImageViewHolder(view);
            case 55:
                view = inflater.inflate(R.layout.item_new_group_chat_left_text_image_five, parent, false);
                return new TextImageViewHolder(view);
            case 56:
                view = inflater.inflate(R.layout.item_new_group_chat_left_text_image_seven, parent, false);
                return new TextImageViewHolder(view);
            case 151:
                view = inflater.inflate(R.layout.item_new_group_chat_right_text_image_one, parent, false);
                return new TextImageViewHolder(view);
            case 152:
                view = inflater.inflate(R.layout.item_new_group_chat_right_text_image_two, parent, false);
                return new TextImageViewHolder(view);
            case 153:
                view = inflater.inflate(R.layout.item_new_group_chat_right_text_image_three, parent, false);
                return new TextImageViewHolder(view);
            case 154:
                view = inflater.inflate(R.layout.item_new_group_chat_right_text_image_four, parent, false);
                return new TextImageViewHolder(view);
            case 155:
                view = inflater.inflate(R.layout.item_new_group_chat_right_text_image_five, parent, false);
                return new TextImageViewHolder(view);
            case 156:
                view = inflater.inflate(R.layout.item_new_group_chat_right_text_image_seven, parent, false);
                return new TextImageViewHolder(view);
            case 58:
                view = inflater.inflate(R.layout.item_new_group_chat_left_pdf, parent, false);
                return new PdfViewHolder(view);
            // Catches 61 and any type not listed here. Its place before 158 and 59 makes no
            // difference in a Java switch.
            default:
                view = inflater.inflate(R.layout.item_new_group_chat_left_text_unknown, parent, false);
                return new UnknownViewHolder(view);
            case 158:
                view = inflater.inflate(R.layout.item_new_group_chat_right_article, parent, false);
                return new ArticleViewHolder(view);
            case 59:
                view = inflater.inflate(R.layout.item_new_group_chat_left_article, parent, false);
                return new ArticleViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base bind runs first; the per-type binders below then set up the rest of the row.
        super.onBindViewHolder(holder, position);
        final MessageBean message = messages.get(position);

        // The type is recomputed from the message, and each binder is guarded by instanceof. A
        // holder of an unexpected class gets only the base bind and the padding.
        final int viewType = getItemViewType(position);
        switch (viewType) {
            case 11:
            case 1:
                if (holder instanceof TextViewHolder) {
                    bindTextMessage((TextViewHolder) holder, message);
                }
                break;
            case 157:
            case 58:
                if (holder instanceof PdfViewHolder) {
                    bindPdfMessage((PdfViewHolder) holder, message);
                }
                break;
            case 159:
            case 60:
                if (holder instanceof PdfTextViewHolder) {
                    bindPdfTextMessage((PdfTextViewHolder) holder, message);
                }
                break;
            // Covers 160, 61 and any other unlisted type.
            default:
                if (holder instanceof UnknownViewHolder) {
                    bindUnknownMessage((UnknownViewHolder) holder, message);
                }
                break;
            case 3:
            case 13:
                if (holder instanceof VideoViewHolder) {
                    bindVideoMessage((VideoViewHolder) holder, message, position);
                }
                break;
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 151:
            case 152:
            case 153:
            case 154:
            case 155:
            case 156:
                // All twelve image types share one binder; the inflated layout alone sets how many
                // cells there are.
                if (holder instanceof TextImageViewHolder) {
                    bindTextImageMessage((TextImageViewHolder) holder, message, position);
                }
                break;
            case 158:
            case 59:
                if (holder instanceof ArticleViewHolder) {
                    bindArticleMessage((ArticleViewHolder) holder, message, position);
                }
                break;
        }

        // Both paddings are set on every bind because holders are recycled. Otherwise a row that
        // was once last would keep the larger bottom padding after moving up.
        int paddingTop = (int) holder.itemView.getContext().getResources().getDimension(R.dimen.dp_8);
        // Only the row at getItemCount() - 1 gets dp_36 below it. With 20 messages that is
        // position 19, and every other row gets dp_8.
        int paddingBottom = (int) (position == getItemCount() - 1 ?
                holder.itemView.getContext().getResources().getDimension(R.dimen.dp_36) :
                holder.itemView.getContext().getResources().getDimension(R.dimen.dp_8));

        holder.itemView.setPadding(
                holder.itemView.getPaddingLeft(),
                paddingTop,
                holder.itemView.getPaddingRight(),
                paddingBottom
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        Activity activity = this.activity;
        activity.toString();
        // A non-empty payload list means a partial refresh; only its first payload is read and
        // compared with 1.
        if (!payloads.isEmpty()) {
            final MessageBean message = messages.get(position);
            int type = (int) payloads.get(0);
            if (type == 1) {
                // Only holders with a vote row react, so video, article and unknown rows ignore
                // the partial refresh.
                if (holder instanceof ActionViewHolder) {
                    bindZanState((ActionViewHolder) holder, message);
                }
            }

        } else {
            onBindViewHolder(holder, position);// 没有payload时，整项刷新
        }
    }

    /**
     * Wires the vote row. It redraws the like state and the chips, shows the comment entry
     * according to showComment, and replaces the listeners on the like button, the emoji popup
     * icon and the comment entry. The listeners capture this message, so they are set again on
     * every bind of a recycled holder.
     */
    void bindActions(ActionViewHolder holder, MessageBean message) {
        bindZanState(holder, message);

        if (showComment) {
            holder.commentLayout.setVisibility(View.VISIBLE);
        } else {
            holder.commentLayout.setVisibility(View.GONE);
        }

        holder.zanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click that comes right after another is only reported to the auto-track helper
                // and is otherwise ignored.
                if (DoubleClickUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (listener != null) {
                    clickedTag = false;
                    // A voted message sends an empty emoji name and an unvoted one sends the fixed
                    // emoji token, so one button works as a toggle. clickedTag is cleared first,
                    // so updateVote may move the resulting vote to the front.
                    listener.onLinkClick(message, message.isVoted() ? "" : "[\u5f3a]", view);
                }

                // Tracking runs only when there is a room code and a sender. The label follows
                // isVoted before the click, because the click itself does not change isVoted.
                if (!CheckUtil.isEmpty(roomCode)) {
                    AnalyticsTracker.contentType = "\u5708\u5b50";
                    if (!CheckUtil.isEmpty(message.getSender())) {
                        if (message.isVoted()) {
                            // The publish time is divided by 1000 and turned into a string before
                            // TimeUtils formats it with the given pattern; for example, 12345000
                            // is passed as "12345".
                            tracker.trackContentOperate(message.getId() + "", "取消点赞"
                                    , roomCode, roomCode, message.getSender().getNickName(),
                                    TimeUtils.TimeStamp2Date(message.getPublishTimeDesc() / 1000L + "", "yyyy-MM-dd HH:mm:ss")
                                    , "拇指点赞", view);
                        } else {
                            tracker.trackContentOperate(message.getId() + "", "点赞"
                                    , roomCode, roomCode, message.getSender().getNickName(),
                                    TimeUtils.TimeStamp2Date(message.getPublishTimeDesc() / 1000L + "", "yyyy-MM-dd HH:mm:ss")
                                    , "拇指点赞", view);
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Each tap creates a new EmojiPopup anchored at the icon; its selection listener is
        // attached after the popup is shown.
        holder.moreEmojiIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EmojiPopup window = new EmojiPopup(activity);
                window.showPopupWindow(view);
                window.setListener(new EmojiPopup.EmojiSelectListener() {
                    @Override
                    public void onEmojiSelected(int position, String emojiName, View view) {

                        // Reported only while none of the message's chips is flagged voted, so
                        // choosing another emoji after the user has already voted is not tracked
                        // again.
                        if (!hasVotedEmoji(message)) {
                            AnalyticsTracker.contentType = "\u5708\u5b50";
                            if (!CheckUtil.isEmpty(roomCode) && !CheckUtil.isEmpty(message.getSender())
                                    && !CheckUtil.isEmpty(message.getSender().getNickName())
                                    && !CheckUtil.isEmpty(message.getPublishTime())) {
                                // Any exception from building the report is printed and swallowed,
                                // so the selection still reaches the listener below.
                                try {
                                    tracker.trackContentOperate(message.getId() + "", "点赞"
                                            , roomCode, roomCode, message.getSender().getNickName(),
                                            TimeUtils.TimeStamp2Date(message.getPublishTimeDesc() / 1000L + "", "yyyy-MM-dd HH:mm:ss")
                                            , "更多表情点赞", view);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // clickedTag is cleared as for the like button, so a vote from the popup
                        // may be moved to the front by updateVote.
                        if (listener != null) {
                            clickedTag = false;
                            listener.onLinkClick(message, emojiName, view);
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The comment entry's listener is set whether or not the entry is visible.
        holder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GroupChatAdapter.this.listener != null) {
                    GroupChatAdapter.this.listener.onMoreClick(message, view);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Used both by full binds through bindActions and by payload refreshes, so it redraws
     * everything a vote event changes: the like button's icon, text color and background from
     * isVoted, then the chips.
     */
    void bindZanState(ActionViewHolder holder, MessageBean message) {
        if (message.isVoted()) {
            holder.zanIcon.setImageResource(R.mipmap.icon_like_small_highlight);
            holder.zanNum.setTextColor(activity.getResources().getColor(R.color.color_FA3D41));
            holder.zanLayout.setBackgroundResource(R.drawable.zan_bg_shape_sel);
        } else {
            holder.zanIcon.setImageResource(R.mipmap.like_small_normal);
            holder.zanNum.setTextColor(activity.getResources().getColor(R.color.color_7a8297));
            holder.zanLayout.setBackgroundResource(R.drawable.zan_bg_shape);
        }

        bindEmojiFlow(holder, message);
    }

    /**
     * Returns true as soon as any entry has getVoted() set. A null message, or a null or empty
     * list, gives false.
     */
    boolean hasVotedEmoji(MessageBean message) {
        boolean hasVoted = false;
        if (!CheckUtil.isEmpty(message) && !CheckUtil.isEmpty(message.getEmojiListVOList())) {
            for (int i = 0; i < message.getEmojiListVOList().size(); i++) {
                if (message.getEmojiListVOList().get(i).getVoted()) {
                    hasVoted = true;
                    break;
                }
            }
        }
        return hasVoted;
    }

    /**
     * Shows the message's emoji chips, limited to two lines until the user expands them. An empty
     * list hides the whole flow container and returns before any listener is set.
     */
    void bindEmojiFlow(ActionViewHolder holder, MessageBean message) {
        if (CheckUtil.isEmpty(message.getEmojiListVOList())) {
            holder.emojiFlowLayout.setVisibility(View.GONE);
            return;
        } else {
            holder.emojiFlowLayout.setVisibility(View.VISIBLE);
        }

        // The expanded state lives on the message bean, so it survives scrolling and rebinding: a
        // message expanded once shows every line on later binds.
        holder.emojiFlow.setShowLine(message.isOpenMoreEmoji() ? Integer.MAX_VALUE : 2);
        // Hidden here and shown again only by the line-count callback, so a recycled holder does
        // not keep the expand button of a previous message.
        holder.openMoreLayout.setVisibility(View.GONE);
        holder.emojiFlow.setOnLineCountCallBack(new ZFlowLayout.OnLineCountListener() {
            @Override
            public void onLineCount(int lineCount) {
                // With more than two lines, a collapsed message is folded to its limit and offers
                // the expand button, while an expanded one needs no button.
                if (lineCount > 2) {
                    if (!message.isOpenMoreEmoji()) {
                        // 收起状态
                        holder.emojiFlow.collapse();
                        holder.openMoreLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.openMoreLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.openMoreLayout.setVisibility(View.GONE);
                }
            }
        });
        // fillEmojiViews needs a non-empty list, which the check above guarantees.
        fillEmojiViews(holder.emojiFlow, message);
        holder.openMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.openMoreLayout.setVisibility(View.GONE);
                // Stored on the message so that later binds start expanded.
                message.setOpenMoreEmoji(true);
                holder.emojiFlow.setShowLine(Integer.MAX_VALUE);
                fillEmojiViews(holder.emojiFlow, message);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        holder.emojiFlow.setOnTagClickListener(new ZFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(View v, int pos) {
                // Maps the tag position back to a list index; -1 means no entry was found, and
                // nothing is sent.
                int emojiIndex = VoteChatAdapter.emojiIndexForView(message.getEmojiListVOList(), pos);
                if (listener != null && emojiIndex != -1) {
                    // pos counts tags; fillEmojiViews skips entries it cannot show.
                    String name = message.getEmojiListVOList().get(emojiIndex).getEmojiName();
                    if (!CheckUtil.isEmpty(name)) {
                        // Setting clickedTag keeps the chip order unchanged when updateVote
                        // handles this vote.
                        clickedTag = true;
                        listener.onLinkClick(message, name, v);
                    }
                }

                // 进行埋点
                if (!hasVotedEmoji(message)) {
                    // Tracked only while the user has no voted chip, using a label of its own; any
                    // failure is printed and ignored.
                    AnalyticsTracker.contentType = "\u5708\u5b50";
                    if (!CheckUtil.isEmpty(roomCode) && !CheckUtil.isEmpty(message.getSender())
                            && !CheckUtil.isEmpty(message.getSender().getNickName())
                            && !CheckUtil.isEmpty(message.getPublishTime())) {
                        try {
                            tracker.trackContentOperate(message.getId() + "", "点赞"
                                    , roomCode, roomCode, message.getSender().getNickName(),
                                    TimeUtils.TimeStamp2Date(message.getPublishTimeDesc() / 1000L + "", "yyyy-MM-dd HH:mm:ss")
                                    , "点赞+1", v);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds one chip view per displayable entry and passes the views to the flow layout in list
     * order. Each entry is tried first as a short animated emoji (local type 2), then as a default
     * text emoji, then as a static image (local type 1). An entry matching none gets no chip, so
     * chip positions can be lower than list indices. The list must not be null.
     */
    void fillEmojiViews(ZFlowLayout flowLayout, MessageBean message) {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < message.getEmojiListVOList().size(); i++) {
            MessageBean.EmojiListVO vo = message.getEmojiListVOList().get(i);
            // The type is read only after the type map is non-empty and the local map holds a
            // value for this name.
            if (!CheckUtil.isEmpty(EmojiUtils.getEmojiLocalType()) && !CheckUtil.isEmpty(EmojiUtils.getEmojiLocalMap().get(vo.getEmojiName())) &&
                    EmojiUtils.getEmojiLocalType().get(vo.getEmojiName()) == 2) {// 短动图
                LinearLayout view = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_shorte_moji_view, flowLayout, false);
                ImageView imgV = (ImageView) view.findViewById(R.id.iv_short_emoji);
                TextView voteNum = (TextView) view.findViewById(R.id.tv_short_num);
                voteNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

                // A local file path is preferred; otherwise a bundled resource id is used, and -1
                // leaves the image empty.
                String localPath = EmojiUtils.getImgPathByName(vo.getEmojiName());
                if (!CheckUtil.isEmpty(localPath)) {
                    GlideUtils.loadLocalEmojiImage(activity, localPath, imgV);
                } else {
                    int resId = EmojiUtils.getImgByName(vo.getEmojiName());
                    if (resId != -1) {
                        GlideUtils.loadImageView(activity, resId, imgV);
                    }
                }

                // Chips the current user voted on get the same highlight color as a voted like
                // button.
                if (vo.getVoted()) {
                    voteNum.setTextColor(activity.getResources().getColor(R.color.color_FA3D41));
                } else {
                    voteNum.setTextColor(activity.getResources().getColor(R.color.color_assist));
                }
                // The total is shown with an x prefix, so a total of 5 reads "x5".
                voteNum.setText("x" + vo.getTotalUp());
                views.add(view);
            } else if (!CheckUtil.isEmpty(EmojiUtils.getDefaultEmoji(vo.getEmojiName()))) {
                LinearLayout view = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_default_emoji_view, flowLayout, false);
                TextView emojiTv = (TextView) view.findViewById(R.id.tv_emoji);
                TextView voteNum = (TextView) view.findViewById(R.id.tv_num);
                voteNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                emojiTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                emojiTv.setText(EmojiUtils.getDefaultEmoji(vo.getEmojiName()));
                if (vo.getVoted()) {
                    voteNum.setTextColor(activity.getResources().getColor(R.color.color_FA3D41));
                } else {
                    voteNum.setTextColor(activity.getResources().getColor(R.color.color_assist));
                }
                voteNum.setText("x" + vo.getTotalUp());
                views.add(view);
            } else if (!CheckUtil.isEmpty(EmojiUtils.getEmojiLocalType()) && !CheckUtil.isEmpty(EmojiUtils.getEmojiLocalMap().get(vo.getEmojiName())) &&
                    EmojiUtils.getEmojiLocalType().get(vo.getEmojiName()) == 1) {// 静态图片
                // Static images use the same loading fallback as animated chips but a different
                // layout.
                LinearLayout view = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_emoji_view, flowLayout, false);
                ImageView imgV = (ImageView) view.findViewById(R.id.iv_emoji);
                TextView voteNum = (TextView) view.findViewById(R.id.tv_num);
                voteNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

                String localPath = EmojiUtils.getImgPathByName(vo.getEmojiName());
                if (!CheckUtil.isEmpty(localPath)) {
                    GlideUtils.loadLocalEmojiImage(activity, localPath, imgV);
                } else {
                    int resId = EmojiUtils.getImgByName(vo.getEmojiName());
                    if (resId != -1) {
                        GlideUtils.loadImageView(activity, resId, imgV);
                    }
                }

                if (vo.getVoted()) {
                    voteNum.setTextColor(activity.getResources().getColor(R.color.color_FA3D41));
                } else {
                    voteNum.setTextColor(activity.getResources().getColor(R.color.color_assist));
                }
                voteNum.setText("x" + vo.getTotalUp());
                views.add(view);
            }
        }
        flowLayout.setChildren(views);
    }

    /**
     * A null content hides the text. The callback given to applyLinksWithAt routes to the same
     * long-press handler as the bubble itself.
     */
    void bindTextMessage(TextViewHolder holder, final MessageBean message) {
        if (message == null) {
            return;
        }

        bindSenderInfo(message, holder);
        bindActions((ActionViewHolder) holder, message);

        if (message.getContent() != null) {
            messageHelper.applyLinksWithAt(holder.contentText, message.getContent(), 0, message.getAtUserInfos(), new ActionCallback() {
                @Override
                public void onDone() {
                    if (listener != null) {
                        listener.onMessageViewClick(message, holder.contentLayout, holder.contentBackground);
                    }
                }
            });
            holder.contentText.setVisibility(View.VISIBLE);
            // Auto-link detection is turned off so only the spans set by applyLinksWithAt act as
            // links, and the movement method lets those spans receive taps.
            holder.contentText.setAutoLinkMask(0);
            holder.contentText.setMovementMethod(LinkMovementClickMethod.getInstance());
        } else {
            holder.contentText.setVisibility(View.GONE);
        }
        // Returning true consumes the long press, so no click follows it.
        holder.contentLayout.setOnLongClickListener(view -> {
            if (listener != null) {
                listener.onMessageViewClick(message, view, holder.contentBackground);
            }
            return true;
        });
        // The text reports contentLayout rather than itself as the view, so a long press on the
        // text is reported the same way as one on the bubble.
        holder.contentText.setOnLongClickListener(view -> {
            if (listener != null) {
                listener.onMessageViewClick(message, holder.contentLayout, holder.contentBackground);
            }
            return true;
        });
    }

    /**
     * Binds text plus an image grid. Unlike bindTextMessage, an empty string hides the text here
     * as well as null.
     */
    void bindTextImageMessage(TextImageViewHolder holder, final MessageBean message, int position) {

        if (message == null) {
            return;
        }

        bindSenderInfo(message, holder);
        bindActions(holder, message);

        if (!CheckUtil.isEmpty(message.getContent())) {
            holder.contentText.setVisibility(View.VISIBLE);

            messageHelper.applyLinksWithAt(holder.contentText, message.getContent(), 0, message.getAtUserInfos(), new ActionCallback() {
                @Override
                public void onDone() {
                    if (listener != null) {
                        listener.onMessageViewClick(message, holder.contentLayout, holder.contentBackground);
                    }
                }
            });
            holder.contentText.setAutoLinkMask(0);
            holder.contentText.setMovementMethod(LinkMovementClickMethod.getInstance());
        } else {
            holder.contentText.setVisibility(View.GONE);
        }

        holder.contentLayout.setOnLongClickListener(view -> {
            if (listener != null) {
                listener.onMessageViewClick(message, view, holder.contentBackground);
            }
            return true;
        });

        holder.contentText.setOnLongClickListener(view -> {
            if (listener != null) {
                listener.onMessageViewClick(message, holder.contentLayout, holder.contentBackground);
            }
            return true;
        });

        // The grid is bound last and receives contentLayout, so long presses on images are
        // reported with the bubble as the view.
        bindMediaGrid(holder, message, position, holder.contentLayout);
    }

    /**
     * Walks the grid's rows, each a LinearLayout, and hands out media in row-major order. A square
     * cell puts the next media in its first child ImageView and advances mediaIndex. An empty
     * media list hides the whole grid.
     */
    void bindMediaGrid(TextImageViewHolder holder, final MessageBean message, int messageIndex, View contentLayout) {
        List<MediaBean> medias = message.getMedias();
        if (CheckUtil.isEmpty(medias)) {
            holder.mediaGrid.setVisibility(View.GONE);
            return;
        }

        holder.mediaGrid.setVisibility(View.VISIBLE);
        int outerItemSize = holder.mediaGrid.getChildCount();
        ZyLogger.i("outerItemSize ---> " + outerItemSize);
        int mediaIndex = 0;
        for (int i = 0; i < outerItemSize; i++) {
            View child = holder.mediaGrid.getChildAt(i);
            if (child instanceof LinearLayout) {
                LinearLayout childLinearLayout = (LinearLayout) child;
                int innerItemSize = childLinearLayout.getChildCount();
                ZyLogger.i("innerItemSize ---> " + innerItemSize);
                for (int j = 0; j < innerItemSize; j++) {
                    View view = childLinearLayout.getChildAt(j);
                    if (view instanceof SquareMyRelativeLayout) {
                        SquareMyRelativeLayout grandpa = (SquareMyRelativeLayout) view;
                        if (grandpa.getChildCount() > 0) {
                            ImageView targetView = (ImageView) grandpa.getChildAt(0);
                            // If a layout has six square cells and the message has five media,
                            // cells 0 to 4 get media and the sixth is hidden.
                            if (mediaIndex < medias.size()) {
                                targetView.setVisibility(View.VISIBLE);
                                String mediaUrl = medias.get(mediaIndex).getMediaUrl();
                                // A final copy of the index is captured because mediaIndex keeps
                                // changing after the listener is created.
                                final int clickedIndex = mediaIndex;
                                targetView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        listener.onMediaClick(medias, clickedIndex);
                                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                    }
                                });
                                targetView.setOnLongClickListener(view1 -> {
                                    if (listener != null) {
                                        listener.onMessageViewClick(message, contentLayout, holder.contentBackground);
                                    }
                                    return true;
                                });
                                // The id combines the row position and the media index; row 3 with
                                // media 2 gives 3002.
                                loadChatImage(targetView, messageIndex * 1000 + mediaIndex, mediaUrl);
                                mediaIndex++;
                            } else {
                                // INVISIBLE rather than GONE keeps the empty cell's space in the
                                // grid.
                                targetView.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else if (view instanceof ImageView) {
                        // mediaIndex is not advanced here, so a bare ImageView cell shows the
                        // media at the current index, which is media 0 when no square cell came
                        // before it.
                        if (mediaIndex < medias.size()) {
                            ImageView targetView = (ImageView) view;
                            String mediaUrl = medias.get(mediaIndex).getMediaUrl();
                            final int clickedIndex = mediaIndex;
                            targetView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    listener.onMediaClick(medias, clickedIndex);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            });
                            targetView.setOnLongClickListener(view1 -> {
                                if (listener != null) {
                                    listener.onMessageViewClick(message, contentLayout, holder.contentBackground);
                                }
                                return true;
                            });
                            // Single images go through loadSingleImage, which also receives
                            // contentLayout; square cells use loadChatImage.
                            loadSingleImage(targetView, messageIndex, mediaUrl, contentLayout);
                        }
                    }
                }
            }
        }
    }

    /**
     * Video rows have no vote row, since VideoViewHolder is not an ActionViewHolder. A tap is
     * reported through onContentClick and a long press through onMessageViewClick.
     */
    void bindVideoMessage(VideoViewHolder holder, final MessageBean message, int position) {
        if (message == null) {
            return;
        }

        bindSenderInfo(message, holder);

        // An empty thumbnail URL shows the placeholder directly; otherwise the same placeholder is
        // passed to the loader.
        if (StringUtils.isEmpty(message.getThumbCdnUrl())) {
            holder.videoCover.setImageResource(R.mipmap.ic_ectangle);
        } else {
            GlideUtils.loadChatImageView(activity, message.getThumbCdnUrl(), holder.videoCover, R.mipmap.ic_ectangle);
        }

        if (message.getKindId() == 14) {
            holder.videoBackground.setVisibility(View.GONE);
        }
        holder.videoName.setText(message.getTitle());

        holder.contentLayout.setOnClickListener(view -> {
            if (listener != null) {
                listener.onContentClick(message, view);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        holder.contentLayout.setOnLongClickListener(view -> {
            if (listener != null) {
                listener.onMessageViewClick(message, view, holder.contentBackground);
            }
            return true;
        });
    }

    /**
     * Binds an article card, which, like a video row, has no vote row; taps go to onContentClick.
     */
    void bindArticleMessage(ArticleViewHolder holder, final MessageBean message, int position) {
        if (message == null) {
            return;
        }

        bindSenderInfo(message, holder);

        // With no thumbnail, a different default image is shown than the one the loader is given
        // as its placeholder.
        if (StringUtils.isEmpty(message.getThumbCdnUrl())) {
            holder.articleCover.setImageResource(R.mipmap.img_trans_default);
        } else {
            GlideUtils.loadChatImageView(activity, message.getThumbCdnUrl(), holder.articleCover, R.mipmap.ic_ectangle);
        }

        holder.articleTitle.setText(message.getTitle());

        holder.contentLayout.setOnClickListener(view -> {
            if (listener != null) {
                listener.onContentClick(message, view);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        holder.contentLayout.setOnLongClickListener(view -> {
            if (listener != null) {
                listener.onMessageViewClick(message, view, holder.contentBackground);
            }
            return true;
        });
    }

    /**
     * Binds a file card from the first media entry, so the message needs at least one media. The
     * size comes formatted from ACache, and the title is the media name with its suffix stripped
     * by ValueUtil.removeSuffixPdf.
     */
    void bindPdfMessage(PdfViewHolder holder, final MessageBean message) {
        if (message == null) {
            return;
        }

        bindSenderInfo(message, holder);
        bindActions(holder, message);
        final String fileSize = ACache.get(activity).getFormatSizeToMB(message.getMedias().get(0).getMediaSize());
        // An empty media name leaves the title view unchanged.
        if (!CheckUtil.isEmpty(message.getMedias().get(0).getMediaName())) {
            String title = ValueUtil.removeSuffixPdf(message.getMedias().get(0).getMediaName());
            holder.pdfTitle.setText(title);
        }
        holder.pdfSize.setText(fileSize);

        // A tap on the card goes to onRetryClick; long presses on the card and on the bubble go to
        // onMessageViewClick.
        holder.pdfContent.setOnClickListener(view -> {
            if (listener != null) {
                listener.onRetryClick(message, view);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        holder.pdfContent.setOnLongClickListener(view -> {
            if (listener != null) {
                listener.onMessageViewClick(message, holder.contentLayout, holder.contentBackground);
            }

            return true;
        });

        holder.contentLayout.setOnLongClickListener(view -> {
            if (listener != null) {
                listener.onMessageViewClick(message, view, holder.contentBackground);
            }

            return true;
        });
    }

    /**
     * Works like bindPdfMessage, but the message's title, not its content, fills the text view
     * with links and mentions, and an empty title hides that view.
     */
    void bindPdfTextMessage(PdfTextViewHolder holder, final MessageBean message) {

        if (message == null) {
            return;
        }

        bindSenderInfo(message, holder);
        bindActions(holder, message);
        final String fileSize = ACache.get(activity).getFormatSizeToMB(message.getMedias().get(0).getMediaSize());
        if (!CheckUtil.isEmpty(message.getMedias().get(0).getMediaName())) {
            String fileName = message.getMedias().get(0).getMediaName();
            String name = ValueUtil.removeSuffixPdf(fileName);
            holder.pdfTitle.setText(name);
        }
        if (StringUtils.isEmpty(message.getTitle())) {
            holder.contentText.setVisibility(View.GONE);
        } else {
            messageHelper.applyLinksWithAt(holder.contentText, message.getTitle(), 0, message.getAtUserInfos(), new ActionCallback() {
                @Override
                public void onDone() {
                    if (listener != null) {
                        listener.onMessageViewClick(message, holder.contentLayout, holder.contentBackground);
                    }
                }
            });
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setAutoLinkMask(0);
            holder.contentText.setMovementMethod(LinkMovementClickMethod.getInstance());
        }

        holder.pdfSize.setText(fileSize);

        holder.contentText.setOnLongClickListener(view -> {
            if (listener != null) {
                listener.onMessageViewClick(message, holder.contentLayout, holder.contentBackground);
            }
            return true;
        });

        holder.pdfContent.setOnClickListener(view -> {
            if (listener != null) {
                listener.onRetryClick(message, view);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        holder.pdfContent.setOnLongClickListener(view -> {
            if (listener != null) {
                listener.onMessageViewClick(message, holder.contentLayout, holder.contentBackground);
            }

            return true;
        });

        holder.contentLayout.setOnLongClickListener(view -> {
            if (listener != null) {
                listener.onMessageViewClick(message, view, holder.contentBackground);
            }

            return true;
        });
    }

    /**
     * Unknown kinds show only their content text and sender info, with no vote row.
     */
    void bindUnknownMessage(UnknownViewHolder holder, final MessageBean message) {

        if (message == null) {
            return;
        }
        // An empty content collapses the row by giving the root zero-size layout params.
        if (StringUtils.isEmpty(message.getContent())) {
            holder.root.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
            return;
        }

        // Restores the params saved when the holder was created, undoing an earlier collapse of
        // this recycled holder.
        holder.root.setLayoutParams(holder.rootParams);
        holder.root.setVisibility(View.VISIBLE);
        bindSenderInfo(message, holder);
        messageHelper.applyLinksWithAt(holder.content, message.getContent(), 0, message.getAtUserInfos(), new ActionCallback() {
            @Override
            public void onDone() {
            }
        });
    }

    /**
     * A plain text row with the vote row from ActionViewHolder. contentLayout is the bubble, and
     * contentBackground is passed to every long-press callback.
     */
    static class TextViewHolder extends ActionViewHolder {
        TextView contentText;
        FrameLayout contentLayout;

        ImageView contentBackground;

        public TextViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_content);
            contentLayout = itemView.findViewById(R.id.content_linear);
            contentBackground = itemView.findViewById(R.id.content_background);
        }
    }

    /**
     * Text plus an image grid; mediaGrid holds the rows of cells that bindMediaGrid fills.
     */
    static class TextImageViewHolder extends ActionViewHolder {
        TextView contentText;
        FrameLayout contentLayout;
        LinearLayout mediaGrid;

        ImageView contentBackground;

        public TextImageViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_content);
            mediaGrid = itemView.findViewById(R.id.ll_content);
            contentLayout = itemView.findViewById(R.id.content_linear);
            contentBackground = itemView.findViewById(R.id.content_background);
        }
    }

    /**
     * Used for every unknown type on both sides.
     */
    static class UnknownViewHolder extends MessageViewHolder {
        TextView content;
        RelativeLayout root;
        /**
         * The root's layout params as inflated, kept so bindUnknownMessage can undo a zero-size
         * collapse.
         */
        ViewGroup.LayoutParams rootParams;

        public UnknownViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.tv_content);
            root = itemView.findViewById(R.id.root_relative);
            rootParams = root.getLayoutParams();
        }
    }

    /**
     * Base class for holders that show the vote row: the like button, the comment entry, the emoji
     * popup icon, and the chip flow with its expand button. Only these holders react to the
     * payload refresh sent by updateVote.
     */
    static class ActionViewHolder extends MessageViewHolder {
        LinearLayout commentLayout;
        LinearLayout zanLayout;
        ImageView zanIcon;
        TextView zanNum;
        ImageView moreEmojiIcon;
        ZFlowLayout emojiFlow;

        /**
         * The expand button, shown by bindEmojiFlow only when collapsed chips need more than two
         * lines.
         */
        RelativeLayout openMoreLayout;

        /**
         * The container around the chip flow, hidden when the message has no emoji entries.
         */
        RelativeLayout emojiFlowLayout;

        public ActionViewHolder(View itemView) {
            super(itemView);
            commentLayout = itemView.findViewById(R.id.ll_comment);
            zanLayout = itemView.findViewById(R.id.ll_zan);
            zanIcon = itemView.findViewById(R.id.iv_zan_status);
            zanNum = itemView.findViewById(R.id.tv_zan_num);
            moreEmojiIcon = itemView.findViewById(R.id.iv_more_emoji);
            emojiFlow = itemView.findViewById(R.id.vote_flowlayout);
            openMoreLayout = itemView.findViewById(R.id.rl_open);

            emojiFlowLayout = itemView.findViewById(R.id.rl_flow_layout);
        }
    }

    /**
     * Serves both video types, 3 and 13.
     */
    static class VideoViewHolder extends MessageViewHolder {
        FrameLayout contentLayout;
        ImageView videoCover;
        ImageView videoBackground;
        TextView videoName;
        ImageView contentBackground;

        public VideoViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.content_linear);
            videoCover = itemView.findViewById(R.id.iv_video);
            videoBackground = itemView.findViewById(R.id.iv_video_bg);
            videoName = itemView.findViewById(R.id.tv_videoName);
            contentBackground = itemView.findViewById(R.id.content_background);
        }
    }

    /**
     * A file card with a vote row, for types 157 and 58.
     */
    static class PdfViewHolder extends ActionViewHolder {
        TextView pdfTitle;
        TextView pdfSize;
        FrameLayout contentLayout;
        ConstraintLayout pdfContent;
        ImageView contentBackground;

        public PdfViewHolder(View itemView) {
            super(itemView);
            pdfTitle = itemView.findViewById(R.id.tv_pdf_title);
            pdfSize = itemView.findViewById(R.id.pdf_size);
            contentLayout = itemView.findViewById(R.id.content_linear);
            contentBackground = itemView.findViewById(R.id.content_background);
            pdfContent = itemView.findViewById(R.id.pdf_content);
        }
    }

    /**
     * A file card with text and a vote row, for types 159 and 60.
     */
    static class PdfTextViewHolder extends ActionViewHolder {
        TextView pdfTitle;
        TextView pdfSize;
        TextView contentText;
        FrameLayout contentLayout;
        ImageView contentBackground;
        ConstraintLayout pdfContent;

        public PdfTextViewHolder(View itemView) {
            super(itemView);
            pdfTitle = itemView.findViewById(R.id.tv_pdf_title);
            pdfSize = itemView.findViewById(R.id.pdf_size);
            contentLayout = itemView.findViewById(R.id.content_linear);
            contentBackground = itemView.findViewById(R.id.content_background);
            contentText = itemView.findViewById(R.id.tv_content);
            pdfContent = itemView.findViewById(R.id.pdf_content);
        }
    }

    /**
     * An article card without a vote row, for types 158 and 59.
     */
    static class ArticleViewHolder extends MessageViewHolder {
        FrameLayout contentLayout;
        ImageView articleCover;
        TextView articleTitle;
        ImageView contentBackground;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.content_linear);
            articleCover = itemView.findViewById(R.id.iv_article);
            articleTitle = itemView.findViewById(R.id.tv_article);
            contentBackground = itemView.findViewById(R.id.content_background);
        }
    }
}
