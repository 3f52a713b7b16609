// Stand-in for android-snowfall's SnowfallView (not served here): draws nothing, only keeps whether it falls and with which image url.
package com.jetradarmobile.snowfall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SnowfallView extends View {
    private boolean falling;
    private String url;

    public SnowfallView(Context context) {
        this(context, null);
    }

    public SnowfallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startFallingWithUrl(String url) {
        this.url = url;
        falling = true;
    }

    public void stopFalling() {
        falling = false;
    }

    public boolean isFalling() {
        return falling;
    }

    public String getUrl() {
        return url;
    }
}
