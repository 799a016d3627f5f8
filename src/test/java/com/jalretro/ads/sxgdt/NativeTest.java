/*
 * Checks the GDT Native slot against the stubbed NativeExpressAD at xhdpi, where one dp is two
 * pixels. It covers a load shown one ad per ShowAds in the container that Create added, the
 * container's size and gravity, hiding and destroying, and the no-ad, empty-answer and
 * missing-unit-id paths.
 */
package com.jalretro.ads.sxgdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalretro.SlotHost;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class NativeTest {
    private static String text(FrameLayout container) {
        // The stubbed ad view's first child is the TextView that carries the text the ad was
        // stocked with.
        return ((TextView) ((NativeExpressADView) container.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void showsAndRendersEachOfThreeAdsThenReloads() throws Exception {
        SlotHost host = new SlotHost();
        // Four texts are stocked, but the test expects the first ShowAds to show "three" and the
        // third to show "one".
        for (String text : new String[] {"one", "two", "three", "four"}) NativeExpressAD.addAd("native-1", text);
        Native slot = new Native();
        slot.Init("native", "native-1");
        slot.SetBannerSize(300, 250);
        slot.SetBannerPos(0);
        slot.Create();
        slot.LoadAds();
        host.await(() -> host.events.contains("onAdLoaded native"));
        FrameLayout container = (FrameLayout) host.frameLayer().getChildAt(0);

        slot.ShowAds();
        assertEquals("three", text(container));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        // 300x250 dp at xhdpi gives 600x500 px; position code 0 means no margins and top-centre
        // gravity.
        assertEquals("600x500 at 0,0", params.width + "x" + params.height + " at " + params.leftMargin + "," + params.topMargin);
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, params.gravity);
        FrameLayout.LayoutParams adParams = (FrameLayout.LayoutParams) container.getChildAt(0).getLayoutParams();
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT + "x" + 500, adParams.width + "x" + adParams.height);

        slot.ShowAds();
        slot.ShowAds();
        assertEquals("one", text(container));
        assertEquals(1, container.getChildCount());
        // Once the loaded ads have all been shown, a second event must arrive, which the test name
        // calls a reload.
        host.await(() -> host.events.size() == 2);

        slot.HideAds();
        assertEquals(0, container.getChildCount());
        slot.Destory();
        assertEquals(0, host.frameLayer().getChildCount());
        assertFalse(slot.IsCreated());
    }

    @Test
    public void reportsNoAdAndEmptyAnswersAndCreatesNothingWithoutUnitId() throws Exception {
        SlotHost host = new SlotHost();
        Native slot = new Native();
        slot.Init("native", "native-none");
        slot.SetBannerSize(1);
        slot.Create();
        // Size code 1 must give a container 1200 px wide, which is 600 dp at xhdpi.
        assertEquals(1200, host.frameLayer().getChildAt(0).getLayoutParams().width);
        slot.LoadAds();
        host.await(() -> host.events.contains("onAdFailedToLoad native onNoAD, error code: 5001, error msg: no ad for position id native-none"));
        // Calls the load callback directly with an empty list, which must be reported as a failure
        // and become the second event.
        slot.onADLoaded(new ArrayList<>());
        assertEquals("onAdFailedToLoad native NativeExpressADView List is null!", host.events.get(1));

        Native empty = new Native();
        empty.Init("native", "");
        empty.SetBannerSize(1);
        empty.Create();
        // With an empty unit id, Create does nothing: IsCreated stays false and only the first
        // slot's container is in the frame layer.
        assertFalse(empty.IsCreated());
        assertEquals(1, host.frameLayer().getChildCount());
    }
}
