package com.valtavik.table;

import java.util.Comparator;

/**
 * Orders a reel's symbols top to bottom (y grows downwards), so that index i is row i.
 */
public class SymbolSorter implements Comparator<ReelSymbol> {

    public SymbolSorter(SlotMachineState screen) {
    }

    @Override
    public int compare(ReelSymbol a, ReelSymbol b) {
        return Float.compare(a.position.y, b.position.y);
    }
}
