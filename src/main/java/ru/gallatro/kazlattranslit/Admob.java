/*
 * Loads a default ad request into the adView of the activity's current layout, so setContentView
 * with a layout holding that view must come first.
 */
package ru.gallatro.kazlattranslit;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads a banner into the screen's AdView.
 */
public class Admob {

    public static void showBanner(Activity activity) {
        AdView adView = activity.findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
