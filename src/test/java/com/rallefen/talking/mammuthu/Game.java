package com.rallefen.talking.mammuthu;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.rallefen.talking.mammuthu.animation.TalkController;
import com.rallefen.talking.mammuthu.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * Runs MainActivity as a player would: game time, taps on the screen (view coordinates, y down),
 * a microphone that reads in real time like a device's, and pictures of the screen.
 */
public class Game {
	/** Samples of a 440 Hz tone that the microphone hears next; quiet after them. */
	public static volatile int voiceSamples = 0;
	/** A microphone that can't be read. */
	public static volatile boolean microphoneBroken = false;
	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	private int voiceAt = 0;

	public Game() {
		ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
				if (microphoneBroken) {
					return -3;
				}
				for (int i = 0; i < size; i++, voiceAt++) {
					buffer[offset + i] = voiceSamples-- > 0 ? (short) (8000 * Math.sin(2 * Math.PI * 440 * voiceAt / 44100.0)) : 0;
				}
				try {
					Thread.sleep(size * 1000L / 44100);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				return size;
			}
		});
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public View view() {
		return activity.getWindow().getDecorView().findViewById(android.R.id.content);
	}

	public Game play(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
		return this;
	}

	public Game tap(float x, float y) {
		View view = ((android.view.ViewGroup) view()).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		return play(0.02);
	}

	/** The animation frame on screen, e.g. "idle2/idle2_005.jpg". */
	public static String frame() {
		TalkController talk = TalkController.getInstance();
		return talk.getFramePrefix() + String.format("%03d.jpg", talk.getFrameCounter());
	}

	public Bitmap screen() {
		View view = view();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	public void savePicture(File file) throws IOException {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			screen().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	public void end() {
		controller.pause().stop().destroy();
		play(0.1);
	}
}
