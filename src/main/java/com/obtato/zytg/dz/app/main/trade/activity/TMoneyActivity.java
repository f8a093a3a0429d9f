/*
 * Shows the funds detail screen: it sets the title and back button, then hosts one
 * TMoneyDetailFragment in the fragment container of the activity_query layout. If the fragment
 * manager already holds such a fragment there, it is reused, so recreating the screen does not
 * stack a second copy.
 */
package com.obtato.zytg.dz.app.main.trade.activity;

import android.os.Bundle;

import com.cyvivio.app.main.trade.activity.TradeSubBaseActivity;
import com.obtato.zytg.dz.app.main.trade.fragment.TMoneyDetailFragment;
import com.obtato.zytg.prod.R;

/**
 * 资金明细Activity
 *
 */

public class TMoneyActivity extends TradeSubBaseActivity {
    private TMoneyDetailFragment mMoneyFragment;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_query;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setCenterTitle(getResources().getString(R.string.trade_funds_details));
        setBtnBack();
        // A new fragment is added into fragment_layout_id of activity_query unless one was
        // restored there already.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_layout_id) instanceof TMoneyDetailFragment) {
            mMoneyFragment = (TMoneyDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_layout_id);
            return;
        }
        // mMoneyFragment always points at the fragment in the container, whether it was reused
        // above or is newly added here.
        mMoneyFragment = new TMoneyDetailFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_layout_id, mMoneyFragment).commit();
    }
}
