/*
 * Turns post and chat text into TextView content with tappable stock codes and web links,
 * @-mention substitution and emoji. Each apply method finds symbol and URL ranges with
 * RegularUtils and keeps only the stock codes that StockDbManager recognises. It then lays a
 * TextViewSpan over each range in a SpannableStringBuilder and applies emoji to the same builder.
 * The builder is set on the view together with the shared ClickableSpanTouchListener. userId and
 * fontSize are read while rendering, and source is read when a span is tapped; every navigation
 * first writes source into AnalyticsTracker's sourcePage and sourceEntrance.
 */
package com.obtato.zytg.view.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.obtato.zytg.callback.ActionCallback;
import com.obtato.zytg.config.ModuleAccess;
import com.obtato.zytg.db.stock.StockDbManager;
import com.obtato.zytg.db.stock.StockDigest;
import com.obtato.zytg.dz.util.ObjectUtils;
import com.obtato.zytg.model.bean.AtInfoBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.ClickableSpanTouchListener;
import com.obtato.zytg.utils.UrlUtils;
import com.obtato.zytg.utils.business.RegularUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.EmojiUtils;
import com.obtato.zytg.utils.common.TextViewSpan;
import com.obtato.zytg.view.activity.market.StockIndexActivity;
import com.obtato.zytg.view.activity.web.WebActvity;
import com.obtato.zytg.view.dialog.CancelAccountDialog;
import com.obtato.zytg.view.widget.RoundBackgroundSpan;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

public class ContentLinkRenderer {

    /**
     * Used to create spans, resolve colours and start activities; the click handlers keep a
     * reference to it.
     */
    private Activity   activity;
    /**
     * Read by the click handlers at tap time, not at render time, so a later setSource call also
     * changes what spans already on screen report.
     */
    private String     source;
    /**
     * highlightAtMentions colours mentions only when this is above 0 and equals a mention's user
     * id or display id.
     */
    private int userId;

