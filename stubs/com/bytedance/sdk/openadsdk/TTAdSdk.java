// Stand-in for the Toutiao ad SDK (an ad service, not rebuilt): its start, and the ads it has per code id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TTAdSdk {
    private static final Map<String, List<TTFeedAd>> sAds = new HashMap<>();
    private static String sAppId;

    private TTAdSdk() {}

    /**
     * This stub keeps only the app id and ignores the context, which the SDK uses to set itself
     * up.
     */
    public static void init(Context context, String appId) {
        sAppId = appId;
    }

    public static TTAdNative createAdNative(Context context) {
        if (sAppId == null) throw new IllegalStateException("TTAdSdk.init was not called");
        return new TTAdNative(context);
    }

    /** Stocks an ad that loads for this code id will answer with. */
    public static synchronized void addAd(String codeId, TTFeedAd ad) {
        sAds.computeIfAbsent(codeId, k -> new ArrayList<>()).add(ad);
    }

    static synchronized List<TTFeedAd> ads(String codeId, int count) {
        List<TTFeedAd> ads = sAds.getOrDefault(codeId, new ArrayList<>());
        return new ArrayList<>(ads.subList(0, Math.min(count, ads.size())));
    }
}
