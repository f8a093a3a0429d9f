/*
 * Turns a list of chat MessageBean objects into RecyclerView rows. The integer view type from
 * getItemViewType picks a left- or right-side layout and a matching view holder, and
 * onBindViewHolder routes each row to a bind method for that kind of message. The message list,
 * inflater, activity, listener and messageHelper are inherited from ChatMessageAdapter2 and shared
 * by every bind method. The binders fill text, image, video, PDF, article, rating and vote cards,
 * then forward taps and long presses to the listener as content, media, card, button or
 * message-view events. Vote expansion and rating choices are written back onto the CardInfo and
 * MessageBean, so rebinding a recycled holder restores them.
 */
package com.obtato.zytg.view.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.callback.ActionCallback;
import com.obtato.zytg.db.chatSocket.Btn;
import com.obtato.zytg.db.chatSocket.CardInfo;
import com.obtato.zytg.db.chatSocket.ChooseInfo;
import com.obtato.zytg.db.chatSocket.MessageBean;
import com.obtato.zytg.dz.util.ObjectUtils;
import com.obtato.zytg.dz.util.StringUtils;
import com.obtato.zytg.model.bean.MediaBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.LinkMovementClickMethod;
import com.obtato.zytg.utils.common.ACache;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GlideUtils;
import com.obtato.zytg.utils.common.RoundImageView;
import com.obtato.zytg.utils.common.ValueUtil;
import com.obtato.zytg.view.widget.SquareMyRelativeLayout;
import com.zy.core.utils.dimen.SizeUtils;
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Layers layouts and binding for the chat message types on top of ChatMessageAdapter2, which
 * supplies the message list, inflater, activity, listener, messageHelper and the shared helpers
 * such as bindSenderInfo, loadSingleImage and loadChatImage.
 */
public class ChatMessageAdapter extends ChatMessageAdapter2 {

    /**
     * Passes both arguments straight to ChatMessageAdapter2; this class adds no state of its own.
     */
    public ChatMessageAdapter(Activity activity, String roomCode) {
        super(activity, roomCode);
    }

    /**
     * Replaces the whole data set and rebinds every visible row.
     */
    @Override
    public void replaceMessages(List<MessageBean> newMessages) {
        // Stores the caller's list reference, so addMessage and prependMessages later mutate that
        // same list object.
        this.messages = newMessages;
        notifyDataSetChanged();
    }

    /**
     * Appends one message at the end unless containsMessage already reports it present, so a
     * duplicate delivery leaves the list and the screen unchanged.
     */
    @Override
    public void addMessage(MessageBean message) {
        if (containsMessage(message)) return;

        List<MessageBean> sorted = new ArrayList<>();
        sorted.add(message);
        // After the append, the new item's index is size minus one. For example, with 10 messages
        // already shown, the insert is announced at position 10.
        messages.addAll(sorted);
        if (sorted.size() > 1)
            notifyDataSetChanged();
        else
            notifyItemInserted(messages.size() - 1);
    }

    /**
     * Inserts a batch of messages at the head, for example older history loaded above the current
     * view, without any duplicate check.
     */
    @Override
    public void prependMessages(List<MessageBean> list) {
        messages.addAll(0, list);
        // Announces the range starting at 0, so existing rows shift down by list.size(). For
        // example, prepending 20 messages moves the old row 0 to position 20. An empty list
        // inserts nothing.
        notifyItemRangeInserted(0, list.size());
    }

