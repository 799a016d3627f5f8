// Stand-in for the game's plug-in SDK (the host): what it hands to the slots, and its set-up call.
package com.jalretro.sxpluginsdk;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class SXPluginSDK {
    private static Activity sActivity;
    private static FrameLayout sFrameLayer;
    private static SXADSListener sListener;
    private static float sScaleFactor = 1f;

    private SXPluginSDK() {}

    /** Puts a full-screen frame layer over the activity's content; call on the UI thread. */
    public static void Init(Activity activity, SXADSListener listener) {
        sActivity = activity;
        sListener = listener;
        sScaleFactor = activity.getResources().getDisplayMetrics().density;
        sFrameLayer = new FrameLayout(activity);
        activity.addContentView(sFrameLayer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static Activity GetActivity() {
        return sActivity;
    }

    public static FrameLayout GetFrameLayer() {
        return sFrameLayer;
    }

    public static SXADSListener GetADSListener() {
        return sListener;
    }

    public static float GetScaleFactor() {
        return sScaleFactor;
    }
}
