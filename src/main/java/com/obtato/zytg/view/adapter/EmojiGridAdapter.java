/*
 * Backs one page of an emoji grid. Each string in the list becomes a white 26dp TextView showing
 * the text EmojiUtils.getDefaultEmoji returns for it, and one extra cell at the end shows a delete
 * icon. Views are built fresh on every call and convertView is not reused.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.EmojiUtils;

import java.util.List;

/**
 * 表情适配器（单页）
 */
public class EmojiGridAdapter extends BaseAdapter {

    private Context context;
    private List<String> emojis;
    private int itemSize;

    public EmojiGridAdapter(Context context, List<String> emojis, int size) {
        this.context = context;
        this.emojis = emojis;
        this.itemSize = size;
    }

    @Override
    public int getCount() {
        // One more than the list so that the final cell is the delete icon; a list of 20 gives 21
        // cells, with position 20 the icon.
        return emojis.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return getEmoji(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public String getEmoji(int position) {
        return emojis.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (position == getCount() - 1) {
            ImageView imageView = new ImageView(context);
            // The icon is inset by an eighth of the cell on each side; with an itemSize of 80 that
            // is 10px of padding and a 60px image area.
            imageView.setPadding(itemSize / 8, itemSize / 8, itemSize / 8, itemSize / 8);
            imageView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
            imageView.setImageResource(R.mipmap.sanchu);
            return imageView;
        } else {
            textView = new TextView(context);
            String emoji = emojis.get(position);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
            textView.setVisibility(View.VISIBLE);
            String text = EmojiUtils.getDefaultEmoji(emoji);
            textView.setText(text);
        }
        return textView;
    }
}
