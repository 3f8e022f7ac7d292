/*
 * Stand-in for the ad library's helper (the ad service can't be had here): no ad ever loads.
 * Each load reports onError to its callback at once, isFullAdLoaded stays false and showFullAd
 * does nothing.
 */
package pt.content.library.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

public class AdsHelper {

    public String getAdmobAdID(Context context) {
        return "stub-admob-app-id";
    }

    public void loadAds(Activity activity, LinearLayout container, String tag, AdsCallback callback) {
        callback.onError(activity, "admob", tag, "banner", 0, 0);
    }

    public void loadFullAds(Activity activity, String tag, AdsCallback callback) {
        callback.onError(activity, "admob", tag, "full", 0, 0);
    }

    public boolean isFullAdLoaded() {
        return false;
    }

    public void showFullAd() {
    }

    public void onDestroy() {
    }

    public static abstract class AdsCallback {
        public void onLoaded(Context context, String network, String tag, String type, int position) {
        }

        public void onError(Context context, String network, String tag, String type, int position, int code) {
        }

        public void onClose(Context context, String network) {
        }

        public void onImpression(Context context, String network, String tag, String type, int position) {
        }

        public void onClick(Context context, String network, String tag, String type, int position) {
        }
    }
}
