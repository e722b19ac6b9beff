/*
 * Home screen that fetches the app's settings from the server and then opens links, the radio
 * screen or the TV screen when a button is tapped. getAppDetails posts the app id with Volley,
 * builds an App from the response and sets connection to true. onClick checks that flag and either
 * launches the chosen target or shows a toast and fetches again. onResume clears the flag and,
 * after the first start, fetches again, so taps between a resume and the new response take the
 * offline path.
 */
package sample.gautam.com.live247stream;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity  implements View.OnClickListener {

    ImageView img_youtub,img_snapchat,img_facebook,img_tv,admin_website;
    TextView website;
    ProgressDialog progressDialog;App app;
    Handler handler;Timer timer;LinearLayout botom;RequestQueue queue;
    /**
     * connection is true only after a response was fully parsed; oncreate tells onResume whether
     * this is the first start; back records a first back press.
     */
    Boolean back = false,connection=false,oncreate,isnotify=false;
    /**
     * timezone and admin_web copy two response values: the first is passed to TvChannel, the
     * second is opened by the admin button.
     */
    List<Show> show;int unid=0;String timezone,admin_web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        oncreate = true;
        // Subscribes this device to the "all" messaging topic on each creation.
        FirebaseMessaging.getInstance().subscribeToTopic("all");
        findViewById();
        // When online here, getAppDetails runs now and again from the check that reloadAppDetails
        // posts, if still online then, so two requests go out and the later response replaces app.
        if(Utils.isInternetAvailable(MainActivity.this)){
            Log.d("runningis","yes");
            getAppDetails();
        }else {
            Log.d("runningis","no");
        }

        reloadAppDetails();

        // The formatted current time is only written to the log.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String currentDateandTime = sdf.format(new Date());
        Log.d("currenttime", currentDateandTime);
    }

    @Override
    public void onClick(View v) {
        Log.d("cheked", connection.toString());
        // Each case below dismisses the dialog opened here; a view id with no case leaves it
        // showing.
        Utils.showLoadingDialog(this);
        if (connection) {
            switch (v.getId()) {
                case R.id.you:
                    String url = app.getYou_url();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                    Utils.dismissLoadingDialog();
                    break;

                case R.id.snap:
                    String url1 = app.getSnap_url();

                    if (!URLUtil.isValidUrl(url1)) {
                        url1 = "http://" + app.getSnap_url();
                        Log.d("nomatches","yes");
                    }else{
                        // A valid URL already starts with its scheme, so it is opened as given.
                        Log.d("nomatches","no");
                        url1 =  app.getSnap_url();
                    }

                    Intent i1 = new Intent(Intent.ACTION_VIEW);
                    i1.setData(Uri.parse(url1));
                    startActivity(i1);
                    Utils.dismissLoadingDialog();
                    break;
                case R.id.fb:
                    String url2 = app.getFb_url();
                    Intent i2 = new Intent(Intent.ACTION_VIEW);
                    i2.setData(Uri.parse(url2));
                    startActivity(i2);
                    Utils.dismissLoadingDialog();
                    break;
                case R.id.website:
                    String url4 = app.getAppwebsite_name();
                    if (!URLUtil.isValidUrl(url4)) {
                        url4 = "http://" + app.getAppwebsite_name();
                        Log.d("nomatches","yes");
                    }else{
                        // A valid URL already starts with its scheme, so it is opened as given.
                        Log.d("nomatches","no");
                        url4 =  app.getAppwebsite_name();
                    }

                    Intent i4 = new Intent(Intent.ACTION_VIEW);
                    i4.setData(Uri.parse(url4));
                    startActivity(i4);
                    Utils.dismissLoadingDialog();
                    break;
                case R.id.tv:
                    Log.d("timerstop", "yes");

                    Intent intent1= new Intent(MainActivity.this, TvChannel.class);
                    Gson gson = new Gson();
                    // The App is sent twice as Gson JSON, as the "app" extra and inside the
                    // bundle, with the show list under "show" and the bundle itself under
                    // "bundal".
                    intent1.putExtra("app",gson.toJson(app));
                    Bundle bundle = new Bundle();
                    // The cast succeeds only if the list object is Serializable, or null.
                    bundle.putSerializable("show", (Serializable) show);
                    bundle.putString("app", gson.toJson(app));
                    intent1.putExtra("tzone",timezone);
                    intent1.putExtra("bundal", bundle);
                    startActivity(intent1);
                    Utils.dismissLoadingDialog();
                    break;
                case R.id.adminbottom:
                    String url3 = admin_web;
                    Log.d("AppWebSite",url3);
                    Intent in= new Intent(Intent.ACTION_VIEW);
                    in.setData(Uri.parse(url3));
                    startActivity(in);
                    Utils.dismissLoadingDialog();
                    break;
                case R.id.radio:
                    Intent intent2 = new Intent(MainActivity.this, Radio.class);
                    // Radio reads these two extras by the same names in its onCreate.
                    intent2.putExtra("radiourl", app.getRadiourl());
                    intent2.putExtra("website", app.getAppwebsite_name());
                    startActivity(intent2);
                    Utils.dismissLoadingDialog();
                    break;

            }
        }else {
            // The dialog is closed so the toast is visible, then reopened for the retry;
            // reloadAppDetails closes it again when it finds no network or the request ends.
            Utils.dismissLoadingDialog();
            Toast.makeText(this, "Internet Connection unavailable", Toast.LENGTH_SHORT).show();
            Utils.showLoadingDialog(MainActivity.this);
            reloadAppDetails();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag sends taps to the toast-and-retry path until a new response arrives.
        connection=false;
        // On the first start onCreate has already fetched, so only resumes that follow an onPause
        // fetch again.
        if(!oncreate){
            Utils.showLoadingDialog(MainActivity.this);
            reloadAppDetails();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        oncreate=false;
    }

    void reloadAppDetails(){
        // The post only defers the check to the main looper; nothing repeats.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if(Utils.isInternetAvailable(MainActivity.this)){
                    Log.d("runningis","yes");
                    getAppDetails();
                }else {
                    Utils.dismissLoadingDialog();
                    Log.d("runningis","no");
                }
            }
        });
    }

    private void getAppDetails() {
        // The queue is created once and reused for every later fetch.
        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }
        // getParams below supplies the form body, so the server receives app_id as a POST field.
        StringRequest request = new StringRequest(Request.Method.POST,
                Utils.GET_APP, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Any missing key makes getString throw a JSONException; app is then not
                    // replaced, connection is not set, and the dialog is still closed.
                    JSONObject data = new JSONObject(object.getJSONObject("app_details").toString());
                    Log.d("getdata",data.toString());
                    // Arguments follow App's constructor order: the server's AppWebSite goes to
                    // appwebsite_name and admin_website goes to AppWebSite.
                    app = new App(
                            data.getString("YoutubePageUrl"),
                            data.getString("SnapchatPageUrl"),
                            data.getString("FacebookPageUrl"),
                            data.getString("AppWebSite"),
                            data.getString("PlayOption"),
                            data.getString("RadioIUrl"),
                            data.getString("YoutubeUrl"),
                            data.getString("AndroidTVUrl"),
                            data.getString("youtubeAPIKey"),
                            data.getString("admin_website"),
                            data.getString("app_timezone"));

                    timezone=data.getString("app_timezone");
                    admin_web=data.getString("admin_website");
                    Log.i("tzone",data.getString("app_timezone"));
                    website.setText(app.getAppwebsite_name());

                    // Set last, after all keys were read, so onClick only acts on an app that this
                    // response completed.
                    connection = true;
                    Utils.dismissLoadingDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.dismissLoadingDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // An error only closes the dialog; if connection is false, taps then show the
                // toast and retry.
                Utils.dismissLoadingDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", Utils.APP_ID);
                return params;
            }
        };

        queue.add(request);
    }

    /**
     * Has the framework lookup's name but takes no arguments; it binds the button views and makes
     * this activity their click listener, and the radio view gets a listener without being kept in
     * a field.
     */
    public void findViewById() {
        img_youtub = (ImageView) findViewById(R.id.you);
        website = (TextView) findViewById(R.id.website);
        img_snapchat = (ImageView) findViewById(R.id.snap);
        img_facebook = (ImageView) findViewById(R.id.fb);
        img_tv = (ImageView) findViewById(R.id.tv);
        admin_website = (ImageView) findViewById(R.id.adminbottom);
        img_facebook.setOnClickListener(MainActivity.this);
        website.setOnClickListener(MainActivity.this);
        img_snapchat.setOnClickListener(MainActivity.this);
        img_youtub.setOnClickListener(MainActivity.this);
        website.setOnClickListener(MainActivity.this);
        img_tv.setOnClickListener(MainActivity.this);
        admin_website.setOnClickListener(MainActivity.this);
        findViewById(R.id.radio).setOnClickListener(MainActivity.this);
    }

    @Override
    public void onBackPressed() {
        // back is only ever set to true, so after the first press every later press closes the
        // screen.
        if (back) {
            super.onBackPressed();
        } else {
            back = true;
            Toast.makeText(this, "Again back press to exit", Toast.LENGTH_SHORT).show();
        }
    }

}
