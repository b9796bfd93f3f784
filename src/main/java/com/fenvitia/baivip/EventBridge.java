/*
 * Implements ScreenStateManager by handing each InputHandler to MainActivity.handleInput, holding
 * no state beyond that activity.
 */
package com.fenvitia.baivip;

import com.valtavik.game.device.InputHandler;
import com.valtavik.game.device.ScreenStateManager;

public class EventBridge implements ScreenStateManager {
    private MainActivity mainActivity;

    public EventBridge(MainActivity act) {
        mainActivity = act;
    }

    @Override
    public void handleInput(InputHandler handler) {
        mainActivity.handleInput(handler);
    }

}
