// Stand-in for the GDT ad SDK (an ad service, not rebuilt): loads the ads it has per position id.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeExpressAD {
    public static final int NO_AD = 5001;

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);

        void onNoAD(AdError error);
    }

    private static final Map<String, List<String>> sAds = new HashMap<>();

    private final Context mContext;
    private final ADSize mSize;
    private final String mPosId;
    private final NativeExpressADListener mListener;

    public NativeExpressAD(Context context, ADSize size, String appId, String posId, NativeExpressADListener listener) {
        mContext = context;
        mSize = size;
        mPosId = posId;
        mListener = listener;
    }

    /** Stocks an ad, given by its text, that loads for this position id will answer with. */
    public static synchronized void addAd(String posId, String text) {
        sAds.computeIfAbsent(posId, k -> new ArrayList<>()).add(text);
    }

    /**
     * Does nothing in this stub, whereas GDT applies the option to how video ads play.
     */
    public void setVideoOption(VideoOption option) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    /**
     * This stub answers from the ads stocked by addAd rather than fetching from the network as GDT
     * does. If none are stocked for this id, onNoAD follows on the main thread.
     */
    public void loadAD(int count) {
        List<NativeExpressADView> views = new ArrayList<>();
        synchronized (NativeExpressAD.class) {
            List<String> texts = sAds.getOrDefault(mPosId, new ArrayList<>());
            for (String text : texts.subList(0, Math.min(count, texts.size()))) {
                views.add(new NativeExpressADView(mContext, text, mSize, mListener));
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (views.isEmpty()) mListener.onNoAD(new AdError(NO_AD, "no ad for position id " + mPosId));
            else mListener.onADLoaded(views);
        });
    }
}
