/*
 * Renders a list of text tags in a TagFlowLayout and picks each tag's background and text colour
 * from its numeric state. The adapter also carries a selected index that callers read and write.
 * That index is set from the data only in the constructor, and it does not change how tags are
 * drawn here.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class HotTagAdapter extends TagAdapter<HotTagAdapter.TagItem> {

    /**
     * A second copy of the tags, separate from the list handed to TagAdapter, so getTags returns
     * this copy and not the caller's list.
     */
    private List<HotTagAdapter.TagItem> tags = new ArrayList<>();
    private Context context;
    /**
     * -1 means no selection. The constructor sets 0 only when the first tag has state 1; for
     * example, states [1, 2] give 0 and states [2, 1] give -1.
     */
    private int selectedPosition = -1;
    private TagFlowLayout tagLayout;

    public HotTagAdapter(Context context, TagFlowLayout tagLayout, List<HotTagAdapter.TagItem> datas) {
        super(datas);
        this.context = context;
        this.tagLayout = tagLayout;
        this.tags.clear();
        this.tags.addAll(datas);
        if (!CheckUtil.isEmpty(datas) && datas.get(0).state == 1) {
            selectedPosition = 0;
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public List<HotTagAdapter.TagItem> getTags() {
        return tags;
    }

    /**
     * Stores the index without redrawing and without changing any tag's state.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }


    @Override
    public View getView(FlowLayout parent, int position, HotTagAdapter.TagItem item) {
        // Inflates against tagLayout for its layout params but does not attach, because the flow
        // layout adds the returned view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tags_hot_radar_text, tagLayout, false);
        TextView tv = (TextView) view.findViewById(R.id.tv_tag);
        tv.setText(item.text);
        // States 0, 1 and 2 each pick their own background and colour; any other value keeps
        // whatever the inflated layout defines.
        switch (item.state) {
            case 0:
                tv.setBackgroundResource(R.drawable.cycle_background_not_enable);
                tv.setTextColor(Color.parseColor("#999999"));
                break;
            case 1:
                tv.setBackgroundResource(R.drawable.cycle_background_true);
                tv.setTextColor(Color.parseColor("#FA3D41"));
                break;
            case 2:
                tv.setBackgroundResource(R.drawable.cycle_background_false);
                tv.setTextColor(Color.parseColor("#666666"));
                break;
            default:
                break;
        }
        return view;
    }

    public static class TagItem {
        public String text;
        public int state;

        public TagItem(String text, int state) {
            this.text = text;
            this.state = state;
        }

    }
}
