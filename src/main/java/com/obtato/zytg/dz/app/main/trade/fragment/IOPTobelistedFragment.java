/*
 * Shows a paged list of shares waiting to be listed. initData creates the presenter and adapter
 * and requests page 1. On the refresh layout, pull-down resets to page 1 and load-more increments
 * the page before each request. Every request reports to the one shared responseListener, which
 * reads result.list and converts it to NewShareItem objects. It then replaces the adapter items
 * for page 1 or appends them for later pages. mPageNum is the shared state: the callback uses it
 * to choose between replace and append, and a failed load-more steps it back.
 */
package com.obtato.zytg.dz.app.main.trade.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.app.main.trade.presenter.NewSharePresenter;
import com.cyvivio.app.main.trade.presenter.entity.NewShareItem;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.dz.app.base.DzBaseFragment;
import com.obtato.zytg.dz.app.main.trade.adapter.IPOTobeListedAdapter;
import com.obtato.zytg.dz.callback.RefreshListener;
import com.obtato.zytg.dz.http.JsonCallback;
import com.obtato.zytg.dz.util.JsonUtil;
import com.obtato.zytg.prod.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SensorsDataFragmentTitle(title = "新股中心-待上市")
public class IOPTobelistedFragment extends DzBaseFragment implements RefreshListener {


    private NewSharePresenter mNewSharesPresent;
    private RecyclerView iop_tobe_listted;
    private IPOTobeListedAdapter ipoTobeListedAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private LinearLayout no_data;
    /**
     * 1-based index of the most recently requested page.
     */
    private int mPageNum = 1;


    @Override
    protected void initLayout(View view) {
        iop_tobe_listted = view.findViewById(R.id.iop_tobe_listted);
        smartRefreshLayout = view.findViewById(R.id.smart_ll);
        no_data = view.findViewById(R.id.no_data);
    }

    @Override
    protected void initData() {
        mNewSharesPresent = new NewSharePresenter(getActivity());
        iop_tobe_listted.setLayoutManager(new LinearLayoutManager(getActivity()));
        ipoTobeListedAdapter = new IPOTobeListedAdapter(getActivity());
        iop_tobe_listted.setAdapter(ipoTobeListedAdapter);
        // The first fetch is made before the refresh listener is set; its reply arrives through
        // responseListener like any later one.
        mNewSharesPresent.loadNewSharesType6(mPageNum, responseListener);

        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                //加载更多
                mPageNum++;
                mNewSharesPresent.loadNewSharesType6(mPageNum, responseListener);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //下拉刷新
                mPageNum = 1;
                mNewSharesPresent.loadNewSharesType6(mPageNum, responseListener);
            }
        });
    }

    /**
     * Assigned as a field initializer, so it exists before initData passes it to the presenter.
     */
    private JsonCallback responseListener = new JsonCallback() {
        @Override
        public void onFailure(Exception e) {
            // A failed refresh only stops the spinner. A failed load-more also undoes the page
            // increment, so the next attempt retries the same page.
            if (smartRefreshLayout.isRefreshing()) {
                smartRefreshLayout.finishRefresh();
            }
            if (smartRefreshLayout.isLoading()) {
                mPageNum--;
                smartRefreshLayout.finishLoadmore();
            }
        }

        @Override
        public void onSuccess(JSONObject data) {
            try {
                // getJSONObject throws JSONException when "result" is missing, which is caught
                // below; optJSONArray returns null instead, which the empty branch handles.
                JSONObject result = data.getJSONObject("result");
                JSONArray dataArray = result.optJSONArray("list");
                // A missing or empty "list" on the first page shows the empty view and hides the
                // whole refresh layout; on a later page the loaded items stay shown.
                if ((dataArray == null) || dataArray.length() <= 0) {
                    if (mPageNum == 1) {
                        no_data.setVisibility(View.VISIBLE);
                        iop_tobe_listted.setVisibility(View.GONE);
                        smartRefreshLayout.setVisibility(View.GONE);
                    }
                    if (smartRefreshLayout.isRefreshing()) {
                        smartRefreshLayout.finishRefresh();
                    }
                    if (smartRefreshLayout.isLoading()) {
                        smartRefreshLayout.finishLoadmore();
                    }
                    return;
                }
                String dataArrayStr = dataArray.toString();
                // The array is turned back into a string and parsed by JsonUtil into a typed list;
                // the anonymous TypeToken subclass keeps the generic element type.
                List<NewShareItem> mTobeItems = JsonUtil.jsonToBeanList(dataArrayStr, new TypeToken<List<NewShareItem>>() {
                }.getType());

                // Zero converted items shows the empty view and hides the list on any page, not
                // only page 1.
                if (mTobeItems.size() == 0) {
                    no_data.setVisibility(View.VISIBLE);
                    iop_tobe_listted.setVisibility(View.GONE);
                    smartRefreshLayout.setVisibility(View.GONE);
                } else {
                    no_data.setVisibility(View.GONE);
                    iop_tobe_listted.setVisibility(View.VISIBLE);
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    // Page 1 replaces the items. A later non-empty page is appended, whatever its
                    // size.
                    if (mPageNum == 1) {
                        ipoTobeListedAdapter.setItems(mTobeItems);
                    } else {
                        if (mTobeItems.size() > 0) {
                            ipoTobeListedAdapter.appendItems(mTobeItems);
                        } else {
                            if (smartRefreshLayout.isRefreshing()) {
                                smartRefreshLayout.finishRefresh();
                            }
                            if (smartRefreshLayout.isLoading()) {
                                smartRefreshLayout.finishLoadmore();
                            }
                            return;
                        }
                    }

                }
                // Both spinners are checked after a handled reply, since either a refresh or a
                // load-more may be pending.
                if (smartRefreshLayout.isRefreshing()) {
                    smartRefreshLayout.finishRefresh();
                }
                if (smartRefreshLayout.isLoading()) {
                    smartRefreshLayout.finishLoadmore();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onRefresh(View view) {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_tobe_listted_iop;
    }
}
