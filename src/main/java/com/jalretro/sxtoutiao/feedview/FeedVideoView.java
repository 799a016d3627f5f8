package com.jalretro.sxtoutiao.feedview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.jalretro.sxtoutiao.R;

/** A feed ad of image mode 5: the ad's own video view inside iv_listitem_video. */
public class FeedVideoView extends FeedBaseView {
    public FeedVideoView(Context context)
    {
        super(context, R.layout.tt_feed_largevideo);
    }

    @Override
    protected void bindMedia()
    {
        FrameLayout videoBox = findViewById(R.id.iv_listitem_video);
        View video = mAd.getAdView();
        // An ad without a video view leaves the box empty. Each call adds one more child, so bind
        // only once.
        if (video != null) videoBox.addView(video);
    }
}
