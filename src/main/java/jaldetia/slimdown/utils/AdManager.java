package jaldetia.slimdown.utils;

import android.app.Activity;
import android.content.Context;

import stub.ads.InterstitialAd;

/**
 * Counts the user's moves between screens and shows the full-screen ad on every
 * SHOW_EVERY-th one, once it has been loaded.
 */
public class AdManager {

    static final int SHOW_EVERY = 3;
    static int count;
    static InterstitialAd interstitialAd;

    public static void setUpInterstial(Context context) {
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd();
        }
        if (!interstitialAd.isLoaded()) {
            interstitialAd.load(context);
        }
    }

    public static void increaseCount(Context context) {
        count++;
    }

    public static void showInterstial(Activity activity) {
        if (count % SHOW_EVERY == 0 && interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show(activity);
        }
    }
}
