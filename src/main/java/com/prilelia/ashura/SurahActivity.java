/*
 * Shows one chapter's verses as a list of Arabic text, translation and transliteration, plays a
 * bundled recitation, and moves a highlight along the list as the audio reaches each verse's start
 * time. onCreate reads the intent extras and the saved settings, then initializeSurahData parses
 * the XML resources into three parallel lists and the bookmark-flagged surahDetailList, and
 * initializeAudios picks a raw audio resource and its table of verse start times. The
 * positionhandling runnable compares the player position with that table and moves
 * highlightedposition, pos and delay_index, which the tap, long-press, bookmark, repeat and share
 * handlers also read and write. Returning from the settings screen reloads text and, when the
 * reciter changed, the player, while phone-call states pause and resume playback and a banner ad
 * is refreshed around the activity's lifecycle.
 */
package com.prilelia.ashura;

import ads.AnalyticSingaltonClass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.ActionBarActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import helper.TranslatedSuraDataParser;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Acts as its own click listener for the settings and share icons, and as the player's completion
 * and error listener, so one MediaPlayer instance in mp reports back here.
 */
public class SurahActivity extends ActionBarActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {
    /**
     * The activity itself used as the Context for toasts, preferences, the database and the list
     * adapter.
     */
    Context ctz = SurahActivity.this;
    /**
     * value is the chapter index from the "pos" extra, used for the title, the bookmark query and
     * each SurahDetail; surahnumber is what initializeSurahData assigns and picks the XML chapter
     * and audio resource name.
     */
    private int value, surahnumber;
    ImageView ivsettings, ivplay, ivrepeatsurah, ivshare, ivstop;
    TextView tv, tvtoplayout;
    LinearLayout toplinearlayout, bottomlineralayout, lineralayoutblack;
    GlobalClass mGlobalClass;
    private String[] Surahsengarray;
    /**
     * These three lists are parallel and indexed by list row, so row i of each belongs to the same
     * verse; the adapter's row count comes from arabicAyaList.
     */
    private ArrayList<String> arabicAyaList = new ArrayList<String>();
    private ArrayList<String> translationAyaList = new ArrayList<String>();
    private ArrayList<String> transliterationAyaList = new ArrayList<String>();
    /**
     * One entry per row holding the row's text plus its bookmarked and repeating flags, which the
     * adapter reads to show or hide the icons.
     */
    private ArrayList<SurahDetail> surahDetailList = new ArrayList<SurahDetail>();

    XmlPullParser xpp;

    /**
     * Text sizes indexed by the fontsize preference, which must be 0 to 4; fontsize 2, for
     * example, gives translation and transliteration size 15 and Arabic size 21.
     */
    private int english[] = {8, 12, 15, 18, 21};
    private int arabic[] = {15, 18, 21, 25, 29};

    /**
     * Runs sendUpdatesAdsToUI; it is separate from handler so removing ad callbacks never touches
     * the verse ticker.
     */
    private final Handler adsHandler = new Handler();
    /**
     * Starts at 3000 ms but is replaced with networkRefreshTime (10000 ms) whenever an ad refresh
     * finds no network.
     */
    private int timerValue = 3 * 1000;
    private int networkRefreshTime = 10 * 1000;
    /**
     * Preference values loaded by getallvalues; receiter 0 or 1 chooses the recording, and
     * translation or transliteration being non-zero turns playback controls on.
     */
    private int receiter = 0, translation = 0, transliteration = 0, notification = 0, fontsize = 0, fontstyle = 0, styleicon = 0;
    /**
     * Set when the settings screen is opened and consumed by onResume, so settings are reloaded
     * only after a visit to that screen.
     */
    private boolean chksettings = false;
    /**
     * Row drawn with the highlight colour; the player seeks to this row's start time when audio is
     * created.
     */
    private int highlightedposition = 0;
    private boolean fav = false, isRepeatVerse = false, isRepeatSurah = false;
    private int bookmarkedverse;
    private Boolean play = false;
    /**
     * Index into timeAyahSurah of the next verse start the ticker waits for; with
     * highlightedposition 3 it is 4, so the highlight moves to row 4 once the player reaches
     * timeAyahSurah[4].
     */
    public int delay_index = 0;
    private int resrcAudio = 0;
    private String suraName;
    private int suraPosition = 0;
    /**
     * Verse start times in milliseconds, one per row, taken from GlobalClass tables; it stays
     * empty until initializeAudios assigns a table.
     */
    private int[] timeAyahSurah = {};
    private int currenttime = 0;
    /**
     * Drives the positionhandling loop on the main thread; every start removes pending callbacks
     * first so only one loop runs.
     */
    private final Handler handler = new Handler();
    /**
     * Blocks a second settings, share or back action until onResume clears it, so a double tap
     * does not launch two screens.
     */
    boolean inActivityProcess = false;
    private String bismillahText;

