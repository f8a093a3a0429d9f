/*
 * Shows a live room's discussion list in a RecyclerView above a chat input bar, and posts the
 * viewer's own messages. The host activity feeds messages in through setData, which replaces the
 * list and keeps at most the newest 100, and through addData, which appends. Both schedule a
 * delayed scroll that jumps to the end or, when the user is reading older entries, shows a
 * new-message button instead. A send goes from the keyboard callback publishDiscuss to
 * DiscussManager. The success callback closes the input, builds a local entry marked as the user's
 * own and appends it. liveBean is read once in initRecycler, so setLiveBean must run before that
 * for the keyboard titles and video id to be filled.
 */
package com.obtato.zytg.view.fragment.zsplayer;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.callback.LiveDiscussCallback;
import com.obtato.zytg.callback.LiveInputCallback;
import com.obtato.zytg.callback.UgcLikeCallback;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.dz.app.base.recycler.GridSpacingDecoration;
import com.obtato.zytg.dz.app.common.AppUtils2;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.g.comment.CommentManager;
import com.obtato.zytg.g.comment.DiscussManager;
import com.obtato.zytg.model.bean.LiveDiscussBean;
import com.obtato.zytg.model.bean.MedalBean;
import com.obtato.zytg.model.bean.PublishDiscussBean;
import com.obtato.zytg.model.bean.ZsVodDataCommentZanBeanEntity;
import com.obtato.zytg.model.entity.LiveListEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.TimeUtils;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.zsplayer.ZsBaseActivity;
import com.obtato.zytg.view.adapter.LiveQAAdapter;
import com.obtato.zytg.view.fragment.base.BaseFragment;
import com.obtato.zytg.view.widget.LiveChatKeyboard;
import com.zy.core.app.AppContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@SensorsDataFragmentTitle(title = "直播互动")
public class ZsLiveQAFragment extends BaseFragment implements View.OnTouchListener, LiveInputCallback, LiveDiscussCallback, UgcLikeCallback, LiveQAAdapter.OnQaListener {

    /**
     * These view fields are filled by ZsLiveQAFragment_ViewBinding and set back to null on unbind,
     * which is why the delayed and scroll callbacks check recyclerview and btn_new_msg for null.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.live_keyboard)
    LiveChatKeyboard live_keyboard;
    @BindView(R.id.ll_helper)
    RelativeLayout ll_helper;
    @BindView(R.id.btn_new_msg)
    TextView btn_new_msg;



    private LiveQAAdapter liveQAAdapter;


    private DiscussManager livePresenter;
    private CommentManager commentPresenter;

    private StatusViewManager statusViewManager;
    private ZsBaseActivity mActivity;
    private int position;
    private LinearLayoutManager layoutManager;
    private LiveListEntity.DataBean.TalkshowListBean liveBean;
    private String categoryName;
    private String content_title;
    /**
     * Blocks a second send while one is in flight; it is set in publishDiscuss and cleared only by
     * resetPublishing.
     */
    private boolean publishing;
    private AnalyticsTracker commonEvent;