    /**
     * Maps each view type to a layout and a holder class. Left and right variants of the same
     * content share one holder class, because the two layouts expose the same view ids. Any type
     * not listed falls to the left-side unknown-text layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                View view_left_text = inflater.inflate(R.layout.item_new_chat_left_text, parent, false);
                return new LeftTextViewHolder(view_left_text);
            case 2:
                View view_left_image = inflater.inflate(R.layout.item_new_chat_left_image, parent, false);
                return new ImageViewHolder(view_left_image);
            case 3:
            // Types 3 and 4 inflate the same left video layout. Types 13 and 14 below do the same
            // for the right side.
            case 4:
                View view_left_video = inflater.inflate(R.layout.item_new_chat_left_video, parent, false);
                return new VideoViewHolder(view_left_video);
            case 11:
                View view_right_text = inflater.inflate(R.layout.item_new_chat_right_text, parent, false);
                return new RightTextViewHolder(view_right_text);
            case 12:
                View view_right_image = inflater.inflate(R.layout.item_new_chat_right_image, parent, false);
                return new ImageViewHolder(view_right_image);
            case 13:
            case 14:
                View view_right_video = inflater.inflate(R.layout.item_new_chat_right_video, parent, false);
                return new VideoViewHolder(view_right_video);
            case 51:
                View view_left_text_img = inflater.inflate(R.layout.item_new_chat_left_text_image_one, parent, false);
                return new TextImageViewHolder(view_left_text_img);
            case 151:
                View view_right_text_img = inflater.inflate(R.layout.item_new_chat_right_text_image_one, parent, false);
                return new TextImageViewHolder(view_right_text_img);
            case 57:
                View view_left_evaluate = inflater.inflate(R.layout.item_new_chat_left_evaluate, parent, false);
                return new EvaluateViewHolder(view_left_evaluate);
            case 58:
                View view_left_pdf = inflater.inflate(R.layout.item_new_chat_left_pdf, parent, false);
                return new PdfViewHolder(view_left_pdf);
            case 59:
                View view_article = inflater.inflate(R.layout.item_new_chat_left_article, parent, false);
                return new ArticleViewHolder(view_article);
            case 60:
                View view_text_pdf = inflater.inflate(R.layout.item_new_chat_left_text_pdf, parent, false);
                return new TextPdfViewHolder(view_text_pdf);
            case 157:
                View view_right_pdf = inflater.inflate(R.layout.item_new_chat_right_pdf, parent, false);
                return new PdfViewHolder(view_right_pdf);
            case 158:
                View view_article2 = inflater.inflate(R.layout.item_new_chat_right_article, parent, false);
                return new ArticleViewHolder(view_article2);
            case 159:
                View view_text_pdf2 = inflater.inflate(R.layout.item_new_chat_right_text_pdf, parent, false);
                return new TextPdfViewHolder(view_text_pdf2);
            case 160:
                View view_right_text_unknown = inflater.inflate(R.layout.item_new_chat_right_text_unknown, parent, false);
                return new TextUnknownViewHolder(view_right_text_unknown);
            case 161:
                View view_Right_text_board = inflater.inflate(R.layout.item_new_chat_right_vote_picture, parent, false);
                return new VotePictureViewHolder(view_Right_text_board);
            case 162:
                View view_right_vote_text = inflater.inflate(R.layout.item_new_chat_right_vote_text, parent, false);
                return new VoteTextViewHolder(view_right_vote_text);
            case 163:
                View view_left_text_board = inflater.inflate(R.layout.item_new_chat_left_vote_picture, parent, false);
                return new VotePictureViewHolder(view_left_text_board);
            case 164:
                View view_left_vote_text = inflater.inflate(R.layout.item_new_chat_left_vote_text, parent, false);
                return new VoteTextViewHolder(view_left_vote_text);
            // The fallback must produce a TextUnknownViewHolder, because the default branch of
            // onBindViewHolder only binds that class.
            default:
                View view_left_unknown = inflater.inflate(R.layout.item_new_chat_left_text_unknown, parent, false);
                return new TextUnknownViewHolder(view_left_unknown);

        }

    }

    /**
     * Binds a row in three steps: the base class binding first, then the type-specific binder,
     * then vertical padding.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Runs the inherited binding before the type-specific code, so anything set here by the
        // specific binders overrides it.
        super.onBindViewHolder(holder, position);
        MessageBean message = messages.get(position);
        // The case groups must mirror onCreateViewHolder. When a view type is added, both switches
        // need the new case, or the row falls to the unknown-text handling.
        switch (getItemViewType(position)) {
            case 1:
                // Each instanceof guard means a holder of an unexpected class gets only the base
                // binding and no content, rather than throwing ClassCastException.
                if (holder instanceof LeftTextViewHolder)
                    bindLeftText((LeftTextViewHolder) holder, message, position);
                break;
            case 11:
                if (holder instanceof RightTextViewHolder)
                    bindRightText((RightTextViewHolder) holder, message, position);
                break;
            case 2:
            case 12:
                if (holder instanceof ImageViewHolder)
                    bindImage((ImageViewHolder) holder, message, position);
                break;
            case 3:
            case 4:
            case 13:
            case 14:
                if (holder instanceof VideoViewHolder)
                    bindVideo((VideoViewHolder) holder, message, position);
                break;
            case 51:
            case 151:
                if (holder instanceof TextImageViewHolder)
                    bindTextImage((TextImageViewHolder) holder, message, position);
                break;
            case 57:
                if (holder instanceof EvaluateViewHolder)
                    bindEvaluate((EvaluateViewHolder) holder, message, position);
                break;
            case 58:
            case 157:
                if (holder instanceof PdfViewHolder)
                    bindPdf((PdfViewHolder) holder, message);
                break;
            case 59:
            case 158:
                if (holder instanceof ArticleViewHolder)
                    bindArticle((ArticleViewHolder) holder, message);
                break;
            case 60:
            case 159:
                if (holder instanceof TextPdfViewHolder)
                    bindTextPdf((TextPdfViewHolder) holder, message);
                break;
            case 161:
            case 163:
                if (holder instanceof VotePictureViewHolder)
                    bindVotePicture((VotePictureViewHolder) holder, message);
                break;
            case 162:
            case 164:
                if (holder instanceof VoteTextViewHolder)
                    bindVoteText((VoteTextViewHolder) holder, message);
                break;
            // Covers type 160 as well as every unlisted type, matching the two places
            // onCreateViewHolder creates a TextUnknownViewHolder.
            default:
                if (holder instanceof TextUnknownViewHolder)
                    bindTextUnknown((TextUnknownViewHolder) holder, message);
                break;

        }

        // getDimension returns pixels as a float, and the cast truncates. For example, 8dp at
        // density 2.75 gives 22.0 and stays 22.
        int padding_top = (int) holder.itemView.getContext().getResources().getDimension(R.dimen.dp_8);
        int padding_bottom = (int) holder.itemView.getContext().getResources().getDimension(R.dimen.dp_8);
        // Padding is reapplied on every bind because holders are recycled. Only top and bottom are
        // forced; left and right keep what the layout or an earlier bind set.
        holder.itemView.setPadding(holder.itemView.getPaddingLeft(), padding_top, holder.itemView.getPaddingRight(), padding_bottom);

    }

    //文案选项
    void bindVoteText(VoteTextViewHolder holder, MessageBean message) {
        // A vote-text card needs a CardInfo. Without one the row gets only the base binding and no
        // sender info.
        if (message == null || message.getCardInfo() == null) return;
        bindSenderInfo(message, holder);
        CardInfo cardInfo = message.getCardInfo();
        if (CheckUtil.isEmpty(cardInfo)) return;
        List<Btn> btns = cardInfo.getBtns();
        int borderColor, textColor, titleColor;
        // getCardShowType() must be non-null, since equals is called on it. The value "ash"
        // selects the assist palette, and every other value selects the default palette used below
        // for the title, label text and label border.
        if (cardInfo.getCardShowType().equals("ash")) {
            borderColor = activity.getResources().getColor(R.color.color_assist_bg);
            textColor = activity.getResources().getColor(R.color.color_assist_text);
            titleColor = activity.getResources().getColor(R.color.color_assist);
        } else {
            borderColor = activity.getResources().getColor(R.color.color_f8f4f2);
            textColor = activity.getResources().getColor(R.color.color_AE765A);
            titleColor = activity.getResources().getColor(R.color.color_title_text);
        }
        // The label shows the multiple-choice text only for choice type "multiple"; any other
        // value gets the single-choice text. A null choice type throws here.
        String text = cardInfo.getChoiceType().equals("multiple") ? "多选" : "单选";
        // A null or empty title hides the title view entirely, so the label chosen above is not
        // shown either.
        if (cardInfo.getTitle() != null && !cardInfo.getTitle().isEmpty()) {
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setTextColor(titleColor);
            messageHelper.setTextWithSizeSpan(holder.titleText, text, cardInfo.getTitle(), 13, textColor, borderColor, 1.0F, 3);
        } else {
            holder.titleText.setVisibility(View.GONE);
        }

        //有可用按钮时选项才可点选
        boolean optionsEnabled = false;
        // The options become selectable as soon as any button has status "normal". For example,
        // statuses ["disabled", "normal"] give true, and an empty or null button list leaves it
        // false.
        if (!CheckUtil.isEmpty(btns)) {
            for (int i = 0; i < btns.size(); i++) {
                if (btns.get(i).getBtnStatus().equals("normal")) {
                    optionsEnabled = true;
                }
            }
        }

        // A new layout manager and a new VoteOptionAdapter are created on every bind. Any option
        // state the inner adapter holds therefore comes from the ChooseInfo list passed to
        // setOptions, not from an earlier binding.
        holder.voteRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        VoteOptionAdapter voteAdapter = new VoteOptionAdapter(activity, cardInfo.getChoiceType(), cardInfo.getChoiceNumType(), cardInfo.getCardShowType());
        holder.voteRecycler.setAdapter(voteAdapter);
        // Nested scrolling is turned off so the inner option list does not scroll on its own
        // inside the outer chat list.
        holder.voteRecycler.setNestedScrollingEnabled(false);
        voteAdapter.setOptions(cardInfo.getChooseInfos());
        // The show-all flag is read from CardInfo.isExpanded, so the expanded state lives on the
        // message data and survives recycling.
        voteAdapter.setShowAll(cardInfo.isExpanded());
        // Option clicks still reach the inner adapter's listener below, but whether an option can
        // be chosen depends on the flag computed from the button statuses.
        voteAdapter.setItemEnabled(optionsEnabled);
        voteAdapter.setOnChooseClickListener(new VoteOptionAdapter.OnChooseClickListener() {
            @Override
            public void onChooseClick(ChooseInfo chooseInfo) {

            }
        });
        // A long press on the card or on its title both report contentLayout3 as the anchor view,
        // so the listener gets the same arguments for either.
        holder.contentLayout3.setOnLongClickListener(view -> {
            if (listener != null) {
                listener.onMessageViewClick(message, view, holder.contentBackground);
            }
            return true;
        });

        holder.titleText.setOnLongClickListener(view -> {
            if (listener != null) {
                listener.onMessageViewClick(message, holder.contentLayout3, holder.contentBackground);
            }
            return true;
        });

        // A collapsed card with more than 4 options shows the expand control and hides every
        // button. For example, with 6 options and isExpanded false, no buttons appear until the
        // user expands the card.
        if (!CheckUtil.isEmpty(cardInfo.getChooseInfos()) && cardInfo.getChooseInfos().size() > 4 && !cardInfo.isExpanded()) {
            holder.expandedText.setVisibility(View.VISIBLE);
            holder.bgView.setVisibility(View.VISIBLE);
            // Buttons are hidden while collapsed, so a vote cannot be submitted until every option
            // is visible.
            resetButtons(holder);

            // The tap flips the stored flag and then requests a rebind. On that rebind, isExpanded
            // is true, so the else branch runs and the buttons appear.
            holder.expandedText.setOnClickListener(view -> {
                cardInfo.setExpanded(!cardInfo.isExpanded());
                voteAdapter.setShowAll(cardInfo.isExpanded());
                // getBindingAdapterPosition is read at click time, not at bind time, so the
                // correct row is refreshed even if items were inserted above it after binding.
                notifyItemChanged(holder.getBindingAdapterPosition());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        } else {
            holder.expandedText.setVisibility(View.GONE);
            holder.bgView.setVisibility(View.GONE);
            // With no buttons there is nothing to submit, so every button group is hidden and the
            // options are disabled before returning.
            if (CheckUtil.isEmpty(btns)) {
                resetButtons(holder);
                voteAdapter.setItemEnabled(false);
                return;
            }
            // One button uses the single-button layout with index 0. Two or more use the
            // two-button layout, and only the first two entries are shown. Both paths pass the
            // inner adapter's options so a click can collect the chosen ids.
            if (btns.size() == 1) {
                bindOneButton(holder, btns.get(0), cardInfo);
                bindButtonClick(message, holder.oneBtn, btns, 0, voteAdapter.getOptions());
            } else if (btns.size() >= 2) {
                bindTwoButtons(message, voteAdapter, holder, btns, cardInfo);
            }
        }
    }

    //图片选项
    void bindVotePicture(VotePictureViewHolder holder, MessageBean message) {
        // Same entry checks as bindVoteText. A picture vote has no option list, so its button
        // clicks always send an empty selection.
        if (message == null || message.getCardInfo() == null) return;
        bindSenderInfo(message, holder);
        CardInfo cardInfo = message.getCardInfo();
        if (CheckUtil.isEmpty(cardInfo)) return;
        if (cardInfo.getTitle() != null && !cardInfo.getTitle().isEmpty()) {
            // The title is rendered with at-user links from the message. The completion callback
            // reports a message-view click anchored on contentLayout2, the same anchor the
            // long-press handlers below use.
            messageHelper.applyLinksWithAt(holder.titleText, cardInfo.getTitle(), 0, message.getAtUserInfos(), new ActionCallback() {
                @Override
                public void onDone() {
                    if (listener != null)
                        listener.onMessageViewClick(message, holder.contentLayout2, holder.contentBackground);
                }
            });

            holder.titleText.setVisibility(View.VISIBLE);
            // Same link handling as the text cards: no auto-link, and links are handled by
            // LinkMovementClickMethod.
            holder.titleText.setAutoLinkMask(0);
            holder.titleText.setMovementMethod(LinkMovementClickMethod.getInstance());
        } else {
            holder.titleText.setVisibility(View.GONE);
        }
        // An empty image URL hides the image view; otherwise the view is resized before loading.
        if (!CheckUtil.isEmpty(cardInfo.getImageUrl())) {
            // Height is the screen width minus 56dp, divided by 2.823. For example, a 1080px
            // screen at density 3 gives 1080 − 168 = 912, and 912 / 2.823 ≈ 323px.
            float width = activity.getResources().getDisplayMetrics().widthPixels - SizeUtils.dp2px(56.0F);
            int height = (int) (width / 2.823);
            ViewGroup.LayoutParams params = holder.voteImage.getLayoutParams();
            params.height = height;
            holder.voteImage.setLayoutParams(params);
            holder.voteImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.voteImage.setVisibility(View.VISIBLE);
            // img_vote_deflaut is passed as the placeholder argument to the Glide helper.
            GlideUtils.loadChatImageView(activity, cardInfo.getImageUrl(), holder.voteImage, R.mipmap.img_vote_deflaut);
        } else {
            holder.voteImage.setVisibility(View.GONE);
        }
        // Tapping the title, the image or the container all send the same onCardClick event with
        // the message and its card.
        holder.titleText.setOnClickListener(view -> {
            if (listener != null) {
                listener.onCardClick(message, cardInfo);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        holder.voteImage.setOnClickListener(view -> {
            if (listener != null) {
                listener.onCardClick(message, cardInfo);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        holder.contentLayout2.setOnClickListener(view -> {
            if (listener != null) {
                listener.onCardClick(message, cardInfo);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Every long-press handler on this card reports contentLayout2 as the anchor, whichever
        // child was pressed.
        holder.contentLayout2.setOnLongClickListener(view -> {
            if (listener != null) {
                listener.onMessageViewClick(message, view, holder.contentBackground);
            }
            return true;
        });

        holder.titleText.setOnLongClickListener(view -> {
            if (listener != null) {
                listener.onMessageViewClick(message, holder.contentLayout2, holder.contentBackground);
            }
            return true;
        });

        holder.voteImage.setOnLongClickListener(view -> {
            if (listener != null) {
                listener.onMessageViewClick(message, holder.contentLayout2, holder.contentBackground);
            }
            return true;
        });

        // Button handling matches bindVoteText, except there is never a collapsed state here.
        List<Btn> btns = cardInfo.getBtns();
        if (CheckUtil.isEmpty(btns)) {
            resetButtons(holder);
            return;
        }
        // A null options list is passed, so bindButtonClick sends an empty selection list.
        if (btns.size() == 1) {
            bindOneButton(holder, btns.get(0), cardInfo);
            bindButtonClick(message, holder.oneBtn, btns, 0, null);
        } else if (btns.size() >= 2) {
            // A null adapter makes bindTwoButtons pass null options to both click handlers.
            bindTwoButtons(message, null, holder, btns, cardInfo);
        }
    }

    /**
     * Hides all three button groups. The hidden views keep whatever text, style and click listener
     * an earlier bind gave them.
     */
    void resetButtons(ButtonViewHolder holder) {
        holder.verticalBtnsLayout.setVisibility(View.GONE);
        holder.horizontalBtnsLayout.setVisibility(View.GONE);
        holder.oneBtnLayout.setVisibility(View.GONE);
    }

