/*
 * Drives a screen for subscribing to a new share offering priced in HKD, or for changing an
 * existing subscription, paid either fully in cash or partly with a loan. initData wires up
 * clicks, reads the offer from the launching intent in initSymol, then loads the account's IPO
 * balance in requestMoney. The user picks a share quantity and, for financing, a loan ratio from
 * bottom popups filled by TradeApi2 queries. Each pick, and each switch between cash and
 * financing, recomputes cash required, financed amount, interest and total from shared fields:
 * is_cash_sub, isSelectNum, isSelectRate, depositRate, interestRate and ipoPurchaseA. Confirming
 * checks the shown amounts against available funds and order limits, asks for confirmation,
 * submits through TradeApi2 and shows the reply; many figures are read back from TextViews, so
 * each step relies on the earlier views already holding plain numeric text.
 */
package com.obtato.zytg.dz.app.main.trade.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.common.callback.StepListener;
import com.obtato.zytg.dz.app.main.trade.adapter.LoanRatioAdapter;
import com.obtato.zytg.dz.app.main.trade.adapter.StockAmountAdapter;
import com.obtato.zytg.dz.app.main.trade.model.AccountBalance;
import com.obtato.zytg.dz.app.main.trade.model.FinancingRate;
import com.obtato.zytg.dz.app.main.trade.model.FundAccountInfo;
import com.obtato.zytg.dz.app.main.trade.model.IpoInfo;
import com.obtato.zytg.dz.app.main.trade.model.OrderApply;
import com.obtato.zytg.dz.app.main.trade.request.AccountSelector;
import com.obtato.zytg.dz.app.main.trade.request.TradeApi2;
import com.obtato.zytg.dz.app.main.trade.support.FinanceRatioPopup;
import com.obtato.zytg.dz.app.main.trade.support.TradeSession;
import com.obtato.zytg.dz.app.widget.dialog.MessageDialog;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.util.BottomDialog;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.view.dialog.ConfirmDialog;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements the base class hooks getLayoutResource, initView and initData, and serves as the
 * single click listener for every tappable view; onClick tells them apart by view id.
 */
public class IPOSubscribeNewActivity extends TradeSubNewBaseActivity implements View.OnClickListener {

    /**
     * 新增界面
     * 1、初始化界面
     * 2、申购
     * <p>
     * 修改界面
     * 1、修改界面
     * 2、确认修改
     */
    private boolean isModify = false;
    /**
     * Starts as an empty BaseStock so that modify mode can fill in only name and code from the
     * existing order; new mode replaces it with the passed stock. Its code is the key for the
     * quantity, rate and submit requests.
     */
    private BaseStock mStock = new BaseStock();
    /**
     * Created in requestMoney, which initData calls, so sendRequestNum, sendRequest and
     * initSubsConfirm depend on requestMoney having run before any of their clicks.
     */
    private TradeApi2 mPresenter;
    /**
     * The existing subscription passed as the "object" extra in modify mode. Fee, rate, date and
     * minimum-interest figures are read from it only when mNewShareInfo is null.
     */
    private IpoInfo ipoSharesInfoModify;
    /**
     * Offer details passed as the "object2" extra. When present they take precedence over
     * ipoSharesInfoModify for fees, deposit rate, financing dates, minimum interest and display
     * values.
     */
    private IpoInfo mNewShareInfo;
    private String mModifyPurchaseType = "0";
    /**
     * Account of the order being changed, taken from the "fund_acction" extra; initSubsConfirm
     * uses it as the submit account only in modify mode.
     */
    private String fundAccount;
    private int mOldAmount = 0;
    private LinearLayout ll_content;
    /**
     * Account selector, built only in new mode; whether it exists decides what getCurrentAccount
     * returns.
     */
    private AccountSelector manager;
    private TextView title_id, account_view_id;
    private FrameLayout back_icon_layout_id;
    private ImageView btnChoseAccount;
    private LinearLayout ll_financing_ratio;
    private ImageView chose_purchase_num;
    private Button btn_subs_confirm;
    /**
     * Index of the last picked quantity row, passed to the next BottomDialog as its preselected
     * position; -1 until a row is picked.
     */
    private int select_position = -1;
    /**
     * Index of the last picked loan ratio row, passed to the next FinanceRatioPopup; -1 until a
     * ratio is picked.
     */
    private int select_financing_postion = -1;
    /**
     * Loan ratio picked in the financing popup, as a fraction: the financed amount is
     * entrustDeposit times this value, e.g. 10000.00 × 0.9 = 9000.00.
     */
    private double depositRate = 0;
    /**
     * isSelectRate and isSelectNum together gate the financing figures: financing amount, cash
     * part and interest are computed only once both a ratio and a quantity have been picked.
     */
    private boolean isSelectRate = false;
    /**
     * Taken from the first FinancingRate returned when the ratio popup opens; interest is financed
     * amount × this rate × days / 365.
     */
    private double interestRate = 0.00;
    private BottomDialog bottomDialog;
    private FinanceRatioPopup financingDialog;
    /**
     * True for cash subscription (submit type "0"), false for financing (type "1"). The financing
     * button sets it back to true when the active offer's deposit rate is zero.
     */
    private boolean is_cash_sub = true;

