package com.valtavik.table;

/**
 * What each slot machine symbol pays: a run of counts[i] matching symbols on a line pays
 * payouts[i] times the bet; for SCATTER, counts[i] scatters anywhere give payouts[i] free spins.
 */
public enum PayTable {
    BAR(0, new int[] {3, 4, 5}, new int[] {25, 100, 500}),
    SEVEN(1, new int[] {3, 4, 5}, new int[] {20, 80, 400}),
    BELL(2, new int[] {3, 4, 5}, new int[] {15, 60, 250}),
    CHERRY(3, new int[] {3, 4, 5}, new int[] {12, 50, 200}),
    MELON(4, new int[] {3, 4, 5}, new int[] {10, 40, 150}),
    GRAPE(5, new int[] {3, 4, 5}, new int[] {8, 30, 100}),
    ORANGE(6, new int[] {3, 4, 5}, new int[] {6, 20, 80}),
    MANGO(7, new int[] {3, 4, 5}, new int[] {5, 15, 60}),
    APPLE(8, new int[] {3, 4, 5}, new int[] {4, 10, 50}),
    WILD(9, new int[] {3, 4, 5}, new int[] {50, 250, 1000}),
    SCATTER(10, new int[] {3, 4, 5}, new int[] {5, 10, 20});

    public final int symbol;
    public final int[] counts;
    public final int[] payouts;

    PayTable(int symbol, int[] counts, int[] payouts) {
        this.symbol = symbol;
        this.counts = counts;
        this.payouts = payouts;
    }
}
