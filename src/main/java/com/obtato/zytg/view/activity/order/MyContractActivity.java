/*
 * Lists the user's contracts. initData creates ContractApi and calls getContracts, which registers
 * a retry listener with StatusViewManager once and then asks loadContracts. The result comes back
 * through getContractList, which fills the adapter and shows or hides contract_blank_layout. That
 * layout serves both as the StatusViewManager host and as the empty-state view.
 */
package com.obtato.zytg.view.activity.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.callback.ContractCallback;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.model.bean.ContractsBean;
import com.obtato.zytg.presenter.ContractApi;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.adapter.MyContractAdapter;

import java.util.List;

@SensorsDataFragmentTitle(title = "我的合同")
public class MyContractActivity extends BaseActivity implements ContractCallback {

    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.my_contract_recycler)
    RecyclerView my_contract_recycler;
    @BindView(R.id.contract_blank_layout)
    LinearLayout contract_blank_layout;
    private MyContractAdapter myContractAdapter;
    private ContractApi mContractPresenter;
    private RefreshCallback onRefreshListener;

    private StatusViewManager statusViewManager;

    @Override
    public void initViews() {
        // The manager is hosted on the same blank layout that getContractList later shows or hides
        // by list size.
        statusViewManager = new StatusViewManager(context, contract_blank_layout);
        initRecycler();
    }

    /** 初始化RecyclerView */
    private void initRecycler() {
        my_contract_recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        myContractAdapter = new MyContractAdapter(getApplicationContext());
        my_contract_recycler.setAdapter(myContractAdapter);
    }

    @Override
    public void initListener() {
        setOnClick(back_iv);
    }

    @Override
    public void initData() {
        title_tv.setText("我的合同");
        // The presenter is created only here, so getContracts does nothing if it runs before
        // initData, because of its null check.
        mContractPresenter = new ContractApi(this);
        getContracts();
    }

    private void getContracts() {
        if (mContractPresenter != null) {
            // The listener is registered once. A retry then reruns getContracts with the same
            // presenter.
            if (onRefreshListener == null) {
                onRefreshListener = new RefreshCallback() {
                    @Override
                    public void refresh() {
                        getContracts();
                    }
                };
                statusViewManager.setRefreshListener(onRefreshListener);
            }
            mContractPresenter.loadContracts(context, this);

        }
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void getContractList(List<ContractsBean.ContractBean> contractList) {
        // A null list leaves the previous rows and blank-state visibility unchanged. Otherwise,
        // for example, 3 contracts hides the blank layout and 0 shows it.
        if (contractList == null) {
            return;
        }
        contract_blank_layout.setVisibility(contractList.size() > 0 ? View.GONE : View.VISIBLE);
        if (myContractAdapter != null) {
            myContractAdapter.setContracts(contractList);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_contract;
    }

    @Override
    public void getContractUrl(String url) {

    }

}
