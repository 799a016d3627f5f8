/*
 * Loads a batch of up to three feed ads and shows them one at a time in a container FrameLayout
 * placed on the host's frame layer, choosing a view class by each ad's image mode. Init makes
 * zero-size layout params that SetBannerSize fills in. Create builds the ad slot and container and
 * attaches the container on the UI thread. LoadAds requests a batch, and each ShowAds takes the
 * last ad left, builds and registers its view, and applies any pending position. Using up the
 * batch starts the next load. The expected order is Init, SetBannerSize, Create, LoadAds, then
 * ShowAds after onAdLoaded.
 */
package com.jalretro.sxtoutiao;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXInterfaceSDK;
import com.jalretro.sxpluginsdk.SXPluginAdsUtils;
import com.jalretro.sxpluginsdk.SXPluginSDK;
import com.jalretro.sxtoutiao.feedview.FeedBaseView;
import com.jalretro.sxtoutiao.feedview.FeedGroupPicView;
import com.jalretro.sxtoutiao.feedview.FeedLargePicView;
import com.jalretro.sxtoutiao.feedview.FeedSmallPicView;
import com.jalretro.sxtoutiao.feedview.FeedVideoView;

import java.util.List;

import org.json.JSONObject;

public class Feed implements SXInterfaceADS
{
    private JSONObject mOtherParm;
    private String mAdsName;
    private String mAdsUnitID;
    private AdSlot mAdSlot;
    private Activity mUnityPlayerActivity;
    private SXADSListener mListener;
    private TTAdNative mTTAdNative;
    /**
     * The ads not yet shown; null whenever none are left, which createView treats as nothing to
     * show.
     */
    private List<TTFeedAd> mAdLists;
    /**
     * Stays attached between shows; only the ad view inside it is swapped or cleared.
     */
    private FrameLayout  mFrameLayout;
    private FrameLayout.LayoutParams mlayoutParams;
    private FrameLayout mBannerParent;
    private FeedBaseView mFeedView;
    private int mWidth;
    private int mHeight;
    private boolean mPosDirty;
    private int mPosX;
    private int mPosY;
    private int mPositionCode;
    private boolean mIsCreated;

