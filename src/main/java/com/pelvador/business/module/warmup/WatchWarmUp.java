/*
 * Wraps a concrete warm-up player behind the WarmUp API. The Builder requires a VodPlayerView, and
 * the constructor copies the view, context, player listener and chat and message callbacks into
 * the inherited fields. setWebinarInfo later builds a WatchWarmUpNewH5 from those same values and
 * hands it the info. Every playback call is then forwarded to that delegate. Until one exists,
 * control calls do nothing and getters return fixed defaults: 0 for duration and position, null
 * for state, 1 for speed, false for isPlaying.
 */
package com.pelvador.business.module.warmup;

import android.content.Context;

import com.pelvador.business.ChatServer;
import com.pelvador.business.MessageServer;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.vod.VodPlayerView;
import com.pelvador.vhss.data.WarmInfoData;

/**
 * 观看H5暖场<br>
 */
public class WatchWarmUp extends WarmUp {
    /**
     * The delegate; it stays null until setWebinarInfo receives info whose getWebinarInfoData() is
     * non-null.
     */
    private WarmUp warmUp;


    private WatchWarmUp(Builder builder) {
        this.context = builder.context;
        if (builder.vodPlayerView != null) {
            vodPlayerView = builder.vodPlayerView;
        }
        this.listener = builder.listener;
        this.chatCallback = builder.chatCallback;
        this.messageCallback = builder.messageCallback;
    }

    @Override
    public void setWebinarInfo(WebinarInfo info) {
        this.webinarInfo = info;
        // A fresh Builder is filled from this object's fields so the delegate shares the same
        // context, view, listener and callbacks.
        Builder builder = new Builder();
        builder.callback(listener).context(context)
                .chatCallback(chatCallback)
                .callback(listener)
                .messageCallback(messageCallback);
        if (vodPlayerView != null) {
            builder.vodPlayView(vodPlayerView);
        }
        // Each call with room data builds a new delegate that replaces the previous one. A call
        // without data keeps the current delegate, if any, and only passes it the new info.
        if (info.getWebinarInfoData() != null) {
            warmUp = new WatchWarmUpNewH5(builder);
        }
        if (warmUp != null) {
            warmUp.setWebinarInfo(info);
        }
    }


    @Override
    public void start(WarmInfoData.RecordListBean bean) {
        if (warmUp != null) {
            warmUp.start(bean);
        }
    }

    @Override
    public void stop() {
        if (warmUp != null) {
            warmUp.stop();
        }
    }


    @Override
    public void destroy() {
        if (warmUp != null) {
            warmUp.destroy();
        }
    }

    @Override
    public void pause() {
        if (warmUp != null) {
            warmUp.pause();
        }
    }

    @Override
    public void resume() {
        if (warmUp != null) {
            warmUp.resume();
        }
    }

    /**
     * 获取总共时长
     *
     * @return
     */
    @Override
    public long getDuration() {
        if (warmUp != null) {
            return warmUp.getDuration();
        }
        return 0;
    }

    /**
     * 获取当前播放位置
     *
     * @return
     */
    @Override
    public long getCurrentPosition() {
        if (warmUp != null) {
            return warmUp.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void seekTo(long time) {
        if (warmUp != null) {
            warmUp.seekTo(time);
        }
    }

    @Override
    public Constants.State getPlayerState() {
        if (warmUp != null) {
            return warmUp.getPlayerState();
        }
        // Unlike the delegate, which reports State.NONE when it has no player, this returns null
        // before setWebinarInfo has created a delegate, so callers must handle null.
        return null;
    }

    @Override
    public float setSpeed(float speed) {
        if (warmUp != null) {
            return warmUp.setSpeed(speed);
        }

        // 1f is reported as the speed when there is no delegate to apply the request.
        return 1f;
    }


    @Override
    public void setScaleType(int scaleType) {
        // The base class receives the scale type even when no delegate exists yet; the delegate
        // gets it only if already created.
        super.setScaleType(scaleType);
        if (warmUp != null) {
            warmUp.setScaleType(scaleType);
        }
    }

    @Override
    public void setDefinition(String definition) {
        if (warmUp != null) {
            warmUp.setDefinition(definition);
        }
    }


    @Override
    public boolean isPlaying() {
        if (warmUp != null) {
            return warmUp.isPlaying();
        }
        return false;
    }


    /***参数构造类**/
    public static class Builder {
        Context context;
        VodPlayerView vodPlayerView;
        VHPlayerListener listener;
        ChatServer.Callback chatCallback;
        MessageServer.Callback messageCallback;

        public Builder chatCallback(ChatServer.Callback callback) {
            chatCallback = callback;
            return this;
        }

        public Builder messageCallback(MessageServer.Callback callback) {
            messageCallback = callback;
            return this;
        }

        public Builder context(Context val) {
            context = val;
            return this;
        }

        public Builder vodPlayView(VodPlayerView val) {
            vodPlayerView = val;
            return this;
        }

        public Builder callback(VHPlayerListener val) {
            listener = val;
            return this;
        }

        /**
         * The view is the only required value.
         */
        public WatchWarmUp build() {
            if (this.vodPlayerView == null) {
                throw new IllegalArgumentException("containerLayout can not be null");
            }
            // A missing context falls back to the view's own context.
            if (context == null)
                context = vodPlayerView.getContext();
            return new WatchWarmUp(this);
        }

    }


}
