/*
 * Shows one paged list of news items for a single category. createInfoTabFragment stores the
 * category id in the arguments, and initData reads it back and requests page 1 from InfoRepository
 * with this fragment as the callback. requestMoreData asks for the next page and onRefresh starts
 * again from page 1; both share pageIndex. Tapping an item opens the content screen for that
 * item's id.
 */
package com.obtato.zytg.dz.app.main.info.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.dz.app.base.recycler.AbsRecyclerViewFragment;
import com.obtato.zytg.dz.app.base.recycler.ColorDividerDecoration;
import com.obtato.zytg.dz.app.base.recycler.LoadMoreRecyclerAdapter;
import com.obtato.zytg.dz.app.common.callback.ItemBinder;
import com.obtato.zytg.dz.app.main.info.activity.HKInfoContentActivity;
import com.obtato.zytg.dz.app.main.info.adapter.InfoTabAdapter;
import com.obtato.zytg.dz.app.main.info.news.InfoRepository;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.model.bean.dz.bean.InfoTabItemBean;
import com.obtato.zytg.prod.R;

/**
 * 港股资讯列表
 */
@SensorsDataFragmentTitle(title = "港股资讯列表")
public class HKInfoTabFragment extends AbsRecyclerViewFragment<InfoTabItemBean> {

    /**
     * This bundle key is shared by createInfoTabFragment, which writes it, and initData, which
     * reads it.
     */
    private static final String CATEGORY_ID = "categoryId";
    private View root;
    /**
     * Pages are 1-based. Load-more and refresh share this counter, so it must be reset before a
     * refresh request.
     */
    private int pageIndex = 1;
    private int categoryId;
    private InfoRepository mModel;

    public static HKInfoTabFragment createInfoTabFragment(int categoryId) {
        HKInfoTabFragment fragment = new HKInfoTabFragment();
        Bundle args = new Bundle();
        args.putInt(CATEGORY_ID, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first inflated root is cached and reused. It is detached from any previous parent
        // first, because Android throws if a view that already has a parent is added to another.
        if (root != null) {
            ViewGroup parent = (ViewGroup) root.getParent();
            if (parent != null) {
                parent.removeView(root);
            }
        } else {
            root = super.onCreateView(inflater, container, savedInstanceState);
        }
        return root;
    }

    @Override
    protected void initData() {
        // With no arguments, categoryId keeps its default of 0 and that value is sent with the
        // request.
        if (getArguments() != null) {
            categoryId = getArguments().getInt(CATEGORY_ID);
        }
        mModel = new InfoRepository(this);
        mModel.getNewsList(categoryId, pageIndex, getFontType(), this);
    }

    private int getFontType() {
        // This returns the parsed constant "0" and is sent as the font type on every request.
        return NumberUtils.toInt("0");
    }

    @Override
    protected LoadMoreRecyclerAdapter<InfoTabItemBean, ? extends RecyclerView.ViewHolder> createRecyclerViewAdapter() {
        // The adapter starts with no list; rows come from the repository results delivered to this
        // fragment.
        InfoTabAdapter adapter = new InfoTabAdapter(getContext(), null);
        adapter.setItemClickListener(new ItemBinder<InfoTabItemBean>() {
            @Override
            public void bindItem(RecyclerView.ViewHolder holder, InfoTabItemBean bean, int position) {
                // The bean's id is cast to int before being passed to the content screen.
                onItemClick((int) bean.id);
            }
        });
        return adapter;
    }

    protected void onItemClick(int id) {
        HKInfoContentActivity.startActivity(getContext(), id);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new ColorDividerDecoration(getContext(), R.attr.info_list_item_divide, R.dimen.divide_height, 1);
    }

    @Override
    protected void requestMoreData(InfoTabItemBean infoTabItemBean) {
        // The counter is pre-incremented, so the first load-more after page 1 asks for page 2. The
        // bean passed in is not used.
        mModel.getNewsList(categoryId, ++pageIndex, getFontType(), this);
    }

    @Override
    public void onRefresh() {
        // The counter is reset so this request is page 1 and the next load-more asks for page 2.
        pageIndex = 1;
        mModel.getNewsList(categoryId, pageIndex, getFontType(), this);
    }
}
