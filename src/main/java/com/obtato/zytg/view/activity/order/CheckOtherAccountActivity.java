/*
 * Records a transfer the user made through a payment account that is not a bank: the trade number,
 * the paying account, the amount and the paid time. initData reads the intent extras. When
 * "isEdit" is true it takes an existing TransactionBean and fills the fields from it; otherwise it
 * takes the TransAccountsBean picked on the account list. Save checks that all four fields are
 * filled, builds a CreateTransBean from the inputs plus payment details from whichever bean is
 * present, and submits it through OrderTransactionLoader, passing this screen as the callback. A
 * non-null result in createTransSuccess opens the record screen and closes the payment-flow
 * screens.
 */
package com.obtato.zytg.view.activity.order;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.callback.TransactionCallback;
import com.obtato.zytg.presenter.OrderTransactionLoader;
import com.obtato.zytg.model.bean.BankInfoBean;
import com.obtato.zytg.model.bean.CreateTransBean;
import com.obtato.zytg.model.bean.OrderInfoBean;
import com.obtato.zytg.model.bean.TransactionBean;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.business.TimeHandleUtils;
import com.obtato.zytg.utils.common.ActivityStack;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.common.TwoClickUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.base.BaseActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CheckOtherAccountActivity extends BaseActivity implements TransactionCallback {

    @BindView(com.obtato.zytg.prod.R.id.back_iv)
    FrameLayout back_iv;
    @BindView(com.obtato.zytg.prod.R.id.title_tv)
    TextView title_tv;
    @BindView(com.obtato.zytg.prod.R.id.order_number_et)
    EditText order_number_et;
    @BindView(com.obtato.zytg.prod.R.id.account_et)
    EditText account_et;
    @BindView(com.obtato.zytg.prod.R.id.money_et)
    EditText money_et;
    @BindView(com.obtato.zytg.prod.R.id.date_tv)
    TextView date_tv;
    @BindView(com.obtato.zytg.prod.R.id.save_tv)
    TextView save_tv;
    @BindView(com.obtato.zytg.prod.R.id.helper_linear)
    LinearLayout helper_linear;

    /**
     * Built once in initViews; processClick still checks it for null before showing it.
     */
    private TimePickerView pvTime;
    private OrderTransactionLoader mTransPresenter;
    private StatusViewManager statusViewManager;

    /**
     * Only one of accountsBean and transactionBean is filled, chosen by isEdit in initData;
     * setChangeInfo and createTrans read whichever one is non-null.
     */
    private BankInfoBean.TransAccountsBean accountsBean;
    private String orderNo;
    private TransactionBean transactionBean;
    private boolean isEdit;

    @Override
    public int getLayoutId() {
        return com.obtato.zytg.prod.R.layout.activity_check_other_account;
    }

    @Override
    public void initViews() {
        // Wraps helper_linear for load-state display; the same instance goes to every presenter
        // call and is released in onDestroy.
        statusViewManager = new StatusViewManager(context, helper_linear);
        initTimePicker();
    }

    private void initTimePicker() {
        // The same instant is both the initial selection and the end of the range below, so no
        // time after the picker was built can be chosen.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // selectable range: ten years ago up to now
        startDate.add(Calendar.YEAR, -10);
        //时间选择器
        pvTime = new TimePickerBuilder(CheckOtherAccountActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The text written here is exactly what createTrans later submits as paid_time.
                date_tv.setText(TimeHandleUtils.toYMDHM(date));
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            // Changes while scrolling are ignored; only the confirmed selection updates date_tv.
            // The type array shows year, month, day, hour and minute and hides seconds.
            @Override
            public void onTimeSelectChanged(Date date) {
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(true)
                .isCyclic(false)
                .setDate(selectedDate)
                .setRangDate(startDate, selectedDate)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only reports the click to the analytics helper and leaves date_tv
                        // as it was.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .build();

        Dialog mDialog = pvTime.getDialog();
        // Restyles the dialog form: a full-width container anchored to the bottom, with a slide
        // animation and a light dim behind it.
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            // Zero side margins let the picker container span the full width of the screen.
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }
    }

    @Override
    public void initListener() {
        // The three input fields are registered too, so a tap moves the cursor to the end of their
        // text in processClick.
        setOnClick(back_iv);
        setOnClick(save_tv);
        setOnClick(date_tv);
        setOnClick(order_number_et);
        setOnClick(account_et);
        setOnClick(money_et);
    }

    @Override
    public void initData() {
        // The extras "isEdit", "orderNo", "serializable" and "title" match what
        // CompanyAccountActivity puts in its bundle; isEdit decides the class that "serializable"
        // is cast to.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        orderNo = getIntent().getStringExtra("orderNo");
        if (isEdit) {
            transactionBean = (TransactionBean) getIntent().getSerializableExtra("serializable");
        } else {
            accountsBean = (BankInfoBean.TransAccountsBean) getIntent().getSerializableExtra("serializable");
        }
        String title = getIntent().getStringExtra("title");
        // The title extra, such as an account's short name, is inserted into the payee_acc format
        // string.
        title_tv.setText(String.format(getApplicationContext().getString(com.obtato.zytg.prod.R.string.payee_acc), title));
        setChangeInfo();
    }

    /**
     * In edit mode the fields are filled only from non-empty values. For a new record only the
     * hints change. If neither bean is set, the layout's own hints remain.
     */
    private void setChangeInfo() {
        if (transactionBean != null) {
            if (!CheckUtil.isEmpty(transactionBean.getTrade_no())) {
                order_number_et.setText(transactionBean.getTrade_no());
            }
            if (!CheckUtil.isEmpty(transactionBean.getAlipay_id())) {
                account_et.setText(transactionBean.getAlipay_id());
            }
            if (!CheckUtil.isEmpty(transactionBean.getAmount())) {
                money_et.setText(DataHandleUtils.formatTwo(transactionBean.getAmount()));
            }
            if (!CheckUtil.isEmpty(transactionBean.getPaid_time())) {
                date_tv.setText(TimeHandleUtils.toYMDHM(transactionBean.getPaid_time()));
            }
            setHintText(transactionBean.getCrm_pay_code());
        } else if (accountsBean != null) {
            setHintText(accountsBean.getShort_code());
        }
    }

    /**
     * Only the exact code "ali_pay" gets the Alipay hints; any other code, such as "weixin_pay",
     * gets the WeChat hints.
     */
    private void setHintText(String shortCode) {
        if (shortCode.equals("ali_pay")) {
            order_number_et.setHint("请粘贴/输入支付宝订单号");
            account_et.setHint("请输入转账的支付宝账户");
        } else {
            order_number_et.setHint("请粘贴/输入微信订单号");
            account_et.setHint("请输入转账的微信账户");
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case com.obtato.zytg.prod.R.id.back_iv:
                finish();
                break;
            case com.obtato.zytg.prod.R.id.save_tv:
                // A click that isContinueClick reports as repeated returns early, so createTrans
                // isn't reached for it.
                if (TwoClickUtil.isContinueClick()) {
                    return;
                }
                createTrans();
                break;
            case com.obtato.zytg.prod.R.id.date_tv:
                if (pvTime != null) {
                    pvTime.show();
                }
                break;
            case com.obtato.zytg.prod.R.id.order_number_et:
                // Places the cursor after the existing text, so a prefilled value can be extended
                // or deleted from its end.
                order_number_et.setSelection(order_number_et.getText().toString().length());
                break;
            case com.obtato.zytg.prod.R.id.account_et:
                account_et.setSelection(account_et.getText().toString().length());
                break;
            case com.obtato.zytg.prod.R.id.money_et:
                money_et.setSelection(money_et.getText().toString().length());
                break;
        }
    }

    private void createTrans() {
        // Each value is trimmed first, so a field holding only spaces counts as empty and blocks
        // the submit.
        if (CheckUtil.isEmpty(order_number_et.getText().toString().trim()) ||
                CheckUtil.isEmpty(account_et.getText().toString().trim()) ||
                CheckUtil.isEmpty(money_et.getText().toString().trim()) ||
                CheckUtil.isEmpty(date_tv.getText().toString().trim())) {
            ToastUtil.showToast("请将信息填写完整");
            return;
        }
        // The presenter is created on the first valid save and reused for later ones.
        if (mTransPresenter == null)
            mTransPresenter = new OrderTransactionLoader(this);
        CreateTransBean transBean = new CreateTransBean();
        transBean.setOrder_no(orderNo);
        transBean.setAmount(money_et.getText().toString().trim());
        transBean.setPaid_time(date_tv.getText().toString().trim());
        transBean.setAlipay_id(account_et.getText().toString().trim());
        transBean.setTrade_no(order_number_et.getText().toString().trim());
        // Payment details come from the edited record or from the chosen account. Only edit mode
        // carries payment_id, and a new record takes crm_pay_code from the account's short_code.
        if (isEdit) {
            if (transactionBean != null) {
                transBean.setCrm_pay_code(transactionBean.getCrm_pay_code());
                transBean.setPayment_way(transactionBean.getPayment_way());
                transBean.setHz_bank_account(transactionBean.getHz_bank_account());
                transBean.setHz_bank_address(transactionBean.getHz_bank_address());
                transBean.setPayment_id(transactionBean.getPayment_id());
            }
        } else {
            if (accountsBean != null) {
                transBean.setCrm_pay_code(accountsBean.getShort_code());
                transBean.setPayment_way(accountsBean.getShort_name());
                transBean.setHz_bank_account(accountsBean.getBank_account());
                transBean.setHz_bank_address(accountsBean.getBank_address());
            }
        }

        // The same bean goes to createTransForOrder when editing and to createTrans for a new
        // record.
        if (isEdit) {
            mTransPresenter.createTransForOrder(transBean, statusViewManager, this);
        } else {
            mTransPresenter.createTrans(transBean, statusViewManager, this);
        }
    }

    /**
     * This screen acts only on createTransSuccess; the other TransactionCallback methods do
     * nothing here.
     */
    @Override
    public void getTranList(List<TransactionBean> transactionBeans) {

    }

    @Override
    public void deleteTran(int id, double amount) {

    }

    @Override
    public void submitTransSuccess(String s) {

    }

    @Override
    public void createTransSuccess(OrderInfoBean orderInfoBean) {
        // On a null result nothing happens and this screen stays open with its inputs.
        if (orderInfoBean != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("serializable", orderInfoBean);
            // The record screen is started before this one finishes. ActivityStack then closes the
            // earlier payment and account-list screens.
            startEnterActivity(CheckAccountRecordActivity.class, bundle);
            finish();
            ActivityStack.finishActivity(OrderPayActivity.class);
            ActivityStack.finishActivity(AllPayActivity.class);
            ActivityStack.finishActivity(SplitPayActivity.class);
            ActivityStack.finishActivity(CompanyAccountActivity.class);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the StatusViewManager created in initViews.
        statusViewManager.onDestroy();
    }
}
