// Stand-in for the Toutiao ad SDK (an ad service, not rebuilt): one native ad and its clicks.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TTNativeAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    private final String mTitle;
    private final String mDescription;
    private final String mSource;
    private final TTImage mIcon;
    private final List<TTImage> mImages = new ArrayList<>();
    private final int mInteractionType;
    private final int mImageMode;

    public TTNativeAd(String title, String description, String source, String iconUrl,
                      int interactionType, int imageMode, String... imageUrls) {
        mTitle = title;
        mDescription = description;
        mSource = source;
        mIcon = new TTImage(iconUrl);
        for (String url : imageUrls) mImages.add(new TTImage(url));
        mInteractionType = interactionType;
        mImageMode = imageMode;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getSource() {
        return mSource;
    }

    public TTImage getIcon() {
        return mIcon;
    }

    public List<TTImage> getImageList() {
        return mImages;
    }

    public int getInteractionType() {
        return mInteractionType;
    }

    public int getImageMode() {
        return mImageMode;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
                                           List<View> creativeViews, AdInteractionListener listener) {
        for (View view : clickViews) view.setOnClickListener(v -> listener.onAdClicked(v, this));
        for (View view : creativeViews) view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
        // This stub calls onAdShow at once on registration, whether or not the view is on screen,
        // while the real SDK reports a show when the ad is displayed.
        listener.onAdShow(this);
    }
}
