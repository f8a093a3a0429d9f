/*
 * Builds and places a long-press popup over a chat message bubble, offering copy, report, or both
 * depending on the message kind and whether the current user sent it. showMenu is the single entry
 * point. It picks which buttons show and sets the popup width, builds the text handed to the
 * complaint screen, and wires the click handlers. It then places the popup above or below the
 * bubble from the anchor's screen position, and swaps the bubble background to a pressed drawable
 * until the popup closes. joinMediaUrls flattens media lists for it, and the width, anchor
 * position and complaint text live in fields that each call overwrites.
 */
package com.obtato.zytg.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.db.chatSocket.MessageBean;
import com.obtato.zytg.model.bean.MediaBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.utils.common.ValueUtil;
import com.obtato.zytg.view.activity.discovery.PrivateWorkChatActivity;
import com.obtato.zytg.view.activity.person.ComplaintActivity;
import com.zy.core.utils.dimen.SizeUtils;

import java.util.List;

/**
 * @description 聊天长按复制弹框
 */
public class ChatPopupMenu {

    /**
     * The popup widths below match the three button sets: report only, copy plus report, and copy
     * only. The chosen one is used to center the popup horizontally over the anchor.
     */
    private final int reportOnlyPopupWidth = SizeUtils.dp2px(58);
    /**
     * How far above the anchor's top the popup is lifted when it is shown above the bubble.
     */
    private final int popupOffset = SizeUtils.dp2px(43);
    private final int otherPopupWidth = SizeUtils.dp2px(128);
    private final int mePopupWidth = SizeUtils.dp2px(85);
    private final int popupSpacing = SizeUtils.dp2px(44);
    private int anchorY;
    /**
     * Screen-y threshold: an anchor whose top sits at least this far down the screen has room for
     * the popup above it.
     */
    private final int maxBelowHeight = SizeUtils.dp2px(130);
    private int popupWidth;
    private String content;

    /**
     * @description 提供获取多媒体地址多张图片
     */
    private String joinMediaUrls(List<MediaBean> medias) {
        // Joins the URLs with '#' and no trailing separator. For example, URLs a, b, c give
        // "a#b#c", and a single URL gives just that URL.
        StringBuilder mediaSb = new StringBuilder();
        for (int i = 0; i < medias.size(); i++) {
            if (i == medias.size() - 1) {
                mediaSb.append(medias.get(i).getMediaUrl());
            } else {
                mediaSb.append(medias.get(i).getMediaUrl());
                mediaSb.append("#");
            }
        }
        return mediaSb.toString();
    }

    
    public void showMenu(View target, View anchorView, View background, Activity activity, final MessageBean messageBean, String source) {
        // isSelf decides both whether a menu appears at all and which buttons it holds.
        final boolean isSelf = UserSession.isCurrentUser(messageBean.getPosition(), messageBean.getSender().getOpenId(), messageBean.getSender().getQyUserId());
        // Messages the current user sent get a menu only for kinds 1, 2, 15 and 6. For any other
        // kind of own message, the method returns without showing anything.
        if (!(isSelf && messageBean.getKindId() != 1 && messageBean.getKindId() != 2 && messageBean.getKindId() != 15 && messageBean.getKindId() != 6)) {
            int targetHeight = target.getMeasuredHeight();
            int anchorViewHeight = anchorView.getMeasuredHeight();

            int[] location = new int[2];
            // anchorY is the anchor's top in screen coordinates, and it is negative when the
            // bubble is scrolled partly above the screen's top.
            anchorView.getLocationOnScreen(location);
            anchorY = location[1];

            PopupWindow window = new PopupWindow(activity);
            window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            // anchorView is cast to ViewGroup and used only to resolve layout params, so it must
            // be a ViewGroup. The inflated view is not attached to it.
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_chat_pop, (ViewGroup) anchorView, false);
            if (messageBean.getKindId() == 1 || messageBean.getKindId() == 2 || messageBean.getKindId() == 15 || messageBean.getKindId() == 6) {
                // Own copyable messages get copy only. Other people's copyable messages get copy
                // and report, with a divider between them.
                if (isSelf) {
                    view.findViewById(R.id.view_line).setVisibility(View.GONE);
                    view.findViewById(R.id.tv_chat_report).setVisibility(View.GONE);
                    view.findViewById(R.id.margin_12).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.tv_chat_copy).setVisibility(View.VISIBLE);
                    popupWidth = mePopupWidth;
                } else {
                    view.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.tv_chat_report).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.margin_12).setVisibility(View.GONE);
                    view.findViewById(R.id.tv_chat_copy).setVisibility(View.VISIBLE);
                    popupWidth = otherPopupWidth;

