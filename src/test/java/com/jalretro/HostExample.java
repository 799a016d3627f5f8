/*
 * Stocks the stubbed Toutiao and GDT SDKs with ads under four unit ids. It then takes each slot
 * through one fixed order of host calls, from Init to Destory. Along the way it prints each
 * reported event, the visible view tree under the frame layer while the ad shows, and what is left
 * after hiding and destroying. All four slots share one SlotHost, so events pile up across them.
 */
package com.jalretro;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.jalretro.ads.sxgdt.Native;
import com.jalretro.ads.sxgdt.RewardBasedVideo;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxtoutiao.Banner;
import com.jalretro.sxtoutiao.Feed;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: does the host's part, taking each of the four slots through its calls. Run with mvn -q test -Dtest=HostExample. */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * Prints each event as it arrives; calling super keeps the event in events, which the await
     * below polls.
     */
    private final SlotHost host = new SlotHost() {
        @Override
        protected void report(String event) {
            super.report(event);
            System.out.println("  event: " + event);
        }
    };

    @Test
    public void run() throws Exception {
        // The arguments are title, description, source, icon URL, interaction type, image mode and
        // image URLs; TTImage treats the empty icon URL as not valid.
        TTAdSdk.addAd("tt-banner", new TTFeedAd("Banner ad", "A native ad as a banner", "Toutiao", "", 4, 3, "http://localhost/banner.png"));
        TTAdSdk.addAd("tt-feed", new TTFeedAd("Large picture", "Feed ad", "Toutiao", "http://localhost/icon.png", 2, 3, "http://localhost/large.png"));
        TTAdSdk.addAd("tt-feed", new TTFeedAd("Video", "Feed ad", "Toutiao", "http://localhost/icon.png", 5, 5));
        NativeExpressAD.addAd("gdt-native", "A GDT native express ad");
        RewardVideoAD.addVideo("gdt-video");

        play("Toutiao Banner", new Banner(), "tt-banner");
        play("Toutiao Feed", new Feed(), "tt-feed");
        play("GDT Native", new Native(), "gdt-native");
        play("GDT RewardBasedVideo", new RewardBasedVideo(), "gdt-video");
    }

    private void play(String name, SXInterfaceADS slot, String unitId) throws Exception {
        System.out.println(name);
        slot.Init(name, unitId);
        slot.SetOtherParam(new JSONObject("{\"TTSizeType\": 6}"));
        slot.SetBannerSize(320, 100);
        slot.Create();
        slot.SetBannerPos(1);
        slot.LoadAds();
        // Events from earlier slots stay in the list, so the slot's own name in the event is what
        // marks this slot as loaded.
        host.await(() -> host.events.contains("onAdLoaded " + name) && slot.AdsIsReady());
        slot.ShowAds();
        // Gives work begun on other threads time to finish, then drains the main looper so that
        // what ShowAds posted is in the tree before it prints.
        Thread.sleep(200);
        host.idle();
        print(host.frameLayer(), "  ");
        slot.HideAds();
        slot.Destory();
        System.out.println("  after HideAds and Destory: IsCreated " + slot.IsCreated() + ", frame layer children " + host.frameLayer().getChildCount());
    }

    /**
     * Skips a view that is not VISIBLE together with its children, so a GONE creative button is
     * not printed; gravity prints in hex, for example TOP|LEFT as 0x33.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String line = indent + view.getClass().getSimpleName();
        if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) view.getLayoutParams();
            line += " " + p.width + "x" + p.height + " margins " + p.leftMargin + "," + p.topMargin + " gravity 0x" + Integer.toHexString(p.gravity);
        }
        if (view instanceof TextView) line += " \"" + ((TextView) view).getText() + "\"";
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
