// Stand-in for the cocos2d-android engine: a menu layer; a touch on a visible enabled item fires it.
package org.cocos2d.e;

import android.view.MotionEvent;

public class a extends org.cocos2d.d.a {
	public static a a(c... items) {
		a menu = new a();
		for (c item : items) {
			menu.addChild(item);
		}
		menu.c(true);
		return menu;
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		org.cocos2d.k.c point = org.cocos2d.f.b.e().a(org.cocos2d.k.c.c(event.getX(), event.getY()));
		point = org.cocos2d.k.c.c(point.a - position.a, point.b - position.b);
		for (org.cocos2d.f.g child : getChildren()) {
			c item = (c) child;
			if (item.getVisible() && item.isEnabled() && org.cocos2d.k.d.a(item.getBoundingBox(), point)) {
				// The item fires on touch down here; cocos2d's menu fires on touch up.
				item.activate();
				return true;
			}
		}
		return false;
	}
}
