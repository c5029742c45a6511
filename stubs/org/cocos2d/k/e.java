// Stand-in for the cocos2d-android engine: a size (width = a, height = b).
package org.cocos2d.k;

public class e {
	public float a;
	public float b;

	public e(float w, float h) {
		a = w;
		b = h;
	}
}
