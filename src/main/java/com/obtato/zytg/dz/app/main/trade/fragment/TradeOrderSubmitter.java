/*
 * Validates the entered order, asks the user to confirm it in a dialog, and then either sends a
 * new price order or changes an existing one through TradeApi2. All input comes from the owning
 * TradeOrderFragment's getters, and every outcome is reported back to it as a Result2 through
 * onSubmitCallback. The call order is submit, then validateInput, then the confirmation dialog,
 * whose callback runs dispatchSubmit, which picks submitNewOrder or modifyOrder.
 * resolveExchangeType is shared by validation and submission, so both see the same market code.
 */
package com.obtato.zytg.dz.app.main.trade.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.obtato.zytg.dz.app.main.trade.request.TradeApi2;
import com.obtato.zytg.dz.app.main.trade.model.EntrustDetail;
import com.obtato.zytg.dz.app.main.trade.support.TradeHelperImpl;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.callback.ResultCallback;
import com.obtato.zytg.model.bean.dz.bean.Result2;
import com.obtato.zytg.prod.R;
import com.zy.core.utils.log.ZyLogger;

import java.util.List;

public class TradeOrderSubmitter {

    /**
     * Source of every input and receiver of every result; its getters are read on each call, so
     * values reflect the form at that moment.
     */
    private TradeOrderFragment fragment;
    /**
     * Taken once at construction and used for string resources, the buy/sell name and the
     * confirmation dialog.
     */
    private Context context;

    TradeOrderSubmitter(TradeOrderFragment fragment) {
        this.fragment = fragment;
        this.context = fragment.getContext();
    }

    /**
     * When validateInput rejects the input, the only effect is its toast. The confirmation text
     * has one label and value per line, joined with CRLF, with the trade type name last and
     * unterminated.
     */
    void submit() {
        if (validateInput()) {
            TradeOrderFragment f = fragment;

            String title = getStringRes(R.string.trade_order_code_title) +
                    f.getStock().code + "\r\n";
            title += getStringRes(R.string.trade_order_bs_title) +
                    TradeHelperImpl.getInstance().getBuySellName(context, f.getBSType()) + "\r\n";
            title += getStringRes(R.string.trade_order_price_title) +
                    f.getInputPrice() + "\r\n";
            title += getStringRes(R.string.trade_order_amount_title) +
                    f.getInputAmount() + "\r\n";
            title += getStringRes(R.string.trade_order_type_title) + f.getTradeTypeName();
            TradeHelperImpl.getInstance().showDialog(context, title,
                    getStringRes(R.string.trade_order_title_tip),
                    f.getSubmitString(),
                    new ResultCallback<String>() {

                        // onResult ignores result, resultCode and data, so every invocation by
                        // showDialog leads to dispatchSubmit.
                        @Override
                        public void onResult(String result, int resultCode, String data) {
                            dispatchSubmit();
                        }
                    });
        }
    }

