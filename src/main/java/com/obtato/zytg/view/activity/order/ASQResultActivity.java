/*
 * Shows a survey result passed in through the intent and lets the user leave, retake the survey
 * through JumpUtil.startNewASQ, or link the result to an order. On confirm, connectSurvey asks the
 * lazily created OrderApi to attach the result code to the order. connectSurveySuccess then
 * reloads that order through getOrder, and getOrderInfo posts the fresh order as an OrderInfoEvent
 * before closing. Leaving by the back icon or by the system back key posts a ResetEvent.
 */
package com.obtato.zytg.view.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obtato.zytg.event.OrderInfoEvent;
import com.obtato.zytg.event.ResetEvent;
import com.obtato.zytg.callback.OrderCallback;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.presenter.OrderApi;
import com.obtato.zytg.model.bean.OrderInfoBean;
import com.obtato.zytg.model.bean.SurveyResultBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class ASQResultActivity extends BaseActivity implements OrderCallback {
    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.asq_grade_tv)
    TextView asq_grade_tv;
    @BindView(R.id.survey_number_tv)
    TextView survey_number_tv;
    @BindView(R.id.survey_score_tv)
    TextView survey_score_tv;
    @BindView(R.id.survey_description_tv)
    TextView survey_description_tv;
    @BindView(R.id.again_tv)
    TextView again_tv;
    @BindView(R.id.confirm_tv)
    TextView confirm_tv;
    @BindView(R.id.helper_linear)
    LinearLayout helper_linear;
    @BindView(R.id.bottom_relative)
    RelativeLayout bottom_relative;
    private StatusViewManager statusViewManager;
    private SurveyResultBean resultBean;
    private OrderApi mOrderPresenter;
    /**
     * Defaults to true when the extra is absent. True hides the bottom action bar and makes the
     * back icon only close this screen; false makes it open MyASQListActivity first.
     */
    private boolean isBackCenter;
    private String orderNo;
    private String surveyId;

    @Override
    public void initViews() {
        statusViewManager = new StatusViewManager(context, helper_linear);
    }

    @Override
    public void initListener() {
        setOnClick(back_iv);
        setOnClick(again_tv);
        setOnClick(confirm_tv);
    }

    @Override
    public void initData() {
        title_tv.setText("风险测评");
        resultBean = getIntent().getParcelableExtra("parcelable");
        orderNo = getIntent().getStringExtra("orderNo");
        surveyId = getIntent().getStringExtra("surveyId");

        isBackCenter = getIntent().getBooleanExtra("isBackCenter", true);

        if (isBackCenter)
            bottom_relative.setVisibility(View.GONE);

        if (resultBean != null) {
            if (!CheckUtil.isEmpty(resultBean.getGrade())) {
                // Keeps only the second space-separated token when there is more than one: a grade
                // of "C3 Balanced" shows "Balanced", and a one-word grade shows unchanged. Tokens
                // after the second are dropped.
                String[] split = resultBean.getGrade().split(" ");
                String newGrade = split.length > 1 ? split[1] : resultBean.getGrade();
                asq_grade_tv.setText(newGrade);
            }
            if (!CheckUtil.isEmpty(resultBean.getCode())) {
                survey_number_tv.setText(String.format(getApplicationContext().getResources().getString(R.string.survey_number), resultBean.getCode()));
            }
            if (!CheckUtil.isEmpty(resultBean.getScore())) {
                // intValue drops any fraction, so a score held as 87.6 is shown as 87.
                survey_score_tv.setText(String.format(getApplicationContext().getResources().getString(R.string.survey_score), resultBean.getScore().intValue()));
            }
            if (!CheckUtil.isEmpty(resultBean.getDescription())) {
                survey_description_tv.setText(resultBean.getDescription());
            }
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                EventBus.getDefault().post(new ResetEvent());
                // With isBackCenter false, the survey list opens with the same surveyId and
                // orderNo before this screen finishes.
                if (!isBackCenter) {
                    Bundle bundle = new Bundle();
                    bundle.putString("surveyId", surveyId);
                    bundle.putString("orderNo", orderNo);
                    startEnterActivity(MyASQListActivity.class, bundle);
                }
                finish();
                break;
            case R.id.again_tv:
                // Starts a new survey for the same order and survey id, then finishes so this
                // result screen is not left behind it.
                JumpUtil.startNewASQ(this, false, orderNo, surveyId);
                finish();
                break;
            case R.id.confirm_tv:
                connectSurvey();
                break;
        }
    }

    /**
     * Does nothing without a result bean. The presenter is created once here or in getOrder and
     * then shared by both.
     */
    private void connectSurvey() {
        if (mOrderPresenter == null)
            mOrderPresenter = new OrderApi(this);
        if (resultBean != null) {
            mOrderPresenter.connectSurvey(orderNo, resultBean.getCode(), this);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity, and the ResetEvent is posted as with the back icon. This
        // path never opens the survey list, whatever isBackCenter holds.
        super.onBackPressed();
        EventBus.getDefault().post(new ResetEvent());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_asq_result;
    }

    @Override
    public void connectSurveySuccess() {
        // Without an order number no reload happens, so getOrderInfo is never reached and the
        // screen stays open after linking.
        if (!CheckUtil.isEmpty(orderNo)) {
            getOrder(orderNo);
        }
    }

    @Override
    public void createOrderSuccess(String orderNo) {

    }

    private void getOrder(final String orderId) {
        if (mOrderPresenter == null)
            mOrderPresenter = new OrderApi(this);
        if (!CheckUtil.isEmpty(orderId)) {
            // Installs a retry so the status view can rerun the same load with the same id.
            statusViewManager.setRefreshListener(new RefreshCallback() {
                @Override
                public void refresh() {
                    getOrder(orderId);
                }
            });
            mOrderPresenter.loadOrderInfo(orderId, 1, statusViewManager, this);
        }
    }

    @Override
    public void getOrderInfo(OrderInfoBean data) {
        // Listeners receive the reloaded order, then this screen closes.
        EventBus.getDefault().post(new OrderInfoEvent(data));
        finish();
    }

}
