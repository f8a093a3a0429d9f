// Stand-in for DanmakuFlameMaster 0.9.x (master.flame.danmaku, not served): lays danmaku text (spans and images too) out with a StaticLayout inside its padding.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SpannedCacheStuffer extends BaseCacheStuffer {

    private static StaticLayout layout(BaseDanmaku danmaku, TextPaint paint) {
        CharSequence text = danmaku.text == null ? "" : danmaku.text;
        int width = (int) Math.ceil(StaticLayout.getDesiredWidth(text, paint));
        return new StaticLayout(text, paint, Math.max(width, 1), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
    }

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        StaticLayout layout = layout(danmaku, paint);
        danmaku.paintWidth = layout.getWidth() + 2 * danmaku.padding;
        danmaku.paintHeight = layout.getHeight() + 2 * danmaku.padding;
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint, boolean stroke) {
        canvas.save();
        canvas.translate(left, top);
        drawBackground(danmaku, canvas, 0, 0);
        // A new StaticLayout is built on every draw here, whereas the library keeps the layout
        // made in measure on the danmaku and reuses it.
        StaticLayout layout = layout(danmaku, paint);
        if (stroke) {
            Paint strokePaint = new Paint(paint);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(danmaku.textShadowColor);
            for (int i = 0; i < layout.getLineCount(); i++) {
                String line = layout.getText().subSequence(layout.getLineStart(i), layout.getLineEnd(i)).toString();
                drawStroke(danmaku, line, canvas, danmaku.padding, danmaku.padding + layout.getLineBaseline(i), strokePaint);
            }
        }
        canvas.translate(danmaku.padding, danmaku.padding);
        layout.draw(canvas);
        canvas.restore();
    }
}
