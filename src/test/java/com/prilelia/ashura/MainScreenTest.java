/*
 * Robolectric tests of MainActivity: shared fonts, the banner and rate icon, the "pos" hand-over
 * to the reader, the share and more-apps intents, a stored purchase hiding ads, and the
 * back-button cycle through the rate dialog and RemoveAdsActivity. openMain builds and fully sets
 * up the activity for a given intent.
 */
package com.prilelia.ashura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Sets up Facebook's init content provider before each test, so that the SDK is initialised
     * when the activity is built.
     */
    @Before
    public void setUp() {
        Robolectric.setupContentProvider(FacebookInitProvider.class);
    }

    static MainActivity openMain(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static MainActivity openMain() {
        return openMain(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    @Test
    public void mainScreenUsesFlexoShowsTheBannerAndOpensTheReaderForPos() {
        // With "pos" 0 the main screen is expected to go straight on to the reader, as checked
        // further down.
        MainActivity main = openMain(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("pos", 0));
        GlobalClass global = (GlobalClass) main.getApplication();
        for (int id : new int[]{R.id.btnSurrah, R.id.btnBookMark, R.id.btnAbout, R.id.btnSetting, R.id.btnShare,
                R.id.btnMore, R.id.custom_title}) {
            // assertSame demands the very Typeface object held by GlobalClass, not just an equal
            // font.
            assertSame(global.Regularfont, ((TextView) main.findViewById(id)).getTypeface());
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgRate).getVisibility());
        LinearLayout ads = (LinearLayout) main.findViewById(R.id.ads_layout);
        assertEquals(View.VISIBLE, ads.getVisibility());
        // Index 0 is where AdIntegration.showAdd puts a banner when onTop is true.
        assertTrue(ads.getChildAt(0) instanceof AdView);

        Intent reader = shadowOf(main).getNextStartedActivity();
        assertEquals(SurahActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(0, reader.getIntExtra("pos", -1));
        // Without a "pos" extra the main screen starts no other activity.
        assertEquals(null, shadowOf(openMain()).getNextStartedActivity());
    }

    @Test
    public void recordedPurchaseHidesBannerAndRemoveAdsIcon() {
        new PurchasePreferences(RuntimeEnvironment.getApplication()).setPurchased(true);
        // The purchase is stored first and the application's onCreate is run again, so that
        // start-up reads it before MainActivity is built.
        RuntimeEnvironment.getApplication().onCreate();
        MainActivity main = openMain();
        assertEquals(View.GONE, main.findViewById(R.id.imgRate).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ads_layout).getVisibility());
    }

    @Test
    public void shareAppAndMoreApps() {
        MainActivity main = openMain();
        main.findViewById(R.id.btnShare).performClick();
        // The share intent arrives wrapped in a chooser, with the real intent in EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(main.getString(R.string.share_msg), share.getStringExtra(Intent.EXTRA_TEXT));

        main.findViewById(R.id.btnMore).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("play.google.com", more.getData().getHost());
    }

    @Test
    public void backCyclesRateDialogAndRemoveAdsUntilRated() {
        MainActivity main = openMain();
        PurchasePreferences prefs = new PurchasePreferences(main);

        // Traced exit counts: press one gives 1 and the rate dialog; press two gives 2 and
        // RemoveAdsActivity with "EXITFROMAPP"; press three resets the count to 0 and still opens
        // RemoveAdsActivity; press four therefore starts the cycle again with the dialog.
        main.onBackPressed();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertEquals(1, prefs.getExitCount());
        rate.dismiss();

        main.onBackPressed();
        Intent removeAds = shadowOf(main).getNextStartedActivity();
        assertEquals(RemoveAdsActivity.class.getName(), removeAds.getComponent().getClassName());
        assertTrue(removeAds.getBooleanExtra("EXITFROMAPP", false));
        assertEquals(2, prefs.getExitCount());
        main.onBackPressed();
        assertEquals(0, prefs.getExitCount());
        assertEquals(RemoveAdsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.onBackPressed();
        rate = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button must record the rating and open the store page, and idling runs
        // whatever the click posted to the main looper.
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getRateUs());
        assertEquals("market://details?id=com.prilelia.ashura",
                shadowOf(main).getNextStartedActivity().getDataString());
        // Rating must not close the main screen.
        assertFalse(main.isFinishing());

        // After rating, the next back is expected to open RemoveAdsActivity.
        main.onBackPressed();
        assertEquals(RemoveAdsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterInTheRateDialogClosesTheApp() {
        MainActivity main = openMain();
        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
