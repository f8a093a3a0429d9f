/*
 * Builds the teacher home page's pager by turning each tab's code into a fragment. getCount
 * follows the size of the tab list, and getItem reads the tab at a position and creates the
 * fragment that matches its code. An unknown code gets an empty plain Fragment, so the pager still
 * has one page per tab.
 */
package com.obtato.zytg.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obtato.zytg.model.bean.TeacherInfoBean;
import com.obtato.zytg.view.fragment.base.BaseFragment;
import com.obtato.zytg.view.fragment.teacher.TeacherAllContentFragment;
import com.obtato.zytg.view.fragment.teacher.TeacherArticleFragment;
import com.obtato.zytg.view.fragment.teacher.TeacherCourseFragment;
import com.obtato.zytg.view.fragment.teacher.TeacherJiePanFragment;
import com.obtato.zytg.view.fragment.teacher.TeacherTipsFragment;
import com.obtato.zytg.view.fragment.teacher.TeacherVideoFragment;

import java.util.ArrayList;
import java.util.List;

public class TeacherHomePagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference rather than copied, so changes the caller makes are seen on the next
     * getCount or getItem.
     */
    private List<TeacherInfoBean.TabListBean> tabList;

    public TeacherHomePagerAdapter(FragmentManager fm, List<TeacherInfoBean.TabListBean> tabList) {
        super(fm);
        new ArrayList<>();
        this.tabList = tabList;
    }

    @Override
    public Fragment getItem(int position) {

        BaseFragment fragment = null;

        // Each code is compared as a string; a null code throws NullPointerException in the
        // switch.
        switch (tabList.get(position).getCode()) {
            case "all":
                fragment = new TeacherAllContentFragment();
                break;

            case "course":
                fragment = new TeacherCourseFragment();
                break;

            case "twitter":
                fragment = new TeacherJiePanFragment();
                break;

            case "article":
                fragment = new TeacherArticleFragment();
                break;

            case "talkshow":
                fragment = new TeacherVideoFragment();
                break;

            case "kits":
                fragment = new TeacherTipsFragment();
                break;

        }
        // An unrecognised code, for example one not in the cases above, yields an empty Fragment
        // instead of null, which the pager would reject.
        return fragment != null ? fragment : new Fragment();
    }

    @Override
    public int getCount() {
        return tabList == null ? 0 : tabList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // The FragmentPagerAdapter default reports every page as unchanged, so
        // notifyDataSetChanged does not rebuild pages that already exist.
        return super.getItemPosition(object);

    }

}