    DBManager db;
    /**
     * Row the bookmark, repeat-verse and share actions apply to; taps, long-presses and the ticker
     * keep it equal to highlightedposition and Reset zeroes both.
     */
    private int pos;
    private String repeaton = "Repeated", repeatoff = "Not repeated", add = "Bookmarks saved", removed = "Bookmarks removed", repeatverse = "Repeat On", repeatnotverse = "Repeat Off";
    ImageView ivcancelgone, ivfavgone, ivrepeatversegone, ivshareversegone, adImage;
    public ListviewAdapter listviewadapter;
    ListView listview;
    Button btnnext;
    private String sharemsg;
    private String arbimsg, englishmsg;
    ListviewAdapter.Holder holder;
    RelativeLayout mainnrelativelayout;
    Button btnprevious;
    private GestureDetectorCompat gestureDetector;
    MediaPlayer mp;
    SettingsSharedPrefrences prefs;
    /**
     * Milliseconds before the end of the track that repeat-verse mode treats as the end of the
     * current verse; initializeSurahData sets it by reciter and Android version.
     */
    int ayahtime = 500;
    /**
     * Reciter in effect when settings were opened; onResume compares it with the reloaded value to
     * decide whether the player must be rebuilt.
     */
    private int prev_Receiter = 0;
    AdView adview;
    /**
     * True only while playback is paused because of a call, so the idle call state resumes just
     * what a call interrupted.
     */
    Boolean callCheck = false;

    private PhoneStateListener phoneStateListener;
    private TelephonyManager telephonyManeger;

