/*
 * Builds the on-screen view of one Toutiao feed ad. The constructor inflates a subclass's layout
 * into this frame and wraps it in an AQuery. InitFeedAd then fills the texts, icon and creative
 * button from the ad and calls bindMedia, which subclasses override to bind several pictures or a
 * video. RegisterViewForInteraction and bindImage both read mAd, so InitFeedAd must run before
 * either.
 */
package com.jalretro.sxtoutiao.feedview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.jalretro.sxtoutiao.Banner;
import com.jalretro.sxtoutiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The view Feed adds for one feed ad. Each subclass inflates its layout, which holds the texts,
 * icon and button bound here, and binds its media; the default is the one iv_listitem_image.
 */
public abstract class FeedBaseView extends FrameLayout {
    protected TTFeedAd mAd;
    private AQuery mAQuery;

    protected FeedBaseView(Context context, int layoutId)
    {
        super(context);
        // Passing this as the root attaches the inflated layout as this frame's child, so
        // findViewById below finds its views.
        LayoutInflater.from(context).inflate(layoutId, this);
        mAQuery = new AQuery(this);
    }

    public void InitFeedAd(TTFeedAd ad)
    {
        mAd = ad;
        ((TextView) findViewById(R.id.tv_listitem_ad_title)).setText(ad.getTitle());
        ((TextView) findViewById(R.id.tv_listitem_ad_desc)).setText(ad.getDescription());
        ((TextView) findViewById(R.id.tv_listitem_ad_source)).setText(ad.getSource());
        bindImage(R.id.iv_listitem_icon, ad.getIcon());
        // Banner.setCreativeButton labels or hides the button by interaction type; FeedTest
        // expects type 5 to read 立即拨打 and type 0 to hide the button.
        Banner.setCreativeButton(findViewById(R.id.btn_listitem_creative), ad.getInteractionType());
        bindMedia();
    }

    protected void bindMedia()
    {
        bindImage(R.id.iv_listitem_image, 0);
    }

    protected void bindImage(int viewId, int index)
    {
        List<TTImage> images = mAd.getImageList();
        // An index past the end of the list is skipped, so a group ad with only two images leaves
        // iv_listitem_image3 empty.
        if (images != null && images.size() > index) bindImage(viewId, images.get(index));
    }

    private void bindImage(int viewId, TTImage image)
    {
        if (image != null && image.isValid()) mAQuery.id(viewId).image(image.getImageUrl());
    }

    public void RegisterViewForInteraction()
    {
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(this);
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(findViewById(R.id.btn_listitem_creative));

        mAd.registerViewForInteraction(this, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener()
        {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {}

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {}

            @Override
            public void onAdShow(TTNativeAd ad) {}
        });
    }
}
