// Stand-in for the GDT ad SDK (an ad service, not rebuilt): one ad, rendered as its text.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeExpressADView extends FrameLayout {
    private final String mText;
    private final ADSize mSize;
    private final NativeExpressAD.NativeExpressADListener mListener;

    NativeExpressADView(Context context, String text, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        mText = text;
        mSize = size;
        mListener = listener;
    }

    /**
     * This stub always calls onRenderSuccess, and does so at once, unlike GDT, whose rendering can
     * fail and report onRenderFail.
     */
    public void render() {
        TextView text = new TextView(getContext());
        text.setText(mText);
        text.setTextColor(Color.BLACK);
        text.setBackgroundColor(Color.WHITE);
        addView(text);
        int width = mSize.getWidth() == ADSize.FULL_WIDTH ? LayoutParams.MATCH_PARENT : mSize.getWidth();
        setLayoutParams(new LayoutParams(width, mSize.getHeight()));
        mListener.onRenderSuccess(this);
    }

    public void destroy() {
        removeAllViews();
    }
}