    public ContentLinkRenderer(Activity activity) {
        this.activity = activity;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Text size in sp for the texts applyLinksWithAt sets; 0 or below keeps each view's own size.
     */
    private int fontSize;

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    /**
     * Plain text in one colour.
     */
    public void setColorText(TextView textView, String text, int color) {
        textView.setText(text);
        textView.setTextColor(color);
    }

    /**
     * Same pipeline as applyLinksDefault, except that link spans carry mode into their
     * TextViewSpan and the whole text is then coloured white. With no stock code and no URL found,
     * the text only gets emoji. If codes are found but none is in the stock database and there is
     * no URL, the plain text is set and emoji are skipped.
     */
    public void applyLinks(TextView textView, String text, int mode) {

        // Both maps key each match by its start index; value.first is the end index and
        // value.second the matched code or URL.
        Map<Integer, Pair<Integer, String>> symbolIndex = RegularUtils.findSymbolIndex(text);
        Map<Integer, Pair<Integer, String>> urlIndex = RegularUtils.findUrlIndex(text);

        // Skipping the stock lookup when nothing matched keeps plain text away from the database.
        if (symbolIndex.size() > 0 || urlIndex.size() > 0) {
            Map<Integer, Pair<Integer, String>> linkIndex = new ArrayMap<>();

            for (Map.Entry<Integer, Pair<Integer, String>> entry : symbolIndex.entrySet()) {
                // A code becomes a link only if the local stock database has a row for it, so
                // unknown codes stay plain text.
                List<StockDigest> stockList = StockDbManager.getStockByCode(entry.getValue().second);
                if (!CheckUtil.isEmpty(stockList)) {
                    linkIndex.put(entry.getKey(), entry.getValue());
                }
            }

            // URLs need no lookup and are all kept.
            linkIndex.putAll(urlIndex);

            // Reached when every found code was unknown and there were no URLs; the raw string is
            // set without emoji or touch listener.
            if (linkIndex.size() == 0) {
                textView.setText(text);
                return;
            }

            // Spans are added to a builder over the unchanged text, so the indices from
            // RegularUtils stay valid.
            SpannableStringBuilder builder = new SpannableStringBuilder(text);

            for (Map.Entry<Integer, Pair<Integer, String>> entry : linkIndex.entrySet()) {
                //股票
                if (symbolIndex.containsKey(entry.getKey())) {
                    // Stock links are only added with market access; without it the code stays
                    // plain while URLs in the same text still become links.
                    if (ModuleAccess.hasMarketAccess()) addStockSpan(text, builder, entry, true);
                } else {
                    //添加链接
                    addLinkSpanWithMode(text, builder, entry, mode);
                }
            }

            // applyEmoji edits builder in place, so its return value is not needed here.
            applyEmoji(textView, text, builder);

            textView.setText(builder);
            textView.setTextColor(Color.parseColor("#ffffff"));
            // The touch listener is set only on this path, where spans were added.
            textView.setOnTouchListener(ClickableSpanTouchListener.getInstance());
        } else {
            SpannableStringBuilder builder = applyEmoji(textView, text, null);
            if (builder == null) {
                textView.setText(text);
            } else {
                textView.setText(builder);
            }
        }
    }

    /**
     * Variant of applyLinks whose link spans take no mode and which leaves the view's text colour
     * unchanged.
     */
    public void applyLinksDefault(TextView textView, String text) {
        Map<Integer, Pair<Integer, String>> symbolIndex = RegularUtils.findSymbolIndex(text);
        Map<Integer, Pair<Integer, String>> urlIndex = RegularUtils.findUrlIndex(text);

        if (symbolIndex.size() > 0 || urlIndex.size() > 0) {
            Map<Integer, Pair<Integer, String>> linkIndex = new ArrayMap<>();

            for (Map.Entry<Integer, Pair<Integer, String>> entry : symbolIndex.entrySet()) {
                List<StockDigest> stockList = StockDbManager.getStockByCode(entry.getValue().second);
                if (!CheckUtil.isEmpty(stockList)) {
                    linkIndex.put(entry.getKey(), entry.getValue());
                }
            }

            linkIndex.putAll(urlIndex);

            if (linkIndex.size() == 0) {
                textView.setText(text);
                return;
            }

            SpannableStringBuilder builder = new SpannableStringBuilder(text);

            for (Map.Entry<Integer, Pair<Integer, String>> entry : linkIndex.entrySet()) {
                //股票
                if (symbolIndex.containsKey(entry.getKey())) {
                    // Same market-access rule as applyLinks; links use addLinkSpan, which opens
                    // WebActvity without a domain check.
                    if (ModuleAccess.hasMarketAccess()) addStockSpan(text, builder, entry, true);
                } else {
                    //添加链接
                    addLinkSpan(text, builder, entry);
                }
            }

            applyEmoji(textView, text, builder);

            textView.setText(builder);
            textView.setOnTouchListener(ClickableSpanTouchListener.getInstance());
        } else {
            SpannableStringBuilder builder = applyEmoji(textView, text, null);
            if (builder == null) {
                textView.setText(text);
            } else {
                textView.setText(builder);
            }
        }
    }

    public void applyLinksWithAt(TextView textView, String text, int mode, List<AtInfoBean> atInfoBeanList, ActionCallback callback) {
        if (fontSize > 0) textView.setTextSize(fontSize);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // highlightAtMentions returns a new builder over the substituted text, which replaces the
        // one just created.
        if (atInfoBeanList != null&&atInfoBeanList.size()>0) builder = highlightAtMentions(text, builder, atInfoBeanList);

        Map<Integer, Pair<Integer, String>> symbolIndex = RegularUtils.findSymbolIndex(builder.toString());
        Map<Integer, Pair<Integer, String>> urlIndex = RegularUtils.findUrlIndex(builder.toString());


        if (symbolIndex.size() > 0 || urlIndex.size() > 0) {
            Map<Integer, Pair<Integer, String>> linkIndex = new ArrayMap<>();

            for (Map.Entry<Integer, Pair<Integer, String>> entry : symbolIndex.entrySet()) {
                List<StockDigest> stockList = StockDbManager.getStockByCode(entry.getValue().second);
                if (!CheckUtil.isEmpty(stockList)) {
                    linkIndex.put(entry.getKey(), entry.getValue());
                }
            }

            linkIndex.putAll(urlIndex);

            if (linkIndex.size() == 0) {
                // Unlike applyLinks, this path sets the builder, so mention colours survive even
                // when no link remains.
                textView.setText(builder);
                return;
            }


            for (Map.Entry<Integer, Pair<Integer, String>> entry : linkIndex.entrySet()) {
                //股票
                if (symbolIndex.containsKey(entry.getKey())) {
                    // The builder passed in already holds any mention colour spans, so stock and
                    // link spans are added alongside them.
                    if (ModuleAccess.hasMarketAccess())
                        addStockSpanWithLongClick(text, builder, entry, true, mode, callback);

                } else {
                    //添加链接
                    addLinkSpanWithLongClick(text, builder, entry, mode, callback);
                }


            }

            SpannableStringBuilder applyEmoji = applyEmoji(textView, text, builder);
            textView.setText(applyEmoji);
            textView.setOnTouchListener(ClickableSpanTouchListener.getInstance());
        } else {
            // The substituted builder is passed to applyEmoji, so mention colours are kept here
            // too when no code or URL was found.
            SpannableStringBuilder builder1 = applyEmoji(textView, text, builder);
            if (builder1 == null) {
                textView.setText(text);
            } else {
                textView.setText(builder1);
            }
        }
    }

    /**
     * Emoji only: no link search and no touch listener.
     */
    public void setEmojiText(TextView textView, String text){
        SpannableStringBuilder builder = applyEmoji(textView, text, null);
        if (builder == null) {
            textView.setText(text);
        } else {
            textView.setText(builder);
        }
    }

    public SpannableStringBuilder highlightAtMentions(String text, SpannableStringBuilder sp, List<AtInfoBean> atInfoBeanList) {
        if (atInfoBeanList == null || atInfoBeanList.size() == 0) {
            return sp;
        }

        boolean atMe = false;

        for (AtInfoBean info : atInfoBeanList) {
            int userId = info.getUserId();
            String displayName = info.getDisplayName();
            int displayId = info.getDisplayId();
            // Braces are escaped because replaceAll treats its first argument as a regular
            // expression; with userId 42 the pattern matches the literal text {42}.
            String atName = "\\{" + userId + "\\}";
            // Once atMe is true the check is skipped, but the loop continues so every placeholder
            // is still replaced.
            if (!atMe && this.userId >0 && (displayId == this.userId || userId == this.userId)) {
                atMe = true;
            }
            // quoteReplacement keeps any $ or backslash in a display name literal, instead of
            // letting it be read as a group reference.
            text =  text.replaceAll(atName, Matcher.quoteReplacement("@" + displayName));

        }

         sp = new SpannableStringBuilder(text);

        // No mention concerns the current user, so the substituted text is returned without
        // colour.
        if(!atMe) return sp;


        for (AtInfoBean info : atInfoBeanList) {
            int displayId = info.getDisplayId();
            int userId = info.getUserId();
            String displayName = "@" + info.getDisplayName();
            // Only mentions of the current user are coloured; the other names were substituted but
            // stay plain.
            if (displayId != this.userId && userId != this.userId) {
                continue;
            }

            // Searches again from the end of each hit, so every repeat of the same @name is
            // coloured; for example, "@Tom hi @Tom" gets spans on 0..4 and 8..12.
            int startIndex = text.indexOf(displayName);
            while (startIndex != -1) {
                int endIndex = startIndex + displayName.length();
                sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_oo7afd)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                startIndex = text.indexOf(displayName, endIndex);
            }
        }

        return sp;
    }

