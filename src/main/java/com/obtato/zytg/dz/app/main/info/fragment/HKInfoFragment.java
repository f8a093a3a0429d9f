/*
 * Shows news in tabs, one tab per category, with a search button that opens the search screen.
 * initLayout finds the search button, tab strip and pager and keeps them in fields. initData asks
 * InfoRepository for the sorted categories and posts the result to the fragment's handler.
 * handleCategory then builds one title and one HKInfoTabFragment per category, adds the tabs and
 * gives the pager its adapter.
 */
package com.obtato.zytg.dz.app.main.info.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.app.base.DzBaseFragment;
import com.obtato.zytg.dz.app.main.info.adapter.FragmentAdapter;
import com.obtato.zytg.dz.app.main.info.news.InfoRepository;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.model.bean.dz.bean.InfoTitlesBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.market.SearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 港股资讯
 */
@SensorsDataFragmentTitle(title = "港股资讯")
public class HKInfoFragment extends DzBaseFragment {

    protected TabLayout tabLayout;
    protected ViewPager viewPager;
    protected ImageView btnSearch;

    public static HKInfoFragment createFragment() {
        return new HKInfoFragment();
    }

    @Override
    protected void initLayout(View root) {
        ImageView initBtnSearch = root.findViewById(R.id.btn_search);
        TabLayout initTabLayout = root.findViewById(R.id.tab_layout);
        ViewPager initViewPager = root.findViewById(R.id.vp);
        
        // The click first runs the overridable search action, then reports the click to the
        // analytics helper.
        initBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSearchClicked();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The fields are set only here, and setTabLayout and setViewPager dereference them, so
        // initLayout must run before any category result is handled.
        this.btnSearch = initBtnSearch;
        this.tabLayout = initTabLayout;
        this.viewPager = initViewPager;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.hk_fragment_info;
    }

    @Override
    protected void initData() {
        // Only the data callback is overridden, so empty and error results get whatever
        // ListUpdateAdapter does by default. The result is posted through getHandler, so the tabs
        // and pager are changed on the handler's thread, not on the callback's thread.
        new InfoRepository(this).getSortedCategories(4, new ListUpdateAdapter<InfoTitlesBean>() {
            @Override
            public void onUpdateDataList(final List<InfoTitlesBean> data, int code, String message) {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        handleCategory(data);
                    }
                });
            }
        });
    }

    /**
     * Titles and fragments stay index-aligned, one pair per bean, so tab i always shows fragment
     * i. For example, beans (A, id "3") and (B, id "7") give tabs A, B backed by fragments for
     * categories 3 and 7.
     */
    private void handleCategory(List<InfoTitlesBean> data) {
        int size = data.size();
        List<String> titles = new ArrayList<>(size);
        List<HKInfoTabFragment> fragments = new ArrayList<>(size);
        for (InfoTitlesBean bean : data) {
            titles.add(bean.name);
            fragments.add(HKInfoTabFragment.createInfoTabFragment(NumberUtils.toInt(bean.id)));
        }

        String[] stringArray = titles.toArray(new String[size]);
        // The array is typed HKInfoTabFragment[], which Java allows to be assigned to Fragment[].
        Fragment[] fragmentArray = fragments.toArray(new HKInfoTabFragment[size]);

        // The same titles array feeds both the tabs and the adapter, so both show the same labels
        // in the same order.
        setTabLayout(stringArray);
        setViewPager(fragmentArray, stringArray);
    }

    /**
     * This is protected so a subclass can replace the search action. The click listener in
     * initLayout is the only caller here.
     */
    protected void onSearchClicked() {
        SearchActivity.start(getActivity());
    }

    /**
     * 设置TabLayout
     */
    public void setTabLayout(String[] mTitles) {
        // Tabs are appended without clearing existing ones, so each call adds one tab per title to
        // whatever is already there.
        for (String title : mTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
    }

    /**
     * 设置ViewPager
     */
    public void setViewPager(Fragment[] fragments, String[] mTitles) {

        // The tabs are linked to the pager before it gets its adapter, and the adapter is built
        // with the child fragment manager because the pages are nested inside this fragment.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), getContext(), fragments, mTitles));
    }

}
