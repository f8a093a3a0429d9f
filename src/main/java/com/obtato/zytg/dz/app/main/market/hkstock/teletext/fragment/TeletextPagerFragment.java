/*
 * Shows one stock's quote page: a header with price, change and change percent, plus two child
 * fragments for basic quotation and broker data, both built from the same arguments. Websocket
 * pushes are merged into the shared mStock and also forwarded to the children, while two local
 * broadcasts switch the HSHK, warrant and option markers on or off. The receiver is registered in
 * onAttach and released in onDetach. mStockHelper and the children only exist after initLayout, so
 * the push handlers depend on that call having run.
 */
package com.obtato.zytg.dz.app.main.market.hkstock.teletext.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obtato.zytg.dz.app.common.BroadcastRegister;
import com.obtato.zytg.dz.app.main.market.detail.QuotationContract;
import com.obtato.zytg.dz.app.main.market.fragment.page.AbsCommonStockFragment;
import com.obtato.zytg.dz.app.main.market.hkstock.teletext.SymbolUpdater;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketContract;
import com.obtato.zytg.dz.app.main.market.util.BaseStockHelper;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;
import com.obtato.zytg.prod.R;

import java.util.List;

public class TeletextPagerFragment extends AbsCommonStockFragment
        implements BroadcastRegister.ReceiverCallback, SymbolUpdater, WebSocketContract.Push {

    private static final String TAG = "TeletextPagerFragment:";

    /**
     * Created in initLayout and null before it, which is why every push handler checks them before
     * forwarding.
     */
    private BasicQuotationFragment mBasicQuotationFragment;
    private BusinessBrokerFragment mBusinessBrokerFragment;

    /**
     * Left null when the host context does not implement the listener, so updateSymbol then skips
     * the notification.
     */
    private QuotationContract.PushTriggerListener mPushTriggerListener;
    private BaseStockHelper mStockHelper;

    /**
     * Marker flags outlive individual broadcasts; initLayout reads them for the first visibility,
     * so a broadcast that arrives before the layout exists still takes effect.
     */
    private boolean showHSHKFlag = false;
    private boolean showOptionFlag = false;
    private boolean showWarrantFlag = false;

    private BroadcastRegister mRegister;
    /**
     * Kept so onReceive can toggle the markers later; they stay null until initLayout, so
     * onReceive guards each one.
     */
    private View mHSHKFlag;
    private View mWarrantFlag;
    private View mOptionFlag;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Listens for the two local actions handled in onReceive; onDetach unregisters them, so
        // each attach makes a fresh registration.
        mRegister = BroadcastRegister.createAndRegisterLocal(context
                , this
                , "action.CHECK_WARRANT_OPTION_STATE"
                , "action.CHECK_HSHK_STATE"
        );

        // A failed cast is caught rather than thrown, so a host without the listener is tolerated.
        try {
            mPushTriggerListener = (QuotationContract.PushTriggerListener) context;
        } catch (Exception e) {
            mPushTriggerListener = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mRegister.unregisterLocal();
    }

    @Override
    protected void initLayout(View rootView) {
        // Binds the three header TextViews that every later updateView call refreshes from mStock.
        mStockHelper = new BaseStockHelper(mActivity
                , (TextView) rootView.findViewById(R.id.price_id)
                , (TextView) rootView.findViewById(R.id.stock_change_id)
                , (TextView) rootView.findViewById(R.id.stock_change_pct_id));

        // One Bundle instance is given to both children, so they start from the same position,
        // stock and fetch flag.
        Bundle bundle = createBundle();

        mBasicQuotationFragment = new BasicQuotationFragment();
        mBusinessBrokerFragment = new BusinessBrokerFragment();

        mBasicQuotationFragment.setArguments(bundle);
        mBusinessBrokerFragment.setArguments(bundle);

        // commitAllowingStateLoss lets the children be added even after the host state was saved,
        // at the cost of that transaction not being restored.
        getChildFragmentManager().beginTransaction()
                .add(R.id.basic_quotation_layout_id, mBasicQuotationFragment, "Basic")
                .add(R.id.business_broker_layout_id, mBusinessBrokerFragment, "Broker")
                .commitAllowingStateLoss();

        View hshkView = rootView.findViewById(R.id.hshk_id);
        View putOptionView = rootView.findViewById(R.id.put_option_id);
        View warrantView = rootView.findViewById(R.id.warrant_id);
        View optionalView = rootView.findViewById(R.id.optional_id);
        View warningView = rootView.findViewById(R.id.warning_id);


        // The option marker is the put_option view; optional_id and warning_id are only set here
        // and never changed afterwards.
        this.mHSHKFlag = hshkView;
        this.mWarrantFlag = warrantView;
        this.mOptionFlag = putOptionView;

        // On warrant markets all three markers are hidden and optional/warning are shown. On other
        // markets the markers follow the stored flags, and optional/warning keep their layout
        // defaults.
        if (Stocks.isWarrant(mStock.marketId)) {
            hshkView.setVisibility(View.GONE);
            putOptionView.setVisibility(View.GONE);
            warrantView.setVisibility(View.GONE);
            optionalView.setVisibility(View.VISIBLE);
            warningView.setVisibility(View.VISIBLE);
        } else {
            putOptionView.setVisibility(showOptionFlag ? View.VISIBLE : View.GONE);
            warrantView.setVisibility(showWarrantFlag ? View.VISIBLE : View.GONE);
            hshkView.setVisibility(showHSHKFlag ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void initData() {
        // First header fill from the stock passed in through the arguments.
        mStockHelper.updateView(mStock);

        int marketId = mStock.marketId;
    }

    private Bundle createBundle() {
        // Keys "arg", "object" and "what" carry the position, the stock and whether data is
        // fetched on creation.
        Bundle bundle = new Bundle();
        bundle.putInt("arg", mPosition);
        bundle.putSerializable("object", mStock);
        bundle.putBoolean("what", needGetDataCreating);
        return bundle;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_market_teletext;
    }

    @Override
    public void updateSymbol(Symbol symbol) {
        // The symbol is copied into the shared stock first, so both the header and the host
        // listener see the new values.
        mStock.copy(symbol);
        mStockHelper.updateView(mStock);

        if (mPushTriggerListener != null) {
            mPushTriggerListener.onPushTriggered();
        }
    }

    @Override
    public void onServerTimePush(String serverTime) {

    }

    @Override
    public void onTickListPush(final List<TickPush> tickPushList) {
        if (mBasicQuotationFragment != null) {
            mBasicQuotationFragment.updateTickPushList(tickPushList);
        }

        for (TickPush item : tickPushList) {
            if (mStock.isSameAs(item)) {
                mStock.copyPush(item);
            }
        }

        mStockHelper.updateView(mStock);
    }

    @Override
    public void onQuoteListPush(final List<Symbol> quoteList) {
        // Matching quotes are merged at once and in list order, so the last matching item wins.
        // Only the view work is posted.
        for (Symbol quoteItem : quoteList) {
            if (mStock.isSameAs(quoteItem)) {
                mStock.copyPush(quoteItem);
            }
        }

        post(new Runnable() {
            @Override
            public void run() {
                if (mBasicQuotationFragment != null) {
                    mBasicQuotationFragment.updatePushList(quoteList);
                }
                mStockHelper.updateView(mStock);
            }
        });
    }

    @Override
    public void onBrokerSetPush(BrokerSet brokerSet) {
        if (mBusinessBrokerFragment != null) {
            mBusinessBrokerFragment.updateBrokerPush(brokerSet);
        }
    }

    /**
     * Asks each child that exists to refresh itself.
     */
    private void refresh() {
        if (mBasicQuotationFragment != null) {
            mBasicQuotationFragment.refresh();
        }

        if (mBusinessBrokerFragment != null) {
            mBusinessBrokerFragment.refresh();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // When extra "arg" is true, "arg1" overwrites the option flag. Otherwise "arg1" can only
        // switch the warrant flag on. For example, receiving true and then false leaves it true.
        // Warrant markets ignore this action entirely.
        if ("action.CHECK_WARRANT_OPTION_STATE".equals(intent.getAction())) {
            if (!Stocks.isWarrant(mStock.marketId)) {
                if (intent.getBooleanExtra("arg", false)) {
                    showOptionFlag = intent.getBooleanExtra("arg1", false);
                } else {
                    boolean warrantFlag = intent.getBooleanExtra("arg1", false);
                    showWarrantFlag = showWarrantFlag || warrantFlag;
                }

                if (mWarrantFlag != null) {
                    mWarrantFlag.setVisibility(showWarrantFlag ? View.VISIBLE : View.GONE);
                }
                if (mOptionFlag != null) {
                    mOptionFlag.setVisibility(showOptionFlag ? View.VISIBLE : View.GONE);
                }
            }

        } else if ("action.CHECK_HSHK_STATE".equals(intent.getAction())) {
            // Overwritten on every broadcast and always false for warrant markets, whatever the
            // extra says.
            showHSHKFlag = intent.getBooleanExtra("arg", false) && !Stocks.isWarrant(mStock.marketId);
            if (mHSHKFlag != null) {
                mHSHKFlag.setVisibility(showHSHKFlag ? View.VISIBLE : View.GONE);
            }
        }
    }

}
