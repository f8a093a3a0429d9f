/*
 * A RecyclerView adapter that shows LiveDiscussBean entries as rows, each with the speaker's name
 * in red before the message text. An optional image is loaded with Glide and placed in front of
 * that text. onBindViewHolder builds the styled text first. It then starts an image load whose
 * callback rebuilds the text with the image at its start. The holder keeps that load's target, so
 * the next bind of the same holder can cancel it. The list can be replaced with setList or grown
 * with addList and addItem, and each sends the matching RecyclerView notification.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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

//横屏
public class LiveQALandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType returns TYPE_EMPTY when the list is empty and TYPE_LEFT otherwise.
     */
    private final int  TYPE_LEFT  = 0;
    private final int  TYPE_RIGHT = 1;
    private final int  TYPE_EMPTY = 2;
    private       Context         context;
    private       LayoutInflater  inflater;
    /**
     * setList swaps in the caller's own list object, so after that call both the caller and the
     * adapter hold the same list.
     */
    private       CopyOnWriteArrayList<LiveDiscussBean> list = new CopyOnWriteArrayList<>();

    public LiveQALandAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = null;
        switch (viewType) {
            case TYPE_LEFT:
                // Only TYPE_LEFT produces a holder. The row is inflated without attaching it to
                // the parent, so RecyclerView can attach it itself.
                itemView = inflater.inflate(R.layout.live_qa_left_land, parent, false);
                return new LiveQAViewHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // TYPE_EMPTY comes only from an empty list, for which getItemCount is 0.
        if (getItemViewType(position) == TYPE_EMPTY) {
            return;
        }
        if (holder instanceof LiveQAViewHolder) {
            LiveQAViewHolder liveQAViewHolder = (LiveQAViewHolder) holder;
            // A rebound holder cancels the image load of the row it showed before, so that image
            // is not put in front of this row's text.
            GlideApp.with(context).clear(liveQAViewHolder.imageTarget);
            LiveDiscussBean liveDiscussBean = list.get(position);
            // The same params object is changed here and in the image callback. setLayoutParams
            // below hands it back to the view.
            RelativeLayout.LayoutParams tv_contentlayoutParams = (RelativeLayout.LayoutParams) liveQAViewHolder.tv_content.getLayoutParams();
            if (!CheckUtil.isEmpty(liveDiscussBean.getContent())) {
                String content = liveDiscussBean.getContent();
                String customer_name = liveDiscussBean.getCustomer_name();
                // Example: customer_name "Ann" with is_self 1 gives nickname "Ann(我)：". With
                // content "hi" this gives titleText "Ann(我)：hi", startIndex 0 and endIndex 7, so
                // only the name part is red. A null name concatenates as "null".
                String nickname = "";
                if (liveDiscussBean.getIs_self() == 1) {  //是自己
                    nickname = customer_name + "(我)：";
                } else {
                    nickname = customer_name + "：";
                }
                String titleText = nickname + content;
                int startIndex = titleText.indexOf(nickname);
                int endIndex = startIndex + nickname.length();
                SpannableStringBuilder style = new SpannableStringBuilder(titleText);
                style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.like_red)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                liveQAViewHolder.tv_content.setText(EmojiUtils.getEmotionContent(context,
                        liveQAViewHolder.tv_content, style));
                // Text-only rows get a 6dp top margin. Rows whose image arrives are changed to 1dp
                // in the callback.
                tv_contentlayoutParams.topMargin = SizeUtils.dp2px(6);
            }

            // An image is requested only when the row also has content.
            if (!CheckUtil.isEmpty(liveDiscussBean.getAchieve_img()) &&
                    !CheckUtil.isEmpty(liveDiscussBean.getContent())) {
                // The returned target is stored so that the clear at the start of a later bind can
                // cancel this load.
                liveQAViewHolder.imageTarget = GlideApp.with(context).asBitmap().load(liveDiscussBean.getAchieve_img()).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Drawable drawable = new BitmapDrawable(context.getResources(), resource);
                        drawable.setBounds(0, 0, SizeUtils.dp2px(20), SizeUtils.dp2px(20));
                        // The single character is fully covered by a CenterImageSpan, so it is
                        // drawn as the 20dp by 20dp image.
                        SpannableString spannable = new SpannableString("好");
                        // The current text, including the red name span, is copied before setText
                        // replaces it, then appended after the image.
                        SpannableString spannableString = new SpannableString(liveQAViewHolder.tv_content.getText());
                        CenterImageSpan span = new CenterImageSpan(drawable);
                        spannable.setSpan(span, 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        liveQAViewHolder.tv_content.setText(spannable);
                        // Nothing is appended when the text was empty, leaving only the image.
                        if (!CheckUtil.isEmpty(spannableString)) {
                            liveQAViewHolder.tv_content.append(spannableString);
                        }
                        tv_contentlayoutParams.topMargin = SizeUtils.dp2px(1);
                    }

                    // Nothing is restored on clear; the text keeps whatever the last callback set.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            }

            liveQAViewHolder.tv_content.setLayoutParams(tv_contentlayoutParams);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The result depends only on whether the list is empty, not on the position.
        if (CheckUtil.isEmpty(list)) {
            return TYPE_EMPTY;
        }
        return TYPE_LEFT;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (list != null && list.size() != 0) {
            return list.size();
        }
        return 0;
    }

    public void setList(CopyOnWriteArrayList<LiveDiscussBean> list) {
        // The list is replaced without copying, and every visible row is rebound.
        this.list = list;
        notifyDataSetChanged();
    }

    public CopyOnWriteArrayList<LiveDiscussBean> getList() {
        return list;
    }

    public void addList(CopyOnWriteArrayList<LiveDiscussBean> list) {
        if (this.list == null) {
            this.list = new CopyOnWriteArrayList<>();
        }
        this.list.addAll(list);
        // The new range starts at the old size. Adding 3 to 5 items gives a size of 8 and a start
        // of 8 - 3 = 5, with count 3. Here list.size() is the argument's size, because the
        // parameter shadows the field.
        notifyItemRangeInserted(this.list.size() - list.size(), list.size());
    }


    public void addItem(LiveDiscussBean bean) {
        if (this.list == null) {
            this.list = new CopyOnWriteArrayList<>();
        }
        this.list.add(bean);
        // The item is appended, so its index is the new last index.
        notifyItemInserted(this.list.size() - 1);
    }

    static class LiveQAViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_content)
        TextView tv_content;  //回答的内容
        /**
         * The pending image load for this holder; it stays null until a row with an image is
         * bound.
         */
        CustomTarget<Bitmap> imageTarget;

        public LiveQAViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
