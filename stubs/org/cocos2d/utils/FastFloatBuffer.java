// Stand-in for the cocos2d-android engine's float buffer over a native-order direct ByteBuffer.
package org.cocos2d.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Writes floats through a view over bytes; position moves both.
 */
public class FastFloatBuffer {
	public final ByteBuffer bytes;
	private final FloatBuffer floats;

	public FastFloatBuffer(int capacity) {
		bytes = ByteBuffer.allocateDirect(capacity * 4).order(ByteOrder.nativeOrder());
		floats = bytes.asFloatBuffer();
	}

	public FastFloatBuffer put(float f) {
		floats.put(f);
		return this;
	}

	public void put(int index, float f) {
		floats.put(index, f);
	}

	public void position(int index) {
		floats.position(index);
		bytes.position(index * 4);
	}
}
