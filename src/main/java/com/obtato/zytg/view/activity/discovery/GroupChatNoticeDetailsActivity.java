/*
 * Shows the messages of one group-chat notice, identified by a trace ID and a room code taken from
 * the launching intent, in a vertical list with an empty-state layout when nothing comes back.
 * MessageViewModel loads the notice, and its observer fills the list, the title and the room
 * flags. Taps on list items are routed to request objects (ContentRequest, KgsRequest,
 * InteractionRequest, PersonInfoLoader), whose results come back through the callback interfaces
 * this activity implements and open dialogs or other screens. The first message's ID and publish
 * time, together with a start timestamp, feed a viewing-duration analytics event sent from onStop
 * and onNewIntent.
 */
package com.obtato.zytg.view.activity.discovery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppClick;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.obtato.zytg.binding.TitleRecyclerBaseBinding;
import com.obtato.zytg.callback.ContentDetailsCallback;
import com.obtato.zytg.callback.KGSJiepanCallback;
import com.obtato.zytg.callback.MedalCallback;
import com.obtato.zytg.callback.MedalListCallback;
import com.obtato.zytg.callback.PraiseCallback;
import com.obtato.zytg.callback.ReportCallback;
import com.obtato.zytg.callback.ShareCallback;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.db.chatSocket.Btn;
import com.obtato.zytg.db.chatSocket.CardInfo;
import com.obtato.zytg.db.chatSocket.MessageBean;
import com.obtato.zytg.dz.util.ObjectUtils;
import com.obtato.zytg.dz.util.StringUtils;
import com.obtato.zytg.model.bean.MedalListRespBean;
import com.obtato.zytg.model.bean.MediaBean;
import com.obtato.zytg.model.bean.NoticMsgListBean;
import com.obtato.zytg.model.bean.RoomBean;
import com.obtato.zytg.model.bean.SendMedalInfoBean;
import com.obtato.zytg.model.bean.SenderBean;
import com.obtato.zytg.model.bean.UserBean;
import com.obtato.zytg.model.bean.VoteMessageResponse;
import com.obtato.zytg.model.entity.CollectionEntity;
import com.obtato.zytg.model.entity.ContentDetailsEntity;
import com.obtato.zytg.model.entity.PersonCardInfoEntity;
import com.obtato.zytg.model.entity.PraiseResultOfForwardEntity;
import com.obtato.zytg.presenter.content.ContentRequest;
import com.obtato.zytg.presenter.content.InteractionRequest;
import com.obtato.zytg.presenter.content.KgsRequest;
import com.obtato.zytg.address.PersonInfoLoader;
import com.obtato.zytg.chat2.MessageViewModel;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.WaterMark;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.activity.base.BaseBindingActivity;
import com.obtato.zytg.view.activity.web.FileBrowserActivity;
import com.obtato.zytg.view.adapter.ChatMessageAdapter2;
import com.obtato.zytg.view.adapter.GroupChatAdapter;
import com.obtato.zytg.view.dialog.MedalInfoDialog;
import com.obtato.zytg.view.dialog.PersonCardDialog;
import com.obtato.zytg.view.dialog.TeacherInfoDialog;

import java.util.HashMap;
import java.util.List;

/**
 * 类描述:
 * 消息
 */
