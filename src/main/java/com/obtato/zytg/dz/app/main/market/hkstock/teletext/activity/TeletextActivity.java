/*
 * Abstract detail screen that fills in the hooks of AbsCommonDetailActivity for teletext. A
 * delayed-quote click opens the contact popup, and search goes through
 * SearchActivity.startFromTeletext. The "more" row is hidden and ll_add_optional is forced
 * visible. Every page is a new TeletextPagerFragment. Warrant and option replies are sent on as a
 * local broadcast and also folded into a sticky flag on the UI thread.
 */
package com.obtato.zytg.dz.app.main.market.hkstock.teletext.activity;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.obtato.zytg.dz.app.common.AppUtils2;
import com.obtato.zytg.dz.app.main.market.activity.AbsCommonDetailActivity;
import com.obtato.zytg.dz.app.main.market.hkstock.teletext.fragment.TeletextPagerFragment;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.RelativeWarrantOption;
import com.obtato.zytg.view.activity.market.SearchActivity;

public abstract class TeletextActivity extends AbsCommonDetailActivity {
    /**
     * Sticky value: once any warrant reply reports a relative symbol it stays true, and it is only
     * written inside the UI-thread runnable below.
     */
    private boolean hasWarrantFlag = false;

    @Override
    protected void onDelayQuoteClicked(View view) {
        AppUtils2.showContactUsPopup(this, view);
    }

    @Override
    public void onSearchClicked(View view) {
        SearchActivity.startFromTeletext(this);
    }

    @Override
    protected void initChildView() {
        ll_more.setVisibility(View.GONE);
    }

    @Override
    protected void initChildData() {

    }

    @Override
    protected void updateHKStockBottomMenuState(BaseStock stock) {
        super.updateHKStockBottomMenuState(stock);
        // Runs after super so that this visibility overrides whatever the base class set for the
        // stock.
        ll_add_optional.setVisibility(View.VISIBLE);
    }

    @Override
    protected void handleRelativeWarrantOption(final RelativeWarrantOption warrantOption) {
        // Receivers get "arg" = isOption and "arg1" = hasRelativeSymbol; a null reply sends
        // nothing, although the runnable below is still posted.
        if (warrantOption != null) {
            Intent intent = new Intent("action.CHECK_WARRANT_OPTION_STATE");
            intent.putExtra("arg", warrantOption.isOption());
            intent.putExtra("arg1", warrantOption.hasRelativeSymbol());
            AppUtils2.sendBroadcast2(this, intent);
        }
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (warrantOption != null && !warrantOption.isOption()) {
                    if (warrantOption.isTurbine() || warrantOption.isUshikuma()) { // 轮证的时候
                        // OR keeps the flag set: a first reply with a relative symbol followed by
                        // a later one without it leaves the flag true. Option replies never reach
                        // this line because of the check above.
                        hasWarrantFlag = hasWarrantFlag || warrantOption.hasRelativeSymbol();
                    }
                }
            }
        });
    }

    @Override
    protected void onBottomMenuClicked(View view, int position) {

    }


    @Override
    protected Fragment createFragment(int position) {
        // Position is ignored, so every page gets the same fragment type.
        return new TeletextPagerFragment();
    }
}
