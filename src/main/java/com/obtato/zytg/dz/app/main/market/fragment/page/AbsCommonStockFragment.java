/*
 * Reads the stock, position, a load-on-create flag and a source tag from the argument bundle.
 * readBundle ensures mStock is non-null so that updateStock can refresh it in place.
 */
package com.obtato.zytg.dz.app.main.market.fragment.page;

import android.os.Bundle;

import com.obtato.zytg.dz.app.base.DzBaseFragment;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;

abstract public class AbsCommonStockFragment extends DzBaseFragment {

    protected int mPosition;
    protected BaseStock mStock;

    protected boolean needGetDataCreating;
    protected String mPageFrom;

    @Override
    protected void readBundle(Bundle bundle) {
        BaseStock temp = null;
        if (bundle != null) {

            temp = (BaseStock) bundle.getSerializable("object");
            mPosition = bundle.getInt("arg", 0);
            needGetDataCreating = bundle.getBoolean("what", false);
            mPageFrom = bundle.getString("from", null);
        }
        // When there is no bundle or no "object" entry, an empty BaseStock is used instead of
        // null.
        mStock = temp == null ? new BaseStock() : temp;
    }

    public void updateStock(BaseStock stock) {
        if (stock != null && mStock != null) {
            // This refreshes the existing instance through copy rather than replacing the
            // reference.
            mStock.copy(stock);
        }
    }
}
