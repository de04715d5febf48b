// Stand-in for AdMob's SDK (an ad service, not rebuilt): it serves no real ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context) {
        Log.i("AdMob", "initialize");
    }
}
