/*
 * Exercises the settings screen and its effect on the reader. Each control is clicked and checked
 * through its icon or text, and save writes everything to SettingsSharedPrefrences, which the
 * tests read back through prefs. Dialog choices go through chooseTranslation and click, which idle
 * the main looper so dialog handlers run. changeSettingsFromReader opens settings from a live
 * reader, stops that reader while settings are changed and saved, then restarts it; the last two
 * tests use this to check what the reader reloads on return.
 */
package com.prilelia.ashura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Reads the same stored settings the screens write, through the application context.
     */
    SettingsSharedPrefrences prefs;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        // Same database and media setup as ReaderTest, since two tests here open the reader.
        new DBManager(RuntimeEnvironment.getApplication()).createDataBase();
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000000, 0));
        prefs = new SettingsSharedPrefrences(RuntimeEnvironment.getApplication());
    }

    static SettingsActivity openSettings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * Returns the drawable resource id an ImageView shows, which is how checked and unchecked
     * states are told apart.
     */
    static int icon(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /**
     * Presses a dialog button, then runs queued main-looper tasks so that handlers posted by the
     * click finish before the test checks results.
     */
    static void click(DialogInterface dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void chooseTranslation(SettingsActivity settings, int item, int button) {
        // The translation label opens a single-choice dialog; item selects an entry and button
        // confirms or cancels the choice.
        settings.findViewById(R.id.tvenglish).performClick();
        AlertDialog translation = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(translation).clickOnItem(item);
        click(translation, button);
    }

    /** Opens settings from the reader's top icon, lets change edit them, saves and returns to the reader. */
    static void changeSettingsFromReader(ActivityController<SurahActivity> controller, Consumer<SettingsActivity> change) {
        SurahActivity reader = controller.get();
        reader.findViewById(R.id.imageviewtop).performClick();
        Intent opened = shadowOf(reader).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());
        // Stops the reader first, as it would be while the settings screen is in front.
        controller.pause().stop();

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();
        change.accept(settings);
        settings.findViewById(R.id.ivsave).performClick();
        // Restart, start and resume bring the reader back, which is where it picks up the saved
        // settings.
        controller.restart().start().resume();
    }

    @Test
    public void everyControlChangesItsFieldAndSaveStoresThemWithTheAlarm() {
        // Schedules the reminder alarm first, so that switching notifications off and saving has
        // an alarm to remove.
        new AlarmCalss(RuntimeEnvironment.getApplication()).setAlarm();
        SettingsActivity settings = openSettings();
        GlobalClass global = (GlobalClass) settings.getApplication();

        // The second reciter's row checks its own radio icon and unchecks the first.
        settings.findViewById(R.id.linearlayoutreceiter2).performClick();
        assertEquals(R.drawable.radiocheck, icon(settings.findViewById(R.id.ivradiouncheck2)));
        assertEquals(R.drawable.radiouncheck, icon(settings.findViewById(R.id.ivradiouncheck1)));
        settings.findViewById(R.id.ivtransliteration).performClick();
        assertEquals(R.drawable.checkstngs, icon(settings.findViewById(R.id.ivtransliteration)));
        // Notifications start on, so one click turns them off.
        settings.findViewById(R.id.ivnotification).performClick();
        assertEquals(R.drawable.uncheckstngs, icon(settings.findViewById(R.id.ivnotification)));
        ((SeekBar) settings.findViewById(R.id.seek_bar)).setProgress(3);
        // Seek-bar step 3 gives the Arabic preview a size of 25 sp; dividing the pixel size by
        // scaledDensity turns it back into sp.
        assertEquals(25f, ((TextView) settings.findViewById(R.id.tvarbiicon)).getTextSize() / settings.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        // Style 1 shows its selected icon, leaves style 3 plain and sets the preview to the
        // application's Trado typeface object.
        settings.findViewById(R.id.Styleicon1).performClick();
        assertEquals(R.drawable.styleselection1, icon(settings.findViewById(R.id.Styleicon1)));
        assertEquals(R.drawable.style3, icon(settings.findViewById(R.id.Styleicon3)));
        assertSame(global.Trado, ((TextView) settings.findViewById(R.id.tvarbiicon)).getTypeface());

        // Confirming item 2 with the positive button labels the translation Urdu.
        chooseTranslation(settings, 2, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Urdu", ((TextView) settings.findViewById(R.id.tvenglish)).getText().toString());

        // Save stores each choice by index, with reciter 1 being the second reciter and style 1
        // stored as 0. With notifications off it also cancels the alarm and closes the screen.
        settings.findViewById(R.id.ivsave).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(1, prefs.getreceiter());
        assertEquals(2, prefs.gettranslation());
        assertEquals(1, prefs.gettransliteration());
        assertEquals(0, prefs.getAlarm());
        assertEquals(3, prefs.getfontsize());
        assertEquals(0, prefs.getfontstyle());
        AlarmManager alarms = (AlarmManager) settings.getSystemService(Context.ALARM_SERVICE);
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void translationCancelKeepsTheChoiceAndResetAsksThenClears() {
        prefs.setfontsize(4);
        prefs.setreceiter(1);
        SettingsActivity settings = openSettings();
        // Picking item 0 and then cancelling leaves the label at English (Saheeh).
        chooseTranslation(settings, 0, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("English (Saheeh)", ((TextView) settings.findViewById(R.id.tvenglish)).getText().toString());

        // Reset asks first. Cancelling keeps the stored font size 4, while confirming sets font
        // size and reciter back to 0, checks the first reciter and closes the screen.
        settings.findViewById(R.id.ivrefresh).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        click(confirm, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(4, prefs.getfontsize());
        settings.findViewById(R.id.ivrefresh).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, prefs.getfontsize());
        assertEquals(0, prefs.getreceiter());
        assertEquals(R.drawable.radiocheck, icon(settings.findViewById(R.id.ivradiouncheck1)));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void readerReloadsTextAndAudioAfterSettingsChangedTheReciter() {
        ActivityController<SurahActivity> controller = ReaderTest.openReader();
        SurahActivity reader = controller.get();
        // Keeps the old player so the test can show it is released and replaced once the reader
        // returns.
        MediaPlayer before = reader.mp;
        changeSettingsFromReader(controller, settings -> {
            settings.findViewById(R.id.linearlayoutreceiter2).performClick();
            settings.findViewById(R.id.ivtransliteration).performClick();
        });

        // After the return, the row shows the transliteration, the reader holds a new player, and
        // the old one is in END, that is released.
        assertEquals("Satr 1", ReaderTest.text(ReaderTest.row(reader, 1), R.id.textviewtransliteration));
        assertNotSame(before, reader.mp);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(before).getState());
    }

    @Test
    public void playWorksAfterSettingsTurnTheTranslationBackOnInTheArabicOnlyReader() {
        // Starts in the Arabic-only reader, where play is hidden.
        prefs.settranslation(0);
        ActivityController<SurahActivity> controller = ReaderTest.openReader();
        SurahActivity reader = controller.get();
        // Confirming item 1 turns a translation back on; idling lets the returned reader finish
        // its pending work before play is checked.
        changeSettingsFromReader(controller, settings -> chooseTranslation(settings, 1, DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, reader.findViewById(R.id.playicon).getVisibility());
        reader.findViewById(R.id.playicon).performClick();
        assertTrue(reader.mp.isPlaying());
        // After the reload, the highlight must still follow TABLE, as it does in ReaderTest.
        shadowOf(reader.mp).setCurrentPosition(ReaderTest.TABLE[3] + 10);
        ReaderTest.tick(12);
        assertTrue(ReaderTest.highlighted(reader, 3));
    }
}
