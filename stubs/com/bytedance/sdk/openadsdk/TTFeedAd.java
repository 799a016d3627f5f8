// Stand-in for the Toutiao ad SDK (an ad service, not rebuilt): a feed ad; a video one has a view.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class TTFeedAd extends TTNativeAd {
    public static final int IMAGE_MODE_VIDEO = 5;

    Context mContext;

    public TTFeedAd(String title, String description, String source, String iconUrl,
                    int interactionType, int imageMode, String... imageUrls) {
        super(title, description, source, iconUrl, interactionType, imageMode, imageUrls);
    }

    /** A plain dark view standing for the video player, made anew for each view that shows it. */
    public View getAdView() {
        if (getImageMode() != IMAGE_MODE_VIDEO) return null;
        View video = new View(mContext);
        video.setBackgroundColor(Color.DKGRAY);
        return video;
    }
}
