/*
 * Shows a native express ad from the com.qq.e ad SDK inside a FrameLayout that is attached to the
 * plugin's frame layer, driven through the SXInterfaceADS calls. Init stores the activity, parent
 * layout and listener, a banner size must be set so mlayoutParams exists, then Create builds the
 * container and the NativeExpressAD. LoadAds requests ads, onADLoaded stores them in mAdLists, and
 * each ShowAds takes one view from that list and renders it, starting a new load when the list
 * runs out. Position setters only record the target and mark it dirty; the layout is applied on
 * the next show or by ForceUpdatePosition. Attaching, rendering and removing views is posted to
 * the UI thread with runOnUiThread.
 */
package com.jalretro.ads.sxgdt;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXInterfaceSDK;
import com.jalretro.sxpluginsdk.SXPluginAdsUtils;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import java.util.List;

import org.json.JSONObject;

/**
 * The class is its own NativeExpressAD listener, so SDK results arrive in onADLoaded and onNoAD
 * and feed mAdLists and the plugin listener.
 */
public class Native implements SXInterfaceADS, NativeExpressAD.NativeExpressADListener {
    private String mAdsName;
    private String mAdsUnitID;
    private Activity mUnityPlayerActivity;
    /**
     * The plugin's frame layer; create adds mFrameLayout to it and destory removes it again.
     */
    private FrameLayout mBannerParent;
    private int mWidth;
    private int mHeight;
    private NativeExpressAD mNativeExpressAD;
    private NativeExpressADView mNativeExpressADView;
    /**
     * Set in Create before the posted UI work has run, and cleared only inside destory's runnable.
     */
    private boolean mIsCreated;
    private SXADSListener mListener;
    private FrameLayout mFrameLayout;
    /**
     * Built only by changeSize, and create and updatePosition dereference it, so SetBannerSize
     * must run before Create and before any position update.
     */
    private FrameLayout.LayoutParams mlayoutParams;
    private boolean isLoaded;
    //添加的坐标信息
    private int mPosX;
    private int mPosY;
    /**
     * Set by every position setter and cleared by updatePosition, so margins and gravity are
     * recomputed only after a change.
     */
    private boolean mPosDirty;
    /**
     * -1 means mPosX and mPosY give the container's center in pixels; any other value is turned
     * into a gravity by SXPluginAdsUtils.
     */
    private int mPositionCode;
    private JSONObject mOtherParm;
    /**
     * Ads delivered by onADLoaded and used up from the end by createView; null means none are left
     * to show.
     */
    private List<NativeExpressADView> mAdLists;


