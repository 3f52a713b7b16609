// Stand-in for LitePal's save callback (not served here).
package org.litepal.crud.callback;

public interface SaveCallback {
    void onFinish(boolean success);
}