@SensorsDataIgnoreTrackAppClick
@SensorsDataIgnoreTrackAppViewScreen
public class GroupChatNoticeDetailsActivity extends BaseBindingActivity<TitleRecyclerBaseBinding> implements
        ContentDetailsCallback, PraiseCallback, KGSJiepanCallback, MedalCallback {
    private LinearLayoutManager layoutManager;
    private GroupChatAdapter groupChatNoticeAdapter;
    private String roomCode;
    private String roomTitle;
    private RoomBean roomBean;
    /**
     * Read from the "app_code" extra with a default of 30 and passed on unchanged when the user
     * jumps into the full chat.
     */
    private int appCode;
    private String traceId;
    /**
     * sendingTime, messageId and startTime describe the notice being viewed and are used only by
     * sendEvent; messageId stays null until the first non-empty load, which keeps sendEvent from
     * firing.
     */
    private long sendingTime;
    private String messageId;
    private long startTime;
    /**
     * True only after the bottom bar sent the user into the full chat; reported in the analytics
     * event and cleared when a new intent arrives.
     */
    private boolean isEnterCircle;
    private AnalyticsTracker commonEvent;
    private MessageViewModel topicCircleModel;

    private boolean isComment;
    private boolean customerChat;
    /**
     * Starts true so the teacher dialog shows its send button until a loaded room says private
     * chat is off.
     */
    private boolean isAllowPrivateChat = true;
    private SenderBean senderBean;

    private ContentRequest contentDetailPresenter;
    private PersonInfoLoader personInfoPresenter;
    private KgsRequest jiePanDetailPresenter;

    private InteractionRequest praiseInfoPresenter;


    /**
     * The extra keys written here are the same ones initView and onNewIntent read back. Title and
     * trace ID are added only when non-empty, so an absent trace ID reads back as null and no
     * messages are loaded.
     */
    public static void startActivity(Context context, int moduleNum, String roomCode, int appCode, String roomTitle, String traceId) {
        if (context == null) return;
        Intent intent = new Intent(context, GroupChatNoticeDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("box_id", moduleNum);
        bundle.putString("room_id", roomCode);
        bundle.putInt("app_code", appCode);
        if (!StringUtils.isEmpty(roomTitle)) {
            bundle.putString("title_name", roomTitle);
        }
        if (!StringUtils.isEmpty(traceId)) {
            bundle.putString("ROOM_TRACEID", traceId);
        }
        context.startActivity(intent.putExtras(bundle));
    }

    @Override
    protected void initView(TitleRecyclerBaseBinding bind) {
        commonEvent = new AnalyticsTracker();
        // Every launch parameter comes from the intent, so an instance opened without
        // startActivity has a null trace ID and room code and shows no list until data arrives.
        traceId = getIntent().getStringExtra("ROOM_TRACEID");
        roomCode = getIntent().getStringExtra("room_id");
        roomTitle = getIntent().getStringExtra("title_name");
        appCode = getIntent().getIntExtra("app_code", 30);

        // Scoped to this activity, so the same MessageViewModel instance serves both the initial
        // load and any reload from onNewIntent.
        topicCircleModel = new ViewModelProvider(this).get(MessageViewModel.class);
        praiseInfoPresenter = new InteractionRequest(this);

        initTitleBar();
        initRecycleView();
        initData();
    }

    private void initTitleBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .statusBarColor(R.color.white)
                .titleBar(mbind.titleBar)
                .init();
    }

    private void initRecycleView() {
        if (UserSession.getUser() != null) {
            // Overlays the current user's ID as a watermark; the ARGB color has alpha 0x10, so the
            // text is nearly transparent. Without a logged-in user no watermark is drawn.
            WaterMark.getInstance().setText("ID:" + UserSession.getUser().getUserId()).setTextColor(0x10000000).setTextSize(12)
                    .showActivity(this);
        }
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mbind.contentRecycler.setLayoutManager(layoutManager);
        // The adapter receives the current user's openId, or an empty string when nobody is logged
        // in.
        groupChatNoticeAdapter = new GroupChatAdapter(this, UserSession.getUser() == null ? "" : UserSession.getUser().getOpenId());
        mbind.contentRecycler.setAdapter(groupChatNoticeAdapter);
        groupChatNoticeAdapter.setListener(new ChatMessageAdapter2.MessageActionListener() {
            @Override
            public void onMediaClick(List<MediaBean> urlList, int position) {
                // The image viewer takes a plain array of URLs, so the media beans are mapped one
                // to one and the tapped position is passed unchanged.
                String[] mediaUrlArray = new String[urlList.size()];
                for (int i = 0; i < urlList.size(); i++) {
                    mediaUrlArray[i] = urlList.get(i).getMediaUrl();
                }
                JumpUtil.startImageActivity(GroupChatNoticeDetailsActivity.this, mediaUrlArray, position);
            }

            @Override
            public void onMessageClick(MessageBean messageBean, View view) {
                String openId = messageBean.getSender().getOpenId();
                String qyUserId = messageBean.getSender().getQyUserId();
                // The card is fetched only for other users; tapping one's own message does
                // nothing. The result returns through the getPersonCardInfo(PersonCardInfoEntity)
                // callback.
                if (!UserSession.isCurrentUser(messageBean.getPosition(), openId, qyUserId)) {
                    getPersonCardInfo(openId, qyUserId);
                }
            }

            @Override
            public void onContentClick(MessageBean messageBean, View v) {
                // The static source fields are set before the request so the content screen opened
                // later attributes the visit to this room.
                AnalyticsTracker.sourcePage = roomTitle;
                AnalyticsTracker.sourceEntrance = roomTitle;
                List<MediaBean> mediaBeanList = messageBean.getMedias();
                if (!CheckUtil.isEmpty(mediaBeanList)) {
                    // Only the first media entry is used; a message without media does nothing.
                    getContentDetailsData(mediaBeanList.get(0));
                }
            }

            @Override
            public void onMoreClick(MessageBean messageBean, View view) {
                // Created lazily on the first tap and reused afterwards; its result arrives in
                // getKGSJiepanResult.
                if (jiePanDetailPresenter == null) {
                    jiePanDetailPresenter = new KgsRequest(GroupChatNoticeDetailsActivity.this);
                }
                jiePanDetailPresenter.requestKgsTwitter("" + messageBean.getTraceId(), null, GroupChatNoticeDetailsActivity.this);
            }

            @Override
            public void onLinkClick(MessageBean messageBean, String emojiStr, View view) {
                // voteType stays -1 when no emoji string is given, becomes 1 for a first vote and
                // 2 when the user already voted for a different emoji.
                int voteType = -1;

                boolean isVoted = false;//已投票

                if (!com.obtato.zytg.utils.common.CheckUtil.isEmpty(messageBean.getEmojiListVOList())) {
                    for (int i = 0; i < messageBean.getEmojiListVOList().size(); i++) {//表情列表
                        MessageBean.EmojiListVO item = messageBean.getEmojiListVOList().get(i);
                        // The scan stops at the first voted entry: the same emoji means there is
                        // nothing to change, so no request is sent; a different emoji marks the
                        // vote as a switch.
                        if (item.getVoted() && emojiStr.equals(item.getEmojiName())) {
                            return;
                        } else if (item.getVoted() && !emojiStr.equals(item.getEmojiName())) {
                            isVoted = true;
                            break;
                        }
                    }
                }
                if (!com.obtato.zytg.utils.common.CheckUtil.isEmpty(emojiStr)) {
                    // Example: the user voted "A" earlier and taps "B", so isVoted is true and
                    // voteType is 2; with no earlier vote it is 1.
                    voteType = isVoted ? 2 : 1;
                }
                if (praiseInfoPresenter == null)
                    praiseInfoPresenter = new InteractionRequest(GroupChatNoticeDetailsActivity.this);

                // The server's answer comes back through praisedOrCancelStatusOfKQSResult, which
                // updates the adapter.
                praiseInfoPresenter.voteMessage(messageBean.getTraceId(), emojiStr, null, voteType, view, GroupChatNoticeDetailsActivity.this);
            }

            @Override
            public void onMessageLongClick(MessageBean messageBean) {

            }

            @Override
            public void onMessageTouch(MessageBean messageBean, View view, int x, int y) {

            }

            @Override
            public void onButtonClick(MessageBean messageBean, Btn button, List<String> openIds) {

            }

            @Override
            public void onCardClick(MessageBean messageBean, CardInfo cardInfo) {

            }

            @Override
            public void onMessageViewClick(MessageBean messageBean, View view, View v2) {

            }

            @Override
            public void onRetryClick(MessageBean messageBean, View view) {
                List<MediaBean> mediaBeanList = messageBean.getMedias();
                // Opens the first media file in the file browser, and only when it has a URL;
                // empty lists, missing beans and blank URLs return silently.
                if (ObjectUtils.isEmpty(mediaBeanList)) {
                    return;
                }

                MediaBean bean = mediaBeanList.get(0);
                if (ObjectUtils.isEmpty(bean)) {
                    return;
                }

                if (!StringUtils.isEmpty(bean.getMediaUrl())) {
                    FileBrowserActivity.start(GroupChatNoticeDetailsActivity.this, bean.getMediaUrl(), bean.getMediaName());
                }
            }

            @Override
            public void onAvatarClick(MessageBean messageBean) {
                // The avatar tap leads only to a medal dialog, so senders without medal info are
                // ignored.
                if (com.obtato.zytg.utils.common.CheckUtil.isEmpty(messageBean)
                        || com.obtato.zytg.utils.common.CheckUtil.isEmpty(messageBean.getSender())
                        || com.obtato.zytg.utils.common.CheckUtil.isEmpty(messageBean.getSender().getMedalInfo())) {
                    return;
                }
                String openId = messageBean.getSender().getOpenId();
                String qyUserId = messageBean.getSender().getQyUserId();
                // Whether the sender is the current user is passed as the isWearing flag of the
                // medal lookup and ends up in the medal dialog's settings.
                boolean isHost = UserSession.isCurrentUser(messageBean.getPosition(), openId, qyUserId);
                //获取勋章信息

                SendMedalInfoBean info = messageBean.getSender().getMedalInfo();
                GroupChatNoticeDetailsActivity.this.toGetMedalInfo(info.getMedalId(), isHost);
            }

        });
    }

    private void initData() {
        // The observer runs for every new value of the notice LiveData, both for the initial load
        // and for reloads triggered by onNewIntent.
        topicCircleModel.getNoticeMessages().observe(this, new Observer<NoticMsgListBean>() {
            @Override
            public void onChanged(NoticMsgListBean noticMsgListBean) {
                // A missing response, message list or room all switch to the empty-state layout
                // and leave the earlier analytics fields unchanged.
                if (com.obtato.zytg.utils.common.CheckUtil.isEmpty(noticMsgListBean)
                        || com.obtato.zytg.utils.common.CheckUtil.isEmpty(noticMsgListBean.getMessages())
                        || com.obtato.zytg.utils.common.CheckUtil.isEmpty(noticMsgListBean.getRoom())) {
                    mbind.contentRecycler.setVisibility(View.GONE);
                    mbind.noMessageLayout.setVisibility(View.VISIBLE);
                    return;
                }
                mbind.contentRecycler.setVisibility(View.VISIBLE);
                mbind.noMessageLayout.setVisibility(View.GONE);
                mbind.titleBar.setTitle(noticMsgListBean.getRoom().getTitle());
                // Senders are attached to the messages before the list reaches the adapter, so
                // rows are bound with their sender data.
                getCompleteMessageList(noticMsgListBean.getMessages(), noticMsgListBean.getSenderMap());
                roomBean = noticMsgListBean.getRoom();
                isComment = noticMsgListBean.getRoom().isComment();
                customerChat = noticMsgListBean.getRoom().isCustomerChat();
                // Room flags are stored for later dialogs: isComment is also passed to the teacher
                // screen, and isAllowPrivateChat controls the send button.
                isAllowPrivateChat = noticMsgListBean.getRoom().isPrivateChat();
                if (!com.obtato.zytg.utils.common.CheckUtil.isEmpty(groupChatNoticeAdapter)) {
                    groupChatNoticeAdapter.setShowComment(isComment);
                    groupChatNoticeAdapter.replaceMessages(noticMsgListBean.getMessages());
                }

                // The first message stands for the whole notice in the analytics event, and
                // startTime is reset here so the duration counts from when data is shown.
                messageId = String.valueOf(noticMsgListBean.getMessages().get(0).getId());
                sendingTime = noticMsgListBean.getMessages().get(0).getPublishTimeDesc();
                startTime = System.currentTimeMillis();

            }
        });

        // A load is started only when both the trace ID and the room code are present; otherwise
        // the screen keeps its initial state.
        if (!com.obtato.zytg.utils.common.CheckUtil.isEmpty(traceId) && !com.obtato.zytg.utils.common.CheckUtil.isEmpty(roomCode)) {
            topicCircleModel.loadNoticeMessages(traceId, roomCode, this);
        }
        mbind.titleBar.setLeftIcon(R.mipmap.ic_back).setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setTitle(roomTitle);
        // The bottom bar does nothing unless both IDs are present.
        mbind.bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!com.obtato.zytg.utils.common.CheckUtil.isEmpty(traceId) && !com.obtato.zytg.utils.common.CheckUtil.isEmpty(roomCode)) {
                    // Set before finish so the event sent when the activity stops reports that the
                    // user moved on into the full chat.
                    isEnterCircle = true;
                    JumpUtil.pushStartTouGuNewChat(GroupChatNoticeDetailsActivity.this, 0, roomCode, appCode, roomTitle, traceId);
                    finish();
                }
            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The event for the notice shown so far is sent before the fields are replaced by the new
        // intent's values.
        sendEvent();
        isEnterCircle = false;
        traceId = intent.getStringExtra("ROOM_TRACEID");
        roomCode = intent.getStringExtra("room_id");
        roomTitle = intent.getStringExtra("title_name");
        appCode = intent.getIntExtra("app_code", 30);
        if (!com.obtato.zytg.utils.common.CheckUtil.isEmpty(traceId) && !com.obtato.zytg.utils.common.CheckUtil.isEmpty(roomCode)) {
            topicCircleModel.loadNoticeMessages(traceId, roomCode, this);
        }
    }

    /**
     * Messages carry only a display user ID; the sender map fills in each message's sender in
     * place, and messages without a matching entry keep the sender they already had.
     */
    private void getCompleteMessageList(List<MessageBean> messageBeanList, HashMap<Integer, SenderBean> senderBeanHashMap) {
        if (com.obtato.zytg.utils.common.CheckUtil.isEmpty(messageBeanList) || com.obtato.zytg.utils.common.CheckUtil.isEmpty(senderBeanHashMap)) {
            return;
        }
        for (MessageBean msgBean : messageBeanList) {
            SenderBean bean = senderBeanHashMap.get(msgBean.getDisplayUserId());
            if (bean != null) {
                msgBean.setSender(bean);
            }
        }
    }

    private void showUserCardDialog(PersonCardInfoEntity.DataBean dataBean) {
        PersonCardDialog creator = PersonCardDialog.create(this);
        // The card's report action opens a private chat with the card owner, passing the qyUserId
        // then the openId, with source 31.
        creator.setData(dataBean, new ReportCallback() {
            @Override
            public void onReport(String openId, String qyUserId) {
                AnalyticsTracker.sourcePage = roomTitle;
                AnalyticsTracker.sourceEntrance = "发消息";
                PrivateWorkChatActivity.startPrivateWorkChat(GroupChatNoticeDetailsActivity.this, qyUserId, openId, null, 31);
            }
        });

    }

    private void showTeacherDialog(UserBean bean) {
        TeacherInfoDialog creator = TeacherInfoDialog.create(this);
        creator.setMessageText(roomCode);
        creator.setExtraText(roomTitle);
        // Whether the send button is shown follows the loaded room's private-chat flag, or true
        // before any room is loaded.
        creator.setShowSendButton(isAllowPrivateChat);
        creator.showTeacher(bean, new ShareCallback() {
            @Override
            public void shareLink(String qyUserId, String name) {
                AnalyticsTracker.sourcePage = roomTitle;
                AnalyticsTracker.sourceEntrance = "发消息";
                PrivateWorkChatActivity.startPrivateWorkChat(GroupChatNoticeDetailsActivity.this, name, qyUserId, null, 31);
            }

            @Override
            public void shareContent(Context context, String content) {
                // A SenderBean is built from the teacher's user data so the teacher topic screen
                // can be opened with the shared content and the room's comment flag.
                SenderBean senderBean = new SenderBean();
                senderBean.setName(bean.getRealName());
                senderBean.setQyUserId(bean.getQyUserId());
                senderBean.setUserId(bean.getUserId());
                TopicCircleTeacherActivity.start(context, senderBean, content, isComment);
            }
        });
    }

    /**
     * 获取名片信息
     */
    void getPersonCardInfo(String openId, String qyUserId) {
        // Card and medal lookups share one lazily created PersonInfoLoader; whichever is called
        // first creates it.
        if (personInfoPresenter == null) {
            personInfoPresenter = new PersonInfoLoader(this, this);
        }
        personInfoPresenter.loadPersonCardByUser("", openId, qyUserId, null, this);
    }

    /**
     * 获取勋章信息数据
     */
    void toGetMedalInfo(int medalId, boolean isWearing) {
        if (personInfoPresenter == null) {
            personInfoPresenter = new PersonInfoLoader(this, this);
        }
        personInfoPresenter.loadMedalInfo(this, medalId, isWearing);
    }

    /**
     * 根据文章ID获取文章详情数据
     */
    void getContentDetailsData(MediaBean messageBean) {
        if (contentDetailPresenter == null) {
            contentDetailPresenter = new ContentRequest(this);
        }
        if (contentDetailPresenter != null) {
            // Only the media ID and its business category are sent; the answer arrives in
            // getContentDetailsResult.
            contentDetailPresenter.requestArticleDetail(messageBean.getMediaId(), "" + messageBean.getBizCategory(), null, null, null);
        }
    }


    @Override
    public void praisedOrCancelStatusOfForwardResult(PraiseResultOfForwardEntity.DataBean dataBean) {

    }

    @Override
    public void praisedOrCancelStatusOfKQSResult(VoteMessageResponse.VoteBean dataBean) {
        // Applies the vote result from onLinkClick to the matching row in the adapter.
        if (groupChatNoticeAdapter != null) {
            groupChatNoticeAdapter.updateVote(dataBean);
        }
    }

    @Override
    public void collectionOrCancelStatusResult(CollectionEntity collectionEntity) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_chat_detail;
    }


    @Override
    public void getContentDetailsResult(ContentDetailsEntity contentDetailsEntity) {
        // The same ContentRequest that fetched the details also handles the jump to the content
        // screen.
        contentDetailPresenter.postContentJumpEvent(contentDetailsEntity);
    }


    @Override
    public void getKGSJiepanResult(ContentDetailsEntity data) {
        // A response without data is dropped, so nothing opens.
        if (com.obtato.zytg.utils.common.CheckUtil.isEmpty(data) || com.obtato.zytg.utils.common.CheckUtil.isEmpty(data.getData())) {
            return;
        }
        JumpUtil.startTouGuDetailActivity(this, data);
    }

    @Override
    public void getPersonCardInfo(PersonCardInfoEntity data) {


        // The card is shown only when the response has a user and its pop-up flag is set.
        if (!CheckUtil.isEmpty(data) && !CheckUtil.isEmpty(data.getData()) && !CheckUtil.isEmpty(data.getData().getUser())
                && data.getData().isPopUp()) {
            // Role codes "ROLE_CUSTOMER" and "ROLE_USER" get the plain user card; every other role
            // gets the teacher dialog.
            if (data.getData().getUser().getRoleCode().equals("ROLE_CUSTOMER") || data.getData().getUser().getRoleCode().equals("ROLE_USER")) {
                showUserCardDialog(data.getData());
            } else {
                showTeacherDialog(data.getData().getUser());
            }
        }
    }

    @Override
    public void getMedalInfo(MedalListRespBean entity, boolean isWearing) {
        MedalInfoDialog medalDialog = MedalInfoDialog.create(GroupChatNoticeDetailsActivity.this);
        medalDialog.setShowBottom(false);
        medalDialog.setShowNewBadge(false);
        medalDialog.setShowMyMedal(true);
        medalDialog.setShowTime(true);
        // The wearing flag is written into the entity as 1 or 0 before display, and the last
        // setShowTime call makes the time row follow the same flag.
        entity.setIfWearing(isWearing ? 1 : 0);
        medalDialog.setShowTime(isWearing);
        medalDialog.display(entity, new MedalListCallback() {
            @Override
            public void onMedalList(MedalListRespBean listBean, int giveGiftUserId) {

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each stop sends one event for the time spent since startTime was last set.
        sendEvent();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarting begins a new timing window, so time spent in the background is not counted.
        startTime = System.currentTimeMillis();
    }

    private void sendEvent() {
        if (commonEvent != null && !com.obtato.zytg.utils.common.CheckUtil.isEmpty(messageId)) {
            long endTime = System.currentTimeMillis();
            // The duration is reported in whole seconds by integer division: 4500 ms between start
            // and end gives 4.
            commonEvent.trackSingleMessage(messageId, sendingTime, roomTitle, isEnterCircle, (endTime - startTime) / 1000, "APP外", "消息推送");
        }
    }

}
