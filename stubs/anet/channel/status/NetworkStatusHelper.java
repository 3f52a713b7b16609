// Stand-in for the Alibaba network SDK's NetworkStatusHelper (not served here): status changes come from notifyStatusChanged.
package anet.channel.status;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NetworkStatusHelper {
    private static final List<INetworkStatusChangeListener> listeners = new CopyOnWriteArrayList<>();

    private NetworkStatusHelper() {}

    public enum NetworkStatus { NONE, NO, G2, G3, G4, WIFI }

    public interface INetworkStatusChangeListener {
        void onNetworkStatusChanged(NetworkStatus status);
    }

    public static void addStatusChangeListener(INetworkStatusChangeListener listener) {
        listeners.add(listener);
    }

    /** Tells every listener of a new status. */
    public static void notifyStatusChanged(NetworkStatus newStatus) {
        for (INetworkStatusChangeListener listener : listeners) listener.onNetworkStatusChanged(newStatus);
    }
}
