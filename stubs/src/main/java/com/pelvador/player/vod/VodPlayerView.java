// Stand-in: the live-video SDK's playback view (com.pelvador.player.vod.VodPlayerView): a layout holding
// the surface the playback renders on.
package com.pelvador.player.vod;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

public class VodPlayerView extends RelativeLayout {
    private final SurfaceView surface;
    private int scaleType;

    public VodPlayerView(Context context) {
        this(context, null);
    }

    public VodPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surface = new SurfaceView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(surface, lp);
    }

    public SurfaceHolder getHolder() {
        return surface.getHolder();
    }

    /** 0 fits the video inside the view, 1 fills the view. */
    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
        requestLayout();
    }
}
