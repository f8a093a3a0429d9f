package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.config.AppConstants;
import com.obtato.zytg.model.bean.InboxBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.TimeHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Inbox rows with an unread badge. Clicks are debounced at 500 ms, and payload 1 refreshes only
 * the badge.
 */
public class MessageCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context             context;
    private LayoutInflater      inflater;
    private List<InboxBean>    messages  =  new ArrayList<>();
    private OnMessageItemClickListener                        listener;
    /**
     * One timestamp is shared by all rows, so the debounce spans the whole list, not each row.
     */
    private long                                    lastClickTime = 0;

    public MessageCenterAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores eList itself and removes every rList entry from it, so the caller's eList is changed.
     * removeAll matches by InboxBean equals.
     */
    public void setMessages(List<InboxBean> eList, List<InboxBean> rList) {
        this.messages = eList;
        this.messages.removeAll(rList);
        notifyDataSetChanged();
    }

    /**
     * The rList removal runs over the whole list after the append, so it can also drop messages
     * added earlier.
     */
    public void addMessages(List<InboxBean> eList, List<InboxBean> rList) {
        this.messages.addAll(eList);
        this.messages.removeAll(rList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createMessageViewHolder(parent, viewType);
    }

    public MessageCenterViewHolder createMessageViewHolder(ViewGroup parent, int viewType) {
        return new MessageCenterViewHolder(inflater.inflate(R.layout.item_message_center, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindMessageViewHolder((MessageCenterViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Because this is overridden, every bind comes through here. A full bind happens only when
        // payloads is empty.
        bindPartial((MessageCenterViewHolder) holder, position, payloads);
    }

    public void bindMessageViewHolder(MessageCenterViewHolder holder, final int position) {
        //设置RecyclerView的Holder事件
        holder.root_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                // Every tap resets lastClickTime, even a suppressed one. Taps at 0, 400 and 800 ms
                // fire only at 0, because 800 - 400 = 400. Analytics tracks every tap either way.
                if(now - lastClickTime > 500) {
                    lastClickTime = now;
                    if (listener != null) {
                        // The message is read at click time using the bind-time position.
                        InboxBean message = messages.get(position);
                        listener.onItemClick(message, position, v);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } else {
                    lastClickTime = now;
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }

            }
        });

        InboxBean message = messages.get(position);
        holder.name_tv.setText(message.getTitle());
        // An empty last message falls back to the subtitle.
        if( TextUtils.isEmpty(message.getLastMessage())) {
            holder.new_message_tv.setText(message.getSubTitle());
        } else {
            holder.new_message_tv.setText(message.getLastMessage());
        }


        // INVISIBLE keeps the badge's space in the layout, so the row does not shift when the
        // count reaches 0.
        if (message.getTotalUnread() > 0) {
            holder.message_num_tv.setText(String.format("%d", message.getTotalUnread()));
            holder.message_num_tv.setVisibility(View.VISIBLE);
        } else {
            holder.message_num_tv.setVisibility(View.INVISIBLE);
        }

        // Today's messages show only the time, and older ones use toHDHM. An empty time leaves the
        // previous text.
        if(!CheckUtil.isEmpty(message.getLastRecvTime())){
            if (TimeHandleUtils.isToday(message.getLastRecvTime())) {
                holder.time_tv.setText(TimeHandleUtils.toHM(message.getLastRecvTime()));
            } else {
                holder.time_tv.setText(TimeHandleUtils.toHDHM(message.getLastRecvTime()));
            }
        }

        // "http" also matches https URLs. Otherwise the icon comes from the name mapped in
        // AppConstants.iconResIds, then falls back to the default avatar.
        if(message.getIconUrl() != null && message.getIconUrl().startsWith("http")) {
            GlideUtils.loadImageView(context,message.getIconUrl(),holder.avatar_img,true);
        } else if(message.getIconName() != null) {
            Drawable drawable =  ContextCompat.getDrawable(context, AppConstants.iconResIds.get(message.getIconName()));
            holder.avatar_img.setImageDrawable(drawable);
        } else {
            GlideUtils.loadCircleImageView(context,R.drawable.icon_user_default,holder.avatar_img,0,0);
        }
    }

    public void bindPartial(MessageCenterViewHolder holder, final int position, @NonNull List<Object> payloads) {
         if( payloads.isEmpty()) {
             //没有payload,按常规方法由系统调用
             bindMessageViewHolder(holder, position);
         } else {
             // Only the first payload is read, and it must be an Integer. Only type 1, the badge,
             // is acted on; other types change nothing.
             int type = (int)payloads.get(0);
             if( type == 1) {
                 InboxBean message = messages.get(position);
                 if (message.getTotalUnread() > 0) {
                     holder.message_num_tv.setText(String.format("%d", message.getTotalUnread()));
                     holder.message_num_tv.setVisibility(View.VISIBLE);
                 } else {
                     holder.message_num_tv.setVisibility(View.INVISIBLE);
                 }
             }
         }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class MessageCenterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar_img)
        ImageView avatar_img;

        @BindView(R.id.time_tv)
        TextView time_tv;

        @BindView(R.id.message_num_tv)
        TextView message_num_tv;

        @BindView(R.id.name_tv)
        TextView name_tv;

        @BindView(R.id.new_message_tv)
        TextView new_message_tv;

        @BindView(R.id.root_rl)
        RelativeLayout root_rl;

        public MessageCenterViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Called only for taps that pass the 500 ms debounce.
     */
    public interface OnMessageItemClickListener {
        void onItemClick(InboxBean message, int position, View v);
    }

    public void setOnItemClickListener(OnMessageItemClickListener listener) {
        this.listener = listener;
    }
}
