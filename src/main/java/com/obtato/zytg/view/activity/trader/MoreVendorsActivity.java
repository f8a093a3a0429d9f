/*
 * Lists account-opening vendors fetched online and opens the chosen one in an external or in-app
 * browser. initViews sets up the load-state helpers and the vertical list with its adapter.
 * initData then creates the VendorRepository and asks it for vendors, which arrive through the
 * VendorCallback method getOnlineVendorsInfo and fill the adapter. The StatusViewManager is shared
 * by the request and the retry listener, so initViews must run before initData, and onDestroy
 * releases it.
 */
package com.obtato.zytg.view.activity.trader;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.callback.VendorCallback;
import com.obtato.zytg.model.bean.VendorBean;
import com.obtato.zytg.trade.VendorRepository;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.utils.loadstateutil.LoadViewHelper;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.utils.loadstateutil.VaryViewHelperX;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.activity.web.WebActvity;
import com.obtato.zytg.view.adapter.MoreVendorsAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreVendorsActivity extends BaseActivity implements VendorCallback {

    private LoadViewHelper helper;
    private StatusViewManager statusViewManager;
    /*RecyclerView*/
    @BindView(R.id.more_vendors_recycler)
    RecyclerView more_vendors_recycler;

    private MoreVendorsAdapter moreVendorsAdapter;

    /**
     * 顶部导航栏
     */
    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    private VendorRepository traderAddressPresenter;

    @Override
    public void initViews() {
        helper = new LoadViewHelper(new VaryViewHelperX(more_vendors_recycler));
        statusViewManager = new StatusViewManager(context, more_vendors_recycler);

        initRecyclerView();

    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context.getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        more_vendors_recycler.setLayoutManager(linearLayoutManager);

        moreVendorsAdapter = new MoreVendorsAdapter(context);
        more_vendors_recycler.setAdapter(moreVendorsAdapter);

        // Clicks with no bean, no URL or no mode are ignored. Mode "browser" hands the URL to the
        // system browser through Tool.openWeb, and any other mode value opens it in WebActvity
        // with the vendor title.
        moreVendorsAdapter.setOnVendorClickListener(new MoreVendorsAdapter.OnVendorClickListener() {
            @Override
            public void onVendorSelected(VendorBean vendorBean) {
                if (vendorBean == null) {
                    return;
                }
                if (CheckUtil.isEmpty(vendorBean.getOpenUrl()) || CheckUtil.isEmpty(vendorBean.getMode())) {
                    return;
                }
                if (vendorBean.getMode().equals("browser")) {
                    //外部浏览器,直接使用Tool.java的工具类
                    Tool.openWeb(MoreVendorsActivity.this.context, vendorBean.getOpenUrl());
                } else {
                    //内部浏览器
                    WebActvity.startWebActivity(MoreVendorsActivity.this, vendorBean.getOpenUrl(), vendorBean.getTitle());
                }
            }
        });

    }

    @Override
    public void initListener() {
        setOnClick(back_iv);
    }

    @Override
    public void initData() {
        traderAddressPresenter = new VendorRepository(context, this);
        getVendorsOnline();
        title_tv.setText(R.string.quick_open_account);
    }

    /**
     * 只获取网络数据
     */
    private void getVendorsOnline() {
        // Does nothing until initData has created the repository. The retry listener is replaced
        // on each call and calls this method again, so a retry from the status view repeats the
        // same request with the same market filter.
        if (traderAddressPresenter != null) {
            statusViewManager.setRefreshListener(new RefreshCallback() {
                @Override
                public void refresh() {
                    getVendorsOnline();
                }
            });
            // getSelectedMarket supplies the market filter, which is the fixed string "CA,HK"; the
            // status view manager is passed along so the request can drive the load state.
            traderAddressPresenter.loadOnlineVendors(getSelectedMarket(), statusViewManager,this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_vendors;
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * CA,HK 做限制
     * 在线的
     */
    @Override
    public void getOnlineVendorsInfo(List<VendorBean> onlineList) {
        // An empty result leaves the adapter untouched, so a list already shown stays in place
        // rather than being cleared.
        if (CheckUtil.isEmpty(onlineList)) {
            return;
        }
        if (moreVendorsAdapter != null) {
            moreVendorsAdapter.setData(onlineList);
        }

    }

    @Override
    public void getTradeUrl(List<VendorBean> vendorList, int position) {

    }

    @Override
    public void getTradeUrlError(String source) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status view manager that initViews created and the fetch used.
        statusViewManager.onDestroy();
    }

    @Override
    protected JSONObject getPropertiesJsonObject() throws JSONException {
        // Builds the screen name and title properties that this override returns to the base
        // class; a JSON failure propagates as JSONException.
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "交易");
        properties.put("$title", "极速开户");
        return properties;
    }

    /**
     * The single source of the market filter sent with every vendor request from this screen.
     */
    String getSelectedMarket() {
        return "CA,HK";
    }
}
