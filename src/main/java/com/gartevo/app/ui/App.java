/*
 * Initializes the Google Mobile Ads SDK when the application process starts, using the ad ID that
 * AdsHelper supplies.
 */
package com.gartevo.app.ui;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

import pt.content.library.ads.AdsHelper;

public class App extends Application {

    AdsHelper adsHelper = new AdsHelper();

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(getApplicationContext(), adsHelper.getAdmobAdID(this));

    }
}
