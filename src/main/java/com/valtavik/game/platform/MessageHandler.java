package com.valtavik.game.platform;

/**
 * Receives the public chat messages of the joined room.
 */
public interface MessageHandler {

    void onPublicMessage(String message, String sendName);
}