    private void create()
    {
        mUnityPlayerActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                // Added first and then given the shared params, so later updatePosition calls only
                // need to edit mlayoutParams and set it again.
                mBannerParent.addView(mFrameLayout);
                mFrameLayout.setLayoutParams(mlayoutParams);
            }
        });
    }

    private void load()
    {
        mTTAdNative.loadFeedAd(mAdSlot, new TTAdNative.FeedAdListener()
        {
            @Override
            public void onError(int i, String s)
            {
                // An SDK error and an empty result both report the same failure text to the
                // listener.
                if (mListener != null) mListener.onAdFailedToLoad(mAdsName,"FeedAdLoaded: ad is null!");
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list)
            {
                if (list == null  || list.isEmpty())
                {
                    mAdLists = null;
                    if (mListener != null) mListener.onAdFailedToLoad(mAdsName,"FeedAdLoaded: ad is null!");
                } else {
                    mAdLists = list;
                    if (mListener != null) mListener.onAdLoaded(mAdsName);
                }
            }
        });
    }

    private void show()
    {
        mUnityPlayerActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                // When no ad is left or the image mode is unsupported, nothing is added and any
                // earlier ad view has already been cleared.
                if (createView())
                {
                    mFrameLayout.addView(mFeedView);
                    // Interaction is registered only after the view sits in the container.
                    mFeedView.RegisterViewForInteraction();
                    updatePosition();
                }
            }
        });
    }

    private void hide()
    {
        mUnityPlayerActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The container stays attached and sized, so the next ShowAds reuses it.
                if (mFrameLayout != null)
                    mFrameLayout.removeAllViews();

                mFeedView = null;
            }
        });
    }

    private void forceUpdatePostion()
    {
        mUnityPlayerActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                updatePosition();
            }
        });
    }

    private boolean createView()
    {
        if (mAdLists == null) return false;

        // Takes the last ad: a batch of three shows the ads at index 2, then 1, then 0.
        TTFeedAd ad = mAdLists.remove(mAdLists.size() - 1);

        if (mFrameLayout != null)
            mFrameLayout.removeAllViews();
        mFeedView = null;

        /*
        2 : 小图
        3 : 大图
        4 : 组图
        5 : 视频
        */
        switch (ad.getImageMode())
        {
            // Other image modes leave mFeedView null, and createView then returns false.
            case 2:
                mFeedView = new FeedSmallPicView(mUnityPlayerActivity);
                break;
            case 3:
                mFeedView = new FeedLargePicView(mUnityPlayerActivity);
                break;
            case 4:
                mFeedView = new FeedGroupPicView(mUnityPlayerActivity);
                break;
            case 5:
                mFeedView = new FeedVideoView(mUnityPlayerActivity);
                break;
        }

        // Once the batch is used up, a new load starts; the ad taken just now is still shown, and
        // the new batch arrives through the listener.
        if (mAdLists.isEmpty())
        {
            mAdLists = null;
            load(); // 加载更多的广告
        }

        // Binds the ad only after the reload check, and only when a view class matched its image
        // mode.
        if (mFeedView != null) mFeedView.InitFeedAd(ad);
        return mFeedView != null;
    }

    private void updatePosition()
    {
        if (mFrameLayout == null) return;

        if (!mPosDirty) return;

        mPosDirty = false;

        if (mPositionCode == -1) {
            // For a width of 878 and mPosX 500, leftMargin is 500 - 439 = 61, centring the
            // container on the point.
            mlayoutParams.leftMargin = mPosX - Math.round(0.5f * mlayoutParams.width);
            mlayoutParams.topMargin = mPosY - Math.round(0.5f * mlayoutParams.height);
            mlayoutParams.gravity = Gravity.TOP|Gravity.LEFT;
        } else {
            mlayoutParams.leftMargin = 0;
            mlayoutParams.topMargin = 0;
            mlayoutParams.gravity = SXPluginAdsUtils.getLayoutGravityForPositionCode(mPositionCode);
        }

        mFrameLayout.setLayoutParams(mlayoutParams);
    }

    private void destory()
    {
        mUnityPlayerActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Clears the ad views and detaches the container only if it is still attached to a
                // parent.
                if (mFrameLayout != null)
                {
                    mFrameLayout.removeAllViews();
                    if (mFrameLayout.getParent() != null)
                        mBannerParent.removeView(mFrameLayout);
                }

                mFrameLayout = null;
                mFeedView = null;
                mAdLists = null;
                mAdSlot = null;
                mIsCreated = false;
            }
        });
    }

    /********************************Interface Start*******************************/
    public void Create()
    {
        if (mAdsUnitID.isEmpty()) return;

        mIsCreated = true;
        // Requests three ads with deep links allowed and an image size equal to the scaled view
        // size, so SetBannerSize must run before this.
        mAdSlot = new AdSlot.Builder().setCodeId(mAdsUnitID).setSupportDeepLink(true).setImageAcceptedSize(mWidth, mHeight).setAdCount(3).build();
        mFrameLayout = new FrameLayout(mUnityPlayerActivity);

        create();
    }

    public void Init(String adsName, String adsUnitID)
    {
        mAdsName = adsName;
        mAdsUnitID = adsUnitID;

        mUnityPlayerActivity = SXPluginSDK.GetActivity();
        mBannerParent = SXPluginSDK.GetFrameLayer();
        mListener = SXPluginSDK.GetADSListener();
        // Zero-sized until SetBannerSize sets width and height in place.
        mlayoutParams = new FrameLayout.LayoutParams(0,0);
        mTTAdNative = TTAdsSDK.SP().createAdNative();
    }

    public SXInterfaceSDK GetSDKInterface()
    {
        return null;
    }

    public void SetOtherParam(JSONObject jsonObject)
    {
        mOtherParm = jsonObject;
    }

    public void  SetBannerSize(int w, int h)
    {
        // Scaled pixels with truncation: 439 at a factor of 2.0 gives 878.
        mWidth = (int) (w * SXPluginSDK.GetScaleFactor());
        mHeight = (int) (h * SXPluginSDK.GetScaleFactor());
        mlayoutParams.width = mWidth;
        mlayoutParams.height = mHeight;
    }

    public void SetBannerSize(int index)
    {
        // The index is ignored; a fixed 439 by 366 is scaled like any other size.
        SetBannerSize(439, 366);
    }

    public void SetBannerPos(int x, int y)
    {
        mPositionCode = -1; // from exact position
        mPosX = x;
        mPosY = y;
        mPosDirty = true;
    }

    public void SetBannerPos(int index)
    {
        mPositionCode = index;
        mPosDirty = true;
    }

    public void ForceUpdatePosition(int x, int y)
    {
        mPositionCode = -1;
        mPosX = x;
        mPosY = y;
        mPosDirty = true;

        forceUpdatePostion();
    }

    public void LoadAds()
    {
        // Ignored before Create, since the slot the load needs is only built there.
        if (mIsCreated)
            load();
    }

    public void ShowAds()
    {
        show();
    }

    public void HideAds()
    {
        hide();
    }

    public void Destory()
    {
        destory();
    }

    public boolean IsCreated()
    {
        return mIsCreated;
    }

    public boolean AdsIsReady()
    {
        // Always true; ShowAds itself checks whether any loaded ad is left.
        return true;
    }
    /********************************Interface End*******************************/
}
