/*
 * Replaces libGDX's BufferUtils under Robolectric: disposable buffers are plain direct ByteBuffers
 * in native byte order, and freeing one does nothing, leaving the memory to the garbage collector.
 */
package com.valtavik.testing;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.utils.BufferUtils")
public class ShadowBufferUtils {

	@Implementation
	protected static ByteBuffer newDisposableByteBuffer(int numBytes) {
		return ByteBuffer.allocateDirect(numBytes).order(ByteOrder.nativeOrder());
	}

	@Implementation
	protected static void freeMemory(ByteBuffer buffer) {
	}
}
