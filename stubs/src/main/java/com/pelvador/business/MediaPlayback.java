// Stand-in part of the live-video SDK (com.pelvador): its native players are replaced by Android's own
// android.media.MediaPlayer. Plays one URL on an optional surface and reports the SDK's player states
// (IDLE, BUFFER, START, PAUSE, STOP, END), the ready event and errors to the app's VHPlayerListener.
package com.pelvador.business;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayerListener;

/**
 * Wraps one android.media.MediaPlayer at a time: open releases any earlier player, builds a new
 * one, binds the surface if it is already valid, prepares asynchronously and reports BUFFER. Until
 * the prepared callback sets prepared, start only records startWhenReady, and seekTo only stores
 * pendingSeek, which start applies before playing. Meanwhile the position reads pendingSeek and
 * the duration reads 0. The SurfaceHolder callbacks rebind or detach the display as the surface
 * comes and goes. Every error releases the player, sets STOP without a state callback and reports
 * ERROR_CONNECT.
 */
class MediaPlayback implements SurfaceHolder.Callback {
    private VHPlayerListener listener;
    private MediaPlayer mp;
    private SurfaceHolder holder;
    private boolean prepared, startWhenReady;
    private long pendingSeek = -1;
    private float speed = 1f;
    private Constants.State state = Constants.State.IDLE;

    MediaPlayback(VHPlayerListener listener) {
        this.listener = listener;
    }

    void setDisplay(SurfaceHolder h) {
        if (holder == h) {
            return;
        }
        holder = h;
        h.addCallback(this);
        if (mp != null && h.getSurface() != null && h.getSurface().isValid()) {
            mp.setDisplay(h);
        }
    }

    /** Loads url; with autoStart it plays once ready, else it reports EVENT_READY and waits for start(). */
    void open(String url, boolean autoStart) {
        release();
        startWhenReady = autoStart;
        setState(Constants.State.IDLE);
        if (TextUtils.isEmpty(url)) {
            error(0, "no stream for this room");
            return;
        }
        mp = new MediaPlayer();
        mp.setOnPreparedListener(p -> {
            prepared = true;
            if (startWhenReady) {
                start();
            } else if (listener != null) {
                listener.onEvent(Constants.EVENT_READY, "ready");
            }
        });
        mp.setOnCompletionListener(p -> setState(Constants.State.END));
        mp.setOnErrorListener((p, what, extra) -> {
            error(what, "media error " + what + "/" + extra);
            return true;
        });
        mp.setOnInfoListener((p, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                setState(Constants.State.BUFFER);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && p.isPlaying()) {
                setState(Constants.State.START);
            }
            return false;
        });
        try {
            if (holder != null && holder.getSurface() != null && holder.getSurface().isValid()) {
                mp.setDisplay(holder);
            }
            mp.setDataSource(url);
            mp.prepareAsync();
            setState(Constants.State.BUFFER);
        } catch (Exception e) {
            error(0, "cannot open " + url + ": " + e.getMessage());
        }
    }

    boolean isOpen() {
        return mp != null;
    }

    void start() {
        if (mp == null) {
            return;
        }
        if (!prepared) {
            startWhenReady = true;
            return;
        }
        if (pendingSeek >= 0) {
            mp.seekTo((int) pendingSeek);
            pendingSeek = -1;
        }
        mp.start();
        applySpeed();
        setState(Constants.State.START);
    }

    void pause(Constants.State reported) {
        startWhenReady = false;
        if (prepared && mp.isPlaying()) {
            mp.pause();
        }
        if (mp != null) {
            setState(reported);
        }
    }

    void seekTo(long ms) {
        if (prepared) {
            mp.seekTo((int) ms);
        } else {
            pendingSeek = ms;
        }
    }

    void setSpeed(float s) {
        speed = s;
        applySpeed();
    }

    private void applySpeed() {
        if (Build.VERSION.SDK_INT < 23 || !prepared || !mp.isPlaying()) {
            return;
        }
        try {
            mp.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        } catch (RuntimeException ignored) {
            // The media cannot change speed: it keeps playing at normal speed.
        }
    }

    long getCurrentPosition() {
        return prepared ? mp.getCurrentPosition() : Math.max(pendingSeek, 0);
    }

    long getDuration() {
        return prepared ? mp.getDuration() : 0;
    }

    boolean isPlaying() {
        return prepared && mp.isPlaying();
    }

    Constants.State getState() {
        return state;
    }

    void release() {
        if (mp != null) {
            mp.release();
            mp = null;
        }
        prepared = false;
        state = Constants.State.IDLE;
    }

    /** Releases the player and the surface; the watcher can load a room again afterwards. */
    void destroy() {
        release();
        if (holder != null) {
            holder.removeCallback(this);
            holder = null;
        }
    }

    private void setState(Constants.State s) {
        state = s;
        if (listener != null) {
            listener.onStateChanged(s);
        }
    }

    private void error(int code, String msg) {
        PelvadorSDK.log(msg);
        release();
        state = Constants.State.STOP;
        if (listener != null) {
            listener.onError(Constants.ERROR_CONNECT, code, msg);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder h) {
        if (mp != null) {
            mp.setDisplay(h);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder h) {
        if (mp != null) {
            mp.setDisplay(null);
        }
    }
}
