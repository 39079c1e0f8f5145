/* Stand-in for the Google Mobile Ads SDK, which no registry here serves (see README): only the members the app calls. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd {
    private FullScreenContentCallback callback;

    /** Hands out an ad only while {@link MobileAds#fill} is on; otherwise answers "no fill". */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        // Calls back before load returns; the SDK calls back later.
        if (MobileAds.fill) {
            loadCallback.onAdLoaded(new InterstitialAd());
        } else {
            loadCallback.onAdFailedToLoad(new LoadAdError("No fill."));
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Runs the callbacks as a watched ad would: shown, then dismissed. */
    public void show(Activity activity) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }
}
