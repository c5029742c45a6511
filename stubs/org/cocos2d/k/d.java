// Stand-in for the cocos2d-android engine: a rect (origin = a, size = b).
package org.cocos2d.k;

public class d {
	public c a;
	public e b;

	public static d a(c origin, e size) {
		d rect = new d();
		rect.a = origin;
		rect.b = size;
		return rect;
	}

	public static boolean a(d rect, c point) {
		return point.a >= rect.a.a && point.a <= rect.a.a + rect.b.a
				&& point.b >= rect.a.b && point.b <= rect.a.b + rect.b.b;
	}
}
