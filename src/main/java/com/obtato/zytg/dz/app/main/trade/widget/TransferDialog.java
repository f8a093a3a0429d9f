/*
 * A confirmation dialog that shows a transfer's in-account, out-account, money type and amount,
 * and runs a callback when the user confirms. Values arrive through the constructor or the
 * setters. initView, called through BaseDialog, finds the views, writes the values into them and
 * wires the two buttons. Cancel only dismisses, while confirm calls the listener and then
 * dismisses.
 */
package com.obtato.zytg.dz.app.main.trade.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.widget.dialog.BaseDialog;
import com.obtato.zytg.prod.R;

public class TransferDialog  extends BaseDialog {

    private TextView mInAccountView;
    private TextView mOutAccountView;
    private TextView mMoneytypeView;
    private TextView mTransferMoneyView;
    private Button cancel;
    private Button confirm;

    private String outAccount;  //转出账号
    private String moneyType;    // 资金类型
    private String transerMoney;  // 转账金额
    private String inAccount;   // 转入账号

    /**
     * The setters only change fields. The text views are filled by setData from initView, so
     * values set after that point are not shown.
     */
    public  void setOutAccount(String outAccount) {
        this.outAccount = outAccount;
    }
    public  void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }
    public  void setTranserMoney(String transerMoney) {
        this.transerMoney = transerMoney;
    }
    public  void setInAccount(String inAccount) {
        this.inAccount = inAccount;
    }

    private TransferConfirmListener onItemClickListerner;
    private CharSequence mContent;

    public interface TransferConfirmListener{
        void onConfirm();
    }

    public TransferDialog(Context context, TransferConfirmListener onItemClickListerner,
                          String inAccount, String outAccount, String moneyType, String transerMoney) {
        super(context);

        this.onItemClickListerner = onItemClickListerner;
        this.inAccount = inAccount;
        this.outAccount = outAccount;
        this.moneyType = moneyType;
        this.transerMoney = transerMoney;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.transfer_pop_window;
    }

    /**
     * Returned to BaseDialog as the dialog's width scale.
     */
    @Override
    protected float getWidthScale() {
        return .85f;
    }

    @Override
    protected void initView() {
        mInAccountView = ((TextView) findViewById(R.id.in_account));
        mOutAccountView = ((TextView) findViewById(R.id.out_account));
        mMoneytypeView = ((TextView) findViewById(R.id.money_type));
        mTransferMoneyView = ((TextView) findViewById(R.id.transfer_money));
        cancel = findViewById(R.id.cancel);
        confirm = findViewById(R.id.confirm);

        // setData needs the views found above, so it must run after the findViewById calls.
        setData();

        setOnClickListener();
    }

    private void setData() {
        // A null or empty value, or a view missing from the layout, leaves that view's layout text
        // as it is.
        if (mOutAccountView != null && !TextUtils.isEmpty(outAccount)) {
             mOutAccountView.setText(outAccount);
        }
        if (mMoneytypeView != null && !TextUtils.isEmpty(moneyType)) {
            mMoneytypeView.setText(moneyType);
        }
        if (mInAccountView != null && !TextUtils.isEmpty(inAccount)) {
            mInAccountView.setText(inAccount);
        }
        if (mTransferMoneyView != null && !TextUtils.isEmpty(transerMoney)) {
            mTransferMoneyView.setText(transerMoney);
        }
    }

    private void setOnClickListener() {
        // Each button is wired only if the layout contains it.
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });
        }

        if (confirm != null) {
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs before dismiss(). With a null listener, confirm behaves
                    // like cancel.
                    if (onItemClickListerner != null) {
                        onItemClickListerner.onConfirm();
                    }
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });
        }
    }

}
