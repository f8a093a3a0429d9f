/*
 * Shows info-tab entries in a load-more list, each row with a title, a time and an optional
 * thumbnail. The base adapter holds the data and context. The overrides inflate the row layout and
 * bind each item after casting it to the tab item bean. The source line is hidden on every row,
 * and an image is loaded only when the item carries a non-empty image address.
 */
package com.obtato.zytg.dz.app.main.info.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.dz.app.base.recycler.LoadMoreRecyclerAdapter;
import com.obtato.zytg.model.bean.dz.bean.InfoTabItemBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.GlideUtils;

import java.util.List;

public class InfoTabAdapter extends LoadMoreRecyclerAdapter {

    public InfoTabAdapter(Context context, List data) {
        super(context, data);
        // Hands a page size of 10 to the base class.
        setPageSize(10);
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return createInfoViewHolder(parent, viewType);
    }

    @Override
    protected void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
        bindInfoItem((InfoTabViewHolder) holder, position);
    }

    protected void bindInfoItem(InfoTabViewHolder holder, int position) {
        // The list must contain only this bean type, or the cast throws here.
        InfoTabItemBean tabItem = (InfoTabItemBean) getItem(position);
        holder.titleView.setText(tabItem.title);
        // Hidden on every bind, so no row ever shows a source.
        holder.sourceView.setVisibility(View.GONE);
        holder.timeView.setText(tabItem.time);
        // Both branches set visibility because holders are recycled. An empty or null address
        // hides the image instead of leaving an earlier row's picture on screen.
        if (TextUtils.isEmpty(tabItem.img)) {
            holder.summaryImage.setVisibility(View.GONE);
        } else {
            holder.summaryImage.setVisibility(View.VISIBLE);
            GlideUtils.loadImageView(getContext(), tabItem.img, holder.summaryImage, R.mipmap.icon_info_default);
        }
    }

    protected InfoTabViewHolder createInfoViewHolder(ViewGroup parent, int viewType) {
        return new InfoTabViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.hk_item_new, parent, false));
    }

    static class InfoTabViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView timeView;
        TextView sourceView;
        ImageView summaryImage;

        InfoTabViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.tv_title);
            timeView = v.findViewById(R.id.tv_time);
            sourceView = v.findViewById(R.id.tv_source);
            summaryImage = v.findViewById(R.id.iv_summary);

        }
    }
}
