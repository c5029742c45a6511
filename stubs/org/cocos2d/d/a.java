// Stand-in for the cocos2d-android engine: a layer that can take touches (c(true)).
package org.cocos2d.d;

import android.view.MotionEvent;

public class a extends org.cocos2d.f.g {
	private boolean touchEnabled = false;

	public void c(boolean enabled) {
		touchEnabled = enabled;
	}

	public boolean isTouchEnabled() {
		return touchEnabled;
	}

	/** True when the touch is taken; the layers below then don't see it. */
	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}
}
