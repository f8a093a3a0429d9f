/*
 * Backs a ViewPager with one AreaView page per AreaSelectBean, each built from the shared address
 * list and its own position. Each page is registered on the default EventBus when it is
 * instantiated and unregistered when it is destroyed. areaViews tracks the live pages so
 * unregisterAreaViews can reach any that remain when the host is done. getItemPosition relies on
 * the position stored as each page's tag.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.obtato.zytg.model.bean.AddressBean;
import com.obtato.zytg.model.bean.AreaSelectBean;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.widget.AreaView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AreaPagerAdapter extends PagerAdapter {
    private List<AreaSelectBean> areaSelects = new ArrayList<>();
    private Context context;
    private List<AddressBean> addresses = new ArrayList<>();
    private List<AreaView> areaViews = new ArrayList<>();


    /**
     * The selection list is copied into this adapter's own list, while the address list is kept by
     * reference and handed to every AreaView built later.
     */
    public AreaPagerAdapter(Context context, List<AreaSelectBean> areaSelects, List<AddressBean> addresses) {
        this.context = context;
        this.areaSelects.clear();
        this.areaSelects.addAll(areaSelects);
        this.addresses = addresses;
        areaViews.clear();
    }

    /**
     * Unlike the constructor, this adopts the caller's list itself, so later changes to that list
     * change getCount; notifyDataSetChanged makes the pager recheck each page through
     * getItemPosition.
     */
    public void setAreaSelects(List<AreaSelectBean> areaSelects) {
        this.areaSelects = areaSelects;
        notifyDataSetChanged();
    }


    /**
     * Hands every view this adapter has created to the default EventBus's c. destroyItem already
     * does this for dropped pages and removes them from areaViews.
     */
    public void unregisterAreaViews() {
        if (!CheckUtil.isEmpty(areaViews)) {
            for (AreaView view : areaViews) {
                EventBus.getDefault().unregister(view);
            }
        }
    }

    @Override
    public int getCount() {
        return areaSelects.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        AreaView smallGiftView = new AreaView(context, position, addresses);
        // The tag holds the build position that getItemPosition reads back after a data change.
        smallGiftView.setTag(position);
        container.addView(smallGiftView);
        EventBus.getDefault().register(smallGiftView);
        areaViews.add(smallGiftView);

        return smallGiftView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        EventBus.getDefault().unregister(object);
        areaViews.remove(object);
    }

    @Override
    public int getItemPosition(Object object) {
        // An AreaView keeps the position it was built for, so its list survives
        // notifyDataSetChanged. A page past the current count returns POSITION_NONE and is dropped.
        if (object instanceof AreaView) {
            Object position = ((AreaView) object).getTag();
            // Example: if the count drops from 3 to 2, the page tagged 1 keeps position 1, while
            // the page tagged 2 fails 2 < 2 and is dropped.
            if (position instanceof Integer && (Integer) position < areaSelects.size()) {
                return (Integer) position;
            }
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

}
