// Stand-in for the cocos2d-android engine: an action that a node steps every tick.
package org.cocos2d.a;

public abstract class a {
	protected org.cocos2d.f.g target;

	public void startWithTarget(org.cocos2d.f.g node) {
		target = node;
	}

	/** Advances by dt seconds; true once the action is done. */
	public abstract boolean step(float dt);
}
