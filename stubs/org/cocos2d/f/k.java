// Stand-in for the cocos2d-android engine: a shared engine object that the game only fetches.
package org.cocos2d.f;

public class k {
	private static final k shared = new k();

	public static k a() {
		return shared;
	}
}
