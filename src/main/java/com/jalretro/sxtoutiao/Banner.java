/*
 * Shows one native ad from the ad SDK inside an inflated banner layout placed on the host's frame
 * layer, and reloads it on a timer. Init captures the activity, parent layout, listener and ad
 * loader. SetBannerSize then fixes the requested image size and the on-screen layout params.
 * Create builds the ad slot and then, on the UI thread, inflates the hidden view and starts a
 * timer whose task calls load at once and every 45 seconds. Each load that returns an ad binds it
 * on the UI thread, sets mIsLoad and notifies the listener. ShowAds does nothing until then, and a
 * position set through SetBannerPos waits until the next show or ForceUpdatePosition.
 */
package com.jalretro.sxtoutiao;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXInterfaceSDK;
import com.jalretro.sxpluginsdk.SXPluginAdsUtils;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Implements the SDK's native-ad listener as well, so this instance itself is passed as the
 * callback to loadNativeAd.
 */
public class Banner implements SXInterfaceADS, TTAdNative.NativeAdListener {
    private JSONObject mOtherParm;
    private String mAdsName;
    private String mAdsUnitID;
    private AdSlot mAdSlot;
    private Activity mUnityPlayerActivity;
    private SXADSListener mListener;
    private TTAdNative mTTAdNative;
    private Timer mTimer;
    private TTNativeAd mTTNativeAd;
    private AQuery mAQuery;
    /**
     * Null before createAdView runs and again after destory; every UI method checks it first.
     */
    private View mAdView;
    /**
     * Built by changeSize in scaled pixels, then shared by createAdView and updatePosition, which
     * edits its margins and gravity in place.
     */
    private FrameLayout.LayoutParams mlayoutParams;
    private FrameLayout mBannerParent;
    /**
     * mWidth and mHeight are the image size requested from the SDK, not the size of the view on
     * screen.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Set by the position setters and cleared once updatePosition applies it, so a later show
     * without a new position leaves the layout alone.
     */
    private boolean mPosDirty;
    private int mPosX;
    private int mPosY;
    /**
     * -1 centres the view on mPosX and mPosY; any other value is turned into a gravity by
     * SXPluginAdsUtils.
     */
    private int mPositionCode;
    private boolean mIsCreated;
    private boolean mIsLoad;

