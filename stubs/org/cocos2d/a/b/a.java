// Stand-in for the cocos2d-android engine: an action that calls target.selector() once.
package org.cocos2d.a.b;

/**
 * Calls the named no-argument method on its first step.
 */
public class a extends org.cocos2d.a.a {
	private final Object callee;
	private final String selector;

	private a(Object callee, String selector) {
		this.callee = callee;
		this.selector = selector;
	}

	public static a a(Object target, String selector) {
		return new a(target, selector);
	}

	@Override
	public boolean step(float dt) {
		try {
			callee.getClass().getMethod(selector).invoke(callee);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(selector, e);
		}
		return true;
	}
}
