/*
 * Pager adapter that gives one fragment per page of tasks, each built from that page's task list
 * plus the account id fixed at construction.
 */
package com.obtato.zytg.view.fragment.trainCamp;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obtato.zytg.model.bean.TimeTaskListBean;

import java.util.ArrayList;
import java.util.List;

public class TaskPageAdapter extends FragmentStatePagerAdapter {
    private List<List<TimeTaskListBean>> pages = new ArrayList<>();
    private final String accountId;

    public TaskPageAdapter(FragmentManager fm, String accountId) {
        // Only the visible page reaches the resumed state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.accountId = accountId;
    }

    public void updatePages(List<List<TimeTaskListBean>> pages) {
        this.pages = pages;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return TaskPageFragment.newInstance(pages.get(position), accountId);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager recreate every page after updatePages instead of keeping
        // fragments that hold old task lists.
        return POSITION_NONE;
    }

}
