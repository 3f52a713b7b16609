// Stand-in for Umeng's UMConfigure (not served here): only keeps the settings it is given.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static String channel;

    private UMConfigure() {}

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        // Only the channel is kept and appKey, deviceType and pushSecret are ignored, whereas
        // Umeng's init starts its SDK with them.
        UMConfigure.channel = channel;
    }

    /** The channel given to init. */
    public static String getChannel() {
        return channel;
    }
}
