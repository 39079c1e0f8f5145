/* Stand-in for the Google Mobile Ads SDK, which no registry here serves (see README): only the members the app calls. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** Whether ad loads are filled. Off: every load answers "no fill"; only a test's own call turns it on. */
    public static boolean fill;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls back at once; the SDK calls back when initialization completes.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
