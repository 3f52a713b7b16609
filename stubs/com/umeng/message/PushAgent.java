// Stand-in for Umeng push's PushAgent (not served here): no push service; registration gives a made-up device token, aliases are only acknowledged.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.UUID;

public final class PushAgent {
    private static PushAgent instance;
    private String deviceToken;

    private PushAgent() {}

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        return instance;
    }

    /** Calls back onSuccess with this install's device token on the main thread. */
    public void register(IUmengRegisterCallback callback) {
        // The token is a random UUID made on the device, never one from Umeng's push service, and
        // onFailure is never called.
        if (deviceToken == null) deviceToken = UUID.randomUUID().toString().replace("-", "");
        String token = deviceToken;
        onMain(() -> callback.onSuccess(token));
    }

    public void setAlias(String alias, String type, UTrack.ICallBack callback) {
        onMain(() -> callback.onMessage(true, ""));
    }

    private static void onMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run();
        else new Handler(Looper.getMainLooper()).post(task);
    }
}
