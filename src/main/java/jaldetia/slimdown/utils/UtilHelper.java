/*
 * Static helpers with no shared state: a connectivity check, four loaders for the Quicksand font
 * files in assets, and the short count formatter.
 */
package jaldetia.slimdown.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.DecimalFormat;

public class UtilHelper {

    public static boolean checkInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // When there is no active network the info is null, which counts as offline.
        return info != null && info.isConnected();
    }

    public static Typeface Quicksand_Bold(Context context) {
        // Each call builds a new Typeface from the asset file; nothing is cached.
        return Typeface.createFromAsset(context.getAssets(), "fonts/Quicksand-Bold.ttf");
    }

    public static Typeface Quicksand_Light(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/Quicksand-Light.ttf");
    }

    public static Typeface Quicksand_Medium(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/Quicksand-Medium.ttf");
    }

    public static Typeface Quicksand_Regular(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/Quicksand-Regular.ttf");
    }

    /**
     * Counts in short form: 950 gives "950", 1250 gives "1.3K", 2000000 gives "2M".
     */
    public static String formatValue(double value) {
        String[] units = {"", "K", "M", "B"};
        int unit = 0;
        // Divides by 1000 at most three times, so the suffix never goes past "B":
        // 5,000,000,000,000 becomes "5000B". Math.abs lets negative values shrink too, so -1500
        // gives "-1.5K".
        while (Math.abs(value) >= 1000 && unit < units.length - 1) {
            value = value / 1000;
            unit++;
        }
        return new DecimalFormat("#.#").format(value) + units[unit];
    }
}
