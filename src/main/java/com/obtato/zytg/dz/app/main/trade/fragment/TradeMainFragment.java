/*
 * Drives the trading home screen: it shows the selected account's fund summary, hosts the
 * holdings, orders and deals tabs, and reacts to local session broadcasts. initData builds the
 * account selector and API objects and calls requestMoneySummary, which reads ipoApplyingBalance
 * from a first balance query. It then issues a second query whose result is posted to the main
 * looper and shown by fillAssetData. resetUIDate clears the fields and re-runs that chain,
 * refreshes all three tabs and reloads the notice banner. The isNeedRefresh flag, set in onPause,
 * lets only the first onResume or onHiddenChanged after it act. Leaving trading goes through a
 * confirm dialog, exit, a loading dialog and afterExit, which clears the session and broadcasts
 * "trade_login.exit".
 */
package com.obtato.zytg.dz.app.main.trade.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvivio.app.main.trade.activity.IPOActivity;
import com.cyvivio.app.main.trade.activity.TradeOrderActivity;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.callback.TradeBannerCallback;
import com.obtato.zytg.article.BannerRepository;
import com.obtato.zytg.dz.app.common.AppUtils2;
import com.obtato.zytg.dz.app.common.BroadcastRegister;
import com.obtato.zytg.dz.app.main.trade.model.AccountBalance;
import com.obtato.zytg.dz.app.main.trade.model.ApiResult;
import com.obtato.zytg.dz.app.main.trade.activity.TAllActivity;
import com.obtato.zytg.dz.app.main.trade.activity.TradeLoginActivity;
import com.obtato.zytg.dz.app.main.trade.activity.TradeModifyPasswordActivity;
import com.obtato.zytg.dz.app.main.trade.activity.TradeQueryActivity;
import com.obtato.zytg.dz.app.main.trade.activity.TradeService;
import com.obtato.zytg.dz.app.main.trade.adapter.MyPagerAdapter;
import com.obtato.zytg.dz.app.main.trade.request.AccountSelector;
import com.obtato.zytg.dz.app.main.trade.request.TradeApi2;
import com.obtato.zytg.dz.app.main.trade.support.TradeHelperImpl;
import com.obtato.zytg.dz.app.main.trade.support.TradeSession;
import com.obtato.zytg.dz.app.common.callback.StepListener;
import com.obtato.zytg.dz.app.widget.dialog.MessageDialog;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.callback.ResultCallback;
import com.obtato.zytg.dz.config.AppConfig;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.model.bean.BannerBean;
import com.obtato.zytg.model.bean.dz.bean.Result2;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.business.TradeMarketDialogUtils;
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

/**
 * Implements TradeBannerCallback so that the BannerRepository built in initData can hand the
 * loaded notice banners back through getTradeMarke.
 */
@SensorsDataFragmentTitle(title = "交易主界面")
public class TradeMainFragment extends BaseTradeFragment implements TradeBannerCallback {
    public LinearLayout barLayout;
    public FragmentManager fManager;
    public LinearLayout hideLayout;
    public LinearLayout hideLayoutItem;
    public MyPagerAdapter myPagerAdapter;
    public TabLayout tabLayout;
    /**
     * Current profit, filled by the holdings tab's ProfitListener rather than by fillAssetData.
     */
    public AutofitTextView tvProfitValue;
    /**
     * Profit rate, computed from the listener's profit and the cached marketValue.
     */
    public AutofitTextView tvProfitValueRate;
    TextView asset;
    private ViewPager queryViewPager;
    public TextView accountView;
    /**
     * Account picker built in initData; it needs accountView, so initLayout must already have run.
     */
    private AccountSelector manager;
    private TextView available;
    private TextView frozen;
    private TextView availableGet;
    private TextView tvMarketValue;
    private AlertDialog mLoadingDialog;
    /**
     * Shared by both balance queries; exit uses its own TradeApi2 instance.
     */
    private TradeApi2 presenter;
    private BannerRepository tradeMarkePresenter;
    //市值
    private volatile double marketValue = 0.0;
    /**
     * Replaced in initLayout by the trade_main_tab_titles string array, which is given to the
     * pager adapter alongside the fragments list.
     */
    private String[] mTitles = {};
    /**
     * The order holdings, orders, deals must match the tab titles and the positions 0, 1 and 2
     * checked in onPageSelected and onFragmentShown.
     */
    private ArrayList<TradeScrollFragment> fragments;

