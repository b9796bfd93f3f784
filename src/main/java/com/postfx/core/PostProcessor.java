package com.postfx.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Named off-screen buffers and shaders for effect passes. A pass binds a target buffer, picks a
 * shader, sets its uniforms, draws a source buffer through it and ends:
 * beginFrameBuffer, useShader, setUniform..., renderFrameBuffer, endShader, endFrameBuffer.
 * Buffers and shaders are shared by every renderer that asks for the same name.
 */
public class PostProcessor {
	private final String shaderDir;
	private final ObjectMap<String, FrameBuffer> buffers = new ObjectMap<String, FrameBuffer>();
	private final ObjectMap<String, ShaderProgram> shaders = new ObjectMap<String, ShaderProgram>();
	private SpriteBatch batch;
	private ShaderProgram currentShader;
	private FrameBuffer currentBuffer;

	public PostProcessor(String shaderDir, AssetManager assetManager) {
		this.shaderDir = shaderDir;
	}

	/**
	 * Makes the named buffer, or a new one when the size has changed. The same size keeps the
	 * buffer, so this may be called every frame.
	 */
	public void createBuffer(String name, int width, int height) {
		FrameBuffer buffer = buffers.get(name);
		if (buffer != null) {
			if (buffer.getWidth() == width && buffer.getHeight() == height) {
				return;
			}
			buffer.dispose();
		}
		buffers.put(name, new FrameBuffer(Pixmap.Format.RGBA8888, width, height, false));
	}

	/**
	 * Compiles the shader from the two files in the shader folder, once per name.
	 */
	public void loadShader(String name, String vertexFile, String fragmentFile) {
		if (shaders.containsKey(name)) {
			return;
		}
		ShaderProgram program = new ShaderProgram(Gdx.files.internal(shaderDir + "/" + vertexFile),
				Gdx.files.internal(shaderDir + "/" + fragmentFile));
		if (!program.isCompiled()) {
			throw new GdxRuntimeException("Shader " + name + " does not compile: " + program.getLog());
		}
		shaders.put(name, program);
	}

	/**
	 * Draws into the named buffer from now on; the GL viewport is set to the buffer's size.
	 */
	public void beginFrameBuffer(String name) {
		currentBuffer = getBuffer(name);
		currentBuffer.begin();
	}

	/**
	 * Draws to the screen again. The GL viewport is the whole window afterwards.
	 */
	public void endFrameBuffer() {
		if (currentBuffer != null) {
			currentBuffer.end();
			currentBuffer = null;
		}
	}

	public void useShader(String name) {
		ShaderProgram shader = shaders.get(name);
		if (shader == null) {
			throw new GdxRuntimeException("Shader not loaded: " + name);
		}
		if (batch != null && batch.isDrawing()) {
			batch.end();
		}
		currentShader = shader;
		getBatch().setShader(shader);
		beginBatch();
	}

	public void setUniformf(String name, float value) {
		if (currentShader != null) {
			currentShader.setUniformf(name, value);
		}
	}

	/**
	 * Binds the texture to unit 1 for the current shader; unit 0 stays the drawn texture's.
	 */
	public void setUniformTexture(String name, Texture texture) {
		if (currentShader != null) {
			texture.bind(1);
			currentShader.setUniformi(name, 1);
			Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);
		}
	}

	public Texture getFrameBufferTexture(String name) {
		return getBuffer(name).getColorBufferTexture();
	}

	/**
	 * Draws the named buffer over the whole current target with the current shader, or with the
	 * plain one when none was chosen. It stays the right way up.
	 */
	public void renderFrameBuffer(String name) {
		Texture texture = getFrameBufferTexture(name);
		if (!getBatch().isDrawing()) {
			beginBatch();
		}
		batch.draw(texture, 0, 0, targetWidth(), targetHeight(), 0, 0, texture.getWidth(), texture.getHeight(),
				false, true);
	}

	/**
	 * Finishes the drawing started by useShader or renderFrameBuffer.
	 */
	public void endShader() {
		if (batch != null) {
			if (batch.isDrawing()) {
				batch.end();
			}
			batch.setShader(null);
		}
		currentShader = null;
	}

	public void dispose() {
		endShader();
		for (FrameBuffer buffer : buffers.values()) {
			buffer.dispose();
		}
		buffers.clear();
		for (ShaderProgram shader : shaders.values()) {
			shader.dispose();
		}
		shaders.clear();
		if (batch != null) {
			batch.dispose();
			batch = null;
		}
	}

	private FrameBuffer getBuffer(String name) {
		FrameBuffer buffer = buffers.get(name);
		if (buffer == null) {
			throw new GdxRuntimeException("No frame buffer named " + name);
		}
		return buffer;
	}

	private SpriteBatch getBatch() {
		if (batch == null) {
			batch = new SpriteBatch(1);
		}
		return batch;
	}

	private void beginBatch() {
		SpriteBatch spriteBatch = getBatch();
		spriteBatch.getProjectionMatrix().setToOrtho2D(0, 0, targetWidth(), targetHeight());
		spriteBatch.begin();
	}

	private int targetWidth() {
		return currentBuffer != null ? currentBuffer.getWidth() : Gdx.graphics.getWidth();
	}

	private int targetHeight() {
		return currentBuffer != null ? currentBuffer.getHeight() : Gdx.graphics.getHeight();
	}
}
