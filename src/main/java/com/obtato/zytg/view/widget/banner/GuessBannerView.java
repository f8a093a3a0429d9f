/*
 * Extends the banner so that each page has a left and a right tap target as well as the page tap.
 * The base class calls onPageCreated for every page it builds in setPages, and this class wires
 * the two choice views there. The listener is read only when a tap happens, so it can be set
 * before or after the pages are built. getLines reads the title views of the pages already built.
 */
package com.obtato.zytg.view.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.obtato.zytg.prod.R;

import java.util.List;

/**
 * The guessing banner: each page offers a left and a right choice, reported to the listener
 * with the page's item.
 */
public class GuessBannerView extends ZYBannerView {

    /**
     * Declared apart from the base listener of the same name; each call gets the item index and
     * the whole item list.
     */
    public interface BannerPageClickListener {
        <T> void onLeftClick(View view, int position, List<T> list);

        <T> void onRightClick(View view, int position, List<T> list);
    }

    private BannerPageClickListener guessListener;

    public GuessBannerView(Context context) {
        super(context);
    }

    public GuessBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuessBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        this.guessListener = listener;
    }

    @Override
    protected void onPageCreated(View page, final int position) {
        View left = page.findViewById(R.id.tv_left_content);
        View right = page.findViewById(R.id.tv_right_content);
        // A page whose layout lacks either view gets no handler for that side.
        if (left != null) {
            left.setOnClickListener(v -> {
                if (guessListener != null) {
                    guessListener.onLeftClick(v, position, items);
                }
            });
        }
        if (right != null) {
            right.setOnClickListener(v -> {
                if (guessListener != null) {
                    guessListener.onRightClick(v, position, items);
                }
            });
        }
    }

    /** The most lines a page's title takes, for sizing the banner. */
    public int getLines() {
        // Starts at 1, so no pages, or titles not laid out yet (getLineCount gives 0 then), still
        // count as one line.
        int lines = 1;
        for (View page : pageViews) {
            View title = page.findViewById(R.id.tv_title);
            if (title instanceof TextView) {
                lines = Math.max(lines, ((TextView) title).getLineCount());
            }
        }
        return lines;
    }
}
