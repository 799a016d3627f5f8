// Stand-in for the Toutiao ad SDK (an ad service, not rebuilt): an ad's image.
package com.bytedance.sdk.openadsdk;

public class TTImage {
    private final String mUrl;

    public TTImage(String url) {
        mUrl = url;
    }

    public String getImageUrl() {
        return mUrl;
    }

    public boolean isValid() {
        return mUrl != null && !mUrl.isEmpty();
    }
}
