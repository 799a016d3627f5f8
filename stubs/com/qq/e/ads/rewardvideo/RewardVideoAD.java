// Stand-in for the GDT ad SDK (an ad service, not rebuilt): loads and plays the video a position id has.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.HashSet;
import java.util.Set;

public class RewardVideoAD {
    public static final int NO_AD = 5001;

    private static final Set<String> sVideos = new HashSet<>();

    private final String mPosId;
    private final RewardVideoADListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mHasShown;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    /** Stocks a video that loads for this position id will find. */
    public static synchronized void addVideo(String posId) {
        sVideos.add(posId);
    }

    public void loadAD() {
        boolean has;
        synchronized (RewardVideoAD.class) {
            has = sVideos.contains(mPosId);
        }
        mMainHandler.post(() -> {
            if (!has) {
                mListener.onError(new AdError(NO_AD, "no video for position id " + mPosId));
                return;
            }
            mHasShown = false;
            mListener.onADLoad();
            mListener.onVideoCached();
        });
    }

    /**
     * This stub fires every callback at once without playing anything, unlike GDT, which plays a
     * full-screen video and grants the reward only once it has been watched.
     */
    public void showAD() {
        mHasShown = true;
        mMainHandler.post(() -> {
            mListener.onADShow();
            mListener.onADExpose();
            mListener.onReward();
            mListener.onVideoComplete();
            mListener.onADClose();
        });
    }

    public boolean hasShown() {
        return mHasShown;
    }
}
