/*
 * Drives a picker grid of image Uris. An add cell follows the images while fewer than maxCount are
 * held; maxCount is nine unless setMaxCount changes it. Taps on the add cell, on an image or on
 * its delete button go to the OnImageActionListener given at construction. A delete removes the
 * Uri from the list passed to setImages, so the caller's list changes too.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.util.ObjectUtils;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectAdapter extends RecyclerView.Adapter<ImageSelectAdapter.ImageViewHolder> {

    private int maxCount = 9;
    private List<Uri> images = new ArrayList<>();
    protected OnImageActionListener listener;

    private Context context;
    private LayoutInflater inflater;


    public ImageSelectAdapter(Context context,OnImageActionListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setMaxCount(int count) {
        maxCount = count;
    }

    public void setImages(List<Uri> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    /**
     * Counts the add cell: no images gives 1, 3 of 9 gives 4, and 9 of 9 gives 9 with no add cell.
     */
    @Override
    public int getItemCount() {
        if(ObjectUtils.isEmpty(images)){
            return 1;
        }else{
            if(images.size()<maxCount){
                return images.size()+1;
            }else{
                return images.size();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isAddButtonPosition(position)){
            return 1;
        }else{
            return 2;
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_filter_image, parent, false);
        return new ImageViewHolder(view);
    }

    /**
     * With images present, the add cell is the slot just past the last image. At the limit that
     * slot lies beyond the count, so it never appears.
     */
    private boolean isAddButtonPosition(int position) {
        if (ObjectUtils.isEmpty(images)) {
            return true;
        } else {
            return position == images.size();
        }
    }
    @Override
    public void onBindViewHolder(final ImageViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            holder.imageView.setImageResource(R.drawable.ic_add_image);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAddClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Hidden with INVISIBLE rather than GONE, so it still takes up layout space.
            holder.deleteButton.setVisibility(View.INVISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because deletes shift rows after binding.
                    // NO_POSITION means the row is already leaving; then nothing is removed, but
                    // the listener still hears of the delete.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        images.remove(adapterPosition);
                        notifyItemRemoved(adapterPosition);
                        // At the limit there was no add cell; one image fewer brings it back after
                        // the last image.
                        if (images.size() == maxCount - 1) {
                            notifyItemInserted(images.size());
                        }
                        // Rebinds from the removed slot onward so each row's click handlers match
                        // its new position. The range spans images.size() items: with 5 images and
                        // slot 2 removed, 4 remain and positions 2 to 5 are refreshed.
                        notifyItemRangeChanged(adapterPosition, images.size());
                    }
                    listener.onImageDelete();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            final Uri uri = images.get(position);
            // A null Uri leaves the cell with no image load and no item click handler, though its
            // delete button is already wired.
            if (uri == null) return;
            GlideUtils.loadImageView(context,uri.getPath(),holder.imageView,R.mipmap.ic_image_placeholder);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (listener != null) {
                        listener.onImageClick(images, adapterPosition);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }


    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        LinearLayout deleteButton;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv);
            deleteButton = itemView.findViewById(R.id.ll_del);
        }
    }

    public interface OnImageActionListener {
        void onImageClick(List<Uri> data, int position);

        void onAddClick();

        void onImageDelete();
    }
}
