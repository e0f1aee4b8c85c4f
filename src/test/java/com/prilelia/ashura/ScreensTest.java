/*
 * Covers the smaller screens reached from the main screen: the About text, the remove-ads screen
 * when no store answers, and that screen's exit path. Each test opens the main screen with
 * MainScreenTest.openMain, clicks a control, and builds the next activity from the intent the main
 * screen started, as the system would. The exit test instead builds its intent directly, carrying
 * the EXITFROMAPP extra.
 */
package com.prilelia.ashura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() {
        // Attaches FacebookInitProvider before each test builds the main screen.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
    }

    @Test
    public void aboutOpensWithItsText() {
        MainActivity main = MainScreenTest.openMain();
        main.findViewById(R.id.btnAbout).performClick();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.tvabout)).getText().length() > 0);
    }

    @Test
    public void buyingWithoutAStoreLeavesTheAppUnpaid() {
        MainActivity main = MainScreenTest.openMain();
        main.findViewById(R.id.imgRate).performClick();
        RemoveAdsActivity removeAds = Robolectric.buildActivity(RemoveAdsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // When opened from the main screen without the exit extra, the exit button stays hidden.
        assertEquals(View.GONE, removeAds.findViewById(R.id.btnExit).getVisibility());
        // With no store to connect to, buying shows the error toast, leaves both the stored
        // purchase flag and GlobalClass.isPurchase false, and keeps the screen open.
        removeAds.findViewById(R.id.btnBuy).performClick();
        assertEquals("The store can't be reached, please try again later", ShadowToast.getTextOfLatestToast());
        assertFalse(new PurchasePreferences(removeAds).getPurchased());
        assertFalse(GlobalClass.isPurchase);
        assertFalse(removeAds.isFinishing());
    }

    @Test
    public void leavingFromTheBackPathClosesTheMainScreen() {
        MainActivity main = MainScreenTest.openMain();
        // The EXITFROMAPP extra opens the screen on its exit path. Its exit button then finishes
        // both this screen and the main screen opened above.
        Intent intent = new Intent(main, RemoveAdsActivity.class).putExtra("EXITFROMAPP", true);
        RemoveAdsActivity removeAds = Robolectric.buildActivity(RemoveAdsActivity.class, intent).setup().get();
        removeAds.findViewById(R.id.btnExit).performClick();
        assertTrue(main.isFinishing());
        assertTrue(removeAds.isFinishing());
    }
}
