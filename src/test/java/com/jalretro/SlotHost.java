/*
 * Sets up what a host would before any slot is made. Robolectric drives an activity to the resumed
 * state, SXPluginSDK is initialised on it with this object as the ads listener, and both networks
 * are started with fixed app ids. Every listener callback becomes one string in events, such as
 * "onAdRewarded video complete 0", and await polls that list.
 */
package com.jalretro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.jalretro.ads.sxgdt.GDTAdsSDK;
import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXPluginSDK;
import com.jalretro.sxtoutiao.TTAdsSDK;

import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Does the host's part for the tests and the example: an activity, the plug-in SDK set up over it, both networks started. */
public class SlotHost implements SXADSListener {
    /**
     * The list is copy-on-write because slots may add to it from their own threads while the test
     * thread reads it.
     */
    public final List<String> events = new CopyOnWriteArrayList<>();
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    public SlotHost() {
        // This call must come before the network starts, because TTAdsSDK.Init reads
        // SXPluginSDK.GetActivity().
        SXPluginSDK.Init(activity, this);
        TTAdsSDK.SP().Init("tt-app");
        GDTAdsSDK.SP().Init("gdt-app");
    }

    public FrameLayout frameLayer() {
        return SXPluginSDK.GetFrameLayer();
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; slots also report from their own threads. */
    public void await(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 10 ms sleep each give up after roughly five seconds, and the error
        // names every event seen.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out; events: " + events);
    }

    /**
     * This is the hook for subclasses; an override that skips super leaves events empty, so any
     * await on events times out.
     */
    protected void report(String event) {
        events.add(event);
    }

    @Override public void onAdLoaded(String adsName) { report("onAdLoaded " + adsName); }
    @Override public void onAdFailedToLoad(String adsName, String message) { report("onAdFailedToLoad " + adsName + " " + message); }
    @Override public void onAdOpened(String adsName) { report("onAdOpened " + adsName); }
    @Override public void onAdRewarded(String adsName, String name, int amount) { report("onAdRewarded " + adsName + " " + name + " " + amount); }
    @Override public void onAdCompleted(String adsName) { report("onAdCompleted " + adsName); }
    @Override public void onAdClosed(String adsName) { report("onAdClosed " + adsName); }
}
