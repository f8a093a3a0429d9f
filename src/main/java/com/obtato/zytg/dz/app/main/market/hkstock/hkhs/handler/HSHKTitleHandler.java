/*
 * Supplies TabMenuController with its tab views in pager page order. The two tabs for the first
 * pages are always included. The other two tabs are added when StockQuoteHelper.isFeatureEnabled()
 * is true; otherwise their views are hidden with GONE.
 */
package com.obtato.zytg.dz.app.main.market.hkstock.hkhs.handler;

import android.view.View;

import com.obtato.zytg.dz.app.common.StockQuoteHelper;
import com.obtato.zytg.dz.app.main.market.widget.TabMenuController;
import com.obtato.zytg.dz.app.widget.UnderlineTextView;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

public class HSHKTitleHandler extends TabMenuController {

    public HSHKTitleHandler(View root, int index) {
        super(root, index);
    }

    @Override
    protected List<UnderlineTextView> findTabViews(View root) {
        ArrayList<UnderlineTextView> menus = new ArrayList<>(4);
        menus.add((UnderlineTextView) root.findViewById(R.id.hshk_hk_sh_id));
        menus.add((UnderlineTextView) root.findViewById(R.id.hshk_hk_sz_id));
        if(StockQuoteHelper.isFeatureEnabled()){
            menus.add((UnderlineTextView) root.findViewById(R.id.hshk_sh_hk_id));
            menus.add((UnderlineTextView) root.findViewById(R.id.hshk_sz_hk_id));
        }else {
            root.findViewById(R.id.hshk_sh_hk_id).setVisibility(View.GONE);
            root.findViewById(R.id.hshk_sz_hk_id).setVisibility(View.GONE);
        }
        // Indexes 0 and 1 always exist because those tabs are added unconditionally; only they get
        // auto-fitted text.
        UIUtils.autoFitTextSize(menus.get(0));
        UIUtils.autoFitTextSize(menus.get(1));
        return menus;
    }

}