                    // Complaint text per kind: 15 gives content#firstMediaName#firstMediaUrl, 2
                    // gives the content followed by every media URL, 6 with card info gives
                    // "[biz]title", and anything else gives the plain content. Kinds 15 and 2 read
                    // getMedias(), and kind 15 reads its first element.
                    if (messageBean.getKindId() == 15) {
                        content = messageBean.getContent() + "#" + messageBean.getMedias().get(0).getMediaName() + "#" + messageBean.getMedias().get(0).getMediaUrl();
                    } else if (messageBean.getKindId() == 2) {
                        content = messageBean.getContent() + "#" + joinMediaUrls(messageBean.getMedias());
                    } else if (messageBean.getKindId() == 6 && !CheckUtil.isEmpty(messageBean.getCardInfo())) {
                        content = "[" + messageBean.getCardInfo().getBiz() + "]" + messageBean.getCardInfo().getTitle();
                    } else {
                        content = messageBean.getContent();
                    }

                }
            } else {
                // Any kind outside 1, 2, 15 and 6 reaches here only for someone else's message, so
                // only report is offered.
                view.findViewById(R.id.view_line).setVisibility(View.GONE);
                view.findViewById(R.id.tv_chat_report).setVisibility(View.VISIBLE);
                view.findViewById(R.id.margin_12).setVisibility(View.VISIBLE);
                view.findViewById(R.id.tv_chat_copy).setVisibility(View.GONE);
                popupWidth = reportOnlyPopupWidth;

                // Kind 12 sends firstMediaName#firstMediaUrl, kind 7 sends the joined URLs, and
                // other kinds send the message title.
                if (messageBean.getKindId() == 12) {
                    content = messageBean.getMedias().get(0).getMediaName() + "#" + messageBean.getMedias().get(0).getMediaUrl();
                } else if (messageBean.getKindId() == 7) {
                    content = joinMediaUrls(messageBean.getMedias());
                } else {
                    content = messageBean.getTitle();
                }

            }
            // The bundle captures content at this point. For own copyable messages content is not
            // reassigned above, but the report button is hidden then.
            final Intent intent = new Intent(activity, ComplaintActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("from_source_id", "" + messageBean.getId());
            bundle.putString("from_source_content", content);

            view.findViewById(R.id.tv_chat_report).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click is recorded by ViewClickTracker with the caller's source label
                    // before the action runs, and by SensorsDataAutoTrackHelper after the popup
                    // closes.
                    ViewClickTracker.getInstance().trackClick(v, source, activity.getResources().getString(R.string.str_chat_report));
                    activity.startActivity(intent.putExtras(bundle));
                    window.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            view.findViewById(R.id.tv_chat_copy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewClickTracker.getInstance().trackClick(v, source, activity.getResources().getString(R.string.str_copy_text));
                    // Copy uses ValueUtil.convertAtContent on the message rather than the
                    // complaint text built above.
                    Tool.copyToClipboards(activity, ValueUtil.convertAtContent(messageBean));
                    window.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            window.setContentView(view);
            // A transparent background together with focusable and outside-touchable lets a tap
            // outside the popup or the back key close it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setFocusable(true);
            window.setOutsideTouchable(true);
            // 根据锚点在屏幕上的位置决定弹框显示的位置
            boolean isTopHasEnoughSpace = anchorY + anchorViewHeight - targetHeight > 0 && anchorY < 0 && anchorY < maxBelowHeight;
            int mMinDistanceToScreen = maxBelowHeight;
            // First case: the bubble is at least as tall as target, its top is above the
            // threshold, and anchorY + anchorViewHeight > targetHeight. The popup drops from
            // target, shifted right to center over the anchor and down by half of target's height.
            // For example, anchor left 40, width 300 and popup 200 give an x offset of 40 + 150 -
            // 100 = 90.
            if (anchorViewHeight >= targetHeight && (isTopHasEnoughSpace || (anchorY < mMinDistanceToScreen && anchorY + anchorViewHeight - targetHeight > 0))) {
                window.showAsDropDown(target, anchorView.getLeft() + anchorView.getMeasuredWidth() / 2 - popupWidth / 2, targetHeight / 2, Gravity.START);
            } else if (anchorY >= mMinDistanceToScreen) {
                // Room above: the y offset -(popupOffset + anchorViewHeight) moves the popup from
                // the anchor's bottom to popupOffset above its top. The x offset centers it; for
                // example, an anchor 300 wide and a popup 200 wide give 50.
                window.showAsDropDown(anchorView, (anchorView.getMeasuredWidth() - popupWidth) / 2, -(popupOffset + anchorViewHeight), Gravity.START);
            } else {
                // Otherwise the popup hangs directly under the bubble, so the top arrow image is
                // shown and the bottom one hidden.
                view.findViewById(R.id.top_img_copy).setVisibility(View.VISIBLE);
                view.findViewById(R.id.bottom_img_copy).setVisibility(View.GONE);
                window.showAsDropDown(anchorView, (anchorView.getMeasuredWidth() - popupWidth) / 2, 0, Gravity.START);
            }

            if (background != null) {
                // The bubble's current background is saved before it is replaced and put back when
                // the popup closes.
                final Drawable drawable = background.getBackground();
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        background.setBackground(drawable);
                    }
                });

                // Own messages get a right-side pressed drawable, with a separate one for kinds 1,
                // 15 and 2 inside PrivateWorkChatActivity. Other people's messages get the
                // left-side pressed drawable.
                if (isSelf) {
                    if (activity instanceof PrivateWorkChatActivity) { //投顾端私聊工作群，更改右侧“自己的”发送的消息长按背景
                        if (messageBean.getKindId() == 1 || messageBean.getKindId() == 15 || messageBean.getKindId() == 2) {//置灰文本,图片气泡
                            background.setBackground(activity.getResources().getDrawable(R.mipmap.private_chat_right_preesd));
                        } else {
                            background.setBackground(activity.getResources().getDrawable(R.mipmap.chat_right_white_bg_pressed));
                        }
                    } else {
                        background.setBackground(activity.getResources().getDrawable(R.mipmap.chat_right_white_bg_pressed));
                    }

                } else {
                    background.setBackground(activity.getResources().getDrawable(R.mipmap.chat_left_white_bg_pressed));
                }
            }
        }
    }
}