    /**
     * Shows only the single-button group and styles that button red. The cardInfo argument is not
     * read here.
     */
    void bindOneButton(ButtonViewHolder holder, Btn btn, CardInfo cardInfo) {
        holder.verticalBtnsLayout.setVisibility(View.GONE);
        holder.horizontalBtnsLayout.setVisibility(View.GONE);
        holder.oneBtnLayout.setVisibility(View.VISIBLE);
        holder.oneBtn.setText(btn.getBtnTitle());
        styleRedButton(holder.oneBtn, btn.getBtnStatus());
    }

    /**
     * Shows two buttons in the orientation named by the card. getBtnOrientation() must be
     * non-null, and any value other than "horizontal" gives the vertical layout. Entries after
     * index 1 are ignored.
     */
    void bindTwoButtons(MessageBean message, VoteOptionAdapter voteAdapter, ButtonViewHolder holder, List<Btn> btns, CardInfo cardInfo) {

        holder.oneBtnLayout.setVisibility(View.GONE);

        // Horizontally, btns[1] goes on the first, white slot and btns[0] on the second, red slot.
        // Each click handler receives the index of the button it shows, so the reversed visual
        // order still reports the right Btn.
        if (cardInfo.getBtnOrientation().equals("horizontal")) {
            holder.verticalBtnsLayout.setVisibility(View.GONE);
            holder.horizontalBtnsLayout.setVisibility(View.VISIBLE);
            holder.horOneBtn.setText(btns.get(1).getBtnTitle());
            holder.horTwoBtn.setText(btns.get(0).getBtnTitle());
            styleWhiteButton(holder.horOneBtn, btns.get(1).getBtnStatus());
            styleRedButton(holder.horTwoBtn, btns.get(0).getBtnStatus());
            // The inner adapter's options are passed as a list, and bindButtonClick scans it only
            // at click time, so selections made after binding are included.
            bindButtonClick(message, holder.horOneBtn, btns, 1, voteAdapter == null ? null : voteAdapter.getOptions());
            bindButtonClick(message, holder.horTwoBtn, btns, 0, voteAdapter == null ? null : voteAdapter.getOptions());
        } else {
            // Vertically, btns[0] is the top red button and btns[1] the lower white one, in list
            // order.
            holder.verticalBtnsLayout.setVisibility(View.VISIBLE);
            holder.horizontalBtnsLayout.setVisibility(View.GONE);
            holder.verOneBtn.setText(btns.get(0).getBtnTitle());
            holder.verTwoBtn.setText(btns.get(1).getBtnTitle());
            styleRedButton(holder.verOneBtn, btns.get(0).getBtnStatus());
            styleWhiteButton(holder.verTwoBtn, btns.get(1).getBtnStatus());
            bindButtonClick(message, holder.verOneBtn, btns, 0, voteAdapter == null ? null : voteAdapter.getOptions());
            bindButtonClick(message, holder.verTwoBtn, btns, 1, voteAdapter == null ? null : voteAdapter.getOptions());
        }
    }