    /**
     * Runs EmojiUtils over builder, or over a new builder made from text when builder is null, and
     * returns that builder.
     */
    private SpannableStringBuilder  applyEmoji(TextView textView, String text, SpannableStringBuilder builder) {
        if (builder == null) builder = new SpannableStringBuilder(text);
        EmojiUtils.getEmotionContent(builder, activity, textView, text);
        return builder;
    }

    /**
     * Covers the entry's start-to-end range with a TextViewSpan whose tap opens the matched link
     * in WebActvity. The url parameter receives the whole text from callers, and the method always
     * returns true.
     */
    private boolean addLinkSpan(String url, SpannableStringBuilder builder, Map.Entry<Integer, Pair<Integer, String>> entry) {
        final String link = entry.getValue().second;
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge does not
        // join the link.
        builder.setSpan(new TextViewSpan(activity, url, new TextViewSpan.OnTextClickListener() {
            @Override
            public void onTextClick() {
                AnalyticsTracker.sourcePage = source;
                AnalyticsTracker.sourceEntrance = source;
                WebActvity.startWebActivity(activity, link, "", null,true);
            }
        }), entry.getKey(), entry.getValue().first, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return true;
    }

    /**
     * Same as addLinkSpan, with mode passed on to the TextViewSpan.
     */
    private boolean addLinkSpanWithMode(String url, SpannableStringBuilder builder, Map.Entry<Integer, Pair<Integer, String>> entry, int mode) {
        final String link = entry.getValue().second;
        builder.setSpan(new TextViewSpan(activity, url, mode, new TextViewSpan.OnTextClickListener() {
            @Override
            public void onTextClick() {
                AnalyticsTracker.sourcePage = source;
                AnalyticsTracker.sourceEntrance = source;
                WebActvity.startWebActivity(activity, link, "", null,true);
            }
        }), entry.getKey(), entry.getValue().first, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return true;
    }

    /**
     * Links a stock code so that a tap opens its detail page. A code that is not exactly six
     * characters long gets no span, and false is returned. With hasAccess false, the characters
     * between the first and last of the range are replaced by four asterisks; for example, an
     * 8-character range keeps its two outer characters and shrinks to 6.
     */
    private boolean addStockSpan(String url, SpannableStringBuilder builder, Map.Entry<Integer, Pair<Integer, String>> entry, boolean hasAccess) {

        final String code = entry.getValue().second;
        if (code == null || code.length() != 6) {
            return false;
        }

        if (!hasAccess) {
            builder.replace(entry.getKey() + 1, entry.getValue().first - 1, new String("****"));
            return false;
        }

        // Unlike link spans, stock spans are INCLUSIVE_INCLUSIVE, so text inserted at either edge
        // extends the span.
        builder.setSpan(new TextViewSpan(activity, url, new TextViewSpan.OnTextClickListener() {
            @Override
            public void onTextClick() {
                // The code is looked up again at tap time and the first row's symbol is used; if
                // the database no longer has it, the tap does nothing.
                List<StockDigest> stockList = StockDbManager.getStockByCode(code);
                if (ObjectUtils.isEmpty(stockList)) {
                    return;
                }
                AnalyticsTracker.sourcePage = source;
                AnalyticsTracker.sourceEntrance = source;
                StockIndexActivity.startStockDetail(activity, stockList.get(0).symbol);
            }
        }), entry.getKey(), entry.getValue().first, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return true;
    }

    /**
     * addStockSpan with mode passed to the span and a long press that calls callback.onDone when a
     * callback is given.
     */
    private boolean addStockSpanWithLongClick(String url, SpannableStringBuilder builder, Map.Entry<Integer, Pair<Integer, String>> entry, boolean hasAccess, int mode, ActionCallback callback) {

        final String code = entry.getValue().second;
        if (code == null || code.length() != 6) {
            return false;
        }

        if (!hasAccess) {
            builder.replace(entry.getKey() + 1, entry.getValue().first - 1, new String("****"));
            return false;
        }

        builder.setSpan(new TextViewSpan(activity, url, mode,
                new TextViewSpan.OnTextClickListener() {
                    @Override
                    public void onTextClick() {
                        List<StockDigest> stockList = StockDbManager.getStockByCode(code);
                        if (ObjectUtils.isEmpty(stockList)) {
                            return;
                        }
                        AnalyticsTracker.sourcePage = source;
                        AnalyticsTracker.sourceEntrance = source;
                        StockIndexActivity.startStockDetail(activity, stockList.get(0).symbol);
                    }
                },
                new TextViewSpan.OnTextLongClickListener() {
                    @Override
                    public void onTextLongClick() {
                        if (callback != null) {
                            callback.onDone();
                        }
                    }
                }), entry.getKey(), entry.getValue().first, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return true;
    }

    /**
     * Link span for chat text. A tap opens the page directly only if UrlUtils.containDomain
     * accepts the link; otherwise the user must confirm in showRiskSiteDialog first. A long press
     * calls callback.onDone.
     */
    private boolean addLinkSpanWithLongClick(String url, SpannableStringBuilder builder, Map.Entry<Integer, Pair<Integer, String>> entry, int mode, ActionCallback callback) {
        final String link = entry.getValue().second;
        builder.setSpan(new TextViewSpan(activity, url, mode,
                new TextViewSpan.OnTextClickListener() {
                    @Override
                    public void onTextClick() {
                        // The analytics source is written only when the page is opened right away;
                        // on the dialog path, the confirm button writes it.
                        if (UrlUtils.containDomain(link)) {
                            AnalyticsTracker.sourcePage = source;
                            AnalyticsTracker.sourceEntrance = source;
                            WebActvity.chatStartWebActivity(activity, link, "", null, true);
                        } else {
                            showRiskSiteDialog(activity, link);
                        }
                    }
                },
                new TextViewSpan.OnTextLongClickListener() {
                    @Override
                    public void onTextLongClick() {
                        if (callback != null) {
                            callback.onDone();
                        }
                    }
                }), entry.getKey(), entry.getValue().first, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return true;
    }

    /**
     * Confirm dismisses the dialog and then opens url through chatStartWebActivity; cancel only
     * dismisses.
     */
    private void showRiskSiteDialog(Activity activity, String url) {
        CancelAccountDialog dialog = new CancelAccountDialog(activity, R.style.CancelDialog);
        dialog.setTitle(activity.getResources().getString(R.string.tips));
        dialog.setMessage("即将跳转风险网站");
        dialog.setConfirmButton(activity.getResources().getString(R.string.str_ok), new CancelAccountDialog.OnYesClickListener() {
            @Override
            public void onYesOnclick() {
                dialog.dismiss();
                AnalyticsTracker.sourcePage = source;
                AnalyticsTracker.sourceEntrance = source;
                WebActvity.chatStartWebActivity(activity, url, "", null, true);
            }
        });
        dialog.setCancelButton(activity.getResources().getString(R.string.cancel), new CancelAccountDialog.OnNoClickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Cancel button and divider visibility are set after show().
        dialog.setCancelVisibility(View.VISIBLE);
        dialog.setLineVisibility(View.VISIBLE);
    }

    /**
     * Shows centerText as a rounded badge before text, separated by one space. For example, "VIP"
     * and "Gold" give "VIP Gold", with the badge and size spans on 0..3. Nothing is set if the
     * view is null or either string is empty, so the view keeps its old text.
     */
    public void setTextWithSizeSpan(TextView textView, String centerText,String text, int textSize, int textColor,int background,float radius,int padding){
        // 空值检查
        if (textView == null ||
                TextUtils.isEmpty(centerText) ||
                TextUtils.isEmpty(text)) {
            return;
        }

        // 合并文字（用空格分隔）
        String combinedText = centerText + " " + text;

        // 创建 SpannableString
        SpannableString spannableString = new SpannableString(combinedText);

        // 计算 centerText 的范围
        int centerStart = 0;
        int centerEnd = centerText.length();

        // 1. 设置圆角背景颜色
        RoundBackgroundSpan backgroundSpan = new RoundBackgroundSpan(
                background,  // 背景颜色
                textColor,       // 文字颜色
                radius,                          // 圆角半径
                padding,                           // 水平内边距
                (int) textSize                     // 文字大小
        );
        spannableString.setSpan(backgroundSpan,
                centerStart,
                centerEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 2. 设置文字大小
        AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan((int) textSize, true); // true 表示 dp 单位
        spannableString.setSpan(textSizeSpan,
                centerStart,
                centerEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置给 TextView
        textView.setText(spannableString);
    }
}
