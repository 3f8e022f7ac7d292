/*
 * Stand-in for the rating helper of the app's library: opens the app's store page.
 */
package pt.content.library.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class RateHelper {

    public static void showNoTracking(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
