/*
 * Switches the running scene: showScreen builds a fresh scene for the given number and hands it to
 * replaceScene on the object from org.cocos2d.f.b.e().
 */
package com.rallefen.talking.mammuthu.manager;

import com.rallefen.talking.mammuthu.layer.MoreAppsLayer;
import com.rallefen.talking.mammuthu.scene.GameScene;

public class ScreenNavigator {
	private static ScreenNavigator instance = null;

	public static ScreenNavigator getInstance() {
		if (instance == null) {
			instance = new ScreenNavigator();
		}
		return instance;
	}

	/**
	 * Screen 1 is the game, screen 2 the more apps grid.
	 */
	public void showScreen(int screen) {
		org.cocos2d.f.j scene;
		if (screen == 2) {
			scene = new org.cocos2d.f.j();
			scene.addChild(new MoreAppsLayer());
		} else {
			scene = new GameScene();
		}
		org.cocos2d.f.b.e().replaceScene(scene);
	}
}
