/*
 * Shows a fixed list of drawable resource IDs as guide pages. Each time a position is
 * instantiated, a fresh page with one ImageView is inflated, and that view is removed when the
 * page is destroyed.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {
    private List<Integer> guideImages=new ArrayList<>();
    private Context context;

    public GuidePagerAdapter(Context context, List<Integer> guideImages) {
        this.context = context;
        this.guideImages = guideImages;
    }

    @Override
    public int getCount() {
        return guideImages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent and then added to the container by hand, as PagerAdapter
        // expects. The returned view is the page key that isViewFromObject checks.
        View view= LayoutInflater.from(context).inflate(R.layout.item_guide,null);
        ImageView imageView = view.findViewById(R.id.iv_guide);
        imageView.setImageResource(guideImages.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
       return view==object;
    }
}
