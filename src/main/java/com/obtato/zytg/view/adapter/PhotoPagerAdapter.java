/*
 * Shows a list of image URLs full screen in a ViewPager, one zoomable PhotoView per page loaded
 * through GlideUtils. Tapping any page finishes the host activity with a fade transition.
 */
package com.obtato.zytg.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bm.library.PhotoView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.GlideUtils;

import java.util.ArrayList;

/**
 * 全屏图片适配
 */
public class PhotoPagerAdapter extends PagerAdapter {
    private Activity activity;
    private ArrayList<String> imageUrls;

    public PhotoPagerAdapter(Activity activity, ArrayList<String> imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(activity);
        GlideUtils.loadImageView(activity,imageUrls.get(position),photoView);
        // enable() turns on the PhotoView's zoom handling, and FIT_CENTER shows the whole image
        // scaled to fit before any zoom.
        photoView.enable();
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                activity.finish();
                // The fade animations are set right after finish so they replace the default exit
                // transition.
                activity.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The view is added to the container by hand and returned as its own page key, which
        // isViewFromObject compares by identity.
        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
