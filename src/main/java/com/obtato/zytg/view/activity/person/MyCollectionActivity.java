/*
 * Builds the collection screen from a tab list that CollectionViewModel loads. Each tab code picks
 * a fragment, the titles feed a CommonNavigator indicator, and ViewPagerHelper keeps the indicator
 * and pager in step. Every fragment is given this activity, through which they share article_id.
 * Tabs are built only when the view model's LiveData delivers a value, and each delivery rebuilds
 * the pager adapter and the indicator.
 */
package com.obtato.zytg.view.activity.person;

import android.view.View;

import com.obtato.zytg.address.CollectionViewModel;
import com.obtato.zytg.binding.IndicatorPagerLayoutBinding;
import com.obtato.zytg.model.bean.CollectionTabBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.base.BaseBindingActivity;
import com.obtato.zytg.view.adapter.person.CollectionIndicatorAdapter;
import com.obtato.zytg.view.adapter.person.CollectionPagerAdapter;
import com.obtato.zytg.view.fragment.base.BaseBindingFragment;
import com.obtato.zytg.view.fragment.person.collection.CollectionAllFragment;
import com.obtato.zytg.view.fragment.person.collection.CollectionArticleFragment;
import com.obtato.zytg.view.fragment.person.collection.CollectionCourseFragment;
import com.obtato.zytg.view.fragment.person.collection.CollectionProgrammeFragment;
import com.obtato.zytg.view.fragment.person.collection.CollectionTipsFragment;
import com.obtato.zytg.view.fragment.person.collection.CollectionTwitterFragment;

import androidx.lifecycle.ViewModelProvider;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏: one tab per collection kind, as /api/v2/client/tab/collect_tab/list names them. The
 * fragments keep the id of an item removed on a detail page in article_id, so the other tabs drop
 * it too when they show again.
 */
public class MyCollectionActivity extends BaseBindingActivity<IndicatorPagerLayoutBinding> {

    /**
     * Starts as "" rather than null, so fragments can compare it without a null test until
     * setArticle_id stores another value.
     */
    public String article_id = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void initView(IndicatorPagerLayoutBinding bind) {
        bind.titleBar.setMiddleText("我的收藏");
        bind.titleBar.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        CollectionViewModel model = new ViewModelProvider(this).get(CollectionViewModel.class);
        // Observed with this activity as lifecycle owner, so showTabs runs only while the screen
        // is started; loadTabs is called after the observer is attached.
        model.getTabs().observe(this, this::showTabs);
        model.loadTabs(this);
    }

    private void showTabs(CollectionTabBean bean) {
        // A null answer or a null data list leaves the pager as it is.
        if (bean == null || bean.getData() == null) {
            return;
        }
        List<BaseBindingFragment<?>> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (CollectionTabBean.TabBean tab : bean.getData()) {
            fragments.add(fragmentFor(tab));
            titles.add(tab.getName());
        }
        // Keeping as many off-screen pages as there are tabs keeps each created fragment alive, so
        // a tab that is left and revisited is not rebuilt; with five tabs the limit is 5.
        mbind.viewPager.setOffscreenPageLimit(fragments.size());
        mbind.viewPager.setAdapter(new CollectionPagerAdapter<>(getSupportFragmentManager(), fragments));
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(new CollectionIndicatorAdapter(titles, mbind.viewPager, "collection"));
        mbind.indicator.setNavigator(navigator);
        ViewPagerHelper.bind(mbind.indicator, mbind.viewPager);
    }

    private BaseBindingFragment<?> fragmentFor(CollectionTabBean.TabBean tab) {
        // A missing code is treated as "", which lands in the default branch.
        String code = tab.getCode() == null ? "" : tab.getCode();
        switch (code) {
            case "article":
                return new CollectionArticleFragment(code, this);
            case "course":
                return new CollectionCourseFragment(code, this);
            case "programme":
                return new CollectionProgrammeFragment(code, this);
            case "kits":
                return new CollectionTipsFragment(code, this);
            case "twitter":
                return new CollectionTwitterFragment(code, this);
            default:
                // Any code not listed above, "" included, gets the general list fragment, which
                // also receives the tab's display name.
                return new CollectionAllFragment(code, tab.getName(), this);
        }
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }
}
