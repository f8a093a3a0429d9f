/*
 * Lists the user's bound devices and lets the user open or unbind each one. initView builds the
 * RecyclerView and adapter, then initData creates the presenter with this activity as both context
 * and view and asks it to load the list, which comes back through updateDeviceList. A tap opens
 * DeviceDetailActivity for that item. The delete button hands the item to the presenter, and the
 * outcome returns through onUnbindResult, where success reloads the list.
 */
package com.obtato.zytg.dz.app.main.trade.fa2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.base.recycler.GridSpacingDecoration;
import com.obtato.zytg.dz.app.main.trade.activity.TradeBaseActivity;
import com.obtato.zytg.dz.app.main.trade.fa2.verification.TwoFactorContract;
import com.obtato.zytg.dz.app.main.trade.fa2.verification.DeviceUnbindPresenter;
import com.obtato.zytg.dz.app.main.trade.fa2.widget.DeviceListAdapter;
import com.obtato.zytg.dz.app.main.trade.support.TradeHelperImpl;
import com.obtato.zytg.dz.app.main.trade.twofa.model.BoundDevice;
import com.obtato.zytg.prod.R;

import java.util.List;

public class DeviceListActivity extends TradeBaseActivity implements TwoFactorContract.DeviceListView, DeviceListAdapter.OnItemActionListener {

    private DeviceUnbindPresenter mPresenter;
    private DeviceListAdapter mAdapter;

    public static void start(Context context) {
        start(context, DeviceListActivity.class);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.trade_activity_2fa_device_list;
    }


    @Override
    protected void initView() {
        findViewById(R.id.back_icon_layout_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ((TextView) findViewById(R.id.title_id)).setText(R.string.trade_2fa_device_title);

        RecyclerView recycleView = findViewById(R.id.recycle_view_id);
        recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // One dp of spacing, converted to pixels, is applied on every side of each row.
        int space = TradeHelperImpl.getInstance().dpToPx(this, 1);
        recycleView.addItemDecoration(new GridSpacingDecoration(space, space, space, space));

        mAdapter = new DeviceListAdapter(this);
        recycleView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {

        mPresenter = new DeviceUnbindPresenter(this, this);

        mPresenter.loadDeviceList();


    }


    @Override
    public void onItemClick(final View view, final int position) {
        // Both click handlers skip the action when getItem yields null for the position.
        BoundDevice item = mAdapter.getItem(position);
        if (item != null) {
            DeviceDetailActivity.start(this, item);
        }
    }

    @Override
    public void onDeleteBtnClick(final View view, final int position) {
        BoundDevice item = mAdapter.getItem(position);
        if (item != null) {
            mPresenter.unbind(item);
        }
    }

    @Override
    public void updateDeviceList(final List<BoundDevice> data) {
        // The thread that calls the contract methods is not fixed, so adapter changes are posted
        // to the UI thread. Any open row menu is closed first so it does not stay open over
        // replaced rows.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.closeOpenMenu();
                mAdapter.setItems(data);
            }
        });
    }

    @Override
    public void onUnbindResult(final int code, final String msg) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.closeOpenMenu();
                // Code 0 means the unbind succeeded, so the list is fetched again. Other codes,
                // including the -1 that VerificationActivity sends when the user backs out, show
                // the given message or the generic failure text.
                if (code == 0) {
                    mPresenter.loadDeviceList();
                    toast(getString(R.string.trade_2fa_unbind_success));
                } else {
                    toast(!TextUtils.isEmpty(msg) ? msg : getString(R.string.trade_2fa_unbind_failed));
                }
            }
        });

    }

    @Override
    public Context getContext() {
        return this;
    }
}