    private void create(){
        mUnityPlayerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBannerParent.addView(mFrameLayout);
                mFrameLayout.setLayoutParams(mlayoutParams);
                // Width is ADSize.FULL_WIDTH, so mWidth only sizes the container, while the ad
                // height is the scaled mHeight.
                mNativeExpressAD = new NativeExpressAD(mUnityPlayerActivity, new ADSize(ADSize.FULL_WIDTH, mHeight) , GDTAdsSDK.SP().GetAppID(), mAdsUnitID, Native.this);
                VideoOption videoOption = new VideoOption.Builder()
                        .setAutoPlayMuted(true) // 自动播放时为静音
                        .setAutoPlayPolicy(1)
                        .build();
                mNativeExpressAD.setVideoOption(videoOption);
                mNativeExpressAD.setVideoPlayPolicy(1);
            }
        });
    }

    private void load(){
        mUnityPlayerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null==mNativeExpressAD) return;
                // Asks for up to three ads in one request; the result arrives in onADLoaded or
                // onNoAD.
                mNativeExpressAD.loadAD(3);
            }
        });
    }

    private void show(){
        mUnityPlayerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null==mNativeExpressAD) return;
                // createView returns false while mAdLists is null, so ShowAds does nothing until a
                // load has delivered ads.
                if (createView()) {
                    mFrameLayout.addView(mNativeExpressADView);
                    mNativeExpressADView.render();
                    // Runs after the view is attached, and changes the layout only if a position
                    // was set since the last update.
                    updatePosition();
                }

            }
        });
    }


    private void hide(){
        mUnityPlayerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mFrameLayout!=null) {
                    // Only the current view is dropped; mAdLists and mNativeExpressAD stay, so a
                    // later ShowAds can use a remaining ad.
                    mFrameLayout.removeAllViews();
                }
                if (mNativeExpressADView != null) {
                    mNativeExpressADView.destroy();
                }
                mNativeExpressADView = null;
            }
        });
    }


    private void updatePosition(){
        if (!mPosDirty) return;
        mPosDirty=false;
        if (mPositionCode==-1){
            // Centers the container on the point; with a 600x500 size at scale 1 and
            // SetBannerPos(400, 300), leftMargin is 400 - 300 = 100 and topMargin is 300 - 250 =
            // 50.
            mlayoutParams.leftMargin = mPosX - Math.round(mlayoutParams.width * 0.5f);
            mlayoutParams.topMargin = mPosY- Math.round(mlayoutParams.height * 0.5f);
            mlayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        } else {
            // Margins are zeroed so offsets left over from coordinate mode do not shift the
            // gravity-based placement.
            mlayoutParams.leftMargin = 0;
            mlayoutParams.topMargin = 0;
            mlayoutParams.gravity = SXPluginAdsUtils.getLayoutGravityForPositionCode(mPositionCode);
        }
        // mFrameLayout must exist here, so this needs Create to have run and destory not to have
        // run yet.
        mFrameLayout.setLayoutParams(mlayoutParams);
    }

    private void forceUpdatePostion(){
        mUnityPlayerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updatePosition();
            }
        });
    }


    private void destory(){
        mUnityPlayerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mFrameLayout!=null){
                    mFrameLayout.removeAllViews();
                    // The container is removed from the frame layer only if it is still attached.
                    if (null!=mFrameLayout.getParent()){
                        mBannerParent.removeView(mFrameLayout);
                    }
                }
                if (mNativeExpressADView!=null){
                    mNativeExpressADView.destroy();
                }
                if (mAdLists!=null){
                    // Ads that were loaded but never shown are destroyed as well.
                    for (NativeExpressADView view : mAdLists) view.destroy();
                }
                mAdLists=null;
                mNativeExpressAD=null;
                mNativeExpressADView=null;
                mFrameLayout=null;
                // Because this runs on the UI thread, IsCreated can still return true for a short
                // time after Destory returns.
                mIsCreated=false;
            }
        });
    }

    //创建view
    private boolean createView(){
        // Returns false when nothing is loaded, which tells show to skip rendering.
        if (mAdLists==null)
            return false;
        // The previous ad is detached and destroyed before the next one takes its place.
        if (mFrameLayout!=null){
            mFrameLayout.removeAllViews();
        }
        if (mNativeExpressADView!=null){
            mNativeExpressADView.destroy();
        }
        // Takes the last ad, shrinking the list by one.
        mNativeExpressADView=mAdLists.remove(mAdLists.size()-1);
        // After the last ad is taken the list is cleared and a new request starts; with three ads
        // loaded, the third ShowAds starts the reload.
        if (mAdLists.isEmpty()) {
            mAdLists = null;
            load();
        }
        return true;
    }

    private void changeSize(int w,int h){
        // The cast truncates the scaled value; for example 600 at scale 1.5 gives 900 pixels.
        mWidth=(int) (w*SXPluginSDK.GetScaleFactor());
        mHeight=(int)(h*SXPluginSDK.GetScaleFactor());
        mlayoutParams = new FrameLayout.LayoutParams(mWidth,mHeight);
    }


    @Override
    public void Create() {
        // Init must have run, since isEmpty on a null mAdsUnitID throws; an empty ID leaves the
        // slot not created.
        if (mAdsUnitID.isEmpty()) return;
        mIsCreated=true;
        // The container is created on the calling thread but only added to the frame layer by
        // create's UI-thread runnable.
        mFrameLayout = new FrameLayout(mUnityPlayerActivity);
        create();
    }

    @Override
    public void Init(String adsname, String adsunitid) {
        mAdsName=adsname;
        mAdsUnitID=adsunitid;
        mUnityPlayerActivity = SXPluginSDK.GetActivity();
        mBannerParent = SXPluginSDK.GetFrameLayer();
        mListener=SXPluginSDK.GetADSListener();
    }

    @Override
    public void SetOtherParam(JSONObject other) {
        mOtherParm=other;
    }

    @Override
    public SXInterfaceSDK GetSDKInterface() {
        return null;
    }

    @Override
    public void SetBannerSize(int w, int h) {
        changeSize(w,h);
    }

    @Override
    public void SetBannerSize(int sz) {
        // The size code is ignored, and a fixed 600x500 size is scaled instead.
        changeSize(600,500);
    }

    @Override
    public void SetBannerPos(int x, int y) {
        // -1 selects the center-point branch in updatePosition.
        mPositionCode=-1;
        mPosX=x;
        mPosY=y;
        mPosDirty=true;
    }

    @Override
    public void SetBannerPos(int code) {
        mPositionCode=code;
        mPosDirty=true;
    }

    @Override
    public void ForceUpdatePosition(int x, int y) {
        mPositionCode=-1;
        mPosX=x;
        mPosY=y;
        mPosDirty=true;
        // Unlike SetBannerPos, this applies the new position right away on the UI thread.
        forceUpdatePostion();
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
        hide();
    }

    @Override
    public void Destory() {
        destory();
    }

    @Override
    public boolean IsCreated() {
        return mIsCreated;
    }

    @Override
    public boolean AdsIsReady() {
        // Reports ready whether or not mAdLists holds ads; a ShowAds with nothing loaded does
        // nothing.
        return true;
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // A null or empty result is reported to the listener as a load failure.
        if (null==list||list.isEmpty()) {
            mAdLists = null;
            if (mListener != null) {
                mListener.onAdFailedToLoad(mAdsName, "NativeExpressADView List is null!");
            }
            return;
        }
        // The listener is called directly on the callback's thread, while onNoAD reports from a
        // new thread.
        mAdLists=list;
        if (mListener!=null){
            mListener.onAdLoaded(mAdsName);
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
    }
    @Override
    public void onNoAD(final AdError adError) {
        if (mListener != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String msg = String.format(
                            "onNoAD, error code: %d, error msg: %s",
                            adError.getErrorCode(), adError.getErrorMsg());
                    mListener.onAdFailedToLoad(mAdsName,msg);
                }
            }).start();
        }
    }
}
