/*
 * Checks the Toutiao Feed slot at xhdpi with the stubbed SDK. It covers which FeedBaseView
 * subclass is picked for each image mode and what each one binds, how the container is placed, and
 * refilling after the loaded ads are shown. It also covers the unknown-mode, empty-unit-id and
 * no-ad paths.
 */
package com.jalretro.sxtoutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.androidquery.util.Constants;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.jalretro.SlotHost;
import com.jalretro.sxtoutiao.feedview.FeedGroupPicView;
import com.jalretro.sxtoutiao.feedview.FeedLargePicView;
import com.jalretro.sxtoutiao.feedview.FeedSmallPicView;
import com.jalretro.sxtoutiao.feedview.FeedVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class FeedTest {
    /**
     * Every ad gets the same icon URL; image URLs are optional, and with none a picture view stays
     * empty.
     */
    private static TTFeedAd ad(String title, int interactionType, int imageMode, String... images) {
        return new TTFeedAd(title, "desc", "src", "http://localhost/icon.png", interactionType, imageMode, images);
    }

    /**
     * 200x150 dp comes out as a 400x300 px container; Create adds it to the frame layer but loads
     * nothing.
     */
    private static Feed feed(String unitId) {
        Feed feed = new Feed();
        feed.Init("feed", unitId);
        feed.SetBannerSize(200, 150);
        feed.Create();
        return feed;
    }

    private static View shown(FrameLayout container) {
        return container.getChildAt(0);
    }

    @Test
    public void showsEachOfThreeAdsInTheViewOfItsImageModeThenRefills() throws Exception {
        SlotHost host = new SlotHost();
        TTAdSdk.addAd("feed-1", ad("large", 4, 3, "http://localhost/large.png"));
        TTAdSdk.addAd("feed-1", ad("video", 3, 5));
        TTAdSdk.addAd("feed-1", ad("small", 5, 2, "http://localhost/small.png"));
        // Four ads are stocked, but the shows expected below run small, video, large, which are
        // the first three stocked, in reverse order.
        TTAdSdk.addAd("feed-1", ad("fourth", 5, 2));
        Feed feed = feed("feed-1");
        feed.SetBannerPos(300, 400);
        FrameLayout container = (FrameLayout) host.frameLayer().getChildAt(0);
        feed.LoadAds();
        host.await(() -> host.events.contains("onAdLoaded feed"));

        feed.ShowAds();
        View small = shown(container);
        assertTrue(small instanceof FeedSmallPicView);
        assertEquals("small", ((TextView) small.findViewById(R.id.tv_listitem_ad_title)).getText().toString());
        // Interaction type 5 labels the button 立即拨打.
        assertEquals("立即拨打", ((TextView) small.findViewById(R.id.btn_listitem_creative)).getText().toString());
        assertEquals("http://localhost/small.png", small.findViewById(R.id.iv_listitem_image).getTag(Constants.TAG_URL));
        assertEquals("http://localhost/icon.png", small.findViewById(R.id.iv_listitem_icon).getTag(Constants.TAG_URL));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        // The two-number position is the container's centre: 300 − 400/2 = 100 and 400 − 300/2 =
        // 250.
        assertEquals("400x300 at 100,250", params.width + "x" + params.height + " at " + params.leftMargin + "," + params.topMargin);
        assertEquals(Gravity.TOP | Gravity.LEFT, params.gravity);

        feed.ShowAds();
        assertTrue(shown(container) instanceof FeedVideoView);
        // The video box holds exactly the one view that getAdView returned.
        assertEquals(1, ((ViewGroup) shown(container).findViewById(R.id.iv_listitem_video)).getChildCount());
        feed.ShowAds();
        assertTrue(shown(container) instanceof FeedLargePicView);
        // Each show replaces the previous view rather than adding one beside it.
        assertEquals(1, container.getChildCount());
        host.await(() -> host.events.size() == 2);
        // The second event is a fresh load after the three ads were shown.
        assertEquals("[onAdLoaded feed, onAdLoaded feed]", host.events.toString());

        feed.HideAds();
        assertEquals(0, container.getChildCount());
        feed.Destory();
        assertEquals(0, host.frameLayer().getChildCount());
        assertFalse(feed.IsCreated());
    }

    @Test
    public void showsGroupPicturesSkipsUnknownModesAndReportsFailures() throws Exception {
        SlotHost host = new SlotHost();
        // Image mode 1 has no view, so after the group ad the next ShowAds leaves the container
        // empty.
        TTAdSdk.addAd("feed-2", ad("unknown", 2, 1));
        // Interaction type 0 must hide the creative button.
        TTAdSdk.addAd("feed-2", ad("group", 0, 4, "http://localhost/1.png", "http://localhost/2.png", "http://localhost/3.png"));
        Feed feed = feed("feed-2");
        feed.SetBannerPos(6);
        FrameLayout container = (FrameLayout) host.frameLayer().getChildAt(0);
        feed.LoadAds();
        host.await(() -> host.events.contains("onAdLoaded feed"));

        feed.ShowAds();
        View group = shown(container);
        assertTrue(group instanceof FeedGroupPicView);
        assertEquals(View.GONE, group.findViewById(R.id.btn_listitem_creative).getVisibility());
        assertEquals("http://localhost/3.png", group.findViewById(R.id.iv_listitem_image3).getTag(Constants.TAG_URL));
        // Position code 6 centres the container.
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        feed.ShowAds();
        assertEquals(0, container.getChildCount());

        Feed empty = new Feed();
        empty.Init("feed", "");
        // With an empty unit id, Create must neither create the slot nor add a container.
        empty.Create();
        assertFalse(empty.IsCreated());
        assertEquals(1, host.frameLayer().getChildCount());

        feed("feed-none").LoadAds();
        // Nothing is stocked for feed-none, so the load must end in this failure event.
        host.await(() -> host.events.contains("onAdFailedToLoad feed FeedAdLoaded: ad is null!"));
    }
}
