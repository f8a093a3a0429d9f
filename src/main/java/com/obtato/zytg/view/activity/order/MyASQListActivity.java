/*
 * Shows the user's surveys so one can be picked and linked to an order. The list comes straight
 * from a parcelable intent extra, or, when that extra is empty, from SurveyApi queried with
 * surveyId and the user's mobile number, with results returned through getSurveyList(List).
 * Confirm sends the selected item's code with orderNo through connectSurvey. On success the order
 * is reloaded, posted on EventBus as an OrderInfoEvent, and the screen finishes. The
 * StatusViewManager over helper_frame holds one retry listener, which starts as the survey reload
 * and becomes the order reload once an order fetch begins.
 */
package com.obtato.zytg.view.activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obtato.zytg.callback.OrderCallback;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.callback.SurveyCallback;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.event.OrderInfoEvent;
import com.obtato.zytg.model.bean.OrderInfoBean;
import com.obtato.zytg.model.bean.SurveyContentBean;
import com.obtato.zytg.model.bean.SurveyResultBean;
import com.obtato.zytg.presenter.OrderApi;
import com.obtato.zytg.presenter.SurveyApi;
import com.obtato.zytg.address.AccountStatusHelper;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.adapter.MyASQListAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyASQListActivity extends BaseActivity implements SurveyCallback, OrderCallback {

    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.new_asq_tv)
    TextView new_asq_tv;
    @BindView(R.id.my_asq_recycler)
    RecyclerView my_asq_recycler;
    @BindView(R.id.confirm_tv)
    TextView confirm_tv;
    @BindView(R.id.helper_frame)
    FrameLayout helper_frame;
    private MyASQListAdapter myASQListAdapter;
    private SurveyApi mASQPresenter;
    private AccountStatusHelper personCenterPresenter;
    private RefreshCallback getSurveyListener;
    private List<SurveyResultBean> surveyList;

    private String orderNo;
    private String surveyId = "";
    private OrderApi mOrderPresenter;
    private StatusViewManager statusViewManager;

    @Override
    public void initViews() {
        // Both getSurveyList and getOrder call setRefreshListener on this manager, so it has to
        // exist before either of them runs.
        statusViewManager = new StatusViewManager(context, helper_frame);
        initRecycler();
    }

    /** 初始化RecyclerView */
    private void initRecycler() {
        my_asq_recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        myASQListAdapter = new MyASQListAdapter(context, true);
        my_asq_recycler.setAdapter(myASQListAdapter);
    }

    @Override
    public void initListener() {
        setOnClick(back_iv);
        setOnClick(new_asq_tv);
        setOnClick(confirm_tv);
    }

    @Override
    public void initData() {
        title_tv.setText(R.string.my_asq);
        // The three extras arrive together. A non-empty list is shown directly with no request; a
        // null or empty list falls through to a fetch keyed by surveyId.
        surveyList = getIntent().getParcelableArrayListExtra("parcelable");
        orderNo = getIntent().getStringExtra("orderNo");
        surveyId = getIntent().getStringExtra("surveyId");
        if (!CheckUtil.isEmpty(surveyList)) {
            if (myASQListAdapter != null) {
                myASQListAdapter.setData(surveyList);
            }
        } else {
            getSurveyList();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        surveyId = intent.getStringExtra("surveyId");
        getSurveyList();
    }

    /**
     * Creates the presenter and the retry listener lazily. It sends no request when no user is
     * logged in or surveyId is empty, and a surveyId that is not numeric makes Integer.parseInt
     * throw.
     */
    private void getSurveyList() {
        if (mASQPresenter == null) {
            mASQPresenter = new SurveyApi(this);
        }
        if (getSurveyListener == null) {
            // The field stays set after the first call, so once getOrder installs its own
            // listener, later calls here do not reinstate this one.
            getSurveyListener =new RefreshCallback() {
                @Override
                public void refresh() {
                    getSurveyList();
                }
            };
            statusViewManager.setRefreshListener(getSurveyListener);
        }
        if (mASQPresenter != null && UserSession.getUser() != null && !CheckUtil.isEmpty(surveyId)) {
            mASQPresenter.loadSurveyList(UserSession.getUser().getMobile(), Integer.parseInt(surveyId), this);
        }
    }


    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.confirm_tv:
                // Without an orderNo, confirm does nothing. With one, a selected item is required;
                // otherwise a toast asks the user to choose a survey.
                if (!CheckUtil.isEmpty(orderNo) && myASQListAdapter != null) {
                    if (myASQListAdapter.getSelectedItem() != null) {
                        if (mOrderPresenter == null) {
                            mOrderPresenter = new OrderApi(this);
                        }
                        mOrderPresenter.connectSurvey(orderNo, myASQListAdapter.getSelectedItem().getCode(), this);
                    } else {
                        ToastUtil.showToast("请选择一个问卷！");
                    }
                }
                break;
            case R.id.new_asq_tv:
                //start asq
                JumpUtil.startNewASQ(this, false, orderNo, surveyId);
                break;
            default:

                break;
        }
    }

    /**
     * Each call replaces the retry listener with one bound to this orderNumber, so a retry repeats
     * the same order lookup.
     */
    private void getOrder(final String orderNumber) {
        if (mOrderPresenter == null) {
            mOrderPresenter = new OrderApi(this);
        }
        if (!CheckUtil.isEmpty(orderNumber)) {
            statusViewManager.setRefreshListener(new RefreshCallback() {
                @Override
                public void refresh() {
                    getOrder(orderNumber);
                }
            });
            mOrderPresenter.loadOrderInfo(orderNumber, 1, statusViewManager, this);
        }
    }

    @Override
    public void getOrderInfo(OrderInfoBean orderInfoBean) {
        EventBus.getDefault().post(new OrderInfoEvent(orderInfoBean));
        finish();
    }

    @Override
    public void connectSurveySuccess() {
        if (!CheckUtil.isEmpty(orderNo)) {
            getOrder(orderNo);
        }

    }

    @Override
    public void getSurveyList(List<SurveyResultBean> surveyList) {
        if (surveyList != null && myASQListAdapter != null) {
            myASQListAdapter.setData(surveyList);
        }
    }

    @Override
    public void submitSurveyResult(SurveyResultBean surveyResultBean) {
    }

    @Override
    public void getSurvey(List<SurveyContentBean.QuestionsBean> questionsBean) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown so the manager can release what it holds for helper_frame.
        statusViewManager.onDestroy();
    }

    @Override
    public void createOrderSuccess(String orderNumber) {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_asq_list;
    }
}
