package ads;

import android.content.Context;

import com.prilelia.ashura.Ads.PreLoadIntersitial;
import com.prilelia.ashura.GlobalClass;

/**
 * The one interstitial that screens show on their way to another screen. It is loaded once at
 * start-up for non-purchasers and reloads itself after each showing.
 */
public class InterstitialAdSingleton {
    private static InterstitialAdSingleton instance;

    private final Context context;
    private PreLoadIntersitial preLoadIntersitial;

    private InterstitialAdSingleton(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized InterstitialAdSingleton getInstance(Context context) {
        if (instance == null) {
            instance = new InterstitialAdSingleton(context);
        }
        return instance;
    }

    public void firstInterstitialLoad() {
        preLoadIntersitial = new PreLoadIntersitial(context);
    }

    /**
     * Shows the ad only if one has loaded and the user has not bought ad removal.
     */
    public void showInterstitial() {
        if (!GlobalClass.isPurchase && preLoadIntersitial != null && preLoadIntersitial.getAd().isLoaded()) {
            preLoadIntersitial.getAd().show();
        }
    }
}
