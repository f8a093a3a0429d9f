/*
 * Bottom-sheet dialog for picking an address over at most three levels, with one pager page and
 * one tab per level. Address data comes from the AddressDataUtil cache or, when that is empty,
 * from an AddressRequest that answers through onAddressList. Either way, setupAdapter and
 * setupNavigator then give the same areaList to both adapters. Picks arrive on the main thread as
 * TextCountEvent through EventBus: the name is stored, deeper levels are trimmed and a new level
 * is opened. A pick at the third level, or an event with visible false, closes the dialog and
 * hands the list to the listener. onCreate registers with EventBus, and release must be called to
 * unregister.
 */
package com.obtato.zytg.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.callback.AddressCallback;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.event.TextCountEvent;
import com.obtato.zytg.model.bean.AddressBean;
import com.obtato.zytg.model.bean.AreaSelectBean;
import com.obtato.zytg.address.AddressRequest;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.AddressDataUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.adapter.AreaPagerAdapter;
import com.obtato.zytg.view.adapter.AreaSelectTabAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AreaSelectDialog extends Dialog implements View.OnClickListener, AddressCallback
{

    private FrameLayout closeFrame;
    private MagicIndicator indicator;
    private ViewPager viewPager;
    private CommonNavigator navigator;

    private AreaPagerAdapter areaAdapter;
    /**
     * Selected levels in order; each entry's pos is its level index starting at 0. Both adapters
     * receive this list.
     */
    private List<AreaSelectBean> areaList = new ArrayList<>();
    private List<AddressBean> addressList = new ArrayList<>();
    private AreaSelectTabAdapter titleAdapter;
    private Context context;

    private OnAreaSelectedListener listener;

    private AddressRequest presenter;
    private LinearLayout helperLayout;
    private StatusViewManager statusManager;
    private RefreshCallback refreshListener;

    public AreaSelectDialog(Context context)
    {
        super(context);
        this.context = context;
    }

    /**
     * Counterpart to the register call in onCreate. The owner must call it, because dismiss is not
     * overridden and does not unregister.
     */
    public void release()
    {
        if (areaAdapter != null)
        {
            areaAdapter.unregisterAreaViews();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_area);
        EventBus.getDefault().register(this);
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full display width, bottom gravity and y 0 keep the window flush along the bottom edge.
        // The transparent background lets the layout's own shape show.
        lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
        lp.gravity = Gravity.BOTTOM;
        if (lp.gravity == Gravity.BOTTOM)
        {
            lp.y = 0;
        }
        window.setAttributes(lp);
        // If this cached list is empty, initViews requests it instead, and the pages are built
        // only when onAddressList returns data.
        addressList = AddressDataUtil.getInstance().getAddressList();
        initViews();
        setupListeners();
    }

    private void initViews()
    {
        closeFrame = (FrameLayout) findViewById(R.id.close_frame);
        indicator = (MagicIndicator) findViewById(R.id.choose_area_indicator);
        viewPager = (ViewPager) findViewById(R.id.choose_area_viewpager);
        helperLayout = findViewById(R.id.helper_linear);

        closeFrame.setOnClickListener(this);

        // Created before the branch because loadAddressData passes it to the request and attaches
        // the retry callback to it.
        statusManager = new StatusViewManager(context, helperLayout);
        if (!CheckUtil.isEmpty(addressList))
        {
            setupAdapter();
            setupNavigator();
        }
        else
        {
            loadAddressData();
        }
    }

    private void loadAddressData()
    {
        // The presenter and the retry callback are created once and reused, so repeated retries do
        // not stack listeners; a retry simply reruns this method.
        if (presenter == null)
        {
            presenter = new AddressRequest(context, this);
        }
        if (refreshListener == null)
        {
            refreshListener = new RefreshCallback()
            {
                @Override
                public void refresh()
                {
                    loadAddressData();
                }
            };
            statusManager.setRefreshListener(refreshListener);
        }
        presenter.requestAddresses(statusManager, null);
    }

    private void setupAdapter()
    {
        // Starts over with a single level-0 prompt entry, so a rebuild discards any earlier picks.
        areaList.clear();
        AreaSelectBean bean = new AreaSelectBean("请选择", 0);
        areaList.add(bean);
        areaAdapter = new AreaPagerAdapter(context, areaList, addressList);
        viewPager.setAdapter(areaAdapter);
    }

    private void setupNavigator()
    {
        navigator = new CommonNavigator(context);
        titleAdapter = new AreaSelectTabAdapter(areaList, viewPager);
        navigator.setAdapter(titleAdapter);
        indicator.setNavigator(navigator);
        // Forwards page changes to the indicator so the highlighted tab follows the pager.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * Drops every entry deeper than currentLevel, then, while fewer than three levels exist,
     * appends a prompt entry whose pos is the old size. Example: with list pos [0,1,2], a pick at
     * level 0 removes 1 and 2, leaving [0], then adds pos 1 and moves the pager to page 1. With
     * three levels and a pick at level 2, nothing is added and only the tab titles refresh.
     */
    public void updateAreaLevel(int currentLevel)
    {
        if (currentLevel < areaList.size() + 1)
        {
            // 已提交的级数大于当前点击的级数，要把大于的级数给去掉重新设置
            for (Iterator iterator = areaList.iterator(); iterator.hasNext(); )
            {
                AreaSelectBean bean = (AreaSelectBean) iterator.next();
                if (bean.getPos() > currentLevel)
                {
                    iterator.remove();
                }
            }
        }
        if (areaList.size() < 3)
        {
            AreaSelectBean bean = new AreaSelectBean("请选择", areaList.size());
            areaList.add(bean);

            if (areaAdapter != null)
            {
                areaAdapter.setAreaSelects(areaList);
            }

            if (titleAdapter != null)
            {
                titleAdapter.setAreas(areaList);
            }

            if (!CheckUtil.isEmpty(areaList))
            {
                viewPager.setCurrentItem(areaList.size() - 1);
                // Keeping as many offscreen pages as there are levels holds every level's page
                // alive while switching tabs.
                viewPager.setOffscreenPageLimit(areaList.size());
            }
        }
        else
        {
            if (titleAdapter != null)
            {
                titleAdapter.notifyDataSetChanged();
            }
        }
    }

    private void setupListeners()
    {
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.close_frame)
        {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseAreaEvent(TextCountEvent event)
    {
        String text = event.getText();
        // getCount is the picked level; the name is written only if that level exists and the text
        // is non-empty.
        if (event.getCount() <= areaList.size() - 1 && !CheckUtil.isEmpty(text))
        {
            areaList.get(event.getCount()).setAreaName(text);
        }
        // Level 2 is the last level, so a pick there finishes. An event with visible false
        // finishes at any level.
        if (event.getCount() == 2 || !event.visible)
        {
            dismiss();
            if (listener != null)
            {
                // The listener receives the dialog's own list. For a pick at level 0 or 1, the
                // updateAreaLevel call below still trims it and appends a prompt entry.
                listener.onAreaSelected(areaList);
            }
        }
        updateAreaLevel(event.getCount());
    }

    @Override
    public void onAddressList(List<AddressBean> data)
    {
        // An empty response builds nothing and leaves the pager without an adapter.
        if (CheckUtil.isEmpty(data))
        {
            return;
        }
        addressList = data;
        setupAdapter();
        setupNavigator();
    }

    public void setOnAreaSelectedListener(OnAreaSelectedListener listener)
    {
        this.listener = listener;
    }

    public interface OnAreaSelectedListener
    {
        void onAreaSelected(List<AreaSelectBean> areaList);
    }
}
