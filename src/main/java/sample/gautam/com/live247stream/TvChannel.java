/*
 * Plays a live channel and shows its broadcast schedule. onCreate reads an App object from the
 * "app" intent extra as JSON, measures the screen, binds views, starts playback, then posts a
 * request for the schedule. Playback goes to the VideoView when the play option is "1" and to the
 * YouTube player otherwise. The schedule response fills the list adapter and, once per activity
 * instance, sets an alarm for every future showing. The video frame's size comes from width and
 * height, measured once at creation and shared by onResume, onConfigurationChanged and the st
 * flag. Floating pause and fullscreen buttons are hidden again by timers.
 */
package sample.gautam.com.live247stream;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends YouTubeBaseActivity because the YouTubePlayerView in the layout needs it, and receives
 * the player's initialization result through the two OnInitializedListener callbacks below.
 */
public class TvChannel extends YouTubeBaseActivity implements View.OnClickListener, YouTubePlayer.OnInitializedListener {

    //videoview method variable
    MediaController mediaController;
    VideoView videoView;
    RelativeLayout relative;
    Button pause, fullscreen;
    /**
     * width and height are measured once by getScreenSize in the orientation the activity started
     * in; orientation is refreshed in each onResume and read by onBackPressed.
     */
    int width, height,orientation;
    private boolean isFullScreen = false;

    FrameLayout flVideo;
    /**
     * Starts true because loadVideo begins playback right away; only the pause button flips it.
     */
    private boolean isPlaying = true;
    private String videoPlayOption = "";
    ImageView back;
    ListView listView;
    JSONArray jsonarray;
    String app_timezone;
    Adapter adapter;

    ArrayList<Show> show;
    //youtube view variable
    YouTubePlayerView youTubePlayerView;
    YouTubePlayer youTubePlayer;

    /**
     * Set in onResume when the stored size is landscape-shaped, so the next onConfigurationChanged
     * swaps width and height once.
     */
    boolean st = false;
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    App app;
    /**
     * isnotify makes createnotification schedule alarms at most once per activity instance; unid
     * grows by one per alarm and becomes the PendingIntent request code, so each alarm stays
     * distinct under FLAG_UPDATE_CURRENT.
     */
    Boolean isnotify=false;
    int unid=0;
    boolean pauseTappedLast = false;
    boolean videoTouched = false;

