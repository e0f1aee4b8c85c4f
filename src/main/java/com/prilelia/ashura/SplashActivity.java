/*
 * Shows the splash layout, copies the bundled database if needed, and sets or cancels the alarm
 * from the stored setting before opening MainActivity. A Handler posts the launch runnable
 * Splash_time ms after each resume, and onPause removes it. As a result, MainActivity starts only
 * if the splash stays in the foreground for the full delay. Facebook setup and event logging run
 * only on API 15 and above.
 */
package com.prilelia.ashura;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import java.io.IOException;

public class SplashActivity extends AppCompatActivity {



    public static int Splash_time=1500;
    SettingsSharedPrefrences prefs;
    AlarmCalss alarmCalss;
    int notification=0;
    Context context=this;

    int currentapiVersion;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        //  Checking Android version for facebook api
        currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
        {
            FacebookSdk.sdkInitialize(getApplicationContext());

        }



        initializeDb();

        prefs=new SettingsSharedPrefrences(context);
        notification=prefs.getAlarm();
        alarmCalss=new AlarmCalss(context);
        // The stored flag defaults to 1, so the first run sets the alarm; any other value cancels
        // it.
        if (notification==1){
            alarmCalss.setAlarm();
        }else {
            alarmCalss.cancelAlarm();
        }
    }

      //  Facebook analytics for capturing views
    @Override
    protected void onResume() {
        // Removing it first keeps a repeated resume from queueing a second launch.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, Splash_time);
        if (currentapiVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
            AppEventsLogger.activateApp(this);
        }

        super.onResume();
    }

    @Override
    protected void onPause() {

        // Without this, leaving the splash would still open MainActivity once the delay passed.
        mHandler.removeCallbacks(mRunnable);

        if (currentapiVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
            AppEventsLogger.deactivateApp(this);
        }
        super.onPause();
    }

    Handler mHandler=new Handler();
    Runnable mRunnable=new Runnable() {
        @Override
        public void run() {
            Intent i=new Intent(SplashActivity.this,MainActivity.class);
            startActivity(i);
            // Finishing takes the splash off the back stack, so pressing back in MainActivity does
            // not return here.
            finish();
        }
    };

    /**
     * Left empty, so the back key does nothing while the splash waits.
     */
    @Override
    public void onBackPressed() {
    }


    // Copies the bundled database if needed
    private  void initializeDb(){

        DBManager dbObj = new DBManager(context);
        try {
            dbObj.createDataBase();


            dbObj.close();
        } catch (IOException e) {

            // A failed copy is only logged, and startup goes on to MainActivity anyway.
            e.printStackTrace();
        }


    }

}
