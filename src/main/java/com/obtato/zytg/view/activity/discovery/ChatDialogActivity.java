/*
 * Shows a chat as a bottom sheet covering 70% of the screen height, holding either a private chat
 * fragment or a topic chat fragment chosen from the app code. start() packs the inbox id, room
 * code, app code and an optional title and trace id into the intent. initData reads them back,
 * sets the title and adds the chosen fragment to lyContent. Close, tapping the root and expand all
 * go through onBackPressed, which forwards back to the fragment. Before that, expand opens the
 * full-screen chat activity that matches the fragment type, passing the trace id of the topic
 * fragment's top message when there is one.
 */
package com.obtato.zytg.view.activity.discovery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.db.chatSocket.MessageBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.message.MessageDialogManager;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.fragment.discovery.PrivateWorkChatFragment;
import com.obtato.zytg.view.fragment.discovery.TouguNewChatFragment;

public class ChatDialogActivity extends BaseActivity {
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;

    @BindView(R.id.tv_bottom_dialog_title)
    TextView tvTitle;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_expand)
    ImageView ivExpand;
    @BindView(R.id.lyRoot)
    LinearLayout lyRoot;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    private String roomCode;
    private String titleName;
    /**
     * Decides which fragment is shown and which full-screen activity expand opens; it is set once
     * in initData.
     */
    private boolean isPrivateChat = false;
    private int inboxId;
    private String toQyUserId;
    private String toOpenId;
    private String toZiYuanId;
    private int appcode;
    private PrivateWorkChatFragment privateWorkChatFragment;
    private TouguNewChatFragment touguNewChatFragment;
    public static final String AppCode = "appCode";
    public static final String RoomId = "roomId";
    public static final String InBoxId = "roomId";
    /**
     * Keys for the private chat target. start() does not set them, so they read as null when the
     * screen is launched through it.
     */
    public static final String QyUserId = "toQyUserId";
    public static final String OpenId = "toOpenId";
    public static final String ZiYuanId = "toZiYuanId";
    /**
     * Trace id from the intent; expand replaces it with the top message's trace id before opening
     * the topic chat.
     */
    private String messageTraceId;
    /**
     * Does nothing for a null context. Title and trace id are only added when non-empty, so the
     * receiver reads null for them otherwise. The room code goes under "room_code".
     */
    public static void start(Context context, int _inBoxID, String _roomID, int _AppCode, String title, String traceid) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ChatDialogActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt("inboxId", _inBoxID);
        bundle.putString("room_code", _roomID);
        bundle.putInt("appCode", _AppCode);

        if (!CheckUtil.isEmpty(title)) {
            bundle.putString("title", title);
        }
        if (!CheckUtil.isEmpty(traceid)){
            bundle.putString("traceId",traceid);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void initViews() {
        Window window = getWindow();
        WindowManager windowManager = window.getWindowManager();
        if (null != windowManager) {

            WindowManager.LayoutParams lp = window.getAttributes();
            // Anchors the window to the bottom at full display width and 70% of its height, so a
            // 2000 px tall display gives 1400 px. The size and finish-on-touch-outside are only
            // applied when a window manager exists.
            lp.gravity = Gravity.BOTTOM;
            Display d = windowManager.getDefaultDisplay();
            lp.width = d.getWidth();
            int dis = (int) (d.getHeight() * 0.7);
            lp.height = dis;
            window.setAttributes(lp);
            setFinishOnTouchOutside(true);
        }
    }


    @Override
    public void initData() {
        // Uses the same "appCode" key as _appCode below but a different default: without the
        // extra, appcode is 0, which picks the fragment type and feeds the topic fragment, while
        // the private fragment gets 63.
        appcode = getIntent().getIntExtra(AppCode, 0);
        roomCode = getIntent().getStringExtra("room_code");
        titleName = getIntent().getStringExtra("title");
        inboxId = getIntent().getIntExtra("inboxId", 0);
        toQyUserId = getIntent().getStringExtra(QyUserId);
        toOpenId = getIntent().getStringExtra(OpenId);
        toZiYuanId = getIntent().getStringExtra(ZiYuanId);
        messageTraceId = getIntent().getStringExtra("traceId");

        MessageDialogManager.getInstance().checkMessageRemove(roomCode);
        tvTitle.setText(titleName);
        isPrivateChat = MessageDialogManager.isPrivateChat(appcode);
        int _appCode = getIntent().getIntExtra("appCode", 63);
        // The inbox id that start() puts under "inboxId"; -1 when absent.
        int _inboxId = getIntent().getIntExtra("inboxId", -1);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // A fragment already restored into the container is reused rather than added again.
        if (isPrivateChat) {
            if (fragmentManager.findFragmentById(R.id.lyContent) instanceof PrivateWorkChatFragment) {
                privateWorkChatFragment = (PrivateWorkChatFragment) fragmentManager.findFragmentById(R.id.lyContent);
            } else {
                privateWorkChatFragment = PrivateWorkChatFragment.getInstance(toQyUserId, toOpenId, toZiYuanId, roomCode, _appCode, _inboxId, false);
                fragmentTransaction.add(R.id.lyContent, privateWorkChatFragment);
            }
        } else {
            if (fragmentManager.findFragmentById(R.id.lyContent) instanceof TouguNewChatFragment) {
                touguNewChatFragment = (TouguNewChatFragment) fragmentManager.findFragmentById(R.id.lyContent);
            } else {
                touguNewChatFragment = TouguNewChatFragment.getInstance(appcode, roomCode, _inboxId, null, false,messageTraceId);
                fragmentTransaction.add(R.id.lyContent, touguNewChatFragment);
            }
        }

        // commitAllowingStateLoss does not throw if the state was already saved, but the add may
        // then be lost on restore. When an existing fragment was reused, the transaction committed
        // here is empty.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Prefers the trace id of the topic fragment's top message and falls back to the intent's
     * trace id when there is no topic fragment or the top message is empty.
     */
    private String getTopMessageTraId() {
        if (touguNewChatFragment==null){
            return messageTraceId;
        }else {
            MessageBean topMessage = touguNewChatFragment.getTopMessage();
            if (!CheckUtil.isEmpty(topMessage)){
                return topMessage.getTraceId();
            }else {
                return messageTraceId;
            }
        }

    }

    @Override
    public void initListener() {

        ivClose.setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Opens the full chat first and then runs the same back handling as close; for the topic
        // case the newest trace id is stored in messageTraceId before launching.
        ivExpand.setOnClickListener(v -> {
            if (isPrivateChat) {
                jumpPrivateChat(ChatDialogActivity.this, toQyUserId, toOpenId, toZiYuanId, appcode, inboxId, roomCode);
            } else {
                messageTraceId=getTopMessageTraId();
                jumpTopicChat(ChatDialogActivity.this, inboxId, roomCode, appcode, titleName,messageTraceId);
            }
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        lyRoot.setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back is passed to whichever chat fragment was created or restored. The activity calls
     * neither super nor finish here, so any closing is left to the fragment's handling.
     */
    @Override
    public void onBackPressed() {
        if (privateWorkChatFragment != null) {
            privateWorkChatFragment.onBackPressed();
        }
        if (touguNewChatFragment != null) {
            touguNewChatFragment.onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.topic_chat_dialog;
    }

    /**
     * 跳转至投顾服务聊天
     */
    public void jumpPrivateChat(Activity _activity, String toQyUserID, String toOpenID, String toZiyuanID, int toAppCode, int inBoxId, String roomCode) {
        Intent intent = new Intent(_activity, PrivateWorkChatActivity.class);
        // With SINGLE_TOP, an existing PrivateWorkChatActivity at the top of the task is reused
        // instead of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        bundle.putString("toQyUserId", toQyUserID);
        bundle.putString("toOpenId", toOpenID);
        bundle.putString("toZiYuanId", toZiyuanID);
        bundle.putInt("appCode", toAppCode);
        bundle.putInt("inboxId", inBoxId);
        // Here the room code goes under "roomId", unlike "room_code" in start().
        bundle.putString("roomId", roomCode);
        bundle.putInt("appCode", toAppCode);
        intent.putExtras(bundle);
        _activity.startActivity(intent);
        // The target slides in from the bottom while this screen gets no exit animation.
        overridePendingTransition(R.anim.in_bottom, 0);

    }

    public void jumpTopicChat(Context _activity, int _inBoxID, String _roomID, int _AppCode, String title,String traceId) {
        // Sets the shared static source page and entrance fields before launching the topic chat.
        AnalyticsTracker.sourcePage = "应用内弹窗";
        AnalyticsTracker.sourceEntrance = "应用内弹窗";
        Intent intent = new Intent(_activity, TouGuNewChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("inboxId", _inBoxID);
        bundle.putString("roomId", _roomID);
        bundle.putInt("appCode", _AppCode);
        if (!CheckUtil.isEmpty(title)) {
            bundle.putString("title", title);
        }
        if (!CheckUtil.isEmpty(traceId)){
            bundle.putString("traceId",traceId);
        }
        intent.putExtras(bundle);
        _activity.startActivity(intent);
        overridePendingTransition(R.anim.in_bottom, 0);
    }
}
