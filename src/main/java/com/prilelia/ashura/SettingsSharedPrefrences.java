/*
 * Wraps one private SharedPreferences file that holds the app's integer and boolean settings. Each
 * setting is read with a fixed default and written through a single editor created in the
 * constructor. Every setter commits at once, so the value is on disk before it returns. A fresh
 * install, or one after clearStoredData, reports the defaults: alarm 1, translation 1, font style
 * 2, rate-us false, and 0 for the rest.
 */
package com.prilelia.ashura;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsSharedPrefrences {

   public static final String prefs_name="Settingsprefrences";

   public static final String RATE_US="rate_us_popup";
   public static final String ALARM_SETTINGS_KEY="alarm";
   public static final String RECEITER_KEY="receiter_key";
   public static final String TRANSLATION_KEY="translation_key";
   public static final String TRANSLITERATION_KEY="transliteration_key";
   public static final String FONT_SIZE_KEY="fontsize";
    public static final String FONT_STYLE_KEY="fontstyle";
    public static final String NOTIFICATION_KEY="notification_key";
    public static  final String LANGUAGEDB="language_db";
    public static  final String AD_COUNT="ad_count";

    int PRIVATE_MODE=Context.MODE_PRIVATE;
   SharedPreferences prefs;
   /**
    * Every setter shares this editor, and each commits straight after its put, so no change is
    * left pending between calls.
    */
   SharedPreferences.Editor editor;
   /**
    * The alarm flag is stored under this key, which is separate from ALARM_SETTINGS_KEY;
    * chkDbVersion and setDbVersion use that other key.
    */
   public  String Alarmkey="alarmkey";
   Context context;
   public SettingsSharedPrefrences(Context context) {
      this.context=context;
      prefs=context.getSharedPreferences(prefs_name,PRIVATE_MODE);
      editor=prefs.edit();
   }

    /**
     * The default of 1 makes the alarm count as enabled until setAlarm stores another value, so
     * SplashActivity schedules it on first launch.
     */
    public int getAlarm(){
        //checking alarm setting
        return prefs.getInt(Alarmkey,1);
    }

    public void setAlarm(int alarm){
        //storing alarm setting in shared prefrences
        editor.putInt(Alarmkey,alarm);
        editor.commit();

    }



    /**
     * Returns 1 when no version has been stored yet.
     */
    public int chkDbVersion(){
        return prefs.getInt(ALARM_SETTINGS_KEY,1);
    }
    public void setDbVersion(int verions){
        editor.putInt(ALARM_SETTINGS_KEY,verions);
        editor.commit();
    }


    //setting the receiter
    public int getreceiter(){
        return prefs.getInt(RECEITER_KEY,0);
    }

    public void setreceiter(int receiter){
        editor.putInt(RECEITER_KEY,receiter);
        editor.commit();
    }


    //setting the translation
    public int gettranslation(){
        return prefs.getInt(TRANSLATION_KEY,1);
    }

    public void settranslation(int version){
        editor.putInt(TRANSLATION_KEY,version);
        editor.commit();
    }


    ///setting transliteration
    public int gettransliteration(){
        return prefs.getInt(TRANSLITERATION_KEY,0);
    }

    public void settransliteration(int transliteration){
        editor.putInt(TRANSLITERATION_KEY,transliteration);
        editor.commit();
    }

    ///Setting text font size
    public int getfontsize(){
        return prefs.getInt(FONT_SIZE_KEY,0);
    }

    public void setfontsize(int fontsize){
        editor.putInt(FONT_SIZE_KEY,fontsize);
        editor.commit();
    }


    ///Setting font style
    public int getfontstyle(){
        return prefs.getInt(FONT_STYLE_KEY,2);
    }

    public void setfontstyle(int fontstyle){
        editor.putInt(FONT_STYLE_KEY,fontstyle);
        editor.commit();
    }


    /**
     * Removes every key in this file, including the rate-us flag and the exit count, so each
     * getter falls back to its default afterwards.
     */
    public void clearStoredData(){
        editor.clear();
        editor.commit();

    }

    public void setExitCount(int count){
        editor.putInt(AD_COUNT,count);
        editor.commit();
    }

    public int getExitCount(){
        return prefs.getInt(AD_COUNT,0);
    }


    // Rate us clicked
    public void setRateUs(){ editor.putBoolean(RATE_US, true);
        editor.commit();
    }

    // Is rate us popped up
    public boolean getRateUs(){
        // Stays false until setRateUs runs; only clearStoredData turns it back to false.
        return prefs.getBoolean(RATE_US,false);
    }


}
