package sample.gautam.com.live247stream;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.view.Window;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Global Class for conditional check.
 */

public class Utils {


    /**
     * One shared dialog for the whole app. Each showLoadingDialog call replaces the reference, so
     * dismissLoadingDialog only closes the most recent one.
     */
    private static Dialog dialog;

    /**
     * Sent as app_id with every schedule request.
     */
    public static String APP_ID = "YOUR_APP_ID";

    public static String GET_APP = "http://apps.streaming-host.example/api/get_app.php";
    public static String GET_SHOW = "http://apps.streaming-host.example/api/get_show.php";

    public static Boolean val = false;

    private static Timer timer;


    /*
     * Check the internet connection from the application.
     */
    public static Boolean check(final Context context) {

        // The Handler is bound to the calling thread's Looper, so call check from the main thread.
        // Each call replaces the earlier Timer with one that refreshes val every 5000 ms.
        final Handler handler = new Handler();

        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();

        final TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            val = isInternetAvailable(context);
                        } catch (Exception e) {
                        }
                    }
                });
            }
        };

        timer.schedule(doAsynchronousTask, 5000, 5000);

        val = isInternetAvailable(context);
        return val;
    }

    public static boolean isInternetAvailable(Context context) {

        //Check if the internet connection is availble
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMan.getActiveNetworkInfo();

        // Reports true only when the active network is connected.
        if (netInfo != null && netInfo.isConnected())
            return true;
        else
            return false;
    }

    /*
     * To loader for app.
     */

    public static void showLoadingDialog(Context mContext) {

        dialog = new Dialog(mContext);

        // Remove the title bar of Dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Set the content view.
        dialog.setContentView(R.layout.dialog_loading);

        // Set the Default color for Dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Set Cancelable.
        dialog.setCancelable(false);

        dialog.show();

    }

    /**
     * Needs showLoadingDialog to have run first, because dialog starts out null. The context
     * parameter is not used.
     */
    public static Boolean isshow(Context context) {

        Boolean b;
        if (dialog.isShowing()) {

            Log.d("checkthat", "yes");
            b = true;
        } else {
            Log.d("checkthat", "no");
            b = false;
        }

        return b;
    }

    public static void dismissLoadingDialog() {

        if (dialog != null)
            dialog.dismiss();

    }
}
