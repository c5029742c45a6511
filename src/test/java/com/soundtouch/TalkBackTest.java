/*
 * Robolectric tests of talk-back: voice put in through Game's static fields, RecordAndPlay's
 * callbacks, the listen and speak animations, and the audio collected in Game.spoken. voiceSamples
 * counts samples at 44100 per second, and the listener logs each callback name into heard in
 * order, so the tests can compare that list.
 */
package com.soundtouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rallefen.talking.mammuthu.Game;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class TalkBackTest {
	private final List<String> heard = new ArrayList<>();
	private final RecordAndPlay recorder = new RecordAndPlay(new RecordAndPlay.RPListener() {
		public void RP_OnError() { heard.add("error"); }
		public void RP_OnStartRecord() { heard.add("start"); }
		public void RP_OnStopRecord() { heard.add("stop"); }
		public void RP_OnStartPlay() { heard.add("play"); }
		public void RP_OnStopPlay() { heard.add("played"); }
	});

	@After
	public void quiet() {
		// Both fields are static, so they are reset here; otherwise the next test would start with
		// voice pending or a broken microphone.
		Game.voiceSamples = 0;
		Game.microphoneBroken = false;
		recorder.stopRecordAnVedio();
	}

	/** The animations shown over the next seconds, each once, in order. */
	private static List<String> watch(double seconds) throws InterruptedException {
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < seconds * 10; i++) {
			Game.play(0.1);
			// Strips the frame number, so idle1/idle1_3.jpg and idle1/idle1_4.jpg both count as
			// idle1/idle1, and only a change of animation adds an entry.
			String animation = Game.frame().replaceAll("_\\d+.jpg", "");
			if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(animation)) {
				shown.add(animation);
			}
		}
		return shown;
	}

	@Test
	public void anIdleListensAndAnswersHigherThenListensAgain() throws Exception {
		Game game = new Game();
		Game.play(13);
		Game.spoken.clear();
		Game.voiceSamples = 44100 / 2;
		String shown = String.join(" ", watch(4));
		assertTrue(shown, shown.matches("(idle\\d/idle\\d )*listen/listen speak/speak speakend/speakend( idle\\d/idle\\d)+"));
		ByteBuffer played = ByteBuffer.allocate(Game.spoken.stream().mapToInt(b -> b.length).sum()).order(ByteOrder.LITTLE_ENDIAN);
		Game.spoken.forEach(played::put);
		int samples = played.position() / 2;
		assertTrue(samples < 44100 * 1.5 / 1.4);
		int crossings = 0;
		for (int i = 1; i < 44100 / 4; i++) {
			crossings += (played.getShort(2 * i - 2) < 0) != (played.getShort(2 * i) < 0) ? 1 : 0;
		}
		// Over the first 44100 / 4 samples, a tone of f Hz changes sign about f / 2 times, so
		// crossings * 2 estimates f. For example, 330 crossings give 660 Hz, and a result within
		// 20 Hz either way passes.
		assertEquals(660, crossings * 2, 20);
		Game.voiceSamples = 44100 / 2;
		assertTrue(watch(1).contains("listen/listen"));
		game.end();
	}

	@Test
	public void quietAloneNeverStartsATake() throws Exception {
		Game.microphone();
		recorder.startRecord();
		Game.play(2.5);
		assertEquals(List.of(), heard);
	}

	@Test
	public void voiceThenASecondOfQuietEndsTheTake() throws Exception {
		Game.microphone();
		recorder.startRecord();
		Game.voiceSamples = 44100 / 2;
		// At 1.2 s the half second of voice is 0.7 s behind and the take is still open; by 2 s it
		// has ended.
		Game.play(1.2);
		assertEquals(List.of("start"), heard);
		Game.play(0.8);
		assertEquals(List.of("start", "stop", "play"), heard);
	}

	@Test
	public void aTakeEndsAtTenSecondsOfVoice() throws Exception {
		Game.microphone();
		recorder.startRecord();
		Game.voiceSamples = 44100 * 12;
		// The voice never stops here, so only the ten-second limit can end the take between 9.5 s
		// and 10.5 s.
		Game.play(9.5);
		assertEquals(List.of("start"), heard);
		Game.play(1);
		assertEquals(List.of("start", "stop", "play"), heard);
	}

	@Test
	public void stopRecordDropsATakeUnderWay() throws Exception {
		Game.microphone();
		recorder.startRecord();
		Game.voiceSamples = 44100 / 2;
		Game.play(0.3);
		recorder.StopRecord();
		Game.play(2);
		assertEquals(List.of("start"), heard);
	}

	@Test
	public void aMicrophoneThatCantBeReadIsAnError() throws Exception {
		Game.microphone();
		Game.microphoneBroken = true;
		recorder.startRecord();
		Game.play(0.2);
		assertEquals(List.of("error"), heard);
	}
}
