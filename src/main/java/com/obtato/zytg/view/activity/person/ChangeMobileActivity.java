/*
 * Screen that only inflates activity_change_mobile; view setup, listeners, data loading and click
 * handling are all empty, so it shows the static layout with no behaviour of its own.
 */
package com.obtato.zytg.view.activity.person;

import android.view.View;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.base.BaseActivity;

public class ChangeMobileActivity extends BaseActivity {



    @Override
    public int getLayoutId() {
        return R.layout.activity_change_mobile;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View view) {

    }
}
