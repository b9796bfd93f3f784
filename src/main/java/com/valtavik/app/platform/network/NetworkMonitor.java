package com.valtavik.app.platform.network;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.valtavik.app.framework.BaseGame;

/**
 * The game's text entry. Every text field uses it as its on-screen keyboard, and it is the first
 * input processor of every screen, so it sees the keys before the stages do. One field at a time
 * (the table chat) can be registered: Enter in that field, or text typed in the platform's
 * input dialog in iOS mode, goes to the registered listener.
 */
public class NetworkMonitor extends InputAdapter implements TextField.OnscreenKeyboard {

	public interface TextListener {
		void onTextEntered(String text);
	}

	private final BaseGame game;
	private boolean iosMode;
	private ShapeRenderer shapeRenderer;
	private TextField field;
	private TextListener listener;
	private boolean keyboardVisible;
	private String pendingText;
	private boolean pendingEvent;

	private final Input.TextInputListener dialogListener = new Input.TextInputListener() {
		@Override
		public void input(String text) {
			synchronized (NetworkMonitor.this) {
				pendingText = text;
				pendingEvent = true;
			}
		}

		@Override
		public void canceled() {
		}
	};

	public NetworkMonitor(BaseGame game) {
		this.game = game;
	}

	/**
	 * The registered field is then typed into through the platform's input dialog.
	 */
	public void enableIosMode() {
		iosMode = true;
	}

	/**
	 * Starts with the keyboard closed and nothing pending; also after the app comes back.
	 */
	public void start() {
		synchronized (this) {
			pendingText = null;
			pendingEvent = false;
		}
		keyboardVisible = false;
		Gdx.input.setOnscreenKeyboardVisible(false);
	}

	public void setShapeRenderer(ShapeRenderer shapeRenderer) {
		this.shapeRenderer = shapeRenderer;
	}

	public void registerTextField(TextField field, int x, int y) {
		this.field = field;
		field.setOnscreenKeyboard(this);
	}

	public void setListener(TextListener listener) {
		this.listener = listener;
	}

	/**
	 * Closes the keyboard once no field of a stage has the keyboard focus any more.
	 */
	public void update(float delta) {
		if (keyboardVisible && field != null) {
			Stage stage = field.getStage();
			if (stage == null || !(stage.getKeyboardFocus() instanceof TextField)) {
				show(false);
			}
		}
	}

	public synchronized boolean hasPendingEvent() {
		return pendingEvent;
	}

	/**
	 * Runs on the render thread: puts the text from the input dialog into the registered field
	 * and hands it to the listener.
	 */
	public void handlePendingEvent() {
		String text;
		synchronized (this) {
			text = pendingText;
			pendingText = null;
			pendingEvent = false;
		}
		if (text == null) {
			return;
		}
		if (field != null) {
			field.setText(text);
			field.setCursorPosition(text.length());
		}
		if (listener != null) {
			listener.onTextEntered(text);
		}
	}

	@Override
	public void show(boolean visible) {
		if (visible && iosMode && field != null && hasFocus(field)) {
			Gdx.input.getTextInput(dialogListener, "", field.getText(), field.getMessageText());
			return;
		}
		keyboardVisible = visible;
		Gdx.input.setOnscreenKeyboardVisible(visible);
	}

	public void dispose() {
		show(false);
		field = null;
		listener = null;
	}

	private boolean hasFocus(TextField textField) {
		Stage stage = textField.getStage();
		return stage != null && stage.getKeyboardFocus() == textField;
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Input.Keys.ENTER && field != null && hasFocus(field)) {
			if (listener != null) {
				listener.onTextEntered(field.getText());
			}
			return true;
		}
		if (keycode == Input.Keys.BACK && keyboardVisible) {
			show(false);
			return true;
		}
		return false;
	}
}
