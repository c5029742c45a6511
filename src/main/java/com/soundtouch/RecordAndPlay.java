/*
 * Runs one microphone thread that both collects a video's sound and detects voice takes, and plays
 * a take or the video sound on a thread of its own. The public methods set volatile flags that
 * steer the loops. The microphone thread runs while listening or video is set, and each play loop
 * runs while its own flag holds. A take starts when a buffer's level passes THRESHOLD and ends
 * after QUIET_END quiet samples or MAX_TAKE samples; the listener then gets RP_OnStopRecord and
 * RP_OnStartPlay, and is expected to call startSpeak. Video sound gathers microphone buffers while
 * not speaking and the pitched take while speaking, so a video holds both the voice and its reply.
 */
package com.soundtouch;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Listens on the microphone for a voice and plays each take back at a higher pitch; keeps the
 * sound of a video. Sound is 16-bit mono PCM at RATE. Listener calls arrive on the main thread.
 */
public class RecordAndPlay {
	public interface RPListener {
		void RP_OnError();

		void RP_OnStartRecord();

		void RP_OnStopRecord();

		void RP_OnStartPlay();

		void RP_OnStopPlay();
	}

	public static final int RATE = 44100;
	/** Mean absolute amplitude over which a buffer is voice. */
	static final int THRESHOLD = 1500;
	/** Quiet after voice that ends a take: one second. */
	static final int QUIET_END = RATE;
	/** Longest take: ten seconds. */
	static final int MAX_TAKE = RATE * 10;
	/** Speed, and so pitch, of the played take. */
	static final float PITCH = 1.5f;

	private final RPListener listener;
	private final Handler main = new Handler(Looper.getMainLooper());
	private volatile boolean listening = false;
	private volatile boolean video = false;
	private volatile boolean speaking = false;
	private volatile boolean playingVideo = false;
	/**
	 * The registered microphone thread, or null; read and written only while holding this. A
	 * thread that finds itself no longer registered stops at its next check.
	 */
	private Thread microphone = null;
	/**
	 * The last finished take as little-endian 16-bit samples; it is replaced as a whole and never
	 * appended to.
	 */
	private byte[] take = new byte[0];
	/**
	 * All the video's sound so far. Every access is synchronized on this, because the microphone
	 * thread and the play thread both write to it.
	 */
	private final ByteArrayOutputStream videoSound = new ByteArrayOutputStream();

	public RecordAndPlay(RPListener listener) {
		this.listener = listener;
	}

	public void startRecord() {
		// The flag is set before openMicrophone so that a newly started thread's first check
		// already sees it.
		listening = true;
		openMicrophone();
	}

	public void StopRecord() {
		listening = false;
	}

	public void startSpeak() {
		// For example, a 2-second take of 88200 samples becomes (88199 / 1.5) + 1 = 58800 samples,
		// about 1.33 seconds. speaking is set before the thread starts so that play's loop runs.
		final byte[] pitched = bytes(resample(shorts(take), PITCH));
		speaking = true;
		new Thread(() -> play(pitched, true), "speak").start();
	}

	public void endSpeak() {
		// Clearing speaking stops the play loop at its next chunk and suppresses RP_OnStopPlay;
		// the take is then dropped.
		speaking = false;
		clearRecordData();
	}

	public void starVedio() {
		// The old sound is dropped first. video is set before the microphone opens so that its
		// first buffer is kept.
		clearVedioData();
		video = true;
		openMicrophone();
	}

	public void stopVedio() {
		// Only stops collecting; the microphone thread ends by itself if listening is also off.
		video = false;
	}

	public void stopRecordAnVedio() {
		// Clearing all four flags ends the microphone thread and both play loops at their next
		// check, and no listener call follows.
		listening = false;
		video = false;
		speaking = false;
		playingVideo = false;
	}

	public void playVedioSound() {
		// The sound is copied now, so buffers written later are not part of this playback.
		final byte[] sound = videoBytes();
		playingVideo = true;
		new Thread(() -> play(sound, false), "video sound").start();
	}

	public void clearRecordData() {
		take = new byte[0];
	}

