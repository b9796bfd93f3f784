/*
 * Empty marker type that FxLayer's effect calls take as their callback argument.
 */
package com.valtavik.game.device;

public interface FxCallback {
}
