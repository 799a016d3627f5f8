/*
 * Checks the GDT RewardBasedVideo slot with the stubbed RewardVideoAD. A stocked video loads,
 * plays once with five events and cannot be played a second time, and a position without a video
 * reports the failure.
 */
package com.jalretro.ads.sxgdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalretro.SlotHost;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class RewardBasedVideoTest {
    @Test
    public void playsALoadedVideoOnce() throws Exception {
        SlotHost host = new SlotHost();
        RewardVideoAD.addVideo("video-1");
        RewardBasedVideo video = new RewardBasedVideo();
        video.Init("video", "video-1");
        video.Create();
        video.LoadAds();
        host.await(() -> host.events.contains("onAdLoaded video"));
        assertTrue(video.AdsIsReady());

        video.ShowAds();
        host.await(() -> host.events.size() == 5);
        // The events are compared as sets, so only which events arrive is checked, not their
        // order.
        assertEquals(new HashSet<>(Arrays.asList("onAdLoaded video", "onAdOpened video",
                "onAdRewarded video complete 0", "onAdCompleted video", "onAdClosed video")), new HashSet<>(host.events));
        assertFalse(video.AdsIsReady());

        // A second ShowAds after the video has played must add no event, even after idling and
        // waiting 200 ms.
        video.ShowAds();
        host.idle();
        Thread.sleep(200);
        assertEquals(5, host.events.size());

        video.Destory();
        assertFalse(video.IsCreated());
    }

    @Test
    public void reportsAPositionWithoutVideo() throws Exception {
        SlotHost host = new SlotHost();
        RewardBasedVideo video = new RewardBasedVideo();
        video.Init("video", "video-none");
        video.Create();
        video.LoadAds();
        // The expected text carries the stub's no-video error with its code 5001.
        host.await(() -> host.events.contains("onAdFailedToLoad video onNoAD, error code: 5001, error msg: no video for position id video-none"));
        assertFalse(video.AdsIsReady());
    }
}