    private CountDownTimer mTimer = new CountDownTimer(3000, 3000) {
        @Override
        public void onTick(long l) {
        }
        @Override
        public void onFinish() {
        }
    };
    /**
     * Started by setFullScreen; after 2.5 s it sets the requested orientation back to unspecified
     * so the device can rotate freely again.
     */
    private CountDownTimer mTimerFullscreen = new CountDownTimer(2500, 2500) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        }
    };



    /**
     * Needed because setStatusBarColor below exists only from API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_channel);


        //for not going to sleepmode
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //for full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        //videoview and controller
        videoView = (VideoView) findViewById(R.id.videoView1);
        relative = (RelativeLayout) findViewById(R.id.relative);
        pause = (Button) findViewById(R.id.pausebutton);
        fullscreen = (Button) findViewById(R.id.full);
        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);

         // Hides the overlay buttons 4 s after creation; TimerTask runs off the main thread, so
         // the view changes are posted through runOnUiThread.
         Timer buttonTimer = new Timer();
        buttonTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        pause.setVisibility(View.GONE);
                        fullscreen.setVisibility(View.GONE);
                    }
                });
            }
        },4000);
        // Each touch toggles the overlay buttons, and showing them schedules a hide 10 s later;
        // returning false leaves the event unconsumed.
        videoView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                videoTouched=true;
                if(pause.getVisibility()==View.VISIBLE)
                {
                    pause.setVisibility(View.GONE);
                    fullscreen.setVisibility(View.GONE);
                }
                else
                {
                    pause.setVisibility(View.VISIBLE);
                    fullscreen.setVisibility(View.VISIBLE);

                    // Earlier timers are not cancelled, so one started by an earlier tap can hide
                    // the buttons before this one's 10 s are up.
                    Timer buttonTimer = new Timer();
                    buttonTimer.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    pause.setVisibility(View.GONE);
                                    fullscreen.setVisibility(View.GONE);

                                }
                            });
                        }
                    },10000);
                }

                return false;
            }
        });
        //for pause control
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pauseTappedLast=true;
                // The button background shows the action the next tap will take: the play icon
                // while paused, the pause icon while playing.
                if (isPlaying) {
                    videoView.pause();
                    pause.setBackgroundResource(R.drawable.ic_tv_play);

                } else {
                    videoView.start();
                    pause.setBackgroundResource(R.drawable.ic_tv_pause);

                    // After resuming, the buttons hide themselves 10 s later, as they do after a
                    // touch.
                    Timer buttonTimer = new Timer();
                    buttonTimer.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    pause.setVisibility(View.GONE);
                                    fullscreen.setVisibility(View.GONE);

                                }
                            });
                        }
                    },10000);


                }
                isPlaying = !isPlaying;
            }
        });
        //for full screen control
        fullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pauseTappedLast=false;
                // Uses the current configuration, so a square or undefined orientation matches
                // neither branch and requests nothing. The orientation requested here stays
                // locked, because this listener never releases it.
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                }
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

            }
        });

        // The status bar color takes effect only with translucent status cleared and system bar
        // backgrounds drawn by the window.
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        show = new ArrayList<>();
        Gson gson = new Gson();
        // The "app" extra must hold an App object as a JSON string; its play option chooses the
        // player in loadVideo.
        app = gson.fromJson(getIntent().getStringExtra("app"), App.class);
        videoPlayOption = app.getPlay_option();
        Log.d("playoption", app.getTv_url());
        // The "tzone" extra is later used as a time zone ID for the schedule alarms; an
        // unrecognized ID makes TimeZone fall back to GMT.
        app_timezone = getIntent().getExtras().getString("tzone");
        // Order matters: init sizes flVideo from width, so the screen is measured first, and
        // loadVideo uses youTubePlayerView, which init looks up.
        getScreenSize();
        init();
        loadVideo();
        getshedule();


    }
    //method for orientation change/portrait to landscape and vice versa
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // st is set by onResume when the activity resumes in landscape with width and height
        // measured in landscape, so they are swapped once. This keeps width as the
        // portrait width, which the layouts below assume.
        if(st)
        {
            // Swaps once so that width is again the shorter portrait side that the layouts below
            // expect.
            int temp=width;
            width=height;
            height=temp;
            st=false;
        }


        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {


            Log.d("orientation","land");
            isFullScreen=true;
            // With portrait values width 1080 and height 1920, this gives a 1920 x 1080 frame that
            // fills the landscape screen.
            LinearLayout.LayoutParams paramLiner=new LinearLayout.LayoutParams(height,width);
            flVideo.setLayoutParams(paramLiner);


        }
        else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {

            Log.d("orientation","portarait");
            // Sizes a 16:9 frame with integer division: a width of 1080 gives a height of
            // 1080*9/16 = 607.
            LinearLayout.LayoutParams paramLiner=new LinearLayout.LayoutParams(width,(width*9/16));
            flVideo.setLayoutParams(paramLiner);
            isFullScreen=false;




        }

    }

    @Override
    protected void onPause() {
        super.onPause();
                    videoView.pause();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stored for onBackPressed, which uses it to request portrait before leaving.
        orientation = TvChannel.this.getResources().getConfiguration().orientation;

                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    //when at portrait
                    LinearLayout.LayoutParams paramLiner = new LinearLayout.LayoutParams(width, (width * 9 / 16));
                    flVideo.setLayoutParams(paramLiner);
                    isFullScreen = false;
                    Log.d("orientation", "end");

                }else {

                    // Here width and height hold the values measured at startup, which are
                    // landscape values (width > height) only if the screen started in landscape.
                    // Then st makes the next configuration change swap them back.
                    isFullScreen = true;
                    st=width>height;

                    //when at landscape
                    LinearLayout.LayoutParams paramLiner = new LinearLayout.LayoutParams(Math.max(width, height), Math.min(width, height));
                    flVideo.setLayoutParams(paramLiner);
                    Log.d("orientation", "start");
                }
            }


    private void loadVideo() {

        // Only the exact string "1" selects the direct stream in the VideoView; any other value
        // uses YouTube.
        if(app.getPlay_option().equals("1")) {
            videoView.setVideoURI(Uri.parse(app.getTv_url()));
            videoView.start();
            isPlaying=true;


        }else {
            youTubePlayerView.setVisibility(View.VISIBLE);
            // Initialization runs asynchronously; the result comes back to onInitializationSuccess
            // or onInitializationFailure because this activity is the listener.
            youTubePlayerView.initialize(app.getYoutubeAPIKey(), this);
            isPlaying=true;
        }
    }


    private void init() {
        listView = (ListView) findViewById(R.id.lstSchedule);
        getLayoutInflater();
        flVideo = (FrameLayout) findViewById(R.id.flVideo);
        youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        back = (ImageView) findViewById(R.id.tv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Sizes the frame from the width measured just before; a portrait width of 720 gives a 720
        // x 405 frame.
        flVideo.setLayoutParams(new LinearLayout.LayoutParams(width, (width * 9 / 16)));


    }

    private void getScreenSize() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // getMetrics reports the size in the current orientation, so starting in landscape stores
        // width greater than height, which onResume detects through st.
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;
    }

    @Override
    public void onClick(View view) {
        view.getId();

    }


    /**
     * Requests the opposite of the current fullscreen state, then starts the 2.5 s timer that
     * releases the orientation lock and restarts the 3 s mTimer.
     */
    public void setFullScreen() {
        if (isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        mTimerFullscreen.start();
        mTimer.cancel();
        mTimer.start();

    }
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player,
                                        boolean wasRestored) {
        // When the player restored its own state, the video is not loaded again, which avoids
        // restarting playback.
        if (!wasRestored) {

            youTubePlayer = player;
            // loadVideo on the YouTube player loads the video and starts playing it; MINIMAL style
            // shows only basic controls.
            youTubePlayer.loadVideo(app.getYoutubeurl());
            youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        }

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Recoverable errors, such as a missing or outdated YouTube service, get the library's
        // resolution dialog with request code 1; other errors only show a toast.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            Toast.makeText(this, "ERROR", Toast.LENGTH_LONG).show();
        }
    }
     private void getshedule() {

        // Volley delivers listener callbacks on the main thread, which lets onResponse set the
        // list adapter directly.
        RequestQueue queue = Volley.newRequestQueue(this);
        final StringRequest request1 = new StringRequest(Request.Method.POST, Utils.GET_SHOW,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {

                        try {


                            JSONObject jsonObject = new JSONObject(s);
                            // A response without "show_list" throws JSONException, which is caught
                            // below; the loading dialog is dismissed and the list keeps no
                            // adapter.
                            jsonarray = jsonObject.getJSONArray("show_list");
                            Log.d("getdata1", jsonarray.toString());

                            show = new ArrayList<>();
                            show.clear();




                            for (int i = 0; i < jsonarray.length(); i++) {
                                // Each entry needs all five string keys; one missing key throws
                                // and stops the whole parse, so no partial list is shown and no
                                // alarms are set.
                                JSONObject obj = new JSONObject(jsonarray.getJSONObject(i).toString());
                                Log.d("itens", obj.toString());

                                show.add(new Show(obj.getString("show_name"), obj.getString("show_image"), obj.getString("show_time"), obj.getString("date_from"), obj.getString("date_to")));


                            }


                            // Runs before the adapter is set and reads the jsonarray field
                            // assigned above.
                            createnotification(jsonarray.length());

                            // dismissLoadingDialog checks for a null dialog, so it also works when
                            // no loading dialog was ever shown.
                            Utils.dismissLoadingDialog();
                            adapter = new Adapter(getBaseContext(), show);
                            listView.setAdapter(adapter);


                        } catch (JSONException e) {
                            Utils.dismissLoadingDialog();
                            e.printStackTrace();
                        }


                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Utils.dismissLoadingDialog();
            }

        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> parametre = new HashMap<String, String>();
                // Sent as form parameters of the POST; the server selects shows by this app id.
                parametre.put("app_id",Utils.APP_ID);

                return parametre;
            }
        };


        queue.add(request1);


    }

    private void createnotification(int length) {
        Log.d("Lengthof", String.valueOf(length) );

        // Once isnotify is true, later calls return without scheduling anything.
        if(isnotify==false) {

            if (jsonarray != null) {

                for (int i = 0; i < length; i++) {

                    try {

                          // date_from and date_to must use month/day/year, for example
                          // "03/01/2024"; other shapes throw ParseException, and that show is
                          // skipped.
                          final SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");


                        Date currentTime = new Date();

                        sdf.format(currentTime);


                        JSONObject obj = new JSONObject(jsonarray.getJSONObject(i).toString());
                        String ftime = obj.getString("date_from");
                        String ltime = obj.getString("date_to");
                        String time= obj.getString("show_time");


                        // getID returns the resolved zone's ID, which is "GMT" when app_timezone
                        // is not recognized.
                        String timezoneID = TimeZone.getTimeZone(app_timezone).getID();




                        System.out.println(timezoneID);

                        // Dates are then parsed as midnight in the channel's time zone rather than
                        // the device's.
                        sdf.setTimeZone(TimeZone.getTimeZone(timezoneID));

                        // show_time is expected as "HH:mm", giving hour at index 0 and minute at
                        // index 1; only JSONException and ParseException are caught in this loop.
                        String[] strDate = time.split(":");


                        Date d1 = sdf.parse(ftime);
                        Date d2 = sdf.parse(ltime);

                        // From 03/01 to 03/04 the difference is three days, so total is 3; the
                        // value is only logged.
                        long diff = d2.getTime() - d1.getTime();
                        int total = (int) (diff / (1000 * 60 * 60 * 24));

                        Log.d("totaldays",String.valueOf(total));

                        // The range includes both ends, so 03/01 to 03/04 yields four dates and
                        // four alarms.
                        List<Date> dates = getDates(d1,d2);

                        for (int z=0;z<dates.size();z++) {
                            Log.d("mydates", dates.get(z).toString());

                        }


                        for (int j=0;j<dates.size();j++)
                        {
                            unid++;

                            // cal holds the current moment and serves as the base for the alarm
                            // time.
                            Calendar cal = Calendar.getInstance();
                            cal.setTimeZone(TimeZone.getTimeZone(timezoneID));
                            Calendar Calendar_Object =Calendar.getInstance();
                            Calendar_Object.setTimeZone(TimeZone.getTimeZone(timezoneID));
                            // Takes the day and then sets the show's hour and minute in the
                            // channel zone: show_time "20:30" on 03/02 gives 20:30 on 03/02 there.
                            Calendar_Object.setTime (dates.get(j));
                            Calendar_Object.set( Calendar.HOUR_OF_DAY, Integer.valueOf(strDate[0]) );
                            Calendar_Object.set( Calendar.MINUTE, Integer.valueOf(strDate[1])  );
                            Calendar_Object.set( Calendar.SECOND, 0 );


                            //creating notification
                            Intent myIntent1 = new Intent(this, Notificationmassage.class);

                            myIntent1.putExtra("showName",obj.getString("show_name"));
                            myIntent1.putExtra("id",unid);


                            // The unique request code keeps one PendingIntent per showing; the
                            // same unid is also passed as the "id" extra to the receiver.
                            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, unid, myIntent1,PendingIntent.FLAG_UPDATE_CURRENT);
                            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);




                            Log.d("current", cal.getTime().toString());
                            Log.d("current1", Calendar_Object.getTime().toString());


                            // Seconds from now until the showing; only showings more than one
                            // second ahead get an alarm, so past days in the range are skipped.
                            Long diffvalue= (Calendar_Object.getTimeInMillis()/1000)  - (cal.getTimeInMillis()  / 1000);

                            Log.d("timezone",Calendar_Object.getTimeZone().toString());

                            Log.d("minutes", String.valueOf((diffvalue/60)));
                            if(diffvalue>1)
                            {

                                Log.d("minutes1", String.valueOf((diffvalue/60)));

                                // Now plus the difference equals the showing's time truncated to
                                // whole seconds; RTC_WAKEUP wakes the device when it fires.
                                alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis()+(diffvalue*1000) , pendingIntent);

                            }


                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                }

            }
            isnotify=true;
        }

    }


    /**
     * Steps one day at a time from fromDate to toDate inclusive; when fromDate is after toDate the
     * list is empty and no alarms are set.
     */
    private static List<Date> getDates(Date fromDate, Date toDate) {
        ArrayList<Date> dates = new ArrayList<Date>();

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(fromDate);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(toDate);
        while (!cal1.after(cal2)) {
            dates.add(cal1.getTime());
            cal1.add(Calendar.DATE, 1);
        }
        return dates;
    }


    @Override
    public void onBackPressed() {
        // The orientation comes from the last onResume, and portrait is requested before leaving.
        if(orientation==Configuration.ORIENTATION_LANDSCAPE)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onBackPressed();
    }
}
