// Stand-in for the cocos2d-android engine: a delay action.
package org.cocos2d.a.c;

public class a extends org.cocos2d.a.a {
	private final float duration;
	private float elapsed = 0;

	private a(float seconds) {
		duration = seconds;
	}

	public static a d(float seconds) {
		return new a(seconds);
	}

	@Override
	public boolean step(float dt) {
		elapsed += dt;
		return elapsed + 0.0001f >= duration;
	}
}
