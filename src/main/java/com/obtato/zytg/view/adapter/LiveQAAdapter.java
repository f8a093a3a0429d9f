/*
 * Shows a live discussion feed in a RecyclerView. Each message row reads as the sender name,
 * marked when the message is the user's own, followed by the content, with the name coloured,
 * emoji converted by EmojiUtils and an optional picture loaded with Glide placed before the text.
 * Messages arrive through setDiscussList, which replaces the list and rebinds everything, or
 * through appendDiscussList and addDiscuss, which add at the end and announce only the inserted
 * positions. Each message holder remembers its pending picture load so that the next bind can
 * cancel it.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obtato.zytg.model.bean.LiveDiscussBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.CenterImageSpan;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.EmojiUtils;
import com.obtato.zytg.utils.glide.GlideApp;
import com.zy.core.utils.dimen.SizeUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class LiveQAAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType returns these values, while onCreateViewHolder and onBindViewHolder match on
     * the literals 0 and 2.
     */
    private final int typeEmpty = 0;
    private final int typeRight = 1;
    private final int typeLeft = 2;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Copy-on-write list: each add copies the backing array, and iteration works on a snapshot and
     * never throws ConcurrentModificationException while messages are added.
     */
    private CopyOnWriteArrayList<LiveDiscussBean> discussList = new CopyOnWriteArrayList<>();


    public interface OnQaListener {
    }


    public LiveQAAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    private OnQaListener listener;

    public void setListener(OnQaListener listener) {
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 gets the message layout with a LiveQAViewHolder and type 2 gets the
        // live_discuss_empty layout; any other type yields null.
        switch (viewType) {
            case 0:
                View leftView = inflater.inflate(R.layout.live_qa_left, parent, false);
                LiveQAViewHolder leftHolder = new LiveQAViewHolder(leftView);
                return leftHolder;

            case 2:
                View emptyview = inflater.inflate(R.layout.live_discuss_empty, parent, false);
                LiveEmptyViewHolder emptyHolder = new LiveEmptyViewHolder(emptyview);
                return emptyHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows of type 2 have no views to fill.
        switch (getItemViewType(position)) {
            case 2:
                return;
        }

        if (holder instanceof LiveQAViewHolder) {
            final LiveQAViewHolder viewHolder = (LiveQAViewHolder) holder;
            // A rebound holder cancels the image load of the row it showed before, so that image
            // is not put in front of this row's text.
            GlideApp.with(context).clear(viewHolder.imageTarget);
            LiveDiscussBean data = discussList.get(position);
            // The content view's layout params are changed in place below and set back on the view
            // after both branches.
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.tv_content.getLayoutParams();
            // With empty content, neither the text nor the top margin is written, so the row keeps
            // what its previous binding set.
            if (!CheckUtil.isEmpty(data.getContent())) {
                final String content = data.getContent();
                final String name;
                String customerName;
                customerName = data.getCustomer_name();
                if (data.getIs_self() == 1) {
                    name = customerName + "(我)：";
                } else {
                    name = customerName + "：";
                }
                String allValue = name + content;

                // The name leads allValue, so nStart is 0 and nEnd is the name's length; for
                // customer "Ann" marked as self, name is "Ann(我)：", seven characters, so the
                // colour span covers 0 to 7.
                int nStart = allValue.indexOf(name);
                int nEnd = name.length();
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(allValue);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.like_red));
                spannableStringBuilder.setSpan(foregroundColorSpan, nStart, nStart + nEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.tv_content.setText(EmojiUtils.getEmotionContent(context, viewHolder.tv_content, spannableStringBuilder));
                // Text-only rows get 6 dp above the text; an image row changes this to 1 dp once
                // the picture arrives.
                params.topMargin = SizeUtils.dp2px(6f);
            }

            // Both an image URL and content are required; the callback puts the picture in front
            // of whatever text the view holds when it fires.
            if (!CheckUtil.isEmpty(data.getAchieve_img()) && !CheckUtil.isEmpty(data.getContent())) {
                viewHolder.imageTarget = GlideApp.with(context).asBitmap()
                        .load(data.getAchieve_img())
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                Drawable drawable = new BitmapDrawable(context.getResources(), resource);
                                drawable.setBounds(0, 0, SizeUtils.dp2px(20f), SizeUtils.dp2px(20f));
                                // The single character only carries the image span, which draws
                                // the 20 dp picture in its place.
                                SpannableString spanString = new SpannableString("好");
                                // The current text, already coloured and with emoji, is copied
                                // before setText replaces it, then appended after the picture.
                                SpannableString contentSpan = new SpannableString(viewHolder.tv_content.getText());
                                CenterImageSpan span = new CenterImageSpan(drawable);
                                spanString.setSpan(span, 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                viewHolder.tv_content.setText(spanString);
                                if (!CheckUtil.isEmpty(contentSpan)) {
                                    viewHolder.tv_content.append(contentSpan);
                                }
                                params.topMargin = SizeUtils.dp2px(1f);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });

            }
            viewHolder.tv_content.setLayoutParams(params);
        }


    }

    @Override
    public int getItemViewType(int position) {
        // getItemCount returns 0 for an empty list, so this method is asked only about positions
        // of a non-empty list and then always returns 0, the message layout.
        if (CheckUtil.isEmpty(discussList)) {
            return typeLeft;
        } else {
            return typeEmpty;
        }

    }

    @Override
    public int getItemCount() {
        if (discussList == null || discussList.size() == 0) {
            return 0;
        } else {
            return discussList.size();
        }

    }


    public void setDiscussList(CopyOnWriteArrayList<LiveDiscussBean> discussList) {
        this.discussList = discussList;
        notifyDataSetChanged();
    }

    public CopyOnWriteArrayList<LiveDiscussBean> getDiscussList() {
        return discussList;
    }

    /**
     * The parameter shadows the field, hence this. for the adapter's list; with 5 messages and 3
     * appended, the size becomes 8 and the insertion starts at 8 - 3 = 5.
     */
    public void appendDiscussList(CopyOnWriteArrayList<LiveDiscussBean> discussList) {
        if (this.discussList == null) {
            this.discussList = new CopyOnWriteArrayList<>();
        }
        this.discussList.addAll(discussList);
        int positionStart = this.discussList.size() - discussList.size();
        notifyItemRangeInserted(positionStart, discussList.size());
    }

    /**
     * Creates the list if a null one was set, then announces only the new last position; with 4
     * existing messages the new one sits at index 4.
     */
    public void addDiscuss(LiveDiscussBean discuss) {
        if (this.discussList == null) {
            this.discussList = new CopyOnWriteArrayList<>();
        }
        this.discussList.add(discuss);
        int positionStart = this.discussList.size() - 1;
        notifyItemInserted(positionStart);
    }


    static class LiveQAViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        TextView tv_content;
        /**
         * Assigned only when a picture load starts, so after a bind without a picture it may still
         * refer to an earlier row's load.
         */
        CustomTarget<Bitmap> imageTarget;

        public LiveQAViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the live_discuss_empty layout and has no bound views.
     */
    static class LiveEmptyViewHolder extends RecyclerView.ViewHolder {

        public LiveEmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
