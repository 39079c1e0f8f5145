/* Stand-in for the Google Mobile Ads SDK, which no registry here serves (see README): only the members the app calls. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private FullScreenContentCallback callback;

    /** Hands out an ad only while {@link MobileAds#fill} is on; otherwise answers "no fill". */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        if (MobileAds.fill) {
            loadCallback.onAdLoaded(new RewardedAd());
        } else {
            loadCallback.onAdFailedToLoad(new LoadAdError("No fill."));
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Runs the callbacks as a watched ad would: shown, reward earned, then dismissed. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
        // A fixed reward of 1 "reward"; the SDK reports the ad unit's own reward.
        listener.onUserEarnedReward(new RewardItem() {
            public int getAmount() {
                return 1;
            }

            public String getType() {
                return "reward";
            }
        });
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
