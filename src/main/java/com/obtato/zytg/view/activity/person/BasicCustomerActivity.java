package com.obtato.zytg.view.activity.person;

import androidx.fragment.app.FragmentTransaction;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.adapter.CustomerTabAdapter;
import com.obtato.zytg.view.fragment.person.RecordTodayVisitFragmnet;
import com.obtato.zytg.view.fragment.person.UpFollowFragment;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Staff screen host for a customer visit log (我的客户): a title bar with back (back_iv) and search
 * (rl_search), a tab bar (CustomerTabAdapter) and below it the RecordTodayVisitFragmnet (tab 0) or the
 * staff member's follow-ups, UpFollowFragment (tab 1). The fragment reads numbers and Ziyuan_id
 * from here: numbers 1 lists the staff member's own visitors, 2 one customer's log (Ziyuan_id).
 * Subclasses handle the two clicks and call getCustomerLog from initData.
 */
public abstract class BasicCustomerActivity extends BaseActivity {

    public int numbers;
    public int Ziyuan_id;
    private RecordTodayVisitFragmnet visitFragment;
    private UpFollowFragment followFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_customer;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListener() {
        setOnClick(findViewById(R.id.back_iv));
        setOnClick(findViewById(R.id.rl_search));
    }

    /**
     * Shows the visit log of kind numbers (1 own visitors, 2 one customer) for ziyuanId.
     */
    protected void getCustomerLog(int numbers, int ziyuanId) {
        this.numbers = numbers;
        this.Ziyuan_id = ziyuanId;
        FragmentContainerHelper helper = new FragmentContainerHelper();
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CustomerTabAdapter(new String[]{"今日来访", "跟进事项"}, this, helper));
        MagicIndicator indicator = findViewById(R.id.magic_indicator);
        indicator.setNavigator(navigator);
        helper.attachMagicIndicator(indicator);
        switchPages(0);
    }

    /**
     * Shows tab index: 0 the visit log, 1 the follow-ups; each page is added on its first visit.
     */
    public void switchPages(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (visitFragment != null) transaction.hide(visitFragment);
        if (followFragment != null) transaction.hide(followFragment);
        if (index == 0) {
            if (visitFragment == null) transaction.add(R.id.customer_fl, visitFragment = new RecordTodayVisitFragmnet());
            else transaction.show(visitFragment);
        } else if (index == 1) {
            if (followFragment == null) transaction.add(R.id.customer_fl, followFragment = new UpFollowFragment());
            else transaction.show(followFragment);
        }
        transaction.commitAllowingStateLoss();
    }
}
