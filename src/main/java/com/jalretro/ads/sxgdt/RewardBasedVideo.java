/*
 * Wraps the SDK's RewardVideoAD behind SXInterfaceADS so the plugin can load and show rewarded
 * videos. Init stores the activity, unit ID and listener, Create builds the RewardVideoAD on the
 * UI thread, and LoadAds asks it to load. onADLoad sets isLoaded, which AdsIsReady reports and
 * which show clears, so each successful load allows one showAD call. The SDK callbacks for show,
 * reward, completion, close and error are passed on to the SXADSListener under this slot's name.
 */
package com.jalretro.ads.sxgdt;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXInterfaceSDK;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import org.json.JSONObject;

/**
 * Rewarded video slot. Banner size, position and hide calls have no effect here. Listener
 * events are sent from new threads.
 */
public class RewardBasedVideo implements SXInterfaceADS, RewardVideoADListener {
    private String mAdsName;
    private String mAdsUnitID;
    /**
     * All SDK calls are posted to this activity's UI thread, so Create, LoadAds and ShowAds run in
     * the order they are called.
     */
    private Activity activity;
    private RewardVideoAD mRewardBasedVideo;
    /**
     * Shared by onADLoad, show, Create and AdsIsReady; it is true only between a successful load
     * and the next ShowAds or Create.
     */
    private boolean isLoaded;
    private JSONObject mOtherParm;
    private boolean mIsCreated;
    private SXADSListener adListener;

    private void create(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Passing this as the listener sends the SDK callbacks to the methods below.
                mRewardBasedVideo = new RewardVideoAD(activity,GDTAdsSDK.SP().GetAppID(), mAdsUnitID, RewardBasedVideo.this);
            }
        });
    }
    private void load(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A load before Create's runnable has built the ad does nothing.
                if (null==mRewardBasedVideo) return;
                mRewardBasedVideo.loadAD();
            }
        });
    }

    private void show(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null==mRewardBasedVideo) return;
                // The flag is cleared before showing, so a second ShowAds without a new load does
                // nothing; hasShown also skips an ad that was already displayed.
                if (isLoaded) {
                    isLoaded=false;
                    if (!mRewardBasedVideo.hasShown()) {
                        mRewardBasedVideo.showAD();
                    }
                }
            }
        });
    }


    private void destroy(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the reference is dropped; mIsCreated is cleared on the UI thread, after
                // Destory returns.
                mRewardBasedVideo=null;
                mIsCreated=false;
            }
        });
    }






    @Override
    public void Create() {
        isLoaded=false;
        // isLoaded is reset even when the unit ID is empty and the slot stays not created.
        if (mAdsUnitID.isEmpty()) return;
        mIsCreated=true;
        create();
    }

    @Override
    public void Init(String adsname, String adsunitid) {
        mAdsName=adsname;
        mAdsUnitID=adsunitid;
        activity = SXPluginSDK.GetActivity();
        adListener=SXPluginSDK.GetADSListener();
    }

    @Override
    public void SetOtherParam(JSONObject other) {

    }

    @Override
    public SXInterfaceSDK GetSDKInterface() {
        return null;
    }

    @Override
    public void SetBannerSize(int w, int h) {

    }

    @Override
    public void SetBannerSize(int sz) {

    }

    @Override
    public void SetBannerPos(int x, int y) {

    }

    @Override
    public void SetBannerPos(int code) {

    }

    @Override
    public void ForceUpdatePosition(int x, int y) {

    }

    @Override
    public void LoadAds() {
        load();
    }

    @Override
    public void ShowAds() {
        show();
    }

    @Override
    public void HideAds() {

    }

    @Override
    public void Destory() {
        destroy();
    }

    @Override
    public boolean IsCreated() {
        return mIsCreated;
    }

    @Override
    public boolean AdsIsReady() {
        // True after onADLoad and false again once ShowAds or Create runs.
        return isLoaded;
    }

    @Override
    public void onADLoad() {
        // Set before the listener thread starts, so AdsIsReady already returns true when
        // onAdLoaded is received.
        isLoaded=true;
        if (adListener!=null){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (adListener!=null){
                        adListener.onAdLoaded(mAdsName);
                    }
                }
            }).start();
        }
    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onADShow() {
        if (adListener!=null){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    adListener.onAdOpened(mAdsName);
                }
            }).start();
        }
    }

    @Override
    public void onADExpose() {
    }

    @Override
    public void onReward() {
        if (adListener!=null){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The reward is always reported with the label "complete" and amount 0.
                    adListener.onAdRewarded(mAdsName,"complete",0);
                }
            }).start();
        }
    }

    @Override
    public void onADClick() {
    }

    @Override
    public void onVideoComplete() {
        if (adListener!=null){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    adListener.onAdCompleted(mAdsName);
                }
            }).start();
        }
    }

    @Override
    public void onADClose() {
        if (adListener!=null){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    adListener.onAdClosed(mAdsName);
                }
            }).start();
        }
    }

    @Override
    public void onError(final AdError adError) {
        if (adListener != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Uses the same message format as Native's onNoAD, so both slots report load
                    // failures alike.
                    String msg = String.format(
                            "onNoAD, error code: %d, error msg: %s",
                            adError.getErrorCode(), adError.getErrorMsg());
                    adListener.onAdFailedToLoad(mAdsName,msg);
                }
            }).start();
        }
    }
}
