// Stand-in: the live-video SDK's live watcher (com.pelvador.business.WatchLive). Plays the room's live
// stream (WebinarInfo.play_url, from the backend stand-in) with Android's MediaPlayer on a surface it puts
// in the container layout, reports player states to the callback, and reads the room's messages through
// the MessageServer stand-in. A room that has ended reports END at once.
package com.pelvador.business;

import android.content.Context;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.pelvador.business.data.WebinarInfo;
import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayerListener;

/**
 * Builder collects the views and callbacks, and a connect timeout that is missing or not positive
 * falls back to TIMEOUT_MS. start needs setWebinarInfo first and opens the message poller only
 * once. For a room that has not ended, it adds a full-size SurfaceView to the container once and
 * opens play_url with auto-start. stop pauses and reports STOP, and releasePlayer frees only the
 * player. destroy also stops polling and removes the surface, so a later start builds both again.
 */
public class WatchLive {
    private final Context context;
    private final RelativeLayout container;
    private final int bufferDelay;
    private final VHPlayerListener listener;
    private final MessageServer.Callback messageCallback;
    private final int connectTimeout;
    private final MediaPlayback player;
    private WebinarInfo info;
    private SurfaceView surface;
    private MessageServer messages;

    private WatchLive(Builder b) {
        context = b.context;
        container = b.container;
        bufferDelay = b.bufferDelay;
        listener = b.listener;
        messageCallback = b.messageCallback;
        connectTimeout = b.connectTimeout > 0 ? b.connectTimeout : PelvadorSDK.TIMEOUT_MS;
        player = new MediaPlayback(listener);
    }

    public static class Builder {
        private Context context;
        private RelativeLayout container;
        private int bufferDelay;
        private VHPlayerListener listener;
        private MessageServer.Callback messageCallback;
        private int connectTimeout;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder containerLayout(RelativeLayout container) {
            this.container = container;
            return this;
        }

        /** Seconds of stream to buffer before playing. */
        public Builder bufferDelay(int seconds) {
            this.bufferDelay = seconds;
            return this;
        }

        public Builder callback(VHPlayerListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder messageCallback(MessageServer.Callback callback) {
            this.messageCallback = callback;
            return this;
        }

        public Builder connectTimeoutMils(int millis) {
            this.connectTimeout = millis;
            return this;
        }

        public WatchLive build() {
            return new WatchLive(this);
        }
    }

    public void setWebinarInfo(WebinarInfo info) {
        this.info = info;
    }

    public void start() {
        if (info == null) {
            if (listener != null) {
                listener.onError(Constants.ERROR_CONNECT, 0, "no room info: call PelvadorSDK.initWatch first");
            }
            return;
        }
        if (messageCallback != null && messages == null) {
            messages = new MessageServer(info.vss_room_id, messageCallback, connectTimeout);
            messages.connect();
        }
        if (info.status == WebinarInfo.STATUS_ENDED) {
            if (listener != null) {
                listener.onStateChanged(Constants.State.END);
            }
            return;
        }
        if (surface == null && container != null) {
            surface = new SurfaceView(context);
            container.addView(surface, new RelativeLayout.LayoutParams(-1, -1));
            player.setDisplay(surface.getHolder());
        }
        player.open(info.play_url, true);
    }

    public void stop() {
        player.pause(Constants.State.STOP);
    }

    public void releasePlayer() {
        player.release();
    }

    public void destroy() {
        player.destroy();
        if (messages != null) {
            messages.disconnect();
            messages = null;
        }
        if (surface != null && container != null) {
            container.removeView(surface);
        }
        surface = null;
    }
}
