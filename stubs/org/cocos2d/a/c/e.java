// Stand-in for the cocos2d-android engine: a sequence of actions, one after another.
package org.cocos2d.a.c;

public class e extends org.cocos2d.a.a {
	private final org.cocos2d.a.a[] actions;
	private int current = 0;

	private e(org.cocos2d.a.a[] actions) {
		this.actions = actions;
	}

	public static e a(org.cocos2d.a.a... actions) {
		return new e(actions);
	}

	@Override
	public void startWithTarget(org.cocos2d.f.g node) {
		super.startWithTarget(node);
		actions[0].startWithTarget(node);
	}

	@Override
	public boolean step(float dt) {
		// One action runs per tick here; cocos2d passes the leftover time on to the next action.
		if (actions[current].step(dt)) {
			current++;
			if (current < actions.length) {
				actions[current].startWithTarget(target);
			}
		}
		return current >= actions.length;
	}
}
