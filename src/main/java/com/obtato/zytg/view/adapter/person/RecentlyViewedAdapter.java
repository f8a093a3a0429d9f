/*
 * Shows a list of recently viewed items in a RecyclerView and chooses one of six row layouts for
 * each item from its invalid flag and media type. getItemViewType maps each item to a number,
 * onCreateViewHolder inflates the layout and holder for that number, and onBindViewHolder hands
 * the item to one bind method per holder type. Every bind method first calls bindBaseViewHolder,
 * which shows a time header only where the formatted last-show time changes from the previous
 * item. This makes each row depend on its neighbour in the shared digests list. Taps and long
 * presses go to one optional listener, and taps are also reported to SensorsDataAutoTrackHelper.
 */
package com.obtato.zytg.view.adapter.person;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.db.recently.RecentlyViewedDigest;
import com.obtato.zytg.model.bean.ReferBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.TimeHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.EmojiUtils;
import com.obtato.zytg.utils.common.GlideUtils;
import com.obtato.zytg.view.widget.widget.RadiuImageView;

import java.util.ArrayList;
import java.util.List;

public class RecentlyViewedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used by the bind methods for image loading, string resources and emoji rendering.
     */
    private Context context;
    /**
     * Starts empty. setDigests may replace it with the caller's own list or with null, and
     * getItemCount treats null as zero rows.
     */
    private List<RecentlyViewedDigest> digests = new ArrayList<>();
    /**
     * May stay null; every callback site checks for null before calling it.
     */
    private OnRecentlyViewedClickListener listener;
    private LayoutInflater inflater;

    /**
     * Stores the given list itself, not a copy, so later addDigests calls and getDigests work on
     * the caller's object. A full refresh is used because each row's header depends on the item
     * before it.
     */
    public void setDigests(List<RecentlyViewedDigest> digests) {
        this.digests = digests;
        notifyDataSetChanged();
    }

    /**
     * Appends in place and refreshes every row, so headers at the join between old and new items
     * are recomputed. A fresh list is created when the current one is null. A null argument makes
     * addAll throw NullPointerException.
     */
    public void addDigests(List<RecentlyViewedDigest> digests) {
        if (this.digests == null) {
            this.digests = new ArrayList<>();
        }
        this.digests.addAll(digests);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list. A caller that changes it must notify the adapter, or row headers and
     * positions fall out of step with the data.
     */
    public List<RecentlyViewedDigest> getDigests() {
        return digests;
    }


    /**
     * The inflater is created once here and reused by onCreateViewHolder for every row.
     */
    public RecentlyViewedAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The invalid flag is checked before the media type, and only the value 1 counts as invalid.
     * An invalid item therefore always gets 21 whatever its media type; for example, a pdf item
     * with is_invalid 1 maps to 21, not 20. Otherwise the four known media types map to 18, 17, 20
     * and 22, and any other value falls to 19. For items not flagged invalid, getMedia_type() is
     * dereferenced, so it must be non-null.
     */
    @Override
    public int getItemViewType(int position) {
        if (digests.get(position).getIs_invalid() == 1) {
            return 21;
        }
        if (digests.get(position).getMedia_type().equals("mixed_image_text")) {
            return 18;
        } else if (digests.get(position).getMedia_type().equals("quote_image_text")) {
            return 17;
        } else if (digests.get(position).getMedia_type().equals("pdf")) {
            return 20;
        } else if (digests.get(position).getMedia_type().equals("external_image_text")) {
            return 22;
        } else {
            return 19;
        }
    }

    /**
     * Each number from getItemViewType picks a layout and holder class. Any number other than 21,
     * 18, 20, 17 or 22 gets the default article row, which is where type 19 lands. The view is
     * inflated with attachToRoot false because RecyclerView attaches the row itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 21) {
            View view = inflater.inflate(R.layout.item_invalid_layout, parent, false);
            holder = new InvalidViewHolder(view);
        } else if (viewType == 18) {
            View view = inflater.inflate(R.layout.item_home_only_picture_layout, parent, false);
            holder = new OnlyPictureViewHolder(view);
        } else if (viewType == 20) {
            View view = inflater.inflate(R.layout.item_home_pdf_layout, parent, false);
            holder = new HomePdfViewHolder(view);
        } else if (viewType == 17) {
            View view = inflater.inflate(R.layout.item_home_refer_layout, parent, false);
            holder = new HomeSelectedReferViewHolder(view);
        } else if (viewType == 22) {
            View view = inflater.inflate(R.layout.item_recent_external_layout, parent, false);
            holder = new ExternalViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_home_selected_layout, parent, false);
            holder = new HomeSelectedViewHolder(view);
        }
        return holder;
    }

    /**
     * Recomputes the view type for the position and binds only when the holder has the matching
     * class. A holder of another class is left unchanged.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 18) {
            if (holder instanceof OnlyPictureViewHolder) {
                bindOnlyPictureViewHolder((OnlyPictureViewHolder) holder, digests.get(position), position);
            }
        } else if (getItemViewType(position) == 20) {
            if (holder instanceof HomePdfViewHolder) {
                bindHomePdfViewHolder((HomePdfViewHolder) holder, digests.get(position), position);
            }
        } else if (getItemViewType(position) == 17) {
            if (holder instanceof HomeSelectedReferViewHolder) {
                bindHomeSelectedReferViewHolder((HomeSelectedReferViewHolder) holder, digests.get(position), position);
            }
        } else if (getItemViewType(position) == 21) {
            if (holder instanceof InvalidViewHolder) {
                bindInvalidViewHolder((InvalidViewHolder) holder, digests.get(position), position);
            }
        } else if (getItemViewType(position) == 22) {
            if (holder instanceof ExternalViewHolder) {
                bindExternalViewHolder((ExternalViewHolder) holder, digests.get(position), position);
            }
        } else {
            if (holder instanceof HomeSelectedViewHolder) {
                bindHomeSelectedViewHolder((HomeSelectedViewHolder) holder, digests.get(position), position);
            }
        }
    }

    /**
     * 配图绑定
     */
    private void bindOnlyPictureViewHolder(OnlyPictureViewHolder viewHolder, RecentlyViewedDigest data, int position) {
        // The header goes first. It reads the previous item's time from digests, so position must
        // index the current list.
        bindBaseViewHolder(viewHolder, data, position);
        // Reflects the item's pressed flag as the row's selected state.
        viewHolder.root_linear.setSelected(data.isPressed());
        // Each field below is set on both branches because holders are recycled. Without the else
        // branches, a row would keep the text or image of the item it showed before.
        if (!CheckUtil.isEmpty(data.getOwner_avatar())) {
            GlideUtils.loadCircleImage(context, data.getOwner_avatar(), viewHolder.avatar_img, R.drawable.icon_teacher_default);
        } else {
            viewHolder.avatar_img.setImageResource(R.drawable.icon_teacher_default);
        }
        if (!CheckUtil.isEmpty(data.getOwner_name())) {
            viewHolder.teacher_name_tv.setText(data.getOwner_name());
        } else {
            viewHolder.teacher_name_tv.setText("");
        }
        if (!CheckUtil.isEmpty(data.getAdd_time())) {
            // Formats add_time with the without-second helper, unlike the external row, which uses
            // getProcessedWithoutDate.
            viewHolder.time_tv.setText(TimeHandleUtils.getProcessedWithoutSecondTime(data.getAdd_time()));
        } else {
            viewHolder.time_tv.setText("");
        }
        // Cleared first, so a recycled row shows nothing when the category is empty.
        viewHolder.source_tv.setText("");
        if (!CheckUtil.isEmpty(data.getCategory_name())) {
            // A category equal to the zan_zhuan string resource leaves source_tv empty.
            if (!context.getResources().getString(R.string.zan_zhuan).equals(data.getCategory_name())) {
                viewHolder.source_tv.setText(data.getCategory_name());
            } else {
                viewHolder.source_tv.setText("");
            }
        }
        // This row puts the summary, not the title, into title_tv, with emoji rendered.
        // Access-denied items get 2 lines and others get 3.
        if (!CheckUtil.isEmpty(data.getSummary())) {
            viewHolder.title_tv.setVisibility(View.VISIBLE);
            viewHolder.title_tv.setText(EmojiUtils.getEmotionContent(context, viewHolder.title_tv, data.getSummary()));
            if (data.getAccess_deny() == 1) {
                viewHolder.title_tv.setMaxLines(2);
            } else {
                viewHolder.title_tv.setMaxLines(3);
            }
        } else {
            viewHolder.title_tv.setVisibility(View.GONE);
        }
        // The thumbnail needs both a URL and access_deny exactly 0, so any other access_deny value
        // hides it.
        if (!CheckUtil.isEmpty(data.getThumb_cdn_url()) && (data.getAccess_deny() == 0)) {
            viewHolder.thumb_img.setVisibility(View.VISIBLE);
            GlideUtils.loadImageView(context, data.getThumb_cdn_url(), viewHolder.thumb_img);
        } else {
            viewHolder.thumb_img.setVisibility(View.GONE);
        }
        // Only access_deny 1 shows the no-permission tip.
        if (data.getAccess_deny() == 1) {
            viewHolder.no_permission_tip_linear.setVisibility(View.VISIBLE);
        } else {
            viewHolder.no_permission_tip_linear.setVisibility(View.GONE);
        }

        // The listener is optional, but the tap is tracked either way.
        viewHolder.root_linear.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(data, v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Passes the position captured at bind time. Returning true consumes the press, so no tap
        // fires when the finger lifts.
        viewHolder.root_linear.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onItemLongClick(data, position, v);
            }
            return true;
        });
    }

    /**
     * 引用解读绑定
     */
    private void bindHomeSelectedReferViewHolder(HomeSelectedReferViewHolder viewHolder, RecentlyViewedDigest data, int position) {
        // Header, selection, avatar, owner name and time are handled the same way as in the other
        // rows.
        bindBaseViewHolder(viewHolder, data, position);
        viewHolder.root_linear.setSelected(data.isPressed());
        if (!CheckUtil.isEmpty(data.getOwner_avatar())) {
            GlideUtils.loadCircleImage(context, data.getOwner_avatar(), viewHolder.avatar_img, R.drawable.icon_teacher_default);
        } else {
            viewHolder.avatar_img.setImageResource(R.drawable.icon_teacher_default);
        }
        if (!CheckUtil.isEmpty(data.getOwner_name())) {
            viewHolder.teacher_name_tv.setText(data.getOwner_name());
        } else {
            viewHolder.teacher_name_tv.setText("");
        }
        if (!CheckUtil.isEmpty(data.getAdd_time())) {
            viewHolder.time_tv.setText(TimeHandleUtils.getProcessedWithoutSecondTime(data.getAdd_time()));
        } else {
            viewHolder.time_tv.setText("");
        }
        // Unlike the picture, PDF and default rows, this row shows the category name even when it
        // equals the zan_zhuan string.
        viewHolder.source_tv.setText("");
        if (!CheckUtil.isEmpty(data.getCategory_name())) {
            viewHolder.source_tv.setText(data.getCategory_name());
        }
        // Title and summary go to separate labels here. The summary is limited to 2 lines for
        // access-denied items and 3 otherwise.
        if (!CheckUtil.isEmpty(data.getTitle())) {
            viewHolder.title_tv.setVisibility(View.VISIBLE);
            viewHolder.title_tv.setText(data.getTitle());
        } else {
            viewHolder.title_tv.setVisibility(View.GONE);
        }
        if (CheckUtil.isEmpty(data.getSummary())) {
            viewHolder.summary_tv.setVisibility(View.GONE);
        } else {
            viewHolder.summary_tv.setVisibility(View.VISIBLE);
            viewHolder.summary_tv.setText(EmojiUtils.getEmotionContent(context, viewHolder.summary_tv, data.getSummary()));
            if (data.getAccess_deny() == 1) {
                viewHolder.summary_tv.setMaxLines(2);
            } else {
                viewHolder.summary_tv.setMaxLines(3);
            }
        }
        if (data.getAccess_deny() == 1) {
            viewHolder.no_permission_tip_linear.setVisibility(View.VISIBLE);
        } else {
            viewHolder.no_permission_tip_linear.setVisibility(View.GONE);
        }
        // The quote block shows only when the item has a refer, and a null ref title is shown as
        // empty text.
        if (data.getRefer() != null) {
            viewHolder.item_refer_container.setVisibility(View.VISIBLE);
            viewHolder.tv_refer_title.setText(EmojiUtils.getEmotionContent(context, viewHolder.tv_refer_title, data.getRefer().getRef_title() == null ? "" : data.getRefer().getRef_title()));
            if (!CheckUtil.isEmpty(data.getRefer().getRef_thumb())) {
                viewHolder.iv_refer_img.setVisibility(View.VISIBLE);
                // Loads the quote thumbnail with corner value 4 and img_trans_default as the
                // placeholder; with no thumbnail URL the image view is gone.
                GlideUtils.loadRoundedImage(context, data.getRefer().getRef_thumb(), viewHolder.iv_refer_img, 4, R.drawable.img_trans_default);
            } else {
                viewHolder.iv_refer_img.setVisibility(View.GONE);
            }
        } else {
            viewHolder.item_refer_container.setVisibility(View.GONE);
        }
        // Quote-block listeners are attached only when a refer exists; otherwise the block is gone
        // and cannot be tapped.
        if (data.getRefer() != null) {
            // Tapping the quote reports the ReferBean through onReferClick, not onItemClick.
            viewHolder.item_refer_container.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onReferClick(data.getRefer());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            viewHolder.item_refer_container.setOnLongClickListener(v -> {
                if (listener != null) {
                    // Long-pressing the quote passes root_linear instead of the quote view, so the
                    // callback gets the whole row as its anchor.
                    listener.onItemLongClick(data, position, viewHolder.root_linear);
                }
                return true;
            });
        }
        // Row tap and long press are wired for every item of this type, whether or not it has a
        // quote.
        viewHolder.root_linear.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(data, v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        viewHolder.root_linear.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onItemLongClick(data, position, v);
            }
            return true;
        });
    }

    /**
     * 精选首页绑定
     */
    private void bindHomeSelectedViewHolder(HomeSelectedViewHolder viewHolder, RecentlyViewedDigest data, int position) {
        // Default row, used for every media type not matched in getItemViewType.
        bindBaseViewHolder(viewHolder, data, position);
        viewHolder.root_linear.setSelected(data.isPressed());
        if (!CheckUtil.isEmpty(data.getOwner_avatar())) {
            GlideUtils.loadCircleImage(context, data.getOwner_avatar(), viewHolder.avatar_img, R.drawable.icon_teacher_default);
        } else {
            viewHolder.avatar_img.setImageResource(R.drawable.icon_teacher_default);
        }
        if (!CheckUtil.isEmpty(data.getOwner_name())) {
            viewHolder.teacher_name_tv.setText(data.getOwner_name());
        } else {
            viewHolder.teacher_name_tv.setText("");
        }
        if (!CheckUtil.isEmpty(data.getAdd_time())) {
            viewHolder.time_tv.setText(TimeHandleUtils.getProcessedWithoutSecondTime(data.getAdd_time()));
        } else {
            viewHolder.time_tv.setText("");
        }
        viewHolder.source_tv.setText("");
        if (!CheckUtil.isEmpty(data.getCategory_name())) {
            // A category equal to zan_zhuan leaves source_tv empty, since it was cleared just
            // above.
            if (!context.getResources().getString(R.string.zan_zhuan).equals(data.getCategory_name())) {
                viewHolder.source_tv.setText(data.getCategory_name());
            }
        }
        if (!CheckUtil.isEmpty(data.getTitle())) {
            viewHolder.title_tv.setVisibility(View.VISIBLE);
            viewHolder.title_tv.setText(data.getTitle());
            // Access-denied titles are capped at 2 lines; otherwise the cap is 99.
            if (data.getAccess_deny() == 1) {
                viewHolder.title_tv.setMaxLines(2);
            } else {
                viewHolder.title_tv.setMaxLines(99);
            }
        } else {
            viewHolder.title_tv.setVisibility(View.GONE);
        }
        // content_linear holds the summary and the thumbnail and is gone only when both are empty.
        // Example: an empty summary, a thumbnail URL and access_deny 0 show the container, make
        // the summary INVISIBLE so it keeps its space, and show the thumbnail.
        if (!CheckUtil.isEmpty(data.getSummary()) || !CheckUtil.isEmpty(data.getThumb_cdn_url())) {
            viewHolder.content_linear.setVisibility(View.VISIBLE);
            if (!CheckUtil.isEmpty(data.getSummary())) {
                viewHolder.summary_tv.setVisibility(View.VISIBLE);
                viewHolder.summary_tv.setText(EmojiUtils.getEmotionContent(context, viewHolder.summary_tv, data.getSummary()));
                if (data.getAccess_deny() == 1) {
                    viewHolder.summary_tv.setMaxLines(2);
                } else {
                    viewHolder.summary_tv.setMaxLines(3);
                }
            } else {
                viewHolder.summary_tv.setVisibility(View.INVISIBLE);
            }
            // Here only access_deny 1 hides the thumbnail, and thumb_fail_img is passed to the
            // loader.
            if (!CheckUtil.isEmpty(data.getThumb_cdn_url()) && (data.getAccess_deny() != 1)) {
                viewHolder.thumb_img.setVisibility(View.VISIBLE);
                GlideUtils.loadImageView(context, data.getThumb_cdn_url(), viewHolder.thumb_img, R.drawable.thumb_fail_img);
            } else {
                viewHolder.thumb_img.setVisibility(View.GONE);
            }
        } else {
            viewHolder.content_linear.setVisibility(View.GONE);
        }
        if (data.getAccess_deny() == 1) {
            viewHolder.no_permission_tip_linear.setVisibility(View.VISIBLE);
        } else {
            viewHolder.no_permission_tip_linear.setVisibility(View.GONE);
        }

        viewHolder.root_linear.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(data, v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        viewHolder.root_linear.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onItemLongClick(data, position, v);
            }
            return true;
        });
    }

    /**
     * PDF绑定
     */
    private void bindHomePdfViewHolder(HomePdfViewHolder viewHolder, RecentlyViewedDigest data, int position) {
        // PDF row: header, selection, owner info and summary as in the other rows, plus the file
        // name and size.
        bindBaseViewHolder(viewHolder, data, position);
        viewHolder.root_linear.setSelected(data.isPressed());
        if (!CheckUtil.isEmpty(data.getOwner_avatar())) {
            GlideUtils.loadCircleImage(context, data.getOwner_avatar(), viewHolder.avatar_img, R.drawable.icon_teacher_default);
        } else {
            viewHolder.avatar_img.setImageResource(R.drawable.icon_teacher_default);
        }
        if (!CheckUtil.isEmpty(data.getOwner_name())) {
            viewHolder.teacher_name_tv.setText(data.getOwner_name());
        } else {
            viewHolder.teacher_name_tv.setText("");
        }
        if (!CheckUtil.isEmpty(data.getAdd_time())) {
            viewHolder.time_tv.setText(TimeHandleUtils.getProcessedWithoutSecondTime(data.getAdd_time()));
        } else {
            viewHolder.time_tv.setText("");
        }
        // source_tv follows the same zan_zhuan rule as the default row.
        viewHolder.source_tv.setText("");
        if (!CheckUtil.isEmpty(data.getCategory_name())) {
            if (!context.getResources().getString(R.string.zan_zhuan).equals(data.getCategory_name())) {
                viewHolder.source_tv.setText(data.getCategory_name());
            }
        }
        // The summary is hidden when empty; otherwise it gets 2 lines for access-denied items and
        // 3 for others.
        if (CheckUtil.isEmpty(data.getSummary())) {
            viewHolder.summary_tv.setVisibility(View.GONE);
        } else {
            viewHolder.summary_tv.setVisibility(View.VISIBLE);
            viewHolder.summary_tv.setText(EmojiUtils.getEmotionContent(context, viewHolder.summary_tv, data.getSummary()));
            if (data.getAccess_deny() == 1) {
                viewHolder.summary_tv.setMaxLines(2);
            } else {
                viewHolder.summary_tv.setMaxLines(3);
            }
        }
        // PDF name and size are cleared when absent.
        if (!CheckUtil.isEmpty(data.getFile_name())) {
            viewHolder.tv_pdf_title.setText(data.getFile_name());
        } else {
            viewHolder.tv_pdf_title.setText("");
        }
        // The size is shown as the string stored on the item; no formatting is applied here.
        if (!CheckUtil.isEmpty(data.getFile_size())) {
            viewHolder.tv_pdf_size.setText(data.getFile_size());
        } else {
            viewHolder.tv_pdf_size.setText("");
        }
        // File name and size stay filled even when access is denied; only the tip changes.
        if (data.getAccess_deny() == 1) {
            viewHolder.no_permission_tip_linear.setVisibility(View.VISIBLE);
        } else {
            viewHolder.no_permission_tip_linear.setVisibility(View.GONE);
        }

        viewHolder.root_linear.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(data, v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        viewHolder.root_linear.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onItemLongClick(data, position, v);
            }
            return true;
        });
    }

    /**
     * 失效消息绑定
     */
    private void bindInvalidViewHolder(InvalidViewHolder holder, RecentlyViewedDigest data, int position) {
        // Invalid rows get the header and the selected state, but only a long-press listener and
        // no tap listener.
        bindBaseViewHolder(holder, data, position);
        holder.root_linear.setSelected(data.isPressed());
        holder.root_linear.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onItemLongClick(data, position, v);
            }
            return true;
        });
    }

    /**
     * 外部文章绑定
     */
    private void bindExternalViewHolder(ExternalViewHolder holder, RecentlyViewedDigest data, int position) {
        bindBaseViewHolder(holder, data, position);
        holder.root_linear.setSelected(data.isPressed());
        // Uses getProcessedWithoutDate, the same formatter as the header.
        if (!CheckUtil.isEmpty(data.getAdd_time())) {
            holder.tv_time.setText(TimeHandleUtils.getProcessedWithoutDate(data.getAdd_time()));
        } else {
            holder.tv_time.setText("");
        }
        // Builds the source line from type name and author. With type T and author A the label
        // reads "T · A". With only one of them it shows that one, and with neither it is empty.
        String typeStr = "", source = "";
        if (!CheckUtil.isEmpty(data.getType_name())) {
            typeStr = data.getType_name();
        }

        if (!CheckUtil.isEmpty(data.getAuthor())) {
            if (CheckUtil.isEmpty(typeStr)) {
                source = data.getAuthor();
            } else {
                source = " · " + data.getAuthor();
            }
        }

        holder.tv_source.setText(typeStr + source);
        if (!CheckUtil.isEmpty(data.getTitle())) {
            holder.title_tv.setText(EmojiUtils.getEmotionContent(context, holder.title_tv, data.getTitle()));
        } else {
            holder.title_tv.setText("");
        }
        // Only a tap listener is attached; external rows register no long press.
        holder.root_linear.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(data, v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /**
     * Shows the header at position 0 and wherever the formatted last-show time differs from the
     * previous item's. For example, if items 3 and 4 format to the same string, item 4 hides its
     * header. Hides the header when the item or its last-show time is empty.
     */
    private void bindBaseViewHolder(BaseViewHolder viewHolder, RecentlyViewedDigest data, int position) {
        // An empty item or an empty last-show time hides the header and skips the comparison with
        // the previous item.
        if (CheckUtil.isEmpty(data) || CheckUtil.isEmpty(data.getLast_show_time())) {
            viewHolder.time_linear.setVisibility(View.GONE);
            return;
        }
        // The first row always gets a header when its time is present.
        if (position == 0) {
            viewHolder.time_linear.setVisibility(View.VISIBLE);
            viewHolder.title_time.setText(TimeHandleUtils.getProcessedWithoutDate(data.getLast_show_time()));
        } else {
            String itemTime = TimeHandleUtils.getProcessedWithoutDate(data.getLast_show_time());
            // Reads the previous item straight from digests and formats its time the same way, so
            // the two strings are compared like for like.
            RecentlyViewedDigest recentlyViewedDigest = digests.get(position - 1);
            String lastTime = TimeHandleUtils.getProcessedWithoutDate(recentlyViewedDigest.getLast_show_time());
            if (!lastTime.equals(itemTime)) {
                viewHolder.time_linear.setVisibility(View.VISIBLE);
                viewHolder.title_time.setText(TimeHandleUtils.getProcessedWithoutDate(data.getLast_show_time()));
            } else {
                viewHolder.time_linear.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null list counts as no rows, so RecyclerView asks for no view types or bindings.
     */
    @Override
    public int getItemCount() {
        if (digests == null) return 0;
        return digests.size();
    }

    /**
     * Passing null turns off callbacks, but tap tracking in the handlers still runs.
     */
    public void setOnRecentlyViewedClickListener(OnRecentlyViewedClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for row taps, taps on a quoted item, and long presses together with the position
     * the row was bound at.
     */
    public interface OnRecentlyViewedClickListener {
        void onItemClick(RecentlyViewedDigest digest, View view);

        void onReferClick(ReferBean referBean);

        void onItemLongClick(RecentlyViewedDigest digest, int position, View view);
    }

    /**
     * Holds the date header shared by all six row types; bindBaseViewHolder shows or hides
     * time_linear and fills title_time.
     */
    static class BaseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_time)
        TextView title_time;
        @BindView(R.id.time_linear)
        ConstraintLayout time_linear;

        public BaseViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind looks up the binding for the holder's runtime class, so the
            // subclass fields are resolved by this call as well.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 引用解读
     */
    static class HomeSelectedReferViewHolder extends BaseViewHolder {
        @BindView(R.id.avatar_img)
        ImageView avatar_img;
        @BindView(R.id.time_tv)
        TextView time_tv;
        @BindView(R.id.source_tv)
        TextView source_tv;
        @BindView(R.id.teacher_name_tv)
        TextView teacher_name_tv;
        @BindView(R.id.title_tv)
        TextView title_tv;
        @BindView(R.id.summary_tv)
        TextView summary_tv;
        @BindView(R.id.no_permission_tip_linear)
        LinearLayout no_permission_tip_linear;
        /**
         * Container for the quoted item, shown only when the item has a refer.
         */
        @BindView(R.id.item_refer_container)
        LinearLayout item_refer_container;
        @BindView(R.id.iv_refer_img)
        ImageView iv_refer_img;
        @BindView(R.id.tv_refer_title)
        TextView tv_refer_title;
        /**
         * The row whose selected state, tap and long press the adapter sets.
         */
        @BindView(R.id.root_linear)
        LinearLayout root_linear;

        public HomeSelectedReferViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 外部文章
     */
    static class ExternalViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_source)
        TextView tv_source;
        @BindView(R.id.title_tv)
        TextView title_tv;
        /**
         * The tap target for external rows; no long press is set on it.
         */
        @BindView(R.id.root_linear)
        LinearLayout root_linear;

        public ExternalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * 配图
     */
    static class OnlyPictureViewHolder extends BaseViewHolder {
        @BindView(R.id.avatar_img)
        ImageView avatar_img;
        @BindView(R.id.time_tv)
        TextView time_tv;
        @BindView(R.id.source_tv)
        TextView source_tv;
        @BindView(R.id.teacher_name_tv)
        TextView teacher_name_tv;
        @BindView(R.id.title_tv)
        TextView title_tv;
        /**
         * Shown only when the item has a thumbnail URL and access_deny is 0.
         */
        @BindView(R.id.thumb_img)
        RadiuImageView thumb_img;
        @BindView(R.id.no_permission_tip_linear)
        LinearLayout no_permission_tip_linear;
        @BindView(R.id.root_linear)
        LinearLayout root_linear;

        public OnlyPictureViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * PDF
     */
    static class HomePdfViewHolder extends BaseViewHolder {
        @BindView(R.id.avatar_img)
        ImageView avatar_img;
        @BindView(R.id.time_tv)
        TextView time_tv;
        @BindView(R.id.source_tv)
        TextView source_tv;
        @BindView(R.id.teacher_name_tv)
        TextView teacher_name_tv;
        @BindView(R.id.summary_tv)
        TextView summary_tv;
        @BindView(R.id.no_permission_tip_linear)
        LinearLayout no_permission_tip_linear;
        @BindView(R.id.item_pdf_container)
        LinearLayout item_pdf_container;
        @BindView(R.id.tv_pdf_title)
        TextView tv_pdf_title;
        @BindView(R.id.tv_pdf_size)
        TextView tv_pdf_size;
        @BindView(R.id.root_linear)
        LinearLayout root_linear;


        public HomePdfViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 精选首页
     */
    static class HomeSelectedViewHolder extends BaseViewHolder {
        @BindView(R.id.avatar_img)
        ImageView avatar_img;
        @BindView(R.id.time_tv)
        TextView time_tv;
        @BindView(R.id.source_tv)
        TextView source_tv;
        @BindView(R.id.teacher_name_tv)
        TextView teacher_name_tv;
        @BindView(R.id.title_tv)
        TextView title_tv;
        @BindView(R.id.summary_tv)
        TextView summary_tv;
        @BindView(R.id.thumb_img)
        RadiuImageView thumb_img;
        @BindView(R.id.no_permission_tip_linear)
        LinearLayout no_permission_tip_linear;
        /**
         * Wraps the summary and the thumbnail; it is gone when both are empty.
         */
        @BindView(R.id.content_linear)
        LinearLayout content_linear;
        @BindView(R.id.root_linear)
        LinearLayout root_linear;


        public HomeSelectedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 失效消息
     */
    static class InvalidViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_invalid)
        TextView tv_invalid;
        @BindView(R.id.root_linear)
        LinearLayout root_linear;

        public InvalidViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
