/*
 * Supplies the header and list views that BaseHVScrollView lays out, and wires a BaseTradeAdapter
 * into the list. The header wraps the inherited headView in two LinearLayouts and points
 * moveLayout at its move_layout child. The list is a ListView with the inherited item click
 * listeners, optionally placed inside a SwipeRefreshLayout.
 */
package com.obtato.zytg.dz.app.main.trade.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obtato.zytg.dz.app.main.trade.adapter.BaseTradeAdapter;
import com.obtato.zytg.prod.R;

public class NestHVScrollView extends BaseHVScrollView {

    private BaseTradeAdapter adapter;
    public ListView listView;
    public LinearLayout headLayout;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout contentLayout;
    /**
     * Read only when createListView runs, so setFragmentType must be called before the base class
     * builds the list for it to take effect.
     */
    private int fragmentType;

    public NestHVScrollView(Context context) {
        super(context, null);
    }

    public NestHVScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public NestHVScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected View createHeadView() {
        headLayout = new LinearLayout(getContext());
        headLayout.removeAllViews();
        moveLayout = (LinearLayout) headView.findViewById(R.id.move_layout);
        contentLayout = new LinearLayout(getContext());
        contentLayout.addView(headView);
        headLayout.addView(contentLayout);
        return headLayout;

    }

    @Override
    protected View createListView() {
        listView = new ListView(getContext());
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);
        // Type 0 returns the bare ListView and leaves refreshLayout null; any other value wraps
        // the list in a SwipeRefreshLayout for pull-to-refresh.
        if (fragmentType == 0) {
            return listView;
        }
        refreshLayout = new SwipeRefreshLayout(getContext());
        refreshLayout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return refreshLayout;
    }

    /**
     * listView must already exist. A null adapter is stored but leaves the list's current adapter
     * and itemViews untouched.
     */
    public void setAdapter(BaseTradeAdapter adapter) {
        this.adapter = adapter;
        if (this.adapter != null) {
            listView.setAdapter(this.adapter);

            itemViews = this.adapter.getItemViews();
        }

    }

    /**
     * Gives the list a fixed pixel height. The list must already have layout params, which it gets
     * once it is added to a parent.
     */
    public void setTotalItemHeight(int height) {
        ViewGroup.LayoutParams lp = listView.getLayoutParams();
        lp.height = height;
        listView.setLayoutParams(lp);
    }

    public void setFragmentType(int fragmentType) {
        this.fragmentType = fragmentType;
    }

    /**
     * headLayout is created in createHeadView, so this works only after the header has been built.
     */
    public void setHeadLayoutVisibility(int visibility) {
        headLayout.setVisibility(visibility);
    }

}
