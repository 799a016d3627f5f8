package com.jalretro.sxtoutiao.feedview;

import android.content.Context;

import com.jalretro.sxtoutiao.R;

/** A feed ad of image mode 4: three pictures side by side. */
public class FeedGroupPicView extends FeedBaseView {
    public FeedGroupPicView(Context context)
    {
        super(context, R.layout.tt_feed_grouppic);
    }

    /**
     * Images 0 to 2 each go to their own view. A missing image leaves its view as inflated.
     */
    @Override
    protected void bindMedia()
    {
        bindImage(R.id.iv_listitem_image1, 0);
        bindImage(R.id.iv_listitem_image2, 1);
        bindImage(R.id.iv_listitem_image3, 2);
    }
}