    private static final String LOG_TAG = "Ads";
    PowerManager.WakeLock mWakeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surah);
        Intent getintent = getIntent();
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Keeps the screen on, dimmed, while the reader is in front: acquired in onResume and
        // released in onPause.
        mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");

        // Both extras default to 0: "pos" selects the chapter title and "AN" the row to start
        // highlighted, which also becomes pos.
        value = getintent.getIntExtra("pos", 0);
        highlightedposition = getintent.getIntExtra("AN", 0);
        pos = highlightedposition;
        Surahsengarray = getResources().getStringArray(R.array.Surahsengarray);
        // value must lie within Surahsengarray, or this lookup throws.
        suraName = Surahsengarray[value];

        ivsettings = (ImageView) findViewById(R.id.imageviewtop);
        toplinearlayout = (LinearLayout) findViewById(R.id.TopLinerlayout);
        lineralayoutblack = (LinearLayout) findViewById(R.id.linearlayoutblack);
        ivfavgone = (ImageView) findViewById(R.id.bookmarksimagegone);
        ivrepeatversegone = (ImageView) findViewById(R.id.repeatimagegone);
        ivshareversegone = (ImageView) findViewById(R.id.shareimagegone);
        ivcancelgone = (ImageView) findViewById(R.id.cancelimagegone);
        tvtoplayout = (TextView) findViewById(R.id.tvtop);
        ivplay = (ImageView) findViewById(R.id.playicon);
        ivstop = (ImageView) findViewById(R.id.stopicon);
        ivrepeatsurah = (ImageView) findViewById(R.id.repeaticon);
        ivshare = (ImageView) findViewById(R.id.shareicon);
        listview = (ListView) findViewById(R.id.listview);
        btnnext = (Button) findViewById(R.id.btnnext);

        mainnrelativelayout = (RelativeLayout) findViewById(R.id.relativelayoutmain);

        // Fed by dispatchTouchEvent; both swipe callbacks are empty, so a swipe has no effect on
        // the reader.
        gestureDetector = new GestureDetectorCompat(this, new Swipeclass(ctz) {
            @Override
            public void onSwipeRight() {
            }

            @Override
            public void onSwipeLeft() {
            }

        });

        btnprevious = (Button) findViewById(R.id.btnPrev);
        prefs = new SettingsSharedPrefrences(ctz);
        db = new DBManager(ctz);

        // Chapter repeat and verse repeat exclude each other: turning chapter repeat on clears the
        // verse-repeat flag on row pos, and onCompletion reads isRepeatSurah to decide whether to
        // restart.
        ivrepeatsurah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRepeatSurah == false) {
                    isRepeatSurah = true;
                    ivrepeatsurah.setImageResource(R.drawable.repeatsurahhover);
                    isRepeatVerse = false;
                    removerepeatverse();
                    showShortToast(repeaton, 500);
                } else {
                    isRepeatSurah = false;
                    ivrepeatsurah.setImageResource(R.drawable.repeat);
                    showShortToast(repeatoff, 500);
                }
            }
        });
        // Hides the verse action bar that a long-press shows.
        ivcancelgone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lineralayoutblack.setVisibility(View.GONE);
            }
        });
        // Reads the current state from the highlighted row rather than trusting fav, since the
        // adapter overwrites fav while drawing each row; the database change and the row flag are
        // then applied for row pos.
        ivfavgone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fav = surahDetailList.get(highlightedposition).getBookmarked();
                if (fav == false) {
                    fav = true;
                    showShortToast(add, 500);
                    savebookmarks();
                } else {
                    deletebookmarks();
                    fav = false;
                    showShortToast(removed, 500);

                    listviewadapter.notifyDataSetChanged();
                }
            }
        });
        // Bumping delay_index from 0 to 1 keeps the ticker's seek to timeAyahSurah[delay_index -
        // 1] at index 0 instead of -1 when repeat is turned on before playback has advanced.
        ivrepeatversegone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRepeatVerse = surahDetailList.get(highlightedposition).isRepeating();
                if (isRepeatVerse == false) {

                    if (delay_index == 0) {
                        delay_index = 1;
                    }
                    isRepeatVerse = true;
                    isRepeatSurah = false;
                    ivrepeatsurah.setImageResource(R.drawable.repeat);
                    showShortToast(repeatverse, 500);
                    repeatverse();
                } else {
                    isRepeatVerse = false;
                    showShortToast(repeatnotverse, 500);
                    removerepeatverse();
                }
            }

            // Flags row pos so the adapter shows its repeat icon; the ticker loops only while
            // isRepeatVerse is set, independent of this flag.
            private void repeatverse() {
                SurahDetail data = surahDetailList.get(pos);
                data.setRepeating(true);
                surahDetailList.set(pos, data);
                listviewadapter.notifyDataSetChanged();
            }
        });

        // The repeat flag is cleared before pos is updated, so removerepeatverse still clears the
        // previously selected row. Seeking is done only when translation or transliteration is on,
        // the mode in which the playback controls are visible; long-pressing row 2, for example,
        // sets delay_index to 3 and seeks to timeAyahSurah[2].
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapter, View arg1, int position,
                                           long id) {
                if (highlightedposition != position) {
                    isRepeatVerse = false;
                    removerepeatverse();
                }
                highlightedposition = position;
                delay_index = highlightedposition + 1;
                if (translation != 0 || transliteration != 0) {
                    currenttime = timeAyahSurah[highlightedposition];
                    mp.seekTo(currenttime);
                }
                lineralayoutblack.setVisibility(View.VISIBLE);
                listviewadapter.notifyDataSetChanged();
                pos = position;
                return true;
            }
        });
        // strt tune
        ivplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // play mirrors whether the player should be running; pausing also stops the ticker
                // so the highlight freezes with the audio.
                if (!inActivityProcess) {
                    if (play == false) {
                        play = true;
                        ivplay.setImageResource(R.drawable.pauser);
                        mp.start();
                        handler.removeCallbacks(positionhandling);
                        handler.postDelayed(positionhandling, 0);
                    } else {
                        play = false;
                        ivplay.setImageResource(R.drawable.playr);
                        mp.pause();
                        handler.removeCallbacks(positionhandling);
                    }
                }
            }
        });

        // Reset rewinds to the first row and time 0 and pauses, leaving the player ready to start
        // again.
        ivstop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivplay.setImageResource(R.drawable.play);
                Reset();
            }
        });

        ivshareversegone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // inActivityProcess stays true until onResume, so repeated taps while the chooser
                // opens are ignored.
                if (!inActivityProcess) {
                    inActivityProcess = true;
                    shareverse();
                }
            }

            // Shares row pos as its Arabic text, a blank line, then its translation.
            private void shareverse() {
                String arabicverse = "";
                String englishverse = "";
                arabicverse += arabicAyaList.get(pos);
                englishverse += translationAyaList.get(pos);
                String sharemsg = arabicverse + "\n\n" + englishverse;
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, sharemsg);
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            }
        });

        // Same selection logic as the long-press handler, without opening the verse action bar.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View arg1, int position,
                                    long id) {
                if (highlightedposition != position) {
                    isRepeatVerse = false;
                    removerepeatverse();
                }

                highlightedposition = position;
                delay_index = highlightedposition + 1;
                if (translation != 0 || transliteration != 0) {
                    currenttime = timeAyahSurah[highlightedposition];
                    mp.seekTo(currenttime);
                }
                listviewadapter.notifyDataSetChanged();
                pos = position;
            }
        });
        // Preferences must be loaded before initializeSurahData, which uses them to choose
        // surahnumber and ayahtime, and mGlobalClass must be set before the adapter created there
        // draws rows with its fonts; initializeAudios comes after because it reads surahnumber.
        getallvalues();
        mGlobalClass = (GlobalClass) ctz.getApplicationContext();
        ivsettings.setOnClickListener(this);
        ivshare.setOnClickListener(this);

        // Loading Add
        initializeAdds();
        initializeSurahData();
        initializeAudios();
        // Registers a call-state listener that pauses playback during calls.
        telephonyCheck();
        tvtoplayout.setTypeface(mGlobalClass.Regularfont);
        tvtoplayout.setText(Surahsengarray[value]);
        //Local Analytics
        AnalyticSingaltonClass.getInstance(this).sendScreenAnalytics("AD Ziarat Screen");
    }

    /**
     * Cancels the toast after milliesTime, so with 500 it disappears after half a second instead
     * of the full short duration.
     */
    private void showShortToast(String message, int milliesTime) {
        final Toast toast = Toast.makeText(ctz, message, Toast.LENGTH_SHORT);
        toast.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, milliesTime);

    }

    /**
     * Steps back one chapter only while surahnumber is above 105. The ticker is removed before the
     * player is released so it never queries a released player, and every position counter is
     * zeroed before the text and audio are rebuilt.
     */
    private void movetoprevious() {
        if (surahnumber > 105) {
            handler.removeCallbacks(positionhandling);
            if (mp != null) {
                mp.release();
                mp = null;
            }

            pos = 0;
            currenttime = 0;
            surahnumber -= 1;
            value -= 1;
            setsurahnames();
            highlightedposition = 0;
            delay_index = 0;
            initializeSurahData();
            initializeAudios();
            play = false;
            handler.removeCallbacks(positionhandling);
            ivplay.setImageResource(R.drawable.play);
            if (isRepeatSurah) {

                isRepeatSurah = false;
                ivrepeatsurah.setImageResource(R.drawable.repeat);
            }
            isRepeatVerse = false;
            removerepeatverse();
        }
        lineralayoutblack.setVisibility(View.GONE);
        // Registers another call-state listener; the phoneStateListener field then refers to the
        // newest one.
        telephonyCheck();
    }

    /**
     * Pauses on ringing or off-hook only if playing, stopping the ticker so the highlight does not
     * run ahead, and records callCheck. play stays true during the pause, so on idle the ticker
     * and player restart and the play icon still matches.
     */
    private void telephonyCheck() {
        telephonyManeger = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                if (mp == null) {
                } else {
                    if (state == TelephonyManager.CALL_STATE_RINGING) {
                        handler.removeCallbacks(positionhandling);
                        if (play) {
                            callCheck = true;
                            mp.pause();
                        }

                    } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                        if (callCheck && mp != null) {
                            callCheck = false;
                            handler.removeCallbacks(positionhandling);
                            handler.postDelayed(positionhandling, 0);
                            mp.start();
                        }

                    } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                        handler.removeCallbacks(positionhandling);
                        if (play) {
                            callCheck = true;
                            mp.pause();
                        }
                    }
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
        // getSystemService can return null on devices without telephony, so registration is
        // skipped there.
        if (telephonyManeger != null)
            telephonyManeger.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private void setsurahnames() {
        suraName = Surahsengarray[value];
        tvtoplayout.setText(suraName);
    }

    /**
     * Mirror of movetoprevious with an upper bound of 114: releases the player, zeroes counters,
     * advances surahnumber and value, and reloads text and audio.
     */
    private void movetonext() {
        if (surahnumber < 114) {
            handler.removeCallbacks(positionhandling);
            if (mp != null) {
                mp.release();
                mp = null;
            }

            pos = 0;
            highlightedposition = 0;
            delay_index = 0;
            currenttime = 0;

            surahnumber += 1;
            value += 1;
            setsurahnames();
            initializeSurahData();
            initializeAudios();
            isRepeatVerse = false;
            removerepeatverse();
            play = false;
            handler.removeCallbacks(positionhandling);
            ivplay.setImageResource(R.drawable.play);
            if (isRepeatSurah) {

                isRepeatSurah = false;
                ivrepeatsurah.setImageResource(R.drawable.repeat);
            }
        }
        lineralayoutblack.setVisibility(View.GONE);
    }

    /**
     * Clears the flag only on row pos, so callers must run it while pos still points at the
     * repeating row.
     */
    private void removerepeatverse() {
        isRepeatVerse = false;
        SurahDetail data = surahDetailList.get(pos);
        data.setRepeating(false);
        surahDetailList.set(pos, data);
        listviewadapter.notifyDataSetChanged();
    }

    /**
     * Builds a resource name such as "surah_106_abuthar" for receiter 0 and surahnumber 106 and
     * takes timeDelaySurah106_reciter1; getIdentifier returns 0 when no such raw resource exists,
     * and then no player is created. Timing tables exist only for 105 to 109, otherwise
     * timeAyahSurah keeps its previous value.
     */
    private void initializeAudios() {
        play = false;
        int resrcAudio = 0;

        if (receiter == 0) {
            resrcAudio = getResources().getIdentifier("surah_" + surahnumber + "_abuthar", "raw", getPackageName());
            if (surahnumber == 105) {
                timeAyahSurah = GlobalClass.timeDelaySurah105_reciter1;
            } else if (surahnumber == 106) {
                timeAyahSurah = GlobalClass.timeDelaySurah106_reciter1;
            } else if (surahnumber == 107) {
                timeAyahSurah = GlobalClass.timeDelaySurah107_reciter1;
            } else if (surahnumber == 108) {
                timeAyahSurah = GlobalClass.timeDelaySurah108_reciter1;
            } else if (surahnumber == 109) {
                timeAyahSurah = GlobalClass.timeDelaySurah109_reciter1;
            }
        } else if (receiter == 1) {
            resrcAudio = getResources().getIdentifier("surah_" + surahnumber + "_other", "raw", getPackageName());
            if (surahnumber == 105) {
                timeAyahSurah = GlobalClass.timeDelaySurah105_reciter2;
            } else if (surahnumber == 106) {
                timeAyahSurah = GlobalClass.timeDelaySurah106_reciter2;
            } else if (surahnumber == 107) {
                timeAyahSurah = GlobalClass.timeDelaySurah107_reciter2;
            } else if (surahnumber == 108) {
                timeAyahSurah = GlobalClass.timeDelaySurah108_reciter2;
            } else if (surahnumber == 109) {
                timeAyahSurah = GlobalClass.timeDelaySurah109_reciter2;
            }
        }
        if (resrcAudio > 0) {
            mp = MediaPlayer.create(ctz, resrcAudio);
            mp.setOnCompletionListener(this);
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.setOnErrorListener(this);

            // Starting past row 0 points the ticker at the next verse; for row 0 delay_index keeps
            // whatever the caller set, 0 after every reset.
            if (highlightedposition > 0) {
                delay_index = highlightedposition + 1;
            }
            // Starts at the highlighted row: opened with "AN" set to 2, the player seeks to
            // timeAyahSurah[2], which must exist in the chosen table.
            currenttime = timeAyahSurah[highlightedposition];
            mp.seekTo(currenttime);
        }
    }

    /**
     * Stores the row index as the verse number, matching initializeSurahData, which uses stored
     * ayah_no values directly as row indexes.
     */
    private void savebookmarks() {
        SurahDetail data = surahDetailList.get(pos);
        String surahname = data.getSurahName();
        int surahNo = data.getSurahNumber();

        db.open();
        db.addBookmark(surahname, surahNo, highlightedposition);
        db.close();

        data.setBookmarked(true);
        surahDetailList.set(pos, data);
        listviewadapter.notifyDataSetChanged();
    }

    /**
     * Deletes by the same chapter number and row index that savebookmarks stored.
     */
    private void deletebookmarks() {
        SurahDetail data = surahDetailList.get(pos);
        int surahNo = data.getSurahNumber();

        db.open();
        db.deleteOneBookmark(surahNo, highlightedposition);
        db.close();

        data.setBookmarked(false);
        surahDetailList.set(pos, data);
        listviewadapter.notifyDataSetChanged();
    }

    /**
     * fontsize indexes the english and arabic size arrays and fontstyle picks the Arabic typeface
     * in the adapter.
     */
    private void getallvalues() {
        receiter = prefs.getreceiter();
        translation = prefs.gettranslation();
        notification = prefs.getAlarm();
        fontsize = prefs.getfontsize();
        fontstyle = prefs.getfontstyle();
        transliteration = prefs.gettransliteration();
    }

    /**
     * The ad view is visible only with a network connection, and the listener hides it again when
     * a load fails.
     */
    private void initializeAdds() {

        adview = (AdView) findViewById(R.id.adView);
        adImage = (ImageView) findViewById(R.id.adimg);
        adImage.setVisibility(View.GONE);
        adview.setVisibility(View.GONE);
        if (isNetworkConnected()) {
            adview.setVisibility(View.VISIBLE);
        } else {
            adview.setVisibility(View.GONE);
        }
        setAdsListener();
    }

    /**
     * Releases the wake lock taken in onResume and stops ad refreshes unless the app was
     * purchased.
     */
    protected void onPause() {
        super.onPause();
        mWakeLock.release();
        if (!GlobalClass.isPurchase) {
            stopAdsCall();
        }
    }

    @Override
    protected void onDestroy() {
        // The ticker is removed before the player is released so it cannot call into a released
        // player, and the call listener is unregistered with LISTEN_NONE.
        super.onDestroy();
        handler.removeCallbacks(positionhandling);
        if (mp != null) {
            mp.release();
            mp = null;
        }
        if (!GlobalClass.isPurchase) {
            destroyAds();
        }
        if (telephonyManeger != null) {
            telephonyManeger.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    public void onClickAdImage(View v) {
    }

    /**
     * Connected means an active network that reports both connected and available; no active
     * network returns false.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager mgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = mgr.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected() && netInfo.isAvailable();
    }

    private final Runnable sendUpdatesAdsToUI = new Runnable() {
        @Override
        public void run() {
            Log.v(LOG_TAG, "Recall");
            updateUIAds();
        }
    };

    /**
     * Requests an ad when online; offline it reposts itself every 10 seconds until a connection
     * appears, and a successful request posts nothing further.
     */
    private final void updateUIAds() {
        if (isNetworkConnected()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adview.loadAd(adRequest);
        } else {
            timerValue = this.networkRefreshTime;
            adsHandler.removeCallbacks(sendUpdatesAdsToUI);
            adsHandler.postDelayed(sendUpdatesAdsToUI, timerValue);
        }
    }

    /**
     * Runs from onResume; the ad request is posted with no delay after any pending refresh is
     * removed, so at most one refresh is queued.
     */
    public void startAdsCall() {
        Log.i(LOG_TAG, "Starts");
        if (isNetworkConnected())
            adview.setVisibility(View.VISIBLE);
        else
            adview.setVisibility(View.GONE);
        adview.resume();
        adsHandler.removeCallbacks(sendUpdatesAdsToUI);
        adsHandler.postDelayed(sendUpdatesAdsToUI, 0);
    }

    public void stopAdsCall() {
        Log.e(LOG_TAG, "Ends");
        adsHandler.removeCallbacks(sendUpdatesAdsToUI);
        adview.pause();
    }

    /**
     * Called only from onDestroy, after which adview is null.
     */
    public void destroyAds() {
        Log.e(LOG_TAG, "Destroy");
        adview.destroy();
        adview = null;
    }

    /**
     * Visibility follows load results: a loaded ad shows the view and a failed load hides it.
     */
    private void setAdsListener() {
        adview.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                // Code to be executed when the ad is closed.
                Log.d(LOG_TAG, "onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                String errorReason = "onAdFailedToLoad: " + getErrorReason(errorCode);
                Log.d(LOG_TAG, errorReason);
                adview.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                Log.d(LOG_TAG, "onAdLeftApplication");
            }

            @Override
            public void onAdOpened() {
                Log.d(LOG_TAG, "onAdOpened");
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdLoaded() {
                Log.d(LOG_TAG, "onAdLoaded");
                adview.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Unknown error codes produce an empty string.
     */
    private String getErrorReason(int errorCode) {
        String errorMsg = "";
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorMsg = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorMsg = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorMsg = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorMsg = "No fill";
                break;
        }
        return errorMsg;
    }

    /**
     * Acquires the wake lock paired with onPause. After a settings visit the text is always
     * reloaded, but the player is rebuilt only when the reciter changed or none exists; Reset runs
     * first so the old player is rewound and paused before release.
     */
    protected void onResume() {
        super.onResume();
        mWakeLock.acquire();
        inActivityProcess = false;
        if (GlobalClass.isPurchase) {
            adImage.setVisibility(View.GONE);
            adview.setVisibility(View.GONE);
        } else {
            startAdsCall();
        }
        if (chksettings) {
            getallvalues();
            initializeSurahData();
            chksettings = false;
            if (prev_Receiter != receiter || mp == null) {
                Reset();
                if (mp != null) {
                    mp.release();
                    mp = null;
                }
                initializeAudios();
            }
            listviewadapter.notifyDataSetChanged();
        }
    }

    /**
     * Opening settings records the current reciter, pauses playback and clears verse repeat, so
     * onResume can compare settings and restart from a stopped state.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageviewtop:
                if (!inActivityProcess) {
                    inActivityProcess = true;
                    chksettings = true;
                    prev_Receiter = receiter;
                    Intent settings = new Intent(ctz, SettingsActivity.class);
                    startActivity(settings);
                    if (mp != null && play) {
                        mp.pause();
                        play = false;
                        handler.removeCallbacks(positionhandling);
                    }
                    isRepeatVerse = false;
                    removerepeatverse();
                    ivplay.setImageResource(R.drawable.play);
                }
                break;

            case R.id.shareicon:
                if (!inActivityProcess) {
                    inActivityProcess = true;
                    // The accumulators are cleared on each share so a second share does not append
                    // to the first.
                    arbimsg = "";
                    englishmsg = "";
                    shareapp();
                }
                break;
        }
    }

    // Sharing Surah
    private void shareapp() {

        // Builds every row's Arabic text, then four line breaks, then every translation;
        // translationAyaList must be at least as long as arabicAyaList.
        for (int i = 0; i < arabicAyaList.size(); i++) {
            arbimsg += arabicAyaList.get(i) + "    ";
            englishmsg += translationAyaList.get(i) + "   ";
            sharemsg = arbimsg + "\n" + "\n" + "\n" + "\n" + englishmsg;

        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, sharemsg);
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * Rebuilds rows from the XML resources and the bookmark table and replaces the adapter; it
     * runs on create, after settings, and when changing chapters.
     */
    private void initializeSurahData() {

        // With both translation and transliteration off, surahnumber becomes 1066 and the playback
        // controls are hidden; otherwise it becomes 106 and they are shown.
        if (translation == 0 && transliteration == 0) {
            surahnumber = 1066;
            ivplay.setVisibility(View.INVISIBLE);
            ivstop.setVisibility(View.INVISIBLE);
            ivrepeatsurah.setVisibility(View.INVISIBLE);
            ivshare.setVisibility(View.INVISIBLE);

        } else {
            surahnumber = 106;
            ivplay.setVisibility(View.VISIBLE);
            ivstop.setVisibility(View.VISIBLE);
            ivrepeatsurah.setVisibility(View.VISIBLE);
            ivshare.setVisibility(View.VISIBLE);

        }

        // On Lollipop and later this picks 700, 1000 or 1200 ms by reciter 0, 1 or other; older
        // versions always use 500 ms.
        if (surahnumber != 113) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (receiter == 0)
                    ayahtime = 700;
                else if (receiter == 1)
                    ayahtime = 1000;
                else
                    ayahtime = 1200;

            } else {
                ayahtime = 500;
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (receiter == 2)
                    ayahtime = 600;
                else
                    ayahtime = 500;

            } else {
                ayahtime = 500;
            }
        }

        // Each list is parsed with its own opening line: a resource string for Arabic,
        // bismillahText for the translation and a fixed Latin string for transliteration.
        xpp = this.getResources().getXml(R.xml.quran_uthmani);
        arabicAyaList = TranslatedSuraDataParser.getTranslatedAyaList(this, xpp, surahnumber,
                this.getResources().getString(R.string.bismillah_text));

        // Getting translation
        getTranslation();
        translationAyaList = TranslatedSuraDataParser.getTranslatedAyaList(this, xpp, surahnumber, bismillahText);
        xpp = this.getResources().getXml(R.xml.entransliteration);
        // Getting transliteration
        transliterationAyaList = TranslatedSuraDataParser.getTranslatedAyaList(this, xpp, surahnumber,
                "Bismi Allahi arrahmani arraheem");
        // Sized by the translation list; every stored ayah_no must be below this size or the index
        // throws.
        boolean[] isVerseBookmarked = new boolean[translationAyaList.size()];


        // handling bookmarks
        DBManager db = new DBManager(ctz);
        db.open();
        Cursor cursor;
        int ID = 0;
        // Bookmarks are looked up by value, the chapter index, while saves use the number stored
        // in each SurahDetail.
        cursor = db.getSurahBookmarks(value);
        if (cursor.moveToFirst()) {
            do {
                ID = cursor.getInt(cursor.getColumnIndex("ayah_no"));
                isVerseBookmarked[ID] = true;
            }
            while (cursor.moveToNext());
        }
        db.close();
        cursor.close();
        // Cleared before rebuilding so rows from the previous chapter or settings do not remain.
        surahDetailList.clear();

        for (int i = 0; i < translationAyaList.size(); i++) {
            // Arabic is reshaped for display; every row starts not repeating, so any earlier verse
            // repeat is dropped.
            SurahDetail data = new SurahDetail(ArabicUtilities.reshapeSentence(arabicAyaList.get(i)),
                    translationAyaList.get(i), transliterationAyaList.get(i), isVerseBookmarked[i],
                    false, value, suraName);
            surahDetailList.add(data);
        }

        // A fresh adapter is set each time and the list is scrolled to the highlighted row.
        listviewadapter = new ListviewAdapter(ctz, R.layout.surah_list_item);
        listview.setAdapter(listviewadapter);
        listview.setSelection(highlightedposition);
    }

    /**
     * Selects the translation XML and its opening line; settings 0 and 1 share the same English
     * file, 2 and 7 the same Urdu file, and any other value uses English text with the Urdu
     * opening line.
     */
    private void getTranslation() {
        switch (translation) {
            case 0:
                xpp = this.getResources().getXml(R.xml.english_translation);
                bismillahText = getResources().getString(R.string.bismillahTextEngSaheeh);
                break;
            case 1:
                xpp = this.getResources().getXml(R.xml.english_translation);
                bismillahText = getResources().getString(R.string.bismillahTextEngSaheeh);
                break;
            case 2:
                xpp = this.getResources().getXml(R.xml.urdu_translation_jhalandhry);
                bismillahText = getResources().getString(R.string.bismillahTextUrdu);
                break;
            case 3:
                xpp = this.getResources().getXml(R.xml.eng_translation_shakir);
                bismillahText = getResources().getString(R.string.bismillahTextEngShakir);
                break;
            case 4:
                xpp = this.getResources().getXml(R.xml.eng_translation_maududi);
                bismillahText = getResources().getString(R.string.bismillahTextEngMadudi);
                break;
            case 5:
                xpp = this.getResources().getXml(R.xml.eng_translation_daryabadi);
                bismillahText = getResources().getString(R.string.bismillahTextEngDarayabadi);
                break;
            case 6:
                xpp = this.getResources().getXml(R.xml.eng_translation_yusufali);
                bismillahText = getResources().getString(R.string.bismillahTextEngYusaf);
                break;
            case 7:
                xpp = this.getResources().getXml(R.xml.urdu_translation_jhalandhry);
                bismillahText = getResources().getString(R.string.bismillahTextUrdu);
                break;
            case 8:
                xpp = this.getResources().getXml(R.xml.spanish_cortes_trans);
                bismillahText = getResources().getString(R.string.bismillahTextSpanishCortes);
                break;
            case 9:
                xpp = this.getResources().getXml(R.xml.french_trans);
                bismillahText = getResources().getString(R.string.bismillahTextFrench);
                break;
            case 10:
                xpp = this.getResources().getXml(R.xml.chinese_trans);
                bismillahText = getResources().getString(R.string.bismillahTextChinese);
                break;
            case 11:
                xpp = this.getResources().getXml(R.xml.persian_ghoomshei_trans);
                bismillahText = getResources().getString(R.string.bismillahTextPersianGhommshei);
                break;
            case 12:
                xpp = this.getResources().getXml(R.xml.italian_trans);
                bismillahText = getResources().getString(R.string.bismillahTextItalian);
                break;
            case 13:
                xpp = this.getResources().getXml(R.xml.dutch_trans_keyzer);
                bismillahText = getResources().getString(R.string.bismillahTextDutchKeyzer);
                break;
            case 14:
                xpp = this.getResources().getXml(R.xml.indonesian_bhasha_trans);
                bismillahText = getResources().getString(R.string.bismillahTextIndonesianBahasha);
                break;
            default:
                xpp = this.getResources().getXml(R.xml.english_translation);
                bismillahText = getResources().getString(R.string.bismillahTextUrdu);
                break;
        }

    }

    /**
     * Reposts itself with no delay, so it runs on every pass of the main looper until
     * removeCallbacks stops it.
     */
    private Runnable positionhandling = new Runnable() {

        public void run() {
            highlightingonmp();
            handler.postDelayed(this, 0);
        }

        private void highlightingonmp() {

            // && binds tighter than ||, so this fires when the next verse start is reached, or in
            // repeat mode when within ayahtime of the track's end. delay_index must stay below
            // timeAyahSurah.length for the lookup.
            if ((mp.getCurrentPosition() >= timeAyahSurah[delay_index])
                    || (isRepeatVerse) && (mp.getCurrentPosition() >= mp.getDuration() - ayahtime)) {
                // Repeat mode seeks back to the current verse start at delay_index - 1; otherwise,
                // say with delay_index 3, the highlight moves to row 3 and the ticker waits for
                // timeAyahSurah[4].
                if (isRepeatVerse) {

                    mp.pause();
                    mp.seekTo(timeAyahSurah[delay_index - 1]);
                    mp.start();
                    listview.setSelection(highlightedposition);
                } else {
                    highlightedposition = delay_index;
                    pos = highlightedposition;
                    listviewadapter.notifyDataSetChanged();
                    listview.setSelection(highlightedposition);
                    delay_index++;

                }
            }


        }
    };


    /**
     * Reset rewinds to time 0 and sets play false; with chapter repeat on, the same player is
     * restarted and play and the ticker are switched back on.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        Reset();

        if (isRepeatSurah) {
            mp.start();
            play = true;
            handler.removeCallbacks(positionhandling);
            handler.postDelayed(positionhandling, 0);
        } else {
            isRepeatSurah = false;
            ivplay.setImageResource(R.drawable.play);
        }
    }

    /**
     * removerepeatverse must run before pos is zeroed so it clears the row that was repeating; the
     * player is rewound and paused but not released.
     */
    private void Reset() {
        removerepeatverse();
        highlightedposition = 0;
        currenttime = 0;
        pos = 0;
        isRepeatVerse = false;
        handler.removeCallbacks(positionhandling);

        if (mp != null) {
            mp.seekTo(0);
            if (play) {
                mp.pause();
                play = false;
            }
        }

        // refreshing list
        listview.smoothScrollToPosition(0);
        listview.setSelection(0);
        listviewadapter.notifyDataSetChanged();
        delay_index = 0;
        play = false;
        listview.setSelection(0);
    }

    /**
     * Returning false makes MediaPlayer call onCompletion after an error, which resets the reader.
     */
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * Views receive the touch first, then the gesture detector's result is returned.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        super.dispatchTouchEvent(event);
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Built with no items of its own; getCount and getView read the activity's lists and settings
     * directly, so notifyDataSetChanged after changing them redraws every row.
     */
    public class ListviewAdapter extends ArrayAdapter<String> {
        int Resourcelayout;
        Context adaptetcontext;
        Holder holder;

        public ListviewAdapter(Context context, int resource) {
            super(context, resource);
            this.Resourcelayout = resource;
            this.adaptetcontext = context;
        }

        @Override
        public int getCount() {
            return arabicAyaList.size();
        }

        public View getView(final int position, View convertView, ViewGroup parent) {


            // Reuses recycled rows through the Holder stored as the view tag, so findViewById runs
            // once per inflated row.
            if (convertView == null) {
                holder = new Holder();
                LayoutInflater inflater = ((Activity) adaptetcontext).getLayoutInflater();
                convertView = inflater.inflate(Resourcelayout, parent, false);
                holder.tvarbi = (TextView) convertView.findViewById(R.id.textviewarbi);
                holder.tvtransliteration = (TextView) convertView.findViewById(R.id.textviewtransliteration);
                holder.tvtranslation = (TextView) convertView.findViewById(R.id.textviewtranslation);
                holder.tvcount = (TextView) convertView.findViewById(R.id.textviewcount);
                holder.relativelayout = (RelativeLayout) convertView.findViewById(R.id.surahefilrelativelayout1);
                holder.favicon = (ImageView) convertView.findViewById(R.id.favimageview);
                holder.repeaticon = (ImageView) convertView.findViewById(R.id.repeatimageview);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            holder.tvarbi.setText(ArabicUtilities.reshapeSentence(arabicAyaList.get(position)));
            holder.tvtransliteration.setText(transliterationAyaList.get(position));
            holder.tvtranslation.setText(translationAyaList.get(position));
            // Translation text is hidden when the translation setting is 0.
            if (translation == 0) {
                holder.tvtranslation.setVisibility(View.GONE);
            }

            // Writes the activity's fav field as scratch; the bookmark handler reloads the row's
            // state before toggling it.
            fav = surahDetailList.get(position).getBookmarked();
            if (fav) {
                holder.favicon.setVisibility(View.VISIBLE);
            } else {
                holder.favicon.setVisibility(View.GONE);
            }
            boolean isrepeating = surahDetailList.get(position).isRepeating();
            if (isrepeating) {
                holder.repeaticon.setVisibility(View.VISIBLE);
            } else {
                holder.repeaticon.setVisibility(View.GONE);
            }

            // count
            if (position == 0) {
                holder.tvcount.setVisibility(View.GONE);
            } else {
                holder.tvcount.setVisibility(View.VISIBLE);
                holder.tvcount.setText("" + position);
            }

            holder.tvarbi.setTextSize(arabic[fontsize]);
            holder.tvtranslation.setTextSize(english[fontsize]);
            holder.tvtransliteration.setTextSize(english[fontsize]);
            if (transliteration == 0) {
                holder.tvtransliteration.setVisibility(View.GONE);
            } else {
                holder.tvtransliteration.setVisibility(View.VISIBLE);
            }
            // Only the row at highlightedposition gets the highlight colour; all others are reset
            // to white because rows are recycled.
            if (highlightedposition == position) {
                holder.relativelayout.setBackgroundColor(getResources().getColor(R.color.homeselector));
            } else {
                holder.relativelayout.setBackgroundColor(getResources().getColor(R.color.white));
            }
            // fontstyle values 0 to 2 set the typefaces; any other value leaves those of the
            // recycled view.
            if (fontstyle == 0) {
                holder.tvarbi.setTypeface(mGlobalClass.Trado);
                holder.tvtranslation.setTypeface(mGlobalClass.Regularfont);
                holder.tvtransliteration.setTypeface(mGlobalClass.Regularfont);
            } else if (fontstyle == 1) {
                holder.tvarbi.setTypeface(mGlobalClass.AnjaliOldLipi);
                holder.tvtranslation.setTypeface(mGlobalClass.Regularfont);
                holder.tvtransliteration.setTypeface(mGlobalClass.Regularfont);
            } else if (fontstyle == 2) {
                holder.tvarbi.setTypeface(mGlobalClass.NooreHira);
                holder.tvtranslation.setTypeface(mGlobalClass.Regularfont);
                holder.tvtransliteration.setTypeface(mGlobalClass.Regularfont);
            }

            return convertView;
        }

        public class Holder {
            TextView tvarbi, tvtransliteration, tvtranslation, tvcount;
            ImageView favicon, repeaticon;
            RelativeLayout relativelayout;
            LinearLayout iconslayout;
        }
    }

    @Override
    public void onBackPressed() {
        // Pauses before leaving; the wake lock is released in onPause, and the ticker and player in
        // onDestroy.
        if (play) {
            mp.pause();
        }

        // Ignore repeated back presses while leaving
        if (!inActivityProcess) {
            inActivityProcess = true;
            super.onBackPressed();
        }
    }
}
