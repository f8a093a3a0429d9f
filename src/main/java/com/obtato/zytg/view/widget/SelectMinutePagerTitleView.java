/*
 * Reports an indicator span that matches this pager title's text, not the full view. Horizontally
 * the span is centred on the view and is as wide as the line with the most characters, measured at
 * a fixed 43 px text size. Vertically it is centred on the view's height, using the paint's font
 * metrics. The text measured here is the field set through setText, kept apart from whatever the
 * base view shows. getContentTop and getContentBottom read the paint size that getContentLeft or
 * getContentRight last set, so the 43 px size only applies after one of those has run.
 */
package com.obtato.zytg.view.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;

import com.zy.core.utils.log.ZyLogger;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 多行指标：内容宽度按最长一行文字计算。
 */

public class SelectMinutePagerTitleView extends CommonPagerTitleView {
    /**
     * Paint used only for measuring. Its text size is set inside getContentLeft and
     * getContentRight.
     */
    private Paint paint;
    private final float textSize = 43;
    private Context context;
    private String text = "";

    public SelectMinutePagerTitleView(Context context) {
        super(context);
        this.context = context;
        paint = new Paint();
    }

    @Override
    public int getContentLeft() {
        Rect rect = new Rect();
        String text;
        // Picks the line with the most characters, not the widest when drawn. The strict > keeps
        // the first of equal lines. For example, "9:30\nAM" picks "9:30" (4 characters against 2).
        if (getText().contains("\n")) {
            String[] split = getText().split("\\n");
            text = "";
            for (String string : split) {
                if (string.length() > text.length()) {
                    text = string;
                }
            }
        } else {
            text = getText();
        }

        paint.setTextSize(this.textSize);
        paint.getTextBounds(text, 0, text.length(), rect);
        // Width of the chosen line's glyph bounds in pixels.
        int textWidth = rect.right - rect.left;
        ZyLogger.i("getContentLeft() --> getLeft():" + getLeft() + " getWidth() / 2:" + getWidth() / 2 + " " +
                "contentWidth / 2:" +
                textWidth / 2);
        // Centre minus half the text width, in integer division. With left 100, width 200 and text
        // width 60, this gives 100 + 100 - 30 = 170, and getContentRight gives 230.
        return getLeft() + getWidth() / 2 - textWidth / 2;
    }

    @Override
    public int getContentRight() {
        String text;
        Rect rect = new Rect();

        if (getText().contains("\n")) {
            String[] split = getText().split("\\n");
            text = "";
            for (String string : split) {
                if (string.length() > text.length()) {
                    text = string;
                }
            }
        } else {
            text = getText();
        }
        paint.setTextSize(this.textSize);
        paint.getTextBounds(text, 0, text.length(), rect);
        int textWidth = rect.right - rect.left;

        return getLeft() + getWidth() / 2 + textWidth / 2;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        // Centred on half the view height, in the view's own coordinates.
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 + contentHeight / 2);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
