package com.valtavik.table;

import com.badlogic.gdx.graphics.Color;

/**
 * The nine paylines of the slot machine, in the order the screen numbers them: the row (1 top,
 * 2 middle, 3 bottom) the line takes on each of the five reels, and its colour.
 */
public enum LineId {
    LINE1(2, 2, 2, 2, 2, Color.RED),
    LINE2(1, 1, 1, 1, 1, Color.YELLOW),
    LINE3(3, 3, 3, 3, 3, Color.GREEN),
    LINE4(1, 2, 3, 2, 1, Color.CYAN),
    LINE5(3, 2, 1, 2, 3, Color.MAGENTA),
    LINE6(2, 1, 1, 1, 2, Color.ORANGE),
    LINE7(2, 3, 3, 3, 2, Color.PINK),
    LINE8(1, 1, 2, 3, 3, Color.BLUE),
    LINE9(3, 3, 2, 1, 1, Color.WHITE);

    public final int row1;
    public final int row2;
    public final int row3;
    public final int row4;
    public final int row5;
    public final Color color;

    LineId(int row1, int row2, int row3, int row4, int row5, Color color) {
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
        this.row5 = row5;
        this.color = color;
    }

    public int row(int reel) {
        switch (reel) {
            case 0: return row1;
            case 1: return row2;
            case 2: return row3;
            case 3: return row4;
            default: return row5;
        }
    }
}