    private TextView stock_name, stock_num;
    private TextView text_min_sub_amount_price, text_deadline_time;
    private TextView text_available_money, text_cash_subscription, text_financing_subscription;
    private TextView text_financing_ratio;
    private TextView text_purchase_num;
    private ImageView chose_financing_ratio;
    private LinearLayout ll_financing_ratio_select,ll_purchase_num;
    private TextView text_all_money, text_cash_required_money, text_financing_amount, text_interest_money, text_service_charge_money;
    private RelativeLayout rll_interest, rll_financing_amount;
    /**
     * The quantity row picked last; its entrustDeposit is the base of every cash and financing
     * figure on screen.
     */
    private OrderApply ipoPurchaseA;
    /**
     * Copies of the picked row's share amount and deposit, read by initSubsConfirm for the
     * quantity limits, the capped maximum money and the submit call.
     */
    private int entrustAmount;
    private double entrustDeposit;
    /**
     * Set once a quantity row is picked; nothing in this class sets it back to false.
     */
    private boolean isSelectNum = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_i_p_o_subscribe_new;
    }

    @Override
    protected void initView() {
        // Binds every view used later; initData and the click handlers dereference these fields,
        // so binding has to happen before any of them runs.
        back_icon_layout_id = findViewById(R.id.back_icon_layout_id);
        title_id = findViewById(R.id.title_id);
        account_view_id = findViewById(R.id.account_view_id);
        ll_content = findViewById(R.id.content);
        btnChoseAccount = findViewById(R.id.chose_tv_id);
        stock_name = findViewById(R.id.stock_name);
        stock_num = findViewById(R.id.stock_num);
        text_min_sub_amount_price = findViewById(R.id.text_min_sub_amount_price);
        text_deadline_time = findViewById(R.id.text_deadline_time);
        text_available_money = findViewById(R.id.text_available_money);
        text_cash_subscription = findViewById(R.id.text_cash_subscription);
        text_financing_subscription = findViewById(R.id.text_financing_subscription);
        ll_financing_ratio = findViewById(R.id.ll_financing_ratio);
        text_financing_ratio = findViewById(R.id.text_financing_ratio);
        chose_financing_ratio = findViewById(R.id.chose_financing_ratio);
        text_purchase_num = findViewById(R.id.text_purchase_num);
        chose_purchase_num = findViewById(R.id.chose_purchase_num);
        ll_financing_ratio_select = findViewById(R.id.ll_financing_ratio_select);
        ll_purchase_num = findViewById(R.id.ll_purchase_num);
        text_all_money = findViewById(R.id.text_all_money);
        text_cash_required_money = findViewById(R.id.text_cash_required_money);
        rll_financing_amount = findViewById(R.id.rll_financing_amount);
        text_financing_amount = findViewById(R.id.text_financing_amount);
        rll_interest = findViewById(R.id.rll_interest);
        text_interest_money = findViewById(R.id.text_interest_money);
        text_service_charge_money = findViewById(R.id.text_service_charge_money);
        btn_subs_confirm = findViewById(R.id.btn_subs_confirm);
    }

    @Override
    protected void initData() {
        // Each registered view sends its click to onClick below.
        back_icon_layout_id.setOnClickListener(this);
        text_cash_subscription.setOnClickListener(this);
        text_financing_subscription.setOnClickListener(this);
        ll_content.setOnClickListener(this);
        ll_financing_ratio_select.setOnClickListener(this);
        ll_purchase_num.setOnClickListener(this);
        btn_subs_confirm.setOnClickListener(this);
        // The confirm button stays disabled until a quantity has been picked, and in financing
        // mode a ratio as well.
        btn_subs_confirm.setEnabled(false);

        title_id.setText(getString(R.string.ipo_new_shares_purchase));
        // initSymol runs first so that in new mode the account selector exists when requestMoney
        // asks getCurrentAccount for the account.
        initSymol();
        requestMoney();
    }

    @Override
    public void onClick(View view) {

        // Each branch either switches the subscription mode, opens a picker, submits or leaves;
        // the two mode branches redraw every amount for the new mode.
        switch (view.getId()) {

            case R.id.back_icon_layout_id:
                finish();
                break;

            // Cash mode restores the financing button's look (the disabled style when the offer
            // has no deposit rate), shows the cash fee, hides the financing rows and, if a
            // quantity is picked, sets total = deposit + fee, e.g. 5050.40 + 100.00 = 5150.40.
            case R.id.text_cash_subscription:
                is_cash_sub = true;
                // mNewShareInfo wins when both offers are present; ipoSharesInfoModify is used
                // only as the fallback.
                if (mNewShareInfo != null) {
                    if (mNewShareInfo.depositRate == 0.00) {
                        text_financing_subscription.setBackgroundResource(R.drawable.shape_subscription_no_click);
                        text_financing_subscription.setTextColor(Color.parseColor("#999999"));
                    } else {
                        text_financing_subscription.setBackgroundResource(R.drawable.shape_subscription_noselect);
                        text_financing_subscription.setTextColor(Color.parseColor("#333333"));
                    }

                    text_service_charge_money.setText(formatDouble2(mNewShareInfo.charge));
                } else {
                    if (ipoSharesInfoModify != null) {
                        if (ipoSharesInfoModify.depositRate == 0.00) {
                            text_financing_subscription.setBackgroundResource(R.drawable.shape_subscription_no_click);
                            text_financing_subscription.setTextColor(Color.parseColor("#999999"));
                        } else {
                            text_financing_subscription.setBackgroundResource(R.drawable.shape_subscription_noselect);
                            text_financing_subscription.setTextColor(Color.parseColor("#333333"));
                        }
                        text_service_charge_money.setText(formatDouble2(ipoSharesInfoModify.charge));
                    }
                }
                text_cash_subscription.setBackgroundResource(R.drawable.shape_subscription_select);
                text_cash_subscription.setTextColor(Color.parseColor("#FA3D41"));
                ll_financing_ratio.setVisibility(View.GONE);
                rll_financing_amount.setVisibility(View.GONE);
                rll_interest.setVisibility(View.GONE);

                // Cash mode needs only a quantity, so the button is enabled here whatever the
                // state of isSelectRate.
                if (isSelectNum) {
                    text_cash_required_money.setText(formatDouble2(ipoPurchaseA.entrustDeposit));
                    if (mNewShareInfo != null) {

                        // The sum is rebuilt from the two texts just written rather than from the
                        // raw doubles, so it agrees with the shown two-decimal values.
                        double d = Double.parseDouble(text_cash_required_money.getText().toString());//所需资金
                        double d2 = Double.parseDouble(text_service_charge_money.getText().toString());//手续费

                        text_all_money.setText(formatDouble2((d + d2)));//合计

                    } else {
                        if (ipoSharesInfoModify != null) {
                            double d = Double.parseDouble(text_cash_required_money.getText().toString());//所需资金
                            double d2 = Double.parseDouble(text_service_charge_money.getText().toString());//手续费

                            text_all_money.setText(formatDouble2((d + d2)));//合计
                        }
                    }
                    btn_subs_confirm.setEnabled(true);
                }else {
                    btn_subs_confirm.setEnabled(false);
                }

                break;

            // Financing mode. A zero deposit rate on the active offer means no loan can be taken,
            // so the mode is reset to cash and the method returns before any view changes.
            case R.id.text_financing_subscription:
                is_cash_sub = false;

                if (mNewShareInfo != null) {
                    if (mNewShareInfo.depositRate == 0.00) {
                        is_cash_sub = true;
                        return;
                    }
                    // Financing shows finCharge in place of the cash fee charge, and that text
                    // later feeds the total and the funds check.
                    text_service_charge_money.setText(formatDouble2(mNewShareInfo.finCharge));
                } else {
                    if (ipoSharesInfoModify != null) {
                        if (ipoSharesInfoModify.depositRate == 0.00) {
                            is_cash_sub = true;
                            return;
                        }
                        text_service_charge_money.setText(formatDouble2(ipoSharesInfoModify.finCharge));
                    }
                }

                text_cash_subscription.setBackgroundResource(R.drawable.shape_subscription_noselect);
                text_financing_subscription.setBackgroundResource(R.drawable.shape_subscription_select);
                text_cash_subscription.setTextColor(Color.parseColor("#333333"));
                text_financing_subscription.setTextColor(Color.parseColor("#FA3D41"));

                ll_financing_ratio.setVisibility(View.VISIBLE);
                rll_financing_amount.setVisibility(View.VISIBLE);
                rll_interest.setVisibility(View.VISIBLE);

                // Worked example: deposit 10000.00 at ratio 0.9 gives financing 9000.00 and cash
                // 1000.00; with interestRate 0.03 over 7 days interest is 9000 × 0.03 × 7 / 365 ≈
                // 5.18, replaced by minFinancingInterest if that is larger.
                if (isSelectNum && isSelectRate) {
                    double d = ipoPurchaseA.entrustDeposit * depositRate;
                    text_financing_amount.setText(NumberUtils.format2(d, 2, false));

                    // The cash part is the deposit minus the shown financing text, both as
                    // BigDecimal, so cash plus financing adds back to the deposit; Double.toString
                    // gives the short decimal form instead of the long binary expansion that new
                    // BigDecimal(double) would keep.
                    BigDecimal bigDecimal = new BigDecimal(text_financing_amount.getText().toString());
                    double d2 = new BigDecimal(Double.toString(ipoPurchaseA.entrustDeposit)).subtract(bigDecimal).doubleValue();
                    text_cash_required_money.setText(NumberUtils.format2(d2, 2, false));

                    if (mNewShareInfo != null) {
                        //计算融资利息
                        int aa = DateTimeUtils.getIntervalDays(String.valueOf(mNewShareInfo.finBeginDate), String.valueOf(mNewShareInfo.finEndDate), "yyyyMMdd");
                        // Days run from finBeginDate to finEndDate, both turned into strings and
                        // parsed as yyyyMMdd by DateTimeUtils; interest is based on the financed
                        // amount after formatting and re-parsing, so it uses the same value that
                        // is shown.
                        double d1 = Double.parseDouble(NumberUtils.format2(d, 2, false));
                        double dd = d1 * interestRate * aa / 365.00d;

                        // minFinancingInterest acts as a floor: any computed interest below it is
                        // shown as the minimum instead.
                        if (dd < mNewShareInfo.minFinancingInterest){
                            text_interest_money.setText(formatDouble2(mNewShareInfo.minFinancingInterest));
                        }else {
                            text_interest_money.setText(formatDouble2(dd));
                        }

                        double a = Double.parseDouble(text_cash_required_money.getText().toString());//所需资金
                        double b = Double.parseDouble(text_financing_amount.getText().toString());//融资额
                        double c = Double.parseDouble(text_interest_money.getText().toString());//利息
                        double e = Double.parseDouble(text_service_charge_money.getText().toString());//手续费

                        // The total adds the financed amount back, so it equals deposit + interest
                        // + fee, e.g. 1000.00 + 9000.00 + 5.18 + 50.00 = 10055.18; the funds check
                        // in initSubsConfirm leaves the financed part out.
                        text_all_money.setText(formatDouble2((a + b + c + e)));//合计

                    } else {
                        if (ipoSharesInfoModify != null) {
                            int ab = DateTimeUtils.getIntervalDays(String.valueOf(ipoSharesInfoModify.finBeginDate), String.valueOf(ipoSharesInfoModify.finEndDate), "yyyyMMdd");
                            double d1 = Double.parseDouble(NumberUtils.format2(d, 2, false));
                            double dd = d1 * interestRate * ab / 365.00d;
                            if (dd < ipoSharesInfoModify.minFinancingInterest){
                                text_interest_money.setText(formatDouble2(ipoSharesInfoModify.minFinancingInterest));
                            }else {
                                text_interest_money.setText(formatDouble2(dd));
                            }

                            double a = Double.parseDouble(text_cash_required_money.getText().toString());//所需资金
                            double b = Double.parseDouble(text_financing_amount.getText().toString());//融资额
                            double c = Double.parseDouble(text_interest_money.getText().toString());//利息
                            double e = Double.parseDouble(text_service_charge_money.getText().toString());//手续费
                            text_all_money.setText(formatDouble2((a + b + c + e)));//合计
                        }
                    }
                    btn_subs_confirm.setEnabled(true);
                }else {
                    // Without both a quantity and a ratio, the financing figures read zero and
                    // submission stays disabled.
                    text_cash_required_money.setText("0.00");
                    text_financing_amount.setText("0.00");
                    text_interest_money.setText("0.00");
                    text_all_money.setText("0.00");

                    btn_subs_confirm.setEnabled(false);
                }

                break;
            case R.id.ll_financing_ratio_select:

                // The arrow points up while the ratio popup is open; the popup's dismiss listener,
                // its close icon and the selection handler turn it back down.
                chose_financing_ratio.setImageResource(R.mipmap.icon_to_up);

                // sendRequest fetches the interest rate before the ratio popup opens, so
                // interestRate is set before any ratio can be picked.
                sendRequest(view);
                break;

            case R.id.ll_purchase_num:

                chose_purchase_num.setImageResource(R.mipmap.icon_to_up);
                // The quantity rows come from the server each time, so the picker is built afresh
                // on every click.
                sendRequestNum(view);
                break;

            case R.id.btn_subs_confirm:
                initSubsConfirm();
                break;
        }
    }

    /**
     * Reads the launch extras: "object" is either a BaseStock (new subscription) or an IpoInfo
     * (existing order, modify mode), "object2" the offer details and "fund_acction" the account.
     * It then fills the stock header, minimum amount, deadline and fee, and sets up the account
     * line for the mode.
     */
    private void initSymol() {

        Bundle args = getIntent().getExtras();
        if (args != null) {
            Serializable symbol = args.getSerializable("object");
            String account = args.getString("fund_acction");
            mNewShareInfo = (IpoInfo) args.getSerializable("object2");

            if (null != symbol) {
                // The runtime type of "object" decides the mode; any other type leaves isModify
                // false and mStock empty.
                if (symbol instanceof BaseStock) {
                    mStock = (BaseStock) symbol;
                    isModify = false;
                } else if (symbol instanceof IpoInfo) {

                    ipoSharesInfoModify = (IpoInfo) symbol;
                    mStock.name = ipoSharesInfoModify.stockName;
                    mStock.code = ipoSharesInfoModify.stockCode;

                    isModify = true;
                    fundAccount = account;
                }
                stock_num.setText("(" + mStock.code + " HK)");
                stock_name.setText(mStock.name);

                if (mNewShareInfo != null) {
                    // With no deposit rate the financing button gets the disabled look right away;
                    // the financing click handler also refuses it.
                    if (mNewShareInfo.depositRate == 0.00) {

                        text_financing_subscription.setBackgroundResource(R.drawable.shape_subscription_no_click);
                        text_financing_subscription.setTextColor(Color.parseColor("#999999"));
                    }
                    // The cash fee is shown first because cash is the starting mode.
                    text_service_charge_money.setText(formatDouble2((mNewShareInfo.charge)));
                    // Minimum subscription amount is lot size times price, e.g. 500 × 10.10 =
                    // 5050.00.
                    text_min_sub_amount_price.setText(formatDouble2(mNewShareInfo.multiplesOf * mNewShareInfo.maxPrice));

                    // internetCutofftime is turned into a string and reformatted from yyyyMMdd
                    // HHmmss to yyyy-MM-dd HH:mm:ss.
                    text_deadline_time.setText(DateTimeUtils.formatDate(String.valueOf(mNewShareInfo.internetCutofftime), "yyyyMMdd HHmmss", "yyyy-MM-dd HH:mm:ss"));
                } else {
                    if (ipoSharesInfoModify != null) {
                        if (ipoSharesInfoModify.depositRate == 0.00) {

                            text_financing_subscription.setBackgroundResource(R.drawable.shape_subscription_no_click);
                            text_financing_subscription.setTextColor(Color.parseColor("#999999"));
                        }
                        text_min_sub_amount_price.setText(formatDouble2((ipoSharesInfoModify.multiplesOf * ipoSharesInfoModify.maxPrice)));
                        text_deadline_time.setText(DateTimeUtils.formatDate(String.valueOf(ipoSharesInfoModify.internetCutofftime), "yyyyMMdd HHmmss", "yyyy-MM-dd HH:mm:ss"));
                        text_service_charge_money.setText(formatDouble2(ipoSharesInfoModify.charge));
                    }
                }
            }
        }

        // New mode gets a selector that queries the balance again after each account choice and
        // turns the arrow icon as its popup shows and closes.
        if (!isModify) {
            manager = new AccountSelector(this, account_view_id, new AccountSelector.OnAccountSelectListener() {
                @Override
                public void onSelectAccountItem(String acctoutType, int position) {
                    requestMoney();
                }
            });
            manager.setDismissListener(() -> btnChoseAccount.setImageResource(R.mipmap.icon_to_down));
            manager.setPopupShowListener(() -> btnChoseAccount.setImageResource(R.mipmap.icon_to_up));
        } else {
            // Modify mode shows a fixed label: the first session account's description plus the
            // session's selected account number, or the first account's own number when no account
            // is selected.
            List<FundAccountInfo> list = TradeSession.getAccounts();
            String currentAcc = TradeSession.getSelectedAccount().fundAccount;
            if (currentAcc != null && currentAcc.length() > 0) {
                account_view_id.setText(list.get(0).assetPropDescription + " " + currentAcc);
            } else {
                account_view_id.setText(list.get(0).assetPropDescription + " " + list.get(0).fundAccount);
            }
        }

    }

    /**
     * Creates the shared TradeApi2 and queries balances for the current account. For an entry
     * whose moneyType is "2", the IPO balance is formatted with two decimals and thousands
     * separators and posted to the UI thread; initSubsConfirm later parses this text back as the
     * available funds.
     */
    private void requestMoney() {
        mPresenter = new TradeApi2();
        mPresenter.queryShareHolder(TradeSession.getPassword(), "2", getCurrentAccount(), this, new ListUpdateListener<AccountBalance>() {

            @Override
            public void onUpdateDataList(List<AccountBalance> dataList, int etCode, String sessionId) {
                for (int i = 0; i < dataList.size(); i++) {
                    // Each matching entry posts its own update, so with several matches the last
                    // one shown wins; empty and error replies leave the previous text in place.
                    if (dataList.get(i).moneyType.equals("2")) {
                        String balance = dataList.get(i).ipoBalance;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String a = NumberUtils.addCommas(NumberUtils.format(balance, 2, true));
                                text_available_money.setText(a);
                            }
                        });

                    }
                }

            }

            @Override
            public void onUpdateEmptyList(String msg) {

            }

            @Override
            public void onUpdateError(int code, String msg) {

            }
        });
    }

    /**
     * Fetches the selectable quantity rows for this stock code and opens the picker with them,
     * preselecting the earlier choice; empty and error replies open nothing.
     */
    private void sendRequestNum(View view) {
        mPresenter.queryTodayOrders(this, mStock.code, new ListUpdateListener<OrderApply>() {
            @Override
            public void onUpdateDataList(List<OrderApply> dataList, int etCode, String sessionId) {
                showDialog(view, dataList, select_position);
            }

            @Override
            public void onUpdateEmptyList(String msg) {

            }

            @Override
            public void onUpdateError(int code, String msg) {

            }
        });
    }

    /**
     * Shows the quantity picker at the bottom of the screen. Picking a row stores it in the shared
     * fields, recomputes the amounts for the current mode, labels the choice and closes the
     * picker.
     */
    private void showDialog(View view, List<OrderApply> list, int select_position) {
        bottomDialog = new BottomDialog(IPOSubscribeNewActivity.this, list, select_position);
        bottomDialog.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //设置dialog的消失事件
        bottomDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                chose_purchase_num.setImageResource(R.mipmap.icon_to_down);
                // Resets the window alpha to 1 whenever the picker closes, by selection, close
                // icon or any other dismissal.
                bottomDialog.backgroundAlpha(IPOSubscribeNewActivity.this, 1f);
            }
        });
        bottomDialog.adapter.setListener(new StockAmountAdapter.OnAmountSelectedListener() {
            @Override
            public void onItemSelected(OrderApply order, int position) {
                // Qualified with the activity because the parameter select_position hides the
                // field of the same name.
                IPOSubscribeNewActivity.this.select_position = position;
                isSelectNum = true;
                ipoPurchaseA = order;
                entrustAmount = order.entrustAmount;
                entrustDeposit = order.entrustDeposit;

                // With a ratio already picked, the same cash or financing formulas as in onClick
                // are applied; without one, cash mode is still complete, while financing mode
                // shows zeros.
                if (isSelectRate) {
                    btn_subs_confirm.setEnabled(true);
                    if (is_cash_sub) {
                        text_cash_required_money.setText(formatDouble2(order.entrustDeposit));
                        if (mNewShareInfo != null) {
                            double d = Double.parseDouble(text_cash_required_money.getText().toString());//所需资金
                            double d2 = Double.parseDouble(text_service_charge_money.getText().toString());//手续费
                            text_all_money.setText(formatDouble2((d + d2)));//合计
                        } else {
                            if (ipoSharesInfoModify != null) {
                                double d = Double.parseDouble(text_cash_required_money.getText().toString());//所需资金
                                double d2 = Double.parseDouble(text_service_charge_money.getText().toString());//手续费

                                text_all_money.setText(formatDouble2((d + d2)));//合计
                            }
                        }
                    } else {
                        // Financed part = deposit × ratio, e.g. 5050.40 × 0.5 = 2525.20, leaving a
                        // cash part of 2525.20.
                        double d = ipoPurchaseA.entrustDeposit * depositRate;
                        text_financing_amount.setText(NumberUtils.format2(d, 2, false));

                        BigDecimal bigDecimal = new BigDecimal(text_financing_amount.getText().toString());
                        double d2 = new BigDecimal(Double.toString(ipoPurchaseA.entrustDeposit)).subtract(bigDecimal).doubleValue();
                        text_cash_required_money.setText(NumberUtils.format2(d2, 2, false));

                        if (mNewShareInfo != null) {
                            //计算融资利息
                            int aa = DateTimeUtils.getIntervalDays(String.valueOf(mNewShareInfo.finBeginDate), String.valueOf(mNewShareInfo.finEndDate), "yyyyMMdd");
                            double d1 = Double.parseDouble(NumberUtils.format2(d, 2, false));
                            double dd = d1 * interestRate * aa / 365.00d;
                            if (dd < mNewShareInfo.minFinancingInterest){
                                text_interest_money.setText(formatDouble2(mNewShareInfo.minFinancingInterest));
                            }else {
                                text_interest_money.setText(formatDouble2(dd));
                            }
                            double a = Double.parseDouble(text_cash_required_money.getText().toString());//所需资金
                            double b = Double.parseDouble(text_financing_amount.getText().toString());//融资额
                            double c = Double.parseDouble(text_interest_money.getText().toString());//利息
                            double e = Double.parseDouble(text_service_charge_money.getText().toString());//手续费

                            text_all_money.setText(formatDouble2((a + b + c + e)));//合计
                        } else {
                            if (ipoSharesInfoModify != null) {
                                int ab = DateTimeUtils.getIntervalDays(String.valueOf(ipoSharesInfoModify.finBeginDate), String.valueOf(ipoSharesInfoModify.finEndDate), "yyyyMMdd");
                                double d1 = Double.parseDouble(NumberUtils.format2(d, 2, false));
                                double dd = d1 * interestRate * ab / 365.00d;
                                if (dd < ipoSharesInfoModify.minFinancingInterest){
                                    text_interest_money.setText(formatDouble2(ipoSharesInfoModify.minFinancingInterest));
                                }else {
                                    text_interest_money.setText(formatDouble2(dd));
                                }

                                double a = Double.parseDouble(text_cash_required_money.getText().toString());//所需资金
                                double b = Double.parseDouble(text_financing_amount.getText().toString());//融资额
                                double c = Double.parseDouble(text_interest_money.getText().toString());//利息
                                double e = Double.parseDouble(text_service_charge_money.getText().toString());//手续费

                                text_all_money.setText(formatDouble2((a + b + c + e)));//合计
                            }
                        }
                    }

                } else {
                    // Cash needs no ratio, so only this branch enables the button; in financing
                    // mode without a ratio the button keeps its previous state.
                    if (is_cash_sub) {
                        text_cash_required_money.setText(formatDouble2(order.entrustDeposit)); //所需资金
                        btn_subs_confirm.setEnabled(true);
                        if (mNewShareInfo != null) {

                            double d = Double.parseDouble(text_cash_required_money.getText().toString());//所需资金
                            double d2 = Double.parseDouble(text_service_charge_money.getText().toString());//手续费

                            text_all_money.setText(formatDouble2((d + d2)));//合计

                        } else {
                            if (ipoSharesInfoModify != null) {
                                double d = Double.parseDouble(text_cash_required_money.getText().toString());//所需资金
                                double d2 = Double.parseDouble(text_service_charge_money.getText().toString());//手续费

                                text_all_money.setText(formatDouble2((d + d2)));//合计
                            }
                        }
                    } else {
                        text_cash_required_money.setText("0.00");
                        text_financing_amount.setText("0.00");
                        text_interest_money.setText("0.00");
                        text_all_money.setText("0.00");
                    }
                }
                // Pattern ###.00 under Locale.CHINA prints exactly two decimals with no grouping,
                // e.g. 5050.4 becomes "5050.40" and 0.5 becomes ".50", giving a label such as
                // "500股  (HKD:5050.40)".
                DecimalFormat numberFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.CHINA);
                numberFormat.applyPattern("###.00");
                text_purchase_num.setText(order.entrustAmount + "股  (HKD:" + numberFormat.format(order.entrustDeposit) + ")");
                text_purchase_num.setTextColor(Color.parseColor("#333333"));
                chose_purchase_num.setImageResource(R.mipmap.icon_to_down);
                bottomDialog.dismiss();

            }
        });
        // The close icon only turns the arrow and closes the picker; the stored choice stays as it
        // was.
        bottomDialog.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chose_purchase_num.setImageResource(R.mipmap.icon_to_down);
                bottomDialog.dismiss();
            }
        });
    }

    /**
     * Fetches FinancingRate rows for the stock code and keeps the first row's interestRate. The
     * ratio popup then opens with a single entry, the active offer's depositRate as a string;
     * empty and error replies open nothing.
     */
    private void sendRequest(View view) {

        mPresenter.queryTodayOrdersAsync(this, mStock.code, new ListUpdateListener<FinancingRate>() {
            @Override
            public void onUpdateDataList(List<FinancingRate> dataList, int etCode, String sessionId) {
                interestRate = dataList.get(0).interestRate;
                if (mNewShareInfo != null) {
                    List<String> stringList = new ArrayList<>();
                    stringList.add(String.valueOf(mNewShareInfo.depositRate));
                    showFinancingDialog(view, stringList, select_financing_postion);
                } else {
                    if (ipoSharesInfoModify != null) {
                        List<String> stringList = new ArrayList<>();
                        stringList.add(String.valueOf(ipoSharesInfoModify.depositRate));
                        showFinancingDialog(view, stringList, select_financing_postion);
                    }
                }
            }
            @Override
            public void onUpdateEmptyList(String msg) {

            }

            @Override
            public void onUpdateError(int code, String msg) {

            }
        });

    }

    /**
     * Shows the loan ratio picker. Picking a ratio parses it into depositRate, marks isSelectRate
     * and, when a quantity exists, recomputes financing, cash, interest and total with the same
     * formulas as the financing branch of onClick.
     */
    private void showFinancingDialog(View view, List<String> list, int select_position) {
        financingDialog = new FinanceRatioPopup(IPOSubscribeNewActivity.this, list, select_position);
        financingDialog.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //设置dialog的消失事件
        financingDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                chose_financing_ratio.setImageResource(R.mipmap.icon_to_down);
                // Resets the window alpha to 1 whenever the ratio popup closes.
                financingDialog.setWindowAlpha(IPOSubscribeNewActivity.this, 1f);
            }
        });
        financingDialog.adapter.setListener(new LoanRatioAdapter.OnLoanSelectedListener() {
            @Override
            public void onItemSelected(String selectedLoanRatio, int position) {
                IPOSubscribeNewActivity.this.select_financing_postion = position;
                isSelectRate = true;
                depositRate = Double.parseDouble(selectedLoanRatio);

                if (isSelectNum) {
                    // A quantity is already picked, so the ratio completes what financing needs
                    // and the button is enabled.
                    btn_subs_confirm.setEnabled(true);
                    double d = ipoPurchaseA.entrustDeposit * depositRate;
                    text_financing_amount.setText(NumberUtils.format2(d, 2, false));

                    BigDecimal bigDecimal = new BigDecimal(text_financing_amount.getText().toString());
                    double d2 = new BigDecimal(Double.toString(ipoPurchaseA.entrustDeposit)).subtract(bigDecimal).doubleValue();
                    text_cash_required_money.setText(NumberUtils.format2(d2, 2, false));

                    if (mNewShareInfo != null) {
                        //计算融资利息
                        int aa = DateTimeUtils.getIntervalDays(String.valueOf(mNewShareInfo.finBeginDate), String.valueOf(mNewShareInfo.finEndDate), "yyyyMMdd");
                        double d1 = Double.parseDouble(NumberUtils.format2(d, 2, false));
                        double dd = d1 * interestRate * aa / 365.00d;
                        if (dd < mNewShareInfo.minFinancingInterest){
                            text_interest_money.setText(formatDouble2(mNewShareInfo.minFinancingInterest));
                        }else {
                            text_interest_money.setText(formatDouble2(dd));
                        }
                        double a = Double.parseDouble(text_cash_required_money.getText().toString());//所需资金
                        double b = Double.parseDouble(text_financing_amount.getText().toString());//融资额
                        double c = Double.parseDouble(text_interest_money.getText().toString());//利息
                        double e = Double.parseDouble(text_service_charge_money.getText().toString());//手续费
                        text_all_money.setText(formatDouble2((a + b + c + e)));//合计

                    } else {
                        if (ipoSharesInfoModify != null) {
                            int ab = DateTimeUtils.getIntervalDays(String.valueOf(ipoSharesInfoModify.finBeginDate), String.valueOf(ipoSharesInfoModify.finEndDate), "yyyyMMdd");
                            double d1 = Double.parseDouble(NumberUtils.format2(d, 2, false));
                            double dd = d1 * interestRate * ab / 365.00d;
                            if (dd < ipoSharesInfoModify.minFinancingInterest){
                                text_interest_money.setText(formatDouble2(ipoSharesInfoModify.minFinancingInterest));
                            }else {
                                text_interest_money.setText(formatDouble2(dd));
                            }
                            double a = Double.parseDouble(text_cash_required_money.getText().toString());//所需资金
                            double b = Double.parseDouble(text_financing_amount.getText().toString());//融资额
                            double c = Double.parseDouble(text_interest_money.getText().toString());//利息
                            double e = Double.parseDouble(text_service_charge_money.getText().toString());//手续费

                            text_all_money.setText(formatDouble2((a + b + c + e)));//合计
                        }
                    }

                } else {
                    text_cash_required_money.setText("0.00");
                    text_financing_amount.setText("0.00");
                    text_interest_money.setText("0.00");
                    text_all_money.setText("0.00");

                }
                // The label shows the ratio as a percent through NumberUtils.formatPercent with no
                // decimals, inside the "使用…贷款" text.
                text_financing_ratio.setText("使用" + NumberUtils.formatPercent(Double.parseDouble(selectedLoanRatio), 0, false) + "贷款");
                text_financing_ratio.setTextColor(Color.parseColor("#333333"));
                chose_financing_ratio.setImageResource(R.mipmap.icon_to_down);
                financingDialog.dismiss();

            }
        });
        // The close icon only turns the arrow and closes the popup; depositRate and isSelectRate
        // keep their earlier values.
        financingDialog.closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chose_financing_ratio.setImageResource(R.mipmap.icon_to_down);
                financingDialog.dismiss();
            }
        });
    }

    /**
     * Returns the session's selected fund account when a selector exists, that is in new mode;
     * otherwise it returns an empty string.
     */
    private String getCurrentAccount() {
        if (manager != null) {
            return TradeSession.getSelectedAccount().fundAccount;
        }
        return "";
    }

    /**
     * Builds and validates the order before asking for confirmation. The type is "0" for cash or
     * "1" for financing with the ratio, and modify is "1" in modify mode. budgetCosts, the money
     * the account must cover, may not exceed the shown available funds; maxMoney is deposit plus
     * levies, commission and the mode's fee, capped at the deposit.
     */
    private void initSubsConfirm() {

        String type;
        double ratio = 0.00;
        if (is_cash_sub) {
            type = "0";
        } else {
            ratio = NumberUtils.formatDouble(depositRate, 4);
            type = "1";
        }
        String modify;
        if (isModify) {
            modify = "1";
        } else {
            modify = "0";
        }
        // The available text carries thousands separators from requestMoney, and the CHINA number
        // format parses them, e.g. "12,345.60" becomes 12345.6. If parsing fails the amount stays
        // 0, so any positive cost fails the check below.
        String strAmount = text_available_money.getText().toString();
        double availableAmount = 0f;  //可用资金
        try {
            NumberFormat format = DecimalFormat.getNumberInstance(Locale.CHINA);
            availableAmount = format.parse(strAmount).doubleValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        double budgetCosts = 0.00;//预估花销
        double maxMoney = 0.00;//最大金额

        if (is_cash_sub) {

            String cash_required = text_cash_required_money.getText().toString();//所需资金
            String fare = text_service_charge_money.getText().toString();//手续费

            // Cash mode: e.g. cash 5050.40 + fee 100.00 = 5150.40 must not exceed the available
            // funds, or a toast is shown and nothing is submitted.
            budgetCosts = Double.parseDouble(cash_required) + Double.parseDouble(fare);
            if (budgetCosts > availableAmount) {
                ToastUtil.showToast("可用资金不足，无法进行申购");
                return;
            }
        } else {
            String cash_required = text_cash_required_money.getText().toString();//所需资金
            String refin = text_interest_money.getText().toString();//利息
            String fare = text_service_charge_money.getText().toString();//手续费

            // Financing mode counts only the cash part, interest and fee and leaves out the loan,
            // e.g. 1000.00 + 5.18 + 50.00 = 1055.18 against the available funds.
            budgetCosts = Double.parseDouble(cash_required) + Double.parseDouble(refin) + Double.parseDouble(fare);
            if (budgetCosts > availableAmount) {
                ToastUtil.showToast("可用资金不足，无法进行申购");
                return;
            }
        }
        // maxMoney adds transaction levy, levy and commission to the deposit, plus charge for cash
        // or finCharge for financing, again with mNewShareInfo taking precedence.
        if (is_cash_sub) {
            if (mNewShareInfo != null) {
                double a1 = entrustDeposit + mNewShareInfo.tranLevy + mNewShareInfo.levy + mNewShareInfo.commission;
                double a2 = mNewShareInfo.charge;
                maxMoney = a1 + a2;

            } else {
                if (ipoSharesInfoModify != null) {
                    double a1 = entrustDeposit + ipoSharesInfoModify.tranLevy + ipoSharesInfoModify.levy + ipoSharesInfoModify.commission;
                    double a2 = ipoSharesInfoModify.charge;
                    maxMoney = a1 + a2;

                }
            }
        } else {
            if (mNewShareInfo != null) {
                double a1 = entrustDeposit + mNewShareInfo.tranLevy + mNewShareInfo.levy + mNewShareInfo.commission;
                double a2 = mNewShareInfo.finCharge;
                maxMoney = a1 + a2;

            } else {
                if (ipoSharesInfoModify != null) {
                    double a1 = entrustDeposit + ipoSharesInfoModify.tranLevy + ipoSharesInfoModify.levy + ipoSharesInfoModify.commission;
                    double a2 = ipoSharesInfoModify.finCharge;
                    maxMoney = a1 + a2;

                }
            }
        }

        // Cap at the deposit, e.g. 5050.40 + 20.00 + 100.00 = 5170.40 is sent as 5050.40.
        if (maxMoney > entrustDeposit) {
            maxMoney = entrustDeposit;
        }
        // Quantity limits are checked only in financing mode: the amount must lie between
        // multiplesOf and maxOrder of each offer that is present, or a toast names the broken
        // limit.
        if (!is_cash_sub) {
            if (mNewShareInfo != null && entrustAmount < mNewShareInfo.multiplesOf) {
                ToastUtil.showToast("申购数量不能小于" + mNewShareInfo.multiplesOf);
                return;
            }
            if (mNewShareInfo != null && entrustAmount > mNewShareInfo.maxOrder) {
                ToastUtil.showToast("申购数量不能大于" + mNewShareInfo.maxOrder);
                return;
            }
            if (ipoSharesInfoModify != null && entrustAmount < ipoSharesInfoModify.multiplesOf) {
                ToastUtil.showToast("申购数量不能小于" + ipoSharesInfoModify.multiplesOf);
                return;
            }
            if (ipoSharesInfoModify != null && entrustAmount > ipoSharesInfoModify.maxOrder) {
                ToastUtil.showToast("申购数量不能大于" + ipoSharesInfoModify.maxOrder);
                return;
            }
        }
        String LoanAmount = text_financing_amount.getText().toString();//融资金额

        String account, message;
        // In modify mode the existing order's own account is used when that order was passed;
        // otherwise the account comes from getCurrentAccount.
        if (isModify) {
            if (ipoSharesInfoModify != null) {
                account = fundAccount;
            } else {
                account = getCurrentAccount();
            }
            message = "确定改单吗?";
        } else {
            account = getCurrentAccount();
            message = "确定申购吗？";
        }
        ConfirmDialog dialog = new ConfirmDialog(this, R.style.IPODialog);
        dialog.setTitleText("温馨提示");
        dialog.setMessageText(message);
        // Final copies are needed because the anonymous listener below can only capture
        // effectively final locals.
        String finalAccount = account;
        double finalRatio = ratio;
        double finalMaxMoney = maxMoney;
        double finalBudgetCosts = budgetCosts;
        String finalType = type;
        String finalModify = modify;
        dialog.setYesOption("确认", new ConfirmDialog.OnYesClickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();

                // Arguments in order: stock code, share amount, capped maximum money, budget cost,
                // ratio (0 for cash), type, modify flag, the literal "K" and the account.
                mPresenter.submitOrder(mStock.code, entrustAmount, finalMaxMoney, finalBudgetCosts, finalRatio, finalType, finalModify, "K", finalAccount, IPOSubscribeNewActivity.this, new ListUpdateListener<String>() {
                    @Override
                    public void onUpdateDataList(List<String> dataList, int etCode, String sessionId) {
                        // Success shows the first returned message and closes the activity once it
                        // is acknowledged; an empty reply does the same with its own message.
                        showResultDialog(dataList.get(0), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                IPOSubscribeNewActivity.this.finish();
                            }
                        });
                    }

                    @Override
                    public void onUpdateEmptyList(String msg) {
                        showResultDialog(msg, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                IPOSubscribeNewActivity.this.finish();
                            }
                        });
                    }

                    @Override
                    public void onUpdateError(int code, String msg) {
                        // On error only the result dialog is dismissed, so the form stays open for
                        // another attempt.
                        showResultDialog(msg, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (singleDialog != null) {
                                    singleDialog.dismiss();
                                }
                            }
                        });
                    }
                });
            }
        });
        dialog.setNoOption("取消", new ConfirmDialog.OnNoClickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }//initSubsConfirm()

    /**
     * Holds the most recent result dialog so that the error path can dismiss it.
     */
    MessageDialog singleDialog;

    /**
     * Shows msg in a new MessageDialog, posted to the UI thread so the submit callbacks can call
     * it; the dialog's nextStep forwards to listener with a null dialog and index -1.
     */
    private void showResultDialog(String msg, DialogInterface.OnClickListener listener) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                singleDialog = new MessageDialog();
                singleDialog.show(IPOSubscribeNewActivity.this, msg, new StepListener() {
                    @Override
                    public void nextStep(int title, String errorMessage) {
                        listener.onClick(null, -1);
                    }
                });
            }
        });
    }

    /**
     * 格式化为两位小数（四舍五入）
     */
    private String formatDouble2(double dou) {
        // Going through String.valueOf keeps the short decimal form, so 2.675 rounds half-up to
        // 2.68, while new BigDecimal(2.675) would hold 2.67499… and give 2.67; whole numbers get
        // two decimals, e.g. 5 becomes "5.00".
        String double1 = String.valueOf(dou);
        BigDecimal bigDecimal = new BigDecimal(double1);
        BigDecimal bigDecimal1 = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return String.valueOf(bigDecimal1);
    }
}
