/*
 * Maps a reached cue to a sound. soundIndex takes an animation id and the position of the cue in
 * that animation's frame table, and returns a SoundManager index. The cases cover sounds 0 through
 * 80, each assigned to exactly one pair. Ids 6, 7, 8, 13, 14 and 18 have no case, and any unlisted
 * pair returns -5, which TalkController treats as no sound.
 */
package com.rallefen.talking.mammuthu.animation;

public class FrameMapper {
	public static int soundIndex(int animationId, int frameNum) {
		int index = -5;
		switch(animationId) {
			// For the prologue, positions 0 to 14 map to 52 + frameNum, so position 3 gives 55.
			case 1:
			if (frameNum == 0) {
				index = 52;
			}
			else if (frameNum == 1) {
				index = 53;
			}
			else if (frameNum == 2) {
				index = 54;
			}
			else if (frameNum == 3) {
				index = 55;
			}
			else if (frameNum == 4) {
				index = 56;
			}
			else if (frameNum == 5) {
				index = 57;
			}
			else if (frameNum == 6) {
				index = 58;
			}
			else if (frameNum == 7) {
				index = 59;
			}
			else if (frameNum == 8) {
				index = 60;
			}
			else if (frameNum == 9) {
				index = 61;
			}
			else if (frameNum == 10) {
				index = 62;
			}
			else if (frameNum == 11) {
				index = 63;
			}
			else if (frameNum == 12) {
				index = 64;
			}
			else if (frameNum == 13) {
				index = 65;
			}
			else if (frameNum == 14) {
				index = 66;
			}
			break;
			// Id 2 maps positions 0 to 15 directly to sounds 0 to 15.
			case 2:
			if (frameNum == 0) {
				index = 0;
			}
			else if (frameNum == 1) {
				index = 1;
			}
			else if (frameNum == 2) {
				index = 2;
			}
			else if (frameNum == 3) {
				index = 3;
			}
			else if (frameNum == 4) {
				index = 4;
			}
			else if (frameNum == 5) {
				index = 5;
			}
			else if (frameNum == 6) {
				index = 6;
			}
			else if (frameNum == 7) {
				index = 7;
			}
			else if (frameNum == 8) {
				index = 8;
			}
			else if (frameNum == 9) {
				index = 9;
			}
			else if (frameNum == 10) {
				index = 10;
			}
			else if (frameNum == 11) {
				index = 11;
			}
			else if (frameNum == 12) {
				index = 12;
			}
			else if (frameNum == 13) {
				index = 13;
			}
			else if (frameNum == 14) {
				index = 14;
			}
			else if (frameNum == 15) {
				index = 15;
			}
			break;
			// Id 3 gives 16 + frameNum for positions 0 to 7.
			case 3:
			if (frameNum == 0) {
				index = 16;
			}
			else if (frameNum == 1) {
				index = 17;
			}
			else if (frameNum == 2) {
				index = 18;
			}
			else if (frameNum == 3) {
				index = 19;
			}
			else if (frameNum == 4) {
				index = 20;
			}
			else if (frameNum == 5) {
				index = 21;
			}
			else if (frameNum == 6) {
				index = 22;
			}
			else if (frameNum == 7) {
				index = 23;
			}
			break;
			// Id 4 gives 24 + frameNum for positions 0 to 6.
			case 4:
			if (frameNum == 0) {
				index = 24;
			}
			else if (frameNum == 1) {
				index = 25;
			}
			else if (frameNum == 2) {
				index = 26;
			}
			else if (frameNum == 3) {
				index = 27;
			}
			else if (frameNum == 4) {
				index = 28;
			}
			else if (frameNum == 5) {
				index = 29;
			}
			else if (frameNum == 6) {
				index = 30;
			}
			break;
			// Id 5 gives 31 + frameNum for positions 0 to 8.
			case 5:
			if (frameNum == 0) {
				index = 31;
			}
			else if (frameNum == 1) {
				index = 32;
			}
			else if (frameNum == 2) {
				index = 33;
			}
			else if (frameNum == 3) {
				index = 34;
			}
			else if (frameNum == 4) {
				index = 35;
			}
			else if (frameNum == 5) {
				index = 36;
			}
			else if (frameNum == 6) {
				index = 37;
			}
			else if (frameNum == 7) {
				index = 38;
			}
			else if (frameNum == 8) {
				index = 39;
			}
			break;
			// Id 9 gives 67 and 68.
			case 9:
			if (frameNum == 0) {
				index = 67;
			}
			else if (frameNum == 1) {
				index = 68;
			}
			break;
			// Id 10 gives 70 + frameNum for positions 0 to 2.
			case 10:
			if (frameNum == 0) {
				index = 70;
			}
			else if (frameNum == 1) {
				index = 71;
			}
			else if (frameNum == 2) {
				index = 72;
			}
			break;
			// Id 11 has a sound only at position 0 (69), so its other two cues return -5.
			case 11:
			if (frameNum == 0) {
				index = 69;
			}
			break;
			case 12:
			if (frameNum == 0) {
				index = 73;
			}
			break;
			// Id 15 gives 74 + frameNum for positions 0 to 2.
			case 15:
			if (frameNum == 0) {
				index = 74;
			}
			else if (frameNum == 1) {
				index = 75;
			}
			else if (frameNum == 2) {
				index = 76;
			}
			break;
			// Id 16 gives 77 + frameNum for positions 0 to 3, and its fifth cue, at position 4,
			// returns -5.
			case 16:
			if (frameNum == 0) {
				index = 77;
			}
			else if (frameNum == 1) {
				index = 78;
			}
			else if (frameNum == 2) {
				index = 79;
			}
			else if (frameNum == 3) {
				index = 80;
			}
			break;
			// Id 17 gives 40 + frameNum for positions 0 to 11, filling the range between id 5 and
			// id 1.
			case 17:
			if (frameNum == 0) {
				index = 40;
			}
			else if (frameNum == 1) {
				index = 41;
			}
			else if (frameNum == 2) {
				index = 42;
			}
			else if (frameNum == 3) {
				index = 43;
			}
			else if (frameNum == 4) {
				index = 44;
			}
			else if (frameNum == 5) {
				index = 45;
			}
			else if (frameNum == 6) {
				index = 46;
			}
			else if (frameNum == 7) {
				index = 47;
			}
			else if (frameNum == 8) {
				index = 48;
			}
			else if (frameNum == 9) {
				index = 49;
			}
			else if (frameNum == 10) {
				index = 50;
			}
			else if (frameNum == 11) {
				index = 51;
			}
			break;
			
		}
		return index;
	}
}
