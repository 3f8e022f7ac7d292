/*
 * Plays a looping Lottie splash while a full-screen ad loads, then finishes the activity. Each
 * animation repeat picks the next step: leave at once if an ad was shown recently, show the ad
 * once it is loaded, leave on a load error, or otherwise count loops up to a limit. The ad
 * callbacks, onPause and onResume share flags with that listener. Pausing makes the next repeat
 * not count and keeps the ad from showing, and coming back after the ad was shown or clicked
 * finishes the activity.
 */
package com.gartevo.app.ui.SplashScreen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.gartevo.app.core.model.Cons;
import com.gartevo.app.core.prefs.SharePreferencesUtils;
import com.gartevo.app.ui.Main.MainActivity;

import dnc.dnsapp.dnschanger.R;

import pt.content.library.ads.AdsHelper;

public class SplashScreenActivity extends AppCompatActivity {
    @BindView(R.id.lv_splashscreen)
    LottieAnimationView lvSplashscreen;
    /**
     * Owns the full-screen ad for this screen; its loaded state is polled on each animation repeat
     * and it is released in onDestroy.
     */
    AdsHelper adsHelper = new AdsHelper();
    /**
     * Set once the ad is shown or clicked, or the splash is ending; it keeps the ad from being
     * shown twice and makes onResume finish the activity.
     */
    private boolean interstitialCanceled;
    private int countSplash = 0;
    /**
     * Number of counted loops after which the splash stops waiting for the ad.
     */
    private int endCountSplash = 4;
    private boolean isError = false;
    private boolean skipsplash = false;
    /**
     * Cleared by onPause and set again at the next fallback repeat; while false, a loaded ad is
     * not shown.
     */
    private boolean noPause = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate for the window to pick it up.
        setTheme(R.style.SplashScreenTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        MainActivity.isOpenSplash = true;
        // Binding needs the content view in place, so it comes after setContentView.
        ButterKnife.bind(this);
        adsHelper.loadFullAds(this, "full_splash", new AdsHelper.AdsCallback() {
            @Override
            public void onLoaded(Context context, String network, String placement, String placementType, int index) {
                super.onLoaded(context, network, placement, placementType, index);
            }

            @Override
            public void onError(Context context, String network, String placement, String placementType, int index, int code) {
                super.onError(context, network, placement, placementType, index, code);
                // Lets the next repeat leave the splash instead of waiting out all the loops.
                isError = true;
            }

            @Override
            public void onClose(Context context, String network) {
                super.onClose(context, network);
            }

            @Override
            public void onClick(Context context, String network, String placement, String placementType, int index) {
                super.onClick(context, network, placement, placementType, index);
                lvSplashscreen.cancelAnimation();
                interstitialCanceled = true;
            }
        });
        // Skip the splash ad if one was shown within the last five minutes
        if (System.currentTimeMillis() - SharePreferencesUtils.getInstance().getLong(this, Cons.ADSTIME) < 300000) {
            skipsplash = true;
        } else {
            // Only a splash that is not skipped starts a new five-minute window.
            SharePreferencesUtils.getInstance().setLong(this, Cons.ADSTIME, System.currentTimeMillis());
        }
        lvSplashscreen.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                if (skipsplash) {
                    startMainActivity();
                }
                else if (adsHelper.isFullAdLoaded() && noPause) {
                    lvSplashscreen.cancelAnimation();
                    if (!interstitialCanceled) {
                        adsHelper.showFullAd();
                        lvSplashscreen.setVisibility(View.GONE);
                        interstitialCanceled = true;
                    }
                }
                else if (isError) {
                    startMainActivity();
                }
                else {
                    // Later loops play only frames 35 to 90.
                    lvSplashscreen.setMinAndMaxFrame(35, 90);
                    Log.d("dnsdebug", "onAnimationEnd: ");
                    // A repeat right after a pause cancels its own increment, so it does not
                    // count. Example: count 2, then a pause; the next repeat goes to 1, then back
                    // to 2, and noPause turns true; the repeat after that gives 3.
                    if (!noPause) {
                        countSplash--;
                    }
                    countSplash++;
                    noPause = true;
                    // With the limit of 4, this exits on the fourth counted repeat.
                    if (countSplash >= endCountSplash) {
                        startMainActivity();
                    }
                }
            }

        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        noPause = false;
        lvSplashscreen.pauseAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adsHelper.onDestroy();
    }

    /**
     * Left empty so Back cannot close the splash.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Records when the splash ended and closes this activity; setting interstitialCanceled keeps
     * any later onResume on this same path.
     */
    private void startMainActivity() {
        lvSplashscreen.cancelAnimation();
        interstitialCanceled = true;
        SharePreferencesUtils.getInstance().setLong(SplashScreenActivity.this, Cons.SPLASHSCREENTIME, System.currentTimeMillis());
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from a shown or clicked ad lands here and ends the splash.
        if (interstitialCanceled) {
            startMainActivity();
        }
        else {
            lvSplashscreen.resumeAnimation();
        }
    }
}
