// Stand-in for DanmakuFlameMaster 0.9.x (master.flame.danmaku, not served): a view that runs a clock from
// start(), brings each danmaku on at its time, scrolls it across (or holds it at the top/bottom) in lanes,
// reports shown/finished to the callback and taps on danmakus to the click listener.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DanmakuView extends View implements IDanmakuView {
    private static final long SCROLL_DURATION = 3800;
    private static final long FIXED_DURATION = 3800;
    private static final long FRAME = 16;

    private DanmakuContext mContext;
    private DrawHandler.Callback mCallback;
    private OnDanmakuClickListener mOnDanmakuClickListener;
    private final DanmakuTimer mTimer = new DanmakuTimer();
    private final TextPaint mPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final List<BaseDanmaku> mPending = new ArrayList<>();
    private final List<BaseDanmaku> mActive = new ArrayList<>();
    private final Map<BaseDanmaku, Integer> mLanes = new HashMap<>();
    private long mStartUptime = -1;
    private boolean mShowing = true;
    private boolean mFinishedReported = true;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            tick();
            if (mStartUptime >= 0) postDelayed(this, FRAME);
        }
    };

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        mContext = config;
        final float density = getResources().getDisplayMetrics().density;
        parser.setConfig(config).setTimer(mTimer).setDisplayer(new IDisplayer() {
            @Override
            public float getDensity() {
                return density;
            }
        });
        // Parsing runs on the calling thread here and prepared() is posted to the UI thread,
        // whereas the library parses on its own handler thread and calls prepared() from that
        // thread.
        IDanmakus loaded = parser.getDanmakus();
        if (loaded != null) {
            for (BaseDanmaku d : loaded.getCollection()) addDanmaku(d);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) mCallback.prepared();
            }
        });
    }

    /** Accepted; this stand-in draws each danmaku directly. */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        mOnDanmakuClickListener = listener;
    }

    public void start() {
        if (mStartUptime >= 0) return;
        mStartUptime = SystemClock.uptimeMillis() - mTimer.currMillisecond;
        post(mTick);
    }

    public void show() {
        mShowing = true;
        invalidate();
    }

    public void hide() {
        mShowing = false;
        invalidate();
    }

    public void release() {
        removeCallbacks(mTick);
        mStartUptime = -1;
        removeAllDanmakus(true);
    }

    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        for (BaseDanmaku d : mPending) releaseDanmaku(d);
        mPending.clear();
        if (isClearDanmakusOnScreen) {
            for (BaseDanmaku d : mActive) releaseDanmaku(d);
            mActive.clear();
            mLanes.clear();
        }
        invalidate();
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        int i = mPending.size();
        while (i > 0 && mPending.get(i - 1).getTime() > danmaku.getTime()) i--;
        mPending.add(i, danmaku);
        mFinishedReported = false;
    }

    @Override
    public long getCurrentTime() {
        return mStartUptime < 0 ? mTimer.currMillisecond : SystemClock.uptimeMillis() - mStartUptime;
    }

    private void releaseDanmaku(BaseDanmaku d) {
        if (mContext != null && mContext.cacheStuffer.getProxy() != null) mContext.cacheStuffer.getProxy().releaseResource(d);
    }

    private long duration(BaseDanmaku d) {
        boolean scroll = d.getType() == BaseDanmaku.TYPE_SCROLL_RL || d.getType() == BaseDanmaku.TYPE_SCROLL_LR;
        float factor = mContext == null ? 1f : mContext.scrollSpeedFactor;
        return scroll ? (long) (SCROLL_DURATION * factor) : FIXED_DURATION;
    }

    private void measure(BaseDanmaku d) {
        mPaint.setTextSize(d.textSize * (mContext == null ? 1f : mContext.scaleTextSize));
        mPaint.setColor(d.textColor);
        if (mContext != null) {
            if (mContext.cacheStuffer.getProxy() != null) mContext.cacheStuffer.getProxy().prepareDrawing(d, false);
            mContext.cacheStuffer.measure(d, mPaint, false);
        }
    }

    /** Brings due danmakus on in the first free lane, drops finished ones, reports to the callback. */
    private void tick() {
        long now = getCurrentTime();
        mTimer.update(now);
        if (mCallback != null) mCallback.updateTimer(mTimer);
        for (Iterator<BaseDanmaku> it = mActive.iterator(); it.hasNext(); ) {
            BaseDanmaku d = it.next();
            if (now > d.getTime() + duration(d)) {
                it.remove();
                mLanes.remove(d);
                releaseDanmaku(d);
            }
        }
        while (!mPending.isEmpty() && mPending.get(0).getTime() <= now) {
            BaseDanmaku d = mPending.remove(0);
            measure(d);
            int lane = freeLane(d, now);
            if (lane < 0) {
                releaseDanmaku(d);
                continue;
            }
            mLanes.put(d, lane);
            mActive.add(d);
            if (mCallback != null) mCallback.danmakuShown(d);
        }
        if (mActive.isEmpty() && mPending.isEmpty() && !mFinishedReported) {
            mFinishedReported = true;
            if (mCallback != null) mCallback.drawingFinished();
        }
        invalidate();
    }

    private int laneHeight(BaseDanmaku d) {
        return Math.max(1, (int) Math.ceil(d.paintHeight));
    }

    private int freeLane(BaseDanmaku d, long now) {
        int lanes = Math.max(1, getHeight() / laneHeight(d));
        Integer max = mContext == null ? null : mContext.maximumLines.get(d.getType());
        if (max != null && max > 0) lanes = Math.min(lanes, max);
        Boolean noOverlap = mContext == null ? null : mContext.overlappingEnabled.get(d.getType());
        for (int lane = 0; lane < lanes; lane++) {
            boolean free = true;
            for (BaseDanmaku other : mActive) {
                Integer l = mLanes.get(other);
                if (l != null && l == lane && other.getType() == d.getType()) {
                    RectF r = rect(other, now);
                    boolean scroll = d.getType() == BaseDanmaku.TYPE_SCROLL_RL || d.getType() == BaseDanmaku.TYPE_SCROLL_LR;
                    free = scroll && (d.getType() == BaseDanmaku.TYPE_SCROLL_RL ? r.right < getWidth() : r.left > 0);
                    if (!free) break;
                }
            }
            if (free) return lane;
        }
        return Boolean.TRUE.equals(noOverlap) ? -1 : 0;
    }

    private RectF rect(BaseDanmaku d, long now) {
        float progress = Math.min(1f, Math.max(0f, (now - d.getTime()) / (float) duration(d)));
        Integer lane = mLanes.get(d);
        float h = laneHeight(d);
        float top = d.getType() == BaseDanmaku.TYPE_FIX_BOTTOM ? getHeight() - h * ((lane == null ? 0 : lane) + 1) : h * (lane == null ? 0 : lane);
        float left;
        if (d.getType() == BaseDanmaku.TYPE_SCROLL_RL) {
            left = getWidth() - progress * (getWidth() + d.paintWidth);
        } else if (d.getType() == BaseDanmaku.TYPE_SCROLL_LR) {
            left = -d.paintWidth + progress * (getWidth() + d.paintWidth);
        } else {
            left = (getWidth() - d.paintWidth) / 2;
        }
        return new RectF(left, top, left + d.paintWidth, top + d.paintHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mShowing || mContext == null) return;
        long now = getCurrentTime();
        // Only the stroke style changes the drawing here, so the shadow style draws plain text,
        // while the library draws a shadow for it.
        boolean stroke = mContext.danmakuStyle == IDisplayer.DANMAKU_STYLE_STROKEN;
        for (BaseDanmaku d : mActive) {
            RectF r = rect(d, now);
            mPaint.setTextSize(d.textSize * mContext.scaleTextSize);
            mPaint.setColor(d.textColor);
            mContext.cacheStuffer.drawDanmaku(d, canvas, r.left, r.top, mPaint, stroke);
        }
    }

    private IDanmakus hits(float x, float y) {
        Danmakus hits = new Danmakus();
        if (!mShowing) return hits;
        long now = getCurrentTime();
        for (BaseDanmaku d : mActive) {
            if (rect(d, now).contains(x, y)) hits.addItem(d);
        }
        return hits;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mOnDanmakuClickListener == null) return super.onTouchEvent(event);
        IDanmakus hits = hits(event.getX(), event.getY());
        boolean hit = hits.first() != null;
        // Only a lift over a danmaku reaches the listener here, and onDanmakuLongClick and
        // onViewClick are never called, whereas the library also reports long presses and taps on
        // empty space.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && hit) {
            return mOnDanmakuClickListener.onDanmakuClick(hits);
        }
        return hit || super.onTouchEvent(event);
    }
}
