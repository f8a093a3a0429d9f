/*
 * Shows inbox messages as a list grouped by day, with a date header on the first message of each
 * day. setNotices replaces the list and appendNotices adds to it, and both redraw every row.
 * bindNotice fills one row from its InboxMessageBean and asks isFirstOfDay whether the header
 * shows; a row click goes to the listener set by setOnNoticeClickListener. The current year, read
 * once when the adapter is created, decides whether a header shows the full date or only month and
 * day.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.InboxMessageBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.TimeHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GlideUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NoticeCenterAdapter extends RecyclerView.Adapter{

    /**
     * Starts as an empty list, so getItemCount and appendNotices work before setNotices; after
     * setNotices it is the caller's list, which appendNotices then adds to.
     */
    private List<InboxMessageBean> notices = new ArrayList<>() ;

    private LayoutInflater inflater ;

    private Context context ;
    /**
     * Year text from TimeHandleUtils.toY, taken at construction and never refreshed; each header's
     * year is compared with it.
     */
    private String currentYear ;
    private OnNoticeClickListener listener ;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindNotice((NoticeCenterViewHolder)viewHolder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createNoticeViewHolder(viewGroup, i);
    }

    public NoticeCenterAdapter(Context context) {
        this.context = context ;
        inflater = LayoutInflater.from(context);
        currentYear = TimeHandleUtils.toY(new Date());
    }

    public void setNotices(List<InboxMessageBean> notices) {
        this.notices = notices;
        notifyDataSetChanged();
    }

    public void appendNotices(List<InboxMessageBean> notices) {
        this.notices.addAll(notices) ;
        notifyDataSetChanged();
    }

    public NoticeCenterViewHolder createNoticeViewHolder(ViewGroup parent, int viewType) {
        return new NoticeCenterViewHolder(inflater.inflate(R.layout.item_notice_center, parent, false));
    }

    public void bindNotice(NoticeCenterViewHolder holder, int position) {
        final InboxMessageBean notice = notices.get(position);

        // The click uses the notice captured at bind time; with no listener set, it is only
        // reported to the analytics helper.
        holder.item_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onNoticeClick(notice);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The header first gets month and day, then full year, month and day when the notice's
        // year text differs from currentYear, so a notice from an earlier year shows the complete
        // date.
        if (isFirstOfDay(position)) {
            holder.tv_day.setVisibility(View.VISIBLE);
            holder.tv_day.setText("" + TimeHandleUtils.toMD(notice.getSentTime()));
            if (!(""+TimeHandleUtils.toY(notice.getSentTime())).equals(currentYear)){
                holder.tv_day.setText(""+TimeHandleUtils.toYMD(notice.getSentTime()));
            }
        } else {
            holder.tv_day.setVisibility(View.GONE);
        }

        // An empty avatar shows the default image and an empty sender shows no name. An empty time
        // leaves the view with whatever it showed before.
        if (!CheckUtil.isEmpty(notice.getSenderAvatar())){
            GlideUtils.loadCircleImage(context, notice.getSenderAvatar(),holder.iv_head,R.drawable.icon_user_default);
        } else {
            holder.iv_head.setImageResource(R.drawable.icon_user_default);
        }

        if (!CheckUtil.isEmpty(notice.getSender())){
            holder.tv_senderName.setText(""+notice.getSender());
        } else {
            holder.tv_senderName.setText("");
        }

        if (!CheckUtil.isEmpty(notice.getSentTime())) {
            holder.tv_timeOfday.setText(""+TimeHandleUtils.toHM(notice.getSentTime()));
        }

        // An image message shows the image block and hides both text views; otherwise the title
        // shows only when it is non-empty. The description hidden here can be shown again by the
        // box-code check below when content is present.
        if (!CheckUtil.isEmpty(notice.getMsgKind())&&notice.getMsgKind().equals("image")){
            holder.item_image.setVisibility(View.VISIBLE);
            holder.title_tv.setVisibility(View.GONE);
            holder.describe_tv.setVisibility(View.GONE);
        }else {
            holder.item_image.setVisibility(View.GONE);
            if (!CheckUtil.isEmpty(notice.getTitle())) {
                holder.title_tv.setVisibility(View.VISIBLE);
                holder.title_tv.setText(notice.getTitle());
            } else {
                holder.title_tv.setVisibility(View.GONE);
            }
        }

        if (!CheckUtil.isEmpty(notice.getBoxCode())){
            // These four box codes never show a description; any other non-empty code, or an empty
            // one, shows the content when it is non-empty and hides the view when it is not.
            if (notice.getBoxCode().equals("gpc")||
                    notice.getBoxCode().equals("cyzb")||
                    notice.getBoxCode().equals("cyzh")||
                    notice.getBoxCode().equals("zhouzhanbao")){
                holder.describe_tv.setVisibility(View.GONE);
            }else if (!CheckUtil.isEmpty(notice.getContent())) {
                holder.describe_tv.setVisibility(View.VISIBLE);
                holder.describe_tv.setText(notice.getContent());
            } else {
                holder.describe_tv.setVisibility(View.GONE);
            }
        }else {
            if (!CheckUtil.isEmpty(notice.getContent())){
                holder.describe_tv.setVisibility(View.VISIBLE);
                holder.describe_tv.setText(notice.getContent());
            }else {
                holder.describe_tv.setVisibility(View.GONE);
            }
        }
    }


    /**
     * A row starts a new day when it is the first row, or when its month-and-day text differs from
     * the previous row's. A notice with an empty sent time never starts a day unless it is first.
     * For example, two consecutive notices with the same month and day give false for the second.
     */
    boolean isFirstOfDay(int position) {
        InboxMessageBean notice = notices.get(position);
        if(position == 0) { return true;}
        if (CheckUtil.isEmpty(notice.getSentTime())) return false;
        if(position > 0)
        {
            InboxMessageBean previousNotice =  notices.get(position - 1);
            if ((""+TimeHandleUtils.toMD(notice.getSentTime())).equals(""+TimeHandleUtils.toMD(previousNotice.getSentTime())))
            {
                return false ;
            }
            else
            {
                return true ;
            }
        }
        return false ;
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    static class NoticeCenterViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_day)
        TextView tv_day ;

        @BindView(R.id.iv_head)
        ImageView iv_head ;

        @BindView(R.id.tv_senderName)
        TextView tv_senderName ;

        @BindView(R.id.tv_timeOfday)
        TextView tv_timeOfday ;

        @BindView(R.id.title_tv)
        TextView title_tv ;

        @BindView(R.id.describe_tv)
        TextView describe_tv ;

        @BindView(R.id.item_linear)
        LinearLayout item_linear ;
        
        @BindView(R.id.item_image)
        LinearLayout item_image ;

        public NoticeCenterViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnNoticeClickListener{
        void onNoticeClick(InboxMessageBean notice);
    }

    /**
     * Replaces any earlier listener; rows already bound use the new one, because each click reads
     * this field when it happens.
     */
    public void setOnNoticeClickListener(OnNoticeClickListener listener){
        this.listener = listener ;
    }
}
