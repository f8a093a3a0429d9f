/*
 * Hosts one trade query or transfer screen, chosen by an integer flag passed through start. start
 * puts the flag into the launch Bundle, readBundle reads it back, and getFragment builds the
 * matching TradeScrollFragment subclass with its arguments and sets the title. initView then adds
 * that fragment to fragment_layout_id, unless a TradeScrollFragment is already there after
 * recreation. After any pause, the next onResume refreshes the hosted fragment once, provided
 * TradeSession.isRiskDisclosed holds.
 */
package com.obtato.zytg.dz.app.main.trade.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cyvivio.app.main.trade.activity.TradeSubBaseActivity;
import com.obtato.zytg.dz.app.main.trade.fragment.TStkTransferHistoryFragment;
import com.obtato.zytg.dz.app.main.trade.fragment.TradStockTransferFragment;
import com.obtato.zytg.dz.app.main.trade.fragment.TradeDealFragment;
import com.obtato.zytg.dz.app.main.trade.fragment.TradeDealHistoryFragment;
import com.obtato.zytg.dz.app.main.trade.fragment.TradeEntrustFragment;
import com.obtato.zytg.dz.app.main.trade.fragment.TradeEntrustHistoryFragment;
import com.obtato.zytg.dz.app.main.trade.fragment.TradeHoldFragment;
import com.obtato.zytg.dz.app.main.trade.fragment.TradeMoneyFragment;
import com.obtato.zytg.dz.app.main.trade.fragment.TradeMoneyHistoryFragment;
import com.obtato.zytg.dz.app.main.trade.fragment.TradeScrollFragment;
import com.obtato.zytg.dz.app.main.trade.support.TradeSession;
import com.obtato.zytg.prod.R;

public class TradeQueryActivity extends TradeSubBaseActivity implements FragmentChangeListener {
    //查询个人当日委托
    public final static int ENTRUST_TODAY = 9;
    //查询个人历史委托
    public final static int ENTRUST_HISTORY = 8;
    //查询个人当日成交
    public final static int DEAL = 0;
    //查询个人历史成交
    public final static int DEAL_HISTORY = 1;
    // 查询持仓明细
    public final static int HOLD = 7;
    //查询账户信息
    public final static int MONEY = 2;
    //个人转账历史信息
    public final static int MONEY_HISTORY_TRANSFER = 3;
    //个人转账
    public final static int MONEY_TRANSFER = 4;
    //股票转账
    public final static int STOCK_TRANSFER = 5;
    //股票转账历史信息
    public final static int STOCK_HISTORY_TRANSFER = 6;
    //可撤单/可改单
    public final static int WITHDRAWABLE = 10;


    /**
     * The fragment shown in fragment_layout_id. onResume refreshes it, and initView swaps it for a
     * restored instance when one exists.
     */
    private TradeScrollFragment queryFragment;
    /**
     * Holds one of the query constants above once readBundle has run. It stays -1 before that.
     */
    public int fragmentFlag = -1;
    /**
     * Set on every pause and cleared on the next resume, so a fragment refresh happens only when
     * returning to the screen, not on first start.
     */
    private boolean isNeedRefresh = false;

    /**
     * Packs the query flag under "fragmentFlag" so that readBundle finds it when the activity is
     * created.
     */
    public static void start(Context context, int queryFlag) {
        Bundle bundle = new Bundle();
        bundle.putInt("fragmentFlag", queryFlag);
        start(context, false, bundle, TradeQueryActivity.class);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_query;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is read here and again in initView, so fragmentFlag is set whichever of the two
        // runs first.
        readBundle(getIntent().getExtras());
    }

    @Override
    public void readBundle(Bundle bundle) {
        // Bundle.getInt returns 0 for a missing key, and 0 equals DEAL, so a launch without the
        // flag opens the deal screen.
        fragmentFlag = bundle.getInt("fragmentFlag");
    }

    @Override
    public void initView() {
        readBundle(getIntent().getExtras());
        // Runs before the restore check so the title is always set. On recreation the fragment
        // built here is discarded in favour of the restored one.
        getFragment(fragmentFlag);
        setBtnBack();
        // A fragment restored into fragment_layout_id after recreation is kept, not added twice.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_layout_id) instanceof TradeScrollFragment) {
            queryFragment = (TradeScrollFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_layout_id);
            return;
        }
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout_id, queryFragment).commit();
    }

    @Override
    public void initData() {

    }

    /**
     * Maps a query constant to a new fragment and a title string. Any unlisted value, including
     * -1, gets a plain TradeScrollFragment and an empty title. The bundle built here becomes the
     * fragment's arguments.
     */
    public void getFragment(int type) {
        Bundle bundle = new Bundle();
        switch (type) {
            case DEAL:
                queryFragment = new TradeDealFragment();
                setCenterTitle(getResources().getString(R.string.trade_deal));
                break;
            case DEAL_HISTORY:
                queryFragment = new TradeDealHistoryFragment();
                setCenterTitle(getResources().getString(R.string.trade_title_history_deal));
                break;
            case ENTRUST_TODAY:
                queryFragment = new TradeEntrustFragment();
                // ENTRUST_TODAY and WITHDRAWABLE share TradeEntrustFragment and differ only by
                // this argument: 2 for today's orders, 1 for orders that can be changed or
                // cancelled.
                bundle.putInt("entrustType", 2);
                setCenterTitle(getResources().getString(R.string.trade_entrust_today));
                break;
            case ENTRUST_HISTORY:
                queryFragment = new TradeEntrustHistoryFragment();
                setCenterTitle(getResources().getString(R.string.trade_entrust_history));
                break;
            case HOLD:
                queryFragment = new TradeHoldFragment();
                setCenterTitle(getResources().getString(R.string.trade_hold_detail));
                break;
            case MONEY_HISTORY_TRANSFER:
                queryFragment = new TradeMoneyHistoryFragment();
                setCenterTitle(getResources().getString(R.string.trade_funds_history));
                break;
            case MONEY_TRANSFER:
                queryFragment = new TradeMoneyFragment();
                setCenterTitle(getResources().getString(R.string.trade_money_save));
                break;

            case STOCK_HISTORY_TRANSFER:
                queryFragment = new TStkTransferHistoryFragment();
                setCenterTitle(getResources().getString(R.string.trade_stock_history_transfer));
                break;

            case STOCK_TRANSFER:
                queryFragment = new TradStockTransferFragment();
                setCenterTitle(getResources().getString(R.string.trade_stock_transfer));
                break;
            case WITHDRAWABLE:
                queryFragment = new TradeEntrustFragment();
                bundle.putInt("entrustType", 1);
                setCenterTitle(getResources().getString(R.string.trade_modify_cancel_order));
                break;
            default:
                queryFragment = new TradeScrollFragment();
                setCenterTitle("");
                break;
        }
        if (queryFragment != null) {
            // Every fragment built here gets fragmentType 1, next to any entrustType set above.
            bundle.putInt("fragmentType", 1);
            queryFragment.setArguments(bundle);
        }
    }

    @Override
    public void onFragmentChanged(Class clazz) {

    }

    @Override
    public void onFragmentInitDone(Fragment fragment) {

    }

    @Override
    public void onPause() {
        super.onPause();
        isNeedRefresh = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes only after a pause and only while a fragment exists. The flag is cleared even
        // when the session check fails, so that resume does not retry.
        if (isNeedRefresh && null != queryFragment) {
            isNeedRefresh = false;
            if (TradeSession.isRiskDisclosed()) {
                queryFragment.refresh();
            }
        }
    }
}
