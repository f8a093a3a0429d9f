/*
 * Builds and drives the "more conditions" filter panel for the warrant list: a leverage radio
 * group plus six low/high range rows (LineView). bindView inflates the layout once and fills the
 * widgets from a WarrantQueryParams through setQueryParams. Only then does it attach the
 * listeners, so the initial radio check never reaches the change listener. The leverageRatio field
 * tracks the checked radio, while each range row holds its own values until submit reads them. On
 * submit the panel builds a fresh WarrantQueryParams carrying only leverage and ranges, checks
 * every pair with isRangeValid, and then either hands it to the callback or shows an error toast.
 */
package com.obtato.zytg.dz.app.main.market.hkstock.warrant.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.main.market.hkstock.warrant.data.WarrantQueryParams;
import com.obtato.zytg.dz.app.main.market.hkstock.warrant.widget.LineView;
import com.obtato.zytg.dz.callback.ResultCallback;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.ToastUtil;

public class MoreConditionPanel {

    /**
     * Stays null until the first bindView and also marks the panel as built, so later bindView
     * calls skip inflation and ignore their params.
     */
    private View rootView;

    private TextView titleView;
    private RadioGroup leverageGroup;
    private LineView strikePriceView;
    private LineView inMarketPerView;
    private LineView subscriptionRateView;
    private LineView premiumView;
    private LineView recyclingView;
    private LineView amplitudeView;
    private Button resetButton;
    private Button submitButton;

    /**
     * Taken from the latest bindView call and used only to load the error string when a submit is
     * rejected.
     */
    private Context context;

    /**
     * May be null; submit then builds nothing and shows no toast, and only the click tracking
     * runs.
     */
    private ResultCallback<WarrantQueryParams> resultCallback;

    /**
     * Mirrors the checked leverage radio. setQueryParams sets it from the params, before the change
     * listener below is attached; after that only the listener updates it.
     */
    private int leverageRatio = WarrantQueryParams.LEVERAGE_RATIO_DEF;

    /**
     * Does its setup once per instance; a second call replaces context but leaves the widgets,
     * their values and their listeners as they are.
     */
    void bindView(Context context, ViewGroup viewGroup, WarrantQueryParams warrantQueryParams) {
        this.context = context;
        if (rootView == null) {
            // Because a non-null root is passed, inflate attaches the layout to viewGroup and
            // returns viewGroup itself, so rootView and every lookup below refer to that
            // container.
            View parent = LayoutInflater.from(context).inflate(R.layout.item_warrant_more_condition, viewGroup);
            titleView = parent.findViewById(R.id.warrant_ggblv_title_id);
            leverageGroup = parent.findViewById(R.id.warrant_ggblv_layout_id);
            strikePriceView = parent.findViewById(R.id.warrant_xsj_id);
            inMarketPerView = parent.findViewById(R.id.warrant_jhbl_id);
            subscriptionRateView = parent.findViewById(R.id.warrant_hgblv_id);
            premiumView = parent.findViewById(R.id.warrant_yj_id);
            recyclingView = parent.findViewById(R.id.warrant_hsj_id);
            amplitudeView = parent.findViewById(R.id.warrant_ysbf_id);
            resetButton = parent.findViewById(R.id.warrant_reset_id);
            submitButton = parent.findViewById(R.id.warrant_submit_id);

            strikePriceView.setTitle(R.string.warrant_xsj);
            inMarketPerView.setTitle(R.string.warrant_jhbl);
            subscriptionRateView.setTitle(R.string.warrant_hgblv);
            premiumView.setTitle(R.string.warrant_yj);
            recyclingView.setTitle(R.string.warrant_hsj);
            amplitudeView.setTitle(R.string.warrant_ysbf);

            rootView = parent;
            // Must come before setListeners: otherwise the leverageGroup.check inside would fire
            // the change listener, while setQueryParams already assigns leverageRatio itself.
            setQueryParams(warrantQueryParams);
            setListeners();
        }
    }

