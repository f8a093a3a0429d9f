/*
 * Lets the user move money between two of the session's fund accounts in a chosen currency.
 * initData lists the accounts, marks the session's selected account as the out account, then
 * queries that account's balances; the reply fills the currency list and picks the first currency.
 * Taps on the account and currency labels open one shared ChoiceTextCreator popup, and
 * dealViewClicked stores the chosen index, querying balances again when the out account changes.
 * Submitting runs checkParams and then shows a TransferDialog; on confirm the request goes through
 * TradeApi2, and a successful reply resets the form through clearData, which reloads everything
 * through initData. Network callbacks are posted to the main looper before they touch views or
 * show toasts.
 */
package com.obtato.zytg.dz.app.main.trade.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvivio.app.main.trade.activity.TradeSubBaseActivity;
import com.cyvivio.app.main.trade.popup.PopupList;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.app.main.trade.request.AccountSelector;
import com.obtato.zytg.dz.app.main.trade.request.TradeApi2;
import com.obtato.zytg.dz.app.main.trade.model.FundAccountInfo;
import com.obtato.zytg.dz.app.main.trade.model.AccountBalance;
import com.obtato.zytg.dz.app.main.trade.support.TradeHelperImpl;
import com.obtato.zytg.dz.app.main.trade.support.TradeSession;
import com.obtato.zytg.dz.app.main.trade.widget.TransferDialog;
import com.obtato.zytg.dz.app.main.trade.widget.ChoiceTextCreator;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.model.bean.dz.bean.Result2;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 资金划转Activity
 */

public class TMoneyTransferActivity extends TradeSubBaseActivity implements View.OnClickListener {

    /**
     * Separator between the fund account and the asset property description in every account
     * label, so a label reads as account-description.
     */
    private static final String FORMAT_LINE = "-";
    private TextView accountViewTv;
    private TextView moneyTypeSelectTv;
    private TextView transferOutTV;
    private TextView enableMoneyTv;
    private TextView enableTransferMoneyTypeTv;
    private TextView transferInTv;
    private EditText transferMoneyTv;
    private TextView moneyTypeTv;
    private TextView transferAllMoneyTv;
    private Button submitBtn;
    ChoiceTextCreator popupWindow;


    /**
     * Currency names in the same order as moneyList, so moneyTypeIndex picks the matching entry
     * from both.
     */
    private List<String> moneyTypeList = new ArrayList<>();
    /**
     * Labels in the same order as TradeSession.getAccounts(), so a popup index can be used
     * directly as inFundIndex or outFundIndex.
     */
    private List<String> accountList = new ArrayList<>();

    /**
     * Balances of the current out account after sortList. It stays null until the first successful
     * balance query, and moneyTypeList and moneyTypeIndex are only filled together with it.
     */
    private List<AccountBalance> moneyList;

