/*
 * A TextView touch listener that finds the ClickableSpan under the finger and dispatches click and
 * long-press itself. On each event it maps the touch point to a character offset with
 * getTouchedIndex and looks up a span there with getClickableSpanByIndex. ACTION_DOWN schedules a
 * 500 ms long-press runnable on a main-thread Handler, and ACTION_UP cancels it and clicks only if
 * the long press has not fired. Only TextViewSpan instances get click and long-click calls; for
 * other ClickableSpans the down and up events are still consumed.
 */
package com.obtato.zytg.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obtato.zytg.utils.common.TextViewSpan;

/**
 * TextView中可点击文字的触摸监听，支持单击和长按
 * {textView.setOnTouchListener(ClickableSpanTouchListener.getInstance());}
 */

public class ClickableSpanTouchListener implements View.OnTouchListener {
    private static final int LONG_PRESS_TIMEOUT = 500; // 长按超时时间，单位毫秒
    /**
     * handler, longPressRunnable and isLongPressed hold the state of one gesture for each
     * instance, and getInstance builds a new listener on every call instead of sharing one.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable longPressRunnable;
    private boolean isLongPressed = false;

    public static ClickableSpanTouchListener getInstance(){
        return new ClickableSpanTouchListener();
    }

    @Override
    public boolean onTouch(View widget, MotionEvent event) {
        if (!(widget instanceof TextView)) {
            return false;
        }

        TextView textView = (TextView) widget;
        if (!(textView.getText() instanceof Spanned)) {
            return false;
        }

        int action = event.getAction();

        int index = getTouchedIndex(textView, event);
        ClickableSpan clickableSpan = getClickableSpanByIndex(textView, index);

        // The span is looked up again on every event, so moving off the span or touching plain
        // text cancels the pending long press and lets the event through.
        if (clickableSpan == null) {
            handler.removeCallbacks(longPressRunnable);
            return false;
        }

        if (action == MotionEvent.ACTION_DOWN) {
            isLongPressed = false;
            if (clickableSpan instanceof TextViewSpan) {
                longPressRunnable = () -> {
                    isLongPressed = true;
                    ((TextViewSpan) clickableSpan).onLongClick(textView);
                };
                handler.postDelayed(longPressRunnable, LONG_PRESS_TIMEOUT);
            }
            // Returning true on down keeps this view receiving the rest of the gesture, including
            // the up event.
            return true;
        } else if (action == MotionEvent.ACTION_UP) {
            handler.removeCallbacks(longPressRunnable);
            // isLongPressed is set by the runnable, so a hold longer than 500 ms fires only
            // onLongClick, and the up that follows gives no click.
            if (!isLongPressed && clickableSpan instanceof TextViewSpan) {
                ((TextViewSpan) clickableSpan).onClick(textView);
            }
            return true;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            handler.removeCallbacks(longPressRunnable);
        }

        // ACTION_MOVE and any other action end here and are not consumed.
        return false;
    }

    public static ClickableSpan getClickableSpanByIndex(TextView textView, int index) {
        if (textView == null || index < 0) {
            return null;
        }
        CharSequence spanText = textView.getText();
        if (!(spanText instanceof Spanned)) {
            return null;
        }

        // Asks for spans that overlap the single character at index; when several overlap, the
        // first in the returned array is used.
        ClickableSpan[] spans = ((Spanned) spanText).getSpans(index, index + 1, ClickableSpan.class);

        if (spans != null && spans.length > 0) {
            return spans[0];
        }
        return null;
    }

    public static int getTouchedIndex(TextView textView, MotionEvent event) {
        if (textView == null || event == null) return -1;
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Converts view coordinates to layout coordinates by removing padding and adding the
        // current scroll.
        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();

        x += textView.getScrollX();
        y += textView.getScrollY();

        Layout layout = textView.getLayout();
        // The bounds check that follows returns -1 for points outside the found line's left,
        // right, top or bottom edge.
        int line = layout.getLineForVertical(y);

        // 点击位置超出该行内容范围时返回 -1
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line) || y < layout.getLineTop(line) || y > layout.getLineBottom(line))
            return -1;
        // 获取点击位置的字符偏移量
        int offset = layout.getOffsetForHorizontal(line, x);

        // 最后一个字符的偏移量（去除 ellipsis 的数量）
        if (offset > textView.getText().length() - layout.getEllipsisCount(line)) {
            // Offsets beyond the text length minus the line's ellipsis count fall in ellipsized
            // text, so they count as no character.
            return -1;
        } else {
            // getOffsetForHorizontal returns the nearest character boundary, which can lie to the
            // right of the touch, and a boundary that starts after x means the touched character
            // is the one before it. Example: x 45 with offset 3 starting at 50 gives 2.
            return layout.getPrimaryHorizontal(offset) > x ? offset - 1 : offset;
        }
    }

}
