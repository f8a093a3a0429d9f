package com.obtato.zytg.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obtato.zytg.view.fragment.learn.CourseCommentFragment;
import com.obtato.zytg.view.fragment.learn.CourseInfoFragment;
import com.obtato.zytg.view.fragment.learn.CourseVideoListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 课程的tabPageAdapter
 */
public class LearnCoursePagerAdapter extends FragmentPagerAdapter {

    private List<String> tabList;

    private List<String> datas = new ArrayList<>();

    /**
     * Per instance, so each adapter keeps its own map. The constructor creates the three fragments
     * for positions 0 to 2.
     */
    private HashMap<Integer,Fragment> mSavedFragment  = new HashMap<>();


    public LearnCoursePagerAdapter(FragmentManager fm, List<String> tabList) {
        super(fm);
        this.tabList = tabList;
        mSavedFragment.put(0, new CourseInfoFragment());
        mSavedFragment.put(1, new CourseVideoListFragment());
        mSavedFragment.put(2, new CourseCommentFragment());
    }

    @Override
    public Fragment getItem(int position) {
        // Positions from 3 up, when tabList has more entries, get a fresh CourseInfoFragment on
        // every call.
        if (position>=mSavedFragment.size())
        {
            return new CourseInfoFragment();
        }else {
            return mSavedFragment.get(position);
        }
    }

    @Override
    public int getCount () {
        return tabList.size();
    }
}
