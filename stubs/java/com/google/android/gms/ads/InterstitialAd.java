// Stand-in for the ad service's full-screen ad: no network, no real ads. loadAd reports
// onAdLoaded on the main looper; show() only logs that it was shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

    private static final String TAG = "InterstitialAd";

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) adListener.onAdLoaded();
            }
        });
    }

    /**
     * Fires no callbacks; a real ad reports onAdOpened, then onAdClosed.
     */
    public void show() {
        Log.i(TAG, "Interstitial shown: " + adUnitId);
    }
}
