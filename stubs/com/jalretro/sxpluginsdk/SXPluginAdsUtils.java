// Stand-in for the game's plug-in SDK (the host): its ad position codes.
package com.jalretro.sxpluginsdk;

import android.view.Gravity;

public final class SXPluginAdsUtils {
    private SXPluginAdsUtils() {}

    public static int getLayoutGravityForPositionCode(int positionCode) {
        switch (positionCode) {
            case 0: return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            case 1: return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            case 2: return Gravity.TOP | Gravity.LEFT;
            case 3: return Gravity.TOP | Gravity.RIGHT;
            case 4: return Gravity.BOTTOM | Gravity.LEFT;
            case 5: return Gravity.BOTTOM | Gravity.RIGHT;
            case 6: return Gravity.CENTER;
            default: return Gravity.NO_GRAVITY;
        }
    }
}
