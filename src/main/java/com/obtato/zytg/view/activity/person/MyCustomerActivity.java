/*
 * Customer screen that loads its list through the inherited getCustomerLog with arguments 1 and 0,
 * and opens the search screen when the search row is tapped.
 */
package com.obtato.zytg.view.activity.person;

import android.view.View;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.JumpUtil;

public class MyCustomerActivity extends BasicCustomerActivity {
    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.rl_search:
                // Opens the search screen through JumpUtil.
                JumpUtil.startSearchActivity(this);
                break;
        }
    }

    @Override
    public void initData() {
        getCustomerLog(1, 0);
    }
}
