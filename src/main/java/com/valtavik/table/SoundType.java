package com.valtavik.table;

/**
 * The slot machine's sounds, one per file in minigame/sfx/slot_*.mp3.
 */
public enum SoundType {
    BONUS, CLICK, CLICK2, LOSE, MONEY, SCATTER, SPIN, WIN
}