	public synchronized void clearVedioData() {
		videoSound.reset();
	}

	/**
	 * Writes the video's sound as a WAV file, pitched up by semitones (0 leaves it unchanged).
	 */
	public void SaveAudioFile(String path, float semitones) throws IOException {
		// Semitones become a speed factor 2^(s/12). For example, 12 gives 2.0, which halves the
		// length, and 0 gives 1.0.
		byte[] data = bytes(resample(shorts(videoBytes()), (float) Math.pow(2, semitones / 12.0)));
		// A 44-byte PCM WAV header: one channel, RATE samples a second, RATE * 2 bytes a second, 2
		// bytes a frame, 16 bits. The RIFF size is 36 plus the data length.
		ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
		header.put("RIFF".getBytes()).putInt(36 + data.length).put("WAVEfmt ".getBytes()).putInt(16)
				.putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2).putShort((short) 2)
				.putShort((short) 16).put("data".getBytes()).putInt(data.length);
		// The header and the data are written in turn, and the stream closes even when a write
		// throws.
		FileOutputStream out = new FileOutputStream(path);
		try {
			out.write(header.array());
			out.write(data);
		} finally {
			out.close();
		}
	}

	/**
	 * Returns a copy, so callers can use it after the lock is released while recording goes on.
	 */
	private synchronized byte[] videoBytes() {
		return videoSound.toByteArray();
	}

	private synchronized void keepVideoSound(byte[] sound, int offset, int length) {
		videoSound.write(sound, offset, length);
	}

	/**
	 * At most one microphone thread exists. A call while one runs only leaves its flags for that
	 * thread to read.
	 */
	private synchronized void openMicrophone() {
		if (microphone == null) {
			microphone = new Thread(this::listen, "microphone");
			microphone.start();
		}
	}

	/** False once neither listening nor a video wants the microphone; it is then let go. */
	private synchronized boolean microphoneWanted() {
		if (!listening && !video) {
			microphone = null;
		}
		// Comparing with the current thread makes this false for any thread that is no longer the
		// registered one.
		return microphone == Thread.currentThread();
	}

	private void listen() {
		AudioRecord record = null;
		try {
			// The buffer is at least 8192 bytes, or more if the device's minimum is larger.
			int size = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT), 8192);
			record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, size);
			// This throw reaches the catch like any other RuntimeException, so the listener hears
			// RP_OnError.
			if (record.getState() != AudioRecord.STATE_INITIALIZED) {
				throw new IllegalStateException("microphone not initialized");
			}
			record.startRecording();
			// Each read is 1024 samples, about 23 ms at RATE.
			short[] buffer = new short[1024];
			// voice is the take in progress and is null between takes; quiet counts the samples
			// since the last loud buffer.
			ByteArrayOutputStream voice = null;
			int quiet = 0;
			while (microphoneWanted()) {
				int n = record.read(buffer, 0, buffer.length);
				// A negative count is an AudioRecord error code, and it ends the thread through
				// the catch.
				if (n < 0) {
					throw new IllegalStateException("microphone read " + n);
				}
				byte[] sound = bytes(buffer, n);
				// While a take plays back, microphone buffers are left out of the video, because
				// play writes the pitched take in their place.
				if (video && !speaking) {
					keepVideoSound(sound, 0, sound.length);
				}
				// When only the video wants the microphone, any take in progress is dropped.
				if (!listening) {
					voice = null;
					continue;
				}
				// level is the mean absolute sample value. For example, a sine of peak 8000
				// averages about 5093, which is above 1500.
				boolean loud = level(buffer, n) > THRESHOLD;
				if (voice == null && loud) {
					voice = new ByteArrayOutputStream();
					quiet = 0;
					main.post(listener::RP_OnStartRecord);
				}
				if (voice != null) {
					voice.write(sound, 0, sound.length);
					// Any loud buffer resets the count. For example, 44 quiet buffers of 1024
					// samples make 45056, which is at least 44100 and ends the take, while 43 do
					// not.
					quiet = loud ? 0 : quiet + n;
					// voice.size() / 2 counts samples, so MAX_TAKE ends a take at 441000 samples.
					if (quiet >= QUIET_END || voice.size() / 2 >= MAX_TAKE) {
						// take is set before the callbacks are posted, so a startSpeak called from
						// RP_OnStartPlay finds it.
						take = voice.toByteArray();
						voice = null;
						// Listening ends with the take, and the next take needs startRecord again;
						// the thread carries on only if video still wants it.
						listening = false;
						main.post(listener::RP_OnStopRecord);
						main.post(listener::RP_OnStartPlay);
					}
				}
			}
		} catch (RuntimeException e) {
			// Ends listening and reports RP_OnError on the main thread.
			listening = false;
			main.post(listener::RP_OnError);
		} finally {
			if (record != null) {
				// The recorder is released on every exit, including when it failed to initialize.
				record.release();
			}
			synchronized (this) {
				// The reference is cleared only if it is still this thread, so a newer microphone
				// thread started after this one was let go stays registered.
				if (microphone == Thread.currentThread()) {
					microphone = null;
				}
			}
		}
	}

	/** Plays sound on an AudioTrack; a take (speech) ends with RP_OnStopPlay unless ended before. */
	private void play(byte[] sound, boolean speech) {
		// Each playback gets a new streaming track with an 8192-byte buffer, and it is released
		// when the loop ends.
		AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT, 8192, AudioTrack.MODE_STREAM);
		track.play();
		// Writes 4096-byte chunks, 2048 samples or about 46 ms each, and checks its flag before
		// each one, so clearing speaking or playingVideo stops it within one chunk.
		for (int at = 0; at < sound.length && (speech ? speaking : playingVideo); at += 4096) {
			int n = Math.min(4096, sound.length - at);
			track.write(sound, at, n);
			// While a video records, the pitched take goes into the video sound in place of the
			// microphone, so the voice and the reply stay in order.
			if (speech && video) {
				keepVideoSound(sound, at, n);
			}
		}
		track.stop();
		track.release();
		// If speaking is still set, the take ran to its end. endSpeak or stopRecordAnVedio clear
		// it first, and then no callback follows.
		if (speech && speaking) {
			speaking = false;
			main.post(listener::RP_OnStopPlay);
		}
	}

	private static int level(short[] buffer, int n) {
		long sum = 0;
		for (int i = 0; i < n; i++) {
			sum += Math.abs(buffer[i]);
		}
		// An empty read counts as silence.
		return n == 0 ? 0 : (int) (sum / n);
	}

	/** Plays samples factor times faster by linear interpolation: higher and shorter. */
	static short[] resample(short[] in, float factor) {
		// The length (n - 1) / factor + 1 keeps the last read at or before the last input, and
		// fewer than two inputs give none. For example, 5 samples at factor 1.5 give 3 outputs,
		// read at 0, 1.5 and 3.
		short[] out = new short[in.length < 2 ? 0 : (int) ((in.length - 1) / factor) + 1];
		for (int i = 0; i < out.length; i++) {
			float at = i * factor;
			// Clamping j to n - 2 keeps j + 1 in range, so frac can reach 1. For example, factor 1
			// with 5 samples gives j 3 and frac 1 at i = 4, so out[4] = in[4].
			int j = Math.min((int) at, in.length - 2);
			float frac = at - j;
			out[i] = (short) Math.round(in[j] * (1 - frac) + in[j + 1] * frac);
		}
		return out;
	}

	private static short[] shorts(byte[] sound) {
		// An odd trailing byte is dropped.
		short[] samples = new short[sound.length / 2];
		ByteBuffer.wrap(sound).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
		return samples;
	}

	private static byte[] bytes(short[] samples) {
		return bytes(samples, samples.length);
	}

	private static byte[] bytes(short[] samples, int n) {
		// Little-endian, matching shorts() and the WAV data written by SaveAudioFile.
		ByteBuffer out = ByteBuffer.allocate(n * 2).order(ByteOrder.LITTLE_ENDIAN);
		out.asShortBuffer().put(samples, 0, n);
		return out.array();
	}
}
