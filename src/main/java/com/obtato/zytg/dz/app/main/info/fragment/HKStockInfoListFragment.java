/*
 * Shows a short news list for one stock, loaded through a presenter. createFragment packs code,
 * category and market into arguments, and the overridden setArguments copies them into fields at
 * once. initData creates the presenter, but loading starts only from setUserVisibleHint, and only
 * while the list is empty. Results come back through newsSuccess or showMessage and are posted to
 * the handler to fill the adapter or show the no-data view. Load-more opens the full list screen,
 * and item taps open the article.
 */
package com.obtato.zytg.dz.app.main.info.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.dz.app.base.DzBaseFragment;
import com.obtato.zytg.dz.app.main.info.activity.HKStockInfoContentActivity;
import com.obtato.zytg.dz.app.main.info.activity.HKStockInfoListActivity;
import com.obtato.zytg.dz.app.main.info.adapter.HKStockNewsAdapter;
import com.obtato.zytg.dz.app.main.info.presenter.HKStockInfoListPresenter;
import com.obtato.zytg.dz.app.main.info.contract.HKStockInfoListContract;
import com.obtato.zytg.model.bean.dz.bean.HKStockInfoListBean;
import com.obtato.zytg.prod.R;

import java.util.List;

/**
 * 港股个股资讯列表
 */
@SensorsDataFragmentTitle(title = "港股个股资讯列表")
public class HKStockInfoListFragment extends DzBaseFragment implements HKStockInfoListContract.ListView2, HKStockNewsAdapter.HKStockNewsListener {

    /**
     * The cached root is returned again by onCreateView so the list survives view recreation.
     */
    private View view;
    public static final String CODE_KEY = "code";
    public static final String TYPE_KEY = "model_type";
    public static final String MARKET_KEY = "market";
    /**
     * pageIndex and pageCount are never changed in this class, so every request sends 1 and 10.
     */
    private int pageIndex = 1;
    private int pageCount = 10;
    private String code;
    private String categoryId;
    private RecyclerView recyclerView;
    private HKStockInfoListContract.ListPresenter presenter;
    private HKStockNewsAdapter mAdapter;
    private View noDataView;
    private int market;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view is reused and detached from its old parent, since a view that already
        // has a parent cannot be added again.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

    @Override
    protected void initLayout(View root) {
        recyclerView = root.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        noDataView = root.findViewById(R.id.tv_no);
    }

    @Override
    protected void initData() {
        // The presenter gets this view in its constructor and is stored through setPresenter. The
        // field stays null until initData runs.
        HKStockInfoListPresenter presenter = new HKStockInfoListPresenter(this);
        setPresenter(presenter);
    }

    @Override
    public void setArguments(Bundle args) {
        // Fields are filled as soon as the arguments are set, which createFragment does right
        // away. A missing market key gives 0 and missing string keys give null.
        super.setArguments(args);
        if (args != null) {
            code = args.getString(CODE_KEY);
            categoryId = args.getString(TYPE_KEY);
            market = args.getInt(MARKET_KEY);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_hk_stock_info_list;
    }

    @Override
    public void setPresenter(HKStockInfoListContract.ListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void newsSuccess(final HKStockInfoListBean bean) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                // A null or empty list shows the no-data view and leaves any existing rows
                // untouched. A non-empty list hides it and shows the rows.
                if (bean.getNewList() != null && bean.getNewList().size() != 0) {
                    noDataView.setVisibility(View.GONE);
                    setAdapter(bean.getNewList());
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setAdapter(List<HKStockInfoListBean.NewListBean> data) {
        if (mAdapter == null) {
            // The first result creates the adapter and attaches it; later results go to updateNews
            // on the same adapter.
            mAdapter = new HKStockNewsAdapter(getContext(), data, 10);
            recyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.updateNews(data);
        }
        // The listener is set on every result, whether the adapter is new or reused.
        mAdapter.setListener(this);
    }

    @Override
    public void showMessage(String message) {
        // The message text is not used; both empty and error results just show the no-data view.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                noDataView.setVisibility(View.VISIBLE);
            }
        });
    }

    public static HKStockInfoListFragment createFragment(String code, String categoryId, int market) {
        HKStockInfoListFragment fragment = new HKStockInfoListFragment();
        Bundle args = new Bundle();
        args.putString(CODE_KEY, code);
        args.putString(TYPE_KEY, categoryId);
        args.putInt(MARKET_KEY, market);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A request is sent only when the fragment becomes visible and the list is still empty, so
        // going back to a loaded page does not reload it.
        if (isVisibleToUser) {
            if (isInitDone) {
                if (mAdapter == null || mAdapter.getItemCount() == 0) {
                    // The arguments map by position onto the presenter's parameters: categoryId,
                    // 2, 0, the stock code, pageIndex (1), pageCount (10), then the activity as
                    // lifecycle owner.
                    presenter.loadNews(categoryId, 2, 0, code, pageIndex, pageCount, getActivity());
                }
            } else {
                // Before initialization is done, the load is tried once 500 ms later with the same
                // empty-list check. isInitDone is not checked again at that point.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mAdapter == null || mAdapter.getItemCount() == 0) {
                            presenter.loadNews(categoryId, 2, 0, code, pageIndex, pageCount, getActivity());
                        }
                    }
                }, 500);
            }
        }
    }

    @Override
    public void loadmore() {
        // This opens the full list screen with the same code, category and market this fragment
        // was created with.
        HKStockInfoListActivity.startActivity(getContext(), code, categoryId, market);
    }

    @Override
    public void itemClick(int position) {
        // Taps come from the adapter, so mAdapter is already set here; a null item at the position
        // is ignored.
        if (mAdapter.getNewsItem(position) != null) {
            HKStockInfoContentActivity.startActivity(getContext(), mAdapter.getNewsItem(position).getNewID());
        }
    }
}
