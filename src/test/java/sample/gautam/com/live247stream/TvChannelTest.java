/*
 * Runs Robolectric tests of TvChannel, opened with the intent that the home screen's TV button
 * starts after setUp has loaded the home screen against BackendServer. They cover the VideoView
 * stream with its pause button and its fullscreen frame across orientation changes, the YouTube
 * player chosen by another play option, the schedule list, and the alarms set for upcoming show
 * starts together with the notification they lead to. They also cover the handling of YouTube
 * initialization failures. futureShowStarts computes the expected alarm times straight from the
 * backend's JSON file, so TvChannel's own date and time-zone arithmetic is checked against a
 * separate computation.
 */
package sample.gautam.com.live247stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.Set;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TvChannelTest {

    /**
     * Set by setUp, so every tvButton tap starts from a home screen whose settings have loaded.
     */
    MainActivity home;

    @Before
    public void setUp() throws Exception {
        Home.pointAtBackend();
        home = Home.open();
    }

    /** The intent the home screen's TV button starts. */
    Intent tvButton() {
        return Home.tap(home, R.id.tv);
    }

    static TvChannel open(Intent intent) {
        return Robolectric.buildActivity(TvChannel.class, intent).setup().get();
    }

    static ListAdapter schedule(final TvChannel tv) throws Exception {
        // The adapter stays null until the show list answer has been handled, so the test waits
        // for it.
        Home.await(() -> tv.listView.getAdapter() != null);
        return tv.listView.getAdapter();
    }

    @Test
    public void watchTvStreamsTheChannelWithItsControls() throws Exception {
        ActivityController<TvChannel> controller = Robolectric.buildActivity(TvChannel.class, tvButton()).setup();
        TvChannel tv = controller.get();
        ShadowVideoView video = shadowOf(tv.videoView);
        // Kept from the portrait start, to check that the frame width returns to this value after
        // rotating back.
        int portraitWidth = tv.width;

        assertEquals("https://tv.live247stream.example/live/index.m3u8", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        tv.pause.performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        // While paused the button shows the play icon, and after the second click it shows the
        // pause icon again.
        assertEquals(R.drawable.ic_tv_play, shadowOf(tv.pause.getBackground()).getCreatedFromResId());
        tv.pause.performClick();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(R.drawable.ic_tv_pause, shadowOf(tv.pause.getBackground()).getCreatedFromResId());

        tv.fullscreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, tv.getRequestedOrientation());
        // The requested orientation is applied by hand: the qualifiers switch to landscape and the
        // configuration change is delivered to the activity.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        LinearLayout.LayoutParams frame = (LinearLayout.LayoutParams) tv.flVideo.getLayoutParams();
        // In landscape the frame takes width and height swapped: for example, width 480 and height
        // 800 give a frame 800 wide and 480 high.
        assertEquals(tv.height, frame.width);
        assertEquals(tv.width, frame.height);
        controller.pause().resume();
        // After pause and resume the frame width is still the larger dimension, so resuming keeps
        // the fullscreen size.
        assertEquals(Math.max(tv.width, tv.height), tv.flVideo.getLayoutParams().width);
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        // Back in portrait, the frame width matches the value seen at start.
        assertEquals(portraitWidth, tv.flVideo.getLayoutParams().width);

        tv.back.performClick();
        assertTrue(tv.isFinishing());
    }

    @Test
    public void anotherPlayOptionLoadsTheYoutubeVideo() throws Exception {
        Intent intent = tvButton();
        // The intent carries the App as JSON under "app". Decoding it, setting play option 2 and
        // encoding it again selects the YouTube player.
        App app = new Gson().fromJson(intent.getStringExtra("app"), App.class);
        app.setPlay_option("2");
        intent.putExtra("app", new Gson().toJson(app));
        TvChannel tv = open(intent);

        assertEquals(View.VISIBLE, tv.youTubePlayerView.getVisibility());
        // The stub Player only records what TvChannel passed in, so the video id and style can be
        // read back.
        YouTubePlayerView.Player player = (YouTubePlayerView.Player) tv.youTubePlayer;
        assertEquals("live247-video", player.videoId);
        assertEquals(YouTubePlayer.PlayerStyle.MINIMAL, player.style);
    }

    @Test
    public void scheduleListsTheShowsWithDaysAndTwelveHourTimes() throws Exception {
        TvChannel tv = open(tvButton());
        ListAdapter shows = schedule(tv);

        // Rows come from the backend data, and times are shown in 12-hour form: for example, an
        // HH:mm time of 19:00 becomes 07:00 PM, and 12:15 stays 12:15 PM.
        String[][] rows = {{"Morning News", "Mon-Fri", "08:30 AM"}, {"Evening Live", "Tue-Fri", "07:00 PM"},
                {"Weekend Special", "Sun", "12:15 PM"}};
        assertEquals(rows.length, shows.getCount());
        for (int i = 0; i < rows.length; i++) {
            View row = shows.getView(i, null, tv.listView);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.name)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.day)).getText().toString());
            assertEquals(rows[i][2], ((TextView) row.findViewById(R.id.time)).getText().toString());
        }
    }

    @Test
    public void remindersAreSetForFutureShowStartsAndNotify() throws Exception {
        TvChannel tv = open(tvButton());
        schedule(tv);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) tv.getSystemService(AlarmManager.class));

        Set<Long> starts = new HashSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // triggerAtTime is in milliseconds. Dividing by 1000 gives whole seconds, as
            // futureShowStarts computes.
            starts.add(alarm.triggerAtTime / 1000);
        }
        // The set of alarm seconds must equal the set of expected future starts, so there is no
        // missing and no extra alarm time.
        assertEquals(futureShowStarts(), starts);
        // With equal sizes, no two alarms share a start second.
        assertEquals(starts.size(), alarms.getScheduledAlarms().size());

        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        // The show name is read from the alarm's saved intent before firing, so it can be matched
        // against the notification text.
        String show = shadowOf(next.operation).getSavedIntent().getStringExtra("showName");
        alarms.fireAlarm(next);
        // Idling lets the fired alarm's pending intent be handled before the notifications are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf((NotificationManager) tv.getSystemService(NotificationManager.class))
                .getAllNotifications().get(0);
        assertEquals(show + " is started. Click to Watch", shadowOf(notification).getContentText());
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        // Sending the content intent stands for a tap on the notification. The started activity is
        // read from the application's shadow, because tv did not start it.
        notification.contentIntent.send();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
    }

    /** Each day of each show's range at show_time in app_timezone, from the backend's data, still ahead. */
    static Set<Long> futureShowStarts() throws Exception {
        // Reads backend.json directly and takes the entry for Utils.APP_ID, the same entry the
        // server answers from.
        JSONObject app = new JSONObject(new String(Files.readAllBytes(BackendServer.DATA.toPath()), "UTF-8"))
                .getJSONObject(Utils.APP_ID);
        ZoneId zone = ZoneId.of(app.getJSONObject("app_details").getString("app_timezone"));
        DateTimeFormatter dates = DateTimeFormatter.ofPattern("MM/dd/yyyy");
        JSONArray shows = app.getJSONArray("show_list");
        // Seconds, to match the alarm times divided by 1000.
        long now = System.currentTimeMillis() / 1000;
        Set<Long> starts = new HashSet<>();
        for (int i = 0; i < shows.length(); i++) {
            JSONObject show = shows.getJSONObject(i);
            LocalTime time = LocalTime.parse(show.getString("show_time"));
            LocalDate last = LocalDate.parse(show.getString("date_to"), dates);
            // Both date_from and date_to are included, so a five-day range gives five starts.
            for (LocalDate day = LocalDate.parse(show.getString("date_from"), dates); !day.isAfter(last); day = day.plusDays(1)) {
                // Each day's local show_time is placed in app_timezone, so a daylight-saving shift
                // changes the epoch second but not the wall-clock time.
                long start = day.atTime(time).atZone(zone).toEpochSecond();
                // Starts up to one second after now are left out; only those further ahead are
                // expected.
                if (start > now + 1) {
                    starts.add(start);
                }
            }
        }
        return starts;
    }

    @Test
    public void aSecondScheduleAnswerSetsNoAlarmTwice() throws Exception {
        TvChannel tv = open(tvButton());
        schedule(tv);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) tv.getSystemService(AlarmManager.class));
        int count = alarms.getScheduledAlarms().size();

        schedule(open(tvButton()));
        // A second TvChannel loads the schedule again, and the alarm count must stay the same, so
        // no start gets a second alarm.
        assertEquals(count, alarms.getScheduledAlarms().size());
    }

    @Test
    public void answerWithoutShowListLeavesTheListEmpty() throws Exception {
        Intent intent = tvButton();
        // APP_ID changes after the intent is taken but before TvChannel opens, so only the
        // schedule load asks for an unknown app.
        Utils.APP_ID = "UNKNOWN_APP";
        Utils.showLoadingDialog(home);
        TvChannel tv = open(intent);

        Home.await(() -> !Utils.isshow(tv));
        // That answer holds only a message and no show_list, so no adapter is set.
        assertNull(tv.listView.getAdapter());
    }

    @Test
    public void youtubeInitializationFailureShowsTheErrorDialogOrAToast() throws Exception {
        TvChannel tv = open(tvButton());

        // In the stub, SERVICE_MISSING is user-recoverable, so its error dialog is expected.
        // INTERNAL_ERROR is not, so it is expected to give the ERROR toast.
        tv.onInitializationFailure(tv.youTubePlayerView, YouTubeInitializationResult.SERVICE_MISSING);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        tv.onInitializationFailure(tv.youTubePlayerView, YouTubeInitializationResult.INTERNAL_ERROR);
        assertEquals("ERROR", ShadowToast.getTextOfLatestToast());
    }
}
