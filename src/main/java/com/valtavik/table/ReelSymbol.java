/*
 * Wraps one reel cell's Image, which setType re-skins in place so that Reel can recycle the same
 * actor as it scrolls.
 */
package com.valtavik.table;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * One symbol of a slot machine reel: its id (0 to 11), its image and the image's position.
 */
public class ReelSymbol {
    static final float SIZE = 100.0f;

    int type;
    final Image image;
    final Vector2 position = new Vector2();

    ReelSymbol(int type) {
        this.type = type;
        image = new Image(SlotMachineState.getSymbolDrawable(type));
        // A fixed size lets Reel centre the symbol in its cell. For example, (130 - 100) / 2 gives
        // a 15-pixel inset on each side.
        image.setSize(SIZE, SIZE);
    }

    void setType(int type) {
        this.type = type;
        image.setDrawable(SlotMachineState.getSymbolDrawable(type));
    }

    void setPosition(float x, float y) {
        // The position copy lets SymbolSorter order symbols by y without reading the actor.
        position.set(x, y);
        image.setPosition(x, y);
    }

    public float getWidth() {
        return image.getWidth();
    }

    public float getHeight() {
        return image.getHeight();
    }
}
