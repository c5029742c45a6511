/*
 * Drives the animation frame by frame and links it to the recorder. Each update advances a frame
 * counter according to the current PlayMode and plays a sound when the counter reaches a cue.
 * While a video is being captured, update also appends the name of each shown frame to a list.
 * Idle animations start the recorder, and its callbacks switch to listen, speak and speak-end;
 * speak-end runs out, and the next idle restarts recording. The captured list is later replayed
 * through nextFrameName, or composited and joined with the saved audio into an MP4.
 */
package com.rallefen.talking.mammuthu.animation;

import android.graphics.Bitmap;
import android.util.Log;

import com.ffmpeg.FFMPEGInterface;
import com.soundtouch.RecordAndPlay;

import com.rallefen.talking.mammuthu.graphics.BitmapUtils;
import com.rallefen.talking.mammuthu.manager.Preferences;
import com.rallefen.talking.mammuthu.manager.SoundManager;
import com.rallefen.talking.mammuthu.scene.GameScene;
import com.rallefen.talking.mammuthu.util.FileUtils;
import com.rallefen.talking.mammuthu.util.ScreenConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class TalkController implements RecordAndPlay.RPListener {
	private static TalkController instance = null;
	private PlayMode playMode;
	private int animationId;
	private int soundIndex;
	/**
	 * Holds the index, 0 to 2, of the last idle chosen. It starts at 0, so the first random pick
	 * is 1 or 2.
	 */
	private int lastAction = 0;
	private String framePrefix;
	private int[] frameTable;
	private int frameLength;
	private int frameCounter;
	private int sequenceIndex;
	private AnimationInfo current;
	private Random random;
	private ArrayList recordedFrames;
	public RecordAndPlay recorder;
	private boolean recording;
	private boolean playingBack;
	private boolean finished;
	private int speakIndex;
	private float elapsed;	
	private int playbackIndex;	
	private int recordedCount;

	private TalkController() {
		recorder = new RecordAndPlay(this);
		random = new Random();
		initLists();
		initFrames();
		reset();
	}
	
	/**
	 * Idle ids 6 to 8 start the recorder, listen (13) leaves it running, and every other id stops
	 * it.
	 */
	private void handleAction(int id) {
		switch(id) {
			case 6:
			case 7:
			case 8:
				startRecording();
				break;
			case 13:
		break;
			default:
				stopRecording();
				break;
		}
	}
	
	/**
	 * 
	 * @param frameTime - Time passed since the previous frame
	 */
	private void recordFrame(float frameTime) {
		if (recording) {
			String fname = nextFrameName();
			// Listen frames are replaced by a cycling speak frame. Speak frames are not captured
			// at all, and their time is not added to elapsed.
			if (animationId == 13) fname = nextSpeakFrame();
			else if (animationId == 14) return;
			recordedFrames.add(fname);
			elapsed += frameTime;
			// Once captured time passes 15 seconds, the scene is told on every further captured
			// frame until recording stops.
			if (elapsed > 15.0f) {
				((GameScene)org.cocos2d.f.b.e().d()).onRecordTimeLimit();
			}
		}
	}
	
	private void setAnimation(AnimationInfo anim) {
		// reset runs before the new table is assigned, so it clears the outgoing table and leaves
		// the fresh one untouched.
		reset();
		current = anim;
		animationId = current.getId();
		playMode = current.getPlayMode();
		framePrefix = current.getPath();
		frameLength = current.getLength();
		frameTable = current.getFrames();
	}

	private boolean shouldSkip(AnimationInfo animationInfo) {
		boolean skip = false;
		if (current != null) {
			SoundManager.getInstance().stop(soundIndex);
			// The current sound stops whether or not the new animation is skipped. For example,
			// the prologue's trigger 0x0008 ANDed with an action's mask 0x0008 blocks the action,
			// while an idle's mask 0x0001 passes.
			skip = (current.getTriggerMask() & animationInfo.getMask()) > 0;
		}
		return skip;
	}
	
	private void initLists() {
		recordedFrames = new ArrayList();
		recording = false;
		playingBack = false;
		speakIndex = 0;
		elapsed = 0.0f;
		playbackIndex = 0;
		recordedCount = 0;
	}
	
	private void initFrames() {
		// This gives reset an array to clear before any animation is set.
		frameTable = new int[3];
		soundIndex = 52;
	}
	
	private void reset() {
		int len = frameTable.length;
		for (int i = 0; i < len; i++) {
			frameTable[i] = -1;
		}
		sequenceIndex = 0;
		frameCounter = 0;
		finished = false;
	}
	
	private String nextSpeakFrame() {
		speakIndex++;
		// speakIndex runs 1 to 29 and then 0, so after startVideo the first name is
		// speak/speak_001.jpg.
		if (speakIndex > 29) {
			speakIndex  = 0;
		}
		return "speak/speak_" + String.format("%03d.jpg", speakIndex);
	}
	
	private void advanceFrame() {
		// A cue fires when the counter is one past the table entry. For example, action2's first
		// entry is 6, so counter 7 plays FrameMapper.soundIndex(3, 0) = 16 and moves on to the
		// next entry, stopping at the last slot.
		if (frameCounter - 1 == frameTable[sequenceIndex]) {
			soundIndex = FrameMapper.soundIndex(animationId, sequenceIndex);
			if (sequenceIndex < frameTable.length - 1) {
				sequenceIndex += 1;
			}
			if (soundIndex >= 0) {
				SoundManager.getInstance().play(soundIndex);
			}
		}
	}
	
	private void pickRandomAction() {
		int newRandom = lastAction;
		// The loop redraws until the index differs from the last one, so the same idle never plays
		// twice in a row.
		while (lastAction == newRandom) {
			newRandom = random.nextInt(3);
		}
		lastAction = newRandom;
		AnimationInfo info = AnimationTable.forIdle(lastAction);
		play(info);
	}
	
	public static TalkController getInstance() {
		if (instance == null) {
			instance = new TalkController();
		}
		return instance;
	}

	@Override
	public void RP_OnError() {
	}

	@Override
	public void RP_OnStartRecord() {
		play(AnimationTable.forId(13));
	}

	@Override
	public void RP_OnStartPlay() {
		// Playing id 14 here also stops recording again through handleAction, before startSpeak is
		// called.
		recorder.StopRecord();
		play(AnimationTable.forId(14));
		if (recorder != null) {
			recorder.startSpeak();
		}
	}

	@Override
	public void RP_OnStopRecord() {
	}

	@Override
	public void RP_OnStopPlay() {
		Log.e("####", "RP_OnStopPlay");
		recorder.StopRecord();
		// Speak-end runs for 3 frames in normal mode, and then update picks an idle, which
		// restarts recording.
		play(AnimationTable.forId(18));
		if (recorder != null) {
			recorder.endSpeak();
		}
	}

	public void update(float dt) {
		if (!finished) {
			if (playMode == PlayMode.normal) {
				frameCounter += 1;
				// A new idle resets the counter to 0 before advanceFrame runs in the same call.
				if (frameCounter > frameLength) {
					pickRandomAction();
				}
			}
			else if (playMode == PlayMode.loop) {
				frameCounter += 1;
				if (frameCounter > frameLength) {
					// For a length of 50, the counter runs 0 to 50 and then wraps back to 0.
					frameCounter = 0;
				}
			}
			else if (playMode == PlayMode.stay) {
				;
			}
			// When markFinished has been called, update skips all of this.
			advanceFrame();
			recordFrame(dt);
		}
	}
	
	public void play(AnimationInfo anim) {
		// The new animation is ignored while finished or when shouldSkip blocks it, and
		// handleAction runs before setAnimation.
		if (!shouldSkip(anim)) {
			if (!finished) {
				handleAction(anim.getId());
				setAnimation(anim);
			}
		}
	}
	
	public String getFramePrefix() {
		return framePrefix;
	}
	
	public int getFrameCounter() {
		return frameCounter;
	}
	
	public void startRecording() {
		if (recorder != null) {
			recorder.startRecord();
		}
	}
	
	public void stopRecording() {
		if (recorder != null) {
			recorder.StopRecord();
		}
	}
	
	public void discardRecording() {
		SoundManager.getInstance().stop(soundIndex);
		recorder.stopRecordAnVedio();
		recorder.clearRecordData();
		recorder.clearVedioData();
	}

	public void startVideo() {
		if (recorder != null) {
			recorder.starVedio();
			recording = true;
			// Clears the previous capture so that recordFrame starts a fresh list and time total.
			recordedFrames.clear();
			playbackIndex = 0;
			recordedCount = 0;
			elapsed = 0.0f;
			speakIndex = 0;
		}		
	}
	
	public void stopVideo() {
		if (recorder != null) {
			recording = false;
			// The count fixed here bounds both playback and export.
			recordedCount = recordedFrames.size();
			recorder.stopVedio();
		}	
	}
	
	public String nextFrameName() {
		String res = null;
		if (playingBack) {
			// During playback the index is advanced before the read, and reaching recordedCount
			// ends playback and returns the prologue's first frame. Otherwise, prefix
			// action1/action1_ with counter 7 gives action1/action1_007.jpg.
			playbackIndex += 1;
			if (playbackIndex == recordedCount) {
				playingBack = false;
				playbackIndex = 0;
				((GameScene)org.cocos2d.f.b.e().d()).onPlaybackFinished();
				res = "prologue/prologue_000.jpg";
			}
			else {
				res = (String)recordedFrames.get(playbackIndex);
			}
		}
		else {
			int fcount = getFrameCounter();
			res = getFramePrefix() + String.format("%03d.jpg", fcount);
		}
		return res;
	}

	public void resetToIdle() {
		recorder.clearVedioData();
		// reset clears finished first, so the prologue can play after exportVideo. No trigger mask
		// includes the prologue's 0x0010, so it is never skipped.
		reset();
		AnimationInfo anim = AnimationTable.forId(1);
		instance.play(anim);
		GameScene scene = (GameScene)org.cocos2d.f.b.e().d();
		scene.resetControls();
		scene.refreshControls();
	}


	public void playVideoBack() {
		recorder.stopRecordAnVedio();
		playingBack = true;
		recorder.playVedioSound();
	}

	public void markFinished() {
		finished = true;
	}

	public void exportVideo() {
		recorder.stopRecordAnVedio();
		// This freezes update and play while the files are written.
		markFinished();
		File fil = new File(ScreenConfig.videoDir);
		if (!fil.exists()) {
			FileUtils.createDirectory(fil);
		}
		
		String wavfile = ScreenConfig.videoDir + "videovoice.wav";
		try {			
			recorder.SaveAudioFile(wavfile, 0.0F);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			for (int i = 0; i < recordedCount; i++) {
				String filename = (String)recordedFrames.get(i);
				if (filename == null) break;

				// Each frame is drawn over BG.png and numbered in list order to match the
				// vedioaction%03d.jpg pattern passed to jpgToVideo.
				Bitmap bmp = BitmapUtils.overlay(BitmapUtils.loadBitmap("BG.png"), BitmapUtils.loadBitmap(filename));
				
				File f = new File(ScreenConfig.videoDir + String.format("vedioaction%03d.jpg", i));
				try {
					f.createNewFile();
				} catch (IOException e) {
				}
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(f);
					bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (fos != null) fos.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// The persisted counter gives each export a new output file number.
		int vediocount = (Integer)Preferences.getInstance().get("vediocount", 0);
		++vediocount;
		// The rate is captured frames per second of elapsed time, truncated, so 300 frames over
		// 15.0 s give 20. The division is done in float, so an elapsed of 0 gives 0 with no frames
		// and Integer.MAX_VALUE otherwise.
		int framesPerSecond = (int)(recordedCount/elapsed);
		FFMPEGInterface.jpgToVideo(
				wavfile, 
				ScreenConfig.videoDir+"vedioaction%03d.jpg", 
				String.valueOf(framesPerSecond), 
				"320x480", 
				"mpeg4", 
				ScreenConfig.videoDir + "MammothVedio" + String.format("%d.mp4", vediocount)
				);
		Preferences.getInstance().put("vediocount", vediocount);
		
		File directory = new File(ScreenConfig.videoDir);
		File[] files = directory.listFiles();
		// This deletes every .jpg and .wav file in the directory, including the frames and audio
		// just written, and keeps the MP4.
		for (int i = 0; files != null && i < files.length; i++) {
			String filepath = files[i].toString();
			if (filepath.endsWith(".jpg") || filepath.endsWith(".wav")) {
				boolean deleted = files[i].delete();
				if (!deleted) {
					Log.d("vediostatus", "delete fail");
				}
			}
		}
	}
}
