/*
 * Extends ViewPager so touch paging can be switched off, the one-argument setCurrentItem uses a
 * stored animation flag, and children are drawn by horizontal distance from the pager's center,
 * nearest last. getChildDrawingOrder rebuilds two shared structures at the start of each drawing
 * pass: a sorted list of distances and a SparseArray mapping each distance back to a child index.
 * Later indices of the same pass read them, so both must match the child count. Construction turns
 * off padding clipping and overscroll effects.
 */
package com.obtato.zytg.view.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 可禁止滑动、可设置切换动画的ViewPager, 距离中心最近的子View最后绘制
 */
public class BannerViewPager extends ViewPager {

    /**
     * Distances sorted ascending, read from the end so the farthest child is drawn first.
     */
    private ArrayList<Integer> childDistances = new ArrayList<>();
    /**
     * Each distance key is unique and maps to its child index.
     */
    private SparseArray<Integer> positionByDistance = new SparseArray<>();
    private boolean noScroll = false;
    private boolean scrollAnim = false;

    public BannerViewPager(Context context) {
        super(context);
        init();
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        //不裁剪内边距区域
        setClipToPadding(false);
        //禁止过度滚动效果
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        //首次取绘制顺序或子View数量变化时重置距离与位置的数据、保证数据一致
        if (i == 0 || positionByDistance.size() != childCount) {
            //清空数据
            childDistances.clear();
            positionByDistance.clear();
            int viewCenterX = getViewCenterX(this);
            //填充本次显示的数据
            for (int j = 0; j < childCount; j++) {
                // Both centers are screen coordinates, so only their difference matters.
                int childDistance = Math.abs(viewCenterX - getViewCenterX(getChildAt(j)));
                //如果当前已有相同距离的View、则把距离累加, 避免重复
                Integer repeatIndex = positionByDistance.get(childDistance);
                // Equal distances would share one SparseArray key; adding 1 until the key is free
                // stops a later child from overwriting an earlier entry.
                while (repeatIndex != null) {
                    childDistance += 1;
                    repeatIndex = positionByDistance.get(childDistance);
                }
                // The bumped value is stored so the list and the keys agree; two children at
                // distance 0 become keys 0 and 1.
                childDistances.add(childDistance);
                positionByDistance.append(childDistance, j);
            }
            //对View的距离容器数据进行排序
            Collections.sort(childDistances);
        }
        //距离最小的View最后绘制, 所以返回的时候从距离View的尾部开始取值
        int index = positionByDistance.get(childDistances.get(childCount - 1 - i));
        //当前布置的View的位置参数
        return index;
    }

    /**
     * 获得View在屏幕上的中心X坐标
     *
     * @param view 查找中心X坐标的View
     */
    private int getViewCenterX(View view) {
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        // Integer division floors half the width: a view 101 wide at x=10 gives 60.
        return locations[0] + view.getWidth() / 2;
    }


    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public void setScrollAnim(boolean scrollAnim) {
        this.scrollAnim = scrollAnim;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While noScroll is set, touches are neither handled nor intercepted here.
        if (noScroll) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // Calls without an explicit flag animate only if setScrollAnim(true) was called.
        super.setCurrentItem(item, scrollAnim);
    }
}
