// Stand-in for the cocos2d-android engine: a point (x = a, y = b), under the jar's shortened name.
package org.cocos2d.k;

public class c {
	public float a;
	public float b;

	public c(float x, float y) {
		a = x;
		b = y;
	}

	public static c c(float x, float y) {
		return new c(x, y);
	}

	public static c b() {
		return new c(0, 0);
	}

	public void b(float x, float y) {
		a = x;
		b = y;
	}
}
