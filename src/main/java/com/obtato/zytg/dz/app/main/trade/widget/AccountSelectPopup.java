/*
 * Shows a full-screen drop-down list of the session's fund accounts under an anchor view and
 * reports the user's pick. The account list is read from TradeSession once, at construction. Each
 * show() stores the selected label and the listener, rebuilds the rows, creates a new PopupWindow
 * and places it under the anchor. Tapping an account row dismisses the popup, makes that account
 * TradeSession's selected account and calls the listener. The optional exit row calls exitAccount
 * instead.
 */
package com.obtato.zytg.dz.app.main.trade.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.main.trade.model.FundAccountInfo;
import com.obtato.zytg.dz.app.main.trade.support.TradeSession;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.Tool;

import java.util.List;

/**
 * 资金账号选择弹窗
 */
public class AccountSelectPopup {
    /**
     * Created anew on every show(), so it is null until the first show, and the click handlers act
     * on the latest window.
     */
    PopupWindow  popupWindow;
    View                      contentView;
    private     LinearLayout  listLayout;
    /**
     * Read from TradeSession only in initView; the index passed to onAccountSelected points into
     * this list.
     */
    private     List<FundAccountInfo> accounts;
    private     Context       context;
    private     AccountSelectListener listener;
    /**
     * Compared with each row's whole built label, tabs included, so the check mark shows only when
     * callers pass back a label they got from onAccountSelected.
     */
    private     String selectedAccount;
    private     PopupWindow.OnDismissListener dismissListener;

    private boolean           showExit;

    public void setDismissListener(PopupWindow.OnDismissListener dismissListener){
        this.dismissListener = dismissListener;
    }

    public void setShowExit(boolean showExit){
        this.showExit = showExit;
    }

    public AccountSelectPopup(Context context){
        this.context = context;
        initView();
    }
    public void initView(){
        contentView = View.inflate(context , R.layout.pop_window_layout,null);
        listLayout = contentView.findViewById(R.id.pop_content_id);
        accounts = TradeSession.getAccounts();
        contentView.findViewById(R.id.outside_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // popupWindow is still null before the first show().
                if(popupWindow != null){
                    popupWindow.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void show(View anchor, String selected, AccountSelectListener listener){
        this.selectedAccount = selected;
        this.listener = listener;
        showPopup(anchor);
    }
    private void showPopup(View v){
        // Rows are rebuilt before the window is made, so they use the current selectedAccount,
        // listener and showExit.
        fillAccounts();
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The listener is attached only to this new window, so setDismissListener must be called
        // before show() to take effect.
        if(dismissListener != null){
            popupWindow.setOnDismissListener(dismissListener);
        }
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        showAsDropDown(v);
    }

    public void showAsDropDown(View anchor) {
        // From API 24 the height is limited to the space below the anchor plus the status bar
        // height. For example, a 2000 px display, a visible bottom of 300 and a 60 px status bar
        // give 2000 - 300 + 60 = 1760. Older versions keep MATCH_PARENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int headerHeight = Tool.getStatusBarHeight(context);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom + headerHeight;
            popupWindow.setHeight(height);
            popupWindow.showAsDropDown(anchor);
        } else {
            popupWindow.showAsDropDown(anchor);
        }
    }

    public LinearLayout fillAccounts(){
        // Cleared first so repeated shows do not stack duplicate rows.
        listLayout.removeAllViews();
        for(int k = 0 ;k < accounts.size(); k ++  ) {
            View v = View.inflate(context, R.layout.fund_account_change_item, null);
            listLayout.addView(v);

            TextView accountView = v.findViewById(R.id.account_view_id);
            ImageView imageView = v.findViewById(R.id.chose_tv_id);
            FundAccountInfo info = accounts.get(k);

            StringBuilder sb = new StringBuilder();
            String subStr = "";
            // Keeps the first three characters, puts *** in place of the next three and keeps the
            // rest, so 1234567890 becomes 123***7890. With six characters or fewer, subStr stays
            // empty and the label shows no account number.
            if(info.fundAccount.length() > 6){
                subStr = info.fundAccount.substring(0,3) + "***" + info.fundAccount.substring(6,info.fundAccount.length());
            }
            sb.append("瑞丰证券");
            sb.append("\t");
            sb.append(subStr);
            sb.append("\t");

            // M adds the margin-account suffix and 0 the cash-account suffix; other values add
            // none. fundAccount and assetProp must be non-null.
            if(info.assetProp.equals("M")){
                sb.append("(保证金账号)");
            } else if(info.assetProp.equals("0")){
                sb.append("(现金账号)");
            }
            accountView.setText(sb.toString());
            if(!TextUtils.isEmpty(selectedAccount) && selectedAccount.equals(sb.toString())){
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }

            final int index = k;
            final StringBuilder label = sb;
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View l) {
                    popupWindow.dismiss();
                    // Without a listener the tap only dismisses, and the session's selected
                    // account is left unchanged.
                    if(listener != null){
                        TradeSession.setSelectedAccount(accounts.get(index));
                        listener.onAccountSelected(l, label.toString(), index);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(l);
                }
            });
        }

        if(showExit){
            final View exitView = View.inflate(context, R.layout.fund_account_change_item_exit, null);
            listLayout.addView(exitView);
            exitView.findViewById(R.id.btn_exit_account).setOnClickListener(v -> {
                popupWindow.dismiss();
                if(listener != null){
                    listener.exitAccount(exitView);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        return listLayout;
    }

    public interface AccountSelectListener{
        void onAccountSelected(View view, String label, int index);
        void exitAccount(View view);
    }
}