    private String getStringRes(int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * Entrust mode 1 with an attached EntrustDetail means an existing order is being changed; any
     * other combination, including mode 1 with no detail, sends a new order.
     */
    private void dispatchSubmit() {
        TradeOrderFragment f = fragment;
        if (f.getEntrustMode() == 1 && f.getEntrustInfo() != null) {
            modifyOrder();
        } else {
            submitNewOrder();
        }
    }

    private void submitNewOrder() {
        TradeOrderFragment f = fragment;
        String stockCode = f.getStock().code;
        String entrustBS = f.getBSType();
        String marketCode = resolveExchangeType();
        double entrustPrice = TradeHelperImpl.getInstance().toDouble(f.getInputPrice());
        double entrustAmount = TradeHelperImpl.getInstance().toDouble(f.getInputAmount());
        String exchangeType = f.getExchangeType();

        new TradeApi2().submitPriceOrder(stockCode,
                entrustPrice,
                entrustAmount,
                entrustBS,
                marketCode,
                0,
                exchangeType,
                f,
                new ListUpdateListener<String>() {
                    @Override
                    public void onUpdateDataList(List<String> dataList, int interfaceId, String mark) {
                        // The first list element becomes the message of a code-0 result, so the
                        // reply is expected to hold at least one entry.
                        String msg = dataList.get(0);
                        f.onSubmitCallback(buildResult(0, msg));
                    }

                    @Override
                    public void onUpdateEmptyList(String mark) {
                        // An empty reply is reported as code -2019 with the mark as its message.
                        f.onSubmitCallback(buildResult(-2019, mark));
                    }

                    @Override
                    public void onUpdateError(int resultCode, String mark) {
                        f.onSubmitCallback(buildResult(resultCode, mark));
                    }
                });
    }

    /**
     * Repeats dispatchSubmit's guard, so a call without mode 1 and a detail returns without any
     * callback.
     */
    private void modifyOrder() {
        TradeOrderFragment f = fragment;
        if (f.getEntrustMode() == 1 && f.getEntrustInfo() != null) {
            double price = TradeHelperImpl.getInstance().toDouble(f.getInputPrice());
            double amount = TradeHelperImpl.getInstance().toDouble(f.getInputAmount());

            EntrustDetail info = f.getEntrustInfo();
            // The doubles are compared exactly. When both price and amount match the existing
            // order, no request is sent and the fragment gets code -302 with the
            // trade_modify_order_err text.
            if (info.entrustPrice != price
                    || info.entrustAmount != amount) {
                // The fragment's EntrustInfo is overwritten before the request and restored if the
                // request fails.
                final double oldPrice = info.entrustPrice;
                final double oldAmount = info.entrustAmount;
                info.entrustPrice = price;
                info.entrustAmount = amount;
                // The same EntrustDetail instance is passed, so the request carries the new price
                // and amount written just above.
                new TradeApi2().queryPassword("0",
                        "1",
                        info,
                        f,
                        new ListUpdateAdapter<Result2>() {

                            @Override
                            public void onUpdateDataList(List<Result2> dataList,
                                                         int interfaceId, String mark) {
                                // On success, the first Result2 from the reply goes straight to
                                // the fragment without being rebuilt.
                                f.onSubmitCallback(dataList.get(0));
                            }

                            @Override
                            public void onUpdateError(int resultCode, String mark) {
                                info.entrustPrice = oldPrice;
                                info.entrustAmount = oldAmount;
                                f.onSubmitCallback(buildResult(resultCode, mark));
                            }
                        });
            } else {
                f.onSubmitCallback(buildResult(-302,
                        TradeHelperImpl.getInstance().getResString(f.getContext(), R.string.trade_modify_order_err)));
            }
        }
    }

    /**
     * Wraps a status code and message in the Result2 shape that onSubmitCallback accepts, for
     * outcomes produced here rather than by the server.
     */
    private Result2 buildResult(int code, String msg) {
        Result2 res = new Result2();
        res.code = code;
        res.message = msg;
        return res;
    }

    /**
     * Returns true only when a stock code is set and the amount, truncated to a whole number, is
     * at least 1. Unless the market code is "d", the price must also be positive and a whole
     * multiple of the minimum price step. Each rejection shows its own toast. For example, an
     * amount of 0.9 truncates to 0 and is rejected.
     */
    private boolean validateInput() {
        TradeOrderFragment f = fragment;
        double price = TradeHelperImpl.getInstance().toDouble(f.getInputPrice());
        double changePrice = f.getMinChangePrice();
        double amount = TradeHelperImpl.getInstance().toDouble(f.getInputAmount());
        // Scale to integer units so the price can be checked against the minimum price step
        long p = Math.round(price * 100000);
        // Rounding both values at five decimals keeps floating error out of the modulo. Price
        // 10.05 with step 0.01 gives 1005000 % 1000 = 0 and passes, while 10.055 gives 1005500 %
        // 1000 = 500 and is refused.
        long refPrice = Math.round(changePrice * 100000);
        long a = (long) amount;
        boolean isRaiseList = "d".equals(resolveExchangeType());
        if (!TextUtils.isEmpty(f.getStock().code)) {
            if (price <= 0 && !isRaiseList) {
                f.toast(R.string.trade_input_price_tip);
                return false;
            }
            if (a <= 0) {
                f.toast(R.string.trade_input_amount_tip);
                return false;
            }
            long v = 0;
            // A step of zero leaves v at 0, so any price passes the step check.
            if (refPrice != 0) {
                v = p % refPrice;
            }
            // For market code "d" the step check is skipped, just like the positive-price check.
            if (v == 0 || isRaiseList) {
                return true;
            } else {
                ZyLogger.i("submit", "" + v);
                f.toast(R.string.trade_input_right_price_tip);
                return false;
            }
        } else {
            f.toast(R.string.trade_search_input_stock_code);
            return false;
        }
    }

    /**
     * Stocks in markets 1, 1001, 2016 and 2021 get "0". Any other market derives its code from the
     * fragment's trade type name through getOrderTypeCode.
     */
    private String resolveExchangeType() {
        String marketCode;
        if (fragment.getStock().market != 1
                && fragment.getStock().market != 1001
                && fragment.getStock().market != 2016
                && fragment.getStock().market != 2021
                ) {
            String exchangeType = fragment.getTradeTypeName();
            marketCode = TradeHelperImpl.getInstance().getOrderTypeCode(context, exchangeType);
        } else {
            marketCode = "0";
        }
        return marketCode;
    }
}
