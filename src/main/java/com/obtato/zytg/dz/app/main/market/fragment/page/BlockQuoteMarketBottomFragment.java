/*
 * A bottom sheet that lets the user pick a market for the parent BlockQuoteFragment. When its view
 * is built, it reads the parent's marketText label, turns that label into a row index through
 * viewMap, and highlights that row in rootLayout. Each option click writes its label back to the
 * parent and passes a market code to requestCapital. requestCapital updates the parent's state,
 * starts a new request and closes the sheet. The sheet must be shown as a child of a
 * BlockQuoteFragment, because getParentFragment is cast to that type without a check.
 */
package com.obtato.zytg.dz.app.main.market.fragment.page;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.binding.MarketTabBaseBinding;
import com.obtato.zytg.prod.R;

import java.util.HashMap;

public class BlockQuoteMarketBottomFragment extends BaseBottomSheetFragment {
    private BlockQuoteFragment blockQuoteFragment;
    private MarketTabBaseBinding mBind;
    /**
     * Maps each market label, exactly as it appears in the parent's marketText, to the index of
     * its row inside rootLayout. The indices run from 2 to 7, so children 0 and 1 of rootLayout
     * are never picked through this map.
     */
    private static HashMap<String, Integer> viewMap = new HashMap<>();

    static {
        viewMap.put("全部市场", 2);
        viewMap.put("沪市A股", 3);
        viewMap.put("深市A股", 4);
        viewMap.put("创业板", 5);
        viewMap.put("科创板", 6);
        viewMap.put("北交所", 7);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBind = DataBindingUtil.inflate(inflater, R.layout.fragment_bottom_block_quote_market, container, false);
        initView();
        return mBind.getRoot();
    }

    private void initView() {
        blockQuoteFragment = (BlockQuoteFragment) getParentFragment();
        // The current label picks the row to highlight. For example, "沪市A股" gives 3, which is the
        // fourth child. If marketText holds a label that is not a key, get returns null and
        // unboxing it throws a NullPointerException, so the parent's label must always be one of
        // the keys above.
        ViewGroup viewGroup = (ViewGroup) mBind.rootLayout.getChildAt(viewMap.get(blockQuoteFragment.getRoot().marketText.getText().toString()));
        // A highlighted row gets a tinted background, and its first child, which is cast to
        // TextView, gets a red text colour.
        viewGroup.setBackgroundColor(Color.parseColor("#fff7f8"));
        ((TextView) viewGroup.getChildAt(0)).setTextColor(Color.parseColor("#FA3D41"));


        mBind.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mBind.allMarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockQuoteFragment.getRoot().marketText.setText("全部市场");
                // The market codes are not consecutive: -1 means all markets, and the other rows
                // use 1, 2, 4 and 7. Each code is stored as given in the parent's marketKind.
                requestCapital(-1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mBind.shMarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockQuoteFragment.getRoot().marketText.setText("沪市A股");
                requestCapital(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mBind.szMarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockQuoteFragment.getRoot().marketText.setText("深市A股");
                requestCapital(2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mBind.developMarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockQuoteFragment.getRoot().marketText.setText("创业板");
                requestCapital(4);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mBind.technologyMarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockQuoteFragment.getRoot().marketText.setText("科创板");
                requestCapital(7);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * marketKind is set before the page and scroll resets and before the request, so
     * requestCapital(false) on the parent runs with the new market. dismiss comes last.
     */
    private void requestCapital(int type) {
        blockQuoteFragment.marketKind = type;
        blockQuoteFragment.resetPage();
        blockQuoteFragment.resetScroll();
        blockQuoteFragment.requestCapital(false);
        dismiss();
    }
}
