package com.valtavik.app.core.widget;

import com.badlogic.gdx.scenes.scene2d.ui.TextArea;

/**
 * The several-line input of the mail and feedback forms.
 */
public class MultilineTextField extends TextArea {

	public MultilineTextField(String text, TextFieldStyle style) {
		super(text, style);
	}
}
