/*
 * Shows two comment tabs, received and sent, each backed by a fragment placed in comment_fl. A tab
 * click goes through processClick to toChangeFontState, which first swaps the fragments in a
 * single transaction through setSelect (hide both, then add or show one) and then restyles the tab
 * labels and indicators. The two fragment fields are the shared state: each stays null until its
 * tab is first opened. After a restore, onCreate refills them from the fragment manager so the
 * restored fragments are reused rather than added a second time. onCreate always opens the
 * received tab.
 */
package com.obtato.zytg.view.activity.person;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.fragment.person.MyReceiveCommentsFragment;
import com.obtato.zytg.view.fragment.person.MySendCommentsFragment;

import org.json.JSONException;
import org.json.JSONObject;

@SensorsDataFragmentTitle(title = "我的点评")
public class MyCommentsActivity extends BaseActivity {

    @BindView(R.id.back_orientation_iv)
    ImageView backOrientationIv;
    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.back_iv)
    FrameLayout backIv;
    @BindView(R.id.left_text_tv)
    TextView leftTextTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.right_rl)
    RelativeLayout rightRl;
    @BindView(R.id.right_text_tv)
    TextView rightTextTv;
    @BindView(R.id.receive_tv)
    TextView receiveTv;
    @BindView(R.id.send_tv)
    TextView sendTv;
    @BindView(R.id.comment_fl)
    FrameLayout commentFl;
    @BindView(R.id.receive_comment_view)
    View receiveCommentView;
    @BindView(R.id.send_comment_view)
    View sendCommentView;
    @BindView(R.id.view_line)
    View viewLine;

    /**
     * Created on the first switch to tab 0 and reused after that; null means it has not yet been
     * added to comment_fl.
     */
    private MyReceiveCommentsFragment receiveCommentsFragment;
    private MySendCommentsFragment sendCommentsFragment;

    @Override
    public void initViews() {

        titleTv.setText("我的点评");
        receiveTv.setText("我收到的");
        sendTv.setText("我发出的");
        // The divider under the title bar is hidden on this screen.
        viewLine.setVisibility(View.GONE);

        // Reports the received tab with the same labels that processClick uses for it, since the
        // page opens on that tab.
        ViewClickTracker.getInstance().trackClickWithScreen(receiveTv, "我的点评", "我收到的", "个人中心");
    }

    @Override
    public void initListener() {
        // Clicks on these three views are told apart by view id in processClick.
        setOnClick(backIv);
        setOnClick(receiveTv);
        setOnClick(sendTv);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv: {
                // This override also calls finish after the default back handling.
                onBackPressed();
                break;
            }
            case R.id.receive_tv: {
                // Tab code 0 is the received tab and 1 is the sent tab; setSelect and
                // changeFragment use the same codes.
                toChangeFontState(0);
                ViewClickTracker.getInstance().trackClickWithScreen(v, "我的点评", "我收到的", "个人中心");
                break;
            }
            case R.id.send_tv: {
                toChangeFontState(1);
                ViewClickTracker.getInstance().trackClickWithScreen(v, "我的点评", "我发出的", "个人中心");
                break;
            }
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Swaps the fragment first, then styles the tabs: the selected label becomes 16 with the red
     * color, the other becomes 14 with the dark grey, and only the selected indicator view stays
     * visible. Any code other than 0 or 1 hides both fragments and leaves the styling as it was.
     */
    private void toChangeFontState(int type) {
        setSelect(type);
        switch (type) {
            case 0: {
                receiveTv.setTextSize(16);
                receiveTv.setTextColor(Color.parseColor("#fffa3d41"));
                sendTv.setTextSize(14);
                sendTv.setTextColor(Color.parseColor("#ff333333"));
                receiveCommentView.setVisibility(View.VISIBLE);
                sendCommentView.setVisibility(View.GONE);
                break;
            }
            case 1: {
                sendTv.setTextSize(16);
                sendTv.setTextColor(Color.parseColor("#fffa3d41"));
                receiveTv.setTextSize(14);
                receiveTv.setTextColor(Color.parseColor("#ff333333"));
                sendCommentView.setVisibility(View.VISIBLE);
                receiveCommentView.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * Hiding both fragments before showing one, all in one commit, leaves only the chosen fragment
     * visible. For example, switching to 1 when both fragments exist hides 0, hides 1, then shows
     * 1 again.
     */
    private void setSelect(int i) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragment(transaction);
        changeFragment(transaction, i);
        transaction.commit();
    }

    /**
     * On a tab's first use, the new fragment is added to comment_fl and is visible straight away.
     * Later switches only show the kept instance.
     */
    private void changeFragment(FragmentTransaction transaction, int i) {
        switch (i) {
            case 0:
                if (receiveCommentsFragment == null) {
                    receiveCommentsFragment = new MyReceiveCommentsFragment();
                    transaction.add(R.id.comment_fl, receiveCommentsFragment);
                } else {
                    transaction.show(receiveCommentsFragment);
                }

                break;
            case 1:
                if (sendCommentsFragment == null) {
                    sendCommentsFragment = new MySendCommentsFragment();
                    transaction.add(R.id.comment_fl, sendCommentsFragment);
                } else {
                    transaction.show(sendCommentsFragment);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Null checks skip fragments that were never added, since hide needs an existing instance.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (receiveCommentsFragment != null) {
            transaction.hide(receiveCommentsFragment);
        }
        if (sendCommentsFragment != null) {
            transaction.hide(sendCommentsFragment);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager brings back the earlier fragments, but these
        // fields start out null. Without this loop, changeFragment would add fresh copies on top
        // of the restored ones in comment_fl.
        if (savedInstanceState != null) {
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof MyReceiveCommentsFragment) {
                    receiveCommentsFragment = (MyReceiveCommentsFragment) f;
                } else if (f instanceof MySendCommentsFragment) {
                    sendCommentsFragment = (MySendCommentsFragment) f;
                }
            }
        }
        // The received tab is selected on every creation, including after a restore.
        toChangeFontState(0);
    }

    @Override
    protected JSONObject getPropertiesJsonObject() throws JSONException {
        JSONObject mPropertiesJsonObject = new JSONObject();
        mPropertiesJsonObject.put("$screen_name", "个人中心");
        return mPropertiesJsonObject;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_my;
    }
}