    public TradeMainTabHoldFragment mHoldFragment;
    public TradeMainTabEntrustFragment mEntrustFragment;
    public TradeMainTabDealFragment mDealFragment;
    private ImageView btnChoseAccount;
    private TextView titleView;
    private FrameLayout refreshLayout;
    /**
     * Built on first use in showYKHintDialog and kept, so later taps reuse the same dialog.
     */
    private MaterialDialog ykHintDialog;

    /**
     * Created in onAttach and unregistered in onDestroy; the two calls must stay paired so the
     * receiver does not outlive the fragment.
     */
    private BroadcastRegister mBroadcastRegister;

    /**
     * True at start and after every onPause; the first onResume or onHiddenChanged after that
     * clears it. Since onResume also clears it, a hide or show that follows a resume does not
     * repeat the check.
     */
    private boolean isNeedRefresh = true;
    public LinearLayout visibleLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Listens for five local actions. A successful cancel reloads the whole screen, and every
        // other action goes to onReceiveImpl.
        mBroadcastRegister = BroadcastRegister.createAndRegisterLocal(context, new BroadcastRegister.ReceiverCallback() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("cancel_order_success".equals(intent.getAction())) {
                    resetUIDate();
                } else {
                    onReceiveImpl(context, intent);
                }
            }
        }, "session.timeout", "modify.password", "dismiss.modify.pwd.dialog",
                "cancel_order_success", "trade_logout");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBroadcastRegister.unregisterLocal();
    }

    @Override
    protected void initLayout(View rootView) {
        titleView = rootView.findViewById(R.id.title_id);
        titleView.setText(getResources().getString(R.string.trade_operation));
        queryViewPager = rootView.findViewById(R.id.viewpager);
        tabLayout = rootView.findViewById(R.id.tabLayout);
        available = rootView.findViewById(R.id.enable_money);
        frozen = rootView.findViewById(R.id.frozen_money);
        availableGet = rootView.findViewById(R.id.enable_get_money);
        tvMarketValue = rootView.findViewById(R.id.tv_market_value);
        asset = rootView.findViewById(R.id.asset_value_id);
        barLayout = rootView.findViewById(R.id.collapsing_toolbar_layout);
        accountView = rootView.findViewById(R.id.account_view_id);
        btnChoseAccount = rootView.findViewById(R.id.chose_tv_id);
        tvProfitValue = rootView.findViewById(R.id.tv_profitValue);
        tvProfitValueRate = rootView.findViewById(R.id.tv_profitValue_rate);
        refreshLayout = rootView.findViewById(R.id.refresh_icon_layout_id);
        // The refresh icon runs the same full reload as an account switch or an order cancel.
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TradeMainFragment.this.resetUIDate();
            }
        });
        fragments = new ArrayList<>();
        mHoldFragment = new TradeMainTabHoldFragment();
        // Example: a profit of 150 with marketValue 3000 gives 150 / 3000 * 100 = 5, shown with a
        // "%" sign. A profit of 0 or more is drawn red and a loss green, so an even position is
        // red.
        mHoldFragment.setProfitListener(new TradeHoldFragment.ProfitListener() {
            @Override
            public void onProfitChanged(double profit) {
                //当前盈亏
                tvProfitValue.setText(NumberUtils.add2Commas(NumberUtils.format2(String.valueOf(profit), 2, true)));
                //当前盈亏率
                tvProfitValueRate.setText(marketValue == 0 ? "--" : NumberUtils.formatAsset(profit / marketValue * 100) + "%");
                int colorRed = getResources().getColor(R.color.stock_red);
                int colorGreen = getResources().getColor(R.color.stock_green);
                if (profit >= 0) {
                    tvProfitValue.setTextColor(colorRed);
                    tvProfitValueRate.setTextColor(colorRed);
                } else {
                    tvProfitValue.setTextColor(colorGreen);
                    tvProfitValueRate.setTextColor(colorGreen);
                }
            }
        });
        mEntrustFragment = new TradeMainTabEntrustFragment();
        mDealFragment = new TradeMainTabDealFragment();
        // One Bundle instance with fragmentType 0 is shared by all three tabs.
        Bundle bundle = new Bundle();
        bundle.putInt("fragmentType", 0);
        mHoldFragment.setArguments(bundle);
        mEntrustFragment.setArguments(bundle);
        mDealFragment.setArguments(bundle);
        fragments.add(mHoldFragment);
        fragments.add(mEntrustFragment);
        fragments.add(mDealFragment);
        mHoldFragment.setViewPage(queryViewPager);
        mEntrustFragment.setViewPage(queryViewPager);
        mDealFragment.setViewPage(queryViewPager);
        mTitles = getResources().getStringArray(R.array.trade_main_tab_titles);
        fManager = getChildFragmentManager();
        // The adapter pairs the fragments list with mTitles by index.
        myPagerAdapter = new MyPagerAdapter(fManager, fragments, mTitles);
        queryViewPager.setAdapter(myPagerAdapter);
        // A limit of 3 exceeds the two neighbours a three-page pager can have, so all tab
        // fragments stay alive and keep their state when switching.
        queryViewPager.setOffscreenPageLimit(3);
        queryViewPager.setCurrentItem(0);
        tabLayout.setupWithViewPager(queryViewPager);
        // On selection it only requests a relayout of the pager. The null checks that follow
        // return without doing further work.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                queryViewPager.requestLayout();
                if (fragments == null) return;
                TradeScrollFragment querySupportFragment = fragments.get(tab.getPosition());
                if (querySupportFragment.hvScrollview == null) return;
                if (querySupportFragment.hvScrollview.contentView == null) return;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Selects the first tab explicitly to match setCurrentItem(0).
        tabLayout.getTabAt(0).select();
        // Each newly selected page reloads its own data. Positions other than 0, 1 or 2 are
        // ignored.
        queryViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    mHoldFragment.refresh();
                } else if (position == 1) {
                    mEntrustFragment.refresh();
                } else if (position == 2) {
                    mDealFragment.refresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens the deposit and withdrawal page at AppConfig.loginUrl() through JumpUtil.
        rootView.findViewById(R.id.money_income_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.startRFChuRuJinActivity(getActivity(), AppConfig.loginUrl(), "出入金",false);
            }
        });
        rootView.findViewById(R.id.cancel_order_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TradeQueryActivity.start(getContext(), 10);
            }
        });
        rootView.findViewById(R.id.trade_order_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), TradeOrderActivity.class));
            }
        });
        rootView.findViewById(R.id.new_share_subs_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IPOActivity.start(getContext(), IPOActivity.class);
            }
        });
        rootView.findViewById(R.id.all_function_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), TAllActivity.class);
                startActivity(intent);
            }
        });
        // This button and the icon below open the same profit hint dialog.
        rootView.findViewById(R.id.btn_tv_show_dailog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showYKHintDialog();
            }
        });
        rootView.findViewById(R.id.btn_iv_show_dailog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showYKHintDialog();
            }
        });
    }

    /**
     * Builds the dialog once. It zeroes the decor padding, sets the width to MATCH_PARENT and uses
     * a transparent background so the custom layout alone sets the look, and wires the close
     * button to dismiss. Later calls just show the cached instance.
     */
    private void showYKHintDialog() {
        if (ykHintDialog == null) {
            ykHintDialog = new MaterialDialog.Builder(getActivity())
                    .customView(R.layout.dialog_trade_yk_hint, true)
                    .cancelable(true)
                    .build();
            Window window = ykHintDialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            View customView = ykHintDialog.getCustomView();
            View btnClose = customView.findViewById(R.id.btn_close_dialog);
            btnClose.setOnClickListener(v -> {
                if (ykHintDialog != null) {
                    ykHintDialog.dismiss();
                }
            });
        }
        ykHintDialog.show();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_trade_main;
    }

    @Override
    protected void initData() {
        // Choosing an account reloads everything for the new selection. The popup listeners flip
        // the arrow icon, and the exit entry leads to the confirm dialog.
        manager = new AccountSelector(getContext(), accountView, true, new AccountSelector.OnAccountSelectListener() {
            @Override
            public void onSelectAccountItem(String accountItem, int position) {
                resetUIDate();
            }
        });
        //选择账号的PopupWindow消失后图标恢复向下
        manager.setDismissListener(() -> btnChoseAccount.setImageResource(R.mipmap.icon_to_down));
        //PopupWindow显示时图标改成向上
        manager.setPopupShowListener(() -> btnChoseAccount.setImageResource(R.mipmap.icon_to_up));
        manager.setExitListener(() -> showExitTradeDialog());
        presenter = new TradeApi2();
        //创建presenter
        tradeMarkePresenter = new BannerRepository(this);
        // First balance load. It does nothing until the risk disclosure is accepted and an account
        // is selected.
        requestMoneySummary();
    }

    /**
     * Clearing first makes every figure show "--" until fresh data arrives, so old values from
     * another account never stay visible. All three tabs reload regardless of which one is
     * showing, and then the "market_trading_notice" banner is requested.
     */
    public void resetUIDate() {
        clearData();
        manager.refresh();
        requestMoneySummary();
        mHoldFragment.refresh();
        mEntrustFragment.refresh();
        mDealFragment.refresh();
        if (null != tradeMarkePresenter) {
            tradeMarkePresenter.loadTradeMarkeBanner("market_trading_notice");
        }
    }

    /**
     * Resets only the text views. The cached marketValue keeps its last value until fillAssetData
     * runs again.
     */
    public void clearData() {
        available.setText("--");
        frozen.setText("--");
        availableGet.setText("--");
        tvMarketValue.setText("--");
        asset.setText("--");
        tvProfitValueRate.setText("--");
        tvProfitValue.setText("--");
    }

    /**
     * Second step of the balance chain, with the same password, query type "2" and fund account as
     * requestMoneySummary. The result is posted to the main looper so fillAssetData touches views
     * on the UI thread. Errors and empty answers are ignored, so the fields keep "--" or their
     * earlier values.
     */
    private void requestMoneyInfo(double ipoApplyingBalance) {
        presenter.queryShareHolderAsync(TradeSession.getPassword(), "2", TradeSession.getSelectedAccount().fundAccount,
                getActivity(), new ListUpdateListener<AccountBalance>() {
                    @Override
                    public void onUpdateDataList(final List<AccountBalance> dataList, int total, String message) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                fillAssetData(dataList, ipoApplyingBalance);
                            }
                        });
                    }

                    @Override
                    public void onUpdateError(int code, String message) {
                    }

                    @Override
                    public void onUpdateEmptyList(String message) {

                    }
                });
    }


    /**
     * First step of the chain. It returns early when the risk disclosure is not accepted (as after
     * afterExit) or no account is selected. Otherwise it takes ipoApplyingBalance from the first
     * returned record and passes it to requestMoneyInfo, whose result fills the screen.
     */
    private void requestMoneySummary() {
        if (!TradeSession.isRiskDisclosed()) return;
        if (TradeSession.getSelectedAccount() == null) return;
        presenter.queryShareHolder(TradeSession.getPassword(), "2", TradeSession.getSelectedAccount().fundAccount,
                getActivity(), new ListUpdateListener<AccountBalance>() {
                    @Override
                    public void onUpdateDataList(List<AccountBalance> dataList, int total, String message) {
                        AccountBalance accountBalance = dataList.get(0);
                        requestMoneyInfo(accountBalance.ipoApplyingBalance);
                    }

                    @Override
                    public void onUpdateError(int code, String message) {
                    }

                    @Override
                    public void onUpdateEmptyList(String message) {

                    }
                });
    }

    /**
     * Uses only the first record. IPO funds still being applied for are added to both the frozen
     * and the total figures. For example, cashOnHold 100, frozenBalance 50 and ipoApplyingBalance
     * 1000 give a frozen sum of 1150, and asset 20000 gives a total of 21000.
     */
    public void fillAssetData(List<AccountBalance> dataList, double ipoApplyingBalance) {
        // Get the first account for now
        AccountBalance accountBalance = dataList.get(0);
        //可用资金
        available.setText(NumberUtils.addCommas(NumberUtils.format(accountBalance.ledgerBalance, 2, true)));
        //冻结
        double sumFreeze = accountBalance.cashOnHold + accountBalance.frozenBalance + ipoApplyingBalance;
        frozen.setText(NumberUtils.addCommas(NumberUtils.format(sumFreeze, 2, true)));
        // 可取金额
        availableGet.setText(NumberUtils.addCommas(NumberUtils.format(accountBalance.gfFetchBalancet, 2, true)));
        //市值
        tvMarketValue.setText(NumberUtils.addCommas(NumberUtils.format(accountBalance.marketValue, 2, true)));
        // Cached for the profit-rate listener of the holdings tab.
        marketValue = accountBalance.marketValue;
        //总资产
        asset.setText(NumberUtils.addCommas(NumberUtils.format(accountBalance.asset + ipoApplyingBalance, 2, true)));
        // With exactly zero market value the profit fields go back to "--". Otherwise they are
        // left to the holdings tab listener.
        if (0 == accountBalance.marketValue) {
            tvProfitValueRate.setText("--");
            tvProfitValue.setText("--");
        }
    }

    /**
     * Acts only on the first showing. It loads the balances and refreshes just the page in view,
     * and any position other than 0 or 1 counts as the deals tab.
     */
    @Override
    protected void onFragmentShown(boolean isFirstInit) {
        if (isFirstInit) {
            requestMoneySummary();
            if (queryViewPager.getCurrentItem() == 0) {
                if (null != mHoldFragment) {
                    mHoldFragment.refresh();
                }
            } else if (queryViewPager.getCurrentItem() == 1) {
                if (null != mEntrustFragment) {
                    mEntrustFragment.refresh();
                }
            } else {
                if (null != mDealFragment) {
                    mDealFragment.refresh();
                }
            }
        }
    }

    /**
     * Only the holdings tab is told about hiding.
     */
    @Override
    protected void onFragmentHidden(boolean isFirstInit) {
        if (null != mHoldFragment) {
            mHoldFragment.onFragmentHidden();
        }
    }

    @Override
    protected boolean isNeedFollowParent() {
        return false;
    }

    /**
     * Dispatches the non-cancel broadcasts. The password and timeout actions carry an ApiResult
     * extra under a key equal to the action. A missing extra or one of the wrong type throws, and
     * the catch logs it instead of crashing the receiver.
     */
    private void onReceiveImpl(Context context, Intent intent) {
        String action = intent.getAction();
        try {
            if ("modify.password".equals(action)) {
                ApiResult result = (ApiResult) intent.getSerializableExtra("modify.password");
                showModifyPasswordDialog(result.message);
            } else if ("session.timeout".equals(action)) {
                //session超時,要重新登錄
                ApiResult result = (ApiResult) intent.getSerializableExtra("session.timeout");
                showSessionTimeoutDialog(result.message);
            } else if ("dismiss.modify.pwd.dialog".equals(action)) {
                dismissModifyPasswordDialog();
            } else if ("trade_logout".equals(action)) {
                dismissTimeOutDialog();
            }
        } catch (Exception e) {
            ZyLogger.e(getClass().getSimpleName(), "接收Session超時/修改初始密碼異常", e);
        }
    }

    /**
     * Kept so that repeated broadcasts reuse the open dialog instead of stacking new ones.
     */
    private MessageDialog mSessionTimeoutDialog = null;
    private MessageDialog mModifyPasswordDialog = null;

    /**
     * Creates a new dialog when none exists or the last one is closed, and otherwise brings the
     * open one to the front. Confirming opens the password change screen.
     */
    private void showModifyPasswordDialog(String message) {
        if (mModifyPasswordDialog == null || !mModifyPasswordDialog.isShowing()) {
            mModifyPasswordDialog = null;
            mModifyPasswordDialog = new MessageDialog(false);
            mModifyPasswordDialog.show(getContext(), message, new StepListener() {
                @Override
                public void nextStep(int step, String message) {
                    TradeModifyPasswordActivity.start(getContext(), -1);
                }
            });
        } else {
            mModifyPasswordDialog.bringToFront();
        }
    }

    private void dismissModifyPasswordDialog() {
        if (mModifyPasswordDialog != null && mModifyPasswordDialog.isShowing()) {
            mModifyPasswordDialog.dismiss();
        }
    }

    /**
     * Same reuse rule as the password dialog. Confirming logs the user out of trading.
     */
    private void showSessionTimeoutDialog(String message) {
        if (mSessionTimeoutDialog == null || !mSessionTimeoutDialog.isShowing()) {
            mSessionTimeoutDialog = null;
            mSessionTimeoutDialog = new MessageDialog();
            mSessionTimeoutDialog.show(getContext(), message, new StepListener() {
                @Override
                public void nextStep(int step, String message) {
                    TradeMainFragment.this.logout();
                }
            });
        } else {
            mSessionTimeoutDialog.bringToFront();
        }
    }

    /**
     * 交易登出时隐藏Session超时弹窗
     */
    private void dismissTimeOutDialog() {
        if (mSessionTimeoutDialog != null && mSessionTimeoutDialog.isShowing()) {
            mSessionTimeoutDialog.dismiss();
        }
    }

    /**
     * Resets the session before opening the login screen, then broadcasts "trade_login.exit" for
     * other listeners.
     */
    private void logout() {
        TradeSession.reset();
        TradeLoginActivity.start(getContext());
        AppUtils2.sendBroadcastAction(getContext(), "trade_login.exit");
    }

    /**
     * On the first resume after a pause it checks only the risk disclosure and, if it is not
     * accepted, broadcasts the trading exit. Data is not reloaded here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            isNeedRefresh = false;
            if (!TradeSession.isRiskDisclosed()) {
                AppUtils2.sendBroadcastAction(getContext(), "trade_login.exit");
            }
        }
    }

    /**
     * Runs for both hiding and showing. If a pause came before it, it reloads the screen when the
     * disclosure is accepted, and otherwise it broadcasts the exit.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isNeedRefresh) {
            isNeedRefresh = false;
            if (TradeSession.isRiskDisclosed()) {
                resetUIDate();
            } else {
                AppUtils2.sendBroadcastAction(getContext(), "trade_login.exit");
            }
        }
    }

    @Override
    public void onPause() {
        // Arms the check for the next resume or visibility change.
        super.onPause();
        isNeedRefresh = true;
    }

    /**
     * The confirm callback calls exit without looking at the result or code it receives.
     */
    private void showExitTradeDialog() {
        String exitMessage = TradeHelperImpl.getInstance().getResString(getContext(), R.string.trade_exit_message);
        TradeHelperImpl.getInstance().showConfirmDialog(getContext(), exitMessage, R.string.exit, new ResultCallback<String>() {
            @Override
            public void onResult(String result, int code, String message) {
                //发送退出交易消息包
                exit();
            }
        });
    }

    /**
     * A loading dialog is shown first. If the list is non-empty, a toast appears only for code 0,
     * but afterExit runs either way. An empty answer or a request error also ends in afterExit, so
     * local trade state is cleared even when the server call fails.
     */
    private void exit() {
        showLogoutLoadingDialog();
        new TradeApi2().queryStockList(getActivity(), new ListUpdateAdapter<Result2>() {
            @Override
            public void onUpdateDataList(final List<Result2> dataList, int total, String message) {
                // Each branch posts through the fragment's handler, so the toast and afterExit run
                // on that handler's thread and not in the network callback.
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (dataList.size() > 0) {
                            Result2 result = dataList.get(0);
                            if (result.code == 0) {
                                Toast.makeText(getContext(), result.message, Toast.LENGTH_SHORT).show();
                            }
                            TradeMainFragment.this.afterExit();
                        }
                    }
                });
            }

            @Override
            public void onUpdateEmptyList(String message) {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        TradeMainFragment.this.afterExit();
                    }
                });
            }

            @Override
            public void onUpdateError(int code, String message) {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        TradeMainFragment.this.afterExit();
                    }
                });
            }
        });
    }

    /**
     * Creates the dialog only when none is cached. The second check skips show if the helper gave
     * back no dialog.
     */
    public final void showLogoutLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = TradeHelperImpl.getInstance().createTipDialog(getContext());
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
    }

    /**
     * Drops the reference after dismissing, so the next logout builds a new dialog.
     */
    public final void dismissLogoutLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    /**
     * Clearing the risk flag makes requestMoneySummary and the resume and hidden checks treat
     * trading as closed. It also clears the password, stops TradeService and closes the loading
     * dialog before broadcasting the exit.
     */
    private void afterExit() {
        TradeSession.setRiskDisclosed(false);
        TradeSession.clearPassword();
        getContext().stopService(new Intent(getContext(), TradeService.class));
        dismissLogoutLoadingDialog();
        AppUtils2.sendBroadcastAction(getContext(), "trade_login.exit");
    }

    /**
     * Receives the banners requested in resetUIDate and shows the notice dialog only for a
     * non-null, non-empty list.
     */
    @Override
    public void getTradeMarke(List<BannerBean> list) {
        if (null != list && list.size() > 0) {
            TradeMarketDialogUtils.getDiaLog(getActivity(), list);
        }
    }

    /**
     * Ad banners are not used on this screen.
     */
    @Override
    public void getTradeAdBanner(List<BannerBean> list) {

    }
}
