/*
 * Scene2d action that hides the SlotMachineState's bonusGroup. Because act returns true at once,
 * the action finishes after its first step.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.Action;

class AfterBonusAction extends Action {
    final SlotMachineState screen;

    AfterBonusAction(SlotMachineState slotMachineState) {
        this.screen = slotMachineState;
    }

    @Override
    public boolean act(float delta) {
        this.screen.bonusGroup.setVisible(false);
        return true;
    }
}
