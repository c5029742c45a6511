// Stand-in for the cocos2d-android engine's director: the running scene, the view (org.cocos2d.f.l)
// and its activity.
package org.cocos2d.f;

import android.app.Activity;
import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

public class b {
	public static GL10 d_2 = l.gl;
	public static Context a_3;
	private static final b shared = new b();
	private l view;
	private j running;

	public static b e() {
		return shared;
	}

	public Activity b() {
		return view == null ? null : (Activity) view.getContext();
	}

	public j d() {
		return running;
	}

	/** View coordinates (y down) to GL coordinates (y up). */
	public org.cocos2d.k.c a(org.cocos2d.k.c point) {
		return org.cocos2d.k.c.c(point.a, view.getHeight() - point.b);
	}

	public void attachInView(l view) {
		this.view = view;
		a_3 = view.getContext();
	}

	public void replaceScene(j scene) {
		if (running != null) {
			running.onExit();
		}
		running = scene;
		scene.onEnter();
	}

	/**
	 * This stops ticking and redrawing altogether; cocos2d's pause only stops time and keeps
	 * drawing at a low rate.
	 */
	public void pause() {
		view.stop();
	}

	public void resume() {
		view.start();
	}

	/** Stops the loop and takes the running scene off. */
	public void end() {
		pause();
		if (running != null) {
			running.onExit();
		}
		running = null;
	}
}
