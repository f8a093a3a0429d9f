/*
 * Takes a user through the remaining steps of an order: a survey first, then signing a contract.
 * The order comes from the "serializable" extra, or OrderApi loads it by the "orderNo" extra.
 * setPageUI then makes either the survey row or the contract row the active one, depending on the
 * order's isHas_survey() value. The survey row asks SurveyApi for the user's existing surveys and
 * opens either a new survey or the list of past ones. The contract row first checks real-name
 * certification through AccountStatusHelper. It then either opens certification or asks
 * ContractApi for a contract link, which is shown in a web page. Each presenter is created on
 * first use and replies through the callback methods this activity implements.
 */
package com.obtato.zytg.view.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.obtato.zytg.callback.CertificationCallback;
import com.obtato.zytg.callback.ContractCallback;
import com.obtato.zytg.callback.OrderCallback;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.callback.SurveyCallback;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.presenter.ContractApi;
import com.obtato.zytg.presenter.OrderApi;
import com.obtato.zytg.presenter.SurveyApi;
import com.obtato.zytg.address.AccountStatusHelper;
import com.obtato.zytg.model.bean.CheckCertificationBean;
import com.obtato.zytg.model.bean.ContractsBean;
import com.obtato.zytg.model.bean.OrderInfoBean;
import com.obtato.zytg.model.bean.SurveyContentBean;
import com.obtato.zytg.model.bean.SurveyResultBean;
import com.obtato.zytg.model.entity.LoginSessionEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.common.ChangeTintColor;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.TwoClickUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.activity.web.WebActvity;

import java.util.ArrayList;
import java.util.List;

