// Stand-in for android-snowfall's SnowfallView (not served here): draws nothing, only keeps whether it falls.
package com.jetradarmobile.snowfall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SnowfallView extends View {
    private boolean falling;

    public SnowfallView(Context context) {
        this(context, null);
    }

    public SnowfallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startFallingWithUrl(String url) {
        falling = true;
    }

    public void stopFalling() {
        falling = false;
    }

    public boolean isFalling() {
        return falling;
    }
}
