package com.obtato.zytg.view.widget.scan.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.obtato.zytg.prod.R;

import java.io.Closeable;
import java.io.IOException;

/**
 * Holds at most one prepared player for the given raw sound; close releases it, after which play
 * does nothing.
 */
public class BeepPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, Closeable {
    private final Activity activity;
    private MediaPlayer player;
    private int resId;

    public BeepPlayer(Activity activity, int resId) {
        this.activity = activity;
        this.player = null;
        this.resId = resId;
        initPlayer();
    }

    private void initPlayer() {

        /* play on the music stream so the volume keys control it */
        synchronized (this) {
            // Creates only when no player exists, so repeated calls keep a single player.
            if (player == null) {
                // The activity's volume keys then adjust the music stream the beep plays on.
                activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
                player = createPlayer(activity);
            }
        }
    }

    /**
     * play tone
     */
    public synchronized void play() {
        if (player != null) {
            // The player is null after a failed load or after close, and then nothing plays.
            player.start();
        }
    }

    /**
     * create media-player
     *
     * @param context current context
     * @return result media-player, or null if the sound could not be loaded
     */
    private MediaPlayer createPlayer(Context context) {
        /* create media-player */
        MediaPlayer player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        try {

            {
                Resources resources = context.getResources();
                // fall back to the default beep when no sound was given
                final AssetFileDescriptor fil = resources.openRawResourceFd(resId == 0 ? R.raw.beep : resId);

                try {
                    player.setDataSource(fil.getFileDescriptor(), fil.getStartOffset(), fil.getLength());
                } finally {
                    // Closed in finally so the descriptor is closed even when setDataSource
                    // throws.
                    fil.close();
                }

                // Fixed at 10% of the stream volume on both channels.
                final float volume = 0.10f;
                player.setVolume(volume, volume);
                player.prepare();
                return player;
            }

        } catch (IOException ioe) {
            // On a load failure the native player is released and null is returned, so play
            // becomes a no-op.
            player.release();
            return null;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        /* when the beep has finished playing, rewind to queue up another one */
        mp.seekTo(0);
    }

    @Override
    public synchronized boolean onError(MediaPlayer mp, int what, int extra) {

        /* the media server died, so finish */
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            // The host activity is finished instead of recreating the player.
            activity.finish();
        } else {

            /* possibly media player error, so release and recreate */
            mp.release();
            // Cleared first, otherwise the null check in initPlayer would keep the released
            // player.
            player = null;
            initPlayer();
        }

        // Returning true marks the error as handled, so the completion listener is not called for
        // it.
        return true;
    }

    @Override
    public synchronized void close() {

        if (player != null) {
            player.release();
            player = null;
        }
    }

}
