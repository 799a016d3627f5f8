// Stand-in for the game's plug-in SDK (the host): the events an ad slot reports back to the game.
package com.jalretro.sxpluginsdk;

public interface SXADSListener {
    void onAdLoaded(String adsName);

    void onAdFailedToLoad(String adsName, String message);

    void onAdOpened(String adsName);

    void onAdRewarded(String adsName, String rewardName, int amount);

    void onAdCompleted(String adsName);

    void onAdClosed(String adsName);
}
