package stub.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for an ad network's full-screen ad: loading is instant, and showing opens a plain
 * dialog saying "Ad". No network is asked.
 */
public class InterstitialAd {

    private boolean loaded;

    public void load(Context context) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        new AlertDialog.Builder(activity).setMessage("Ad").setPositiveButton(android.R.string.ok, null).show();
    }
}
