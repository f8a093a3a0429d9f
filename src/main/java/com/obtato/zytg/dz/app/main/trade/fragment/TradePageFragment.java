/*
 * Base page for list-style trade screens. It sets up a vertical RecyclerView alongside a "no data"
 * text and a "load failed" text, and onRefresh(int) switches which of the three is visible. The
 * swipe-to-refresh callback with no arguments does nothing here.
 */
package com.obtato.zytg.dz.app.main.trade.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obtato.zytg.prod.R;

public class TradePageFragment extends TradeBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    protected RecyclerView recyclerView;

    /**
     * These three constants are the only values onRefresh(int) acts on.
     */
    public static final int HAVE_DATA = 0;//有数据
    public static final int EMPTY_DATA = 1;//空数据
    public static final int LOAD_FAIL = -1;//加载失败
    private TextView noDate;
    private TextView loadFail;

    @Override
    protected void initViewData(Bundle savedInstanceState) {


    }

    @Override
    protected void initLayoutView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.trade_page_fragment_id);
        noDate = (TextView) rootView.findViewById(R.id.no_data);
        loadFail = (TextView) rootView.findViewById(R.id.load_fail);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Turning off focus in touch mode stops the list from taking focus when it is touched.
        recyclerView.setFocusableInTouchMode(false);
    }

    @Override
    protected void onFragmentShown(boolean isFirstShow) {

    }

    @Override
    protected void onFragmentHidden(boolean isFirstHidden) {

    }

    /**
     * Each known type leaves exactly one of the list, the empty text and the failure text visible.
     * For example, EMPTY_DATA hides the list and the failure text and shows the empty text. Any
     * other value leaves visibility unchanged.
     */
    public void onRefresh(int type) {
        if (type == HAVE_DATA) {
            recyclerView.setVisibility(View.VISIBLE);
            noDate.setVisibility(View.GONE);
            loadFail.setVisibility(View.GONE);
        } else if (type == EMPTY_DATA) {
            recyclerView.setVisibility(View.GONE);
            noDate.setVisibility(View.VISIBLE);
            loadFail.setVisibility(View.GONE);
        } else if (type == LOAD_FAIL) {
            recyclerView.setVisibility(View.GONE);
            noDate.setVisibility(View.GONE);
            loadFail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.trade_page_fragment;
    }
}
