// Stand-in for the cocos2d-android engine: an RGB colour; g is black.
package org.cocos2d.k;

public class h {
	public static final h g = new h(0, 0, 0);
	public final int a;
	public final int b;
	public final int c;

	public h(int red, int green, int blue) {
		a = red;
		b = green;
		c = blue;
	}
}
