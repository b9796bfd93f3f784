package com.game.casino.geometry;

import java.util.ArrayList;

/**
 * Turns control points into the pixels along a path: a straight line for two points, a
 * quadratic curve for three (the middle one pulls the curve).
 */
public class PathBuilder {

	private final ArrayList<Point> controls = new ArrayList<Point>();

	public void addPoint(int x, int y) {
		controls.add(new Point(x, y));
	}

	public void clear() {
		controls.clear();
	}

	/** The pixels from the first control point to the last, one step apart, in order. */
	public Iterable<Point> computePoints() {
		ArrayList<Point> points = new ArrayList<Point>();
		if (controls.isEmpty()) {
			return points;
		}
		Point first = controls.get(0);
		Point last = controls.get(controls.size() - 1);
		if (controls.size() == 1) {
			points.add(new Point(first.x, first.y));
			return points;
		}
		Point middle = controls.size() == 3 ? controls.get(1) : null;
		float length = middle == null ? distance(first, last) : distance(first, middle) + distance(middle, last);
		int steps = Math.max(1, Math.round(length));
		Point previous = null;
		for (int i = 0; i <= steps; i++) {
			float t = (float) i / steps;
			float x, y;
			if (middle == null) {
				x = first.x + (last.x - first.x) * t;
				y = first.y + (last.y - first.y) * t;
			} else {
				float u = 1 - t;
				x = u * u * first.x + 2 * u * t * middle.x + t * t * last.x;
				y = u * u * first.y + 2 * u * t * middle.y + t * t * last.y;
			}
			Point p = new Point(Math.round(x), Math.round(y));
			if (previous == null || previous.x != p.x || previous.y != p.y) {
				points.add(p);
				previous = p;
			}
		}
		return points;
	}

	private static float distance(Point a, Point b) {
		float dx = b.x - a.x;
		float dy = b.y - a.y;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
