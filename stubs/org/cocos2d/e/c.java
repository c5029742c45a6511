// Stand-in for the cocos2d-android engine: a menu item that calls target.selector(item) when fired.
package org.cocos2d.e;

/**
 * activate hands this item to the named method without checking enabled.
 */
public class c extends org.cocos2d.f.g {
	private final Object callee;
	private final String selector;
	private boolean enabled = true;

	protected c(Object target, String selector) {
		callee = target;
		this.selector = selector;
		anchorPoint_ = org.cocos2d.k.c.c(0.5f, 0.5f);
	}

	public void a(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void activate() {
		try {
			callee.getClass().getMethod(selector, Object.class).invoke(callee, this);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(selector, e);
		}
	}
}
