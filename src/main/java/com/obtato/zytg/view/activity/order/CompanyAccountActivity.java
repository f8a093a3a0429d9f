/*
 * Lists the company accounts that can receive payment for an order, and leads the user to the
 * screen that records a transfer. The "showMore" extra chooses the adapter mode and the titles.
 * initData then loads the accounts for the order through BankInfoApi, and getBankInfo passes the
 * list to the adapter. Tapping an account opens CheckOtherAccountActivity for the codes "ali_pay"
 * and "weixin_pay", and CheckBankAccountActivity for any other code. A long press opens a dialog
 * that copies account details.
 */
package com.obtato.zytg.view.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obtato.zytg.callback.OperationCallback2;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.callback.BankInfoCallback;
import com.obtato.zytg.presenter.BankInfoApi;
import com.obtato.zytg.model.bean.BankInfoBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.DialogUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.adapter.CompanyAccountAdapter;

import java.util.List;

/**
 * 公司汇款账户  多账户列表
 */
public class CompanyAccountActivity extends BaseActivity implements BankInfoCallback {

    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.helper_linear)
    LinearLayout helper_linear;
    @BindView(R.id.company_account_list_recycler)
    RecyclerView company_account_list_recycler;
    /**
     * Created in initRecycler with showMore, so it is null until initViews has run.
     */
    private CompanyAccountAdapter companyAccountAdapter;

    private BankInfoApi bankInfoPresenter;
    private String orderNo;

    private StatusViewManager statusViewManager;
    private RefreshCallback refreshListener;
    /**
     * Read from the intent; it selects both the adapter mode and the title and tag texts in
     * initData.
     */
    private boolean showMore;

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_account;
    }

    @Override
    public void initViews() {
        statusViewManager = new StatusViewManager(context, helper_linear);
        // Read before initRecycler because the adapter takes it in its constructor.
        showMore = getIntent().getBooleanExtra("showMore", false);
        initRecycler();
    }

    private void initRecycler() {
        company_account_list_recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        companyAccountAdapter = new CompanyAccountAdapter(this, showMore);
        company_account_list_recycler.setAdapter(companyAccountAdapter);
        companyAccountAdapter.setOnItemLongClickListener(new CompanyAccountAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(BankInfoBean.TransAccountsBean account) {
                showCopyDialog(account);
            }
        });
        companyAccountAdapter.setOnItemClickListener(new CompanyAccountAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(BankInfoBean.TransAccountsBean transAccountsBean) {
                if (transAccountsBean == null) return;
                Bundle bundle = new Bundle();
                // isEdit is false, so the next screen casts "serializable" as a TransAccountsBean
                // and shows hints only.
                bundle.putBoolean("isEdit", false);
                bundle.putString("orderNo", orderNo);
                bundle.putString("title", transAccountsBean.getShort_name());
                bundle.putSerializable("serializable", transAccountsBean);
                // The account's short code picks the target screen: the two payment codes go to
                // CheckOtherAccountActivity, and anything else is treated as a bank account.
                if (transAccountsBean.getShort_code().equals("ali_pay") || transAccountsBean.getShort_code().equals("weixin_pay")) {
                    startEnterActivity(CheckOtherAccountActivity.class, bundle);
                } else {
                    startEnterActivity(CheckBankAccountActivity.class, bundle);
                }
            }
        });
    }

    private void showCopyDialog(final BankInfoBean.TransAccountsBean account) {
        // Uses the same rule as the tap routing: any code other than "ali_pay" or "weixin_pay"
        // counts as a bank account.
        final boolean isBankAccount = !account.getShort_code().equals("ali_pay") && !account.getShort_code().equals("weixin_pay");
        // The three callback methods serve as three copy actions: onStart copies the company name,
        // onSuccess the account and onError the bank address. Empty values are not copied.
        DialogUtils.showCopyDialog(this, isBankAccount, new OperationCallback2() {
            @Override
            public void onStart() {
                if (!CheckUtil.isEmpty(account.getCompany_name()))
                    Tool.copyToClipboard(getApplicationContext(), account.getCompany_name());
            }

            @Override
            public void onSuccess() {
                if (!CheckUtil.isEmpty(account.getBank_account()))
                    Tool.copyToClipboard(getApplicationContext(), account.getBank_account());
            }

            @Override
            public void onError() {
                if (!CheckUtil.isEmpty(account.getBank_address()))
                    Tool.copyToClipboard(getApplicationContext(), account.getBank_address());
            }
        });
    }

    @Override
    public void initListener() {
        setOnClick(back_iv);
    }

    @Override
    public void initData() {
        // showMore picks the record-check title and tag; otherwise the plain company-account texts
        // are shown.
        if (showMore) {
            title_tv.setText(R.string.record_check_account_info);
            tv_content.setText(R.string.company_account_list_tag2);
            setTitle(R.string.record_check_account_info);
        } else {
            title_tv.setText(R.string.company_account);
            tv_content.setText(R.string.company_account_list_tag1);
            setTitle(R.string.company_account);
        }
        // Read before the load, because loadBankInfo sends this order number.
        orderNo = getIntent().getStringExtra("orderNo");
        bankInfoPresenter = new BankInfoApi(this);
        getBankList();
    }

    private void getBankList() {
        if (bankInfoPresenter != null) {
            // The refresh listener is created and registered only once; its refresh calls this
            // method again, which reloads the list with the same orderNo.
            if (refreshListener == null) {
                refreshListener = new RefreshCallback() {
                    @Override
                    public void refresh() {
                        getBankList();
                    }
                };
                statusViewManager.setRefreshListener(refreshListener);
            }
            bankInfoPresenter.loadBankInfo(orderNo, this);
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;

        }
    }

    @Override
    public void getBankInfo(List<BankInfoBean.TransAccountsBean> accountsBeanList) {
        // Hands the loaded list to the adapter, which redraws the rows.
        if (companyAccountAdapter != null)
            companyAccountAdapter.setAccounts(accountsBeanList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the StatusViewManager created in initViews.
        statusViewManager.onDestroy();
    }

}
