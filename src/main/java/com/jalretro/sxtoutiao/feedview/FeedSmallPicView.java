package com.jalretro.sxtoutiao.feedview;

import android.content.Context;

import com.jalretro.sxtoutiao.R;

/** A feed ad of image mode 2: one small picture in iv_listitem_image. */
public class FeedSmallPicView extends FeedBaseView {
    public FeedSmallPicView(Context context)
    {
        // Keeps the base bindMedia, so only the layout differs from the large view.
        super(context, R.layout.tt_feed_smallpic);
    }
}
