/*
 * Shows a main capital inflow line chart for one symbol, with the mode and symbol passed as
 * arguments by create. A LiveData observer bound to the view lifecycle feeds each result from
 * BlockCapitalRepository into the chart. Mode 0 polls while the fragment is resumed and visible,
 * and stops in onPause and onDestroy. Other modes load once in lazyload, and mode 1 also reloads
 * whenever it becomes visible.
 */
package com.obtato.zytg.view.fragment.market;

import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.lifecycle.Observer;

import com.obtato.zytg.binding.CapitalChartBaseBinding;
import com.obtato.zytg.clue.BlockCapitalRepository;
import com.obtato.zytg.model.bean.MainCapitalInBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.fragment.base.BaseBindingFragment;

import java.util.List;

public class MainCapitalChartFragment extends BaseBindingFragment<CapitalChartBaseBinding> {
    private static final String KEY_BUNDLE_PERIOD = "KEY_BUNDLE_PERIOD";
    private static final String KEY_BUNDLE_SYMBOL = "KEY_BUNDLE_SYMBOL";
    private BlockCapitalRepository presenter;
    private String symbol;
    private int mode;
    private boolean isVisibleToUser;
    private CountDownTimer countDownTimer;
    private int downTime;

    /**
     * The mode is stored under KEY_BUNDLE_PERIOD and read back in initView with 0 as the default.
     */
    public static MainCapitalChartFragment create(int mode, String symbol) {
        MainCapitalChartFragment fragment = new MainCapitalChartFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_BUNDLE_PERIOD, mode);
        bundle.putString(KEY_BUNDLE_SYMBOL, symbol);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_capital_chart;
    }

    @Override
    protected void initView(CapitalChartBaseBinding bind) {
        symbol = getArguments().getString(KEY_BUNDLE_SYMBOL);
        mode = getArguments().getInt(KEY_BUNDLE_PERIOD, 0);
        presenter = new BlockCapitalRepository();
        // The observer is bound to this fragment's view lifecycle.
        presenter.mainCapitalInLiveData.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                updateChart((List<MainCapitalInBean>) o);
            }

            public void updateChart(List<MainCapitalInBean> data) {
                mbind.capitalDetailLineChart.setData(data, mode);
            }
        });
    }

    @Override
    public void lazyload() {
        if (mode == 0) {
            openPollRequest();
        } else {
            presenter.loadMainCapitalIn(mode, symbol);
        }
    }

    private void openPollRequest() {
        stopPoll();
        downTime = 0;
        // A one-second timer of Long.MAX_VALUE length acts as an endless ticker. downTime counts
        // ticks, and a load fires when it is a multiple of 15, so the first tick loads at once and
        // then every 15 ticks; any earlier timer is cancelled first so only one runs.
        countDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (downTime % 15 == 0) {
                    presenter.loadMainCapitalIn(mode, symbol);
                }
                downTime++;
            }

            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            if (mode == 0) {
                // Restarts polling only when no timer is running and polling has ticked before,
                // which means after stopPoll; the first start comes from lazyload.
                if (countDownTimer == null && downTime != 0) {
                    openPollRequest();
                }
            }
            if (mode == 1) {
                presenter.loadMainCapitalIn(mode, symbol);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mode == 0) {
            stopPoll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser && mode == 0) {
            openPollRequest();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mode == 0) {
            stopPoll();
        }
    }

    private void stopPoll() {
        // Setting the timer to null lets setUserVisibleHint detect a stopped poll.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