    private void setListeners() {
        rootView.setOnClickListener((view) -> SensorsDataAutoTrackHelper.trackViewOnClick(view));
        // Tapping the title resets only the leverage choice; checking the default radio makes the
        // change listener set leverageRatio to LEVERAGE_RATIO_DEF.
        titleView.setOnClickListener(v -> {
            leverageGroup.check(R.id.warrant_ggblv_default);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Maps the checked radio to a leverage constant. Any id not listed, including -1 when the
        // group is cleared, falls back to LEVERAGE_RATIO_DEF. leverageRadioId is the reverse
        // mapping: warrant_ggblv_5_10mul gives 3 here, and 3 gives that radio back there.
        leverageGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.warrant_ggblv_1mul) {
                leverageRatio = WarrantQueryParams.LEVERAGE_RATIO_1B;
            } else if (checkedId == R.id.warrant_ggblv_1_5mul) {
                leverageRatio = WarrantQueryParams.LEVERAGE_RATIO_1B_5B;
            } else if (checkedId == R.id.warrant_ggblv_5_10mul) {
                leverageRatio = WarrantQueryParams.LEVERAGE_RATIO_5B_10B;
            } else if (checkedId == R.id.warrant_ggblv_10mul) {
                leverageRatio = WarrantQueryParams.LEVERAGE_RATIO_10B;
            } else {
                leverageRatio = WarrantQueryParams.LEVERAGE_RATIO_DEF;
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });
        // Resets the panel without submitting, so the callback keeps whatever it last received
        // until submit is pressed.
        resetButton.setOnClickListener(v -> {
            leverageGroup.check(R.id.warrant_ggblv_default);
            strikePriceView.clearInputs();
            inMarketPerView.clearInputs();
            subscriptionRateView.clearInputs();
            premiumView.clearInputs();
            recyclingView.clearInputs();
            amplitudeView.clearInputs();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The result object is new, so its type, end date, publisher, paging and sort fields keep
        // their defaults; only leverage and the six ranges come from the panel.
        submitButton.setOnClickListener(v -> {
            if (resultCallback != null) {
                WarrantQueryParams queryParams = new WarrantQueryParams();
                queryParams.setLeverageRatio(leverageRatio);
                queryParams.setStrikePrice(strikePriceView.getFirstValue(), strikePriceView.getSecondValue());
                queryParams.setWarrantInMarketPer(inMarketPerView.getFirstValue(), inMarketPerView.getSecondValue());
                queryParams.setSubscriptionRate(subscriptionRateView.getFirstValue(), subscriptionRateView.getSecondValue());
                queryParams.setPremium(premiumView.getFirstValue(), premiumView.getSecondValue());
                queryParams.setRecycling(recyclingView.getFirstValue(), recyclingView.getSecondValue());
                queryParams.setAmplitudeExplicate(amplitudeView.getFirstValue(), amplitudeView.getSecondValue());
                // Validation runs after the object is built; when a range fails, the object is
                // dropped and the callback is not called.
                if (isRangeValid()) {
                    resultCallback.onResult(queryParams, 0, "");
                } else {
                    ToastUtil.showToast(context.getString(R.string.error_params));
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * A pair fails only when both values are non-zero and the first exceeds the second, so a zero
     * on either side skips the check. For example, 5 and 3 fails, 3 and 5 passes, and 5 and 0
     * passes. Rows are checked in the order below, and the first failure returns false.
     */
    private boolean isRangeValid() {
        if (strikePriceView.getFirstValue() != 0 && strikePriceView.getSecondValue() != 0 && strikePriceView.getFirstValue() > strikePriceView.getSecondValue()) {
            return false;
        }
        if (inMarketPerView.getFirstValue() != 0 && inMarketPerView.getSecondValue() != 0 && inMarketPerView.getFirstValue() > inMarketPerView.getSecondValue()) {
            return false;
        }
        if (subscriptionRateView.getFirstValue() != 0 && subscriptionRateView.getSecondValue() != 0 && subscriptionRateView.getFirstValue() > subscriptionRateView.getSecondValue()) {
            return false;
        }
        if (premiumView.getFirstValue() != 0 && premiumView.getSecondValue() != 0 && premiumView.getFirstValue() > premiumView.getSecondValue()) {
            return false;
        }
        if (recyclingView.getFirstValue() != 0 && recyclingView.getSecondValue() != 0 && recyclingView.getFirstValue() > recyclingView.getSecondValue()) {
            return false;
        }
        if (amplitudeView.getFirstValue() != 0 && amplitudeView.getSecondValue() != 0 && amplitudeView.getFirstValue() > amplitudeView.getSecondValue()) {
            return false;
        }
        return true;
    }

    /**
     * Writes leverage and the six range pairs into the widgets; the other fields of params are not
     * represented in this panel.
     */
    private void setQueryParams(WarrantQueryParams params) {
        // The listener is not attached yet when this runs (see bindView), so leverageRatio is
        // assigned on the next line instead of through it.
        leverageGroup.check(leverageRadioId(params.getLeverageRatio()));
        leverageRatio = params.getLeverageRatio();
        strikePriceView.setValue(params.getStrikePriceLow(), params.getStrikePriceHigh());
        inMarketPerView.setValue(params.getWarrantInMarketPerLow(), params.getWarrantInMarketPerHigh());
        subscriptionRateView.setValue(params.getSubscriptionRateLow(), params.getSubscriptionRateHigh());
        premiumView.setValue(params.getPremiumLow(), params.getPremiumHigh());
        recyclingView.setValue(params.getRecyclingLow(), params.getRecyclingHigh());
        amplitudeView.setValue(params.getAmplitudeExplicateLow(), params.getAmplitudeExplicateHigh());
    }

    void setResultCallback(ResultCallback<WarrantQueryParams> callback) {
        this.resultCallback = callback;
    }

    /**
     * Turns a leverage constant into its radio id: 1 to 4 match LEVERAGE_RATIO_1B through
     * LEVERAGE_RATIO_10B. 5 (LEVERAGE_RATIO_DEF) or any other value selects the default radio.
     */
    private int leverageRadioId(int value) {
        switch (value) {
            case 1: {
                return R.id.warrant_ggblv_1mul;
            }
            case 2: {
                return R.id.warrant_ggblv_1_5mul;
            }
            case 3: {
                return R.id.warrant_ggblv_5_10mul;
            }
            case 4: {
                return R.id.warrant_ggblv_10mul;
            }
            default: {
                return R.id.warrant_ggblv_default;
            }
        }
    }
}
