package com.valtavik.table;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * Draws one payline through its points (left tag, the five cell centres, right tag) while
 * visible. The caller begins the ShapeRenderer in Line mode.
 */
public class LineRenderer {
    final ShapeRenderer shapeRenderer;
    final Color color;
    final int index;
    final Array<Vector2> points;
    boolean visible;

    public LineRenderer(ShapeRenderer shapeRenderer, Color color, int index, Vector2[] points) {
        this.shapeRenderer = shapeRenderer;
        this.color = color;
        this.index = index;
        this.points = new Array<Vector2>(points);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void draw() {
        if (!visible) {
            return;
        }
        shapeRenderer.setColor(color);
        for (int i = 0; i < points.size - 1; ++i) {
            shapeRenderer.line(points.get(i).x, points.get(i).y, points.get(i + 1).x, points.get(i + 1).y);
        }
    }
}
