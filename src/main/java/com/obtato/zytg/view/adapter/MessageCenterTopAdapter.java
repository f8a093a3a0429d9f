package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.InboxBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.TimeHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Message center list: each row shows an inbox entry's icon, title, latest text, receive time and
 * unread badge.
 */
public class MessageCenterTopAdapter extends RecyclerView.Adapter<MessageCenterTopAdapter.MessageCenterTopViewHolder> {

    private Context context;
    private List<InboxBean> items = new ArrayList<>();

    private LayoutInflater inflater;
    private OnItemClickListener2 listener;
    /**
     * One field for the whole adapter, so the one-second click guard applies across all rows, not
     * per row.
     */
    private long lastClickTime = 0;

    public MessageCenterTopAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * The list is kept by reference; later changes to it show only after another notify call.
     */
    public void setData(List<InboxBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public MessageCenterTopAdapter.MessageCenterTopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MessageCenterTopViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Partial-update entry point; see bindViewHolderWithPayloads for how payloads are handled.
     */
    @Override
    public void onBindViewHolder(MessageCenterTopViewHolder holder, int position, List<Object> payloads) {
        bindViewHolderWithPayloads(holder, position, payloads);
    }

    public MessageCenterTopAdapter.MessageCenterTopViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new MessageCenterTopAdapter.MessageCenterTopViewHolder(inflater.inflate(R.layout.item_message_center_top, parent, false));
    }

    public void bindItem(MessageCenterTopViewHolder holder, int position) {
        final InboxBean item = items.get(position);

        // The last row hides its divider; INVISIBLE rather than GONE keeps every row the same
        // height.
        holder.bottom_view.setVisibility(position == items.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        // Codes not listed keep 0, which clears the image, so a recycled row never shows the
        // previous row's icon.
        int imgResId = 0;
        switch (item.getAppCode()) {
            case 10:
                imgResId = R.drawable.news_icon_kfyy;
                break;
            case 11:
                imgResId = R.drawable.news_icon_lsdy;
                break;
            case 20:
                imgResId = R.drawable.news_icon_tzzx;
                break;
            case 60:
                imgResId = R.drawable.news_icon_order;
                break;
            case 63:
                imgResId = R.drawable.news_icon_tzzl;
                break;
        }
        //加载logo
        holder.avatar_img.setImageResource(imgResId);

        //标题
        if (!CheckUtil.isEmpty(item.getTitle()))
            holder.title_tv.setText(item.getTitle());

        //内容
        if (!CheckUtil.isEmpty(item.getLastMessage())) {
            holder.new_message_tv.setVisibility(View.VISIBLE);
            holder.new_message_tv.setText(item.getLastMessage());
        } else if (!CheckUtil.isEmpty(item.getSubTitle())) {
            holder.new_message_tv.setVisibility(View.VISIBLE);
            holder.new_message_tv.setText(item.getSubTitle());
        } else {
            holder.new_message_tv.setVisibility(View.GONE);
        }

        //时间
        if (!CheckUtil.isEmpty(item.getLastRecvTime())) {
            // Only the day of month is compared. For example, today the 5th and a message on the
            // 5th shows hour and minute only; any other day uses the longer toHDHM form. The parse
            // throws if toDD returns no digits.
            if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == Integer.parseInt(TimeHandleUtils.toDD(item.getLastRecvTime()))) {
                holder.time_tv.setText(TimeHandleUtils.toHM(item.getLastRecvTime()));
            } else {
                holder.time_tv.setText(TimeHandleUtils.toHDHM(item.getLastRecvTime()));
            }
        }

        //未读消息数量
        if (item.getTotalUnread() > 0) {
            // The badge shows the raw count. INVISIBLE when zero, so the title and time do not
            // shift.
            holder.message_num_tv.setText(String.format("%d", item.getTotalUnread()));
            holder.message_num_tv.setVisibility(View.VISIBLE);
        } else {
            holder.message_num_tv.setVisibility(View.INVISIBLE);
        }

        // The item and position are captured at bind time; each rebind replaces the listener.
        holder.item_root_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // A click within 1000 ms of the previous one is dropped. The time is stored even
                // for a dropped click, so taps at 0, 800 and 1600 ms fire only once.
                if (currentTime - lastClickTime > 1000) {
                    if (null != listener) {
                        listener.onItemClick(item, position, v);
                    }
                }
                lastClickTime = currentTime;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Payload 1 redraws only the unread badge, and other values do nothing. An empty payload list
     * falls back to a full bind. The first payload must be an Integer or the cast throws.
     */
    public void bindViewHolderWithPayloads(MessageCenterTopViewHolder holder, int position, List<Object> payloads) {
        if (!payloads.isEmpty()) {
            int index = (int) payloads.get(0);
            if (index == 1) {
                InboxBean item = items.get(position);
                //未读消息数量
                if (item.getTotalUnread() > 0) {
                    holder.message_num_tv.setText(String.format("%d", item.getTotalUnread()));
                    holder.message_num_tv.setVisibility(View.VISIBLE);
                } else {
                    holder.message_num_tv.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            bindItem(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener2 {
        void onItemClick(InboxBean item, int position, View view);
    }


    /**
     * Fields are filled by ButterKnife in the constructor; every annotated id must exist in the
     * row layout.
     */
    static class MessageCenterTopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar_img)
        ImageView avatar_img;
        @BindView(R.id.time_tv)
        TextView time_tv;
        @BindView(R.id.message_num_tv)
        TextView message_num_tv;
        @BindView(R.id.title_tv)
        TextView title_tv;
        @BindView(R.id.new_message_tv)
        TextView new_message_tv;
        @BindView(R.id.item_root_relative)
        RelativeLayout item_root_relative;
        @BindView(R.id.bottom_view)
        View bottom_view;


        public MessageCenterTopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
