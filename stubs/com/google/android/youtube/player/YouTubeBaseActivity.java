// Stand-in for the YouTube Android Player API (not served; a renderer): the activity that hosts a
// YouTubePlayerView. A plain Activity here.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
