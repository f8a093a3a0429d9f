/*
 * Customer screen opened with a CustomerSearchBean under the "searchObj" extra. It loads
 * getCustomerLog with 2 and that bean's ziyuan_id, and the search row returns RESULT_OK with the
 * launching intent to the caller instead of opening a new screen.
 */
package com.obtato.zytg.view.activity.person;

import android.view.View;

import com.obtato.zytg.model.bean.CustomerSearchBean;
import com.obtato.zytg.prod.R;

public class MyOtherCustomerActivity extends BasicCustomerActivity {

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.rl_search:
                setResult(RESULT_OK, getIntent());
                finish();
                break;
        }
    }

    @Override
    public void initData() {
        CustomerSearchBean searchObj = (CustomerSearchBean) getIntent().getSerializableExtra("searchObj");
        // Needs the "searchObj" extra; if it is absent, the cast yields null and this call throws
        // a NullPointerException.
        getCustomerLog(2, searchObj.getZiyuan_id());
    }
}
