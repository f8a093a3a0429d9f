/*
 * Shows one teacher's messages from a room as a chat list and lets the user open, vote on and
 * react to them. The start method packs the teacher, room code and comment flag into the intent,
 * and initView reads them back, sets the title and watermark, builds the list and then starts
 * loading. Loading goes through the activity-scoped MessageViewModel, whose LiveData pushes each
 * page into handleMessages. Pull-to-refresh asks for older messages, using the first shown
 * message's id as the cursor, and prepends them. Taps in the adapter go to request objects, whose
 * results return through the callback interfaces implemented here and either patch adapter rows in
 * place or open other screens.
 */
package com.obtato.zytg.view.activity.discovery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.obtato.zytg.address.VoteRequests;
import com.obtato.zytg.binding.StatusListBinding;
import com.obtato.zytg.callback.AlternateActionCallback;
import com.obtato.zytg.callback.ContentDetailsCallback;
import com.obtato.zytg.callback.KGSJiepanCallback;
import com.obtato.zytg.callback.PraiseCallback;
import com.obtato.zytg.callback.VoteInfoCallback;
import com.obtato.zytg.chat2.MessageViewModel;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.db.chatSocket.Btn;
import com.obtato.zytg.db.chatSocket.CardInfo;
import com.obtato.zytg.db.chatSocket.MessageBean;
import com.obtato.zytg.db.chatSocket.PipLeftBtnBean;
import com.obtato.zytg.db.chatSocket.PipRightBtnBean;
import com.obtato.zytg.dz.util.ObjectUtils;
import com.obtato.zytg.dz.util.StringUtils;
import com.obtato.zytg.presenter.content.ContentRequest;
import com.obtato.zytg.presenter.content.InteractionRequest;
import com.obtato.zytg.presenter.content.KgsRequest;
import com.obtato.zytg.model.bean.MediaBean;
import com.obtato.zytg.model.bean.SenderBean;
import com.obtato.zytg.model.bean.TeacherMessageBean;
import com.obtato.zytg.model.bean.VoteMessageResponse;
import com.obtato.zytg.model.entity.CollectionEntity;
import com.obtato.zytg.model.entity.ContentDetailsEntity;
import com.obtato.zytg.model.entity.PraiseResultOfForwardEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.utils.WaterMark;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.view.activity.base.BaseBindingActivity;
import com.obtato.zytg.view.activity.web.FileBrowserActivity;
import com.obtato.zytg.view.activity.web.WebActvity;
import com.obtato.zytg.view.adapter.ChatMessageAdapter2;
import com.obtato.zytg.view.adapter.VoteChatAdapter;
import com.obtato.zytg.view.dialog.CancelAccountDialogHelper;
import com.obtato.zytg.view.dialog.ChatPopupMenu;
import com.zy.core.app.AppContext;
import com.zy.core.loading.LoadingDialog;

import java.util.List;

public class TopicCircleTeacherActivity extends BaseBindingActivity<StatusListBinding> implements ContentDetailsCallback, KGSJiepanCallback, PraiseCallback, VoteInfoCallback {
    /**
     * Intent extra keys used both by start and by initView, so a key must be changed in both
     * places at once.
     */
    private static final String TEACHER_INFO = "teacher_info";
    private static final String ROOM_CODE = "room_code";
    private static final String ROOM_COMMENT = "room_isComment";
    private String roomCode;
    /**
     * Read from the intent before initRecycleView runs, so the adapter's setShowAll sees the
     * launcher's value rather than the field default.
     */
    private boolean isComment;
    private MessageViewModel topicCircleModel;
    private VoteChatAdapter teacherAdapter;

    /**
     * Id of the oldest message shown, sent as the paging cursor; the first load uses 0, and the
     * value is kept from the previous refresh when the adapter has no first message.
     */
    private int cursorId;
    private ContentRequest contentDetailPresenter;
    private KgsRequest jiePanDetailPresenter;
    private InteractionRequest praiseInfoPresenter;
    private VoteRequests mVoteInfoPresenter;
    private LinearLayoutManager layoutManager;
    private SenderBean teacherInfo;
    /**
     * Overwritten by every page the view model pushes and forwarded to the adapter each time.
     */
    private int userId;

