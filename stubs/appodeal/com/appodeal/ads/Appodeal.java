// Stand-in for Appodeal's ad SDK, which no registry serves: it shows no ad and only logs what the app asks.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class Appodeal {

    public static final int INTERSTITIAL = 3;
    public static final int NON_SKIPPABLE_VIDEO = 128;

    private static final String TAG = "Appodeal";

    public static void initialize(Activity activity, String key, int types, boolean consent) {
        Log.i(TAG, "initialize " + key + " " + types + " " + consent);
    }

    public static void disableNetwork(Context context, String network) {
        Log.i(TAG, "disableNetwork " + network);
    }

    public static void setBannerViewId(int id) {
        Log.i(TAG, "setBannerViewId " + id);
    }

    public static void setMrecViewId(int id) {
        Log.i(TAG, "setMrecViewId " + id);
    }

    public static boolean show(Activity activity, int types) {
        return show(activity, types, "default");
    }

    public static boolean show(Activity activity, int types, String placement) {
        Log.i(TAG, "show " + types + " " + placement + " " + activity.getClass().getSimpleName());
        return false;
    }

    /**
     * Always false here, unlike the real SDK, which reports true once an ad of those types is
     * loaded.
     */
    public static boolean isLoaded(int types) {
        return false;
    }

}
