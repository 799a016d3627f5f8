package com.jalretro.sxtoutiao;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.jalretro.sxpluginsdk.SXInterfaceSDK;
import com.jalretro.sxpluginsdk.SXPluginSDK;

/**
 * The Toutiao network. The host calls Init once with the app id; the slots then get their
 * TTAdNative from createAdNative().
 */
public class TTAdsSDK implements SXInterfaceSDK {
    private static TTAdsSDK sInstance;

    public static synchronized TTAdsSDK SP()
    {
        if (sInstance == null) sInstance = new TTAdsSDK();
        return sInstance;
    }

    public void Init(String appID)
    {
        // Reads the activity from SXPluginSDK, so SXPluginSDK.Init must run before this.
        TTAdSdk.init(SXPluginSDK.GetActivity(), appID);
    }

    /**
     * Each call makes a new TTAdNative, so Init must have run first.
     */
    public TTAdNative createAdNative()
    {
        return TTAdSdk.createAdNative(SXPluginSDK.GetActivity());
    }
}
