/*
 * Hosts BlockCapitalFragment for one BaseStock. start packs the stock as the serializable extra
 * "object"; initView reads it back, shows its name as the title, makes the frame layout close the
 * screen on tap, and adds the fragment.
 */
package com.obtato.zytg.dz.app.main.market.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.binding.FragmentHostBinding;
import com.obtato.zytg.dz.app.main.market.fragment.page.BlockCapitalFragment;
import com.obtato.zytg.dz.util.StatusBarCompat;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.base.BaseBindingActivity;

public class BlockCapitalActivity extends BaseBindingActivity<FragmentHostBinding> {

    private BaseStock baseStock;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_block_capital;
    }

    public static void start(Activity context, BaseStock baseStock) {
        // A null activity is ignored, and nothing is started.
        if (context == null)
            return;
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", baseStock);
        Intent intent = new Intent(context, BlockCapitalActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initView(FragmentHostBinding binding) {
        StatusBarCompat.compatLightMode(this, Color.parseColor("#ffffff"));
        // The stock comes back from the same "object" key used by start, and its display name is
        // taken from getCurrentName.
        baseStock = (BaseStock) getIntent().getSerializableExtra("object");
        mbind.textViewSecond.setText(baseStock.getCurrentName(this));
        mbind.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlockCapitalActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        initFragment();
    }

    private void initFragment() {
        Fragment fragment = BlockCapitalFragment.create(baseStock);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // If the container already holds a fragment, for example one restored by the
        // FragmentManager after recreation, no second one is added.
        if (fragmentManager.findFragmentById(R.id.fragment_container) != null)
            return;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
    }
}
