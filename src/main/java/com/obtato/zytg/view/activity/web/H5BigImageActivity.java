/*
 * Shows images full screen in a ViewPager. initViews reads the "url" string and the "images"
 * string list from the intent, and the list goes to a PhotoPagerAdapter.
 */
package com.obtato.zytg.view.activity.web;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.adapter.PhotoPagerAdapter;

import java.util.ArrayList;

public class H5BigImageActivity extends BaseActivity {
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private ArrayList<String> images = new ArrayList<>();
    private String currentImageUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5_big_image;
    }

    @Override
    public void initViews() {
        initViewPager();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void processClick(View view) {

    }


    private void initViewPager() {
        currentImageUrl = getIntent().getStringExtra("url");
        // The intent's list replaces the initial empty list, so the adapter gets exactly what the
        // caller sent.
        images = getIntent().getStringArrayListExtra("images");


        PhotoPagerAdapter adapter = new PhotoPagerAdapter(this, images);
        viewpager.setAdapter(adapter);
    }
}
