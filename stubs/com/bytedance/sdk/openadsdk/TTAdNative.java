// Stand-in for the Toutiao ad SDK (an ad service, not rebuilt): loads answer on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class TTAdNative {
    public static final int NO_AD = 20001;

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface NativeAdListener extends ErrorListener {
        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    private final Context mContext;

    TTAdNative(Context context) {
        mContext = context;
    }

    public void loadNativeAd(AdSlot slot, NativeAdListener listener) {
        answer(slot, listener, ads -> listener.onNativeAdLoad(new ArrayList<TTNativeAd>(ads)));
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        answer(slot, listener, listener::onFeedAdLoad);
    }

    /**
     * This stub answers from ads stocked with TTAdSdk.addAd, posted to the main looper, while the
     * real SDK requests ads from its ad service.
     */
    private void answer(AdSlot slot, ErrorListener listener, Consumer<List<TTFeedAd>> onLoad) {
        List<TTFeedAd> ads = TTAdSdk.ads(slot.getCodeId(), slot.getAdCount());
        for (TTFeedAd ad : ads) ad.mContext = mContext;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ads.isEmpty()) listener.onError(NO_AD, "no ad for code id " + slot.getCodeId());
            else onLoad.accept(ads);
        });
    }
}
