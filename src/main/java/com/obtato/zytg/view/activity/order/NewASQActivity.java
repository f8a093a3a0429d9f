/*
 * Walks the user through a survey one question at a time and submits the answers. The question
 * list comes from SurveyApi for the session's survey version, or, when that version is -1, after
 * SurveyVersionLoader reports it. getSurvey stores the list and shows question 0. Previous and
 * next move currentPos through setQuestion. Next refuses to advance while the current question has
 * no value, and on the last question it submits instead. A successful submit opens
 * ASQResultActivity with the intent extras passed through. The back arrow and the back key both
 * ask for confirmation before closing.
 */
package com.obtato.zytg.view.activity.order;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obtato.zytg.callback.LoadCallback;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.callback.SurveyCallback;
import com.obtato.zytg.callback.SurveyVersionCallback;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.bean.SurveyContentBean;
import com.obtato.zytg.model.bean.SurveyFormBean;
import com.obtato.zytg.model.bean.SurveyResultBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.presenter.SurveyApi;
import com.obtato.zytg.presenter.SurveyVersionLoader;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.utils.business.DialogUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.DipPxConversion;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.adapter.NewASQAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 类型: Class 填新问卷的页面
 */

public class NewASQActivity extends BaseActivity implements SurveyCallback, SurveyVersionCallback {
    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.new_asq_recycler)
    RecyclerView new_asq_recycler;
    @BindView(R.id.last_tv)
    TextView last_tv;
    @BindView(R.id.next_tv)
    TextView next_tv;
    @BindView(R.id.helper_frame)
    FrameLayout helper_frame;
    @BindView(R.id.mRelative)
    RelativeLayout mRelative;
    @BindView(R.id.issue_tv)
    TextView issue_tv;
    @BindView(R.id.amount_tv)
    TextView amount_tv;
    @BindView(R.id.current_number_tv)
    TextView current_number_tv;

    private StatusViewManager statusViewManager;
    private NewASQAdapter newASQAdapter;
    /**
     * Replaced by the list that getSurvey receives; each question's value holds the chosen answer
     * read by clickNext and submitASQ.
     */
    private List<SurveyContentBean.QuestionsBean> mQuestionList = new ArrayList<>();
    /**
     * Index of the shown question in mQuestionList, set only through setQuestion.
     */
    private int currentPos = 0;
    private SurveyApi asqPresenter;
    private String orderNo;
    private String surveyId;
    private RefreshCallback refreshSurveyListener;
    private SurveyVersionLoader surveyVersionPresenter;
    /**
     * From the isBackCenter extra. It picks the title and is forwarded to the result screen.
     */
    private boolean isCenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_asq;
    }

    @Override
    public void initViews() {
        statusViewManager = new StatusViewManager(context, helper_frame);
        initRecycler();
    }

    private void initRecycler() {
        new_asq_recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        newASQAdapter = new NewASQAdapter(getApplicationContext());
        new_asq_recycler.setAdapter(newASQAdapter);
    }

    @Override
    public void initListener() {
        setOnClick(back_iv);
        setOnClick(next_tv);
        setOnClick(last_tv);
    }

    @Override
    public void initData() {
        isCenter = getIntent().getBooleanExtra("isBackCenter", false);
        orderNo = getIntent().getStringExtra("orderNo");
        surveyId = getIntent().getStringExtra("surveyId");
        if (isCenter) {
            title_tv.setText("我的问卷");
        } else {
            title_tv.setText("风险测评");
        }

        if (UserSession.getUser() != null) {
            if (UserSession.getUser().getSurveyVerson() == -1) {
                getSurveyVersion();
            } else {
                getASQ(UserSession.getUser().getSurveyVerson());
            }
        }
    }

    private void getSurveyVersion() {
        if (surveyVersionPresenter == null) {
            surveyVersionPresenter = new SurveyVersionLoader(this);
        }
        surveyVersionPresenter.requestSurveyVersion(this);
    }

    /**
     * The presenter and the retry callback are each created once. The retry therefore repeats the
     * request with the version from the first call.
     */
    private void getASQ(final int version) {
        if (asqPresenter == null) {
            asqPresenter = new SurveyApi(this);
        }
        if (refreshSurveyListener == null) {
            refreshSurveyListener = new RefreshCallback() {
                @Override
                public void refresh() {
                    getASQ(version);
                }
            };
            statusViewManager.setRefreshListener(refreshSurveyListener);
        }
        if (asqPresenter != null) {
            asqPresenter.addSurvey(version, this);
        }
    }

    private void setQuestion(int currentPos) {
        // The position and bottom bar are updated before the bounds check, so the button still
        // changes when the list is empty or the index is past its end.
        this.currentPos = currentPos;
        changeBottomView(currentPos);
        if (CheckUtil.isEmpty(mQuestionList) || currentPos > mQuestionList.size() - 1) return;
        SurveyContentBean.QuestionsBean questionsBean = mQuestionList.get(currentPos);
        // Shown as one-based. For example, index 4 of 5 questions displays 5 and /5.
        current_number_tv.setText(String.valueOf(currentPos + 1));
        amount_tv.setText("/" + mQuestionList.size());
        if (!CheckUtil.isEmpty(questionsBean.getTitle())) {
            issue_tv.setText(questionsBean.getTitle());
        }
        if (newASQAdapter != null) {
            newASQAdapter.setSelectedQuestion(questionsBean);
        }
    }

    private void changeBottomView(int currentPos) {
        if (currentPos == 0) {
            // On the first question the next button spans the full width. On later ones it shrinks
            // to 144 dp, converted to pixels.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) next_tv.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            next_tv.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) next_tv.getLayoutParams();
            layoutParams.width = DipPxConversion.dipToPx(getApplicationContext(), 144);
            next_tv.setLayoutParams(layoutParams);
        }
        // The last index relabels next as submit. With an empty list, size - 1 is -1, so index 0
        // keeps the next label.
        if (currentPos == mQuestionList.size() - 1) {
            next_tv.setText("提交");
        } else {
            next_tv.setText("下一题");
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                showFinishDialog();
                break;
            case R.id.last_tv:
                setQuestion(currentPos - 1);
                break;
            case R.id.next_tv:
                clickNext(v);
                break;
        }
    }

    private void clickNext(View v) {
        if (CheckUtil.isEmpty(mQuestionList)) {
            return;
        }
        // An empty value means the current question is unanswered. A toast is shown and the
        // position stays put.
        if (CheckUtil.isEmpty(mQuestionList.get(currentPos).getValue())) {
            ToastUtil.showToast("您还没有选择！");
        } else {
            if (CheckUtil.isEmpty(mQuestionList)) {
                return;
            }
            if (currentPos == mQuestionList.size() - 1) {
                submitASQ();
            } else {
                ViewClickTracker.getInstance().trackClickWithScreen(v,"填写问卷","问卷答题","个人中心");
                setQuestion(currentPos + 1);
            }
        }
    }

    private void submitASQ() {
        if (CheckUtil.isEmpty(mQuestionList)) {
            return;
        }
        List<SurveyFormBean> surveyFormBeanList = new ArrayList<>();
        // Only answered questions are sent. Each id is parsed as an int, so a non-numeric id
        // throws NumberFormatException.
        for (int i = 0; i < mQuestionList.size(); i++) {
            SurveyContentBean.QuestionsBean questionsBean = mQuestionList.get(i);
            if (!CheckUtil.isEmpty(questionsBean.getValue())) {
                SurveyFormBean surveyFormBean = new SurveyFormBean();
                surveyFormBean.setId(Integer.parseInt(questionsBean.getId()));
                surveyFormBean.setOp(questionsBean.getValue());
                surveyFormBeanList.add(surveyFormBean);
            }
        }
        if (asqPresenter != null && UserSession.getUser() != null) {
            // The version sent is read from the session at submit time, not the one the questions
            // were loaded with.
            asqPresenter.submitSurvey(UserSession.getUser().getSurveyVerson(), surveyFormBeanList, statusViewManager, this);
        }
    }

    private void showFinishDialog() {
        // Confirming finishes the activity; the other callback leaves the form open.
        DialogUtils.showSimpleDialog(this, "确定退出问卷填写吗？", new LoadCallback() {
            @Override
            public void onLoad() {
                finish();
            }

            @Override
            public void onLoadFailed() {

            }
        });
    }

    @Override
    public void getSurvey(List<SurveyContentBean.QuestionsBean> surveyContentBeans) {
        // A null or empty list is ignored, keeping whatever was shown before.
        if (CheckUtil.isEmpty(surveyContentBeans)) return;
        mQuestionList = surveyContentBeans;
        setQuestion(0);
    }

    @Override
    public void submitSurveyResult(SurveyResultBean surveyResultBean) {
        if (surveyResultBean != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("parcelable", surveyResultBean);
            bundle.putString("orderNo", orderNo);
            bundle.putString("surveyId", surveyId);
            bundle.putBoolean("isBackCenter", isCenter);
            startEnterActivity(ASQResultActivity.class, bundle);
            finish();
        }
    }

    /**
     * 函数功能:获取问卷版本号
     */
    @Override
    public void getSurveyVersion(int version) {
        getASQ(version);
    }

    @Override
    public void getSurveyList(List<SurveyResultBean> surveyResultBeans) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key only opens the confirmation dialog. Because super is not called, the
        // default close does not happen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showFinishDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
