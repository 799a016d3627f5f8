package com.jalretro.ads.sxgdt;

import com.jalretro.sxpluginsdk.SXInterfaceSDK;

/**
 * The GDT network. The host calls Init once with the app id, which every GDT ad is made with.
 */
public class GDTAdsSDK implements SXInterfaceSDK {
    private static GDTAdsSDK sInstance;
    private String mAppID;

    /**
     * Synchronized so that threads asking at the same moment still share one instance.
     */
    public static synchronized GDTAdsSDK SP() {
        if (sInstance == null) sInstance = new GDTAdsSDK();
        return sInstance;
    }

    public void Init(String appID) {
        mAppID = appID;
    }

    /**
     * Null until Init has run.
     */
    public String GetAppID() {
        return mAppID;
    }
}
