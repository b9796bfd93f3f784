package com.game.ui.avatar;

import com.ecs.Entity;
import com.valtavik.core.Visual;

/**
 * Draws numbers and short texts in the glyphs of numbers.pack (yellow_number for gains, dark_number for losses; index 10 is "+", 11 "-").
 */
public class NumberRenderer extends VisualRenderer {

	@Override
	protected boolean accepts(Entity entity, Visual visual) {
		return visual.kind == Visual.Kind.TEXT;
	}
}