    /**
     * Attaches a click handler that reports one button plus the ids of the chosen options. It does
     * nothing when no listener is set, when btns is null, or when position is not a valid index;
     * for example, position 1 with a one-element list.
     */
    void bindButtonClick(MessageBean message, TextView view, List<Btn> btns, int position, List<ChooseInfo> options) {

        // These checks run at bind time, so a listener registered only after binding takes effect
        // on the next bind.
        if (listener == null || btns == null || btns.size() <= position) return;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The selection is gathered fresh on each click from the isClick flags. For
                    // example, options A (clicked), B, C (clicked) send [A.id, C.id]. Null or
                    // empty options send an empty list, never null.
                    List<String> selects = new ArrayList<>();
                    if (!CheckUtil.isEmpty(options)) {
                        for (int i = 0; i < options.size(); i++) {
                            if (options.get(i).isClick()) {
                                selects.add(options.get(i).getId());
                            }
                        }
                    }
                    // btns.get(position) is safe here because the bind-time check guarantees
                    // position < size for this list.
                    listener.onButtonClick(message, btns.get(position), selects);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Styles the primary button by status. A null or empty status leaves the view styled as an
     * earlier bind left it.
     */
    void styleRedButton(TextView textView, String btnStatus) {
        if (btnStatus == null || btnStatus.isEmpty()) return;
        // Only "normal" counts as available. Every other status gets the unavailable colors and
        // background, and the selected state is false. The view still receives clicks, because
        // only setSelected changes, not setEnabled.
        boolean canEnable = "normal".equals(btnStatus);
        textView.setSelected(canEnable);
        textView.setTextColor(activity.getResources().getColor(canEnable ? R.color.white : R.color.white1));
        textView.setBackground(activity.getResources().getDrawable(canEnable ? R.drawable.button_red_bg_radius20 : R.drawable.button_red_unavailable_bg_radius20));
    }

    /**
     * Same rule as styleRedButton, with the white-background colors for the secondary button.
     */
    void styleWhiteButton(TextView textView, String btnStatus) {
        if (btnStatus == null || btnStatus.isEmpty()) return;
        boolean canEnable = "normal".equals(btnStatus);
        textView.setSelected(canEnable);
        textView.setTextColor(activity.getResources().getColor(canEnable ? R.color.color_FA3D41 : R.color.color_assist_theme));
        textView.setBackground(activity.getResources().getDrawable(canEnable ? R.drawable.button_white_bg_radius20 : R.drawable.button_white_unavailable_bg_radius20));
    }

    /**
     * Shows plain text for any unrecognized message type. A message with empty content is
     * collapsed to zero size instead of being hidden.
     */
    void bindTextUnknown(TextUnknownViewHolder holder, MessageBean message) {

        if (message == null) {
            return;
        }

        // A zero-by-zero layout param makes the row take no space. The holder keeps that param
        // until a later bind restores it.
        if (StringUtils.isEmpty(message.getContent())) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
            holder.rootLayout.setLayoutParams(params);
            return;
        }

        // rootParams was captured from the inflated layout in the holder's constructor. Restoring
        // it undoes the zero size a recycled holder may carry from an earlier empty message.
        holder.rootLayout.setLayoutParams(holder.rootParams);
        holder.rootLayout.setVisibility(View.VISIBLE);
        // Sender info is bound only on this non-empty path; an empty message returns before
        // reaching it.
        bindSenderInfo(message, holder);

        // The completion callback is empty, so finishing the link rendering triggers nothing for
        // unknown types.
        messageHelper.applyLinksWithAt(holder.contentText, message.getContent(), 0, message.getAtUserInfos(), new ActionCallback() {
            @Override
            public void onDone() {
            }
        });
    }

    /**
     * Binds the right-side text bubble. It renders without at-user data and passes white as the
     * color argument to messageHelper.
     */
    private void bindRightText(RightTextViewHolder holder, MessageBean message, int pos) {
        if (message == null) return;
        bindSenderInfo(message, holder);

        // The completion callback reports a message-view click anchored on contentLayout7, the
        // same call the long-press handlers make.
        messageHelper.applyLinksWithAt(holder.text, message.getContent(), activity.getResources().getColor(R.color.white), null, new ActionCallback() {
            @Override
            public void onDone() {
                if (listener != null)
                    listener.onMessageViewClick(message, holder.contentLayout7, holder.contentBackground);
            }
        });

        // The text color is forced to white after link rendering, so the bubble's text is white.
        holder.text.setTextColor(Color.parseColor("#ffffff"));
        holder.text.setVisibility(View.VISIBLE);

        holder.text.setAutoLinkMask(0);
        holder.text.setMovementMethod(LinkMovementClickMethod.getInstance());
        // A long press on the bubble or on the text both anchor on contentLayout7 and pass
        // contentBackground.
        holder.contentLayout7.setOnLongClickListener(view -> {
            if (listener != null) {
                listener.onMessageViewClick(message, view, holder.contentBackground);
            }
            return true;
        });
        holder.text.setOnLongClickListener(view -> {
            if (listener != null) {
                listener.onMessageViewClick(message, holder.contentLayout7, holder.contentBackground);
            }
            return true;
        });
    }

    /**
     * Binds the left-side text bubble. It is like bindRightText, but passes 0 as the color
     * argument and keeps the layout's own text color.
     */
    void bindLeftText(LeftTextViewHolder holder, MessageBean message, int pos) {
        if (message == null) return;
        bindSenderInfo(message, holder);

        // The completion callback sends onMessageViewClick with contentLayout6 as the anchor.
        messageHelper.applyLinksWithAt(holder.text, message.getContent(), 0, null, new ActionCallback() {
            @Override
            public void onDone() {
                if (listener != null)
                    listener.onMessageViewClick(message, holder.contentLayout6, holder.contentBackground);
            }
        });

        holder.text.setVisibility(View.VISIBLE);
        // Auto-link is turned off so only the links placed by messageHelper stay clickable,
        // handled by LinkMovementClickMethod.
        holder.text.setAutoLinkMask(0);
        holder.text.setMovementMethod(LinkMovementClickMethod.getInstance());
        // A long press on either the container or the text reports the same anchor and background,
        // so the listener need not know which view was pressed.
        holder.contentLayout6.setOnLongClickListener(view -> {
            if (listener != null) {
                listener.onMessageViewClick(message, view, holder.contentBackground);
            }
            return true;
        });
        // Needed on the text itself because a TextView with a movement method handles its own
        // touches rather than passing them to the container.
        holder.text.setOnLongClickListener(view -> {
            if (listener != null) {
                listener.onMessageViewClick(message, holder.contentLayout6, holder.contentBackground);
            }
            return true;
        });
    }

