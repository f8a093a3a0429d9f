// Stand-in: the live-video SDK's recording player (com.pelvador.business.WatchPlayback). Plays the room's
// recording (WebinarInfo.play_url, from the backend stand-in) with Android's MediaPlayer on the
// VodPlayerView: setWebinarInfo loads it and reports the ready event (-256), start plays; states go to
// the callback, and the recording's document messages (WebinarInfo.docs) go to the document callback.
package com.pelvador.business;

import android.content.Context;
import android.view.View;

import com.pelvador.business.data.WebinarInfo;
import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.vod.VodPlayerView;

import java.util.List;

/**
 * setWebinarInfo binds the view's surface and opens play_url without auto-start, so the player
 * reports the ready event. It also passes any docs to the document callback as a "showDoc" event.
 * start opens the stream again with auto-start when the player was released; otherwise it starts,
 * or defers until the player is prepared, and onResume does the same. stop and onPause both pause
 * and differ only in the state they report. Position, duration, speed and seeks go straight to
 * MediaPlayback.
 */
public class WatchPlayback {
    private final Context context;
    private final VodPlayerView view;
    private final DocumentEventCallback docCallback;
    private final MediaPlayback player;
    private WebinarInfo info;
    private int docType;
    private int boardType;

    public interface DocumentEventCallback {
        void onEvent(String event, List<MessageServer.MsgInfo> msgInfos);

        void onEvent(MessageServer.MsgInfo msgInfo);

        void onError(int errorCode, int innerCode, String errorMsg);

        void onEvent(String key, String value, View view);
    }

    private WatchPlayback(Builder b) {
        context = b.context;
        view = b.view;
        docCallback = b.docCallback;
        player = new MediaPlayback(b.listener);
    }

    public static class Builder {
        private Context context;
        private VodPlayerView view;
        private VHPlayerListener listener;
        private DocumentEventCallback docCallback;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder vodPlayView(VodPlayerView view) {
            this.view = view;
            return this;
        }

        public Builder callback(VHPlayerListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder docCallback(DocumentEventCallback callback) {
            this.docCallback = callback;
            return this;
        }

        public WatchPlayback build() {
            return new WatchPlayback(this);
        }
    }

    public void setWebinarInfo(WebinarInfo info) {
        this.info = info;
        if (view != null) {
            player.setDisplay(view.getHolder());
        }
        player.open(info.play_url, false);
        if (docCallback != null && !info.docs.isEmpty()) {
            docCallback.onEvent("showDoc", info.docs);
        }
    }

    public void start() {
        if (!player.isOpen() && info != null) {
            player.open(info.play_url, true);
            return;
        }
        player.start();
    }

    public void stop() {
        player.pause(Constants.State.STOP);
    }

    public void onPause() {
        player.pause(Constants.State.PAUSE);
    }

    public void onResume() {
        start();
    }

    public void releasePlayer() {
        player.release();
    }

    public void destroy() {
        player.destroy();
    }

    public void seekTo(long ms) {
        player.seekTo(ms);
    }

    public void setScaleType(int type) {
        if (view != null) {
            view.setScaleType(type);
        }
    }

    public void setSpeed(float speed) {
        player.setSpeed(speed);
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public Constants.State getPlayerState() {
        return player.getState();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    /** Whether the recording shows its document (the last document message's watch type). */
    public boolean isUseDoc() {
        return docType > 0;
    }

    public void setIsUseDoc(int watchType) {
        docType = watchType;
    }

    public void setIsUseBoard(int showType) {
        boardType = showType;
    }
}