    /**
     * Does nothing when context is null; initView reads the teacher's name without a null check,
     * so callers must pass a non-null teacherInfo.
     */
    public static void start(Context context, SenderBean teacherInfo, String roomCode, boolean isComment) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, TopicCircleTeacherActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(TEACHER_INFO, teacherInfo);
        bundle.putString(ROOM_CODE, roomCode);
        bundle.putBoolean(ROOM_COMMENT, isComment);
        context.startActivity(intent.putExtras(bundle));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_circle_teacher;
    }

    @Override
    protected void initView(StatusListBinding binding) {
        // The spacer and loading dialog stay up until the first page arrives in handleMessages:
        // they are hidden at once for an empty page, and after a 500 ms delay otherwise.
        mbind.viewSpace.setVisibility(View.VISIBLE);
        LoadingDialog.show(this);
        // Defaults to false when the launcher left the extra out.
        isComment = this.getIntent().getBooleanExtra(ROOM_COMMENT, false);
        roomCode = this.getIntent().getStringExtra(ROOM_CODE);
        teacherInfo = (SenderBean) getIntent().getSerializableExtra(TEACHER_INFO);
        if (!StringUtils.isEmpty(teacherInfo.getName())) {
            setTitle(teacherInfo.getName());
        }
        // Stamps a very faint translucent text with the user's id over the whole activity.
        WaterMark.getInstance().
                setText("ID:" + UserSession.getUser().getUserId())
                .setTextColor(0x10000000)
                .setTextSize(12)
                .showActivity(this);
        // Order matters: handleMessages returns early while teacherAdapter is null and uses
        // layoutManager, so the list must exist before initData starts the first load.
        initTitleBar();
        initRecycleView();
        initData();
    }

    @Override
    protected boolean isNeedChangeFontSize() {
        return true;
    }

    private void initTitleBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.white).init();
        mbind.tvTitle.setText(teacherInfo.getName());
        mbind.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        // The frame layout in the title bar acts as the back button.
        mbind.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // Both presenters are created before the first load, so list taps can use them;
        // onButtonClick also checks mVoteInfoPresenter for emptiness before voting.
        mVoteInfoPresenter = new VoteRequests(this, this);
        praiseInfoPresenter = new InteractionRequest(this);

        // Scoped to this activity, so the view model and its LiveData outlive configuration
        // changes, and the observer only gets updates while this activity's lifecycle is active.
        topicCircleModel = new ViewModelProvider(this).get(MessageViewModel.class);
        topicCircleModel.getTeacherMessage().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleMessages((TeacherMessageBean) o);
            }

            // Picks one of two paths by refresh state: a response during pull-to-refresh is older
            // history to prepend, and any other response is treated as the initial page that
            // replaces the list.
            public void handleMessages(TeacherMessageBean data) {
                if (teacherAdapter == null) {
                    return;
                }
                List<MessageBean> list = data.getMsgList();
                userId = data.getUserId();
                teacherAdapter.setUserId(userId);
                // The refresh check is the only thing that tells a history page from the first
                // page, so a reply that arrives after the refresh has been finished some other way
                // would replace the list.
                if (mbind.smartRefreshLayout.isRefreshing()) {
                    mbind.smartRefreshLayout.finishRefresh();
                    if (list.size() > 0) {
                        teacherAdapter.prependMessages(list);
                    }
                } else {
                    // An empty first page hides the list area's spinner and shows llContent, the
                    // empty-state view, instead of the adapter.
                    if (ObjectUtils.isEmpty(list)) {
                        mbind.viewSpace.setVisibility(View.GONE);
                        LoadingDialog.dismissAll();
                        mbind.llContent.setVisibility(View.VISIBLE);
                    } else {
                        mbind.llContent.setVisibility(View.GONE);
                        teacherAdapter.setMessages(list, teacherInfo.getName());
                        // The visibility check runs 500 ms later, once the list has had a chance
                        // to lay out the new items.
                        AppContext.getHandler().postDelayed(() -> {
                            mbind.viewSpace.setVisibility(View.GONE);
                            // Example: with 20 messages and item 7 as the last visible one, 7 <
                            // 19, so the list switches to stack-from-end and shows the newest
                            // (bottom) messages; if all items fit, the list stays top-aligned.
                            if (layoutManager.findLastVisibleItemPosition() < teacherAdapter.getItemCount() - 1) {
                                layoutManager.setStackFromEnd(true);
                            }
                            LoadingDialog.dismissAll();
                        }, 500);
                    }
                }
            }
        });
        // First load with cursor 0; the status view and refresh layout are handed over so the
        // model can drive them.
        topicCircleModel.loadTeacherRoomMessages(teacherInfo.getUserId(), roomCode, mbind.statusView, 0, mbind.smartRefreshLayout);
        // Load-more is switched off, so paging only goes backwards in time through pull-down
        // refresh.
        mbind.smartRefreshLayout.setEnableAutoLoadmore(false);
        mbind.smartRefreshLayout.setEnableLoadmore(false);
        mbind.smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The first adapter message is the oldest one shown, so its id marks where the
                // older page should start.
                MessageBean messageBean = teacherAdapter.getFirstMessage();
                if (!ObjectUtils.isEmpty(messageBean)) {
                    cursorId = messageBean.getId();
                }
                topicCircleModel.loadTeacherRoomMessages(teacherInfo.getUserId(), roomCode, mbind.statusView, cursorId, mbind.smartRefreshLayout);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {

            }
        });
    }

    private void initRecycleView() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mbind.recyclerView.setLayoutManager(layoutManager);
        // Falls back to an empty open id when no user session exists.
        teacherAdapter = new VoteChatAdapter(this, UserSession.getUser() == null ? "" : UserSession.getUser().getOpenId());
        mbind.recyclerView.setAdapter(teacherAdapter);
        teacherAdapter.setShowAll(isComment);
        teacherAdapter.setListener(new ChatMessageAdapter2.MessageActionListener() {
            @Override
            public void onMediaClick(List<MediaBean> medias, int position) {
                // URLs keep the order of medias, so position still points to the tapped image.
                String[] imageUrls = new String[medias.size()];
                for (int i = 0; i < medias.size(); i++) {
                    imageUrls[i] = medias.get(i).getMediaUrl();
                }
                JumpUtil.startImageActivity(TopicCircleTeacherActivity.this, imageUrls, position);
            }

            @Override
            public void onAvatarClick(MessageBean messageBean) {

            }

            @Override
            public void onMessageClick(MessageBean bean, View view) {
                // Any message tap opens the teacher's home page by qyUserId, whatever the message
                // holds.
                JumpUtil.startTeacherHome(TopicCircleTeacherActivity.this, teacherInfo.getQyUserId());
            }

            @Override
            public void onContentClick(MessageBean bean, View view) {
                // Only the first media item is used to look up the content; the result comes back
                // in getContentDetailsResult.
                List<MediaBean> mediaBeans = bean.getMedias();
                if (!CheckUtil.isEmpty(mediaBeans)) {
                    getContentDetailsData(mediaBeans.get(0));
                }
            }

            @Override
            public void onMessageLongClick(MessageBean bean) {

            }

            @Override
            public void onMoreClick(MessageBean bean, View view) {
                // Records the tap with the teacher's name and the Chinese label for "comment".
                ViewClickTracker.getInstance().trackClick(view, teacherInfo.getName(), "评论");
                if (jiePanDetailPresenter == null) {
                    // Created lazily on the first tap; the result comes back in
                    // getKGSJiepanResult.
                    jiePanDetailPresenter = new KgsRequest(TopicCircleTeacherActivity.this);
                }
                jiePanDetailPresenter.requestKgsTwitter(bean.getTraceId() + "", null, TopicCircleTeacherActivity.this);
            }

            @Override
            public void onLinkClick(MessageBean bean, String emojiName, View linkTextView) {

                // Vote type sent to voteMessage: -1 when emojiName is empty, 1 for a first vote,
                // and 2 when another emoji already holds the user's vote.
                int type = -1;
                // 1: another emoji is already voted
                int flag = 0;
                if (!CheckUtil.isEmpty(bean.getEmojiListVOList())) {
                    // The loop stops at the first voted emoji. Example: with [A voted, B], tapping
                    // A returns with no request, and tapping B sets flag 1 and sends type 2; when
                    // nothing is voted, type 1 is sent.
                    for (int i = 0; i < bean.getEmojiListVOList().size(); i++) {
                        MessageBean.EmojiListVO vo = bean.getEmojiListVOList().get(i);
                        if (vo.getVoted() && emojiName.equals(vo.getEmojiName())) {
                            // this emoji is already voted
                            return;
                        }
                        if (vo.getVoted() && !emojiName.equals(vo.getEmojiName())) {
                            flag = 1;
                            break;
                        }
                    }
                }
                if (!CheckUtil.isEmpty(emojiName)) {
                    if (flag == 1) {
                        type = 2;
                    } else {
                        type = 1;
                    }
                }
                // The server reply arrives in praisedOrCancelStatusOfKQSResult, which updates the
                // adapter.
                praiseInfoPresenter.voteMessage(bean.getTraceId(), emojiName, null, type, linkTextView, TopicCircleTeacherActivity.this);
            }

            @Override
            public void onButtonClick(MessageBean messageBean, Btn btnsBean, List<String> list) {
                if (!CheckUtil.isEmpty(messageBean) && !CheckUtil.isEmpty(btnsBean) && !CheckUtil.isEmpty(mVoteInfoPresenter)) {
                    CardInfo cardInfo = messageBean.getCardInfo();
                    if (CheckUtil.isEmpty(cardInfo)) {
                        return;
                    }
                    // A button whose status is not "normal" only shows the card's click toast, if
                    // it has one, and sends nothing.
                    if (!btnsBean.getBtnStatus().equals("normal")) {
                        if (!CheckUtil.isEmpty(cardInfo.getClickToast())) {
                            ToastUtil.showToast(cardInfo.getClickToast());
                        }
                        return;
                    }
                    // The "api" action needs the chosen option ids; with none, a Chinese toast
                    // asks the user to pick a vote option. Any other action just opens the
                    // button's URL, if present.
                    if (btnsBean.getClickAction().equals("api")) {
                        if (!CheckUtil.isEmpty(list)) {
                            // A button with a pop tip asks for confirmation first, and the
                            // dialog's buttons decide what happens; without one, an access value
                            // of "1" picks checkAndClickVoteCard and anything else picks
                            // submitVoteCard.
                            if (!CheckUtil.isEmpty(btnsBean.getPopTip())) {
                                showCardTipDialog(cardInfo, btnsBean, list, messageBean.getId());
                            } else {
                                if (!CheckUtil.isEmpty(cardInfo.getAccess()) && cardInfo.getAccess().equals("1")) {
                                    mVoteInfoPresenter.checkAndClickVoteCard(list, btnsBean.getBtnValue(), cardInfo.getId(), messageBean.getId(), TopicCircleTeacherActivity.this);
                                } else {
                                    mVoteInfoPresenter.submitVoteCard(list, btnsBean.getBtnValue(), cardInfo.getId(), messageBean.getId(), TopicCircleTeacherActivity.this);
                                }
                            }
                        } else {
                            ToastUtil.showToast("请选择投票选项");
                        }
                    } else {
                        if (!CheckUtil.isEmpty(btnsBean.getUrl())) {
                            WebActvity.startWebActivity(TopicCircleTeacherActivity.this, btnsBean.getUrl(), "", "", false, false);
                        }
                    }
                }
            }

            @Override
            public void onCardClick(MessageBean messageBean, CardInfo cardInfo) {
                if (!CheckUtil.isEmpty(cardInfo) && !CheckUtil.isEmpty(cardInfo.getLink())) {
                    // Text cards ignore taps even when they carry a link.
                    if (cardInfo.getType().equals("text")) {
                        return;
                    }
                    WebActvity.startWebActivity(TopicCircleTeacherActivity.this, cardInfo.getLink(), "", "", false, false);
                }
            }

            @Override
            public void onMessageViewClick(MessageBean messageBean, View messageView, View v) {
                // The popup menu is anchored to the tapped message view inside the list.
                new ChatPopupMenu().showMenu(mbind.recyclerView, messageView, v, TopicCircleTeacherActivity.this, messageBean, teacherInfo.getName());
            }

            @Override
            public void onRetryClick(MessageBean bean, View v) {
                List<MediaBean> medias = bean.getMedias();
                if (ObjectUtils.isEmpty(medias)) {
                    return;
                }
                // Only the first media item is reopened in the file browser, and only when it has
                // a URL.
                MediaBean b = medias.get(0);
                if (ObjectUtils.isEmpty(b)) {
                    return;
                }
                if (!StringUtils.isEmpty(b.getMediaUrl())) {
                    FileBrowserActivity.start(TopicCircleTeacherActivity.this, b.getMediaUrl(),
                            b.getMediaName());
                }
            }

            @Override
            public void onMessageTouch(MessageBean bean, View messageView, int e, int position) {

            }
        });
    }

    /**
     * @param: cardInfo 卡片信息
     * @param: btn 点击按钮
     * @param: optionIds id
     * @param: chatId 消息ID
     * 功能描述:  是否弹窗
     */
    private void showCardTipDialog(CardInfo cardInfo, Btn btn, List<String> optionIds, int chatId) {
        // The dialog appears only when the pop tip has content and both buttons; otherwise the tap
        // ends here with no vote sent. Each button runs dialogBtnAction with its own action, value
        // and URL, while the card, chosen options and message id are shared.
        if (!CheckUtil.isEmpty(btn) && !CheckUtil.isEmpty(btn.getPopTip())) {
            String title = btn.getPopTip().getTitle();
            String content = btn.getPopTip().getContent();
            PipLeftBtnBean leftBtnBean = btn.getPopTip().getLeft();
            PipRightBtnBean rightBtnBean = btn.getPopTip().getRight();
            if (!CheckUtil.isEmpty(content) && !CheckUtil.isEmpty(leftBtnBean) && !CheckUtil.isEmpty(rightBtnBean)) {
                CancelAccountDialogHelper cancelAccountDialogHelper = new CancelAccountDialogHelper();
                cancelAccountDialogHelper.showTwoButtonDialog(this, title, content, leftBtnBean.getBtnTitle(), rightBtnBean.getBtnTitle(), new AlternateActionCallback() {
                    @Override
                    public void onStart() {//右按钮
                        dialogBtnAction(rightBtnBean.getClickAction(), cardInfo, optionIds, chatId, rightBtnBean.getBtnValue(), rightBtnBean.getUrl());
                    }

                    @Override
                    public void onStop() {//左按钮
                        dialogBtnAction(leftBtnBean.getClickAction(), cardInfo, optionIds, chatId, leftBtnBean.getBtnValue(), leftBtnBean.getUrl());
                    }
                });
            }
        }
    }

    /**
     * Uses the same access rule as onButtonClick for "api". Unlike there, opening a URL needs the
     * exact action "link", and an empty or other action does nothing.
     */
    private void dialogBtnAction(String clickAction, CardInfo cardInfo, List<String> optionIds, int messageId, String btnValue, String url) {
        if (!CheckUtil.isEmpty(clickAction) && clickAction.equals("api")) {
            if (!CheckUtil.isEmpty(cardInfo.getAccess()) && cardInfo.getAccess().equals("1")) {
                mVoteInfoPresenter.checkAndClickVoteCard(optionIds, btnValue, cardInfo.getId(), messageId, TopicCircleTeacherActivity.this);
            } else {
                mVoteInfoPresenter.submitVoteCard(optionIds, btnValue, cardInfo.getId(), messageId, TopicCircleTeacherActivity.this);
            }
        } else if (!CheckUtil.isEmpty(clickAction) && clickAction.equals("link")) {
            if (!CheckUtil.isEmpty(url)) {
                WebActvity.startWebActivity(TopicCircleTeacherActivity.this, url, "", "", false, false);
            }
        }
    }

    /******************************** 投顾网络 ********************************/

    void getContentDetailsData(MediaBean mediaBean) {
        // Created lazily on the first content tap and reused afterwards.
        if (contentDetailPresenter == null) {
            contentDetailPresenter = new ContentRequest(this);
        }
        if (null != contentDetailPresenter) {
            // The category is sent as a string; the reply is handled in getContentDetailsResult.
            contentDetailPresenter.requestArticleDetail(mediaBean.getMediaId(), mediaBean.getBizCategory() + "", null, null, null);
        }
    }

    @Override
    public void getKGSJiepanResult(ContentDetailsEntity resultData) {
        // Empty results are dropped quietly; otherwise the detail page is opened with the whole
        // entity.
        if (CheckUtil.isEmpty(resultData) || CheckUtil.isEmpty(resultData.getData())) {
            return;
        }
        JumpUtil.startTouGuDetailActivity(this, resultData);
    }

    @Override
    public void getContentDetailsResult(ContentDetailsEntity contentDetailsEntity) {
        // Navigation for the fetched content is handed back to the same presenter that fetched it.
        contentDetailPresenter.postContentJumpEvent(contentDetailsEntity);
    }

    @Override
    public void collectionOrCancelStatusResult(CollectionEntity changedStatus) {

    }

    @Override
    public void praisedOrCancelStatusOfForwardResult(PraiseResultOfForwardEntity.DataBean result) {

    }

    @Override
    public void praisedOrCancelStatusOfKQSResult(VoteMessageResponse.VoteBean data) {
        // Applies the emoji vote result sent back after onLinkClick to the adapter's rows.
        teacherAdapter.updateVote(data, false);
    }

    @Override
    public void getVoteInfo(CardInfo voteInfo, String id) {
        if (!CheckUtil.isEmpty(voteInfo) && teacherAdapter != null) {
            // The server's toast is shown even if no row matches the card id.
            if (!CheckUtil.isEmpty(voteInfo.getToast())) {
                ToastUtil.showToast(voteInfo.getToast());
            }
            // Every message whose card id equals id gets the new card, so several rows sharing one
            // card all refresh, each with its own notifyItemChanged.
            for (int i = 0; i < teacherAdapter.getMessages().size(); i++) {
                MessageBean messageBean = teacherAdapter.getMessages().get(i);
                if (CheckUtil.isEmpty(messageBean) || CheckUtil.isEmpty(messageBean.getCardInfo())) {
                    continue;
                }
                String cardId = messageBean.getCardInfo().getId();
                if (!CheckUtil.isEmpty(cardId) && id.equals(cardId)) {
                    // Carries over the old card's expanded state so the refreshed row does not
                    // collapse or expand.
                    voteInfo.setExpanded(messageBean.getCardInfo().isExpanded());
                    teacherAdapter.getMessages().get(i).setCardInfo(voteInfo);
                    teacherAdapter.notifyItemChanged(i);
                }
            }
        }

    }

    /**
     * ids runs in step with cardInfo: ids[i] is the message id for cardInfo.get(i). Example: cards
     * [c0, c1] with ids [101, 205] put c0 on message 101 and c1 on message 205, keeping each old
     * card's expanded state.
     */
    public void getVoteInfoList(List<CardInfo> cardInfo, int[] ids) {
        if (!CheckUtil.isEmpty(cardInfo) && teacherAdapter != null) {
            for (int i = 0; i < cardInfo.size(); i++) {
                CardInfo cardInfoBean = cardInfo.get(i);
                for (int j = 0; j < teacherAdapter.getMessages().size(); j++) {
                    MessageBean messageBean = teacherAdapter.getMessages().get(j);
                    if (ids[i] == messageBean.getId()) {
                        cardInfoBean.setExpanded(messageBean.getCardInfo().isExpanded());
                        messageBean.setCardInfo(cardInfoBean);
                        teacherAdapter.notifyItemChanged(j);
                    }
                }
            }
        }
    }

    /******************************** 投顾网络 ********************************/
}
