// Stand-in for LitePal's async save handle (not served here): delivers the save result to a SaveCallback on the main thread.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;
import org.litepal.crud.callback.SaveCallback;

public class SaveExecutor {
    private final boolean success;

    public SaveExecutor(boolean success) {
        this.success = success;
    }

    public void listen(SaveCallback callback) {
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onFinish(success));
    }
}
