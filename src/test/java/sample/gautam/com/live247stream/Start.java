package sample.gautam.com.live247stream;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command, not one of the tests: runs the app in its host (Robolectric) against
 * the backend replacement and prints what the home screen shows once its settings have loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * This is a test only so the Robolectric runner hosts it. It asserts nothing and fails only if
     * the home screen's loads time out.
     */
    @Test
    public void start() throws Exception {
        Home.pointAtBackend();
        // The port is picked at run time, so the URL is printed to reach the backend from outside.
        System.out.println("backend replacement: " + Home.backend.getUrl() + " (data " + backend.BackendServer.DATA + ")");
        MainActivity home = Home.open();
        System.out.println("home screen: website \"" + ((TextView) home.findViewById(R.id.website)).getText()
                + "\", buttons " + (home.connection ? "live" : "off"));
    }
}
