package com.valtavik.game.platform;

/**
 * Receives the server's extension responses. Called on the connection's own thread; the message
 * belongs to the connection's pool and must be released once read.
 */
public interface EventListener {

    void onMessage(QueuedMessage message);
}
