/*
 * Plays the prologue by fetching the shared TalkController, starting it on AnimationTable entry 1,
 * and placing one image node at z -1. While the layer is on stage, ccsUpdata runs every 0.08 s: it
 * sets the image to the controller's next frame name, then advances the controller by dt. onExit
 * stops the schedule and tells the controller to discard its recording.
 */
package com.rallefen.talking.mammuthu.layer;

import com.rallefen.talking.mammuthu.animation.AnimationInfo;
import com.rallefen.talking.mammuthu.animation.AnimationNode;
import com.rallefen.talking.mammuthu.animation.AnimationTable;
import com.rallefen.talking.mammuthu.animation.TalkController;

public class PrologueLayer extends org.cocos2d.d.a {
	private AnimationNode prologueImage;
	private TalkController story;
	public PrologueLayer() {
		setupStory();
		setupImage();
	}
	private void setupStory(){
		story = TalkController.getInstance();
		AnimationInfo info = AnimationTable.forId(1);
		story.play(info);
	}
	private void setupImage(){
		prologueImage = AnimationNode.create("prologue/prologue_000.jpg");
		addChild(prologueImage,-1);
	}
	private void showNextFrame(){
		String path = story.nextFrameName();
		prologueImage.setTexturePath(path);
	}
	
	public void ccsUpdata(float dt){
		showNextFrame();
		story.update(dt);
	}

	@Override
	public void onEnter() {
	 	super.onEnter();
	 	// The method is scheduled by its name string, so it must match ccsUpdata exactly; onExit
	 	// unschedules it under the same name.
	 	schedule("ccsUpdata", 0.08f);
	}
	@Override
	public void onExit(){
	 	super.onExit();
	 	unschedule("ccsUpdata");
	 	story.discardRecording();
	}
}
