/*
 * Runs a one-to-one chat screen. It reads the target user, room and app code from its arguments,
 * binds a room listener on the shared socket channel through a ChannelSubscription, and waits for
 * the login callback. On login it keeps the login data and asks a MessageViewModel to sync offline
 * messages. When that LiveData fires, it saves the login messages to the local database, reverses
 * them, applies card updates and deletions, fills ChatMessageAdapter, and shows either the
 * keyboard or the tips bar depending on the room's private-chat flag. Outgoing text, images,
 * videos and votes go through the shared channel or the request helpers, and their callbacks
 * change the adapter's list in place. A Handler runs a 30-second login timeout and drains picked
 * images one upload at a time.
 */
package com.obtato.zytg.view.fragment.discovery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.wang.avi.AVLoadingIndicatorView;
import com.obtato.zytg.callback.AlternateActionCallback;
import com.obtato.zytg.callback.ChatMessageCallback;
import com.obtato.zytg.callback.ContentDetailsCallback;
import com.obtato.zytg.callback.CustomerNumberCallback;
import com.obtato.zytg.callback.GrantedInfoCallback;
import com.obtato.zytg.callback.MedalCallback;
import com.obtato.zytg.callback.QiniuUploadCallback;
import com.obtato.zytg.callback.ShareCallback;
import com.obtato.zytg.callback.UserCallback;
import com.obtato.zytg.callback.VoteInfoCallback;
import com.obtato.zytg.chat.ChannelSubscription;
import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.db.chatSocket.Btn;
import com.obtato.zytg.db.chatSocket.CardInfo;
import com.obtato.zytg.db.chatSocket.MessageBean;
import com.obtato.zytg.db.chatSocket.MessageDbManager;
import com.obtato.zytg.db.chatSocket.PipLeftBtnBean;
import com.obtato.zytg.db.chatSocket.PipRightBtnBean;
import com.obtato.zytg.db.chatSocket.RoomMemberBean;
import com.obtato.zytg.dz.util.ObjectUtils;
import com.obtato.zytg.dz.util.StringUtils;
import com.obtato.zytg.event.BadgeCountEvent;
import com.obtato.zytg.data.remote.GrantedRepository;
import com.obtato.zytg.data.remote.QiniuUploader;
import com.obtato.zytg.data.remote.ChatRoomRequester;
import com.obtato.zytg.address.CustomerRequests;
import com.obtato.zytg.address.PersonInfoLoader;
import com.obtato.zytg.address.VoteRequests;
import com.obtato.zytg.presenter.content.ContentRequest;
import com.obtato.zytg.chat2.MessageViewModel;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.model.bean.ArticlesBean;
import com.obtato.zytg.model.bean.AtMsgListBean;
import com.obtato.zytg.model.bean.ChatCheckMessageResponse;
import com.obtato.zytg.model.bean.ChatLoginResponse;
import com.obtato.zytg.model.bean.ChatOfflineResponse;
import com.obtato.zytg.model.bean.ChatRoomUserBean;
import com.obtato.zytg.model.bean.CheckMessageBean;
import com.obtato.zytg.model.bean.CheckMsgIdInfo;
import com.obtato.zytg.model.bean.CustomerNumberBean;
import com.obtato.zytg.model.bean.DelMessageBean;
import com.obtato.zytg.model.bean.DiscoveryBean;
import com.obtato.zytg.model.bean.EvaluateMessage;
import com.obtato.zytg.model.bean.EvaluateMessageSend;
import com.obtato.zytg.model.bean.HistoryMsgListBean;
import com.obtato.zytg.model.bean.MedalListRespBean;
import com.obtato.zytg.model.bean.MediaBean;
import com.obtato.zytg.model.bean.PushMsgListBean;
import com.obtato.zytg.model.bean.QiniuTokenResponse;
import com.obtato.zytg.model.bean.SenderBean;
import com.obtato.zytg.model.bean.TargetMemberBean;
import com.obtato.zytg.model.bean.UserBean;
import com.obtato.zytg.model.bean.VideoBean;
import com.obtato.zytg.model.bean.VoteMessageResponse;
import com.obtato.zytg.model.entity.ContentDetailsEntity;
import com.obtato.zytg.model.entity.PersonCardInfoEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.WaterMark;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.common.ActivityStack;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.utils.message.MessageDialogManager;
import com.obtato.zytg.view.activity.base.PermissionCheckerActivity;
import com.obtato.zytg.view.activity.discovery.PrivateWorkChatActivity;
import com.obtato.zytg.view.activity.person.LoginActivity;
import com.obtato.zytg.view.activity.teacher.SelectCourseVideoActivity;
import com.obtato.zytg.view.activity.web.FileBrowserActivity;
import com.obtato.zytg.view.activity.web.WebActvity;
import com.obtato.zytg.view.adapter.ChatMessageAdapter;
import com.obtato.zytg.view.adapter.ChatMessageAdapter2;
import com.obtato.zytg.view.dialog.CancelAccountDialogHelper;
import com.obtato.zytg.view.dialog.ChatPopupMenu;
import com.obtato.zytg.view.dialog.DailPhoneDialog;
import com.obtato.zytg.view.dialog.EmployeeInfoDialog;
import com.obtato.zytg.view.dialog.PersonInfoDialog;
import com.obtato.zytg.view.dialog.TeacherInfoDialog;
import com.obtato.zytg.view.fragment.base.BaseFragment;
import com.obtato.zytg.view.widget.NewChatKeyboardView;
import com.obtato.zytg.view.widget.TipPopup;
import com.zy.core.app.AppContext;
import com.zy.core.event.CallbackRegistry;
import com.zy.core.event.Callback2;
import com.zy.core.event.RequestCode;
import com.zy.core.loading.LoadingDialog;
import com.zy.core.utils.log.ZyLogger;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements several callback interfaces so that the request helpers and the shared chat channel
 * report straight back to this fragment. Several of these callbacks are group-chat hooks and are
 * left empty in the private chat.
 */
