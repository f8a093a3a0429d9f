/*
 * Lets a TextView's ClickableSpans respond to taps. Each touch point is mapped to a text offset. A
 * press on a span selects it and records the time, and a release on a span fires the first span's
 * click only if it comes within CLICK_DELAY milliseconds of the last press. Touches off any span
 * clear the selection and pass to the stock link handling.
 */
package com.obtato.zytg.utils;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 自定义的 LinkMovementMethod，只在按下后短时间内抬起时才触发 ClickableSpan 的点击
 */
public class LinkMovementClickMethod extends LinkMovementMethod {

    /**
     * Time in milliseconds of the last press that landed on a span; a release on a span is
     * compared against it.
     */
    private long lastClickTime;

    /**
     * 单例对象
     */
    private static LinkMovementClickMethod sInstance;

    /**
     * Milliseconds allowed between press and release. For example, a release 300 ms after the
     * press clicks and one 600 ms after does not, though both are consumed.
     */
    private static final long CLICK_DELAY = 500;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event){
        int action = event.getAction();

        if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN){
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Padding is removed and scroll added so the point is in the layout's own coordinates
            // before the line and offset are looked up.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            if(links.length != 0){
                if(action == MotionEvent.ACTION_UP){
                    // 按下后在 CLICK_DELAY 内抬起才算点击
                    if(System.currentTimeMillis() - lastClickTime < CLICK_DELAY){
                        links[0].onClick(widget);
                    }
                } else if(action == MotionEvent.ACTION_DOWN){
                    Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
                    // 记录按下时间
                    lastClickTime = System.currentTimeMillis();
                }
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }

    /**
     * 获取单例对象
     *
     * @return 单例对象
     */
    public static LinkMovementClickMethod getInstance(){
        if(sInstance == null){
            sInstance = new LinkMovementClickMethod();
        }
        return sInstance;
    }
}
