/*
 * Holds a room's chat message list and maps each MessageBean to a numeric view type from whether
 * the signed-in user sent it, its kind, its media count and its card type. The list is swapped by
 * setMessages or replaceMessages, grows at the top through prependMessages and at the bottom
 * through addMessage and appendMessages, and each change sends a matching RecyclerView notify
 * call. Helper methods fill the shared sender header (avatar, name, Shanghai-time timestamp,
 * teacher label, medal) and load images into recycled ImageViews. User actions go to one
 * MessageActionListener, while the keyword and user id pass to the ContentLinkRenderer built in
 * the constructor.
 */
package com.obtato.zytg.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.db.chatSocket.Btn;
import com.obtato.zytg.db.chatSocket.CardInfo;
import com.obtato.zytg.db.chatSocket.MedalsManager;
import com.obtato.zytg.db.chatSocket.MessageBean;
import com.obtato.zytg.db.chatSocket.RoomMedalsBean;
import com.obtato.zytg.dz.util.ObjectUtils;
import com.obtato.zytg.model.bean.MedalBean;
import com.obtato.zytg.model.bean.MediaBean;
import com.obtato.zytg.model.bean.SendMedalInfoBean;
import com.obtato.zytg.model.bean.SenderBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GlideUtils;
import com.obtato.zytg.utils.glide.GlideApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 聊天消息适配器
 */
