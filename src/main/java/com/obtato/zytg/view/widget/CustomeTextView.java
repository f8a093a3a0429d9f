/*
 * Scrolls one line of text leftward in an endless marquee by drawing it twice, with the second
 * copy trailing the first by half the view's width. initScroll must run first to measure the text
 * and the view, because the drawn text starts out empty. Each onDraw then moves both copies and
 * calls invalidate to request the next frame.
 */
package com.obtato.zytg.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomeTextView extends AppCompatTextView {
    /**
     * 文字宽度
     */
    private float textWidth = 0;
    /**
     * 控件宽度
     */
    private float viewWidth = 0;
    /**
     * 第一个文字起点X坐标
     */
    private float scrollX = 0;
    /**
     * 第二个文字起点X坐标
     */
    private float scrollX2 = 0;
    /**
     * 文字起点Y坐标
     */
    private float textY = 0;
    /**
     * 速度
     */
    private float scrollSpeed = 2;
    /**
     * 间歇宽度
     */
    private float gapWidth = 0;
    /**
     * 画笔
     */
    private Paint paint=new Paint();
    /**
     * 文字内容
     */
    private String text="";
    public CustomeTextView(Context context) {
        super(context);
    }

    public CustomeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 初始化跑马灯
    public void initScroll(WindowManager windowManager){
        // Copies the text and paint from the TextView. onDraw never calls super.onDraw, so only
        // these two copies appear, and a later text change shows only after initScroll runs again.
        paint = getPaint();
        text = getText().toString();
        textWidth = paint.measureText(text);
        viewWidth = getWidth();
        if(viewWidth==0 && windowManager!=null){

            // Before layout getWidth returns 0, so the display width is used instead.
            viewWidth = windowManager.getDefaultDisplay().getWidth();
        }
        gapWidth = viewWidth * 1.0f / 2;
        textY = getTextSize() + getPaddingTop();
        // x为文本起始点
        scrollX = 0;
        // x2为最后面的文本起始点
        scrollX2 = scrollX + textWidth + gapWidth;
    }

    public void refresh(){
        invalidate();
    }
    @Override
    public void onDraw(Canvas canvas) {

        canvas.drawText(text, scrollX, textY, paint);
        canvas.drawText(text, scrollX2, textY, paint);
        scrollX -= scrollSpeed;
        scrollX2 = scrollX + textWidth + gapWidth;
        // 第二段文字移到足够靠左时，把它作为新的第一段文字
        if(scrollX2 < 0 && (viewWidth - (textWidth - -scrollX2)) > gapWidth
                ||scrollX2>0&&(viewWidth - (textWidth + scrollX2) ) > gapWidth){
            // Example: viewWidth 400, gapWidth 200, textWidth 100. The test holds once scrollX2
            // drops below 100 (400 - 100 - scrollX2 > 200). So at scrollX -202 the second copy at
            // 98 becomes the first, and a new second copy starts at 398.
            scrollX = scrollX2;
            scrollX2 = scrollX + textWidth + gapWidth;
        }

        invalidate();
    }
}
