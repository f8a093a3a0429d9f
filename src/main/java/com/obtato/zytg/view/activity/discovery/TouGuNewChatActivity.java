/*
 * Hosts one chat fragment in R.id.frameLayout and feeds it the room, inbox, title and trace id
 * from the launching intent. initViews closes any open ChatDialogActivity, then reuses the
 * fragment already attached to the container or creates one, and adds it only if it is not added
 * yet. When this activity is reused, onNewIntent passes the new room, title and trace id to the
 * existing fragment instead of rebuilding it.
 */
package com.obtato.zytg.view.activity.discovery;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.ActivityStack;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.fragment.discovery.TouguNewChatFragment;

/**
 * Leaves this screen out of Sensors Data's automatic page view tracking.
 */
@SensorsDataIgnoreTrackAppViewScreen
public class TouGuNewChatActivity extends BaseActivity {
    private int appCode;
    private int inboxId;
    private FragmentManager fragmentManager;
    private TouguNewChatFragment touguNewChatFragment;
    private FragmentTransaction fragmentTransaction;
    private String roomCode;
    private String title;
    private String messageTraceId;


    @Override
    public int getLayoutId() {
        return R.layout.activity_tougu_chat;
    }

    @Override
    protected boolean isNeedChangeFontSize() {
        return true;
    }

    @Override
    public void initViews() {
        ActivityStack.finishActivity(ChatDialogActivity.class);
        // Falls back to appCode 30 and inboxId -1 when the extras are missing.
        appCode = getIntent().getIntExtra("appCode", 30);
        roomCode = getIntent().getStringExtra("roomId");
        inboxId = getIntent().getIntExtra("inboxId", -1);
        title = getIntent().getStringExtra("title");
        messageTraceId = getIntent().getStringExtra("traceId");
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // After recreation the fragment manager restores the fragment into the container, and
        // picking it up here keeps a second copy from being added.
        if (touguNewChatFragment == null && fragmentManager.findFragmentById(R.id.frameLayout) instanceof TouguNewChatFragment) {
            touguNewChatFragment = (TouguNewChatFragment) fragmentManager.findFragmentById(R.id.frameLayout);
        }
        if (touguNewChatFragment == null) {
            touguNewChatFragment = TouguNewChatFragment.getInstance(appCode, roomCode, inboxId, title, true,messageTraceId);
        }
        if (!touguNewChatFragment.isAdded()) {
            fragmentTransaction.add(R.id.frameLayout, touguNewChatFragment);
        }
        // Allows the commit even after state has been saved, at the cost of the change possibly
        // being lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the room, title and trace id are refreshed; appCode and inboxId keep their values
        // from the first launch.
        roomCode = intent.getStringExtra("roomId");
        title = intent.getStringExtra("title");
        messageTraceId = intent.getStringExtra("traceId");
        if (touguNewChatFragment != null) {
            touguNewChatFragment.newIntent(roomCode, title, messageTraceId);
        }
        Log.d("测试推送", "onNewIntent  roomCode:" + roomCode + " titleName:" + title + " messageTraceId:" + messageTraceId);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Returns the latest room code, which onNewIntent may have replaced.
     */
    public String getRoomCode() {
        return roomCode;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public void processClick(View view) {

    }
}
