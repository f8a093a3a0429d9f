/*
 * Shows one level of a region picker as a vertical list, chosen by areaType. Level 0 lists the
 * addresses passed to the constructor. Levels 1 and 2 start empty and fill with states or cities
 * when a RegionPickerData event arrives whose selected index matches their level. Such events
 * reach onAreaEvent only while the view is registered with EventBus.
 */
package com.obtato.zytg.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.event.RegionPickerData;
import com.obtato.zytg.model.bean.AddressBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.adapter.AreaListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AreaView extends RelativeLayout {
    private RecyclerView recyclerView;
    private Context context;
    private List<AddressBean> addresses = new ArrayList<>();
    private int areaType;
    private AreaListAdapter adapter;

    public AreaView(Context context, int areaType, List<AddressBean> addresses) {
        super(context);
        this.context = context;
        this.areaType = areaType;
        // The caller's list is kept as it is and replaces the empty default.
        this.addresses = addresses;
        initView();
    }

    private void initView() {
        LayoutInflater mInflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.area_view_layout, this, true);
        recyclerView = findViewById(R.id.area_view_recycler);
        setupRecycler();
    }

    private void setupRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context.getApplicationContext()));
        adapter = new AreaListAdapter(context, areaType);
        recyclerView.setAdapter(adapter);
        // Only level 0 gets data here, and the other levels wait for an event.
        if (areaType == 0) {
            adapter.setRegions(addresses);
        }
    }

    /**
     * Runs on the main thread, so the adapter can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onAreaEvent(RegionPickerData data) {
        int type = data.getSelectedIndex();
        // Events meant for another level are ignored, and so is a matching event for level 0.
        if (areaType == type) {
            if (areaType == 1) {
                List<AddressBean.RegionBean.StateBean> states = data.getStates();
                // A null list leaves the adapter showing its previous entries.
                if (adapter != null && states != null){
                    adapter.setStates(states);
                }
            } else if (areaType == 2) {
                List<AddressBean.RegionBean.StateBean.CityBean> cities = data.getCities();
                if (adapter != null && cities != null){
                    adapter.setCities(cities);
                }
            }
        }
    }
}
