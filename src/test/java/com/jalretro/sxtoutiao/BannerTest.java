/*
 * Checks the Toutiao Banner slot at xhdpi, two pixels per dp, with the stubbed Toutiao SDK. It
 * covers where the banner sits and how big it is, what is bound from the loaded native ad, hiding
 * and re-showing at a preset position, and the creative button's label for each interaction type.
 */
package com.jalretro.sxtoutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.androidquery.util.Constants;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.jalretro.SlotHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class BannerTest {
    /**
     * The description carries the interaction type, so each bound ad can be told apart.
     */
    private static TTFeedAd ad(int interactionType) {
        return new TTFeedAd("title", "desc " + interactionType, "src", "", interactionType, 3, "http://localhost/b.png");
    }

    @Test
    public void showsTheLoadedAdWherePlacedUntilDestroyed() throws Exception {
        Banner banner = new Banner();
        // The host is declared after banner so the anonymous class can use it; the host shows the
        // banner from inside report, that is, as the loaded event arrives.
        SlotHost host = new SlotHost() {
            @Override
            protected void report(String event) {
                super.report(event);
                banner.ShowAds(); // the host shows the banner once it is told that it loaded
            }
        };
        TTAdSdk.addAd("banner-1", ad(4));
        banner.Init("banner", "banner-1");
        banner.SetOtherParam(new JSONObject("{\"TTSizeType\": 2}"));
        banner.SetBannerSize(300, 50);
        banner.SetBannerPos(500, 300);
        // LoadAds is never called in this test, yet onAdLoaded banner must still arrive.
        banner.Create();
        View view = host.frameLayer().getChildAt(0);

        banner.ShowAds();
        // Shown before any ad has loaded, the view must stay GONE.
        assertEquals(View.GONE, view.getVisibility());

        host.await(() -> view.getVisibility() == View.VISIBLE);
        assertEquals("[onAdLoaded banner]", host.events.toString());
        assertEquals("desc 4", ((TextView) view.findViewById(R.id.iv_native_ad_desc)).getText().toString());
        Button button = view.findViewById(R.id.btn_native_creative);
        assertEquals("开始下载", button.getText().toString());
        assertEquals("http://localhost/b.png", view.findViewById(R.id.iv_native_image).getTag(Constants.TAG_URL));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        // 300x50 dp becomes 600x100 px, and the margins treat the two-number position as the
        // banner's centre: 500 − 600/2 = 200 and 300 − 100/2 = 250.
        assertEquals("600x100 at 200,250", params.width + "x" + params.height + " at " + params.leftMargin + "," + params.topMargin);
        assertEquals(Gravity.TOP | Gravity.LEFT, params.gravity);

        banner.ForceUpdatePosition(400, 60);
        params = (FrameLayout.LayoutParams) view.getLayoutParams();
        // The same rule at 400,60 gives 400 − 600/2 = 100 and 60 − 100/2 = 10.
        assertEquals(100 + "," + 10, params.leftMargin + "," + params.topMargin);

        banner.HideAds();
        assertEquals(View.GONE, view.getVisibility());
        banner.SetBannerPos(1);
        banner.ShowAds();
        params = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(0 + "," + 0, params.leftMargin + "," + params.topMargin);
        // Position code 1 clears the margins and puts the banner at bottom centre.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);

        banner.Destory();
        assertEquals(0, host.frameLayer().getChildCount());
        assertFalse(banner.IsCreated());
    }

    @Test
    public void labelsTheButtonByInteractionTypeAndSkipsALoadAfterDestory() throws Exception {
        SlotHost host = new SlotHost();
        Banner banner = new Banner();
        banner.Init("banner", "banner-2");
        banner.SetBannerSize(0);
        banner.Create();
        View view = host.frameLayer().getChildAt(0);
        Button button = view.findViewById(R.id.btn_native_creative);
        // Indexed by interaction type; entries 0 and 1 are unused, because type 1 hides the
        // button.
        String[] labels = {"", "", "查看详情", "查看详情", "开始下载", "立即拨打"};
        for (int type = 1; type <= 5; type++) {
            // Feeds the load callback directly, so the same button is rebound for each type.
            banner.onNativeAdLoad(Collections.<TTNativeAd>singletonList(ad(type)));
            host.idle();
            assertEquals(type == 1 ? View.GONE : View.VISIBLE, button.getVisibility());
            if (type > 1) assertEquals(labels[type], button.getText().toString());
        }

        banner.Destory();
        // A load that lands after Destory must not create the banner again.
        banner.onNativeAdLoad(Collections.<TTNativeAd>singletonList(ad(4)));
        host.idle();
        assertFalse(banner.IsCreated());
    }
}