@SensorsDataIgnoreTrackAppViewScreen
public class PrivateWorkChatFragment extends BaseFragment implements ContentDetailsCallback, GrantedInfoCallback, MedalCallback,
        QiniuUploadCallback, CustomerNumberCallback, ChatMessageCallback, VoteInfoCallback {

    /**
     * Handler message code that uploads the next pending image. It is switched on in mHandler
     * together with CHECK_LOGIN (1), so the two values must stay distinct.
     */
    public static final int CONTINUE_UPLOAD = 0;
    /**
     * Queue of picked image Uris. The upload case in mHandler takes index 0 and removes it. A
     * successful send or a failed upload posts CONTINUE_UPLOAD again, so the queue drains one
     * image at a time. The media picker callback replaces this reference outright, while the photo
     * callbacks clear it and add a single Uri.
     */
    List<Uri> selectList = new ArrayList<>();
    /**
     * Counts messages sent in the current foreground session. onResume resets it to 0, and onStop
     * reports it in the visit event.
     */
    private int sendMessages;
    /**
     * Incremented once for each history pull and once for each login sync, then reported and reset
     * like sendMessages.
     */
    private int loadingTimes;
    /**
     * Wall-clock milliseconds taken in onResume. onStop subtracts it from the current time and
     * divides by 1000 to get whole seconds.
     */
    private long startTime;
    /**
     * Created in initView. onStop sends no visit event while this is still null.
     */
    private AnalyticsTracker mCommonEvent;
    /**
     * Copied from the static AnalyticsTracker field in initView. onContentClick later overwrites
     * the static field with "私聊" but leaves this copy unchanged.
     */
    private String sourceEntrance; //访问入口
    private String sourcePage;//来源页面
    /**
     * Header bar, shown or hidden according to the "need_title" argument, which defaults to shown.
     */
    @BindView(R.id.viewHead)
    ViewGroup viewHead;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smart_refresh_layout;
    @BindView(R.id.chat_keyboard)
    NewChatKeyboardView chat_keyboard;
    @BindView(R.id.content_recycler)
    RecyclerView content_recycler;
    @BindView(R.id.customer_service)
    TextView customer_service;
    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    @BindView(R.id.loading_avi)
    AVLoadingIndicatorView loading_avi;
    @BindView(R.id.root_linear)
    RelativeLayout root_linear;
    @BindView(R.id.load_bg)
    View load_bg;
    @BindView(R.id.flWaterMark)
    FrameLayout flWaterMark;

    @BindView(R.id.lyTips)
    LinearLayout lyTips; //底部聊天布局控制

    /**
     * Created on the first non-empty customer number list and reused afterwards. Its numbers and
     * dial listener are set again on every call.
     */
    DailPhoneDialog showDailPhoneDialog;
    private StatusViewManager statusViewManager;
    /**
     * Used only to fetch older history when the user pulls to refresh.
     */
    private ChatRoomRequester touGuChatPresenter;
    private QiniuUploader qiniuPresenter;
    /**
     * Chooses what the next person card result opens: true after onMessageViewClick (the forward
     * popup), false after onMessageClick (the info dialog).
     */
    private boolean popupTrue = false;
    private GrantedRepository grantedPresenter;
    private CustomerRequests tzzlPresenter;
    private VoteRequests mVoteInfoPresenter;
    private PersonInfoLoader personInfoPresenter;
    private ContentRequest contentDetailPresenter;
    /**
     * Non-null from construction, so onNoData can call getRoom() before any room has arrived.
     * setRoomViewStatus replaces it with the server's room member.
     */
    private RoomMemberBean mRoomMemberBean = new RoomMemberBean();
    /**
     * Binds this fragment to its room on the shared channel. initDatas creates it, and onResume
     * binds it again when the socket is down or not logged in.
     */
    private ChannelSubscription chatHolder;
    /**
     * Both are stored by onLoginRoomSuccessResult and read later when the offline LiveData fires,
     * so the observer relies on the login callback having run first.
     */
    private ChatLoginResponse.DataBean chatLoginData;
    private List<MessageBean> loginResultList = new ArrayList<>();
    private TargetMemberBean targetMemberBean;
    private LinearLayoutManager layoutManager;
    private ChatMessageAdapter touGuChatAdapter;
    /**
     * roomCode starts as the "roomId" argument. On login it is replaced by the channel name, and
     * again by the server room's code in setRoomViewStatus.
     */
    private String toQyUserId, toOpenId, toZiYuanId, roomCode, roomTitle;
    /**
     * appCode defaults to 63 and the value 10 turns on medal display. inboxId defaults to -1.
     * kindId comes from the server room: kinds 23 and 25 block card lookups on a message click,
     * and kind 24 with a ROLE_CA viewer uses the sales lookup.
     */
    private int appCode, inboxId, kindId;
    /**
     * Makes adjustLayoutManager run only on the first scroll event the list reports.
     */
    private boolean firstScroll = true;
    /**
     * Together with messageContent, holds the clicked view and message from onMessageViewClick
     * until the sender's card arrives and showPopuWindow needs them.
     */
    private View mView;

    private MessageViewModel topicCircleModel;
    private MessageBean messageContent;
    /**
     * Last person card loaded. A click on a message from the same sender reuses it instead of
     * fetching it again.
     */
    PersonCardInfoEntity.DataBean targetDataBean;
    private TipPopup popupWindowUtils;

    /**
     * The bundle keys must match the ones initDatas reads, including the room code stored under
     * "roomId" and the title flag under "need_title".
     */
    public static PrivateWorkChatFragment getInstance(String toQyUserId, String toOpenId, String toZiYuanId, String roomId, int appCode, int inboxId, boolean needTitle) {
        PrivateWorkChatFragment fragment = new PrivateWorkChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("toQyUserId", toQyUserId);
        bundle.putString("toOpenId", toOpenId);
        bundle.putString("toZiYuanId", toZiYuanId);
        bundle.putString("roomId", roomId);
        bundle.putInt("appCode", appCode);
        bundle.putInt("inboxId", inboxId);
        bundle.putBoolean("need_title", needTitle);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initListener() {
        // setOnClick routes taps on both views to processClick, where each is told apart by its
        // view id.
        setOnClick(back_iv);
        setOnClick(customer_service);
        initCallback();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_private_work;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initDatas();
    }

    /**
     * Left empty along with initViews, because setup runs from onViewCreated through initView and
     * initDatas.
     */
    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
    }

    /**
     * Returns early when the fragment has no activity. With no logged-in user it opens the login
     * screen, finishes the activity and stops, leaving the helpers unset.
     */
    public void initView() {
        if (getActivity() == null) {
            return;
        }
        if (CheckUtil.isEmpty(UserSession.getUser())) {
            LoginActivity.start(getActivity());
            getActivity().finish();
            return;
        }
        touGuChatPresenter = new ChatRoomRequester();
        // The status manager is attached to the root layout and is handed to several requests so
        // they can show their loading and error states.
        statusViewManager = new StatusViewManager(context, root_linear);
        grantedPresenter = new GrantedRepository(getActivity(), this);
        mVoteInfoPresenter = new VoteRequests(getActivity(), this);
        chat_keyboard.setContext();
        initRecyclerView();
        initKeyBoard();
        initObserver();
        popupWindowUtils = new TipPopup(getActivity());
        title_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        // Draws the user id as a faint repeating watermark: the color has alpha 0x10 out of 0xFF
        // over black, at text size 12.
        WaterMark.getInstance().setText("ID:" + UserSession.getUser().getUserId())
                .setTextColor(0x10000000)
                .setTextSize(12).showView(flWaterMark);
        mCommonEvent = new AnalyticsTracker();
        // Copies the static source fields as they stand when the view is created. onStop reports
        // these copies.
        sourceEntrance = AnalyticsTracker.sourceEntrance;
        sourcePage = AnalyticsTracker.sourcePage;
    }

    public void initDatas() {
        // This loading dialog is dismissed by setSuccessResult, onNoData or a finished image
        // upload.
        LoadingDialog.show(getActivity());
        toQyUserId = getArguments().getString("toQyUserId");
        toOpenId = getArguments().getString("toOpenId");
        toZiYuanId = getArguments().getString("toZiYuanId");
        roomCode = getArguments().getString("roomId");
        // Defaults to 63 when the argument is absent. The value 10 only enables medals if initView
        // has already created the adapter.
        appCode = getArguments().getInt("appCode", 63);
        if (appCode == 10 && touGuChatAdapter != null) {
            touGuChatAdapter.setShowMedals(true);
        }
        // Called with the room code from the arguments, before login can replace roomCode.
        MessageDialogManager.getInstance().checkMessageRemove(roomCode);
        // -1 marks "no inbox". onDestroy posts a badge event only when this is 0 or more.
        inboxId = getArguments().getInt("inboxId", -1);
        if (getArguments().getBoolean("need_title", true)) {
            viewHead.setVisibility(View.VISIBLE);
        } else {
            viewHead.setVisibility(View.GONE);
        }
        // The subscription is built from the argument values. It is later rebound with the same
        // object in onResume.
        chatHolder = new ChannelSubscription(this, toOpenId, toQyUserId, roomCode, appCode);
        qiniuPresenter = new QiniuUploader(this, this);
        tzzlPresenter = new CustomerRequests(getActivity(), this);
        personInfoPresenter = new PersonInfoLoader(getActivity(), this);
        // Cleared before binding, so the CHECK_LOGIN case can tell whether the login sync finished
        // within LOGIN_TIMES, which is 30000 ms (30 s).
        isLoginSuccess = false;
        QuotePushManager.getInstance().getOtherChannel().bindRoomListener(this, chatHolder);
        mHandler.sendEmptyMessageDelayed(CHECK_LOGIN, LOGIN_TIMES);
    }

    //聊天入口
    public static void startPrivateWorkChat(Activity activity, String toQyUserId, String toOpenId, String toZiYuanId, int appCode) {
        // Starts nothing unless there is an activity and at least one of the two target user ids.
        // Either id alone is enough to open the chat.
        if (activity == null || (CheckUtil.isEmpty(toQyUserId) && CheckUtil.isEmpty(toOpenId))) {
            return;
        }
        Bundle bundle = new Bundle();
        Intent intent = new Intent(activity, PrivateWorkChatActivity.class);
        bundle.putString("toQyUserId", toQyUserId);
        bundle.putString("toOpenId", toOpenId);
        bundle.putString("toZiYuanId", toZiYuanId);
        // No inboxId or roomId is passed, so the fragment falls back to inbox -1 and a null room
        // code until login supplies one.
        bundle.putInt("appCode", appCode);
        activity.startActivity(intent.putExtras(bundle));
    }

    /**
     * Inbox entry point: it opens the chat by inbox and room rather than by target user. Unlike
     * the other overload, it only checks the activity.
     */
    public static void startPrivateWorkChat(Activity activity, int inboxId, String roomId, int appCode) {
        if (activity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        Intent intent = new Intent(activity, PrivateWorkChatActivity.class);
        bundle.putInt("inboxId", inboxId);
        bundle.putString("roomId", roomId);
        bundle.putInt("appCode", appCode);
        activity.startActivity(intent.putExtras(bundle));
    }


    private void initRecyclerView() {
        if (UserSession.getUser() == null) {
            return;
        }
        // A vertical LinearLayoutManager. adjustLayoutManager later switches its stackFromEnd
        // setting depending on how much content there is.
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        content_recycler.setLayoutManager(layoutManager);
        // The adapter gets the current user's openId so it can tell the user's own messages apart
        // from others'.
        touGuChatAdapter = new ChatMessageAdapter(getActivity(), UserSession.getUser().getOpenId());
        content_recycler.setAdapter(touGuChatAdapter);
        // Load-more is turned off, so only pulling down fetches older messages.
        smart_refresh_layout.setEnableAutoLoadmore(false);
        smart_refresh_layout.setEnableLoadmore(false);
        smart_refresh_layout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ZyLogger.i("私聊拉取消息。。。。。");
                // The oldest message shown is used as the history cursor, and the reply arrives in
                // onHistoryMsgListResult. If the adapter is empty, the refresh indicator is
                // stopped at once.
                MessageBean firstMessage = touGuChatAdapter.getFirstMessage();
                if (firstMessage != null) {
                    loadingTimes++;
                    touGuChatPresenter.loadHistoryMsgList(PrivateWorkChatFragment.this, firstMessage.getId(), roomCode, PrivateWorkChatFragment.this);
                } else {
                    finishLoadOrRefresh();
                }
            }
        });
        content_recycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list hides the keyboard and its panels. Returning false lets
                // the RecyclerView still scroll on the same touch.
                Tool.hideKeyboard(context);
                chat_keyboard.resetInputState(false);
                return false;
            }
        });
        touGuChatAdapter.setListener(new ChatMessageAdapter2.MessageActionListener() {
            @Override
            public void onRetryClick(MessageBean message, View view) {
                // Opens only the first media item in the file browser. It does nothing if there is
                // no media or that item's URL is empty.
                List<MediaBean> medias = message.getMedias();
                if (ObjectUtils.isEmpty(medias)) {
                    return;
                }
                MediaBean mediaBean = medias.get(0);
                if (ObjectUtils.isEmpty(mediaBean)) {
                    return;
                }
                if (!StringUtils.isEmpty(mediaBean.getMediaUrl())) {
                    FileBrowserActivity.start(getActivity(), mediaBean.getMediaUrl(), mediaBean.getMediaName());
                }
            }

            @Override
            public void onAvatarClick(MessageBean message) {

            }

            @Override
            public void onLinkClick(MessageBean message, String url, View view) {

            }

            @Override
            public void onMediaClick(List<MediaBean> medias, int index) {
                // Collects every media URL in order and opens the image viewer at the tapped
                // index. For example, with 3 images and index 2 the viewer starts on the third
                // URL.
                String[] urls = new String[medias.size()];
                for (int i = 0; i < medias.size(); i++) {
                    urls[i] = medias.get(i).getMediaUrl();
                }
                JumpUtil.startImageActivity(getActivity(), urls, index);
            }

            @Override
            public void onMoreClick(MessageBean message, View moreView) {

            }


            @Override
            public void onMessageLongClick(MessageBean message) {

            }

            @Override
            public void onMessageClick(MessageBean message, View moreView) {
                popupTrue = false;
                // A click on the user's own message, or any click while the room kind is 23 or 25,
                // shows no card. Prefixing with "" turns the sender openId into a String before
                // the comparison.
                if (kindId == 23 || kindId == 25 || UserSession.getUser().getOpenId().equals("" + message.getSender().getOpenId())) {
                    return;
                }
                // The cached card is shown without another request only when it is this
                // sender's; any other sender's card is fetched.
                if (targetDataBean == null || targetDataBean.getUser() == null || !("" + message.getSender().getOpenId()).equals(targetDataBean.getUser().getOpenId())) {
                    // A ROLE_CA viewer in a kind-24 room fetches the card through the sales
                    // lookup, which also passes the viewer's own qyUserId. Everyone else looks the
                    // card up by openId alone.
                    if (UserSession.getUser().getRoleCode().equals("ROLE_CA") && kindId == 24) {
                        personInfoPresenter.loadPersonCardBySales("" + message.getSender().getOpenId(), UserSession.getUser().getQyUserId(), toZiYuanId, statusViewManager, PrivateWorkChatFragment.this);
                    } else {
                        personInfoPresenter.loadPersonCardByOpenId("" + message.getSender().getOpenId(), toZiYuanId, statusViewManager, PrivateWorkChatFragment.this);
                    }
                } else {
                    showDialog();
                }
            }

            @Override
            public void onContentClick(MessageBean message, View moreView) {
                List<MediaBean> mediaBeans = message.getMedias();
                // The static analytics source is set to the private chat before the content
                // request, so the detail screen the request leads to sees this source.
                AnalyticsTracker.sourcePage = "私聊";
                AnalyticsTracker.sourceEntrance = "私聊";
                if (!CheckUtil.isEmpty(mediaBeans)) {
                    MediaBean mediaBean = mediaBeans.get(0);
                    getContentDetailsData(mediaBean);
                }
            }

            @Override
            public void onMessageViewClick(MessageBean message, View view, View delbt) {
                // Customers and plain users get the popup menu straight away. Other roles first
                // load the sender's card, and getPersonCardInfo then shows the forward popup
                // because popupTrue is set.
                if (UserSession.getUser().getRoleCode().equals("ROLE_CUSTOMER") ||
                        UserSession.getUser().getRoleCode().equals("ROLE_USER")) {
                    new ChatPopupMenu().showMenu(content_recycler, view, delbt, getActivity(), message, mRoomMemberBean.getRoom().getTitle());
                    return;
                }
                popupTrue = true;
                mView = view;
                messageContent = message;
                personInfoPresenter.loadPersonCardByOpenId("" + message.getSender().getOpenId(), toZiYuanId, null, PrivateWorkChatFragment.this);
            }

            @Override
            public void onMessageTouch(MessageBean messageBean, View view, int code, int positions) {
                // Keeps the touched position in the positions field, then sends the score for that
                // message through the shared channel.
                PrivateWorkChatFragment.this.positions = positions;
                QuotePushManager.getInstance().getOtherChannel().sendScore(PrivateWorkChatFragment.this, messageBean, code, positions);
            }

            @Override
            public void onButtonClick(MessageBean message, Btn btn, List<String> selectValues) {
                // The rules applied here, in order: a button whose status is not "normal" only
                // shows the card's click toast. An "api" button needs at least one selected
                // option, shows a confirm dialog if it has a popTip, and otherwise votes through
                // the checked path when access is "1" and the plain submit path if not. Any other
                // action opens the button's URL when one is set.
                if (CheckUtil.isEmpty(message) || CheckUtil.isEmpty(btn) || CheckUtil.isEmpty(mVoteInfoPresenter)) {
                    return;
                }
                CardInfo cardInfo = message.getCardInfo();
                if (CheckUtil.isEmpty(cardInfo)) {
                    return;
                }

                if (!btn.getBtnStatus().equals("normal")) {
                    if (!CheckUtil.isEmpty(cardInfo.getClickToast())) {
                        ToastUtil.showToast(cardInfo.getClickToast());
                    }
                    return;
                }
                if (btn.getClickAction().equals("api")) {
                    if (CheckUtil.isEmpty(selectValues)) {
                        ToastUtil.showToast("请选择投票选项");
                        return;
                    }

                    if (!CheckUtil.isEmpty(btn.getPopTip())) {
                        //弹窗提醒
                        showCardTipDialog(cardInfo, btn, selectValues, message.getId());
                        return;
                    }

                    if (!CheckUtil.isEmpty(cardInfo.getAccess()) && cardInfo.getAccess().equals("1")) {
                        // Access "1" goes through the check-then-click request. Both vote paths
                        // report back through getVoteInfo.
                        mVoteInfoPresenter.checkAndClickVoteCard(selectValues, btn.getBtnValue(), cardInfo.getId(), message.getId(), PrivateWorkChatFragment.this);
                    } else {
                        mVoteInfoPresenter.submitVoteCard(selectValues, btn.getBtnValue(), cardInfo.getId(), message.getId(), PrivateWorkChatFragment.this);
                    }
                } else {
                    if (!CheckUtil.isEmpty(btn.getUrl())) {
                        WebActvity.startWebActivity(getActivity(), btn.getUrl(), "", "", false, false);
                    }
                }
            }

            @Override
            public void onCardClick(MessageBean message, CardInfo cardInfo) {
                if (CheckUtil.isEmpty(cardInfo) || CheckUtil.isEmpty(cardInfo.getLink())) {
                    return;
                }

                // A card with a link still opens nothing when its type is "text".
                if (cardInfo.getType().equals("text")) {
                    return;
                }
                WebActvity.startWebActivity(getActivity(), cardInfo.getLink(), "", "", false, false);
            }
        });
        content_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only the first scroll event adjusts stacking, because by then the children have
                // been laid out and their height can be measured.
                super.onScrolled(recyclerView, dx, dy);
                if (firstScroll) {
                    firstScroll = false;
                    adjustLayoutManager();
                }
            }
        });
    }

    // 弹窗提醒
    private void showCardTipDialog(CardInfo cardInfo, Btn btn, List<String> selectValues, int messageId) {
        // Shows no dialog when the button has no popTip, or when the content or either button is
        // missing. The title alone may be empty.
        if (CheckUtil.isEmpty(btn) || CheckUtil.isEmpty(btn.getPopTip())) {
            return;
        }

        String title = btn.getPopTip().getTitle();
        String content = btn.getPopTip().getContent();
        PipLeftBtnBean leftBtnBean = btn.getPopTip().getLeft();
        PipRightBtnBean rightBtnBean = btn.getPopTip().getRight();
        if (CheckUtil.isEmpty(content) || CheckUtil.isEmpty(leftBtnBean)
                || CheckUtil.isEmpty(rightBtnBean)) {
            return;
        }

        // The dialog callback maps onStart to the right button and onStop to the left one, and
        // each runs dialogBtnAction with that button's own action, value and URL.
        new CancelAccountDialogHelper().showTwoButtonDialog(getActivity(), title, content,
                leftBtnBean.getBtnTitle(), rightBtnBean.getBtnTitle(), new AlternateActionCallback() {
                    @Override
                    public void onStart() {
                        // 右侧
                        dialogBtnAction(rightBtnBean.getClickAction(), cardInfo, selectValues,
                                messageId, rightBtnBean.getBtnValue(), rightBtnBean.getUrl());
                    }

                    @Override
                    public void onStop() {
                        // 左侧
                        dialogBtnAction(leftBtnBean.getClickAction(), cardInfo, selectValues,
                                messageId, leftBtnBean.getBtnValue(), leftBtnBean.getUrl());
                    }
                });
    }

    /**
     * Handles "api" with the same two vote paths as onButtonClick and "link" by opening the URL. A
     * missing or other action does nothing.
     */
    private void dialogBtnAction(String clickAction, CardInfo cardInfo, List<String> selectValues,
                                 int messageId, String btnValue, String url) {
        if (!CheckUtil.isEmpty(clickAction) && clickAction.equals("api")) {
            if (!CheckUtil.isEmpty(cardInfo.getAccess()) && cardInfo.getAccess().equals("1")) {
                mVoteInfoPresenter.checkAndClickVoteCard(selectValues, btnValue, cardInfo.getId(), messageId, PrivateWorkChatFragment.this);
            } else {
                mVoteInfoPresenter.submitVoteCard(selectValues, btnValue, cardInfo.getId(), messageId, PrivateWorkChatFragment.this);
            }
        } else if (!CheckUtil.isEmpty(clickAction) && clickAction.equals("link")) {
            if (!CheckUtil.isEmpty(url)) {
                WebActvity.startWebActivity(getActivity(), url, "", "", false, false);
            }
        }
    }

    /**
     * Estimates the content height as item count times the height of the first visible child,
     * assuming the rows are of similar height. For example, in a 1200 px list, 12 items of 80 px
     * give 960 px, so the rows stack from the top; 20 items give 1600 px, so the list stacks from
     * the end.
     */
    private void adjustLayoutManager() {
        int viewportHeight = 0;
        int contentHeight = 0;
        int itemHeight = 0;
        boolean contentLargerThanViewport = false;
        if (touGuChatAdapter == null || layoutManager == null || content_recycler == null) {
            return;
        }
        viewportHeight = content_recycler.getHeight();
        int itemCount = touGuChatAdapter.getItemCount();
        // If there are no items or no attached child, itemHeight stays 0. The estimate is then 0,
        // and stacking from the top is chosen unless the list height is also 0.
        if (layoutManager != null && itemCount > 0) {
            View itemView = layoutManager.getChildAt(0);
            if (itemView != null) {
                itemHeight = itemView.getHeight();
            }
        }
        contentHeight = itemCount * itemHeight;
        contentLargerThanViewport = ((contentHeight >= viewportHeight) ? true : false);
        if (contentLargerThanViewport) {
            layoutManager.setStackFromEnd(true);
        } else {
            layoutManager.setStackFromEnd(false);
        }
    }

    /**
     * The forward popup is shown only when the viewer is ROLE_TG and the target is a customer or a
     * plain user. The click listener is set on every call, whether or not the popup was shown.
     */
    void showPopuWindow(View view) {
        if (UserSession.getUser() != null && UserSession.getUser().getRoleCode().equals("ROLE_TG")) {
            if (targetDataBean != null) {
                if (targetDataBean.getUser().getRoleCode().equals("ROLE_CUSTOMER")
                        || targetDataBean.getUser().getRoleCode().equals("ROLE_USER")) {
                    popupWindowUtils.show(view);
                }

            }
        }
        popupWindowUtils.setClickListener(new TipPopup.OnTipClickListener() {
            @Override
            public void onClick2() {
                // Forwards the loaded card and the saved message; the 20 is passed to JumpUtil as
                // given.
                JumpUtil.startForwardToSalesman(getActivity(), null, targetDataBean, 20, messageContent);
                popupWindowUtils.dismiss();
            }
        });
    }


    /**
     * Picks the dialog by the card user's role: customers get the person dialog and ROLE_CA the
     * employee dialog. ROLE_TG gets a teacher dialog with its send and message buttons hidden. Any
     * other role opens nothing.
     */
    void showDialog() {
        UserBean user = targetDataBean.getUser();
        if (user == null) {
            return;
        }
        if (user.getRoleCode().equals("ROLE_CUSTOMER")) {
            showCustomerInfoDialog();
        } else if (user.getRoleCode().equals("ROLE_CA")) {
            showEmployeeInfoDialog();
        }
        if (user.getRoleCode().equals("ROLE_TG")) {
            TeacherInfoDialog teacherDialog = TeacherInfoDialog.create(getActivity());
            teacherDialog.setShowSendButton(false);
            teacherDialog.setShowMessage(false);
            teacherDialog.showTeacher(user, new ShareCallback() {
                @Override
                public void shareLink(String url, String description) {
                }

                @Override
                public void shareContent(Context context, String content) {
                    ToastUtil.showToast("老师发言");
                }
            });
        }
    }

    void showEmployeeInfoDialog() {
        EmployeeInfoDialog.newInstance(context).showEmployee(targetDataBean, new UserCallback() {
            @Override
            public void onCallUser(UserBean userBean) {
                // Only a ROLE_CA user triggers a call-info request. Its number list arrives in
                // getRoamNumberListResult.
                if (userBean.getRoleCode().equals("ROLE_CA")) {
                    tzzlPresenter.loadCallSalerInfo(userBean.getQyUserId(), statusViewManager, PrivateWorkChatFragment.this);
                }
            }

            @Override
            public void onMessageUser(UserBean userBean) {

            }
        });
    }

    void showCustomerInfoDialog() {
        PersonInfoDialog.create(context).setData(targetDataBean, new UserCallback() {
            @Override
            public void onCallUser(UserBean user) {
                if (user.getRoleCode().equals("ROLE_CUSTOMER") || user.getRoleCode().equals("ROLE_USER")) {
                    // Falls back to 0 when the id is not a number. For example, a null id becomes
                    // the string "null", the parse throws, and 0 is sent.
                    Integer ziyuanId = 0;
                    try {
                        ziyuanId = Integer.parseInt("" + targetDataBean.getZiyuanId());
                    } catch (Exception e) {
                    }
                    // The customer numbers come back through getCustomerNumberListResult, which
                    // opens the dial dialog.
                    tzzlPresenter.loadCustomerNumbers(user.getCustomerCode(), ziyuanId, UserSession.getUser().getQyUserId(), statusViewManager, PrivateWorkChatFragment.this);
                }
            }

            @Override
            public void onMessageUser(UserBean user) {
            }
        });
    }

    @Override
    public void getRoamNumberListResult(List<String> numberBeanList) {
        if (CheckUtil.isEmpty(numberBeanList)) {
            return;
        }
        Tool.callPhone(getActivity(), numberBeanList.get(0).trim());
    }

    @Override
    public void getCustomerNumberListResult(List<CustomerNumberBean> customerNumberBeanList) {
        if (UserSession.getUser() != null) {
            // Reminds the user which work phone number to call from before the dial dialog opens.
            ToastUtil.showCenterLongToast("请使用您的工作手机号 " + UserSession.getUser().getMobile() + " 发起呼叫,否则将无法接通!");
        }
        showDailPhoneDialog(customerNumberBeanList);
    }

    void showDailPhoneDialog(List<CustomerNumberBean> customerNumberBeanList) {
        if (CheckUtil.isEmpty(customerNumberBeanList)) {
            return;
        }
        if (showDailPhoneDialog == null) {
            showDailPhoneDialog = new DailPhoneDialog(getActivity());
        }
        if (showDailPhoneDialog != null) {
            // Numbers and listener are replaced each time, so a reused dialog always shows the
            // latest list.
            showDailPhoneDialog.setNumbers(customerNumberBeanList);
            showDailPhoneDialog.setListener(new DailPhoneDialog.DailPhoneListener() {
                @Override
                public void onDial(CustomerNumberBean roomNumberBean) {
                    // Choosing a number requests call info for it, and the result arrives in
                    // getRoamNumberListResult, which dials.
                    tzzlPresenter.loadCustomerCallInfo(UserSession.getUser().getQyUserId(),
                            roomNumberBean.getDail_phone(), statusViewManager, PrivateWorkChatFragment.this);
                }
            });
        }
    }

    /**
     * roomCode and kindId are overwritten from the server's room here; kindId drives the card
     * rules in onMessageClick. A null argument is ignored and keeps the current mRoomMemberBean.
     */
    private void setRoomViewStatus(RoomMemberBean roomMemberBean) {
        if (roomMemberBean == null) {
            return;
        }
        mRoomMemberBean = roomMemberBean;
        if (mRoomMemberBean == null || mRoomMemberBean.getRoom() == null) {
            return;
        }
        // If the title view is not bound, the method stops before the title, kindId and roomCode
        // are updated, even though mRoomMemberBean has already been replaced.
        if (CheckUtil.isEmpty(title_tv)) {
            return;
        }
        roomTitle = mRoomMemberBean.getRoom().getTitle();
        title_tv.setText(roomTitle);
        // The adapter also gets the room title, which ChatPopupMenu and the visit event use as
        // well.
        touGuChatAdapter.setRoomTitle(roomTitle);
        kindId = mRoomMemberBean.getRoom().getKindId();
        roomCode = mRoomMemberBean.getRoom().getRoomCode();
    }

    /**
     * Applies the room, then replaces the whole message list and scrolls to the last item when
     * messages are present. The loading dialog is dismissed even when the list is empty.
     */
    private void setSuccessResult(RoomMemberBean mRoomMemberBean, List<MessageBean> messages) {
        setRoomViewStatus(mRoomMemberBean);
        if (touGuChatAdapter != null && !CheckUtil.isEmpty(messages)) {
            touGuChatAdapter.replaceMessages(messages);
            layoutManager.scrollToPositionWithOffset(touGuChatAdapter.getItemCount()-1, Integer.MIN_VALUE);
        }
        LoadingDialog.dismissAll();
    }

    /**
     * Removes push messages from psList in place, appends newList, and shows only the last 20
     * items. For example, 15 kept plus 10 new gives 25 items, and positions 5 to 24 are displayed.
     */
    private void mergeMessagesList(List<MessageBean> psList, List<MessageBean> newList) {
        if (CheckUtil.isEmpty(newList)) {
            return;
        }
        for (Iterator<MessageBean> it = psList.iterator(); it.hasNext(); ) {
            if (it.next().isPushMessage()) {
                it.remove();
            }
        }
        psList.addAll(newList);
        List<MessageBean> list = psList;
        if (psList.size() > 20) {
            list = psList.subList(psList.size() - 20, psList.size());
        }
        touGuChatAdapter.replaceMessages(list);
        content_recycler.scrollToPosition(touGuChatAdapter.getItemCount() - 1);
    }

    private void initKeyBoard() {
        chat_keyboard.setOnSendClickListener(new NewChatKeyboardView.SendClickListener() {
            @Override
            public void onSend(String message) {
                // Text goes out through the shared channel. The sent message comes back in
                // onSendMessageSuccessResult, where it is added to the list.
                QuotePushManager.getInstance().getOtherChannel().sendText(PrivateWorkChatFragment.this, message);
            }

            @Override
            public void onPanelSwitched() {
                // Waits 200 ms so the panel switch has been laid out before scrolling to the
                // newest message.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (touGuChatAdapter != null) {
                            content_recycler.scrollToPosition(touGuChatAdapter.getItemCount() - 1);
                        }
                    }
                }, 200);
            }


            @Override
            public void onVideoClick() {
                // Request code 34 must match the check in onActivityResult, which sends the chosen
                // videos.
                startActivityForResult(new Intent(getActivity(), SelectCourseVideoActivity.class), 34);
            }
        });
    }


    private void initObserver() {
        topicCircleModel = new MessageViewModel();
        // The observer is tied to the view lifecycle. Each time offline data is emitted, it syncs
        // using whatever roomCode, chatLoginData and loginResultList hold at that moment.
        topicCircleModel.getOfflineData().observe(getViewLifecycleOwner(), offlineData -> {
            setOfflineDataSync(roomCode, offlineData, chatLoginData, loginResultList);
        });
    }

    /**
     * For each login message whose id is a key in the map, it sets that card on the message object
     * in the list and writes the message to the database. Messages not in the map are left as they
     * are.
     */
    private void offlineDataSyncCard(HashMap<Integer, CardInfo> map, List<MessageBean> loginResultList) {
        if (CheckUtil.isEmpty(map)) {
            return;
        }
        if (CheckUtil.isEmpty(loginResultList)) {
            return;
        }
        for (int i = 0; i < loginResultList.size(); i++) {
            MessageBean msg = loginResultList.get(i);
            int msgId = msg.getId();

            if (map.containsKey(msgId)) {
                CardInfo cardInfo = map.get(msgId);
                //本地更新
                msg.setCardInfo(cardInfo);
                loginResultList.get(i).setCardInfo(cardInfo);
                MessageDbManager.update(msg);
            }
        }
    }


    @Override
    public void onLoginRoomSuccessResult(ChannelSubscription chatChannel, ChatLoginResponse.DataBean data,
                                         List<MessageBean> loginResultList) {
        // If the login callback arrives while no model is set, a new model is created here, but
        // without the observer that initObserver attaches.
        if (topicCircleModel == null) {
            topicCircleModel = new MessageViewModel();
        }
        chatLoginData = data;
        this.loginResultList = loginResultList;
        // From here on the channel's name becomes the room code used for the database and the
        // visit event.
        roomCode = chatChannel.name;
        // The offline result is delivered through the observer set up in initObserver, which calls
        // setOfflineDataSync.
        topicCircleModel.syncOfflineMessages(chatChannel, getViewLifecycleOwner());
    }

    private void setOfflineDataSync(String roomCode, ChatOfflineResponse.DataBean offlineData,
                                    ChatLoginResponse.DataBean data, List<MessageBean> loginResultList) {
        CheckMsgIdInfo checkMsgIdInfo = offlineData.getCheckMsgIdInfo();
        // The login messages are saved first. All later work is posted to the main thread because
        // it changes views and the adapter.
        MessageDbManager.saveLoginDb(loginResultList, roomCode, new MessageDbManager.OnLoginMessageListener() {
            @Override
            public void OnLoginMessageList(List<MessageBean> loginResultList) {
                AppContext.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        loadingTimes++;
                        isLoginSuccess = true;
                        // The list is reversed in place before display, as
                        // getLocalNewMessagesSuccess also does, so the order matches what the
                        // adapter expects.
                        Collections.reverse(loginResultList);
                        if (!CheckUtil.isEmpty(offlineData.getCardInfoMap())) {
                            //更新卡片消息
                            offlineDataSyncCard(offlineData.getCardInfoMap(), loginResultList);
                        }
                        // Fills the adapter before deleteMsgList runs, because deleteMsgList
                        // removes ids from the adapter's own list.
                        setSuccessResult(data.getRoomMember(), loginResultList);
                        if (!CheckUtil.isEmpty(data.getTargetMember())) {
                            targetMemberBean = data.getTargetMember();
                        }
                        if (!CheckUtil.isEmpty(checkMsgIdInfo)) {
                            deleteMsgList(checkMsgIdInfo, data.getRoomMember());
                        }
                        if (!CheckUtil.isEmpty(data.getRoomMember())) {
                            // If there is no room member, the previous value is kept, which is
                            // initially true, so the keyboard stays visible.
                            isAllowPrivateChat = data.getRoomMember().isPrivateChat();
                        }
                        setChatLayoutState();
                        // Asks the host activity for notification permission only on API 33
                        // (TIRAMISU) or later, and only when the host is a
                        // PermissionCheckerActivity.
                        applyNotificationPermission();
                    }
                });
            }
        });
    }

    private void applyNotificationPermission() {
        if (CheckUtil.isEmpty(getActivity())) {
            return;
        }
        if (getActivity() instanceof PermissionCheckerActivity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ((PermissionCheckerActivity) getActivity()).applyNotificationPermission(getActivity());
            }
        }
    }

    /**
     * Deletes the ids from the database when the room code is known, then removes them from the
     * adapter's list. One full refresh runs only if something was removed. For example, ids [5, 9]
     * with only message 9 shown removes one row and refreshes once.
     */
    private void deleteMsgList(CheckMsgIdInfo checkMsgIdInfo, RoomMemberBean data) {
        List<Integer> msgIdList = checkMsgIdInfo.getDelMsgIdList();
        if (CheckUtil.isEmpty(msgIdList)) {
            return;
        }
        if (!CheckUtil.isEmpty(data) && !CheckUtil.isEmpty(data.getRoom())) {
            MessageDbManager.deleteMsgList(msgIdList, data.getRoom().getRoomCode());
        }
        List<MessageBean> messages = touGuChatAdapter.getMessages();
        if (CheckUtil.isEmpty(messages)) {
            return;
        }
        boolean isNeedRef = false;
        for (Iterator<MessageBean> it = messages.iterator(); it.hasNext(); ) {
            if (msgIdList.contains(it.next().getId())) {
                isNeedRef = true;
                it.remove();
            }
        }
        if (isNeedRef) {
            touGuChatAdapter.notifyDataSetChanged();
        }

    }

    //    发送消息
    @Override
    public void onSendMessageSuccessResult(MessageBean message) {
        // Each successful send counts toward the visit event. If images are still queued, the next
        // upload starts, so a multi-image pick is sent one image after another.
        sendMessages++;
        if (!CheckUtil.isEmpty(selectList)) {
            mHandler.sendEmptyMessage(CONTINUE_UPLOAD);
        }
        ZyLogger.i("发送消息成功。。。。。");
        if (touGuChatAdapter != null) {
            touGuChatAdapter.addMessage(message);
            content_recycler.scrollToPosition(touGuChatAdapter.getItemCount() - 1);
        }
    }

    //    接受新消息结果
    @Override
    public void onReceiveNewMessageResult(MessageBean message) {
        if (touGuChatAdapter != null) {
            touGuChatAdapter.addMessage(message);
            // Scrolls to the new message only when the user was already at or near the bottom.
            setScrollState();
        }
    }

    public void onReceiveHistoryMessageResult(List<MessageBean> historyMessages) {

    }

    // Emoji reactions belong to group rooms; the private chat shows none.
    @Override
    public void onSendVoteMessageSuccessResult(VoteMessageResponse.VoteBean voteBean) {

    }

    @Override
    public void onReceiveNewVoteMessageResult(VoteMessageResponse.VoteBean voteBean) {

    }

    //    下拉刷新
    @Override
    public void onHistoryMsgListResult(HistoryMsgListBean historyMsgListBean) {
        ZyLogger.i("私聊拉取消息的回调。。。。。");
        // The refresh indicator stops before the result is checked, so an empty or partial result
        // still ends the pull.
        finishLoadOrRefresh();
        if (!CheckUtil.isEmpty(historyMsgListBean) &&
                !CheckUtil.isEmpty(historyMsgListBean.getMessages()) &&
                !CheckUtil.isEmpty(historyMsgListBean.getSenderMap())) {
            // Senders are attached before prepending. The history is added only if the messages
            // and the sender map are both non-empty.
            getCompleteMessageList(historyMsgListBean.getMessages(), historyMsgListBean.getSenderMap());
            if (touGuChatAdapter != null) {
                touGuChatAdapter.prependMessages(historyMsgListBean.getMessages());
            }
        }
    }

    @Override
    public void onErrorResult(int code, String msg, String data) {
        // On a 403 with data, a granted-info lookup is started and its result decides where to go
        // in getGrantedInfo. With no data, a toast is shown and the chat closes. Both cases unbind
        // the room listener. Other codes show the message as text, so a null message appears as
        // "null".
        if (code == 403) {
            if (!CheckUtil.isEmpty(data) && grantedPresenter != null) {
                grantedPresenter.loadGrantedInfo(data);
            }
            QuotePushManager.getInstance().getOtherChannel().unbindRoomListener(this);
            if (CheckUtil.isEmpty(data)) {
                ToastUtil.showToast("您暂无权限进行此操作");
                ActivityStack.finishActivity(PrivateWorkChatActivity.class);
            }
        } else {
            ToastUtil.showToast(msg + "");
        }
    }

    @Override
    public void getGrantedInfo(DiscoveryBean discoveryBean) {
        if (discoveryBean == null) {
            return;
        }
        // When nothing is granted, a blank category page opens, or an ad page if there is an image
        // URL. The chat activity is then closed for any non-null bean.
        if (discoveryBean.getGranted() == 0) {
            if (CheckUtil.isEmpty(discoveryBean.getAd_image_url())) {
                JumpUtil.startBlankDefault(getActivity(), discoveryBean.getCategory_key(), discoveryBean.getCategory_name());
            } else {
                JumpUtil.startPermissionAd(getActivity(), discoveryBean.getCategory_name(), discoveryBean.getAd_image_url(), discoveryBean.getCategory_key());
            }
        }
        ActivityStack.finishActivity(PrivateWorkChatActivity.class);
    }


    private void setChatLayoutState() {
        if (chat_keyboard == null) {
            return;
        }
        // Private chat allowed shows the keyboard; otherwise the keyboard is replaced by the tips
        // bar.
        if (isAllowPrivateChat) {
            chat_keyboard.setVisibility(View.VISIBLE);
            lyTips.setVisibility(View.GONE);
        } else {
            chat_keyboard.setVisibility(View.GONE);
            lyTips.setVisibility(View.VISIBLE);
        }
    }

    private void getCompleteMessageList(List<MessageBean> msgList, HashMap<Integer, SenderBean> senderMap) {
        if (CheckUtil.isEmpty(msgList) || CheckUtil.isEmpty(senderMap)) {
            return;
        }
        for (MessageBean message : msgList) {
            // Senders are looked up by the message's display user id. A message with no entry in
            // the map keeps its current sender.
            SenderBean senderBean = senderMap.get(message.getDisplayUserId());
            if (senderBean != null) {
                message.setSender(senderBean);
            }
        }
    }


    private void updateEvaluateMessage(EvaluateMessageSend evaluateMessage) {
        if (touGuChatAdapter == null) {
            return;
        }
        List<MessageBean> messageDataList = touGuChatAdapter.getMessages();
        if (CheckUtil.isEmpty(messageDataList)) {
            return;
        }
        for (int i = 0; i < messageDataList.size(); i++) {
            MessageBean msgBean = messageDataList.get(i);
            // Looks for the first evaluation message (kind 13) with the same trace id. It marks it
            // as rated (status 1) with the new score, redraws that row with payload 1, saves it,
            // and stops.
            if (msgBean.getKindId() == 13) {
                if (msgBean.getEvaluateVO() != null) {
                    if (!msgBean.getEvaluateVO().getTraceId().equals(evaluateMessage.getData().getTraceId())) {
                        continue;
                    }
                    msgBean.getEvaluateVO().setStatus(1);
                    msgBean.getEvaluateVO().setScore(evaluateMessage.getData().getScore());
                    touGuChatAdapter.notifyItemChanged(i, 1);
                    MessageDbManager.updateEvaluateMessage(evaluateMessage);
                    break;
                }
            }
        }
    }

    @Override
    public void onEvaluateMessageMessageSuccessResult(EvaluateMessageSend evaluateMessageSend) {
        updateEvaluateMessage(evaluateMessageSend);
    }

    @Override
    public void onEvaluateMessageResult(EvaluateMessage evaluateMessage) {
        MessageBean messageBean = new MessageBean();
        messageBean.setTraceId(evaluateMessage.getTraceId());
        // Builds a local evaluation message of kind 13 in the pending state. Its sender is filled
        // from the login's target member when the login provided one.
        messageBean.setKindId(13);
        messageBean.setRoomCode(evaluateMessage.getRoomCode());
        messageBean.setPublishTime(evaluateMessage.getPublishTime());

        MessageBean.EvaluatorBean evaluatorBean = new MessageBean.EvaluatorBean();
        evaluatorBean.setScore(evaluateMessage.getScore());
        evaluatorBean.setStatus(0); // 0 待评价
        evaluatorBean.setTraceId(evaluateMessage.getTraceId());

        messageBean.setEvaluateVO(evaluatorBean);
        if (!CheckUtil.isEmpty(targetMemberBean)) {
            SenderBean senderBean = new SenderBean();
            senderBean.setIconUrl(targetMemberBean.getIconUrl());
            senderBean.setNickName(targetMemberBean.getName());
            senderBean.setUserId(targetMemberBean.getUserId());
            senderBean.setOpenId(targetMemberBean.getOpenId());
            senderBean.setRoleId(targetMemberBean.getRoleId());
            messageBean.setSender(senderBean);
        }

        if (touGuChatAdapter != null) {
            touGuChatAdapter.addMessage(messageBean);
            setScrollState();
        }
    }

    @Override
    public void onNoSpeak(String msg) {

    }

    @Override
    public void onFrequentReminder(String msg) {

    }

    public void onNoData(RoomMemberBean roomMemberBean) {
        // Stops the refresh and the loading dialog. The given room is applied only if no room has
        // been set yet, so a room applied earlier is not overwritten.
        finishLoadOrRefresh();
        LoadingDialog.dismissAll();
        if (CheckUtil.isEmpty(mRoomMemberBean.getRoom())) {
            setRoomViewStatus(roomMemberBean);
        }
    }

    @Override
    public void getMemberListResult(ChatRoomUserBean chatRoomUserBean) {

    }

    private void finishLoadOrRefresh() {
        // Each indicator is finished only while it is active.
        if (smart_refresh_layout.isRefreshing()) {
            smart_refresh_layout.finishRefresh();
        }
        if (smart_refresh_layout.isLoading()) {
            smart_refresh_layout.finishLoadmore();
        }
    }

    /**
     * Position of the message last passed to sendScore in onMessageTouch.
     */
    private int positions;

    @Override
    public void getLocalNewMessagesSuccess(List<MessageBean> messages, RoomMemberBean mRoomMemberBean) {
        // Database messages are shown only when both the list and the room member are present. The
        // list is reversed in place before display.
        if (CheckUtil.isEmpty(messages) || CheckUtil.isEmpty(mRoomMemberBean)) {
            return;
        }
        Collections.reverse(messages);
        Log.d("chatloginDBdd", "数据库数据设置");
        setSuccessResult(mRoomMemberBean, messages);
    }

    @Override
    public void ondeleteMessage(DelMessageBean delMessageBean) {
        // The deletion pushed over the socket only removes the row from the adapter; the database
        // is not touched here.
        deleteMessage(delMessageBean);
    }

    @Override
    public void getPersonCardInfo(PersonCardInfoEntity personCardInfo) {
        if (personCardInfo == null || personCardInfo.getData() == null) {
            return;
        }
        targetDataBean = personCardInfo.getData();
        if (targetDataBean.getUser() == null) {
            return;
        }
        // targetDataBean stays set even when its user is null; a later click then fetches the
        // card again.
        if (popupTrue) {
            showPopuWindow(mView);
        } else {
            showDialog();
        }
    }

    private void deleteMessage(DelMessageBean delMessageBean) {
        if (delMessageBean == null) {
            return;
        }
        if (touGuChatAdapter == null) {
            return;
        }
        List<MessageBean> messageDataList = touGuChatAdapter.getMessages();
        if (CheckUtil.isEmpty(messageDataList)) {
            return;
        }
        for (int i = 0; i < messageDataList.size(); i++) {
            // Only the first message with the matching id is removed, with a single item-removed
            // animation.
            if (messageDataList.get(i).getId() == delMessageBean.getId()) {
                touGuChatAdapter.getMessages().remove(i);
                touGuChatAdapter.notifyItemRemoved(i);
                break;
            }
        }
    }

    private void setScrollState() {
        // Follows new messages only when the last visible row is within two of the end. For
        // example, with 30 items the list scrolls if row 28 or 29 is visible, but stays put at row
        // 25.
        int itemPosition = layoutManager.findLastVisibleItemPosition();
        if (itemPosition >= touGuChatAdapter.getItemCount() - 2) {
            content_recycler.scrollToPosition(touGuChatAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.customer_service:
                // The customer-service button opens another private chat with no inbox (-1), no
                // room and app code 10.
                PrivateWorkChatActivity.startPrivateWorkChat(getActivity(), -1, null, 10);
                break;
        }
    }

    /**
     * Set true only by the login sync on the main thread. The CHECK_LOGIN case reads it to decide
     * whether to show the timeout toast.
     */
    private boolean isLoginSuccess;

    private final int CHECK_LOGIN = 1;
    /**
     * Login timeout in milliseconds, shared by initDatas and onResume.
     */
    private long LOGIN_TIMES = 30000;
    /**
     * Starts true, so the keyboard shows until a login reports that private chat is not allowed.
     */
    private boolean isAllowPrivateChat = true;

    /**
     * Registers four registry callbacks. The photo pick and take callbacks each queue one Uri, the
     * media picker queues its whole list, and a recorded video path is sent as a single video.
     * onDestroy unregisters all four codes.
     */
    private void initCallback() {
        CallbackRegistry.getInstance()
                .register(RequestCode.PICK_PHOTO, new Callback2() {
                    @Override
                    public void executeCallback(Object o) {
                        handleSelectedUri((Uri) o);
                    }

                    public void handleSelectedUri(Uri uri) {
                        selectList.clear();
                        selectList.add(uri);
                        mHandler.sendEmptyMessage(CONTINUE_UPLOAD);
                    }
                });
        CallbackRegistry.getInstance()
                .register(RequestCode.TAKE_PHOTO, new Callback2() {
                    @Override
                    public void executeCallback(Object o) {
                        handleSelectedUri((Uri) o);
                    }

                    public void handleSelectedUri(Uri uri) {
                        selectList.clear();
                        selectList.add(uri);
                        mHandler.sendEmptyMessage(CONTINUE_UPLOAD);
                    }
                });

        CallbackRegistry.getInstance()
                .register(RequestCode.MATISSE_MEDIA, new Callback2() {
                    @Override
                    public void executeCallback(Object o) {
                        handleSelectedList((List<Uri>) o);
                    }

                    public void handleSelectedList(List<Uri> selectedList) {
                        selectList = selectedList;
                        mHandler.sendEmptyMessage(CONTINUE_UPLOAD);
                    }
                });
        CallbackRegistry.getInstance().register(RequestCode.REQ_TAKE_VIDEO, new Callback2() {
            @Override
            public void executeCallback(Object data) {
                handleVideoPath((String) data);
            }

            public void handleVideoPath(String videoPath) {
                VideoBean videoBean = new VideoBean();
                videoBean.setUrl(videoPath);
                QuotePushManager.getInstance().getOtherChannel().sendVideos(PrivateWorkChatFragment.this, Collections.singletonList(videoBean));
            }
        });
    }


    /**
     * A Handler made with no looper argument is bound to the thread that constructs the fragment.
     * It serves both the upload queue and the login timeout.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CONTINUE_UPLOAD:
                    if (CheckUtil.isEmpty(selectList)) {
                        return;
                    }
                    // Shows the loading dialog and takes the first queued Uri off the list before
                    // compressing, so each posted message handles exactly one image.
                    LoadingDialog.show(getActivity());
                    Uri uri = selectList.get(0);
                    selectList.remove(uri);
                    if (getActivity() instanceof PermissionCheckerActivity) {
                        ((PermissionCheckerActivity) getActivity()).compress(uri, new PermissionCheckerActivity.CompressListener() {

                            @Override
                            public void onSingleError(File file) {
                                // A compression error still uploads the file it returns, the same
                                // as a success does.
                                qiniuPresenter.upload(file);
                            }

                            @Override
                            public void onSingleSuccess(File file) {
                                qiniuPresenter.upload(file);
                            }
                        });
                    }
                    break;
                case CHECK_LOGIN:
                    // The timeout does nothing if the login sync has already completed.
                    if (isLoginSuccess) {
                        return;
                    }
                    ToastUtil.showToast("网络异常，请稍后再试");
                    break;
            }
        }
    };

    void getContentDetailsData(MediaBean mediaBean) {
        // The request object is created on first use and reused. The article detail comes back in
        // getContentDetailsResult.
        if (contentDetailPresenter == null) {
            contentDetailPresenter = new ContentRequest(this);
        }

        if (contentDetailPresenter != null) {
            contentDetailPresenter.requestArticleDetail(mediaBean.getMediaId(), mediaBean.getBizCategory() + "", null, null, null);
        }

    }

    @Override
    public void getContentDetailsResult(ContentDetailsEntity contentDetailsEntity) {
        // Passes the loaded content to the request object so it can jump to the matching screen.
        contentDetailPresenter.postContentJumpEvent(contentDetailsEntity);
    }

    @Override
    public void onDestroy() {
        // Unbinds the room, updates the inbox badge, and unregisters the picker callbacks. It also
        // removes every pending Handler message, including the login timeout and queued upload
        // steps, before the fragment goes away.
        QuotePushManager.getInstance().getOtherChannel().unbindRoomListener(this);
        if (inboxId >= 0) {
            EventBus.getDefault().post(new BadgeCountEvent(inboxId));
        }
        CallbackRegistry.getInstance().unregister(RequestCode.PICK_PHOTO);
        CallbackRegistry.getInstance().unregister(RequestCode.TAKE_PHOTO);
        CallbackRegistry.getInstance().unregister(RequestCode.MATISSE_MEDIA);
        CallbackRegistry.getInstance().unregister(RequestCode.REQ_TAKE_VIDEO);
        if (statusViewManager != null) {
            statusViewManager.onDestroy();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Code 34 sends each selected video in its own call.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 34) {
            List<VideoBean> videoBeanList = (ArrayList<VideoBean>) data.getSerializableExtra("selectVideos");
            for (VideoBean videoBean : videoBeanList) {
                QuotePushManager.getInstance().getOtherChannel().sendVideos(this, Collections.singletonList(videoBean));
            }
        }
    }

    @Override
    public void onUpdateMessage(CheckMessageBean entityMessage) {
    }

    @Override
    public void onCheckMessage(ChatCheckMessageResponse.DataBean checkMessage) {

    }

    @Override
    public void inquirePushMsgList(PushMsgListBean pushMsgListBean) {

    }

    @Override
    public void savePushSet(boolean pushSet) {

    }

    @Override
    public void onAtMsgListResult(AtMsgListBean atMsgListBean) {

    }

    public void getNoPermissionData(ArticlesBean.GroupArticlesBean articlesBean) {
    }

    @Override
    public void getMedalInfo(MedalListRespBean medalList, boolean isLoadMore) {

    }


    @Override
    public void getQiniuUploadResult(List<QiniuTokenResponse.QiniuTokenBean> qiniuUploadEntityList) {
        // Sends only the first uploaded image, and dismisses the loading dialog whether or not the
        // list is empty.
        ZyLogger.i("七牛图片上传成功 。。。。。。");
        LoadingDialog.dismissAll();
        if (CheckUtil.isEmpty(qiniuUploadEntityList)) {
            return;
        }
        QuotePushManager.getInstance().getOtherChannel().sendImage(this, qiniuUploadEntityList.get(0));
    }

    @Override
    public void uploadPartFailedResult(List<QiniuTokenResponse.QiniuTokenBean> errorList) {
        // A failed upload skips that image and moves on to the next queued one.
        LoadingDialog.dismissAll();
        mHandler.sendEmptyMessage(CONTINUE_UPLOAD);
    }

    @Override
    public void getGrantedInfoError(String msg) {
        // Any error while fetching the grant closes the chat with a no-permission toast.
        ToastUtil.showToast("您暂无权限进行此操作");
        ActivityStack.finishActivity(PrivateWorkChatActivity.class);
    }

    @Override
    protected JSONObject getPropertiesJsonObject() throws JSONException {
        // Screen properties reported for this page: the same title and screen name.
        JSONObject data = new JSONObject();
        data.put("$title", "私聊");
        data.put("$screen_name", "私聊");
        return data;
    }

    // 返回键
    public void onBackPressed() {
        // Unbinds the room listener before the activity finishes, just as onDestroy does.
        QuotePushManager.getInstance().getOtherChannel().unbindRoomListener(this);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebinds when the socket is down or the channel is not logged in, and restarts the
        // 30-second timeout. A connected, logged-in channel is left as it is.
        boolean isConnected = QuotePushManager.getInstance().getOtherChannel().isSocketConnected();
        boolean isLoggedIn = QuotePushManager.getInstance().getOtherChannel().isLoggedIn();
        if (!isConnected || !isLoggedIn) {
            // 以下情况需要重连
            if (!CheckUtil.isEmpty(chatHolder)) {
                // 启动30s登录超时定时器
                isLoginSuccess = false;
                QuotePushManager.getInstance().getOtherChannel().bindRoomListener(this, chatHolder);
                mHandler.sendEmptyMessageDelayed(CHECK_LOGIN, LOGIN_TIMES);
            }
        }

        // Starts a new visit: the timer restarts and the send and load counters return to 0.
        startTime = System.currentTimeMillis();
        sendMessages = 0;
        loadingTimes = 0;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Tracks the visit only once a room title is known, with the duration in whole seconds.
        // For example, 95400 ms becomes 95.
        if (mCommonEvent != null && touGuChatAdapter != null && !CheckUtil.isEmpty(roomTitle)) {
            long time1 = (System.currentTimeMillis() - startTime) / 1000;
            mCommonEvent.trackCircleVisit(roomCode, roomTitle, "私聊", time1, sourcePage, sourceEntrance, touGuChatAdapter.getMessages().size(), sendMessages, loadingTimes);
        }
    }

    @Override
    public void getVoteInfo(CardInfo cardInfo, String ObjId) {
        if (CheckUtil.isEmpty(cardInfo) || touGuChatAdapter == null) {
            return;
        }
        if (!CheckUtil.isEmpty(cardInfo.getToast())) {
            ToastUtil.showToast(cardInfo.getToast());
        }
        for (int i = 0; i < touGuChatAdapter.getMessages().size(); i++) {
            MessageBean messageBean = touGuChatAdapter.getMessages().get(i);
            if (CheckUtil.isEmpty(messageBean) || CheckUtil.isEmpty(messageBean.getCardInfo())) {
                continue;
            }
            String cardId = messageBean.getCardInfo().getId();
            if (!CheckUtil.isEmpty(cardId)) {
                if (ObjId.equals(cardId)) {
                    //select 更新数据库中其它字段
                    boolean isOpen = messageBean.getCardInfo().isExpanded();
                    cardInfo.setExpanded(isOpen);
                    touGuChatAdapter.getMessages().get(i).setCardInfo(cardInfo);
                    touGuChatAdapter.notifyItemChanged(i);
                    MessageDbManager.update(touGuChatAdapter.getMessages().get(i));
                }

            }
        }
    }

    /**
     * msgIds runs parallel to cardInfoBeans: card i belongs to the message whose id is msgIds[i].
     * Each match keeps its expanded state, is redrawn and is saved.
     */
    public void getVoteInfoList(List<CardInfo> cardInfoBeans, int[] msgIds) {
        if (CheckUtil.isEmpty(cardInfoBeans) || touGuChatAdapter == null) {
            return;
        }
        for (int i = 0; i < cardInfoBeans.size(); i++) {
            CardInfo cardInfo = cardInfoBeans.get(i);
            for (int j = 0; j < touGuChatAdapter.getMessages().size(); j++) {
                MessageBean messageBean = touGuChatAdapter.getMessages().get(j);
                if (msgIds[i] == messageBean.getId()) {
                    //select 更新数据库中其它字段
                    boolean isOpen = messageBean.getCardInfo().isExpanded();
                    cardInfo.setExpanded(isOpen);
                    messageBean.setCardInfo(cardInfo);
                    touGuChatAdapter.notifyItemChanged(j);
                    MessageDbManager.update(touGuChatAdapter.getMessages().get(j));
                }
            }
        }

    }
}
