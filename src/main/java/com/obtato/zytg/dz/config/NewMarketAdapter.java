/*
 * Pager adapter that serves a caller-owned list of fragments by position, with optional titles,
 * and inflates custom tab views for a TabLayout.
 */
package com.obtato.zytg.dz.config;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obtato.zytg.prod.R;

import java.util.List;

public class NewMarketAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference, so the adapter serves exactly the list the caller passed in.
     */
    private List<? extends Fragment> data;
    private String[] titles;
    private Context mContext;

    /**
     * @param titles 标签页集合
     */
    public NewMarketAdapter(FragmentManager fm, List<? extends Fragment> data, String[] titles, Context mContext) {
        super(fm);
        this.data = data;
        this.titles = titles;
        this.mContext = mContext;
    }

    public NewMarketAdapter(FragmentManager fm, List<? extends Fragment> data, Context mContext) {
        this(fm, data, null, mContext);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Missing or too-short titles give a null title instead of an error.
        if (titles == null || titles.length <= position) {
            return null;
        }
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // A position past the end of the list gives null.
        if (data == null || data.size() <= position) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Needs a non-null titles array with an entry at position; it inflates tab_layout_item without
     * a parent and sets that title as the text.
     */
    public View getTabView(int position) {
        // 加载定义好的布局
        View tabView = LayoutInflater.from(mContext).inflate(R.layout.tab_layout_item, null);
        TextView tabLayout_text = (TextView) tabView.findViewById(R.id.tab_layout_text);
        tabLayout_text.setText(titles[position]);
        return tabView;
    }

}
