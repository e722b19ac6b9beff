/*
 * Plays a radio stream whose address comes in the "radiourl" extra, picking the player by that
 * address. One ending in .m3u8 goes to an Android MediaPlayer; any other goes to a DemoPlayer
 * built on ExoPlayer's extractor renderer. The website extra is shown as a link that stops m3u8
 * playback and opens a browser. isM3U8 records which player is in use, and onBackPressed stops and
 * releases both before leaving.
 */
package sample.gautam.com.live247stream;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.util.Util;

import java.io.IOException;

public class Radio extends AppCompatActivity {
    ImageView back,img_snapchat,img_facebook,img_center,img_youtub,img_big,img_small;
    TextView website;
    /**
     * This player is created but never used for playback; mPlayer is the one that streams. It is
     * released on back.
     */
    MediaPlayer mediaPlayer;
    private boolean isPlaying = false;
    /**
     * Set in initMediaPlayer and read by playPauseRadio to choose between mPlayer and player.
     */
    private boolean isM3U8 = false;

    private TextView tvShowName;
    private TextView tvArtistName;
    private MediaPlayer mPlayer;
    private DemoPlayer player;
    String radio_url,websiteget;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio);
        radio_url=getIntent().getStringExtra("radiourl");
        websiteget=getIntent().getStringExtra("website");
        mediaPlayer=new MediaPlayer();
        back=(ImageView)findViewById(R.id.back);
        img_center=(ImageView)findViewById(R.id.centerimg);
        website=(TextView) findViewById(R.id.website);
        img_youtub=(ImageView)findViewById(R.id.you);
        img_snapchat = (ImageView) findViewById(R.id.snap);
        img_facebook = (ImageView) findViewById(R.id.fb);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Starts the stream at once; radio_url must not be null, since initMediaPlayer calls
        // endsWith on it.
        initMediaPlayer(radio_url);

        website.setText(websiteget);
        website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url4 = websiteget;
                if (!URLUtil.isValidUrl(url4)) {
                    url4 = "http://" + websiteget;
                    Log.d("nomatches","yes");
                }else{
                    // The same URL normalising as on the main screen: a valid URL is opened as
                    // given. The website is opened in a browser, and m3u8 playback is stopped first.
                    Log.d("nomatches","no");
                    url4 =  websiteget;
                }
                // Only mPlayer is checked, so a stream in the DemoPlayer keeps playing while the
                // browser opens.
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.stop();
                }
                Intent i4 = new Intent(Intent.ACTION_VIEW);
                i4.setData(Uri.parse(url4));
                startActivity(i4);
            }
        });
    }
    private void initMediaPlayerM3U8(String radioUrl) {

        // A new MediaPlayer on each call; this field holds the only reference, which releasePlayer
        // releases.
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // If the data source fails, the player has no source, so it is not prepared.
            mPlayer.setDataSource(radioUrl);
        } catch (IllegalArgumentException | SecurityException | IllegalStateException e) {
            Toast.makeText(this, "You might not set the URI correctly!", Toast.LENGTH_LONG).show();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // prepareAsync returns at once and preparation goes on in the background; playback begins
        // only in onPrepared.
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                playPauseRadio();
            }
        });
        mPlayer.prepareAsync();
    }
    private void initMediaPlayer(String radioUrl) {
        Log.d("Tag=====",radioUrl);
        // The suffix check is case-sensitive, so an address ending in ".M3U8" takes the DemoPlayer
        // branch.
        if (radioUrl.endsWith(".m3u8")) {
            isM3U8 = true;
            initMediaPlayerM3U8(radioUrl);
        } else {
            isM3U8 = false;
            String userAgent = Util.getUserAgent(this, "ExoPlayerDemo");
            // prepare followed by setPlayWhenReady(true) makes playback begin as soon as the
            // player reaches the ready state.
            player = new DemoPlayer(new ExtractorRendererBuilder(this, userAgent, Uri.parse(radioUrl)));
            player.prepare();

            player.setPlayWhenReady(true);

            player.addListener(new DemoPlayer.Listener() {
                @Override
                public void onStateChanged(boolean playWhenReady, int playbackState) {
                    // Only STATE_READY is handled; other states are ignored, and onError below
                    // does not report failures.
                    switch (playbackState) {
                        case ExoPlayer.STATE_READY:
                            playPauseRadio();
                            break;
                    }
                }

                @Override
                public void onError(Exception e) {

                }

                @Override
                public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

                }
            });
        }
    }
    /**
     * Pauses whichever player isM3U8 names and clears isPlaying; when isPlaying is false it
     * returns without touching either player.
     */
    private void playPauseRadio(){
        if (isPlaying){
            if (isM3U8){
                mPlayer.pause();
            } else {
                player.getPlayerControl().pause();
            }
            isPlaying = false;
        }
    }

    /**
     * Releases the DemoPlayer, mPlayer (stopped first in onBackPressed) and the unused mediaPlayer.
     */
    private void releasePlayer() {
        // Fields are set to null after release so the null checks in onBackPressed and the website
        // click skip released players.
        if (player != null) {
            player.release();
            player = null;

        }
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        // mediaPlayer is created in onCreate, so it is not null here.
        mediaPlayer.release();
    }
    @Override
    public void onBackPressed() {
        // The loading dialog covers the release, which runs on the main thread.
        Utils.showLoadingDialog(Radio.this);
        // Clearing the animation stops any animation set on the centre image.
        img_center.setAnimation(null);
        // stop runs only while mPlayer is playing, a state in which MediaPlayer allows it.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
        }
        releasePlayer();
        Utils.dismissLoadingDialog();
        super.onBackPressed();
    }
}
