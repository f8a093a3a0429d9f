/*
 * Hosts a PrivateWorkChatFragment in the frameLayout container, passing it chat identifiers read
 * from the intent extras. There are two static launchers. One starts a chat by contact ids, but
 * only when a work user id or open id is present. The other opens an existing conversation by
 * inbox id and room id. Each launcher sets only its own extras, so the other extras read as null
 * or as their defaults. getRoomCode exposes the room id to other code.
 */
package com.obtato.zytg.view.activity.discovery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.obtato.zytg.model.entity.PersonCardInfoEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.fragment.discovery.PrivateWorkChatFragment;

/**
 * 联系工作人员
 */
@SensorsDataIgnoreTrackAppViewScreen
public class PrivateWorkChatActivity extends BaseActivity {


    private PrivateWorkChatFragment privateWorkChatFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    PersonCardInfoEntity.DataBean targetDataBean;

    public static final int CONTINUE_UPLOAD = 0;

    /**
     * Copied from the intent extras in initViews before the fragment is built.
     */
    private String roomCode;
    private String toOpenId;
    private String toQyUserId;
    private String toZiYuanId;
    private int appCode;
    private int inboxId;



    @Override
    protected boolean isNeedChangeFontSize() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_private_work_chat;
    }

    @Override
    public void initViews() {

        toQyUserId = getIntent().getStringExtra("toQyUserId");
        toOpenId = getIntent().getStringExtra("toOpenId");
        toZiYuanId = getIntent().getStringExtra("toZiYuanId");
        roomCode = getIntent().getStringExtra("roomId");
        // Absent extras default to 63 for appCode and -1 for inboxId. The contact-id launcher
        // never sets inboxId, so it always gets -1.
        appCode = getIntent().getIntExtra("appCode", 63);
        inboxId = getIntent().getIntExtra("inboxId", -1);

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // A fragment already restored into the container is reused; otherwise one is created and
        // added.
        if (privateWorkChatFragment == null && fragmentManager.findFragmentById(R.id.frameLayout) instanceof PrivateWorkChatFragment) {
            privateWorkChatFragment = (PrivateWorkChatFragment) fragmentManager.findFragmentById(R.id.frameLayout);
        }
        if (privateWorkChatFragment == null) {
            privateWorkChatFragment = PrivateWorkChatFragment.getInstance(toQyUserId, toOpenId, toZiYuanId, roomCode, appCode, inboxId, true);
            fragmentTransaction.add(R.id.frameLayout, privateWorkChatFragment);
        }
        // commitAllowingStateLoss lets the transaction commit even after state is saved, where a
        // plain commit would throw.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void initListener() {

    }


    @Override
    public void initData() {


    }

    @Override
    public void processClick(View view) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Does nothing for a null activity, or when toQyUserId and toOpenId are both empty. No roomId
     * or inboxId is set here.
     */
    public static void startPrivateWorkChat(Activity activity, String toQyUserId, String toOpenId,String toZiYuanId, int appCode){

        if (null!=activity) {
            if (!CheckUtil.isEmpty(toQyUserId) || !CheckUtil.isEmpty(toOpenId)) {
                Intent intent = new Intent(activity, PrivateWorkChatActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("toQyUserId", toQyUserId);
                bundle.putString("toOpenId", toOpenId);
                bundle.putString("toZiYuanId", toZiYuanId);
                bundle.putInt("appCode", appCode);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        }
    }

    /**
     *  跳转到对应的联系人消息聊天会话详情页
     * @param activity
     * @param inboxId
     * @param roomId
     * @param appCode
     */
    public static void startPrivateWorkChat(Activity activity, int inboxId, String roomId, int appCode) {

        // A null activity returns without launching. This launcher sets no contact ids, so those
        // extras read as null.
        if (null == activity) {
            return;
        }
        Intent intent = new Intent(activity, PrivateWorkChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("inboxId", inboxId);
        bundle.putString("roomId", roomId);
        bundle.putInt("appCode", appCode);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Returns the "roomId" extra. It is null when the activity was started by the contact-id
     * launcher.
     */
    public String getRoomCode(){
        return roomCode;
    }

}
