/*
 * Drives the Surah reader screen under Robolectric. Each test opens SurahActivity through
 * openReader, reads rows back through the list adapter, and acts through views, list listeners and
 * shadow objects. setUp creates the database and fixes the fake media duration, so every test
 * starts from the same stored data and a player that prepares at once. The audio tests move the
 * shadow player's position just past an entry of TABLE and then run main-looper tasks with tick,
 * which lets the reader's ticker move the highlight. Settings and bookmarks persist between
 * openings within a test, and the settings and bookmark tests rely on this.
 */
package com.prilelia.ashura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    /**
     * Timing table for the first reciter. The tests treat entry n as the playback position, in
     * milliseconds, where row n starts, so TABLE[3] + 10 lies just inside row 3.
     */
    static final int[] TABLE = GlobalClass.timeDelaySurah106_reciter1;

    @Before
    public void setUp() throws Exception {
        // Attaches FacebookInitProvider to the test application before any activity is built.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        // Creates the database before any reader opens; the bookmark test later reads this same
        // database back through DBManager.
        new DBManager(RuntimeEnvironment.getApplication()).createDataBase();
        // Gives every data source a 1000000 ms duration and no preparation delay, so the shadow
        // player is prepared as soon as the reader asks.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000000, 0));
    }

    /**
     * setup() runs create, start and resume and makes the window visible. The controller is
     * returned so that tests can drive later lifecycle steps themselves.
     */
    static ActivityController<SurahActivity> openReader(Intent intent) {
        return Robolectric.buildActivity(SurahActivity.class, intent).setup();
    }

    /**
     * Opens the reader on text position 0 through the "pos" extra; the tests expect 97 rows there,
     * with row 0 being the bismillah.
     */
    static ActivityController<SurahActivity> openReader() {
        return openReader(new Intent(RuntimeEnvironment.getApplication(), SurahActivity.class).putExtra("pos", 0));
    }

    /**
     * Builds a fresh row view with nothing to recycle, so each call shows the adapter's current
     * state, such as highlight and marks, rather than what the list last drew.
     */
    static View row(SurahActivity reader, int position) {
        return reader.listviewadapter.getView(position, null, reader.listview);
    }

    /**
     * The view under id must be a TextView, or the cast throws.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Expects the row background to be a ColorDrawable; a row counts as highlighted only when its
     * color equals homeselector.
     */
    static boolean highlighted(SurahActivity reader, int position) {
        int color = ((ColorDrawable) row(reader, position).getBackground()).getColor();
        return color == reader.getColor(R.color.homeselector);
    }

    /**
     * Calls the reader's long-press listener directly, with a null view and the position as the
     * id, so the listener must work from the position alone.
     */
    static void longPress(SurahActivity reader, int position) {
        ListView list = reader.listview;
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
    }

    /**
     * Runs queued main-looper tasks one at a time, times in all; the counts the tests pass are
     * enough for the reader's ticker to read a new player position and update the highlight.
     */
    static void tick(int times) {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    @Test
    public void readerShowsRowsWithTranslationAndHighlightsATappedRow() {
        SurahActivity reader = openReader().get();
        assertEquals(97, reader.listviewadapter.getCount());
        View first = row(reader, 1);
        assertEquals("Line 1", text(first, R.id.textviewtranslation));
        assertEquals(View.GONE, first.findViewById(R.id.textviewtransliteration).getVisibility());
        // The Arabic view holds the reshaped form of the stored line, and the next assertion
        // proves that reshaping changed the string.
        assertEquals(ArabicUtilities.reshapeSentence("سطر ١"), text(first, R.id.textviewarbi));
        assertNotEquals("سطر ١", text(first, R.id.textviewarbi));
        // Row 0 shows the Saheeh English bismillah translation in place of a stored line.
        assertEquals(reader.getString(R.string.bismillahTextEngSaheeh), text(row(reader, 0), R.id.textviewtranslation));

        // A tap on row 5 moves the highlight there and off row 0.
        reader.listview.performItemClick(null, 5, 5);
        assertTrue(highlighted(reader, 5));
        assertFalse(highlighted(reader, 0));
        // The action overlay stays hidden until a long press and closes again through its cancel
        // icon.
        assertEquals(View.GONE, reader.findViewById(R.id.linearlayoutblack).getVisibility());
        longPress(reader, 7);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.linearlayoutblack).getVisibility());
        reader.findViewById(R.id.cancelimagegone).performClick();
        assertEquals(View.GONE, reader.findViewById(R.id.linearlayoutblack).getVisibility());
    }

    @Test
    public void storedSettingsChooseTransliterationOrTheArabicOnlyText() {
        SettingsSharedPrefrences prefs = new SettingsSharedPrefrences(RuntimeEnvironment.getApplication());
        // Values stored before opening apply to the next reader: transliteration 1 shows it, and
        // translation 2 fills the translation view with an Arabic-script line, the choice the
        // settings screen labels Urdu.
        prefs.settransliteration(1);
        prefs.settranslation(2);
        SurahActivity reader = openReader().get();
        View first = row(reader, 1);
        assertEquals(View.VISIBLE, first.findViewById(R.id.textviewtransliteration).getVisibility());
        assertEquals("Satr 1", text(first, R.id.textviewtransliteration));
        assertEquals("سطر ۱", text(first, R.id.textviewtranslation));

        // Bookmarks row 40 before both settings go back to 0, so the bookmark is checked on a
        // fresh reader.
        longPress(reader, 40);
        reader.findViewById(R.id.bookmarksimagegone).performClick();
        prefs.settransliteration(0);
        prefs.settranslation(0);
        // Translation 0 gives the Arabic-only reader: the translation view is gone and the play
        // and share icons are invisible, while the row count and the bookmark remain.
        reader = openReader().get();
        assertEquals(97, reader.listviewadapter.getCount());
        assertEquals(View.VISIBLE, row(reader, 40).findViewById(R.id.favimageview).getVisibility());
        assertEquals(View.GONE, row(reader, 1).findViewById(R.id.textviewtranslation).getVisibility());
        assertEquals(View.INVISIBLE, reader.findViewById(R.id.playicon).getVisibility());
        assertEquals(View.INVISIBLE, reader.findViewById(R.id.shareicon).getVisibility());
    }

    @Test
    public void audioPlaysPausesStopsAndTheHighlightFollowsTheTimingTable() {
        SurahActivity reader = openReader().get();
        View play = reader.findViewById(R.id.playicon);
        play.performClick();
        assertTrue(reader.mp.isPlaying());

        // Puts the player 10 ms past the start of row 3; after the ticks, only row 3 is
        // highlighted, not row 4.
        shadowOf(reader.mp).setCurrentPosition(TABLE[3] + 10);
        tick(12);
        assertTrue(highlighted(reader, 3));
        assertFalse(highlighted(reader, 4));
        shadowOf(reader.mp).setCurrentPosition(TABLE[4] + 10);
        tick(6);
        assertTrue(highlighted(reader, 4));

        // A second click on play pauses and swaps the icon to the playr drawable.
        play.performClick();
        assertFalse(reader.mp.isPlaying());
        assertEquals(R.drawable.playr, shadowOf(((android.widget.ImageView) play).getDrawable()).getCreatedFromResId());

        // Stop rewinds the player to 0, and once pending tasks run the highlight is back on row 0.
        reader.findViewById(R.id.stopicon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, reader.mp.getCurrentPosition());
        assertTrue(highlighted(reader, 0));
    }

    @Test
    public void aCallPausesTheAudioAndLeavingLetsGoOfTheScreenThePlayerAndTheTicker() {
        ActivityController<SurahActivity> controller = openReader();
        SurahActivity reader = controller.get();
        // While the reader is in front it holds the latest wake lock, which keeps the screen on.
        PowerManager.WakeLock screen = ShadowPowerManager.getLatestWakeLock();
        assertTrue(screen.isHeld());
        reader.findViewById(R.id.playicon).performClick();
        // Call-state changes reach the reader through the shadow telephony manager: ringing pauses
        // the player and idle resumes it.
        ShadowTelephonyManager phone = shadowOf(reader.getSystemService(TelephonyManager.class));
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(reader.mp.isPlaying());
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(reader.mp.isPlaying());

        // Leaving the foreground releases the wake lock, and coming back takes it again.
        controller.pause().stop();
        assertFalse(screen.isHeld());
        controller.restart().start().resume();
        assertTrue(screen.isHeld());

        // Keeps a reference to the player because it is checked after destroy; the END state means
        // it was released.
        MediaPlayer player = reader.mp;
        reader.onBackPressed();
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        // Drains tasks still queued after destroy, so any ticker step left behind runs inside this
        // test against the released player.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void repeatOneLineSeeksBackAndRepeatWholeTextRestartsOnCompletion() {
        SurahActivity reader = openReader().get();
        // The overlay's repeat action marks row 2 to loop.
        longPress(reader, 2);
        reader.findViewById(R.id.repeatimagegone).performClick();
        assertEquals(View.VISIBLE, row(reader, 2).findViewById(R.id.repeatimageview).getVisibility());
        reader.findViewById(R.id.playicon).performClick();
        // Once playback passes the start of row 3, the ticker seeks back to TABLE[2], the start of
        // the repeated row, and keeps row 2 highlighted.
        shadowOf(reader.mp).setCurrentPosition(TABLE[3] + 10);
        tick(6);
        assertEquals(TABLE[2], reader.mp.getCurrentPosition());
        assertTrue(highlighted(reader, 2));

        // The top repeat icon switches to whole-text repeat and clears the single-row mark; on
        // completion the player restarts from row 0.
        reader.findViewById(R.id.repeaticon).performClick();
        assertEquals(View.GONE, row(reader, 2).findViewById(R.id.repeatimageview).getVisibility());
        shadowOf(reader.mp).invokeCompletionListener();
        assertTrue(reader.mp.isPlaying());
        assertTrue(highlighted(reader, 0));

        // A second click turns whole-text repeat off, so completion leaves the player stopped.
        reader.findViewById(R.id.repeaticon).performClick();
        shadowOf(reader.mp).invokeCompletionListener();
        assertFalse(reader.mp.isPlaying());
    }

    @Test
    public void bookmarkFromTheActionBarSurvivesReopeningAndCanBeRemoved() {
        SurahActivity reader = openReader().get();
        // Toggling the bookmark action on row 4 marks only that row.
        longPress(reader, 4);
        reader.findViewById(R.id.bookmarksimagegone).performClick();
        assertEquals(View.VISIBLE, row(reader, 4).findViewById(R.id.favimageview).getVisibility());
        assertEquals(View.GONE, row(reader, 5).findViewById(R.id.favimageview).getVisibility());

        // A new reader still shows the mark, so it is stored. Toggling it again removes it from
        // the row and from the database, which then holds no bookmarks for text 0.
        reader = openReader().get();
        assertEquals(View.VISIBLE, row(reader, 4).findViewById(R.id.favimageview).getVisibility());
        longPress(reader, 4);
        reader.findViewById(R.id.bookmarksimagegone).performClick();
        assertEquals(View.GONE, row(reader, 4).findViewById(R.id.favimageview).getVisibility());
        DBManager db = new DBManager(reader);
        db.open();
        Cursor cursor = db.getSurahBookmarks(0);
        assertEquals(0, cursor.getCount());
        cursor.close();
        db.close();
    }

    @Test
    public void shareOneLineAndTheWholeText() {
        ActivityController<SurahActivity> controller = openReader();
        SurahActivity reader = controller.get();
        // Sharing one row starts a chooser. The wrapped intent's text is the unreshaped Arabic
        // line, a blank line, then the translation, with the app name as the subject.
        longPress(reader, 2);
        reader.findViewById(R.id.shareimagegone).performClick();
        Intent line = shadowOf(reader).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("سطر ٢\n\nLine 2", line.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(reader.getString(R.string.app_name), line.getStringExtra(Intent.EXTRA_SUBJECT));

        // Runs a pause and resume between the two shares, so the whole-text share starts from a
        // resumed reader.
        controller.pause().resume();
        reader.findViewById(R.id.shareicon).performClick();
        String whole = shadowOf(reader).getNextStartedActivity()
                .<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // The whole text joins the Arabic lines with four spaces, starting with the bismillah, and
        // then the translations with three spaces after each, ending with row 96's.
        assertTrue(whole.startsWith(reader.getString(R.string.bismillah_text) + "    سطر ١    "));
        assertTrue(whole.endsWith("Line 95   Line 96   "));
    }
}
