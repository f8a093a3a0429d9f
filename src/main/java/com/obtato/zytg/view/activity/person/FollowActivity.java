/*
 * Lists the teachers the user follows and lets the user follow or unfollow from the list, open a
 * teacher's home page, or go to the recommendation screen. initData creates TeacherRequests and
 * TeacherRepository and loads page 1. Results come back through getTeacherList, which switches
 * between the list and an empty-state layout. A follow tap stores the teacher ID and row position,
 * then asks the repository for the opposite of the current state; followTeacher uses those stored
 * values to update that row. Returning from the recommendation screen reloads the list.
 */
package com.obtato.zytg.view.activity.person;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.callback.TeacherInfoCallback;
import com.obtato.zytg.callback.TeacherRosterCallback;
import com.obtato.zytg.model.bean.TeacherInfoBean;
import com.obtato.zytg.presenter.content.TeacherRepository;
import com.obtato.zytg.address.TeacherRequests;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.adapter.FollowAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:我的关注
 */
@SensorsDataFragmentTitle(title = "我的关注")
public class FollowActivity extends BaseActivity implements TeacherInfoCallback, TeacherRosterCallback {


    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    @BindView(R.id.right_text_tv)
    TextView right_text_tv;

    @BindView(R.id.follow_recycler)
    RecyclerView follow_recycler;

    @BindView(R.id.no_followed_layout)
    NestedScrollView no_followed_layout;   //关注列表为空时布局
    @BindView(R.id.go_follow_bt)
    Button        go_follow_bt;

    @BindView(R.id.title_tv)
    TextView title_tv;


    private FollowAdapter              mFollowAdaper;       //关注老师adapter
    private TeacherRepository          mTeacherInfoPresenter;        //关注/取消关注老师presenter
    private TeacherRequests               mTeacherListPresenter;       //获取关注老师列表presenter
    private StatusViewManager          statusViewManager;   //状态
    private String                     currentTeacherId;   //当前的老师id
    private int                        currentPosition;    //当前的布局位置,点击关注后刷新用
    private RefreshCallback refreshFollowListener;

    @Override
    public int getLayoutId() {
        return R.layout.activity_follow;
    }

    @Override
    public void initViews() {
        // Status views are anchored on the recycler, and the same manager is passed to list loads
        // and follow updates.
        statusViewManager = new StatusViewManager(context, follow_recycler);
        initRecycler();
    }


    /**
     * 初始化关注信息的recycler的属性
     */
    private void initRecycler() {
        follow_recycler.setLayoutManager(new LinearLayoutManager(context));
        mFollowAdaper = new FollowAdapter(this, false);
        follow_recycler.setAdapter(mFollowAdaper);
        mFollowAdaper.setOnFollowListener(new FollowAdapter.FollowItemListener() {
            @Override
            public void onFollowClick(TeacherInfoBean bean, int position) {
                if (bean == null) return;
                //记录老师id和position,关注结果返回后刷新用
                currentTeacherId = bean.getQy_userid();
                // Only one follow request is tracked at a time. A second tap before the first
                // answer overwrites the ID and position that followTeacher will use.
                currentPosition = position;
                if (mTeacherInfoPresenter != null) {
                    // A follow value of 1 means followed, so 1 sends an unfollow and any other
                    // value sends a follow.
                    boolean isFollowed = bean.getFollow() == 1;
                    mTeacherInfoPresenter.updateFollowStatus(bean.getQy_userid(), !isFollowed
                            , statusViewManager, FollowActivity.this);
                }
            }

            @Override
            public void onRootClick(TeacherInfoBean bean) {
                if (bean == null) return;
                JumpUtil.startTeacherHome(FollowActivity.this, bean.getQy_userid());
            }

            @Override
            public void onMoreClick() {
                //查看推荐列表
                startEnterActivityForResult(RecommendActivity.class, 0);
            }
        });
    }

    @Override
    public void initListener() {
        setOnClick(back_iv);
        setOnClick(right_text_tv);
        setOnClick(go_follow_bt);
    }


    @Override
    public void initData() {
        title_tv.setText(R.string.my_follow);
        right_text_tv.setText(R.string.recommend);

        mTeacherListPresenter = new TeacherRequests(this);
        mTeacherInfoPresenter = new TeacherRepository(this);

        getFollowedList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mTeacherListPresenter != null) {
            // Reloads page 1 for any request and result code, passing null for the status manager
            // and context instead of the ones used by the first load.
            mTeacherListPresenter.loadTeacherStock(1, null, null);
        }
    }

    /**
     * 获取关注的老师列表
     */
    private void getFollowedList() {
        // The refresh listener is created and attached once. Retries from the status view call
        // back into this method, which then skips this block.
        if (refreshFollowListener == null) {
            refreshFollowListener = new RefreshCallback() {
                @Override
                public void refresh() {
                    getFollowedList();
                }
            };
            statusViewManager.setRefreshListener(refreshFollowListener);
        }

        if (mTeacherListPresenter != null) {
            mTeacherListPresenter.loadTeacherStock(1, statusViewManager, context);
        }
    }


    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.right_text_tv:  //查看推荐列表
            case R.id.go_follow_bt:   //点击去关注按钮 , 跳转到推荐老师列表
                startEnterActivityForResult(RecommendActivity.class, 0);
                break;
        }
    }


    @Override
    public void getTeacherInfo(TeacherInfoBean bean) {

    }

    @Override
    public void getTeacherList(List<TeacherInfoBean> teachers) {
        // A null list changes nothing. An empty list shows the empty-state layout and hides the
        // recycler.
        if (teachers == null) return;
        if (teachers.size() > 0) {
            no_followed_layout.setVisibility(View.GONE);
            follow_recycler.setVisibility(View.VISIBLE);
            if (mFollowAdaper != null) {
                mFollowAdaper.setTeachers(teachers);
            }
        } else {
            no_followed_layout.setVisibility(View.VISIBLE);
            follow_recycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void followTeacher(boolean isSuc) {
        // Skipped until a follow tap has recorded an ID. The adapter receives the result flag
        // whichever value it has.
        if (mFollowAdaper != null && !CheckUtil.isEmpty(currentTeacherId)) {
            mFollowAdaper.updateFollowState(currentTeacherId, isSuc, currentPosition);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        statusViewManager.onDestroy();
    }

    @Override
    protected JSONObject getPropertiesJsonObject() throws JSONException {
        // Analytics properties report this screen under the personal-center screen name.
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "个人中心");
        return properties;
    }
}
