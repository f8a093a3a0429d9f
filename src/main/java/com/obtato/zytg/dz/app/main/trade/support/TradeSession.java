/*
 * Holds the trade login state in static fields shared by the whole process: the fund account list,
 * the selected account, cached credentials, the parsed account session, risk flags and a cache of
 * stock codes with their market ids. Values that must outlive the process are written to the
 * trade_account preferences file, and the getters for account info, name and password read from
 * there only when the in-memory copy is null or empty. reset clears the stored session and
 * password but keeps the account name, accounts, selection and stock cache.
 */
package com.obtato.zytg.dz.app.main.trade.support;

import android.text.TextUtils;

import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.trade.model.AccountSession;
import com.obtato.zytg.dz.app.main.trade.model.FundAccountInfo;
import com.obtato.zytg.dz.util.JsonUtil;
import com.obtato.zytg.dz.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class TradeSession {
    private static List<FundAccountInfo> accounts = new ArrayList<>();
    private static FundAccountInfo selectedAccount;

    private static String accountName;
    private static String password;
    private static AccountSession accountInfo;

    /**
     * Set and read by callers; this class never compares it with sessionTimeoutMs itself.
     */
    private static long sessionTimestamp = 0;

    private static boolean riskDisclosed = false;

    private static List<SimpleStock> stockCache = new ArrayList<>();

    /**
     * Thirty minutes, i.e. 1,800,000 ms; public and mutable.
     */
    public static int sessionTimeoutMs = 1000 * 60 * 30;

    public static void setAccountInfo(AccountSession accountInfo) {
        TradeSession.accountInfo = accountInfo;
    }

    public static long getSessionTimestamp() {
        return sessionTimestamp;
    }

    public static void setSessionTimestamp(long sessionTimestamp) {
        TradeSession.sessionTimestamp = sessionTimestamp;
    }

    public static void saveAccountInfo(String loginXml) {
        PreferencesUtils.putString(TradeHelperImpl.getInstance().getContext(), "trade_account", "key_account_info",
                loginXml);
    }

    public static AccountSession getAccountInfo() {
        if (accountInfo != null) {
            return accountInfo;
        } else {
            // Lazily parses the JSON saved by saveAccountInfo and caches the result; if the result
            // is null, the next call reads and parses again.
            return accountInfo = JsonUtil.jsonToBean(
                    PreferencesUtils.getString(TradeHelperImpl.getInstance().getContext(), "trade_account",
                            "key_account_info"), AccountSession.class);
        }
    }

    public static void setAccounts(List<FundAccountInfo> accounts) {
        TradeSession.accounts = accounts;
    }

    public static List<FundAccountInfo> getAccounts() {
        return accounts;
    }

    public static FundAccountInfo getSelectedAccount() {
        return selectedAccount;
    }

    public static void setSelectedAccount(FundAccountInfo selectedAccount) {
        TradeSession.selectedAccount = selectedAccount;
    }

    public static void saveCredentials(String accountName, String password, boolean saveAccount) {
        TradeSession.accountName = accountName;
        TradeSession.password = password;

        // The static fields are set first so the getters see the new values at once, while apply
        // writes the preferences asynchronously.
        PreferencesUtils.getSP(TradeHelperImpl.getInstance().getContext(), "trade_account")
                .edit()
                .putString("key_account_name", accountName)
                .putString("key_password", password)
                .putBoolean("key_save_account", saveAccount)
                .apply();
    }

    public static String getAccountName() {
        // An empty cached name counts as unset and triggers a reload, whose default is "".
        if (TextUtils.isEmpty(accountName)) {
            accountName = PreferencesUtils.getString(TradeHelperImpl.getInstance().getContext(), "trade_account", "key_account_name", "");
            return accountName;
        }
        return accountName;
    }

    public static String getPassword() {
        if (TextUtils.isEmpty(password)) {
            password = PreferencesUtils.getString(TradeHelperImpl.getInstance().getContext(), "trade_account", "key_password", "");
            return password;
        }
        return password;
    }

    public static void clearPassword() {
        TradeSession.password = "";
        PreferencesUtils.putString(TradeHelperImpl.getInstance().getContext(), "trade_account", "key_password", "");
    }

    public static boolean isSaveAccount() {
        // Defaults to true when nothing was saved.
        return PreferencesUtils.getBoolean(TradeHelperImpl.getInstance().getContext(), "trade_account", "key_save_account", true);
    }

    /**
     * 是否加自选
     */
    public static void setOrderAddOptional(boolean add) {
        PreferencesUtils.putBoolean(TradeHelperImpl.getInstance().getContext(), "trade_account", "key_order_add_optional", add);
    }

    /**
     * 是否加自选
     */
    public static boolean isOrderAddOptional() {
        return PreferencesUtils.getBoolean(TradeHelperImpl.getInstance().getContext(), "trade_account", "key_order_add_optional", false);
    }

    public static boolean isRiskDisclosed() {
        return riskDisclosed;
    }

    public static void setRiskDisclosed(boolean b) {
        riskDisclosed = b;
    }

    public static boolean isRiskShown() {
        // The key includes the current account name, so each account has its own flag, defaulting
        // to true.
        return PreferencesUtils.getBoolean(TradeHelperImpl.getInstance().getContext(), "trade_account", "key_risk_shown_" + getAccountName(), true);
    }

    public static void setRiskShown(boolean isRiskShown) {
        PreferencesUtils.putBoolean(TradeHelperImpl.getInstance().getContext(), "trade_account", "key_risk_shown_" + getAccountName(), isRiskShown);
    }


    public static void reset() {
        saveAccountInfo("");
        // A fresh empty AccountSession is cached so that getAccountInfo does not reparse the empty
        // string just saved.
        setAccountInfo(new AccountSession());
        clearPassword();
        setRiskDisclosed(false);
    }

    public static void addStock(String code, int marketId) {
        SimpleStock stock = new SimpleStock(marketId, code);
        // Duplicate detection relies on SimpleStock.equals.
        if (!stockCache.contains(stock)) {
            stockCache.add(stock);
        }
    }

    /**
     * Returns the market id of the first cached stock with that code, or -1 when none matches.
     */
    public static int getMarketId(String code) {
        if (!stockCache.isEmpty()) {
            for (SimpleStock stock : stockCache) {
                if (stock.code.equals(code)) {
                    return stock.marketId;
                }
            }
        }
        return -1;
    }

    /**
     * Results follow the order of codes; unknown codes are skipped, a code listed twice is added
     * twice, and a null list gives an empty result.
     */
    public static List<SimpleStock> getStocksByCodes(List<String> codes) {
        List<SimpleStock> stocks = new ArrayList<>();

        if (codes != null) {
            for (String code : codes) {
                for (SimpleStock stock : stockCache) {
                    if (stock.code.equals(code)) {
                        stocks.add(stock);
                    }
                }
            }
        }

        return stocks;
    }
}
