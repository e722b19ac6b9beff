package sample.gautam.com.live247stream;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * Points the app at the backend replacement and opens the home screen as a user does.
 */
class Home {
    /**
     * Static, so one server on a free port serves every test in the JVM. It is never stopped.
     */
    static BackendServer backend;

    static void pointAtBackend() throws Exception {
        if (backend == null) {
            backend = new BackendServer(0);
        }
        // These are reset on every call, so a test that changed GET_APP or APP_ID before gets the
        // working values back.
        Utils.GET_APP = backend.getUrl() + "/api/get_app.php";
        Utils.GET_SHOW = backend.getUrl() + "/api/get_show.php";
        Utils.APP_ID = "YOUR_APP_ID";
    }

    /** Idles the main looper until the condition holds, as Volley answers on it. */
    static void await(Callable<Boolean> condition) throws Exception {
        // After 20000 ms fail throws, which ends the loop.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            Thread.sleep(10);
            // Volley posts its answers to the main looper, so they only run when it is idled.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Settings answers the home screen has taken in. */
    static int loads() {
        return ShadowLog.getLogsForTag("getdata").size();
    }

    /** The home screen once both loads that its start makes have answered. */
    static MainActivity open() throws Exception {
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The start makes two loads; connection turns true once the settings answer is taken in.
        await(() -> loads() == 2 && home.connection);
        return home;
    }

    /** Taps a view of the home screen and returns the intent it starts. */
    static Intent tap(MainActivity home, int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }
}
