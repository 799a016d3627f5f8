package com.jalretro.sxtoutiao.feedview;

import android.content.Context;

import com.jalretro.sxtoutiao.R;

/** A feed ad of image mode 3: one large picture in iv_listitem_image. */
public class FeedLargePicView extends FeedBaseView {
    public FeedLargePicView(Context context)
    {
        // Keeps the base bindMedia, so only the layout differs from the small view.
        super(context, R.layout.tt_feed_largepic);
    }
}
