/*
 * Shows the trading vendors available for one stock and sends a tapped vendor either into the
 * in-app trade flow or to a web trading page. start() packs the buy/sell flag, the symbol and an
 * optional stock into the intent. initViews builds the status view manager and the list, and
 * registers a local broadcast receiver. initData reads the extras and asks VendorRepository for
 * vendors, passing this activity as the callback. getOnlineVendorsInfo then fills the adapter.
 * initData relies on initViews having run first, because getVendorsTrade uses the
 * statusViewManager that initViews creates.
 */
package com.obtato.zytg.view.activity.trader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvivio.app.main.trade.activity.TradeOrderActivity;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.callback.VendorCallback;
import com.obtato.zytg.dz.app.common.BroadcastRegister;
import com.obtato.zytg.dz.app.main.trade.activity.TradeBaseActivity;
import com.obtato.zytg.dz.app.main.trade.activity.TradeLoginActivity;
import com.obtato.zytg.dz.app.main.trade.support.TradeSession;
import com.obtato.zytg.model.bean.VendorBean;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.trade.VendorRepository;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.adapter.VendorsChooseAdapter;

import java.util.List;

public class VendorChooseActivity extends BaseActivity implements VendorCallback {

    /**
     * Keys for the symbol and stock extras. The buy/sell flag uses the literal key "buyOrSell"
     * instead, so start and initData must keep that string in step.
     */
    private final static String BUNDLE_OBJ_KEY = "BUNDLE_OBJ_KEY";
    private final static String BUNDLE_SYMBOL_KEY = "BUNDLE_SYMBOL_KEY";

