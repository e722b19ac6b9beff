// Replacement for the ExoPlayer v1 constants the app uses (ExoPlayer v1 is not served on Maven
// Central): the playback states that DemoPlayer reports to its listeners.
package com.google.android.exoplayer;

public interface ExoPlayer {
    /**
     * ExoPlayer v1 also has STATE_BUFFERING, 3, which this stub leaves out.
     */
    int STATE_IDLE = 1;
    int STATE_PREPARING = 2;
    int STATE_READY = 4;
    int STATE_ENDED = 5;
}
