/*
 * Trade settings screen. Two check boxes mirror TradeSession flags for adding ordered stocks to
 * the optional list and for showing risk, and tapping either title text flips its box. The exit
 * button asks for confirmation, then runs a stock-list query with a loading dialog shown. When the
 * query answers, afterExit clears the session, stops TradeService, closes the host activity and
 * opens the trade login screen.
 */
package com.obtato.zytg.dz.app.main.trade.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.main.trade.activity.TradeLoginActivity;
import com.obtato.zytg.dz.app.main.trade.activity.TradeService;
import com.obtato.zytg.dz.app.main.trade.request.TradeApi2;
import com.obtato.zytg.dz.app.main.trade.support.TradeHelperImpl;
import com.obtato.zytg.dz.app.main.trade.support.TradeSession;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.callback.ResultCallback;
import com.obtato.zytg.model.bean.dz.bean.Result2;
import com.obtato.zytg.prod.R;
import com.zy.core.utils.log.ZyLogger;

import java.util.List;

public class TradeMoreFragment extends TradeBaseFragment {


    @Override
    protected void initViewData(Bundle savedInstanceState) {

    }

    @Override
    protected void initLayoutView(View rootView) {
        final TextView trade_order_optional_title_id = (TextView) rootView.findViewById(R.id.trade_order_optional_title_id);
        final CheckBox trade_order_optional_cb_id = (CheckBox) rootView.findViewById(R.id.trade_order_optional_cb_id);
        final TextView trade_risk_shown_title_id = (TextView) rootView.findViewById(R.id.trade_risk_shown_title_id);
        final CheckBox trade_risk_shown_cb_id = (CheckBox) rootView.findViewById(R.id.trade_risk_shown_cb_id);

        // The box is seeded from the session before its listener is attached, so this initial
        // setChecked writes nothing back and records no tracking event.
        trade_order_optional_cb_id.setChecked(TradeSession.isOrderAddOptional());
        trade_order_optional_cb_id.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                TradeSession.setOrderAddOptional(checked);
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });

        trade_risk_shown_cb_id.setChecked(TradeSession.isRiskShown());
        trade_risk_shown_cb_id.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                TradeSession.setRiskShown(checked);
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });

        // Flipping the box here fires the box's own change listener, which saves the new value;
        // the tap is therefore tracked once for the title and once for the box.
        trade_order_optional_title_id.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean isChecked = trade_order_optional_cb_id.isChecked();
                trade_order_optional_cb_id.setChecked(!isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        trade_risk_shown_title_id.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean isChecked = trade_risk_shown_cb_id.isChecked();
                trade_risk_shown_cb_id.setChecked(!isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        TextView button = (TextView) rootView.findViewById(R.id.trade_exit_id);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // 退出登录
                onExitClicked();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * The confirm dialog's text comes from a string resource and its button label is
     * R.string.exit. The result callback starts exit without inspecting the data, code or message
     * it receives.
     */
    private void onExitClicked() {
        String toast = TradeHelperImpl.getInstance().getResString(getContext(), R.string.trade_exit_message);
        TradeHelperImpl.getInstance().showConfirmDialog(getContext(), toast, R.string.exit, new ResultCallback<String>() {
            @Override
            public void onResult(String data, int retCode, String errMsg) {
                exit();
            }
        });
    }

    /**
     * The stock-list query runs before the session is torn down. The success, empty and error
     * paths all end in afterExit, so logout finishes whether or not the call succeeds. Each path
     * goes through post before touching the dialog.
     */
    private void exit() {
        // The loading dialog stays up until one of the query's result paths dismisses it.
        showLoadingDialog();
        new TradeApi2().queryStockList(getActivity(), new ListUpdateAdapter<Result2>() {
            @Override
            public void onUpdateDataList(final List<Result2> items, int page, String message) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first result is read. Its message is toasted only when its code
                        // is 0, but dismissal and afterExit follow for any code.
                        if (items.size() > 0) {
                            Result2 result2 = items.get(0);
                            if (result2.code == 0) {
                                toast(result2.message);
                            }

                            dismissLoadingDialog();
                            afterExit();
                            // The log line runs after afterExit and records the server's code and
                            // message.
                            ZyLogger.i("trade_more", "code=" + result2.code + ", msg=" + result2.message);
                        }
                    }
                });
            }

            @Override
            public void onUpdateEmptyList(String message) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        afterExit();
                    }
                });
            }

            @Override
            public void onUpdateError(int errCode, String errMessage) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        afterExit();
                    }
                });
            }
        });
    }

    private void afterExit() {
        // The risk-disclosure flag and the session are both cleared before navigation, so the next
        // login starts from a fresh state.
        TradeSession.setRiskDisclosed(false);
        TradeSession.reset();
        // Stopping the service and finishing the host activity happen only while the fragment is
        // attached to an activity; the login screen is started in either case.
        if (getActivity() != null) {
            getActivity().stopService(new Intent(getActivity(), TradeService.class));
            getActivity().finish();
        }
        TradeLoginActivity.start(getContext());
    }

    @Override
    protected void onFragmentShown(boolean isFirstShow) {

    }

    @Override
    protected void onFragmentHidden(boolean isFirstHidden) {

    }

    /**
     * This screen's loading dialog is the tip dialog that TradeHelperImpl builds for the current
     * context.
     */
    @Override
    protected AlertDialog createLoadingDialog() {
        return TradeHelperImpl.getInstance().createTipDialog(getContext());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.trade_fragment_more;
    }
}
