/*
 * Top seat button shared by GameTableScreen and CardArrangeTable. Each constructor sets one field,
 * and a click calls chooseSeat(0) on whichever screen it holds.
 */
package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class TopSeatListener extends ClickListener {
    final GameTableScreen xitoScreen;
    final CardArrangeTable maubinhScreen;

    TopSeatListener(GameTableScreen screen) {
        this.xitoScreen = screen;
        this.maubinhScreen = null;
    }

    TopSeatListener(CardArrangeTable screen) {
        this.xitoScreen = null;
        this.maubinhScreen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // When xitoScreen is null, maubinhScreen must be set, because every constructor fills
        // exactly one of the two.
        if (this.xitoScreen != null) {
            this.xitoScreen.chooseSeat(0);
        } else {
            this.maubinhScreen.chooseSeat(0);
        }
    }
}
