/*
 * Runs Robolectric tests of the Radio screen, reached through the intent that the home screen's
 * radio button starts. setUp records each MediaPlayer created and makes its shadow assert on a
 * call made in a state that does not allow it. open registers the stream URL as playable media,
 * builds Radio with the intent, and idles the main looper so asynchronous preparation finishes.
 * stream finds a recorded player by its data source, so tests can check whether it is started,
 * stopped or released after the website and back buttons.
 */
package sample.gautam.com.live247stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RadioTest {

    /**
     * Filled by the create listener. JUnit makes a new instance for each test method, so each test
     * starts with an empty list.
     */
    final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Home.pointAtBackend();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            players.add(player);
            // As on a device: a call in a state that does not allow it throws.
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        });
    }

    /** Opens the radio from the home screen's radio button, with radiourl replaced when given. */
    Radio open(String radiourl) throws Exception {
        Intent intent = Home.tap(Home.open(), R.id.radio);
        assertEquals(Radio.class.getName(), intent.getComponent().getClassName());
        if (radiourl != null) {
            // Replacing the extra before the activity is built lets a test choose the stream, such
            // as an .m3u8 URL.
            intent.putExtra("radiourl", radiourl);
        }
        // The device's part: the stream can be played.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intent.getStringExtra("radiourl")),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        Radio radio = Robolectric.buildActivity(Radio.class, intent).setup().get();
        // Without this idle, the queued prepared callback would not run and the player would not
        // reach STARTED.
        shadowOf(Looper.getMainLooper()).idle();
        return radio;
    }

    ShadowMediaPlayer stream(String url) {
        for (MediaPlayer player : players) {
            if (DataSource.toDataSource(url).equals(shadowOf(player).getDataSource())) {
                return shadowOf(player);
            }
        }
        // Throws instead of returning null, so a missing player fails the test with the URL in its
        // message.
        throw new AssertionError("no player for " + url);
    }

    @Test
    public void radioPlaysTheStationsStream() throws Exception {
        open(null);

        assertEquals(ShadowMediaPlayer.State.STARTED, stream("https://radio.live247stream.example/live.mp3").getState());
    }

    @Test
    public void websiteOpensTheBrowserAndStopsAnM3u8Stream() throws Exception {
        String m3u8 = "https://radio.live247stream.example/live.m3u8";
        Radio radio = open(m3u8);
        assertEquals(ShadowMediaPlayer.State.STARTED, stream(m3u8).getState());

        radio.website.performClick();
        Intent browser = shadowOf(radio).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.live247stream.example", browser.getDataString());
        assertEquals(ShadowMediaPlayer.State.STOPPED, stream(m3u8).getState());
    }

    @Test
    public void anUnreachableM3u8StreamLeavesTheScreenOpen() throws Exception {
        String m3u8 = "https://radio.live247stream.example/down.m3u8";
        // With an exception registered for this source, setDataSource throws it and the player
        // stays IDLE.
        ShadowMediaPlayer.addException(DataSource.toDataSource(m3u8), new IOException("unreachable"));
        Radio radio = open(m3u8);

        // The last player created is checked, because its data source was never set and stream
        // could not find it.
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(players.get(players.size() - 1)).getState());
        radio.back.performClick();
        assertTrue(radio.isFinishing());
    }

    @Test
    public void backStopsAndReleasesThePlayer() throws Exception {
        Radio radio = open(null);

        radio.back.performClick();
        // END is the shadow's state after release, so back both stopped and released the player.
        assertEquals(ShadowMediaPlayer.State.END, stream("https://radio.live247stream.example/live.mp3").getState());
        assertTrue(radio.isFinishing());
    }
}
