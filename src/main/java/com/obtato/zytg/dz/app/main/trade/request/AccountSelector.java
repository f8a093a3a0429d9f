/*
 * Shows the trading account selected in TradeSession in a TextView, and lets the user switch
 * accounts through a popup opened by tapping the TextView's parent. Both constructors wire the
 * parent's click handler and then fill the text, so the label reflects whatever account the
 * session holds at that moment. A tap hides the soft keyboard when the context is an Activity,
 * opens an AccountSelectPopup seeded with the current text, and forwards the popup's choices to
 * the select and exit listeners. The dismiss, popup-show and exit listeners are optional and are
 * read at tap time, so setting them after construction still takes effect.
 */
package com.obtato.zytg.dz.app.main.trade.request;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.main.trade.model.FundAccountInfo;
import com.obtato.zytg.dz.app.main.trade.support.TradeSession;
import com.obtato.zytg.dz.app.main.trade.widget.AccountSelectPopup;
import com.obtato.zytg.dz.util.UIUtils;

public class AccountSelector implements View.OnClickListener {

    public void setExitListener(OnExitTradeListener exitListener) {
        this.exitListener = exitListener;
    }

    public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface OnPopupShowListener {
        void choseAccountPopupWindowShow();
    }

    public void setPopupShowListener(OnPopupShowListener popupShowListener) {
        this.popupShowListener = popupShowListener;
    }

    private OnPopupShowListener popupShowListener;

    private TextView accountView;
    private Context context;
    private OnAccountSelectListener selectListener;
    private OnExitTradeListener exitListener;
    private PopupWindow.OnDismissListener dismissListener;

    /**
     * Leaves showAccountType at false, so popups opened from this instance get setShowExit(false).
     */
    public AccountSelector(Context context, TextView accountView, OnAccountSelectListener listener) {
        this.accountView = accountView;
        this.context = context;
        this.selectListener = listener;

        bindClick();
        refreshAccountText();
    }

    /**
     * Handed to AccountSelectPopup.setShowExit on every tap; it is false unless the four-argument
     * constructor sets it.
     */
    private boolean showAccountType;

    public AccountSelector(Context context, TextView accountView, boolean showAccountType,
                           OnAccountSelectListener listener) {
        this.accountView = accountView;
        this.context = context;
        this.selectListener = listener;
        this.showAccountType = showAccountType;
        bindClick();
        refreshAccountText();
    }

    /**
     * Attaches the listener to the TextView's parent rather than to the TextView, so the whole
     * surrounding row responds to taps. The cast needs the parent to be a ViewGroup, and a
     * TextView with no parent fails here. Calling this again replaces the parent's earlier
     * listener.
     */
    public void bindClick() {
        ViewGroup parent = (ViewGroup) accountView.getParent();
        parent.setOnClickListener(v -> {
            if (context instanceof Activity) {
                UIUtils.hideSoftKeyboard((Activity) context);
            }
            // A new popup is built on every tap, so no popup state carries over between openings.
            AccountSelectPopup popup = new AccountSelectPopup(context);

            if (dismissListener != null) {
                popup.setDismissListener(dismissListener);
            }
            popup.setShowExit(showAccountType);
            popup.show(v, accountView.getText().toString(), new AccountSelectPopup.AccountSelectListener() {
                @Override
                public void onAccountSelected(View anchorView, String name, int index) {
                    // The TextView shows the raw name from the popup, not the masked title from
                    // refreshAccountText, until refresh is called again.
                    accountView.setText(name);
                    if (selectListener != null) {
                        selectListener.onSelectAccountItem(name, index);
                    }

                }

                @Override
                public void exitAccount(View view1) {
                    if (exitListener != null) {
                        exitListener.exitTradeAccount();
                    }
                }
            });
            // Notified only after show has been called on the popup.
            if (popupShowListener != null) {
                popupShowListener.choseAccountPopupWindowShow();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    /**
     * Unlike refreshAccountText, this has no null check, so TradeSession must have a selected
     * account.
     */
    public String getFundAccount() {
        FundAccountInfo selectedAccount = TradeSession.getSelectedAccount();
        return selectedAccount.fundAccount;
    }

    /**
     * Builds a label from a fixed prefix, the masked fund account and an account-type tag, then
     * writes it to the TextView; with no selected account the text is left unchanged. Masking
     * keeps characters 0 to 2, replaces 3 to 5 with "***" and keeps the rest, so "12345678"
     * becomes "123***78". Accounts of six characters or fewer show as an empty string.
     */
    public void refreshAccountText() {
        FundAccountInfo selectedAccount = TradeSession.getSelectedAccount();
        // Mask the middle digits of the fund account
        String fundAccount = selectedAccount != null && selectedAccount.fundAccount.length() > 6 ? selectedAccount.fundAccount.substring(0, 3) + "***" + selectedAccount.fundAccount.substring(6, selectedAccount.fundAccount.length()) : "";

        if (selectedAccount != null) {
            StringBuilder title = new StringBuilder();
            title.append("示例交易\t");
            title.append(fundAccount);
            title.append("\t");
            // assetProp "M" adds the margin-account tag and "0" the cash-account tag; any other
            // value adds no tag and leaves the trailing tab.
            if (selectedAccount.assetProp.equals("M")) {
                title.append("(保证金账号)");
            } else if (selectedAccount.assetProp.equals("0")) {
                title.append("(现金账号)");
            }
            accountView.setText(title.toString());
        }
    }

    public void refresh() {
        refreshAccountText();
    }

    /**
     * Only records the click for analytics; the account popup is opened by the parent's listener
     * from bindClick, not by this method.
     */
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Receives the name and index chosen in the popup, after the TextView has already been set to
     * that name.
     */
    public interface OnAccountSelectListener {
        void onSelectAccountItem(String name, int index);
    }


    public interface OnExitTradeListener {
        void exitTradeAccount();

    }
}
