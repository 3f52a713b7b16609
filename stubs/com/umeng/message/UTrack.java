// Stand-in for Umeng push's UTrack (not served here): only its alias callback type.
package com.umeng.message;

public final class UTrack {
    private UTrack() {}

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
