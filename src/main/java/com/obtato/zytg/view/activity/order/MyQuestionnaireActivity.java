/*
 * Lists the signed-in user's past questionnaire results and offers a way to start a new
 * questionnaire. Loading depends on a survey version. If the session holds -1, the version is
 * fetched first through SurveyVersionLoader, and its callback then requests the list. Otherwise
 * the stored version is used directly. SurveyApi returns the list to getSurveyList, which fills
 * the adapter and toggles the empty-state layout. A ResetEvent posted on the EventBus reloads the
 * list with the remembered version, so the screen is registered in initViews and unregistered in
 * onDestroy.
 */
package com.obtato.zytg.view.activity.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.callback.SurveyCallback;
import com.obtato.zytg.callback.SurveyVersionCallback;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.event.ResetEvent;
import com.obtato.zytg.model.bean.SurveyContentBean;
import com.obtato.zytg.model.bean.SurveyResultBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.presenter.SurveyApi;
import com.obtato.zytg.presenter.SurveyVersionLoader;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.adapter.MyASQListAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类型：Class 我的问卷
 */

@SuppressLint("NonConstantResourceId")
@SensorsDataFragmentTitle(title = "我的问卷")
public class MyQuestionnaireActivity extends BaseActivity implements SurveyCallback, SurveyVersionCallback {

    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_text_tv)
    TextView right_text_tv;
    @BindView(R.id.my_questionnaire_recycler)
    RecyclerView my_questionnaire_recycler;
    @BindView(R.id.helper_frame)
    FrameLayout helper_frame;
    @BindView(R.id.blank_survey_layout)
    LinearLayout blank_survey_layout;
    @BindView(R.id.go_write_bt)
    Button go_write_bt;

    /**
     * Created in initViews over helper_frame and released in onDestroy; getAsqList hands it the
     * retry callback.
     */
    private StatusViewManager statusViewManager;
    private MyASQListAdapter myASQListAdapter;
    private SurveyApi mAsqPresenter;
    /**
     * Built once, on the first getAsqList call, so every retry reloads with the version from that
     * first call.
     */
    private RefreshCallback getSurveyListener;
    private SurveyVersionLoader surveyVersionPresenter;
    /**
     * Remembered version used by the ResetEvent reload; it stays 0 until one of the two load paths
     * sets it.
     */
    private int version;


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_questionnaire;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initViews() {
        // Registration must happen before any ResetEvent can arrive; onDestroy unregisters it to
        // pair with this call.
        EventBus.getDefault().register(this);
        statusViewManager = new StatusViewManager(context, helper_frame);
        initRecycler();
    }

    private void initRecycler() {
        my_questionnaire_recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        myASQListAdapter = new MyASQListAdapter(getApplicationContext(), false);
        // Tapping a result opens ASQResultActivity with that result. The flag marks the entry as
        // coming from this list, and a null item is ignored.
        myASQListAdapter.setOnItemSelectedListener(new MyASQListAdapter.OnSurveySelectedListener() {
            @Override
            public void onSurveySelected(SurveyResultBean surveyResultBean) {
                if (surveyResultBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("parcelable", surveyResultBean);
                    bundle.putBoolean("isBackCenter", true);
                    startEnterActivity(ASQResultActivity.class, bundle);
                }
            }
        });
        my_questionnaire_recycler.setAdapter(myASQListAdapter);
    }

    @Override
    public void initListener() {
        setOnClick(back_iv);
        setOnClick(right_text_tv);
        setOnClick(go_write_bt);
    }

    @Override
    public void initData() {
        title_tv.setText("我的问卷");
        right_text_tv.setText("填新问卷");
        right_text_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_0b));

        mAsqPresenter = new SurveyApi(this);
        if (UserSession.getUser() != null) {
            // A stored version of -1 makes the screen fetch the version over the network; any
            // other value loads the list immediately.
            if (UserSession.getUser().getSurveyVerson() == -1) {
                getSurveyVersion();
            } else {
                version = UserSession.getUser().getSurveyVerson();
                getAsqList(UserSession.getUser().getSurveyVerson());
            }
        }
    }

    private void getSurveyVersion() {
        // The loader is created lazily and reused on later calls.
        if (surveyVersionPresenter == null) {
            surveyVersionPresenter = new SurveyVersionLoader(this);
        }
        surveyVersionPresenter.requestSurveyVersion(this);
    }


    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.go_write_bt:
            case R.id.right_text_tv:
                // Both the empty-state button and the header text start the same new-questionnaire
                // flow.
                JumpUtil.startNewASQ(this, true, "", "");
                ViewClickTracker.getInstance().trackClickWithScreen(v,"我的问卷","我的问卷填新问卷","个人中心");
                break;
        }

    }

    /**
     * Delivered on the main thread, so the reload and its adapter update run on the UI thread.
     * Nothing happens while there is no user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishQuestionnaireEvent(ResetEvent resetEvent){
        if (mAsqPresenter != null){
            if (UserSession.getUser() == null){
                return;
            }
            mAsqPresenter.loadSurveyList(UserSession.getUser().getMobile(), version, this);
        }
    }

    private void getAsqList(final int surveyVersion) {
        if (getSurveyListener == null) {
            getSurveyListener = new RefreshCallback() {
                @Override
                public void refresh() {
                    getAsqList(surveyVersion);
                }
            };
            statusViewManager.setRefreshListener(getSurveyListener);
        }
        // The request is skipped without a user or with an empty mobile number, which keys the
        // lookup.
        if (mAsqPresenter != null && UserSession.getUser() != null && !CheckUtil.isEmpty(UserSession.getUser().getMobile())) {
            mAsqPresenter.loadSurveyList(UserSession.getUser().getMobile(), surveyVersion, this);
        }
    }

    @Override
    public void getSurvey(List<SurveyContentBean.QuestionsBean> list) {

    }

    @Override
    public void submitSurveyResult(SurveyResultBean surveyResultBean) {

    }

    @Override
    public void getSurveyList(List<SurveyResultBean> surveyResultBeans) {
        // A null result leaves the current list and empty-state view unchanged. An empty list
        // shows blank_survey_layout. For example, three results hide it and fill the adapter.
        if (surveyResultBeans == null) {
            return;
        }
        blank_survey_layout.setVisibility(surveyResultBeans.size() > 0 ? View.GONE : View.VISIBLE);
        if (myASQListAdapter != null) {
            myASQListAdapter.setData(surveyResultBeans);
        }
    }

    /**
     * Callback from the version request; it stores the version for later reloads and then loads
     * the list.
     */
    @Override
    public void getSurveyVersion(int surveyVersion) {
        version = surveyVersion;
        getAsqList(surveyVersion);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        statusViewManager.onDestroy();
    }

    @Override
    protected JSONObject getPropertiesJsonObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name", "个人中心");
        return jsonObject;
    }
}
