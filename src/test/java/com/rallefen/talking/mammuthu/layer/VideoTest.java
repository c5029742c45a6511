/*
 * Tests the video flow through the screen. Tapping (50, 40) starts and stops a recording, after
 * which the video menu replaces the REC button. In the menu, taps at x 240 with y 200, 320, 440
 * and 560 play the video back, share it, save it and close the menu. shown reads three pixels to
 * tell the menu, REC and the head animation apart. Each test gets its own Game, which is ended
 * after it.
 */
package com.rallefen.talking.mammuthu.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.rallefen.talking.mammuthu.Game;
import com.rallefen.talking.mammuthu.manager.Preferences;
import com.rallefen.talking.mammuthu.util.ScreenConfig;

import java.io.File;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class VideoTest {
	private Game game;

	@Before
	public void start() throws Exception {
		game = new Game();
	}

	@After
	public void end() throws Exception {
		game.end();
	}

	/** What the screen shows: the video menu, the REC button, the head animation's colour. */
	private boolean[] shown() {
		Bitmap screen = game.screen();
		int menu = screen.getPixel(70, 130);
		int record = screen.getPixel(20, 20);
		int mammoth = screen.getPixel(240, 420);
		return new boolean[] { Color.red(menu) < 100 && Color.blue(menu) < 100, Color.red(record) > 150 && Color.green(record) < 100,
				Color.red(mammoth) > 150 };
	}

	private Game record(double seconds) throws Exception {
		// Taps REC, plays the given seconds, taps REC again and returns the Game so taps can be
		// chained.
		game.tap(50, 40);
		Game.play(seconds);
		return game.tap(50, 40);
	}

	@Test
	public void aRecordingPlaysBackInOrderThenTheMenuReturnsAndCloseRestoresTheControls() throws Exception {
		// 13 s first gets past the prologue, which StartTest sees give way to an idle by then.
		Game.play(13);
		game.tap(50, 40);
		Game.play(1);
		// (240, 200) lies in the first touch region, so the head animation plays during the
		// recording.
		game.tap(240, 200);
		Game.play(2.5);
		game.tap(50, 40);
		assertTrue(shown()[0]);
		assertFalse(shown()[1]);
		game.tap(240, 200);
		StringBuilder frames = new StringBuilder();
		// Samples every 0.1 s until the menu returns, at most 40 times, writing H for head frames
		// and i for others.
		for (boolean[] shown = shown(); !shown[0] && frames.length() < 40; shown = shown()) {
			frames.append(shown[2] ? "H" : "i");
			Game.play(0.1);
		}
		// Playback must show idle frames, then the head animation, then idle again, in the order
		// they were recorded.
		assertTrue(frames.toString(), frames.toString().matches("i{8,}H{15,}i+"));
		assertTrue(shown()[0]);
		game.tap(240, 560);
		// After close there is no menu, REC shows and the head is gone, and the animation restarts
		// from the prologue.
		assertEquals("[false, true, false]", java.util.Arrays.toString(shown()));
		assertTrue(Game.frame().startsWith("prologue/"));
		// A second recording also ends in the menu.
		record(0.5);
		assertTrue(shown()[0]);
	}

	@Test
	public void saveExportsOnceAndShareSendsThatFileCountingEachRecording() throws Exception {
		// The stored count, or 0 if there is none; file names follow it, so count 3 gives
		// MammothVedio4.mp4.
		int count = (Integer) Preferences.getInstance().get("vediocount", 0);
		record(1).tap(240, 440);
		File video = new File(ScreenConfig.saveDir + "MammothVedio" + (count + 1) + ".mp4");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("video saved:"));
		// ffprobe must be on the PATH. Its csv lines give each stream's type and size, and the
		// video must be 320 by 480 with an audio stream.
		Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,width,height", "-of", "csv=p=0",
				video.getPath()).start();
		String streams = new Scanner(probe.getInputStream()).useDelimiter("\\A").next();
		assertTrue(streams, streams.contains("320,480") && streams.contains("audio"));
		game.tap(240, 320);
		Intent sent = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		// Share sends the file that save wrote, and the count rose by one for this recording.
		assertEquals(Uri.fromFile(video), sent.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(count + 1, Preferences.getInstance().get("vediocount", 0));
		game.tap(240, 560);
		// Share before save exports the second recording, and the save that follows does not count
		// it again.
		record(1).tap(240, 320).tap(240, 440);
		assertEquals(count + 2, Preferences.getInstance().get("vediocount", 0));
		assertTrue(new File(ScreenConfig.saveDir + "MammothVedio" + (count + 2) + ".mp4").exists());
	}

	@Test
	public void saveWithAFolderThatCannotBeWrittenLeavesTheGameRunning() throws Exception {
		// A file's path plus "/" cannot be a folder, so the export fails, and closing must still
		// bring the controls back.
		ScreenConfig.videoDir = File.createTempFile("not-a-folder", "").getPath() + "/";
		record(1).tap(240, 440);
		game.tap(240, 560);
		assertEquals("[false, true, false]", java.util.Arrays.toString(shown()));
	}

	@Test
	public void aRecordingStopsByItselfAfterFifteenSeconds() throws Exception {
		game.tap(50, 40);
		// The menu is not shown at 14.8 s, but by 15.3 s the recording has stopped by itself.
		Game.play(14.8);
		assertFalse(shown()[0]);
		Game.play(0.5);
		assertTrue(shown()[0]);
	}
}
