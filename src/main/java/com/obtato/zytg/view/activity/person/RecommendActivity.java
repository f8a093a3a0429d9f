/*
 * Lists recommended teachers and lets the user follow or unfollow them. initViews sets up the
 * status view and the adapter, initData creates the two request objects and loads the list, and
 * results come back through the callback methods. The follow callback reports only success, so the
 * clicked teacher's id and row position are kept in fields between the request and its result.
 */
package com.obtato.zytg.view.activity.person;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.obtato.zytg.view.adapter.RecommendAdapter;

import java.util.List;

public class RecommendActivity extends BaseActivity implements TeacherInfoCallback, TeacherRosterCallback {

    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.recommend_recycler)
    RecyclerView recommend_recycler;
    private RecommendAdapter mRecommendAdapter;
    private TeacherRepository mTeacherInfoPresenter;
    private TeacherRequests mTeacherListPresenter;
    private String currentTeacherId;
    private int currentPosition;
    private StatusViewManager statusViewManager;
    private RefreshCallback onRefreshTeacherListListener;
    @BindView(R.id.no_elite_layout)
    LinearLayout no_elite_layout;


    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend;
    }

    @Override
    public void initViews() {
        // The status manager wraps the empty-state layout and is passed to both the list load and
        // the follow requests.
        statusViewManager = new StatusViewManager(context,no_elite_layout);
        initRecycler();
    }

    private void initRecycler() {
        recommend_recycler.setLayoutManager(new LinearLayoutManager(context));
        mRecommendAdapter = new RecommendAdapter(context,true);
        recommend_recycler.setAdapter(mRecommendAdapter);
        //关注点击
        mRecommendAdapter.setListener(new RecommendAdapter.OnFollowItemListener() {
            @Override
            public void onFollowClick(TeacherInfoBean bean, int currentPosition) {
                if (bean == null) {
                    return;
                }
                // Stored so that followTeacher can tell the adapter which row to update once the
                // request returns.
                RecommendActivity.this.currentTeacherId = bean.getQy_userid();
                RecommendActivity.this.currentPosition = currentPosition;
                if (mTeacherInfoPresenter != null) {
                    boolean followed;
                    // The request asks for the opposite of the current state: a bean with follow
                    // equal to 1 sends false (unfollow), and any other value sends true (follow).
                    if (bean.getFollow() == 1) {
                        followed = true;
                    } else {
                        followed = false;
                    }
                    mTeacherInfoPresenter.updateFollowStatus(bean.getQy_userid(),!followed,statusViewManager,RecommendActivity.this);
                }
            }

            @Override
            public void onItemClick(TeacherInfoBean bean) {
                if (bean == null) {
                    return;
                }
                JumpUtil.startTeacherHome(RecommendActivity.this, bean.getQy_userid());
            }

        });
    }


    @Override
    public void initListener() {
        setOnClick(back_iv);
    }

    @Override
    public void initData() {
        title_tv.setText(R.string.recommend);
        // Both request objects are created here with this activity as their callback, so the
        // follow click is ignored until this has run.
        mTeacherListPresenter = new TeacherRequests(this);
        mTeacherInfoPresenter = new TeacherRepository(this);
        getFollowedList();
    }
    private void getFollowedList() {
        // The refresh listener is created and registered only on the first call, so retries from
        // the status view reuse it and call back into this same method.
        if (onRefreshTeacherListListener == null) {
             onRefreshTeacherListListener = new RefreshCallback() {
                @Override
                public void refresh() {
                    getFollowedList();
                }
            };
            statusViewManager.setRefreshListener(onRefreshTeacherListListener);
        }
        if (mTeacherListPresenter != null) {
            // statusViewManager must already exist from initViews, since it is handed to the
            // request here; the list is always requested with 0 as the first argument.
            mTeacherListPresenter.loadTeacherStock(0, statusViewManager, context);
        }
    }
    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    public void getTeacherInfo(TeacherInfoBean teacherInfoBean) {
    }

    @Override
    public void getTeacherList(List<TeacherInfoBean> teachers) {
        // An empty result only shows the empty layout; the adapter keeps whatever items it already
        // had.
        if (CheckUtil.isEmpty(teachers)) {
            no_elite_layout.setVisibility(View.VISIBLE);
        } else {
            no_elite_layout.setVisibility(View.GONE);
            if (mRecommendAdapter != null) {
                mRecommendAdapter.setTeachers(teachers);
            }
        }
    }

    @Override
    public void followTeacher(boolean isFollowSuccess) {
        // Skips the update when no follow click has recorded a teacher id yet.
        if (mRecommendAdapter == null || CheckUtil.isEmpty(currentTeacherId)) {
            return;
        }
        mRecommendAdapter.updateFollowState(currentTeacherId, isFollowSuccess, currentPosition);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        statusViewManager.onDestroy();
    }
}
