/*
 * Wraps one MediaPlayer and passes its prepared, completed, failed and resized events on to every
 * listener. A caller adds listeners, then calls prepare, which has the ExtractorRendererBuilder
 * set the data source before prepareAsync. The later onPrepared moves to READY, and starts
 * playback if playWhenReady is already set. setPlayWhenReady checks the playbackState that
 * setState keeps: it starts or pauses only in READY, and otherwise just stores the flag for
 * onPrepared.
 */
package sample.gautam.com.live247stream;

import android.media.MediaPlayer;

import com.google.android.exoplayer.ExoPlayer;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays a stream through the platform's MediaPlayer and reports its ExoPlayer.STATE_* states,
 * errors and video size to the listeners.
 */
public class DemoPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener {

    public interface Listener {
        void onStateChanged(boolean playWhenReady, int playbackState);

        void onError(Exception e);

        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    }

    private final ExtractorRendererBuilder rendererBuilder;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Iteration runs over a snapshot, so a listener added during a callback is not called in that
     * round and no ConcurrentModificationException is thrown.
     */
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private boolean playWhenReady;
    private int playbackState = ExoPlayer.STATE_IDLE;

    public DemoPlayer(ExtractorRendererBuilder rendererBuilder) {
        this.rendererBuilder = rendererBuilder;
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void prepare() {
        try {
            // The data source must be set before prepareAsync. If either call throws, no PREPARING
            // is reported and listeners get onError instead.
            rendererBuilder.buildRenderers(mediaPlayer);
            mediaPlayer.prepareAsync();
            setState(ExoPlayer.STATE_PREPARING);
        } catch (Exception e) {
            reportError(e);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        // Before READY only the flag changes, and onPrepared reads it later.
        if (playbackState == ExoPlayer.STATE_READY) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }
    }

    /**
     * The control the app pauses playback through.
     */
    public MediaPlayer getPlayerControl() {
        return mediaPlayer;
    }

    public void release() {
        // A released MediaPlayer can't be used again and the field is final, so playing again
        // needs a new DemoPlayer.
        mediaPlayer.release();
        setState(ExoPlayer.STATE_IDLE);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (playWhenReady) {
            mp.start();
        }
        setState(ExoPlayer.STATE_READY);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setState(ExoPlayer.STATE_ENDED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        setState(ExoPlayer.STATE_IDLE);
        reportError(new Exception("MediaPlayer error " + what + ", " + extra));
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        for (Listener listener : listeners) {
            // MediaPlayer reports no rotation or pixel ratio here, so 0 degrees and square pixels
            // (1f) are passed.
            listener.onVideoSizeChanged(width, height, 0, 1f);
        }
    }

    private void setState(int state) {
        playbackState = state;
        for (Listener listener : listeners) {
            listener.onStateChanged(playWhenReady, state);
        }
    }

    private void reportError(Exception e) {
        for (Listener listener : listeners) {
            listener.onError(e);
        }
    }
}
