/*
 * Backs a flow-tag layout with forwarded-detail tags. It starts empty, grows only through addTags,
 * and renders each tag as an inflated tag_item showing the tag's label name. Its TagPositionFilter
 * accept returns false for every position.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtato.zytg.model.bean.ForwardDetailTag;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.flowtag.TagPositionFilter;

import java.util.ArrayList;
import java.util.List;

public class ForwardTagAdapter extends BaseAdapter implements TagPositionFilter {
    private final Context context;
    private final List<ForwardDetailTag> tags;

    public ForwardTagAdapter(Context context) {
        this.context = context;
        tags = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int i) {
        return tags.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflated with no parent, so the passed-in view is not reused and a fresh view is built
        // for each position.
        View inflate = LayoutInflater.from(context).inflate(R.layout.tag_item, null);
        TextView textView = inflate.findViewById(R.id.tv_tag);
        ForwardDetailTag tag = tags.get(i);
        String label_name = tag.getLabel_name();
        // The instanceof check is false only for null, so a null label leaves the layout's default
        // text.
        if (label_name instanceof String)
        {
            textView.setText(label_name+"");
        }
        return inflate;
    }

    @Override
    public boolean accept(int i) {
        return false;
    }

    /**
     * Appends to the existing tags without checking for duplicates, so calling it twice with the
     * same list shows each tag twice. The redraw follows.
     */
    public void addTags(List<ForwardDetailTag> tags) {
        this.tags.addAll(tags);
        notifyDataSetChanged();
    }
}
