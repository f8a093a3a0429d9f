/*
 * Shows emoji keys in a RecyclerView, binding each into the item_default_emoji_layout text view as
 * the emoji EmojiUtils.getDefaultEmoji gives for that key. setItems swaps in a new list and
 * redraws every row. Taps go to an optional OnEmojiClickListener with the position, the key and
 * the view.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.EmojiUtils;

import java.util.ArrayList;
import java.util.List;

public class EmojiAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty, so getItemCount is 0 before setItems; setItems keeps the caller's list by
     * reference, and later edits to it show only after a notify.
     */
    private List<String> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private OnEmojiClickListener listener;

    public EmojiAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All items use one view type, so every holder is an EmojiViewHolder, which the cast in
        // onBindViewHolder relies on.
        return newEmojiViewHolder(parent, viewType);
    }

    public EmojiViewHolder newEmojiViewHolder(ViewGroup parent, int viewType) {
        return new EmojiViewHolder(inflater.inflate(R.layout.item_default_emoji_layout, parent, false));
    }

    public void bindEmojiView(final EmojiViewHolder holder, final int position) {
        final String emoji = items.get(position);
        // An empty key leaves the text view as it was and still gets a click listener.
        if (!CheckUtil.isEmpty(emoji)) holder.textView.setText(EmojiUtils.getDefaultEmoji(emoji));
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener set after binding still
                // gets the click; with none set, the tap is only tracked. position is the value
                // captured at bind time.
                if (listener != null) {
                    listener.onEmojiClick(position, emoji, v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindEmojiView((EmojiViewHolder) holder, position);
    }

    public class EmojiViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public EmojiViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text_emoji);
        }
    }

    public void setOnEmojiClickListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the adapter position, the raw key as stored in items (not the converted emoji) and
     * the tapped view.
     */
    public interface OnEmojiClickListener {
        void onEmojiClick(int position, String emoji, View view);
    }
}
