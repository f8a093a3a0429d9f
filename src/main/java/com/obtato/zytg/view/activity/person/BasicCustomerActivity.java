package com.obtato.zytg.view.activity.person;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.fragment.person.RecordTodayVisitFragmnet;

/**
 * Staff screen host for a customer visit log (我的客户): a title bar with back (back_iv) and search
 * (rl_search) and the RecordTodayVisitFragmnet below. The fragment reads numbers and Ziyuan_id
 * from here: numbers 1 lists the staff member's own visitors, 2 one customer's log (Ziyuan_id).
 * Subclasses handle the two clicks and call getCustomerLog from initData.
 */
public abstract class BasicCustomerActivity extends BaseActivity {

    public int numbers;
    public int Ziyuan_id;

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
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.customer_fl, new RecordTodayVisitFragmnet())
                .commitAllowingStateLoss();
    }
}