public class ChatMessageAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set to the Asia/Shanghai zone in the constructor, so timestamps read the same on any device
     * zone. SimpleDateFormat keeps state while formatting, so use it only on the thread that binds
     * rows.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /**
     * setMessages and replaceMessages replace this with the caller's own list, so the caller's
     * later edits show through, and that list must allow adding for the prepend and append
     * methods.
     */
    List<MessageBean> messages = new ArrayList<>();
    public boolean autoScroll = false;
    ContentLinkRenderer messageHelper;
    String roomCode;
    Activity activity;
    LayoutInflater inflater;
    MessageActionListener listener;
    String chatId;

    public ChatMessageAdapter2(Activity activity, String chatId) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.messageHelper = new ContentLinkRenderer(activity);
        this.chatId = chatId;
        this.timeFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    public MessageBean getFirstMessage() {
        if (messages.size() > 0) return messages.get(0);
        return null;
    }

    public void setKeyword(String key) {
        messageHelper.setSource(key);
    }


    public void setMessages(List<MessageBean> messages, String roomCode) {
        // Keeps the given list itself, not a copy, and redraws everything; a null list gives zero
        // items through getItemCount.
        this.messages = messages;
        this.roomCode = roomCode;
        notifyDataSetChanged();
    }

    public void replaceMessages(List<MessageBean> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    public void addMessage(MessageBean messageBean) {
        // A message whose traceId is already in the list is dropped with no notify.
        if (containsMessage(messageBean)) return;
        messages.add(messageBean);
        // The row that was last before the add is rebound too. For example, once a fifth message
        // is added, row 3 is changed and row 4 is inserted.
        if (messages.size() > 1)
            notifyItemChanged(messages.size() - 2);
        notifyItemInserted(messages.size() - 1);
    }

    boolean containsMessage(MessageBean messageBean) {
        if (messageBean == null) return false;
        if (CheckUtil.isEmpty(messages)) return false;
        for (MessageBean msg : messages) {
            // Compares the text form of each traceId, so ids match by their string form and two
            // null ids count as equal.
            if ((msg.getTraceId() + "").equals(messageBean.getTraceId() + ""))
                return true;
        }
        return false;
    }


    public List<MessageBean> getMessages() {
        return messages;
    }

    public void prependMessages(List<MessageBean> messages) {
        // Inserts the batch at index 0 in its own order, so its first element becomes the new top
        // row. For example, adding 3 older messages inserts rows 0 to 2 and shifts the rest down.
        this.messages.addAll(0, messages);
        notifyItemRangeInserted(0, messages.size());
    }

    public void appendMessages(List<MessageBean> messages) {
        // start is the old size, and so the index of the first new row. For example, with 8
        // messages and 4 new ones, row 7 is rebound and rows 8 to 11 are inserted.
        int start = this.messages.size();
        this.messages.addAll(messages);
        if (start > 0)
            notifyItemChanged(start - 1);
        notifyItemRangeInserted(start, messages.size());
    }

    public MessageBean getTopMessage() {
        if (messages.size() > 0) return messages.get(0);
        return null;
    }

    public MessageBean getLastMessage() {
        if (messages.size() > 0) return messages.get(messages.size() - 1);
        return null;
    }

    public void setListener(MessageActionListener listener) {
        this.listener = listener;
    }

    String roomTitle;
    boolean customerChat;

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public void setCustomerChat(boolean customerChat) {
        this.customerChat = customerChat;
    }

    /**
     * The signed-in user's id in the room: the renderer highlights @-mentions of it.
     */
    public void setUserId(int userId) {
        messageHelper.setUserId(userId);
    }

    /**
     * Each callback carries the MessageBean of its row; in this class only onMessageClick,
     * onMessageLongClick and onAvatarClick are wired, all from header views in bindSenderInfo.
     */
    public interface MessageActionListener {
        void onMessageClick(MessageBean message, View messageView);

        void onAvatarClick(MessageBean message);

        void onMessageLongClick(MessageBean message);

        void onContentClick(MessageBean message, View link);

        void onMediaClick(List<MediaBean> mediaItems, int index);

        void onCardClick(MessageBean message, CardInfo cardInfo);

        void onLinkClick(MessageBean message, String url, View linkView);

        void onButtonClick(MessageBean message, Btn button, List<String> keyWords);

        void onRetryClick(MessageBean message, View view);

        void onMessageViewClick(MessageBean message, View view, View content);

        void onMoreClick(MessageBean message, View view);


        void onMessageTouch(MessageBean message, View view, int xInt, int yInt);
    }


    @Override
    public int getItemViewType(int position) {
        // A message with no sender gives empty ids, which still go to UserSession.isCurrentUser
        // along with the message's position.
        String qyUserId = messages.get(position).getSender() != null ?
                messages.get(position).getSender().getQyUserId() : "";
        String openId = messages.get(position).getSender() != null ?
                messages.get(position).getSender().getOpenId() : "";
        int kindId = messages.get(position).getKindId();
        boolean isCurrentUser = UserSession.isCurrentUser(messages.get(position).getPosition()
                , openId, qyUserId);
        // 160 stays when a signed-in user's card message has no card info, because case 6 then
        // leaves the value unchanged.
        int chatType = 160;
        if (isCurrentUser) {
            switch (kindId) {
                case 1:
                    chatType = 11;
                    break;
                case 2:
                    List<MediaBean> medias = messages.get(position).getMedias();
                    // Image messages pick a layout by media count: null, empty or one item gives
                    // 151, two gives 152, three 153, four 154, five or six share 155, and seven or
                    // more give 156. For example, eight photos give 156.
                    if (ObjectUtils.isEmpty(medias) || medias.size() == 1) {
                        chatType = 151;
                    } else if (medias.size() == 2) {
                        chatType = 152;
                    } else if (medias.size() == 3) {
                        chatType = 153;
                    } else if (medias.size() == 4) {
                        chatType = 154;
                    } else if (medias.size() == 5 || medias.size() == 6) {
                        chatType = 155;
                    } else {
                        // 大于6
                        chatType = 156;
                    }
                    break;
                case 12:
                    chatType = 157;
                    break;
                case 14:
                    chatType = 158;
                    break;

                // Where default sits among the cases makes no difference in Java: kinds 6, 7, 8, 9
                // and 15 below still reach their own cases, and kind 13 lands here with 160.
                default:
                    chatType = 160;
                    break;

                case 6:
                    CardInfo cardInfo = messages.get(position).getCardInfo();
                    if (!CheckUtil.isEmpty(cardInfo)) {
                        // A card of type "image" gets 161 and any other type gets 162.
                        if (cardInfo.getType().equals("image")) {
                            chatType = 161;
                        } else {
                            chatType = 162;
                        }
                    }
                    break;
                case 7:
                    chatType = 12;
                    break;
                case 8:
                    chatType = 13;
                    break;
                case 9:
                    chatType = 14;
                    break;
                case 15:
                    chatType = 159;
                    break;
            }
        } else {

            // Other senders get a separate code set: text is 1, kinds 7, 8 and 9 give 2, 3 and 4,
            // kind 13 has its own 57, and unknown kinds give 61.
            switch (kindId) {
                case 1:
                    chatType = 1;
                    break;
                case 2:
                    List<MediaBean> medias = messages.get(position).getMedias();
                    // Uses the same media-count bands as the signed-in user's branch, shifted to
                    // 51 through 56; for example, three photos give 53.
                    if (ObjectUtils.isEmpty(medias) || medias.size() == 1) {
                        chatType = 51;
                    } else if (medias.size() == 2) {
                        chatType = 52;
                    } else if (medias.size() == 3) {
                        chatType = 53;
                    } else if (medias.size() == 4) {
                        chatType = 54;
                    } else if (medias.size() == 5 || medias.size() == 6) {
                        chatType = 55;
                    } else {
                        // 大于6
                        chatType = 56;
                    }
                    break;
                case 13:
                    chatType = 57;
                    break;
                case 12:
                    chatType = 58;
                    break;
                case 14:
                    chatType = 59;
                    break;
                case 7:
                    chatType = 2;
                    break;
                default:
                    chatType = 61;
                    break;
                case 6:
                    CardInfo cardInfo = messages.get(position).getCardInfo();
                    if (!CheckUtil.isEmpty(cardInfo)) {
                        // Image cards get 163 and other cards 164; a card message with no card
                        // info falls back to 61, like unknown kinds.
                        if (cardInfo.getType().equals("image")) {
                            chatType = 163;
                        } else {
                            chatType = 164;
                        }
                    } else {
                        chatType = 61;
                    }
                    break;
                case 8:
                    chatType = 3;
                    break;
                case 9:
                    chatType = 4;
                    break;
                case 15:
                    chatType = 60;
                    break;
            }
        }

        return chatType;
    }


    /**
     * When the message has no sender this returns at once, leaving every header view and listener
     * as it was.
     */
    void bindSenderInfo(MessageBean message, MessageViewHolder holder) {
        SenderBean sender = message.getSender();
        if (sender == null) return;

        GlideUtils.loadImageViewWithBorder(activity, sender.getIconUrl(),
                holder.avatar, R.color.color_99FFFFFF);

        if (!CheckUtil.isEmpty(sender.getNickName())) {
            holder.nameText.setText(sender.getNickName());
        } else {
            holder.nameText.setText("匿名用户");
        }

        // A check status of 1 adds the pending-approval marker after the formatted time.
        if (message.getCheckStatus() == 1) {
            holder.timeText.setText(timeFormat.format(new Date(message.getPublishTimeDesc())) + "(待审批)");
        } else {
            holder.timeText.setText(timeFormat.format(new Date(message.getPublishTimeDesc())));
        }

        // The teacher label shows only when showMedals is on and the sender's role id is 4.
        if (showMedals && sender.getRoleId() == 4) {
            holder.teacherLabel.setVisibility(View.VISIBLE);
        } else {
            holder.teacherLabel.setVisibility(View.GONE);
        }

        // When showMedals is false the medal views are not touched, so a recycled holder keeps the
        // medal visibility it had before.
        if (showMedals) {
            String openId = sender.getOpenId();
            String qyUserId = sender.getQyUserId();
            boolean isCurrentUser = UserSession.isCurrentUser(
                    message.getPosition(), openId, qyUserId);
            if (isCurrentUser) {
                // The signed-in user's worn medal comes from UserSession instead of the room
                // table, and it is copied into the sender so later reads of getMedalInfo see it.
                MedalBean medalBean = UserSession.getMedal();
                if (!CheckUtil.isEmpty(medalBean)) {
                    if (medalBean.getIfWearing() == 1) {
                        SendMedalInfoBean sendMedalInfoBean = new SendMedalInfoBean();
                        sendMedalInfoBean.setAchieveImg(medalBean.getAvatarImg());
                        sendMedalInfoBean.setDiscussImg(medalBean.getDiscussImg());
                        sendMedalInfoBean.setAvatarImg(medalBean.getAvatarImg());
                        sendMedalInfoBean.setMedalId(medalBean.getMedalId());
                        sender.setMedalInfo(sendMedalInfoBean);
                        holder.medalLayout.setVisibility(View.VISIBLE);
                        GlideUtils.loadImageViewNoFailedView(activity, medalBean.getAvatarImg(),
                                holder.medalBg);
                    } else {
                        holder.medalLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.medalLayout.setVisibility(View.GONE);
                }
            } else {
                // Other senders' medals come from MedalsManager's table for the message's room,
                // keyed by sender user id; a missing entry stores null into the sender and hides
                // the medal.
                RoomMedalsBean medalsDb = MedalsManager.getMedalsDb(message.getRoomCode());
                if (!CheckUtil.isEmpty(medalsDb)) {
                    HashMap<Integer, SendMedalInfoBean> userMedalMap = medalsDb.getUserMedalMap();
                    if (!CheckUtil.isEmpty(userMedalMap)) {
                        SendMedalInfoBean sendMedalInfoBean = userMedalMap.get(sender.getUserId());
                        sender.setMedalInfo(sendMedalInfoBean);
                        if (!CheckUtil.isEmpty(sender.getMedalInfo())) {
                            holder.medalLayout.setVisibility(View.VISIBLE);
                            GlideUtils.loadImageViewNoFailedView(activity, sender.getMedalInfo()
                                            .getAvatarImg(),
                                    holder.medalBg);
                        } else {
                            holder.medalLayout.setVisibility(View.GONE);
                        }
                    } else {
                        holder.medalLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.medalLayout.setVisibility(View.GONE);
                }
            }
        }
        // Both avatar views report a tap as onMessageClick and a long press as onMessageLongClick;
        // returning true consumes the long press, so no click follows it.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onMessageClick(message, v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.avatar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null)
                    listener.onMessageLongClick(message);
                return true;
            }
        });

        holder.avatarOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onMessageClick(message, v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.avatarOverlay.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null)
                    listener.onMessageLongClick(message);
                return true;
            }
        });
        // onAvatarClick is fired by a tap on the medal image, not on the avatar.
        holder.medalBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onAvatarClick(message);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


    }

    void loadChatImage(ImageView image, int position, String url) {
        // The R.id.image_iv tag holds the position this view last loaded for. If the recycled view
        // now shows a different position, its pending Glide request is cleared first, so an older
        // image cannot land in the new row.
        Object tag = image.getTag(R.id.image_iv);
        if (tag != null) {
            int index = (int) tag;
            if (index != position)
                GlideApp.with(activity).clear(image);
        }
        GlideUtils.loadChatImageView(activity, url, image, R.drawable.ic_error_rect);
        // Recorded after starting the load so the next bind can compare against it; the int is
        // boxed, which matches the cast above.
        image.setTag(R.id.image_iv, position);
    }

    void loadSingleImage(ImageView imageView, int position, String ogImageUrl, View otherView) {
        // Uses the same recycle check as loadChatImage and shares its R.id.image_iv tag.
        Object tag = imageView.getTag(R.id.image_iv);
        if (tag != null) {
            int index = (int) tag;
            if (index != position)
                GlideApp.with(activity).clear(imageView);
        }
        GlideUtils.touGuChatOnlyOneImg(activity, ogImageUrl, imageView,
                R.drawable.ic_error_rect, otherView);
        imageView.setTag(R.id.image_iv, position);
    }

    void loadWorkImage(ImageView image, int position, String url, TextView tv) {
        // Uses its own tag key, R.id.image_view, so positions recorded by the other two loaders
        // are never compared here.
        Object tag = image.getTag(R.id.image_view);
        if (tag != null) {
            int index = (int) tag;
            if (index != position)
                GlideApp.with(activity).clear(image);
        }
        // 工作室图片地址中的 /chat/images/ 换成 /images/
        String urlNew = (!ObjectUtils.isEmpty(url) && url.contains("/chat/images/")) ?
                url.replace("/chat/images/", "/images/") : url;
        // urlNew has every "/chat/images/" segment swapped for "/images/", so
        // "a/chat/images/x.png" loads as "a/images/x.png"; null, empty and other urls pass through
        // unchanged.
        GlideUtils.privateWorkChatLoadImage(activity, urlNew, image, tv);
        image.setTag(R.id.image_view, position);
    }


    @Override
    public int getItemCount() {
        // Returns 0 when a null list was set through setMessages or replaceMessages.
        return messages != null ? messages.size() : 0;
    }

    /**
     * Defaults to false, which hides the teacher label and skips all medal handling in
     * bindSenderInfo.
     */
    private boolean showMedals;

    public void setShowMedals(boolean showMedals) {
        this.showMedals = showMedals;
    }

    /**
     * Each header view is found by id, so a message layout that lacks one of these ids leaves that
     * field null.
     */
    static class MessageViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        ImageView teacherLabel;
        TextView nameText;
        TextView timeText;
        View contentLayout;
        View avatarOverlay;
        RelativeLayout medalLayout;
        ImageView medalBg;

        public MessageViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_head);
            nameText = itemView.findViewById(R.id.tv_name);
            timeText = itemView.findViewById(R.id.tv_time);
            teacherLabel = itemView.findViewById(R.id.iv_teacher_lable);
            contentLayout = itemView.findViewById(R.id.content_linear);
            avatarOverlay = itemView.findViewById(R.id.iv_head_cp);
            medalBg = itemView.findViewById(R.id.iv_medal_bg);
            medalLayout = itemView.findViewById(R.id.img_medal_layout);
        }
    }
}
