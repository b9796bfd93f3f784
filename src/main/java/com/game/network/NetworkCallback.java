package com.game.network;

/**
 * One-shot result of a connect, login or room join.
 */
public interface NetworkCallback {

    void onConnected();

    void onConnectionFailed();
}
