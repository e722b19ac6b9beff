// Stand-in for the YouTube Android Player API (not served; a renderer): the player members the
// app calls.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    enum PlayerStyle { MINIMAL }

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }

    void loadVideo(String videoId);

    void setPlayerStyle(PlayerStyle style);
}
