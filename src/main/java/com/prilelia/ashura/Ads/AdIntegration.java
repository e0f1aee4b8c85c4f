package com.prilelia.ashura.Ads;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.prilelia.ashura.GlobalClass;

/**
 * Base activity of screens that carry a banner in a layout of their own.
 */
public class AdIntegration extends AppCompatActivity {
    private AdView adView;

    /**
     * Puts a banner into adLayout, first when onTop is true, else last. The layout stays hidden
     * until an ad has loaded, and purchasers get none.
     */
    public void showAdd(Activity activity, final LinearLayout adLayout, boolean onTop) {
        adLayout.setVisibility(View.GONE);
        if (GlobalClass.isPurchase) {
            return;
        }
        adView = new AdView(activity);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adLayout.setVisibility(View.GONE);
            }
        });
        adLayout.addView(adView, onTop ? 0 : adLayout.getChildCount());
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