    /**
     * Binds a single-image message from its first media entry only. Sender info is bound before
     * the media check, so a message without media still shows its sender.
     */
    void bindImage(ImageViewHolder holder, MessageBean message, int pos) {
        if (message == null) return;
        bindSenderInfo(message, holder);
        if (CheckUtil.isEmpty(message.getMedias())) return;

        // Concatenating with an empty string yields a String for any media URL value.
        String url = message.getMedias().get(0).getMediaUrl() + "";
        url = !url.startsWith("http") ? "http:" + url : url;
        loadSingleImage(holder.image, pos, url, holder.nameText2);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The full media list and index 0 are passed, so the receiver can page through
                    // every image of the message.
                    listener.onMediaClick(message.getMedias(), 0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // This layout has an ImageView as its contentBackground, but null is passed as the
        // background here and on the container below.
        holder.image.setOnLongClickListener(view -> {
            if (listener != null) {
                listener.onMessageViewClick(message, holder.contentLayout4, null);
            }
            return true;
        });

        holder.contentLayout4.setOnLongClickListener(view -> {
            if (listener != null) {
                listener.onMessageViewClick(message, view, null);
            }
            return true;
        });
    }

    /**
     * Binds a video message: a preview image from the first media URL, normalized the same way as
     * in bindImage, plus the message title.
     */
    void bindVideo(VideoViewHolder holder, MessageBean message, int pos) {
        if (message == null) return;
        bindSenderInfo(message, holder);
        if (CheckUtil.isEmpty(message.getMedias())) return;

        String url = message.getMedias().get(0).getMediaUrl() + "";
        url = !url.startsWith("http") ? "http:" + url : url;
        // loadChatImage gets the row position as its second argument, unlike bindInnerImages,
        // which combines the position with a media index.
        loadChatImage(holder.videoImage, pos, url);
        holder.videoName.setText(message.getTitle());
        // Tapping the video container sends onContentClick with the message, unlike the image row,
        // which sends onMediaClick.
        holder.contentLayout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onContentClick(message, view);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        holder.contentLayout10.setOnLongClickListener(view -> {
            if (listener != null) {
                listener.onMessageViewClick(message, view, holder.contentBackground);
            }
            return true;
        });
    }

    /**
     * Binds the rating card. Status 0 shows the five-star picker with a commit button; any other
     * status shows the stored score. Without an EvaluateVO the stars get no listeners, but the
     * commit handler is still attached.
     */
    void bindEvaluate(EvaluateViewHolder holder, MessageBean message, int pos) {
        if (message == null) return;
        bindSenderInfo(message, holder);
        // getStatus and getScore are read into ints, so both must return non-null values.
        if (message.getEvaluateVO() != null) {
            int evaluateStatus = message.getEvaluateVO().getStatus();
            ZyLogger.e("ssssss", "sssss===" + message.getPublishTime() + "    ++++++++" + evaluateStatus);
            // Only status 0 enters the picker state.
            if (evaluateStatus == 0) {
                //显示快点击评价
                messageHelper.setColorText(holder.contentText, "感谢您的支持，请对本次服务进行评价", activity.getResources().getColor(R.color.data_color));
                holder.commitButton.setText("提交评价");
                holder.commitButton.setVisibility(View.VISIBLE);
                // The star choice is restored from the per-message flags, checked from five down.
                // For example, four true and five false lights four stars. The star taps below
                // clear the higher flags, so the highest true flag decides.
                if (message.boolean_evaluate_imageview_five) {
                    setEvaluateAllHighlight(holder);
                } else if (message.boolean_evaluate_imageview_four && !message.boolean_evaluate_imageview_five) {
                    setEvaluateFourHighlight(holder);
                } else if (message.boolean_evaluate_imageview_three && !message.boolean_evaluate_imageview_four) {
                    setEvaluateThreeHighlight(holder);
                } else if (message.boolean_evaluate_imageview_tow && !message.boolean_evaluate_imageview_three) {
                    setEvaluateTwoHighlight(holder);
                } else if (message.boolean_evaluate_imageview_one && !message.boolean_evaluate_imageview_tow) {
                    setEvaluateOneHighlight(holder);
                } else {
                    holder.commitButton.setBackgroundResource(R.drawable.shape_corner_evaluate_gay);
                    holder.oneImage.setBackgroundResource(R.drawable.evaluate_default);
                    holder.twoImage.setBackgroundResource(R.drawable.evaluate_default);
                    holder.threeImage.setBackgroundResource(R.drawable.evaluate_default);
                    holder.fourImage.setBackgroundResource(R.drawable.evaluate_default);
                    holder.fiveImage.setBackgroundResource(R.drawable.evaluate_default);
                }
            } else {
                //显示结果
                holder.commitButton.setVisibility(View.GONE);
                // The score lights that many stars from the left. For example, a score of 3 lights
                // one to three and clears four and five. A score outside 1 to 5 leaves the stars
                // as an earlier bind set them.
                int score = message.getEvaluateVO().getScore();
                if (score == 5) {
                    holder.oneImage.setBackgroundResource(R.drawable.evaluate_highlight);
                    holder.twoImage.setBackgroundResource(R.drawable.evaluate_highlight);
                    holder.threeImage.setBackgroundResource(R.drawable.evaluate_highlight);
                    holder.fourImage.setBackgroundResource(R.drawable.evaluate_highlight);
                    holder.fiveImage.setBackgroundResource(R.drawable.evaluate_highlight);
                } else if (score == 4) {
                    holder.oneImage.setBackgroundResource(R.drawable.evaluate_highlight);
                    holder.twoImage.setBackgroundResource(R.drawable.evaluate_highlight);
                    holder.threeImage.setBackgroundResource(R.drawable.evaluate_highlight);
                    holder.fourImage.setBackgroundResource(R.drawable.evaluate_highlight);
                    holder.fiveImage.setBackgroundResource(R.drawable.evaluate_default);
                } else if (score == 3) {
                    holder.oneImage.setBackgroundResource(R.drawable.evaluate_highlight);
                    holder.twoImage.setBackgroundResource(R.drawable.evaluate_highlight);
                    holder.threeImage.setBackgroundResource(R.drawable.evaluate_highlight);
                    holder.fourImage.setBackgroundResource(R.drawable.evaluate_default);
                    holder.fiveImage.setBackgroundResource(R.drawable.evaluate_default);
                } else if (score == 2) {
                    holder.oneImage.setBackgroundResource(R.drawable.evaluate_highlight);
                    holder.twoImage.setBackgroundResource(R.drawable.evaluate_highlight);
                    holder.threeImage.setBackgroundResource(R.drawable.evaluate_default);
                    holder.fourImage.setBackgroundResource(R.drawable.evaluate_default);
                    holder.fiveImage.setBackgroundResource(R.drawable.evaluate_default);
                } else if (score == 1) {
                    holder.oneImage.setBackgroundResource(R.drawable.evaluate_highlight);
                    holder.twoImage.setBackgroundResource(R.drawable.evaluate_default);
                    holder.threeImage.setBackgroundResource(R.drawable.evaluate_default);
                    holder.fourImage.setBackgroundResource(R.drawable.evaluate_default);
                    holder.fiveImage.setBackgroundResource(R.drawable.evaluate_default);
                }
                // Sets the text shown for the completed state.
                messageHelper.setColorText(holder.contentText, "评价完成，感谢您的支持！", activity.getResources().getColor(R.color.data_color));
            }
            // evaluateStatus is captured when the row is bound. A tap while it was 1 is only
            // tracked; any other value, including the picker state 0, lets the tap change the
            // choice.
            holder.oneImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //判断当前是否评价
                    if (evaluateStatus == 1) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // Setting one flag and clearing the higher ones keeps the if-chain above
                    // consistent. For example, tapping four and then two leaves only two and any
                    // lower flags true, so a rebind lights two stars.
                    message.boolean_evaluate_imageview_one = true;
                    message.boolean_evaluate_imageview_tow = false;
                    message.boolean_evaluate_imageview_three = false;
                    message.boolean_evaluate_imageview_four = false;
                    message.boolean_evaluate_imageview_five = false;
                    setEvaluateOneHighlight(holder);
                    // message.type carries the chosen score to the commit handler, which reads it
                    // at click time.
                    message.type = 1;
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            holder.twoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same status check as the first star; the tap is only tracked and the choice
                    // does not change.
                    if (evaluateStatus == 1) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    message.boolean_evaluate_imageview_tow = true;
                    message.boolean_evaluate_imageview_three = false;
                    message.boolean_evaluate_imageview_four = false;
                    message.boolean_evaluate_imageview_five = false;
                    setEvaluateTwoHighlight(holder);
                    message.type = 2;
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            holder.threeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (evaluateStatus == 1) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // The third star clears only the flags above it. Lower flags may stay true,
                    // which the highest-first checks ignore.
                    message.boolean_evaluate_imageview_three = true;
                    message.boolean_evaluate_imageview_four = false;
                    message.boolean_evaluate_imageview_five = false;
                    setEvaluateThreeHighlight(holder);
                    message.type = 3;
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            holder.fourImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (evaluateStatus == 1) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // Clears only the fifth flag, so a rebind after this tap restores four stars.
                    message.boolean_evaluate_imageview_four = true;
                    message.boolean_evaluate_imageview_five = false;
                    setEvaluateFourHighlight(holder);
                    message.type = 4;
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            holder.fiveImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (evaluateStatus == 1) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // The fifth flag alone selects all five stars in the rebind chain, so no other
                    // flag needs changing.
                    message.boolean_evaluate_imageview_five = true;
                    setEvaluateAllHighlight(holder);
                    message.type = 5;
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // Auto-link is turned off after the text is set, so the fixed prompt or result text
            // gets no generated links.
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setAutoLinkMask(0);
        }

        // The commit handler reports the score from message.type together with the bind-time
        // position.
        holder.commitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Only types 1 to 5 are sent. For example, before any star tap type is still
                    // its initial value, and unless that is one of 1 to 5, the click only tracks
                    // the view.
                    if (message.type == 5) {
                        listener.onMessageTouch(message, view, 5, pos);
                    } else if (message.type == 4) {
                        listener.onMessageTouch(message, view, 4, pos);
                    } else if (message.type == 3) {
                        listener.onMessageTouch(message, view, 3, pos);
                    } else if (message.type == 2) {
                        listener.onMessageTouch(message, view, 2, pos);
                    } else if (message.type == 1) {
                        listener.onMessageTouch(message, view, 1, pos);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    /**
     * 全部点亮
     *
     * @param holder
     */
    void setEvaluateAllHighlight(EvaluateViewHolder holder) {
        // Also turns the commit button red to show a score is chosen. It is used both when the
        // fifth star is tapped and when a rebind finds the fifth flag set.
        holder.oneImage.setBackgroundResource(R.drawable.evaluate_highlight);
        holder.twoImage.setBackgroundResource(R.drawable.evaluate_highlight);
        holder.threeImage.setBackgroundResource(R.drawable.evaluate_highlight);
        holder.fourImage.setBackgroundResource(R.drawable.evaluate_highlight);
        holder.fiveImage.setBackgroundResource(R.drawable.evaluate_highlight);
        holder.commitButton.setBackgroundResource(R.drawable.shape_corner_evaluate_red);

    }

    /**
     * 点亮四个
     *
     * @param holder
     */
    void setEvaluateFourHighlight(EvaluateViewHolder holder) {
        // Used both by the fourth star's tap and by the rebind chain; it also sets the red commit
        // background.
        holder.oneImage.setBackgroundResource(R.drawable.evaluate_highlight);
        holder.twoImage.setBackgroundResource(R.drawable.evaluate_highlight);
        holder.threeImage.setBackgroundResource(R.drawable.evaluate_highlight);
        holder.fourImage.setBackgroundResource(R.drawable.evaluate_highlight);
        holder.fiveImage.setBackgroundResource(R.drawable.evaluate_default);
        holder.commitButton.setBackgroundResource(R.drawable.shape_corner_evaluate_red);
    }

    /**
     * 点亮三个
     *
     * @param holder
     */
    void setEvaluateThreeHighlight(EvaluateViewHolder holder) {
        // Called from the third star's tap and from the rebind chain when three is the highest
        // flag set.
        holder.oneImage.setBackgroundResource(R.drawable.evaluate_highlight);
        holder.twoImage.setBackgroundResource(R.drawable.evaluate_highlight);
        holder.threeImage.setBackgroundResource(R.drawable.evaluate_highlight);
        holder.fourImage.setBackgroundResource(R.drawable.evaluate_default);
        holder.fiveImage.setBackgroundResource(R.drawable.evaluate_default);
        holder.commitButton.setBackgroundResource(R.drawable.shape_corner_evaluate_red);
    }

    /**
     * 点亮两个
     *
     * @param holder
     */
    void setEvaluateTwoHighlight(EvaluateViewHolder holder) {
        // Called from the second star's tap and from the rebind chain; the commit button turns
        // red.
        holder.oneImage.setBackgroundResource(R.drawable.evaluate_highlight);
        holder.twoImage.setBackgroundResource(R.drawable.evaluate_highlight);
        holder.threeImage.setBackgroundResource(R.drawable.evaluate_default);
        holder.fourImage.setBackgroundResource(R.drawable.evaluate_default);
        holder.fiveImage.setBackgroundResource(R.drawable.evaluate_default);
        holder.commitButton.setBackgroundResource(R.drawable.shape_corner_evaluate_red);
    }

    /**
     * 点亮一个
     *
     * @param holder
     */
    void setEvaluateOneHighlight(EvaluateViewHolder holder) {
        // Called from the first star's tap and from the rebind chain when only the first flag is
        // set.
        holder.oneImage.setBackgroundResource(R.drawable.evaluate_highlight);
        holder.twoImage.setBackgroundResource(R.drawable.evaluate_default);
        holder.threeImage.setBackgroundResource(R.drawable.evaluate_default);
        holder.fourImage.setBackgroundResource(R.drawable.evaluate_default);
        holder.fiveImage.setBackgroundResource(R.drawable.evaluate_default);
        holder.commitButton.setBackgroundResource(R.drawable.shape_corner_evaluate_red);
    }

    /**
     * Binds a PDF attachment from the first media entry. The message must carry at least one media
     * item, since get(0) is called without a size check.
     */
    void bindPdf(PdfViewHolder holder, MessageBean message) {
        if (message == null) return;
        bindSenderInfo(message, holder);
        ACache mCache = ACache.get(activity);
        // ACache formats the raw media size into the displayed text.
        String mediaSize = mCache.getFormatSizeToMB(message.getMedias().get(0).getMediaSize());
        String mediaName = ValueUtil.removeSuffixPdf(message.getMedias().get(0).getMediaName());

        // An empty name after suffix removal leaves the title text as the layout or an earlier
        // bind set it.
        if (!CheckUtil.isEmpty(mediaName))
            holder.pdfTitle.setText(mediaName);

        holder.pdfSize.setText(mediaSize);
        // A tap on the PDF block sends onRetryClick with the message and the tapped view.
        holder.pdfLayout.setOnClickListener(view -> {
            if (listener != null) {
                listener.onRetryClick(message, view);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // A long press reports contentLayout5 as the anchor, not the pressed PDF block.
        holder.pdfLayout.setOnLongClickListener(view -> {
            if (listener != null) {
                listener.onMessageViewClick(message, holder.contentLayout5, holder.contentBackground);
            }
            return true;
        });
    }

    /**
     * Binds an article card from the message's thumbnail URL and title.
     */
    void bindArticle(ArticleViewHolder holder, MessageBean message) {
        if (message == null) return;
        bindSenderInfo(message, holder);
        // An empty thumbnail URL uses a local default image, so a recycled holder does not keep an
        // earlier article's picture.
        if (StringUtils.isEmpty(message.getThumbCdnUrl())) {
            holder.articleImage.setImageResource(R.mipmap.img_trans_default);
        } else {
            GlideUtils.loadChatImageView(activity, message.getThumbCdnUrl(), holder.articleImage, R.mipmap.ic_ectangle);
        }

        holder.articleTitle.setText(message.getTitle());

        // A tap opens content through onContentClick, the same callback the video card uses.
        holder.articleLayout.setOnClickListener(view -> {
            if (listener != null) {
                listener.onContentClick(message, view);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        holder.articleLayout.setOnLongClickListener(view -> {
            if (listener != null) {
                listener.onMessageViewClick(message, view, holder.contentBackground);
            }
            return true;
        });

    }

    /**
     * Binds a PDF card with optional caption text above it. Like bindPdf, it needs at least one
     * media entry.
     */
    void bindTextPdf(TextPdfViewHolder holder, MessageBean message) {
        if (message == null) return;
        bindSenderInfo(message, holder);

        ACache mCache = ACache.get(activity);

        // Size and name come from the first media, formatted and trimmed the same way as in
        // bindPdf.
        String mediaSize = mCache.getFormatSizeToMB(message.getMedias().get(0).getMediaSize());
        String mediaName = ValueUtil.removeSuffixPdf(message.getMedias().get(0).getMediaName());
        if (!CheckUtil.isEmpty(mediaName))
            holder.pdfTitle.setText(mediaName);

        // The caption comes from message.getTitle(), not getContent(). An empty title hides the
        // text view.
        if (!StringUtils.isEmpty(message.getTitle())) {
            messageHelper.applyLinksWithAt(holder.text, message.getTitle(), 0, null, new ActionCallback() {
                @Override
                public void onDone() {
                    if (listener != null)
                        listener.onMessageViewClick(message, holder.contentLayout9, holder.contentBackground);
                }
            });

            holder.text.setVisibility(View.VISIBLE);
            holder.text.setAutoLinkMask(0);
            holder.text.setMovementMethod(LinkMovementClickMethod.getInstance());
        } else {
            holder.text.setVisibility(View.GONE);
        }
        // The size text is set on every bind, so recycled holders never show an old size.
        holder.pdfSize.setText(mediaSize);

        holder.text.setOnLongClickListener(view -> {
            if (listener != null) {
                listener.onMessageViewClick(message, holder.contentLayout9, holder.contentBackground);
            }
            return true;
        });

        // Tapping the PDF block sends onRetryClick, matching bindPdf.
        holder.pdfLayout.setOnClickListener(view -> {
            if (listener != null) {
                listener.onRetryClick(message, view);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        holder.pdfLayout.setOnLongClickListener(view -> {
            if (listener != null) {
                listener.onMessageViewClick(message, holder.contentLayout9, holder.contentBackground);
            }
            return true;
        });

    }

    /**
     * Binds text plus a grid of images. The text is optional; the images come from bindInnerImages
     * with contentLayout8 as the long-press anchor.
     */
    void bindTextImage(TextImageViewHolder holder, MessageBean message, int pos) {

        if (message == null) return;
        bindSenderInfo(message, holder);

        // Empty content hides the text view, but its long-press listener is still attached below.
        if (!StringUtils.isEmpty(message.getContent())) {
            holder.text.setVisibility(View.VISIBLE);
            messageHelper.applyLinksWithAt(holder.text, message.getContent(), 0, null, new ActionCallback() {
                @Override
                public void onDone() {
                    if (listener != null)
                        listener.onMessageViewClick(message, holder.contentLayout8, holder.contentBackground);
                }
            });
            holder.text.setAutoLinkMask(0);
            holder.text.setMovementMethod(LinkMovementClickMethod.getInstance());
        } else {
            holder.text.setVisibility(View.GONE);
        }

        holder.contentLayout8.setOnLongClickListener(view -> {
            if (listener != null) {
                listener.onMessageViewClick(message, view, holder.contentBackground);
            }
            return true;
        });

        // Long presses on the text or on any image in the grid report contentLayout8 and
        // contentBackground.
        holder.text.setOnLongClickListener(view -> {
            if (listener != null) {
                listener.onMessageViewClick(message, holder.contentLayout8, holder.contentBackground);
            }
            return true;
        });

        //加载图片
        bindInnerImages(holder, message, pos, holder.contentLayout8);

    }

    /**
     * Fills the image grid from the message's media list by walking imagesLayout's child rows in
     * order. It assigns one media to each image slot until the list runs out.
     */
    void bindInnerImages(TextImageViewHolder holder, MessageBean message, int pos, View contentLayout) {
        List<MediaBean> medias = message.getMedias();
        // An empty or null media list hides the whole grid and binds nothing.
        if (ObjectUtils.isEmpty(medias)) {
            holder.imagesLayout.setVisibility(View.GONE);
            return;
        } else {
            holder.imagesLayout.setVisibility(View.VISIBLE);
        }
        // The grid shape comes from the inflated layout, not from the media count, so the slot
        // count is fixed by the XML.
        int outerItemSize = holder.imagesLayout.getChildCount();
        ZyLogger.i("outerItemSize ---> " + outerItemSize);
        int index = 0;
        // Children that are not LinearLayout rows are skipped and consume no media.
        for (int i = 0; i < outerItemSize; i++) {
            View child = holder.imagesLayout.getChildAt(i);
            if (child instanceof LinearLayout) {
                LinearLayout layout = (LinearLayout) child;
                int innerItemSize = layout.getChildCount();
                ZyLogger.i("innerItemSize ---> " + innerItemSize);
                for (int j = 0; j < innerItemSize; j++) {
                    View innerChild = layout.getChildAt(j);
                    // A square cell binds its first child as an image slot. Cells with no children
                    // are skipped without using a media entry.
                    if (innerChild instanceof SquareMyRelativeLayout) {
                        SquareMyRelativeLayout layout2 = (SquareMyRelativeLayout) innerChild;
                        if (layout2.getChildCount() > 0) {
                            //只设置一个孩子
                            ImageView grandChild = (ImageView) layout2.getChildAt(0);
                            // For example, with 3 media and a 3×3 grid of square cells, the first
                            // three cells show media 0, 1 and 2, and the remaining six become
                            // invisible.
                            if (index < medias.size()) {
                                grandChild.setVisibility(View.VISIBLE);
                                String url = medias.get(index).getMediaUrl();
                                final int currentIndex = index;
                                grandChild.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (listener != null) {
                                            listener.onMediaClick(medias, currentIndex);
                                        }
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                                grandChild.setOnLongClickListener(view -> {
                                    if (listener != null) {
                                        listener.onMessageViewClick(message, contentLayout, holder.contentBackground);
                                    }
                                    return true;
                                });
                                // The second argument combines the media index and row position.
                                // For example, index 2 in row 7 gives 2007.
                                loadChatImage(grandChild, index * 1000 + pos, url);
                                index++;
                            } else {
                                // INVISIBLE rather than GONE keeps the empty cell's space, so the
                                // grid keeps its layout when there are fewer images than cells.
                                grandChild.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else if (innerChild instanceof ImageView) {
                        // A plain ImageView in a row is bound with the current index through
                        // loadSingleImage, which also receives the content layout.
                        if (index < medias.size()) {
                            String url = medias.get(index).getMediaUrl();
                            final int currentIndex = index;
                            innerChild.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (listener != null) {
                                        listener.onMediaClick(medias, currentIndex);
                                    }
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            innerChild.setOnLongClickListener(view -> {
                                if (listener != null) {
                                    listener.onMessageViewClick(message, contentLayout, holder.contentBackground);
                                }
                                return true;
                            });
                            // This branch passes the bare row position to loadSingleImage, unlike
                            // the square-cell branch.
                            loadSingleImage((ImageView) innerChild, pos, url, contentLayout);
                        }
                    }

                }
            }
        }
    }

    /**
     * Holder for view type 1. content_linear is the anchor reported on long press and
     * content_background the background passed with it.
     */
    static class LeftTextViewHolder extends MessageViewHolder {

        TextView text;
        FrameLayout contentLayout6;
        LinearLayout contentBackground;

        public LeftTextViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_content);
            contentLayout6 = itemView.findViewById(R.id.content_linear);
            contentBackground = itemView.findViewById(R.id.content_background);
        }
    }

    /**
     * Holder for view type 11, with the same view ids as the left text holder.
     */
    static class RightTextViewHolder extends MessageViewHolder {

        TextView text;
        FrameLayout contentLayout7;
        LinearLayout contentBackground;

        public RightTextViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_content);
            contentLayout7 = itemView.findViewById(R.id.content_linear);
            contentBackground = itemView.findViewById(R.id.content_background);
        }
    }

    /**
     * Holder for view types 3, 4, 13 and 14. iv_video receives the preview image and tv_videoName
     * the message title.
     */
    static class VideoViewHolder extends MessageViewHolder {

        FrameLayout contentLayout10;
        ImageView videoImage;
        ImageView videoBackground;
        TextView videoName;
        ImageView contentBackground;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);

            contentLayout10 = itemView.findViewById(R.id.content_linear);
            videoImage = itemView.findViewById(R.id.iv_video);
            videoBackground = itemView.findViewById(R.id.iv_video_bg);
            videoName = itemView.findViewById(R.id.tv_videoName);
            contentBackground = itemView.findViewById(R.id.content_background);
        }
    }

    /**
     * Holder for view types 2 and 12. tv_name is passed to loadSingleImage along with the image
     * view.
     */
    static class ImageViewHolder extends MessageViewHolder {

        RoundImageView image;
        TextView nameText2;
        FrameLayout contentLayout4;
        ImageView contentBackground;


        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_content);
            contentLayout4 = itemView.findViewById(R.id.content_linear);
            contentBackground = itemView.findViewById(R.id.content_background);
            nameText2 = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Holder for the rating card, type 57. The five star views are kept in order, so the highlight
     * helpers can light them from left to right.
     */
    static class EvaluateViewHolder extends MessageViewHolder {
        TextView contentText, commitButton;
        ImageView oneImage, twoImage, threeImage, fourImage, fiveImage;
        LinearLayout contentBackground;

        public EvaluateViewHolder(@NonNull View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_content);
            oneImage = itemView.findViewById(R.id.evaluate_imageview_one);
            twoImage = itemView.findViewById(R.id.evaluate_imageview_tow);
            threeImage = itemView.findViewById(R.id.evaluate_imageview_three);
            fourImage = itemView.findViewById(R.id.evaluate_imageview_four);
            fiveImage = itemView.findViewById(R.id.evaluate_imageview_five);
            commitButton = itemView.findViewById(R.id.tv_commit);
            contentBackground = itemView.findViewById(R.id.content_background);
        }
    }

    /**
     * Holder for view types 58 and 157. pdf_content is the tap and long-press target.
     */
    static class PdfViewHolder extends MessageViewHolder {

        TextView pdfTitle;
        TextView pdfSize;
        ConstraintLayout pdfLayout;

        FrameLayout contentLayout5;
        ImageView contentBackground;

        public PdfViewHolder(@NonNull View itemView) {
            super(itemView);
            pdfTitle = itemView.findViewById(R.id.tv_pdf_title);
            pdfSize = itemView.findViewById(R.id.pdf_size);
            pdfLayout = itemView.findViewById(R.id.pdf_content);
            contentLayout5 = itemView.findViewById(R.id.content_linear);
            contentBackground = itemView.findViewById(R.id.content_background);
        }
    }

    /**
     * Holder for view types 59 and 158. rl_article takes the taps.
     */
    static class ArticleViewHolder extends MessageViewHolder {

        RelativeLayout articleLayout;
        ImageView articleImage;
        TextView articleTitle;
        ImageView contentBackground;

        public ArticleViewHolder(@NonNull View itemView) {
            super(itemView);
            articleLayout = itemView.findViewById(R.id.rl_article);
            articleImage = itemView.findViewById(R.id.iv_article);
            articleTitle = itemView.findViewById(R.id.tv_article);
            contentBackground = itemView.findViewById(R.id.content_background);
        }
    }

    /**
     * Holder for view types 60 and 159. Like the PDF holder, it adds a caption text view.
     */
    static class TextPdfViewHolder extends MessageViewHolder {

        TextView pdfTitle;
        TextView pdfSize;
        ConstraintLayout pdfLayout;
        TextView text;

        FrameLayout contentLayout9;
        ImageView contentBackground;

        public TextPdfViewHolder(@NonNull View itemView) {
            super(itemView);
            pdfTitle = itemView.findViewById(R.id.tv_pdf_title);
            pdfSize = itemView.findViewById(R.id.pdf_size);
            pdfLayout = itemView.findViewById(R.id.pdf_content);
            text = itemView.findViewById(R.id.tv_content);
            contentLayout9 = itemView.findViewById(R.id.content_linear);
            contentBackground = itemView.findViewById(R.id.content_background);
        }
    }

    /**
     * Holder for view types 51 and 151. ll_content is the grid walked by bindInnerImages.
     */
    static class TextImageViewHolder extends MessageViewHolder {

        TextView text;
        LinearLayout imagesLayout;

        FrameLayout contentLayout8;

        ImageView contentBackground;
        ImageView image;

        public TextImageViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_content);
            text = itemView.findViewById(R.id.tv_content);
            contentLayout8 = itemView.findViewById(R.id.content_linear);
            contentBackground = itemView.findViewById(R.id.content_background);
            imagesLayout = itemView.findViewById(R.id.ll_content);
        }
    }

    /**
     * Holder for view types 161 and 163. It extends ButtonViewHolder, so the shared button helpers
     * can style its buttons.
     */
    static class VotePictureViewHolder extends ButtonViewHolder {

        TextView titleText;

        FrameLayout contentLayout2;

        ImageView contentBackground;
        ImageView voteImage;

        public VotePictureViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title_tv);
            contentLayout2 = itemView.findViewById(R.id.content_linear);
            contentBackground = itemView.findViewById(R.id.content_background);
            voteImage = itemView.findViewById(R.id.img_vote);
        }
    }

    /**
     * Holder for view types 162 and 164. It adds the nested option list and the expand control
     * used for more than 4 options.
     */
    static class VoteTextViewHolder extends ButtonViewHolder {

        TextView titleText;

        FrameLayout contentLayout3;

        ImageView contentBackground;
        RecyclerView voteRecycler;
        View bgView;
        TextView expandedText;

        public VoteTextViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_content);
            contentLayout3 = itemView.findViewById(R.id.content_linear);
            contentBackground = itemView.findViewById(R.id.content_background);
            voteRecycler = itemView.findViewById(R.id.recycle_vote);
            bgView = itemView.findViewById(R.id.view_bg);
            expandedText = itemView.findViewById(R.id.tv_expanded);
        }
    }

    /**
     * 只支持纯文本的消息体
     */
    static class TextUnknownViewHolder extends MessageViewHolder {

        /**
         * Holder for view type 160 and every unlisted view type.
         */
        TextView contentText;

        RelativeLayout rootLayout;
        /**
         * These are the root layout's params as inflated, kept so bindTextUnknown can restore them
         * after collapsing the row.
         */
        ViewGroup.LayoutParams rootParams;

        public TextUnknownViewHolder(@NonNull View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_content);
            rootLayout = itemView.findViewById(R.id.root_relative);
            // Read once at creation, before any bind can replace them with the zero-size params.
            rootParams = rootLayout.getLayoutParams();
        }
    }

    /**
     * Base holder for both vote cards. It gives resetButtons, bindOneButton and bindTwoButtons one
     * set of button fields: a single button, a horizontal pair and a vertical pair, each inside
     * its own layout.
     */
    static class ButtonViewHolder extends MessageViewHolder {
        TextView horOneBtn;
        TextView horTwoBtn;
        TextView verOneBtn;
        TextView verTwoBtn;
        TextView oneBtn;
        LinearLayout oneBtnLayout;
        LinearLayout verticalBtnsLayout;
        LinearLayout horizontalBtnsLayout;

        public ButtonViewHolder(@NonNull View itemView) {
            super(itemView);
            horOneBtn = itemView.findViewById(R.id.tv_hor_one_btn);
            horTwoBtn = itemView.findViewById(R.id.tv_hor_two_btn);
            verOneBtn = itemView.findViewById(R.id.tv_ver_one_btn);
            verTwoBtn = itemView.findViewById(R.id.tv_ver_two_btn);
            oneBtn = itemView.findViewById(R.id.tv_one_btn);
            oneBtnLayout = itemView.findViewById(R.id.ll_one_btn);
            verticalBtnsLayout = itemView.findViewById(R.id.ll_vertical_two_btn);
            horizontalBtnsLayout = itemView.findViewById(R.id.ll_horizontal_two_btn);
        }
    }
}
