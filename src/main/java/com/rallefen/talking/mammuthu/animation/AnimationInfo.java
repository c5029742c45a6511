/*
 * Holds one animation's settings: the frame path prefix, the length in frames, the frame table of
 * sound cues, a mask, a trigger mask and a play mode. Everything is set in the constructor and
 * only read afterwards, and getFrames returns the stored array itself, so callers share it.
 */
package com.rallefen.talking.mammuthu.animation;

public class AnimationInfo {
	private int id = 0;
	private int length = 0;
	private String path = "";
	private int[] frames = null;
	private PlayMode playMode = PlayMode.normal;
	private int mask = 0;
	private int triggerMask = 0;
	
	public AnimationInfo(int id, String path, int length, int[] frames, int mask, int triggerMask, PlayMode playMode) {
		super();
		this.id = id;
		this.path = path;
		this.length = length;
		this.frames = frames;
		this.mask = mask;
		this.triggerMask = triggerMask;
		this.playMode = playMode;
	}
	
	public String getPath() {
		return path;
	}
	public int getLength() {
		return length;
	}
	public int getMask() {
		return mask;
	}
	public int getTriggerMask() {
		return triggerMask;
	}
	public PlayMode getPlayMode() {
		return playMode;
	}
	public int getId() {
		return id;
	}
	public int[] getFrames() {
		return frames;
	}
}
