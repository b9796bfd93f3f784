package com.valtavik.game.platform;

import com.game.network.NetworkCallback;
import com.smartfoxserver.v2.entities.data.ISFSObject;

/**
 * The game's link to its server. connect, login and joinRoom report once through their
 * NetworkCallback; extension responses reach the EventListener as pooled QueuedMessages, which
 * the consumer hands back with releaseMessage.
 */
public interface GameConnection {

    void connect(String host, int port, NetworkCallback connectCallback);

    void disconnect();

    void login(String loginString, String pass, ISFSObject parameters, String zoneName, NetworkCallback loginCallback);

    void logout();

    void joinRoom(Object data, String pass, Integer roomId, boolean asSpectator, NetworkCallback joinCallback);

    /**
     * Sends a request that is resent until acknowledged once the reliable channel is up, and a
     * plain extension request before that.
     */
    void sendRequest(String cmd, Object request, boolean toZone);

    default void send(String cmd, Object request, boolean toZone) {
        sendRequest(cmd, request, toZone);
    }

    void sendExtension(String cmd, Object data, boolean toZone);

    void sendPublicMessage(String message, String displayName);

    void setEventListener(EventListener listener);

    void setMessageHandler(MessageHandler messageCallback);

    void releaseMessage(QueuedMessage msg);

    void update(float delta);

    void pause();

    /**
     * 0 while requests go over TCP.
     */
    int getStatus();
}
