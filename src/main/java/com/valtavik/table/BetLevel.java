package com.valtavik.table;

/**
 * The slot machine's bet per line. index counts from 1; next and previous wrap around within
 * the levels 0 to last (ordinals).
 */
public enum BetLevel {
    N1(1, 1.0f),
    N2(2, 2.0f),
    N3(3, 3.0f),
    N4(4, 4.0f),
    N5(5, 5.0f),
    N6(6, 6.0f),
    N7(7, 7.0f);

    public final int index;
    public final float value;

    BetLevel(int index, float value) {
        this.index = index;
        this.value = value;
    }

    public BetLevel next(int last) {
        return ordinal() + 1 > last ? values()[0] : values()[ordinal() + 1];
    }

    public BetLevel previous(int last) {
        return ordinal() - 1 < 0 ? values()[last] : values()[ordinal() - 1];
    }
}