    /**
     * Positions in TradeSession.getAccounts() and in moneyList. A value of -1 means nothing is
     * chosen, which checkParams rejects before any get call.
     */
    private int inFundIndex = -1;
    private int outFundIndex = -1;
    private int moneyTypeIndex = -1;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_money_transfer;
    }

    @Override
    public void readBundle(Bundle bundle) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readBundle(getIntent().getExtras());
    }

    @Override
    public void initView() {
        setCenterTitle(getResources().getString(R.string.trade_money_transfer));
        setBtnBack();
        accountViewTv = findViewById(R.id.account_view_id);
        moneyTypeSelectTv = findViewById(R.id.money_type_select_id);
        transferOutTV = findViewById(R.id.transfer_out_id);
        enableMoneyTv = findViewById(R.id.enable_transfer_money);
        transferInTv = findViewById(R.id.transfer_in_id);
        transferMoneyTv = findViewById(R.id.transfer_money_id);
        moneyTypeTv = findViewById(R.id.money_type_id);
        enableTransferMoneyTypeTv = findViewById(R.id.enable_transfer_money_type_id);
        transferAllMoneyTv = findViewById(R.id.transfer_all_money);
        submitBtn = findViewById(R.id.submit_btn);


        moneyTypeSelectTv.setOnClickListener(this);
        transferOutTV.setOnClickListener(this);
        enableMoneyTv.setOnClickListener(this);
        transferInTv.setOnClickListener(this);
        transferMoneyTv.setOnClickListener(this);
        moneyTypeTv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        accountViewTv.setOnClickListener(this);
        transferAllMoneyTv.setOnClickListener(this);

        // One popup instance serves all three pickers; onClick loads the matching item list into
        // it before every show.
        popupWindow = new ChoiceTextCreator(this);
    }

    @Override
    public void initData() {
        //数据初始化
        initAccountList();
        // Must follow initAccountList, because the balance query reads outFundIndex, which
        // initAccountList has just set.
        requestMoneySummary();
    }

    public void initAccountList() {
        // Choosing another trading account through the selector wipes the form and reloads
        // accounts and balances for the new selection.
        new AccountSelector(this, accountViewTv, new AccountSelector.OnAccountSelectListener() {
            @Override
            public void onSelectAccountItem(String title, int index) {
                clearData();
            }
        });

        FundAccountInfo choiceBean = TradeSession.getSelectedAccount();
        transferOutTV.setText(choiceBean.fundAccount + FORMAT_LINE + choiceBean.assetPropDescription);

        List<FundAccountInfo> list = TradeSession.getAccounts();
        // Cleared before refilling because clearData runs this again on every reset. Without it,
        // labels would be duplicated and popup indices would no longer match getAccounts().
        accountList.clear();

        for (int i = 0; i < list.size(); i++) {
            accountList.add(list.get(i).fundAccount + FORMAT_LINE + list.get(i).assetPropDescription);

            String fundAccount = list.get(i).fundAccount;
            // Matching is by the fundAccount string; if several entries share it, the last one
            // becomes outFundIndex.
            if (choiceBean.fundAccount.equals(fundAccount)) {
                outFundIndex = i;
            }
        }
    }

    /**
     * After the reload inFundIndex stays -1, so the user has to pick the in account again.
     * outFundIndex, the out label and the balances are restored by initData.
     */
    public void clearData() {
        inFundIndex = -1;
        outFundIndex = -1;
        moneyTypeIndex = -1;
        moneyTypeSelectTv.setText("--");
        transferOutTV.setText("--");
        enableMoneyTv.setText("--");
        transferInTv.setText("--");
        transferMoneyTv.setText("");
        moneyTypeTv.setText("--");
        enableTransferMoneyTypeTv.setText("--");
        initData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.money_type_select_id) {
            popupWindow.setItems(moneyTypeList);
            showPopupWindow(moneyTypeSelectTv);
        } else if (id == R.id.transfer_out_id) {
            popupWindow.setItems(accountList);
            showPopupWindow(transferOutTV);
        } else if (id == R.id.enable_transfer_money) {
        } else if (id == R.id.transfer_in_id) {
            popupWindow.setItems(accountList);
            showPopupWindow(transferInTv);
        } else if (id == R.id.transfer_money_id) {
        } else if (id == R.id.transfer_all_money) {
            // Only acts once a balance query has produced currencies. The amount is set to the
            // same formatted string that checkParams compares against, so this value passes the
            // balance check.
            if (moneyTypeList.size() > 0 && moneyTypeIndex != -1) {
                transferMoneyTv.setText(NumberUtils.format(moneyList.get(moneyTypeIndex).transferBalance, 2, true));
                // Moves the cursor to the end of the filled text.
                transferMoneyTv.setSelection(transferMoneyTv.getText().toString().length());
            }
        } else if (id == R.id.submit_btn) {
            checkParams();
        }

        // Runs for every click, including the branches that do nothing.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void requestTransfer(String inFundAccount, String outFundAccount, String bankCode, String moneyType, String transferMoney) {
        ListUpdateListener listener = new ListUpdateListener<Result2>() {
            @Override
            public void onUpdateDataList(final List<Result2> dataList, int totalCount, String nextKey) {
                // Callbacks are posted to the main looper because they show toasts and update
                // views, which must happen on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the message of the first returned result, then refresh resets the
                        // form and queries balances again so the new amounts appear.
                        Toast.makeText(TMoneyTransferActivity.this, dataList.get(0).message, Toast.LENGTH_LONG).show();
                        refresh();
                    }
                });
            }

            @Override
            public void onUpdateEmptyList(final String desc) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(TMoneyTransferActivity.this, desc, Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onUpdateError(int errorCode, final String desc) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(TMoneyTransferActivity.this, desc, Toast.LENGTH_LONG).show();
                    }
                });
            }

        };
        TradeApi2 api2 = new TradeApi2();
        api2.submitConditionOrder(inFundAccount, outFundAccount, bankCode, moneyType, transferMoney, "", "",
                this, listener);

    }

    public void checkParams() {
        // The index checks run first so that the list.get calls below never receive -1.
        if (inFundIndex == -1) {
            Toast.makeText(this, getString(R.string.trade_select_in_account), Toast.LENGTH_LONG).show();
            return;
        } else if (outFundIndex == -1) {
            Toast.makeText(this, getString(R.string.trade_select_out_account), Toast.LENGTH_LONG).show();
            return;
        } else if (moneyTypeIndex == -1) {
            Toast.makeText(this, getString(R.string.trade_select_transfer_money_type), Toast.LENGTH_LONG).show();
            return;
        }
        List<FundAccountInfo> list = TradeSession.getAccounts();

        String inFundAccount = list.get(inFundIndex).fundAccount;
        String outFundAccount = list.get(outFundIndex).fundAccount;
        String bankCode = TradeSession.getAccountInfo().bankCode;
        String moneyType = moneyList.get(moneyTypeIndex).moneyType;
        String transferMoney = transferMoneyTv.getText().toString();
        String enableMoney = NumberUtils.format(moneyList.get(moneyTypeIndex).transferBalance, 2, true);

        // The amount must be above zero and no more than the available amount. Equal values pass,
        // because only a strictly smaller available amount is rejected.
        if (inFundAccount.equals(outFundAccount)) {
            Toast.makeText(this, getString(R.string.trade_in_out_account_same), Toast.LENGTH_LONG).show();
            return;
        } else if (NumberUtils.toFloat(transferMoney) <= 0) {
            Toast.makeText(this, getString(R.string.trade_money_error), Toast.LENGTH_LONG).show();
            return;
        } else if (NumberUtils.toDouble(enableMoney) < NumberUtils.toDouble(transferMoney)) {
            Toast.makeText(this, getString(R.string.trade_enable_money_not_enough), Toast.LENGTH_LONG).show();
            return;
        }

        // The request values are captured here, so confirming sends exactly what was validated
        // even if the fields change while the dialog is open. The dialog itself shows the in and
        // out labels, the currency and the amount.
        TransferDialog dialog = new TransferDialog(this, new TransferDialog.TransferConfirmListener() {
            @Override
            public void onConfirm() {
                requestTransfer(inFundAccount, outFundAccount, bankCode, moneyType, transferMoney);
            }
        }, transferInTv.getText().toString(), transferOutTV.getText().toString(),
                enableTransferMoneyTypeTv.getText().toString(), transferMoney);

        dialog.show();

    }

    public void showPopupWindow(final TextView textView) {
        // The index passed back refers to whichever list setItems loaded just before this call.
        popupWindow.show(textView, textView.getText().toString(), new PopupList.ItemClickListener<String>() {
            @Override
            public void onItemSelected(View view, String item, int index) {
                textView.setText(item);
                dealViewClicked(textView, index);
            }
        });
    }

    public void requestMoneySummary() {
        ListUpdateListener listener = new ListUpdateListener<AccountBalance>() {
            @Override
            public void onUpdateDataList(final List<AccountBalance> dataList, int totalCount, String nextKey) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Sorting happens before filling so that moneyList and moneyTypeList share
                        // one order.
                        moneyList = sortList(dataList);
                        fillMoneyTypeList(moneyList);
                    }
                });
            }

            @Override
            public void onUpdateEmptyList(final String desc) {
                // On an empty or failed reply only a toast appears; moneyList, moneyTypeList and
                // moneyTypeIndex keep their previous values.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(TMoneyTransferActivity.this, desc, Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onUpdateError(int errorCode, final String desc) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(TMoneyTransferActivity.this, desc, Toast.LENGTH_LONG).show();
                    }
                });
            }

        };
        TradeApi2 api2 = new TradeApi2();
        List<FundAccountInfo> list = TradeSession.getAccounts();
        // Queries the balances of the account at outFundIndex, so initAccountList or
        // dealViewClicked must have set that index first.
        api2.queryShareHolder(TradeSession.getAccountInfo().clientId, "", list.get(outFundIndex).fundAccount,
                this, listener);
    }

    public void fillMoneyTypeList(List<AccountBalance> dataList) {
        // Rebuilt on every reply. With at least one currency, index 0 becomes the default and the
        // currency labels and available amount show it; with none, nothing is selected and the
        // labels keep their current text.
        moneyTypeList.clear();
        for (int i = 0; i < dataList.size(); i++) {
            AccountBalance bean = dataList.get(i);
            moneyTypeList.add(TradeHelperImpl.getInstance().getCurrencyName(this, bean.moneyType));
        }

        if (moneyTypeList.size() > 0) {
            moneyTypeIndex = 0;
            moneyTypeTv.setText(moneyTypeList.get(0));//币种
            enableTransferMoneyTypeTv.setText(moneyTypeList.get(moneyTypeIndex));
            moneyTypeSelectTv.setText(moneyTypeList.get(moneyTypeIndex));

            enableMoneyTv.setText(NumberUtils.addCommas(NumberUtils.format(dataList.get(moneyTypeIndex).transferBalance, 2, true)));//可转金额
        }
    }

    public void dealViewClicked(View view, int index) {
        if (view.getId() == R.id.money_type_select_id) {
            //币种选择
            moneyTypeIndex = index;
            enableMoneyTv.setText(NumberUtils.addCommas(NumberUtils.format(moneyList.get(moneyTypeIndex).transferBalance, 2, true)));//可转金额
            moneyTypeTv.setText(moneyTypeList.get(moneyTypeIndex));//币种
            enableTransferMoneyTypeTv.setText(moneyTypeList.get(moneyTypeIndex));
        } else if (view.getId() == R.id.transfer_in_id) {
            //转入账户
            inFundIndex = index;
        } else if (view.getId() == R.id.transfer_out_id) {
            //转出账户
            outFundIndex = index;
            // Changing the out account reloads balances; fillMoneyTypeList then resets the
            // currency to index 0 when the reply has any entries.
            requestMoneySummary();
        }
    }

    /**
     * Entries whose moneyType is 2 move to the front and the others keep their order. Because each
     * such entry is inserted at 0, several of them end up reversed: types [1, 2 (first), 3, 2
     * (second)] become [2 (second), 2 (first), 1, 3]. A null list yields an empty list.
     */
    public List<AccountBalance> sortList(List<AccountBalance> dataList) {
        if (dataList == null) {
            return new ArrayList<AccountBalance>();
        }
        List<AccountBalance> tempList = new ArrayList<>();

        for (AccountBalance bean : dataList) {
            if ("2".equals(bean.moneyType)) {
                tempList.add(0, bean);
            } else {
                tempList.add(bean);
            }
        }

        return tempList;
    }

    public void refresh() {
        clearData();
    }
}
