/*
 * Mutable integer pixel position whose two coordinates are freely reassigned.
 */
package com.game.casino.geometry;

/**
 * A pixel position.
 */
public class Point {

	public int x;
	public int y;

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