    @BindView(R.id.back_iv)
    FrameLayout back_iv;

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.vendor_choose_recycler)
    RecyclerView vendor_choose_recycler;

    @BindView(R.id.no_account_tv)
    TextView no_account_tv;

    /**
     * Loads the vendor list and reports back through this activity's VendorCallback methods.
     */
    private VendorRepository traderAddressPresenter;
    private VendorsChooseAdapter vendorsChooseAdapter;
    /**
     * A value of 1 means buy and every other value is handled as sell, giving "S" and the sell
     * URL. It defaults to 0 when the extra is absent, so a missing flag behaves as sell.
     */
    private int buyOrSell;
    private String symbol;
    /**
     * Optional stock passed on to TradeBaseActivity; it is null when start received null, because
     * the extra is then never written.
     */
    private BaseStock bean;

    /**
     * Kept so onDestroy can unregister the receiver that registerLocalBroadcast created.
     */
    private BroadcastRegister mLoginRegister;
    private StatusViewManager statusViewManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vendor_choose;
    }

    public static void start(Activity activity, int buyOrSell, BaseStock bean, String symbol) {
        // Returns without launching when there is no activity or when CheckUtil.isEmpty rejects
        // the flag.
        if (activity == null || CheckUtil.isEmpty(buyOrSell)) {
            return;
        }

        Intent intent = new Intent(activity, VendorChooseActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("buyOrSell", buyOrSell);
        extras.putString(BUNDLE_SYMBOL_KEY, symbol);
        if (bean != null) {
            extras.putSerializable(BUNDLE_OBJ_KEY, bean);
        }
        activity.startActivity(intent.putExtras(extras));
    }

    @Override
    public void initViews() {
        // The manager wraps the recycler to show load states, and getVendorsTrade later sets its
        // retry listener.
        statusViewManager = new StatusViewManager(context, vendor_choose_recycler);
        initRecyclerView();
        registerLocalBroadcast();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context.getApplicationContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        vendor_choose_recycler.setLayoutManager(linearLayoutManager);
        vendorsChooseAdapter = new VendorsChooseAdapter(context);
        vendor_choose_recycler.setAdapter(vendorsChooseAdapter);
        vendorsChooseAdapter.setOnVendorClickListener(new VendorsChooseAdapter.OnVendorClickListener() {
            @Override
            public void onVendorClick(VendorBean data) {
                if (data == null) {
                    return;
                }
                // The "rfzq" vendor trades inside the app. If risk disclosure is not done yet, the
                // login screen opens, and its success broadcast later opens the order screen
                // through the receiver in registerLocalBroadcast. Otherwise the order screen opens
                // directly.
                if ("rfzq".equals(data.getName())) {//该券商需要先登录交易账户
                    if (!TradeSession.isRiskDisclosed()) {
                        TradeLoginActivity.start(VendorChooseActivity.this);
                    } else {
                        TradeBaseActivity.start(VendorChooseActivity.this, bean, buyOrSell == 1 ? "B" : "S", 0, TradeOrderActivity.class);
                    }
                } else {
                    // Every other vendor gets a URL built from the vendor and a buy/sell boolean.
                    // An empty result makes the tap do nothing.
                    String url = DataHandleUtils.getTradeUrl(data, buyOrSell == 1, VendorChooseActivity.this.context);
                    if (!CheckUtil.isEmpty(url)) {
                        // Passes both the resolved URL and the vendor's raw buy or sell URL,
                        // chosen by the same buyOrSell == 1 test.
                        JumpUtil.startTraderWeb(VendorChooseActivity.this, data.getName(), buyOrSell, url, data.getTitle(), symbol, buyOrSell == 1 ? data.getBuyUrl() : data.getSellUrl());
                    }
                }
            }
        });
    }

    @Override
    public void tradePermission(String permission, VendorBean name) {
        // Opens the web trading page with the permission string in the URL position, dereferencing
        // name without a null check.
        JumpUtil.startTraderWeb(VendorChooseActivity.this, name.getName(), buyOrSell, permission, name.getTitle(), symbol, buyOrSell == 1 ? name.getBuyUrl() : name.getSellUrl());
    }

    @Override
    public void initListener() {
        setOnClick(back_iv);
        setOnClick(no_account_tv);
    }

    @Override
    public void initData() {
        buyOrSell = getIntent().getIntExtra("buyOrSell", 0);
        bean = (BaseStock) getIntent().getSerializableExtra(BUNDLE_OBJ_KEY);
        symbol = getIntent().getStringExtra(BUNDLE_SYMBOL_KEY);

        // Passing this routes the repository's results to getOnlineVendorsInfo and the other
        // callback methods here.
        traderAddressPresenter = new VendorRepository(context, this);
        getVendorsTrade();
        title_tv.setText(R.string.account_choose);
    }

    private void getVendorsTrade() {
        if (traderAddressPresenter != null) {
            // The retry listener calls this method again, so a refresh from the status view
            // reissues the same request; the listener is replaced on each call.
            statusViewManager.setRefreshListener(new RefreshCallback() {
                @Override
                public void refresh() {
                    getVendorsTrade();
                }
            });
            // The symbol may be null if the caller passed none. The status manager goes along so
            // the repository can drive the loading, empty and error views.
            traderAddressPresenter.loadTradeVendors("", symbol, statusViewManager,  this);
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.no_account_tv:
                startEnterActivity(MoreVendorsActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void getTradeUrl(List<VendorBean> data, int operType) {

    }

    @Override
    public void getTradeUrlError(String err) {

    }

    @Override
    public void getOnlineVendorsInfo(List<VendorBean> data) {
        // A null or empty list returns early and leaves whatever the adapter already shows.
        if (CheckUtil.isEmpty(data)) {
            return;
        }
        if (vendorsChooseAdapter != null) {
            vendorsChooseAdapter.setData(data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both statusViewManager and mLoginRegister are created in initViews and are dereferenced
        // here unconditionally.
        statusViewManager.onDestroy();
        mLoginRegister.unregisterLocal();
    }

    private void registerLocalBroadcast() {
        // Registers a local receiver filtered on "trade_login.success", the action sent after the
        // trade login started from the "rfzq" branch.
        mLoginRegister = BroadcastRegister.createAndRegisterLocal(this, new BroadcastRegister.ReceiverCallback() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("trade_login.success".equals(intent.getAction())) {
                    // Opens the order screen with the same stock and side, then finishes so that
                    // Back does not return to the vendor list.
                    TradeBaseActivity.start(VendorChooseActivity.this, bean, buyOrSell == 1 ? "B" : "S", 0, TradeOrderActivity.class);
                    VendorChooseActivity.this.finish();
                }
            }
        }, "trade_login.success");
    }
}
