/*
 * Drives MainActivity under Robolectric for the tests and for Play. The constructor clears the
 * TalkController and SoundManager singletons, installs the microphone and speaker shadows, then
 * builds the activity and idles the main looper. The static voiceSamples, microphoneBroken and
 * spoken are shared with RecordAndPlay's sound threads. play moves the main looper's clock in 20
 * ms steps, and keepPace makes the sound threads wait on that same clock. tap, screen, frame and
 * sounds poke and read the running game.
 */
package com.rallefen.talking.mammuthu;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.rallefen.talking.mammuthu.animation.TalkController;
import com.rallefen.talking.mammuthu.main.MainActivity;
import com.rallefen.talking.mammuthu.manager.SoundManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Runs MainActivity as a player would: game time, taps on the screen (view coordinates, y down),
 * a microphone that reads in real time like a device's, and pictures of the screen.
 */
public class Game {
	/** Samples of a 440 Hz tone that the microphone hears next; quiet after them. */
	public static volatile int voiceSamples = 0;
	/** A microphone that can't be read. */
	public static volatile boolean microphoneBroken = false;
	/** What the game wrote to its AudioTracks. */
	public static final List<byte[]> spoken = new CopyOnWriteArrayList<>();
	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;

	public Game() throws ReflectiveOperationException {
		// Setting each private static instance field to null makes the next getInstance build a
		// new object for this Game.
		for (Class<?> single : new Class<?>[] { TalkController.class, SoundManager.class }) {
			Field instance = single.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		// The shadows are installed before setup runs onCreate.
		microphone();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Runs whatever setup posted to the main looper before the constructor returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Feeds AudioRecord (voiceSamples of a tone, then quiet) and listens to AudioTrack in game time. */
	public static void microphone() {
		// One-element arrays let the lambdas below keep state across calls: the tone's sample
		// position and the due times of the microphone and the speaker.
		int[] voiceAt = { 0 };
		double[] microphoneDue = { 0 };
		double[] speakerDue = { 0 };
		ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
				if (microphoneBroken) {
					// A negative count, which RecordAndPlay.listen treats as a failed read and
					// reports through RP_OnError.
					return -3;
				}
				for (int i = 0; i < size; i++, voiceAt[0]++) {
					// voiceSamples counts down across calls, so each tone sample is heard once. At
					// peak 8000 the tone's mean level is about 5093, above THRESHOLD; after it,
					// samples are 0.
					buffer[offset + i] = voiceSamples-- > 0 ? (short) (8000 * Math.sin(2 * Math.PI * 440 * voiceAt[0] / 44100.0)) : 0;
				}
				// Blocks for as long as these samples take, so reads arrive at the pace of game
				// time.
				keepPace(microphoneDue, size);
				return size;
			}
		});
		ShadowAudioTrack.addAudioDataListener((track, bytes, format) -> {
			// Every chunk is kept, and the writer is held for its length; for example, a 4096-byte
			// chunk holds it about 46 ms.
			spoken.add(bytes);
			keepPace(speakerDue, bytes.length / 2);
		});
	}

	/** Blocks like a device's microphone or speaker: samples take their time in game time. */
	private static void keepPace(double[] due, int samples) {
		// The due time never trails the clock by more than 100 ms, so a thread that fell behind
		// catches up at most that much. For example, at uptime 1000 with due 500, 1024 samples
		// come due at about 923.
		due[0] = Math.max(due[0], SystemClock.uptimeMillis() - 100) + samples * 1000.0 / 44100;
		// SystemClock here is the looper's clock, which moves only as play idles it, so the sound
		// threads cannot run ahead of game time.
		while (SystemClock.uptimeMillis() < due[0]) {
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				// An interrupt returns at once, letting the thread finish.
				return;
			}
		}
	}

	public View view() {
		return activity.getWindow().getDecorView().findViewById(android.R.id.content);
	}

	/** Plays game time at most twice as fast as real time, so the sound threads keep up. */
	public static void play(double seconds) throws InterruptedException {
		long start = System.currentTimeMillis();
		for (long played = 0; played < seconds * 1000; played += 20) {
			// The last step may be shorter so the total is exactly seconds; for example, 0.05 s
			// runs 20, 20 and 10 ms.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) Math.min(20, seconds * 1000 - played)));
			// Sleeps until real time reaches half of the game time played; for example, after 1000
			// ms of game time at least 500 ms have passed.
			Thread.sleep(Math.max(0, played / 2 - (System.currentTimeMillis() - start)));
		}
	}

	public Game tap(float x, float y) throws InterruptedException {
		// Touches go to the content's first child, the view that MainActivity set.
		View view = ((android.view.ViewGroup) view()).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		// Down and up come at one point and time, and the following 20 ms of play lets the game
		// handle them.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		play(0.02);
		return this;
	}

	/** What SoundManager played. */
	public static ShadowSoundPool sounds() throws ReflectiveOperationException {
		Field pool = SoundManager.class.getDeclaredField("pool");
		pool.setAccessible(true);
		// Reads the private pool; getInstance builds the SoundManager if none exists yet.
		return shadowOf((SoundPool) pool.get(SoundManager.getInstance()));
	}

	/** The animation frame on screen, e.g. "idle2/idle2_005.jpg". */
	public static String frame() {
		TalkController talk = TalkController.getInstance();
		// The counter is zero-padded to three digits.
		return talk.getFramePrefix() + String.format("%03d.jpg", talk.getFrameCounter());
	}

	public Bitmap screen() {
		View view = view();
		// Draws the whole content view into a new bitmap the size of the view in pixels.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	public void savePicture(File file) throws IOException {
		// Parent folders are made first, and try-with-resources closes the stream.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			screen().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	public void end() throws InterruptedException {
		// Pause, stop and destroy pass pause and end to the engine. The 0.1 s of play lets threads
		// waiting on game time move on.
		controller.pause().stop().destroy();
		play(0.1);
	}
}
