/*
 * Loads every numbered raw sound into one SoundPool on first use, then plays or stops sounds by
 * index. streams holds the stream id of each index's latest play, which stop needs. At most four
 * streams sound at once.
 */
package com.rallefen.talking.mammuthu.manager;

import android.content.Context;
import android.media.SoundPool;

/**
 * Plays the sound cues: index n (0 to 80, from FrameMapper) is res/raw/sound_nn.
 */
public class SoundManager {
	private static SoundManager instance = null;
	private final SoundPool pool = new SoundPool.Builder().setMaxStreams(4).build();
	private final int[] sounds = new int[81];
	private final int[] streams = new int[81];

	private SoundManager() {
		Context context = org.cocos2d.f.b.a_3;
		for (int i = 0; i < sounds.length; i++) {
			// The resource is looked up by name; for example, i = 7 gives "sound_07". A name that
			// is not found gives id 0.
			int res = context.getResources().getIdentifier(String.format("sound_%02d", i), "raw", context.getPackageName());
			sounds[i] = pool.load(context, res, 1);
		}
	}

	public static SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}

	public void play(int index) {
		// Plays at full volume with priority 1, no loop and normal rate. An index outside 0 to 80
		// throws here, whereas stop ignores it.
		streams[index] = pool.play(sounds[index], 1.0f, 1.0f, 1, 0, 1.0f);
	}

	/**
	 * Ends the stream that index last started. Indexes without a sound, such as -5, are ignored.
	 */
	public void stop(int index) {
		if (index >= 0 && index < streams.length) {
			pool.stop(streams[index]);
		}
	}
}
