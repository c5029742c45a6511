/*
 * Builds screen 1 in z order 0 to 3 and routes input to TalkController. A touch inside one of the
 * six regions plays that region's animation id. The buttons play their tag, start or stop a video,
 * or open screen 2. recordingVideo, videoLayer's visibility and the controls' visibility together
 * track the video flow. The controls are hidden or shown only through refreshControls, which
 * follows videoLayer.
 */
package com.rallefen.talking.mammuthu.scene;

import android.view.MotionEvent;

import com.rallefen.talking.mammuthu.animation.AnimationTable;
import com.rallefen.talking.mammuthu.animation.TalkController;
import com.rallefen.talking.mammuthu.layer.PrologueLayer;
import com.rallefen.talking.mammuthu.layer.RainLayer;
import com.rallefen.talking.mammuthu.layer.VideoLayer;
import com.rallefen.talking.mammuthu.manager.ScreenNavigator;
import com.rallefen.talking.mammuthu.util.RectUtils;
import com.rallefen.talking.mammuthu.util.ScreenConfig;

/**
 * Screen 1: the mammoth (PrologueLayer), RainLayer, the controls and VideoLayer, hidden until a
 * video stops. The controls take a touch only on a button or a region of the mammoth, so other
 * touches reach RainLayer.
 */
public class GameScene extends org.cocos2d.f.j {
	/** Animation ids of the touch regions, in the order of regions. */
	private final int[] regionIds = { 12, 9, 10, 11, 15, 16 };
	/**
	 * poke tests these in order and the first hit wins. For example, the first covers a 170 to 310
	 * and b 520 to 680. Unlike the buttons, they are not multiplied by ScreenConfig's scale.
	 */
	private final org.cocos2d.k.d[] regions = {
			RectUtils.makeRect(org.cocos2d.k.c.c(170, 520), org.cocos2d.k.c.c(310, 680)),
			RectUtils.makeRect(org.cocos2d.k.c.c(170, 280), org.cocos2d.k.c.c(310, 520)),
			RectUtils.makeRect(org.cocos2d.k.c.c(120, 70), org.cocos2d.k.c.c(240, 280)),
			RectUtils.makeRect(org.cocos2d.k.c.c(240, 70), org.cocos2d.k.c.c(360, 280)),
			RectUtils.makeRect(org.cocos2d.k.c.c(110, 280), org.cocos2d.k.c.c(170, 680)),
			RectUtils.makeRect(org.cocos2d.k.c.c(310, 280), org.cocos2d.k.c.c(370, 680)) };
	private final org.cocos2d.d.a controls;
	private final VideoLayer videoLayer;
	private boolean recordingVideo = false;

	public GameScene() {
		addChild(new PrologueLayer(), 0);
		addChild(new RainLayer(), 1);
		// The controls layer exists to send touches to poke; poke's result is what ccTouchesBegan
		// returns.
		controls = new org.cocos2d.d.a() {
			@Override
			public boolean ccTouchesBegan(MotionEvent event) {
				return poke(event);
			}
		};
		controls.c(true);
		// The strings name the public handlers below. For action buttons the tag is the animation
		// id that ccsAction looks up; record and more carry tag 0, which their handlers never
		// read.
		org.cocos2d.e.a menu = org.cocos2d.e.a.a(button("btn_record.png", 50, 760, "ccsRecord", 0),
				button("btn_more.png", 50, 680, "ccsMore", 0), button("btn_action1.png", 440, 760, "ccsAction", 2),
				button("btn_action2.png", 440, 680, "ccsAction", 3), button("btn_action3.png", 440, 600, "ccsAction", 4),
				button("btn_action4.png", 440, 520, "ccsAction", 5), button("btn_action5.png", 440, 440, "ccsAction", 17));
		// Keeps the menu at the origin so that the positions set in button are not shifted.
		menu.setPosition(0.0f, 0.0f);
		controls.addChild(menu);
		addChild(controls, 2);
		// videoLayer is added at z 3 above the controls, hidden until a video stops or playback
		// finishes.
		videoLayer = new VideoLayer();
		videoLayer.setVisible(false);
		addChild(videoLayer, 3);
	}

	private org.cocos2d.e.c button(String image, float x, float y, String selector, int tag) {
		org.cocos2d.e.c item = org.cocos2d.e.d.a(org.cocos2d.f.i.a(image), org.cocos2d.f.i.a(image), this, selector);
		// Layout positions are scaled to the screen; for example, y 760 stays 760 on an 800-high
		// screen and becomes 1216 on a 1280-high one.
		item.setPosition(x * ScreenConfig.scaleX, y * ScreenConfig.scaleY);
		item.setTag(tag);
		return item;
	}

	private boolean poke(MotionEvent event) {
		org.cocos2d.k.c point = org.cocos2d.f.b.e().a(org.cocos2d.k.c.c(event.getX(), event.getY()));
		for (int i = 0; i < regions.length; i++) {
			if (org.cocos2d.k.d.a(regions[i], point)) {
				// Taking the touch stops it reaching RainLayer. For example, a hit in region index
				// 2 plays animation id 10.
				TalkController.getInstance().play(AnimationTable.forId(regionIds[i]));
				return true;
			}
		}
		return false;
	}

	public void ccsAction(Object sender) {
		// The tag was set in button, so btn_action5 plays id 17 and btn_action1 plays id 2.
		TalkController.getInstance().play(AnimationTable.forId(((org.cocos2d.f.g) sender).getTag()));
	}

	public void ccsMore(Object sender) {
		ScreenNavigator.getInstance().showScreen(2);
	}

	/**
	 * The first press starts a video, the second stops it.
	 */
	public void ccsRecord(Object sender) {
		if (recordingVideo) {
			onRecordTimeLimit();
		} else {
			recordingVideo = true;
			TalkController.getInstance().startVideo();
		}
	}

	/**
	 * Stops the video and shows VideoLayer in place of the controls.
	 */
	public void onRecordTimeLimit() {
		// Clearing the flag first lets the next record press start a new video. videoLayer must be
		// shown before refreshControls, because refreshControls reads its visibility to hide the
		// controls.
		recordingVideo = false;
		TalkController.getInstance().stopVideo();
		videoLayer.setVisible(true);
		refreshControls();
	}

	public void onPlaybackFinished() {
		// Only shows videoLayer; the controls stay as they are until refreshControls runs.
		videoLayer.setVisible(true);
	}

	public void hideVideoLayer() {
		// Hides videoLayer but leaves the controls hidden until refreshControls is called.
		videoLayer.setVisible(false);
	}

	public void resetControls() {
		// Ends the recording state and hides videoLayer; the controls' visibility is still left to
		// refreshControls.
		recordingVideo = false;
		videoLayer.setVisible(false);
	}

	/**
	 * The controls show while VideoLayer is hidden.
	 */
	public void refreshControls() {
		controls.setVisible(!videoLayer.getVisible());
	}
}
