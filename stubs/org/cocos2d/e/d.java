// Stand-in for the cocos2d-android engine: a menu item shown by a sprite.
package org.cocos2d.e;

public class d extends c {
	private d(org.cocos2d.f.i normal, Object target, String selector) {
		super(target, selector);
		contentSize = normal.getBoundingBox().b;
		normal.setAnchorPoint(0, 0);
		addChild(normal);
	}

	public static d a(org.cocos2d.f.i normal, org.cocos2d.f.i selected, Object target, String selector) {
		// The selected sprite is ignored here; cocos2d shows it while the item is pressed.
		return new d(normal, target, selector);
	}
}