    private void create()
    {
        mUnityPlayerActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                createAdView();
            }
        });
    }

    private void createAdView()
    {
        mAdView = LayoutInflater.from(mUnityPlayerActivity).inflate(R.layout.tt_banner,null);
        mAQuery = new AQuery(mAdView);
        mBannerParent.addView(mAdView);
        if (mlayoutParams != null) mAdView.setLayoutParams(mlayoutParams);
        // Starts hidden, so nothing appears before ShowAds, even once an ad is bound.
        mAdView.setVisibility(View.GONE);

        // Timer tasks run on the timer's own background thread, which is why onNativeAdLoad posts
        // its view work back to the UI thread.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                Log.d("SXTouTiao", "加载原生Banner");
                load();
            }
        }, 0, 45000); // 0秒后，每45秒执行一次计时器
    }

    private void load()
    {
        mTTAdNative.loadNativeAd(mAdSlot, this);
    }

    private void show()
    {
        mUnityPlayerActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                // Before any ad has arrived, ShowAds is dropped rather than queued, so the caller
                // must call it again after onAdLoaded.
                if (!mIsLoad) return;

                // An already visible banner returns here, so a pending position is not applied
                // until it is hidden and shown again or ForceUpdatePosition runs.
                if (mAdView == null || mAdView.getVisibility() == View.VISIBLE) return;

                Log.d("SXTouTiao", "Calling show() on Android");
                mAdView.setVisibility(View.VISIBLE);
                updatePosition();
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
                if (mAdView == null || mAdView.getVisibility() == View.GONE) return;

                Log.d("SXTouTiao", "Calling hide() on Android");
                mAdView.setVisibility(View.GONE);
            }
        });
    }

    private void updatePosition()
    {
        if (mAdView == null) return;

        if (!mPosDirty) return;

        mPosDirty = false;

        if (mPositionCode == -1) {
            // Centres the view on the given point: for a width of 600 and mPosX 400, leftMargin is
            // 400 - 300 = 100; for a height of 150 and mPosY 200, topMargin is 200 - 75 = 125.
            mlayoutParams.leftMargin = mPosX - Math.round(0.5f * mlayoutParams.width);
            mlayoutParams.topMargin = mPosY - Math.round(0.5f * mlayoutParams.height);
            mlayoutParams.gravity = Gravity.TOP|Gravity.LEFT;
        } else {
            // Margins are zeroed so that offsets left over from an exact position do not shift a
            // gravity-based placement.
            mlayoutParams.leftMargin = 0;
            mlayoutParams.topMargin = 0;
            mlayoutParams.gravity = SXPluginAdsUtils.getLayoutGravityForPositionCode(mPositionCode);
        }

        // Setting the params again makes the view lay out with the edited margins and gravity.
        mAdView.setLayoutParams(mlayoutParams);
    }

    private void forceUpdatePostion()
    {
        // updatePosition touches the view, so it is posted to the UI thread like every other view
        // change here.
        mUnityPlayerActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                updatePosition();
            }
        });
    }

    private void destory()
    {
        mUnityPlayerActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The view is detached only if it is still attached to a parent.
                if (mAdView != null && mAdView.getParent() != null)
                    mBannerParent.removeView(mAdView);

                mAdView = null;

                // Cancelling stops future reloads. A load already in flight can still call
                // onNativeAdLoad, which then skips the bind.
                if (mTimer != null) mTimer.cancel();
                mTimer = null;

                mAdSlot = null;
                // After these resets, IsCreated reports false and show ignores the banner until a
                // new Create and load.
                mIsCreated = false;
                mIsLoad = false;
            }
        });
    }

    ////////////////////////TT工具////////////////////////
    private void changeSize( int w, int h)
    {
        // The cast truncates: w = 320 with a scale factor of 1.5 gives 480 pixels.
        int width = (int) (w * SXPluginSDK.GetScaleFactor());
        int height = (int) (h * SXPluginSDK.GetScaleFactor());
        mlayoutParams = new FrameLayout.LayoutParams(width, height);
    }

    // 根据TTSizeType设置请求图片的尺寸
    private void getTTSizeType(int type)
    {
        // An unknown type leaves both fields unchanged, so the -1 markers set by SetBannerSize
        // fall back to 640 by 100.
        switch (type)
        {
            case 0:
                mWidth = 600;
                mHeight = 300;
                break;
            case 1:
                mWidth = 600;
                mHeight = 400;
                break;
            case 2:
                mWidth = 600;
                mHeight = 500;
                break;
            case 3:
                mWidth = 600;
                mHeight = 260;
                break;
            case 4:
                mWidth = 600;
                mHeight = 90;
                break;
            case 5:
                mWidth = 600;
                mHeight = 150;
                break;
            case 6:
                mWidth =  640;
                mHeight = 100;
                break;
            case 7:
                mWidth =  690;
                mHeight = 388;
                break;
        }
    }
    //////////////////////////////////////////////////////

    /********************************Interface Start*******************************/
    public void Create()
    {
        // With an empty unit ID nothing is created and IsCreated stays false.
        if (mAdsUnitID.isEmpty()) return;

        mIsCreated = true;

        // Reads mWidth and mHeight, so SetBannerSize must run before Create for the chosen image
        // size to reach the request.
        mAdSlot = new AdSlot.Builder()
                .setCodeId(mAdsUnitID)
                .setSupportDeepLink(false)
                .setImageAcceptedSize(mWidth, mHeight)
                .setNativeAdType(AdSlot.TYPE_BANNER)
                .setAdCount(1)
                .build();

        // The slot is built first because the timer's first task runs at once and loads with
        // mAdSlot.
        create();
    }

    public void Init(String adsName, String adsUnitID)
    {
        mAdsName = adsName;
        mAdsUnitID = adsUnitID;

        mUnityPlayerActivity = SXPluginSDK.GetActivity();
        mBannerParent = SXPluginSDK.GetFrameLayer();
        mListener = SXPluginSDK.GetADSListener();
        mTTAdNative = TTAdsSDK.SP().createAdNative();
    }

    public SXInterfaceSDK GetSDKInterface()
    {
        return null;
    }

    /**
     * Left empty because loading is driven only by the timer that createAdView starts.
     */
    public void LoadAds()
    {}

    public void SetOtherParam(JSONObject jsonObject)
    {
        mOtherParm = jsonObject;
    }

    public boolean AdsIsReady()
    {
        // Always true; the real readiness check is mIsLoad inside show.
        return true;
    }

    public void SetBannerSize(int w, int h)
    {
        // -1 marks "not chosen", so the defaults below apply when TTSizeType is absent or unknown.
        mWidth = -1;
        mHeight = -1;

        if (mOtherParm != null && !mOtherParm.isNull("TTSizeType"))
            getTTSizeType(mOtherParm.optInt("TTSizeType"));

        if (mWidth == -1) mWidth = 640;
        if (mHeight == -1) mHeight = 100;

        // The displayed size comes from w and h whatever the requested image size is; for example,
        // TTSizeType 4 requests 600 by 90 while the view uses the scaled w by h.
        changeSize(w, h);
    }

    public void SetBannerSize(int index)
    {
        // The index is ignored: 640 by 100 is used both as the request size and, scaled, as the
        // view size.
        mWidth = 640;
        mHeight = 100;

        changeSize(mWidth, mHeight);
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
        // Same as SetBannerPos(x, y), but it applies the position right away instead of at the
        // next show.
        mPositionCode = -1;
        mPosX = x;
        mPosY = y;
        mPosDirty = true;

        forceUpdatePostion();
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

    /**
     * Runs on the UI thread for the latest ad; the first valid image is fetched by URL through
     * AQuery, and a missing or invalid image leaves the image view as it was.
     */
    private void bindData() {
        // -----------------设置数据 ------------------
        ImageView iv = mAdView.findViewById(R.id.iv_native_image);

        if (mTTNativeAd.getImageList() != null && !mTTNativeAd.getImageList().isEmpty()) {
            TTImage image = mTTNativeAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                    mAQuery.id(iv).image(image.getImageUrl());
            }
        }

        TextView tv = mAdView.findViewById(R.id.iv_native_ad_desc);
        tv.setText(mTTNativeAd.getDescription());

        Button btnCreative = mAdView.findViewById(R.id.btn_native_creative);
        setCreativeButton(btnCreative, mTTNativeAd.getInteractionType());

        //可以被点击的view, 也可以把convertView放进来意味item可被点击
        List<View> clickViewList = new ArrayList<>();
        // The whole banner is the click target, while the creative button is registered apart for
        // its call or download action.
        clickViewList.add(mAdView);

        //触发创意广告的view（点击下载或拨打电话）
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(btnCreative);

        //设置广告互动监听回调 伪装成Banner
        mTTNativeAd.registerViewForInteraction((ViewGroup) mAdView, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {

            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                Log.i("SXTouTiao", "Banner is registerViewForInteraction");
            }
        });

    }

    /********使用TTNativeAd#getInteractionType进行按钮文案的配置************/
    public static void setCreativeButton(Button btnCreative, int interactionType) {
        //根据广告类型，设置交互状态
        switch (interactionType) {
            case 5: // 拨打电话
                btnCreative.setVisibility(View.VISIBLE);
                btnCreative.setText("立即拨打");
                break;
            case 4: // 下载
                btnCreative.setVisibility(View.VISIBLE);
                btnCreative.setText("开始下载");
                break;
            case 3:
            case 2: // 落地页 / 浏览器
                btnCreative.setVisibility(View.VISIBLE);
                btnCreative.setText("查看详情");
                break;
            // Any other interaction type hides the button, so a button shown for an earlier ad
            // does not stay visible.
            default:
                btnCreative.setVisibility(View.GONE);
        }
    }

    /********************************Interface End*******************************/

    /********************************TT Start*******************************/
    @Override
    public void onError(int code, String message) {}

    @Override
    public void onNativeAdLoad(List<TTNativeAd> list) {
        // A null or empty result is ignored: there is no listener callback and mIsLoad keeps its
        // value.
        if (list == null || list.isEmpty())
            return;

        // Assigned on the callback's thread before the UI post, so the bind reads whichever ad was
        // stored last.
        mTTNativeAd = list.get(0);

        mUnityPlayerActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // A load answered after Destory finds the view gone and skips the bind.
                if (mAdView != null) bindData();
            }
        });

        // Set even when the bind was skipped because the view was already gone.
        mIsLoad = true;
        // Each load that brings an ad is reported, so a ShowAds on this event finds it.
        if (mListener != null) mListener.onAdLoaded(mAdsName);
    }
    /********************************TT end*******************************/
}
