// Stand-in for the game's plug-in SDK (the host): the calls it makes on every ad slot.
package com.jalretro.sxpluginsdk;

import org.json.JSONObject;

public interface SXInterfaceADS {
    void Init(String adsName, String adsUnitID);

    void SetOtherParam(JSONObject other);

    SXInterfaceSDK GetSDKInterface();

    void SetBannerSize(int w, int h);

    void SetBannerSize(int index);

    void SetBannerPos(int x, int y);

    void SetBannerPos(int index);

    void ForceUpdatePosition(int x, int y);

    void Create();

    void LoadAds();

    void ShowAds();

    void HideAds();

    void Destory();

    boolean IsCreated();

    boolean AdsIsReady();
}
