/*
 * Shows a list of image strings in a RecyclerView, one image cell per entry, loading each through
 * GlideUtils and passing taps to an optional OnEmojiClickListener. setItems replaces the whole
 * list and redraws every row. The listener may be set before or after binding, because the click
 * handler reads the field only when a tap happens.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class EmojiAdapter2 extends RecyclerView.Adapter<EmojiAdapter2.EmojiViewHolder> {

    private List<String> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;


    public EmojiAdapter2(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public EmojiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EmojiViewHolder(inflater.inflate(R.layout.item_emoji_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(EmojiViewHolder holder, int position) {
        // The position and the string are captured as finals for the click handler, so a tap
        // reports the values from the last bind even if rows have moved since.
        final int pos = position;
        final String emoji = items.get(position);
        // An empty string skips the load, so a recycled holder keeps whatever image it last
        // showed.
        if (!CheckUtil.isEmpty(emoji)) {
            GlideUtils.loadImageView(context, emoji, holder.imageView);
        }
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(pos, emoji, v);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Null until setOnItemClickListener is called; until then clicks are only tracked.
     */
    private EmojiAdapter2.OnEmojiClickListener listener;

    public void setOnItemClickListener(EmojiAdapter2.OnEmojiClickListener listener) {
        this.listener = listener;
    }

    public interface OnEmojiClickListener {
        void onItemClick(int position, String emoji, View view);
    }

    public class EmojiViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public EmojiViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
