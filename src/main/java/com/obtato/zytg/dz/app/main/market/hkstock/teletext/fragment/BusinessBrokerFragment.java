/*
 * Shows buy and sell brokers for one stock by handing every step to BusinessBrokerHelper. The
 * helper is created in getLayoutResource, and initLayout and initData then forward to it. initData
 * and refresh request broker data for the current stock, and pushes are forwarded once the helper
 * exists.
 */
package com.obtato.zytg.dz.app.main.market.hkstock.teletext.fragment;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.dz.app.main.market.fragment.page.AbsCommonStockFragment;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.util.BusinessBrokerHelper;
import com.obtato.zytg.dz.app.main.market.util.IUpdateBrokerPushView;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.zy.core.utils.log.ZyLogger;

/**
 * title: 大利市买卖经纪
 */
@SensorsDataFragmentTitle(title = "大利市买卖经纪")
public class BusinessBrokerFragment extends AbsCommonStockFragment implements IUpdateBrokerPushView {
    private static final String TAG = "TeletextPagerFragment:";
    private BusinessBrokerHelper mBrokerHelper;

    @Override
    protected int getLayoutResource() {
        // 由辅助类实现
        mBrokerHelper = new BusinessBrokerHelper(this, true);
        return mBrokerHelper.getLayoutResource();
    }

    @Override
    protected void initLayout(View rootView) {
        // 由辅助类实现
        mBrokerHelper.initLayout(rootView);
    }

    @Override
    protected void initData() {
        // 由辅助类实现
        mBrokerHelper.initData();
        ZyLogger.e(TAG,"开始BusinessBrokerFragment1"+mStock.code);
        mBrokerHelper.requestBrokerData(new SimpleStock(mStock.marketId, mStock.code));
    }

    @Override
    public void updateBrokerPush(BrokerSet item) {
        ZyLogger.e(TAG,"开始BusinessBrokerFragment1");
        // Pushes that arrive before getLayoutResource has created the helper are dropped.
        if (mBrokerHelper != null) {
            mBrokerHelper.updateBrokerPush(item);
        }
    }

    public void refresh() {
        // 由辅助类实现
        ZyLogger.e(TAG,"开始BusinessBrokerFragment2");
        // Sends the same request as initData; it does nothing before the helper exists.
        if (mBrokerHelper != null) {
            mBrokerHelper.requestBrokerData(new SimpleStock(mStock.marketId, mStock.code));
        }
    }
}
