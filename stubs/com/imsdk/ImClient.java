// Stand-in for an IM SDK's client (the IM SDK is not served here): no server; it keeps the login, records sent commands, and tests play the server's part.
package com.imsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ImClient {
    private static final ImClient INSTANCE = new ImClient();
    private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final List<MessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<ImMessage> sentMessages = Collections.synchronizedList(new ArrayList<>());
    private volatile String currentUser;

    public interface Callback {
        void onResult(boolean success, String error);
    }

    public interface ConnectionListener {
        void onLoggedInElsewhere();
    }

    public interface MessageListener {
        void onMessageReceived(ImMessage message);
    }

    private ImClient() {}

    public static ImClient getInstance() {
        return INSTANCE;
    }

    /** Logs in when both user and password are non-empty. */
    public void login(String user, String password, Callback callback) {
        boolean ok = user != null && !user.isEmpty() && password != null && !password.isEmpty();
        if (ok) currentUser = user;
        answer(callback, ok, ok ? null : "invalid user or password");
    }

    public void logout(Callback callback) {
        currentUser = null;
        answer(callback, true, null);
    }

    /** The logged-in user, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public void addConnectionListener(ConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void addMessageListener(MessageListener listener) {
        messageListeners.add(listener);
    }

    /** Sends a command message; it fails when nobody is logged in. */
    public void sendCmd(String to, String action, String payload, Callback callback) {
        String from = currentUser;
        if (from == null) {
            answer(callback, false, "not logged in");
            return;
        }
        sentMessages.add(new ImMessage(from, to, action, null, null, payload));
        answer(callback, true, null);
    }

    /** Every command sent so far, oldest first. */
    public List<ImMessage> getSentMessages() {
        return sentMessages;
    }

    /** The server reports that this account logged in on another device. */
    public void simulateLoginElsewhere() {
        currentUser = null;
        for (ConnectionListener listener : connectionListeners) listener.onLoggedInElsewhere();
    }

    /** The server delivers a message to this client. */
    public void receive(ImMessage message) {
        for (MessageListener listener : messageListeners) listener.onMessageReceived(message);
    }

    /** Forgets the login, the listeners and the sent messages (for tests that share this process). */
    public void reset() {
        currentUser = null;
        connectionListeners.clear();
        messageListeners.clear();
        sentMessages.clear();
    }

    private static void answer(Callback callback, boolean success, String error) {
        if (callback != null) callback.onResult(success, error);
    }
}
