package com.valtavik.table;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;

/**
 * One slot machine reel: four symbols in a column, row 0 above the three visible rows. A spin
 * scrolls them down; a symbol leaving the bottom comes back on top as a new symbol. Once the
 * server's reply is in (SlotMachineState.spinStarted) and the reel runs at full speed, it waits
 * stopDelay seconds, then brings in targetSymbols[3] to [0] and stops with each in its row.
 */
public class Reel {
    static final float CELL_WIDTH = 130.0f;
    static final float CELL_HEIGHT = 110.0f;

    final int index;
    final Array<ReelSymbol> symbols = new Array<ReelSymbol>();
    final int[] targetSymbols = new int[4];
    int spinState;
    private final float x;
    private final float y;
    private float offset;
    private float speed;
    private float acceleration;
    private float maxSpeed;
    private float stopDelay;
    private float stopTimer;
    private int symbolsToStop;

    public Reel(int index, TextureAtlas atlas, float x, float y) {
        this.index = index;
        this.x = x;
        this.y = y;
        for (int row = 0; row < targetSymbols.length; ++row) {
            targetSymbols[row] = MathUtils.random(8);
            symbols.add(new ReelSymbol(targetSymbols[row]));
        }
        placeSymbols();
    }

    /**
     * Speeds are in symbols per second.
     */
    public void spin(float startSpeed, float acceleration, float stopDelay, float maxSpeed) {
        this.speed = startSpeed;
        this.acceleration = acceleration;
        this.stopDelay = stopDelay;
        this.maxSpeed = maxSpeed;
        stopTimer = 0.0f;
        symbolsToStop = -1;
        spinState = 1;
    }

    public void update(float delta) {
        if (spinState == 0) {
            return;
        }
        speed = Math.min(speed + acceleration * delta, maxSpeed);
        if (symbolsToStop < 0 && SlotMachineState.spinStarted && speed >= maxSpeed) {
            stopTimer += delta;
            if (stopTimer >= stopDelay) {
                symbolsToStop = symbols.size;
            }
        }
        offset += speed * CELL_HEIGHT * delta;
        while (offset >= CELL_HEIGHT) {
            offset -= CELL_HEIGHT;
            ReelSymbol symbol = symbols.pop();
            symbols.insert(0, symbol);
            if (symbolsToStop > 0) {
                --symbolsToStop;
                symbol.setType(targetSymbols[symbolsToStop]);
                if (symbolsToStop == 0) {
                    offset = 0.0f;
                    spinState = 0;
                    break;
                }
            } else {
                symbol.setType(MathUtils.random(11));
            }
        }
        placeSymbols();
    }

    private void placeSymbols() {
        for (int row = 0; row < symbols.size; ++row) {
            ReelSymbol symbol = symbols.get(row);
            symbol.setPosition(x + (CELL_WIDTH - symbol.getWidth()) / 2.0f,
                    y + (row - 1) * CELL_HEIGHT + (CELL_HEIGHT - symbol.getHeight()) / 2.0f + offset);
        }
    }

    public void addTo(Group group) {
        for (int i = 0; i < symbols.size; ++i) {
            group.addActor(symbols.get(i).image);
        }
    }

    public void draw(SpriteBatch batch) {
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return CELL_WIDTH;
    }

    public float getHeight() {
        return CELL_HEIGHT * 3;
    }
}