    public void setLiveBean(LiveListEntity.DataBean.TalkshowListBean bean) {
        this.liveBean = bean;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_liveqa;
    }


    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        // The host must be a ZsBaseActivity or this cast throws; the activity later receives
        // locally sent messages and nickname jumps.
        mActivity = (ZsBaseActivity) getActivity();
        statusViewManager = new StatusViewManager(context, ll_helper);
        livePresenter = new DiscussManager(getActivity(), this);
        live_keyboard.setContext(mActivity);
        live_keyboard.setOnLiveKeyboardListener(this);
        btn_new_msg.setOnClickListener(this);
        commonEvent = new AnalyticsTracker();
        initRecycler();
    }

    @Override
    public void initListener() {

    }


    public LiveChatKeyboard getLive_keyboard() {
        return live_keyboard;
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.btn_new_msg:
                // Guards the empty list, where the target position would be -1.
                if (recyclerview != null && liveQAAdapter.getItemCount() > 0) {
                    recyclerview.scrollToPosition(liveQAAdapter.getItemCount() - 1);
                }
                // The button is hidden even when nothing was scrolled, since its only job is to
                // lead back to the newest message.
                btn_new_msg.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void initRecycler() {
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(layoutManager);
        liveQAAdapter = new LiveQAAdapter(context);
        liveQAAdapter.setListener(this);
        recyclerview.setAdapter(liveQAAdapter);
        int spacing = StockUiUtils.dpToPx(4);
        recyclerview.addItemDecoration(new GridSpacingDecoration(0, spacing, 0, spacing));

        if (!CheckUtil.isEmpty(liveBean)) {
            if (!CheckUtil.isEmpty(liveBean.getTitle())) {
                content_title = liveBean.getTitle();
                live_keyboard.setContentTitle(content_title);
            }
            if (!CheckUtil.isEmpty(liveBean.getCategory_name())) {
                categoryName = liveBean.getCategory_name();
                live_keyboard.setColumnTitle(categoryName);
            }
        }
        if (!CheckUtil.isEmpty(liveBean) && !CheckUtil.isEmpty(liveBean.getSdk_video_vodid())) {
            // The video id is the vod id, an underscore, then the start timestamp formatted by
            // TimeStamp2Date, e.g. "abc" becomes "abc_" followed by the formatted date.
            live_keyboard.setVideoId(liveBean.getSdk_video_vodid() + "_" + TimeUtils.TimeStamp2Date(liveBean.getStart_timestamp() + "", ""));
        }
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Once the user reaches the bottom nothing unseen remains, so the new-message
                // prompt is removed.
                if (AppUtils2.isAtBottom(recyclerView)) {// 滑到底部
                    if (btn_new_msg != null && btn_new_msg.getVisibility() == View.VISIBLE) {
                        btn_new_msg.setVisibility(View.GONE);
                    }
                    Log.d("scrollToBottom", "isSlideToBottom");
                }
            }
        });

        // Any touch-down on the list while the keyboard is open closes it; returning false leaves
        // the event to the RecyclerView so scrolling still works.
        recyclerview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && live_keyboard.getShowing()) {
                    live_keyboard.exitInputMode(false);
                }
                return false;
            }
        });
    }

    /**
     * Reacts only to a touch-down on the recyclerview while the keyboard is showing, and never
     * consumes the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && live_keyboard.getShowing()) {// 点击屏幕, 外部区域
            if (v.getId() == R.id.recyclerview) {
                live_keyboard.exitInputMode(false);
            }
        }
        return false;
    }



    public void onItemClick(LiveDiscussBean bean, boolean isMsg) {

    }

    @Override
    public void onEmojiClick(boolean isShow) {

    }

    /**
     * 滚到底部, 正在看历史记录时显示新消息按钮
     */
    private void scrollToBottom(boolean toEnd, int haveFooter) {
        AppContext.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recyclerview != null) {
                    if (toEnd) {
                        recyclerview.scrollToPosition(liveQAAdapter.getItemCount() - 1);
                    } else {
                        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        if (lastVisibleItemPosition < liveQAAdapter.getItemCount() - haveFooter - 1) {// 往上看多条记录,不要滚到底部
                            btn_new_msg.setVisibility(View.VISIBLE);
                            Log.d("scrollToBottom", "正在看历史记录");
                        } else {
                            recyclerview.scrollToPosition(liveQAAdapter.getItemCount() - 1);
                        }
                    }
                }
            }
        }, 100);
    }

    /**
     * Null or empty input, or a call before the adapter exists, is ignored; addEnd decides whether
     * to force a jump to the end.
     */
    public void addData(CopyOnWriteArrayList<LiveDiscussBean> data, boolean addEnd, int haveFooter) {
        if (!CheckUtil.isEmpty(data)) {
            if (liveQAAdapter != null) {
                liveQAAdapter.appendDiscussList(data);
                scrollToBottom(addEnd, haveFooter);
            }
        }
    }

    public void setData(CopyOnWriteArrayList<LiveDiscussBean> data) {
        if (!CheckUtil.isEmpty(data)) {
            if (liveQAAdapter != null) {
                // Only the newest 100 are kept; 150 items become subList(50, 150), copied into a
                // new list because subList is only a view of the original.
                if (data.size() > 100) {
                    data = new CopyOnWriteArrayList<>(data.subList(data.size() - 100, data.size()));
                }
                liveQAAdapter.setDiscussList(data);
                scrollToBottom(true, 0);
            }
        }
    }

    /**
     * Returns null until initViews has created the adapter.
     */
    public CopyOnWriteArrayList<LiveDiscussBean> getDataList() {
        return liveQAAdapter != null ? liveQAAdapter.getDiscussList() : null;
    }

    @Override
    public void setDiscussList(List<LiveDiscussBean> list) {

    }

    @Override
    public void setPublishSuccess(PublishDiscussBean bean) {
        // The input closes only after the server confirms the send.
        live_keyboard.exitInputMode(true);
        sendSuccess(bean);
    }

    /**
     * Turns the publish response into a list entry with is_self 1 and passes it to the activity
     * and the adapter; a null or empty response adds nothing.
     */
    private void sendSuccess(PublishDiscussBean bean) {
        if (CheckUtil.isEmpty(bean)) {
            return;
        }
        LiveDiscussBean data = new LiveDiscussBean();
        data.setContent(bean.getContent());
        data.setCustomer_name(bean.getCustomer_name());
        data.setId(bean.getId());
        data.setIcon_url(bean.getIcon_url());
        data.setIs_self(1);
        if (mActivity != null) {
            mActivity.addLocalDiscuss(data);
        }
        // The medal image is attached only when the user is wearing it (ifWearing equals 1) and
        // the image path is not empty.
        MedalBean medal = UserSession.getMedal();
        if (!CheckUtil.isEmpty(medal)) {
            boolean iswearing = medal.getIfWearing() == 1;
            String medalImg = medal.getMedalImg();
            if (iswearing && !CheckUtil.isEmpty(medalImg)) {
                data.setAchieve_img(medalImg);
            }
        }
        if (liveQAAdapter != null) {
            liveQAAdapter.addDiscuss(data);
            scrollToBottom(true, 0);
        }
    }

    @Override
    public void resetPublishing() {
        // Until this runs after a send, publishDiscuss drops every new message.
        publishing = false;
    }

    @Override
    public void publishDiscuss(String content) {
        // The message is dropped when there is no live bean or a previous send is still pending.
        if (livePresenter != null && liveBean != null && !publishing) {
            publishing = true;
            livePresenter.publishDiscuss(liveBean.getTalkshow_code(), liveBean.getLive_room_code(), content, statusViewManager, this);
        }
    }

    @Override
    public void jump2SetNickName() {
        if (mActivity != null) {
            mActivity.jump2SetNickName();
        }
    }


    /**
     * Creates the comment manager on first use; a like is sent only when the entry has an id, with
     * "live_discuss" as the target type.
     */
    public void onItemLikeClick(LiveDiscussBean bean, int position) {
        this.position = position;
        if (commentPresenter == null) {
            commentPresenter = new CommentManager(this);
        }
        if (!CheckUtil.isEmpty(bean.getId())) {
            commentPresenter.likeUgc("live_discuss", bean.getId() + "", "udid");
        }
    }


    @Override
    public void getOperateUGCLikeResult(ZsVodDataCommentZanBeanEntity.DataBean dataBean) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        statusViewManager.onDestroy();
    }
}
