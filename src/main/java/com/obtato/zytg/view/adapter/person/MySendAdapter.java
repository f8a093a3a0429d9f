/*
 * Lists the logged-in user's own posts and picks a row layout from how many media each post has.
 * getItemViewType maps the media count to a view type, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder sends single-image rows to bindSingleImage and grid rows to
 * bindMultiImage. Both call bindSendHeader, which fills avatar and nickname from UserSession plus
 * time, source room and review status from the post. Media taps reach the MediaClickListener with
 * the post's media list and the tapped index.
 */
package com.obtato.zytg.view.adapter.person;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.callback.ActionCallback;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.bean.MediaBean;
import com.obtato.zytg.model.bean.MySendBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.TimeHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GlideUtils;
import com.obtato.zytg.utils.common.RoundImageView;
import com.obtato.zytg.view.adapter.ContentLinkRenderer;
import com.obtato.zytg.view.widget.SquareMyRelativeLayout;
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.List;

public class MySendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty so appendItems can add to it; after setItems, appends go into the caller's list
     * that was passed in.
     */
    private List<MySendBean> items = new ArrayList<>();
    private MediaClickListener listener;
    private LayoutInflater inflater;
    /**
     * Renders post text with links and @-mentions.
     */
    private ContentLinkRenderer textHelper;
    private Context context;

    public MySendAdapter(Activity activity) {
        context = activity;
        textHelper = new ContentLinkRenderer(activity);
        inflater = LayoutInflater.from(activity);
    }

    public void setItems(List<MySendBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Adds to the end and reports only the new range: with 10 rows and 5 appended, the list holds
     * 15 and rows 10..14 are inserted.
     */
    public void appendItems(List<MySendBean> items) {
        this.items.addAll(items);
        notifyItemRangeInserted(this.items.size() - items.size(), items.size());
    }

    /**
     * Returns the live list, not a copy; changes made through it are not reported to the
     * RecyclerView.
     */
    public List<MySendBean> getItems() {
        return items;
    }

    /**
     * Media count to type: none or one gives the single-image type, 2, 3 and 4 their own types, 5
     * or 6 the five layout, and 7 or more the seven layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (!CheckUtil.isEmpty(items.get(position).getMedias())) {
            if (items.get(position).getMedias().size() > 1) {
                if (items.get(position).getMedias().size() == 2) {
                    return TYPE_IMAGES_TWO;
                } else if (items.get(position).getMedias().size() == 3) {
                    return TYPE_IMAGES_THREE;
                } else if (items.get(position).getMedias().size() == 4) {
                    return TYPE_IMAGES_FOUR;
                } else if (items.get(position).getMedias().size() == 5||items.get(position).getMedias().size() ==6) {
                    return TYPE_IMAGES_FIVE;
                } else {
                    return TYPE_IMAGES_SEVEN;
                }
            } else {
                return TYPE_IMAGE_ONE;
            }
        } else {
            return TYPE_IMAGE_ONE;
        }
    }

    /**
     * View type ids; only their being distinct matters, since they are compared with == when
     * creating and binding rows.
     */
    private static final int TYPE_IMAGE_ONE = 17;
    private static final int TYPE_IMAGES_TWO = 18;
    private static final int TYPE_IMAGES_THREE = 19;
    private static final int TYPE_IMAGES_FOUR = 20;
    private static final int TYPE_IMAGES_FIVE = 21;
    private static final int TYPE_IMAGES_SEVEN = 22;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The single type gets ImageSendViewHolder; each other type gets MultiImageViewHolder over
        // its own layout, whose image slots bindImageGrid walks.
        if (viewType == TYPE_IMAGE_ONE) {
            return new ImageSendViewHolder(inflater.inflate(R.layout.item_my_send_image_one, parent, false));
        } else if (viewType == TYPE_IMAGES_TWO) {
            return new MultiImageViewHolder(inflater.inflate(R.layout.item_my_send_image_two, parent, false));
        } else if (viewType == TYPE_IMAGES_THREE) {
            return new MultiImageViewHolder(inflater.inflate(R.layout.item_my_send_image_three, parent, false));
        } else if (viewType == TYPE_IMAGES_FOUR) {
            return new MultiImageViewHolder(inflater.inflate(R.layout.item_my_send_image_four, parent, false));
        } else if (viewType == TYPE_IMAGES_FIVE) {
            return new MultiImageViewHolder(inflater.inflate(R.layout.item_my_send_image_five, parent, false));
        } else {
            return new MultiImageViewHolder(inflater.inflate(R.layout.item_my_send_image_seven, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the item, and the instanceof checks skip binding when the
        // holder is of the other kind.
        if (getItemViewType(position) == TYPE_IMAGE_ONE) {
            if (holder instanceof ImageSendViewHolder) {
                bindSingleImage((ImageSendViewHolder) holder, items.get(position));
            }
        } else {
            if (holder instanceof MultiImageViewHolder) {
                bindMultiImage((MultiImageViewHolder) holder, items.get(position), position);
            }
        }
    }

    /**
     * The image shows only when the first media has a URL, otherwise it is hidden; text is
     * rendered with the post's @-user info and an empty completion callback.
     */
    private void bindSingleImage(ImageSendViewHolder holder, MySendBean msg) {
        bindSendHeader(holder, msg);
        if (!CheckUtil.isEmpty(msg.getMedias()) && msg.getMedias().size() > 0 && !CheckUtil.isEmpty(msg.getMedias()
            .get(0)
            .getMediaUrl())) {
            holder.contentImage.setVisibility(View.VISIBLE);
            GlideUtils.privateWorkChatLoadImage(context, msg.getMedias().get(0).getMediaUrl(), holder.contentImage, holder.contentImage);
            // A tap opens the post's media list at index 0.
            holder.contentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMediaClick(msg.getMedias(), 0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            holder.contentImage.setVisibility(View.GONE);
        }
        if (!CheckUtil.isEmpty(msg.getContent())) {
            holder.contentText.setVisibility(View.VISIBLE);
            textHelper.applyLinksWithAt(holder.contentText, msg.getContent(), 0, msg.getAtUserInfos(), new ActionCallback() {
                @Override
                public void onDone() {

                }
            });
        } else {
            holder.contentText.setVisibility(View.GONE);
        }
    }

    /**
     * The grid shows only for two or more media, the same counts that produce this holder.
     */
    private void bindMultiImage(MultiImageViewHolder holder, MySendBean bean, int position) {
        bindSendHeader(holder, bean);
        if (!CheckUtil.isEmpty(bean.getMedias()) && bean.getMedias().size() > 1) {
            holder.imageGrid.setVisibility(View.VISIBLE);
            bindImageGrid(holder, bean, position);
        } else {
            holder.imageGrid.setVisibility(View.GONE);
        }
        if (!CheckUtil.isEmpty(bean.getContent())) {
            holder.contentText.setVisibility(View.VISIBLE);
            textHelper.applyLinksWithAt(holder.contentText, bean.getContent(), 0, bean.getAtUserInfos(), new ActionCallback() {
                @Override
                public void onDone() {

                }
            });
        } else {
            holder.contentText.setVisibility(View.GONE);
        }
    }

    /**
     * Avatar and nickname come from UserSession, not from the post; with no session user or no
     * value, those views keep their previous contents.
     */
    private void bindSendHeader(SendViewHolder holder, MySendBean msg) {
        if (!CheckUtil.isEmpty(UserSession.getUser()) && !CheckUtil.isEmpty(UserSession.getUser().getIconUrl())) {
            GlideUtils.loadCircleImage(context, UserSession.getUser().getIconUrl(), holder.headIcon, R.drawable.icon_teacher_default);
        }

        // Time, source and reject reason are set only when present; the source is shown after a
        // fixed label prefix.
        if (!CheckUtil.isEmpty(msg.getPublishTime())) {
            holder.timeText.setText(TimeHandleUtils.convertDateTimeString(msg.getPublishTime()));
        }
        // 得到用户的昵称
        if (!CheckUtil.isEmpty(UserSession.getUser()) && !CheckUtil.isEmpty(UserSession.getUser().getNickName())) {
            holder.nameText.setText(UserSession.getUser().getNickName());
        }

        if (!CheckUtil.isEmpty(msg.getRoomName())) {
            holder.sourceText.setText("来源：" + msg.getRoomName());
        }
        if (!CheckUtil.isEmpty(msg.getRefuseReason())) {
            holder.rejectedText.setText(msg.getRefuseReason());
        }
        // 稿件状态为1表示待审核
        if (msg.getCheckStatus() == 1) {
            holder.statusText.setText(context.getResources().getString(R.string.under_review));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.trader_style_color));
        } else if (msg.getCheckStatus() == 4) {
            // 稿件状态为4表示审核驳回
            holder.statusText.setText(context.getResources().getString(R.string.audit_rejected));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.color_red));
        } else {
            // Any status other than 1 or 4 clears the status text.
            holder.statusText.setText("");
        }
        // 稿件状态为4表示审核驳回
        if (msg.getCheckStatus() == 4) {
            // The reason text inside this block is filled above only when the post has one.
            holder.rejectedLayout.setVisibility(View.VISIBLE);
        } else {
            holder.rejectedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Walks the grid's LinearLayout rows, then each row's SquareMyRelativeLayout cells, and treats
     * each cell's first child as the image. A running index hands out media in order. With 5 media
     * and 6 cells, cells 0..4 get images and the sixth is made INVISIBLE, which keeps its space in
     * the row.
     */
    void bindImageGrid(MultiImageViewHolder holder, MySendBean bean, int position) {
        List<MediaBean> medias = bean.getMedias();
        if (CheckUtil.isEmpty(medias)) {
            holder.imageGrid.setVisibility(View.GONE);
            return;
        }
        holder.imageGrid.setVisibility(View.VISIBLE);
        LinearLayout linearLayout;
        int index = 0;
        // ========== 调整 cell 上 views 可见性 start ==========
        //这边取出的是上面的LinearLayout
        int outerItemSize = holder.imageGrid.getChildCount();
        ZyLogger.i("outerItemSize ---> " + outerItemSize);
        for (int i = 0; i < outerItemSize; i++) {
            View outerItemViews = holder.imageGrid.getChildAt(i);
            if (outerItemViews instanceof LinearLayout) {
                linearLayout = (LinearLayout) outerItemViews;
                int innerItemSize = linearLayout.getChildCount();
                ZyLogger.i("innerItemSize ---> " + innerItemSize);
                for (int j = 0; j < innerItemSize; j++) {
                    View innerItemViews = linearLayout.getChildAt(j);
                    if (innerItemViews instanceof SquareMyRelativeLayout) {
                        SquareMyRelativeLayout parent = (SquareMyRelativeLayout) innerItemViews;
                        if (parent.getChildCount() > 0) {
                            View child = parent.getChildAt(0);
                            // The cast relies on each cell's first child being an ImageView in
                            // every grid layout.
                            ImageView imageView = (ImageView) child;
                            if (index < medias.size()) {
                                imageView.setVisibility(View.VISIBLE);
                                // Copies the index into a final local so each listener keeps its
                                // own slot while index keeps rising.
                                final int clickIndex = index;
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        listener.onMediaClick(medias, clickIndex);
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                                String url = medias.get(index).getMediaUrl();
                                // The third argument combines slot and row position, e.g. slot 2
                                // in row 7 gives 2007.
                                GlideUtils.loadImg(context, imageView, index * 1000 + position, url);
                                index++;
                            } else {
                                imageView.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            }
        }
        // ========== 调整 cell 上 views 可见性 end ==========
    }

    /**
     * Views shared by both row kinds, filled by bindSendHeader.
     */
    static class SendViewHolder extends RecyclerView.ViewHolder {
        ImageView headIcon;
        TextView timeText;
        TextView nameText;
        TextView sourceText;
        TextView statusText;
        TextView rejectedText;
        LinearLayout rejectedLayout;

        public SendViewHolder(View itemView) {
            super(itemView);
            headIcon = itemView.findViewById(R.id.iv_head);
            timeText = itemView.findViewById(R.id.tv_time);
            nameText = itemView.findViewById(R.id.tv_name);
            sourceText = itemView.findViewById(R.id.tv_source);
            statusText = itemView.findViewById(R.id.tv_result_status);
            rejectedText = itemView.findViewById(R.id.tv_rejected_content);
            rejectedLayout = itemView.findViewById(R.id.rejected_rl);
        }
    }

    static class ImageSendViewHolder extends SendViewHolder {
        TextView contentText;
        RoundImageView contentImage;

        public ImageSendViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_content);
            contentImage = itemView.findViewById(R.id.iv_content);
        }
    }

    /**
     * imageGrid is the outer layout whose row children bindImageGrid walks.
     */
    static class MultiImageViewHolder extends SendViewHolder {
        TextView contentText;
        LinearLayout imageGrid;

        public MultiImageViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_content);
            imageGrid = itemView.findViewById(R.id.ll_content);
        }
    }

    @Override
    public int getItemCount() {
        // A null list after setItems(null) counts as empty.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public void setListener(MediaClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the post's whole media list and the position of the tapped item in it.
     */
    public interface MediaClickListener {
        void onMediaClick(List<MediaBean> medias, int index);
    }
}
