/*
 * Builds animation settings from a fixed catalogue. forId returns a new AnimationInfo for ids 1 to
 * 18, giving each one a frame path prefix, a length in frames, the counter values that cue sounds,
 * a mask, a trigger mask and a play mode. forIdle maps indexes 0, 1 and 2 to the idle ids 6, 7 and
 * 8, and any other index to 8.
 */
package com.rallefen.talking.mammuthu.animation;

public class AnimationTable {
	public static AnimationInfo forId(int id){
		// The array has twenty slots, filled from 0, and unused slots stay 0. A new array on every
		// call matters because TalkController.reset overwrites the outgoing table with -1.
		int[] frames = new int[20];
		AnimationInfo resource = null;
		switch(id) {
			case 1:
			{
				frames[0] = 1;
				frames[1] = 10;
				frames[2] = 18;
				frames[3] = 27;
				frames[4] = 36;
				frames[5] = 45;
				frames[6] = 53;
				frames[7] = 64;
				frames[8] = 84;
				frames[9] = 94;
				frames[10] = 102;
				frames[11] = 108;
				frames[12] = 114;
				frames[13] = 120;
				frames[14] = 132;
				// While this entry is current, trigger mask 0x0008 makes TalkController skip any
				// animation whose mask has bit 0x0008. Its first cue, 1, fires at counter 2 and
				// plays FrameMapper sound 52.
				resource = new AnimationInfo(1, "prologue/prologue_", 149, frames, 0x0010, 0x0008, PlayMode.normal);
			} break;
			case 2:
			{
				frames[0] = 1;
				frames[1] = 12;
				frames[2] = 24;
				frames[3] = 36;
				frames[4] = 48;
				frames[5] = 60;
				frames[6] = 72;
				frames[7] = 84;
				frames[8] = 96;
				frames[9] = 108;
				frames[10] = 120;
				frames[11] = 132;
				frames[12] = 144;
				frames[13] = 156;
				frames[14] = 168;
				frames[15] = 180;
				// Action, touch and turn entries carry mask 0x0008, so the prologue blocks them.
				// FrameMapper turns the positions of these cues into sounds 0 to 15.
				resource = new AnimationInfo(2, "action1/action1_", 199, frames, 0x0008, 0x0000, PlayMode.normal);
			} break;
			case 3:
			{
				frames[0] = 6;
				frames[1] = 14;
				frames[2] = 24;
				frames[3] = 36;
				frames[4] = 48;
				frames[5] = 60;
				frames[6] = 72;
				frames[7] = 91;
				resource = new AnimationInfo(3, "action2/action2_", 104, frames, 0x0008, 0x0000, PlayMode.normal);
			} break;
			case 4:
			{
				frames[0] = 1;
				frames[1] = 12;
				frames[2] = 24;
				frames[3] = 50;
				frames[4] = 60;
				frames[5] = 72;
				frames[6] = 84;
				resource = new AnimationInfo(4, "action3/action3_", 105, frames, 0x0008, 0x0000, PlayMode.normal);
			} break;
			case 5:
			{
				frames[0] = 1;
				frames[1] = 18;
				frames[2] = 30;
				frames[3] = 40;
				frames[4] = 48;
				frames[5] = 60;
				frames[6] = 72;
				frames[7] = 84;
				frames[8] = 96;
				resource = new AnimationInfo(5, "action4/action4_", 99, frames, 0x0008, 0x0000, PlayMode.normal);
			} break;
			case 6:
			{
				frames[0] = 1;
				// Idle entries use mask 0x0001, which no trigger mask includes, and FrameMapper
				// has no case for them, so their cue plays nothing. Choosing one starts the
				// recorder.
				resource = new AnimationInfo(6, "idle1/idle1_", 29, frames, 0x0001, 0x0000, PlayMode.normal);
			} break;
			case 7:
			{
				frames[0] = 1;
				resource = new AnimationInfo(7, "idle2/idle2_", 99, frames, 0x0001, 0x0000, PlayMode.normal);
			} break;
			case 8:
			{
				frames[0] = 1;
				// Length 2 means counters 1 and 2 are shown, and at counter 3 another idle is
				// chosen.
				resource = new AnimationInfo(8, "idle3/idle3_", 2, frames, 0x0001, 0x0000, PlayMode.normal);
			} break;
			case 9:
			{
				frames[0] = 1;
				frames[1] = 12;
				resource = new AnimationInfo(9, "belly/touchbelly_", 44, frames, 0x0008, 0x0000, PlayMode.normal);
			} break;
			case 10:
			{
				frames[0] = 11;
				resource = new AnimationInfo(10, "feet/touchfeet1_", 38, frames, 0x0008, 0x0000, PlayMode.normal);
			} break;
			case 11:
			{
				frames[0] = 1;
				frames[1] = 12;
				frames[2] = 29;
				resource = new AnimationInfo(11, "feet2/touchfeet2_", 37, frames, 0x0008, 0x0000, PlayMode.normal);
			} break;
			case 12:
			{
				frames[0] = 1;
				resource = new AnimationInfo(12, "head/touchhead_", 24, frames, 0x0008, 0x0000, PlayMode.normal);
			} break;
			case 13:
			{
				frames[0] = 1;
				// Listen and speak loop: past the length, the counter wraps to 0 instead of
				// ending.
				resource = new AnimationInfo(13, "listen/listen_", 50, frames, 0x0002, 0x0000, PlayMode.loop);
			} break;
			case 14:
			{
				frames[0] = 1;
				resource = new AnimationInfo(14, "speak/speak_", 29, frames, 0x0004, 0x0000, PlayMode.loop);
			} break;
			case 15:
			{
				frames[0] = 1;
				frames[1] = 21;
				frames[2] = 30;
				resource = new AnimationInfo(15, "turnl/turnleft_", 47, frames, 0x0008, 0x0000, PlayMode.normal);
			} break;
			case 16:
			{
				frames[0] = 1;
				frames[1] = 12;
				frames[2] = 24;
				frames[3] = 32;
				frames[4] = 53;
				resource = new AnimationInfo(16, "turnr/turnright_", 64, frames, 0x0008, 0x0000, PlayMode.normal);
			} break;
			case 17:
			{
				frames[0] = 1;
				frames[1] = 12;
				frames[2] = 24;
				frames[3] = 36;
				frames[4] = 48;
				frames[5] = 60;
				frames[6] = 72;
				frames[7] = 84;
				frames[8] = 96;
				frames[9] = 108;
				frames[10] = 120;
				frames[11] = 132;
				resource = new AnimationInfo(17, "action5/action5_", 149, frames, 0x0008, 0x0000, PlayMode.normal);
			} break;
			case 18:
			{	
				// FrameMapper has no case for 18, so even a match here yields -5 and no sound.
				frames[0] = -1;
				resource = new AnimationInfo(18, "speakend/speakend_", 3, frames, 0x0004, 0x0000, PlayMode.normal);
			} break;
			default:
				frames[0] = 1;
				frames[1] = 10;
				frames[2] = 18;
				frames[3] = 27;
				frames[4] = 36;
				frames[5] = 45;
				frames[6] = 53;
				frames[7] = 64;
				frames[8] = 84;
				frames[9] = 94;
				frames[10] = 102;
				frames[11] = 108;
				frames[12] = 114;
				frames[13] = 120;
				frames[14] = 132;
				// An unknown id falls back to the prologue, but with trigger mask 0, so nothing is
				// blocked while it plays.
				resource = new AnimationInfo(1, "prologue/prologue_", 149, frames, 0x0010, 0x0000, PlayMode.normal);
			break;
		}
		return resource;
	}

	public static AnimationInfo forIdle(int index) {
		AnimationInfo info;
		switch(index) {
			case 0: info = AnimationTable.forId(6); break;
			case 1: info = AnimationTable.forId(7); break;
			case 2: info = AnimationTable.forId(8); break;
			default: info = AnimationTable.forId(8); break;
		}
		return info;
	}
}
