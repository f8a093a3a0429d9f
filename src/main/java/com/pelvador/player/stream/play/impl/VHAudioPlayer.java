/*
 * Plays raw PCM audio through an Android AudioTrack in streaming mode, sized to at least one
 * 4096-byte frame. Callers call init first; play then writes buffers and starts playback on its
 * own when the track is not playing, while start, stop, mute and unmute act on the same track.
 * release stops and frees the track, holding the same lock that play uses while writing.
 */
package com.pelvador.player.stream.play.impl;

import android.media.AudioManager;
import android.media.AudioTrack;

import com.pelvador.player.stream.play.IVHAudioPlayer;

public class VHAudioPlayer implements IVHAudioPlayer {
    public static final int AUDIO_FRAME_SIZE = 1024 * 4;
    private AudioTrack mAudioTrack;
    private boolean isReady = false;

    @Override
    public boolean init(int sampleRateInHz, int channelConfig, int audioFormat) {
        mAudioTrack = null;
        int bufferSize = AudioTrack.getMinBufferSize(sampleRateInHz,
                channelConfig, audioFormat);
        // getMinBufferSize may return a smaller size or a negative error code, so either case
        // becomes 4096; for example, a minimum of 3528 is raised to 4096.
        if (AUDIO_FRAME_SIZE > bufferSize){
            bufferSize = AUDIO_FRAME_SIZE;
        }
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                sampleRateInHz, channelConfig, audioFormat, bufferSize, AudioTrack.MODE_STREAM);
        // A newly built streaming track reports STATE_INITIALIZED and PLAYSTATE_STOPPED; any other
        // state is reported as failure.
        boolean result = mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED
                && mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_STOPPED;
        isReady = result;
        return result;
    }

    @Override
    public void play(byte[] buff, int length) {
        if (mAudioTrack == null){
            return;
        }
        // play and release lock the same track object, so a write cannot overlap the track being
        // released.
        synchronized (mAudioTrack){
            // The value 1 equals AudioTrack.STATE_INITIALIZED.
            if (mAudioTrack == null || mAudioTrack.getState() != 1){
                return;
            }
            if (mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING){
                mAudioTrack.write(buff,0, length);
            }else {
                // The first buffer after init or stop starts playback before writing, so callers
                // need not call start.
                mAudioTrack.play();
                mAudioTrack.write(buff,0, length);
            }
        }
    }

    @Override
    public void start() {
        if (mAudioTrack != null){
            if (mAudioTrack.getState() == 1 && mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING){
                mAudioTrack.play();
            }
        }
    }

    @Override
    public void stop() {
        if (mAudioTrack != null){
            if (mAudioTrack.getState() == 1 && mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING){
               mAudioTrack.stop();
            }
        }
    }

    @Override
    public void mute() {
        if (mAudioTrack != null){
            mAudioTrack.setVolume(0.0f);
        }
    }

    @Override
    public void unmute() {
        if (mAudioTrack != null){
            mAudioTrack.setVolume(AudioTrack.getMaxVolume());
        }
    }

    @Override
    public boolean isReady() {
        if (mAudioTrack == null){
            isReady = false;
        }else {
            // The ready flag is recomputed from the live track state rather than reusing the
            // result stored by init.
            isReady = mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED;
        }
        return isReady;
    }

    @Override
    public void release() {
        isReady = false;
        if (mAudioTrack != null){
            synchronized (mAudioTrack){
                // The track is stopped before release so that a playing track halts first.
                stop();
                mAudioTrack.release();
            }
        }
    }
}
