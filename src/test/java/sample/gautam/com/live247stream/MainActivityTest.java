/*
 * Runs Robolectric tests of MainActivity against the local BackendServer that Home.pointAtBackend
 * sets up before each test. Most tests open the home screen and wait with Home.await, which idles
 * the main looper until both settings loads have logged under the getdata tag and connection is
 * true. They then check the shown website, the link each button opens, the back-press toast and
 * the TV button. Two tests change Utils.GET_APP or Utils.APP_ID before creating the activity, to
 * see how it behaves when a load fails or answers with no app details.
 */
package sample.gautam.com.live247stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        // Tests here change these static fields, so the URLs and APP_ID are set again before each
        // test.
        Home.pointAtBackend();
    }

    @Test
    public void homeStartLoadsTheSettingsAndGoesLive() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity home = controller.get();
        Home.await(() -> Home.loads() == 2 && home.connection);

        assertEquals("https://www.live247stream.example", ((TextView) home.findViewById(R.id.website)).getText().toString());
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg.endsWith("topic all"));
        // The test expects the pause and resume to make a third settings load, so the awaited
        // count moves from 2 to 3.
        controller.pause().resume();
        Home.await(() -> Home.loads() == 3 && home.connection);
        assertEquals(TvChannel.class.getName(), Home.tap(home, R.id.tv).getComponent().getClassName());
    }

    @Test
    public void homeLinksOpenTheBackendsUrls() throws Exception {
        MainActivity home = Home.open();

        int[] ids = {R.id.you, R.id.snap, R.id.fb, R.id.website, R.id.adminbottom};
        String[] urls = {"https://www.youtube.com/channel/live247stream", "http://www.snapchat.com/add/live247stream",
                "https://www.facebook.com/live247stream", "https://www.live247stream.example",
                "https://admin.live247stream.example"};
        // Each id is paired with the URL at the same index, and each tap must start an ACTION_VIEW
        // intent for it.
        for (int i = 0; i < ids.length; i++) {
            Intent intent = Home.tap(home, ids[i]);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(urls[i], intent.getDataString());
        }
        // The snap button must open the new URL, so it reads home.app when tapped rather than a
        // value taken at load.
        home.app.setSnap_url("http://localhost/add/live247stream");
        assertEquals("http://localhost/add/live247stream", Home.tap(home, R.id.snap).getDataString());
    }

    @Test
    public void backToastsOnceThenLeaves() throws Exception {
        MainActivity home = Home.open();

        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals("Again back press to exit", ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void tapBeforeTheLoadToastsAndReloads() throws Exception {
        // Only the activity's start uses this broken URL; pointAtBackend then restores the working
        // one, so the reload after the failed tap succeeds and connection becomes true.
        Utils.GET_APP = Home.backend.getUrl() + "/api/missing";
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Home.pointAtBackend();

        // Null means the tap started no activity, because the settings had not loaded.
        assertNull(Home.tap(home, R.id.tv));
        assertEquals("Internet Connection unavailable", ShadowToast.getTextOfLatestToast());
        Home.await(() -> home.connection);
    }

    @Test
    public void answerWithoutAppDetailsLeavesTheButtonsOff() throws Exception {
        Utils.APP_ID = "UNKNOWN_APP";
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        home.findViewById(R.id.tv).performClick();
        Home.await(() -> !Utils.isshow(home));
        // With UNKNOWN_APP the answer holds only a message, so connection stays false and the
        // website text stays empty.
        assertFalse(home.connection);
        assertEquals("", ((TextView) home.findViewById(R.id.website)).getText().toString());
    }
}
