// Stand-in for Umeng push's PushAgent (not served here): no push service; registration gives a made-up device token, aliases are kept in memory.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class PushAgent {
    private static PushAgent instance;
    private final Map<String, String> aliases = new HashMap<>();
    private String deviceToken;

    private PushAgent() {}

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        return instance;
    }

    /** Calls back onSuccess with this install's device token on the main thread. */
    public void register(IUmengRegisterCallback callback) {
        if (deviceToken == null) deviceToken = UUID.randomUUID().toString().replace("-", "");
        String token = deviceToken;
        onMain(() -> callback.onSuccess(token));
    }

    public String getRegistrationId() {
        return deviceToken;
    }

    public void setAlias(String alias, String type, UTrack.ICallBack callback) {
        addAlias(alias, type, callback);
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        synchronized (aliases) {
            aliases.put(type, alias);
        }
        onMain(() -> callback.onMessage(true, ""));
    }

    /** The alias last set for the type, or null. */
    public String getAlias(String type) {
        synchronized (aliases) {
            return aliases.get(type);
        }
    }

    private static void onMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run();
        else new Handler(Looper.getMainLooper()).post(task);
    }
}
