/*
 * Home screen. On creation it may show the preloaded interstitial, applies the shared font to its
 * buttons, and forwards a "pos" extra straight to SurahActivity. Its view click handlers open
 * other screens, a share chooser or a store page. Every ad and purchase decision reads
 * GlobalClass.isPurchase. The Back button runs a cycle, kept in PurchasePreferences, that
 * alternates a rate dialog with RemoveAdsActivity.
 */
package com.prilelia.ashura;

import ads.AnalyticSingaltonClass;
import ads.InterstitialAdSingleton;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilelia.ashura.Ads.AdIntegration;

public class MainActivity extends AdIntegration {

    /**
     * Holds the most recently created instance so the static finishActivity() can close it from
     * other screens. It is null until the first onCreate runs.
     */
    static MainActivity mainActivity;
    String[] Surahsengarray;
    String[] Surahdetails;
    String[] arbiarray;
    GlobalClass globalclass;
    ImageView btnAddRemove;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = this;

        setContentView(R.layout.activity_main);

        if (!GlobalClass.isPurchase) {
            // Shows the interstitial the application began preloading only if loading has already
            // finished; otherwise the screen opens without an ad.
            if (GlobalClass.mPreLoadIntersitial.getAd().isLoaded()) {
                GlobalClass.mPreLoadIntersitial.getAd().show();
            }
        }

        btnAddRemove = (ImageView) findViewById(R.id.imgRate);

        // GONE hides the view for buyers and also frees its layout space, which INVISIBLE would
        // not do.
        if (GlobalClass.isPurchase)
            btnAddRemove.setVisibility(View.GONE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        LinearLayout adlay = (LinearLayout) findViewById(R.id.ads_layout);
        super.showAdd(MainActivity.this, adlay, false);

        Surahsengarray = getResources().getStringArray(R.array.Surahsengarray);
        Surahdetails = getResources().getStringArray(R.array.Surahdetails);
        arbiarray = getResources().getStringArray(R.array.arbiarray);
        globalclass = (GlobalClass) getApplicationContext();

        // -1 is the default when there is no "pos" extra. Any value of 0 or more immediately opens
        // SurahActivity at that position. For example, pos 3 launches SurahActivity with pos 3 on
        // top, while this screen stays underneath, so Back returns here.
        int p = getIntent().getIntExtra("pos", -1);

        if (p > -1) {
            Intent intent = new Intent(MainActivity.this, SurahActivity.class);
            intent.putExtra("pos", p);
            startActivity(intent);
        }


        AnalyticSingaltonClass.getInstance(this).sendScreenAnalytics("Main Screen");
        Button Surrah = (Button) findViewById(R.id.btnSurrah);
        Surrah.setTypeface(globalclass.Regularfont);
        Button bookmark = (Button) findViewById(R.id.btnBookMark);
        bookmark.setTypeface(globalclass.Regularfont);
        Button about = (Button) findViewById(R.id.btnAbout);
        about.setTypeface(globalclass.Regularfont);
        Button setting = (Button) findViewById(R.id.btnSetting);
        setting.setTypeface(globalclass.Regularfont);
        Button share = (Button) findViewById(R.id.btnShare);
        share.setTypeface(globalclass.Regularfont);
        Button more = (Button) findViewById(R.id.btnMore);
        more.setTypeface(globalclass.Regularfont);
        TextView textCustomTitle = (TextView) toolbar.findViewById(R.id.custom_title);
        textCustomTitle.setTypeface(globalclass.Regularfont);
    }

    public void aboutClick(View view) {
        Intent aboutus = new Intent(this, AboutUsActivity.class);
        startActivity(aboutus);
    }

    /**
     * Delegates to shareapp.
     */
    public void shareClick(View view) {
        shareapp();

    }

    public void settingkClick(View view) {
        Intent settings = new Intent(this, SettingsActivity.class);
        startActivity(settings);

    }

    public void moreClick(View view) {
        String s = "https://play.google.com/store/apps/developer?id=sample-publisher";
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
        startActivity(browserIntent);

    }

    /**
     * Asks the interstitial singleton to show its ad, with no isPurchase check in this handler,
     * and then opens SurahActivity at position 0.
     */
    public void surahClick(View view) {
        InterstitialAdSingleton mInterstitialAdSingleton = InterstitialAdSingleton.getInstance(MainActivity.this);
        mInterstitialAdSingleton.showInterstitial();
        Intent surah = new Intent(this, SurahActivity.class);
        surah.putExtra("pos", 0);
        startActivity(surah);

    }