public class OrderStepActivity extends BaseActivity implements SurveyCallback, ContractCallback, OrderCallback, CertificationCallback {
    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.step_tv)
    TextView step_tv;
    @BindView(R.id.step_tag_tv)
    TextView step_tag_tv;
    @BindView(R.id.questionnaire_icon)
    ImageView questionnaire_icon;
    @BindView(R.id.write_asq_tv)
    TextView write_asq_tv;
    @BindView(R.id.asq_more_img)
    ImageView asq_more_img;
    @BindView(R.id.go_asq_relative)
    RelativeLayout go_asq_relative;
    @BindView(R.id.contract_icon)
    ImageView contract_icon;
    @BindView(R.id.write_contract_tv)
    TextView write_contract_tv;
    @BindView(R.id.asq_go_tv)
    TextView asq_go_tv;
    @BindView(R.id.contract_go_tv)
    TextView contract_go_tv;
    @BindView(R.id.contract_more_img)
    ImageView contract_more_img;
    @BindView(R.id.go_contract_relative)
    RelativeLayout go_contract_relative;
    @BindView(R.id.helper_relative)
    RelativeLayout helper_relative;
    @BindView(R.id.step_img)
    ImageView step_img;
    private StatusViewManager statusViewManager;
    /**
     * Current order, set from the intent or by getOrderInfo. The survey, certification and
     * contract steps all do nothing while it is null.
     */
    private OrderInfoBean orderInfoBean;
    private SurveyApi mASQPresenter;
    private ContractApi mContractPresenter;
    private OrderApi mOrderPresenter;
    private String orderNo;
    private AccountStatusHelper mPersonCenterPresenter;

    @Override

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the order already held, by its number; the new intent's extras are not read
        // here. Nothing happens if no order was ever loaded.
        if (orderInfoBean != null) {
            getOrder(orderInfoBean.getOrder_no());
        }
    }

    @Override

    public void initViews() {
        statusViewManager = new StatusViewManager(context, helper_relative);
    }

    @Override

    public void initListener() {
      setOnClick(go_asq_relative);
      setOnClick(back_iv);
      setOnClick(go_contract_relative);
    }

    @Override

    public void initData() {
        orderInfoBean = (OrderInfoBean) getIntent().getSerializableExtra("serializable");
        orderNo = getIntent().getStringExtra("orderNo");
        if (orderInfoBean != null) {
            // Passes true, which makes the survey step active, when isHas_survey() returns false;
            // otherwise the contract step is made active.
            setPageUI(orderInfoBean != null && !orderInfoBean.isHas_survey());
        } else {
            // Without an order extra, the order is loaded by orderNo. If orderNo is also empty,
            // nothing loads and setPageUI never runs.
            getOrder();
        }
    }

    /**
     * 从网络中获取订单信息
     */
    private void getOrder(final String orderNumber) {
        // Used by onNewIntent to reload by an explicit number. An empty number skips both the
        // retry listener and the request.
        if (mOrderPresenter == null) {
            mOrderPresenter = new OrderApi(this);
        }
        if (!CheckUtil.isEmpty(orderNumber)) {
            statusViewManager.setRefreshListener(new RefreshCallback() {
                @Override
                public void refresh() {
                    // A retry reloads by the same orderNumber.
                    getOrder(orderNumber);
                }
            });
            mOrderPresenter.loadOrderInfo(orderNumber, 1, statusViewManager, this);
        }
    }

    /**
     * 从网络中获取订单信息
     */
    private void getOrder() {
        if (mOrderPresenter == null) {
            mOrderPresenter = new OrderApi(this);
        }
        if (!CheckUtil.isEmpty(orderNo)) {
            statusViewManager.setRefreshListener(new RefreshCallback() {
                @Override
                public void refresh() {
                    getOrder();
                }
            });
            mOrderPresenter.loadOrderInfo(orderNo, 1, statusViewManager, this);
        }
    }

    /**
     * A true argument lights the survey row in blue with its arrow, shows "去填写", and greys out and
     * disables the contract row. A false argument does the reverse: the contract row is blue and
     * enabled, and the survey row shows "已完成" with its arrow hidden and is disabled. Exactly one
     * row is enabled after each call.
     */
    private void setPageUI(boolean has_survey) {
        if (has_survey) {
            title_tv.setText("问卷填写");
            step_tv.setText(R.string.asq_step);
            step_img.setImageResource(R.drawable.blue_black);
            questionnaire_icon.setImageResource(R.drawable.questionnaire_highlight_icon);
            write_asq_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_0b));
            asq_go_tv.setText("去填写");
            asq_go_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_0b));
            asq_more_img.setVisibility(View.VISIBLE);
            ChangeTintColor.changeColor(R.drawable.more_icon, R.color.blue_0b, asq_more_img);

            contract_icon.setImageResource(R.drawable.contract_default_icon);
            write_contract_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black9));
            contract_go_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black9));
            ChangeTintColor.changeColor(R.drawable.more_icon, R.color.black9, contract_more_img);
            go_asq_relative.setEnabled(true);
            go_contract_relative.setEnabled(false);
        } else {
            title_tv.setText("继续完成订单");
            step_tv.setText(R.string.contract_step);
            step_img.setImageResource(R.drawable.black_blue);
            contract_icon.setImageResource(R.drawable.contract_highlight_icon);
            write_contract_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_0b));
            contract_go_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_0b));
            ChangeTintColor.changeColor(R.drawable.more_icon, R.color.blue_0b, contract_more_img);

            questionnaire_icon.setImageResource(R.drawable.questionnaire_default_icon);
            write_asq_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black9));
            asq_go_tv.setText("已完成");
            asq_go_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black9));
            asq_more_img.setVisibility(View.INVISIBLE);
            ChangeTintColor.changeColor(R.drawable.more_icon, R.color.black9, asq_more_img);
            go_asq_relative.setEnabled(false);
            go_contract_relative.setEnabled(true);
        }
    }

    @Override

    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.go_asq_relative:
                // The click is dropped whenever TwoClickUtil.isContinueClick() returns true; the
                // contract row below does the same.
                if (TwoClickUtil.isContinueClick()) {
                    return;
                }
                getASQList();
                break;
            case R.id.go_contract_relative:
                if (TwoClickUtil.isContinueClick()) {
                    return;
                }
                judgeCertification();
                break;
            default:
                break;
        }
    }

    /**
     * 判断实名认证状态
     */
    private void judgeCertification() {
        // The helper is built on first use with the application context, and its result comes back
        // in certification().
        if (mPersonCenterPresenter == null) {
            mPersonCenterPresenter = new AccountStatusHelper(getApplicationContext(), this);
        }
        mPersonCenterPresenter.loadCertificationStatus(this);
    }

    @Override

    public int getLayoutId() {
        return R.layout.activity_order_step;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the StatusViewManager created in initViews.
        statusViewManager.onDestroy();
    }

    /**
     * 获取我的问卷列表
     */
    private void getASQList() {
        if (mASQPresenter == null) {
            mASQPresenter = new SurveyApi(this);
        }
        // The survey list is requested only when a user session exists and an order is held;
        // otherwise the click has no effect.
        if (mASQPresenter != null && UserSession.getUser() != null && orderInfoBean != null) {
            // Integer.parseInt throws a NumberFormatException unless survey_template_id is a
            // decimal integer string.
            mASQPresenter.loadSurveyList(UserSession.getUser().getMobile(), Integer.parseInt(orderInfoBean.getSurvey_template_id()), this);
        }
    }

    @Override
    public void getSurveyList(List<SurveyResultBean> result) {
        if (orderInfoBean == null)
            return;
        // An empty list opens a new survey for this order and template. Otherwise the past surveys
        // are passed to MyASQListActivity, together with the order number and template id.
        if (CheckUtil.isEmpty(result)) {
            //没填写过问卷，填写新问卷
            JumpUtil.startNewASQ(this,false,orderInfoBean.getOrder_no(),orderInfoBean.getSurvey_template_id());
        } else {
            //有历史问卷填写记录，跳转我的问卷页面
            Bundle bundle = new Bundle();
            // The cast assumes the list is an ArrayList whose elements are Parcelable; any other
            // List implementation throws ClassCastException.
            bundle.putParcelableArrayList("parcelable", (ArrayList<? extends Parcelable>) result);
            bundle.putString("orderNo",orderInfoBean.getOrder_no());
            bundle.putString("surveyId",orderInfoBean.getSurvey_template_id());
            startEnterActivity(MyASQListActivity.class, bundle);
        }
    }

    /**
     * SurveyCallback and ContractCallback require these methods; they are left empty here, as are
     * logout, createOrderSuccess and connectSurveySuccess.
     */
    @Override

    public void getSurvey(List<SurveyContentBean.QuestionsBean> result) {

    }

    @Override

    public void submitSurveyResult(SurveyResultBean result) {

    }

    @Override
    public void getContractList(List<ContractsBean.ContractBean> result) {

    }

    @Override
    public void logout(LoginSessionEntity result) {

    }


    @Override
    public void certification(boolean isCertification, CheckCertificationBean.CertificationInfoBean result) {
        // A certification reply is ignored if no order is held.
        if (orderInfoBean == null) {
            return;
        }
        if (isCertification) {
            // For a certified user, the contract link is requested using the certified name from
            // result. An uncertified user is sent to certification together with this order's
            // number.
            getContractUrl(result);
        } else {
            //没有认证，跳转实名认证
            JumpUtil.startCertification(this, isCertification, result, orderInfoBean.getOrder_no(), false);
        }
    }

    /**
     * 获取合同电子链接
     */
    private void getContractUrl(CheckCertificationBean.CertificationInfoBean certificationInfo) {
        if (mContractPresenter == null) {
            mContractPresenter = new ContractApi(this);
        }
        // Signing is requested only while an order is held and a user session exists. The link
        // arrives in getContractUrl(String).
        if (!CheckUtil.isEmpty(orderInfoBean) && UserSession.getUser() != null) {
            mContractPresenter.signContract(this, orderInfoBean.getOrder_no(), certificationInfo.getName(), UserSession.getUser().getMobile(), this);
        }
    }

    @Override
    public void getContractUrl(String result) {
        // Opens the returned link in WebActvity titled "合同签订", passing an empty string and false
        // as the remaining arguments.
        WebActvity.startWebActivity(this, result, "合同签订", "", false);
    }

    @Override
    public void createOrderSuccess(String result) {

    }

    @Override
    public void getOrderInfo(OrderInfoBean result) {
        // A null result is ignored. Otherwise it replaces the order and redraws the step rows
        // through setPageUI.
        if (result == null)
            return;
        orderInfoBean = result;
        setPageUI(orderInfoBean != null && !orderInfoBean.isHas_survey());
    }

    @Override
    public void connectSurveySuccess() {

    }
}
