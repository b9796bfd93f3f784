package com.valtavik.game.platform;

/**
 * Base of the platform start-up classes that hold the game.
 */
public abstract class BaseLauncher {
}
