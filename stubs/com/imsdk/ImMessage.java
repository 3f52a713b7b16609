// Stand-in for an IM SDK's message (the IM SDK is not served here).
package com.imsdk;

public class ImMessage {
    private final String from;
    private final String to;
    private final String action;
    private final String nickname;
    private final String avatar;
    private final String body;

    /** An incoming message. */
    public ImMessage(String from, String nickname, String avatar, String body) {
        this(from, null, null, nickname, avatar, body);
    }

    public ImMessage(String from, String to, String action, String nickname, String avatar, String body) {
        this.from = from;
        this.to = to;
        this.action = action;
        this.nickname = nickname;
        this.avatar = avatar;
        this.body = body;
    }

    public String getFrom() { return from; }

    public String getTo() { return to; }

    /** A command message's action, null for others. */
    public String getAction() { return action; }

    public String getNickname() { return nickname; }

    public String getAvatar() { return avatar; }

    public String getBody() { return body; }
}