    public void bookmarkClick(View view) {
        Intent bookmarks = new Intent(this, BookmarksActivity.class);
        startActivity(bookmarks);

    }

    public void removeadsclick(View view) {
        Intent removeAdsDialog = new Intent(MainActivity.this, RemoveAdsActivity.class);
        startActivity(removeAdsDialog);
    }


    /**
     * Precondition: a MainActivity must already have been created in this process. Otherwise
     * mainActivity is null and this throws NullPointerException.
     */
    public static void finishActivity() {
        mainActivity.finish();
    }

    /**
     * Wraps the text in a chooser so the user picks the target app every time, even if a default
     * handler is set.
     */
    private void shareapp() {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_msg));

        startActivity(Intent.createChooser(shareIntent, "Share via"));

    }


    /**
     * Non-buyers can only take the first or second branch; buyers can only take the second or
     * third. Trace for a non-buyer who never rated, starting at count 0: the first Back shows the
     * rate dialog and stores 1, the next opens RemoveAdsActivity and stores 2, and the next opens
     * it again and resets to 0, after which the cycle repeats. Once rated, a non-buyer gets
     * RemoveAdsActivity on every Back, with the count going 1, 2, 0.
     */
    @Override
    public void onBackPressed() {

        PurchasePreferences mPurchasePreferences = new PurchasePreferences(this);


        int count = mPurchasePreferences.getExitCount();
        GlobalClass application = (GlobalClass) getApplication();

        // isPurchase is static but is read here through the application instance. The exit counter
        // is stored under the AD_COUNT key, which is separate from the ADCOUNT key used by
        // setAdCount.
        if (!application.isPurchase && (count != 0 || mPurchasePreferences.getRateUs())) {

            if (count < 2) {
                count = count + 1;
                mPurchasePreferences.setExitCount(count);
            } else {
                mPurchasePreferences.setExitCount(0);
            }
            // Back is consumed here: super.onBackPressed is not called, so this screen stays open
            // beneath RemoveAdsActivity.
            Intent intent = new Intent(MainActivity.this, RemoveAdsActivity.class);
            intent.putExtra("EXITFROMAPP", true);
            startActivity(intent);

        } else if (count == 0 && !mPurchasePreferences.getRateUs()) {

            count = count + 1;
            mPurchasePreferences.setExitCount(count);
            rateUs(true);
        } else {
            // Only buyers reach this branch, so the isPurchase test below is false and the rate
            // flag alone decides. Rated buyers leave normally; unrated buyers get the dialog
            // again, and the counter grows by one each time.
            GlobalClass application1 = (GlobalClass) getApplication();
            if (!application1.isPurchase || mPurchasePreferences.getRateUs()) {
                super.onBackPressed();
            } else {
                count = count + 1;
                mPurchasePreferences.setExitCount(count);
                rateUs(true);
            }

        }

    }

    // rate app dialog
    private void rateUs(final boolean isFromDrawer) {
        // Every caller passes true, so Later finishes this screen. Cancelling with Back or an
        // outside touch, which setCancelable(true) allows, only closes the dialog and leaves the
        // screen open.
        final PurchasePreferences mPurchasePreferences = new PurchasePreferences(MainActivity.this);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
        alertDialogBuilder.setTitle("Rate Us");
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setMessage("We value your feedback, please let us know what do you feel about this app.");
        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The flag is stored before any launch attempt, so the user counts as
                        // rated even if no app opens the link, and onBackPressed stops offering
                        // the dialog.
                        mPurchasePreferences.setRateUs();
                        try {
                            Intent mintent = new Intent(Intent.ACTION_VIEW);
                            mintent.setData(Uri.parse("market://details?id="
                                    + getPackageName()));
                            startActivity(mintent);

                        } catch (Exception e) {
                            // Reached when startActivity throws because no app handles the market:
                            // link. Of the Yes paths, only this browser fallback finishes the
                            // screen after launching.
                            try {
                                Uri uriUrl = Uri
                                        .parse("https://market.android.com/details?id="
                                                + getPackageName());
                                Intent launchBrowser = new Intent(
                                        Intent.ACTION_VIEW, uriUrl);
                                startActivity(launchBrowser);
                                finish();
                            } catch (Exception e1) {
                                Toast.makeText(MainActivity.this,
                                        "No Application Found to open link",
                                        Toast.LENGTH_SHORT).show();
                            }

                        }

                    }
                });

        alertDialogBuilder.setNegativeButton("Later",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int whichButton) {
                        if (isFromDrawer)
                            finish();
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        AlertDialog alert11 = alertDialogBuilder.create();
        alert11.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        alert11.show();
    }


}
