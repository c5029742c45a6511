/*
 * Robolectric tests, on a 480x800 dp screen, of taps turning into animations and sounds. The first
 * drives a Game: taps made during the prologue must not interrupt it, and after 12.5 s each touch
 * region and button must start its own frames and sound. The second calls the TalkController
 * singleton directly with the ids 17 and 99.
 */
package com.rallefen.talking.mammuthu.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rallefen.talking.mammuthu.Game;
import com.rallefen.talking.mammuthu.R;
import com.rallefen.talking.mammuthu.animation.AnimationTable;
import com.rallefen.talking.mammuthu.animation.TalkController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class PokeTest {
	private Game game;

	@Before
	public void start() throws Exception {
		game = new Game();
	}

	@After
	public void end() throws Exception {
		game.end();
	}

	@Test
	public void regionsAndButtonsPlayTheirAnimationsOnceThePrologueIsOver() throws Exception {
		game.tap(240, 200).tap(440, 40);
		Game.play(0.5);
		assertTrue(Game.frame().startsWith("prologue/"));
		Game.play(12);
		// Each row holds the tap x, the tap y, the prefix the frame must start with a second
		// later, and the raw sound that must have played.
		Object[][] pokes = { { 240, 200, "head/touchhead_", R.raw.sound_73 }, { 240, 400, "belly/touchbelly_", R.raw.sound_67 },
				{ 180, 600, "feet/touchfeet1_", R.raw.sound_70 }, { 300, 600, "feet2/touchfeet2_", R.raw.sound_69 },
				{ 140, 400, "turnl/turnleft_", R.raw.sound_74 }, { 340, 400, "turnr/turnright_", R.raw.sound_77 },
				{ 440, 40, "action1/action1_", R.raw.sound_00 }, { 440, 120, "action2/action2_", R.raw.sound_16 },
				{ 440, 200, "action3/action3_", R.raw.sound_24 }, { 440, 280, "action4/action4_", R.raw.sound_31 },
				{ 440, 360, "action5/action5_", R.raw.sound_40 } };
		for (Object[] poke : pokes) {
			game.tap((Integer) poke[0], (Integer) poke[1]);
			Game.play(1);
			assertTrue(Game.frame(), Game.frame().startsWith((String) poke[2]));
			assertTrue(poke[2].toString(), Game.sounds().wasResourcePlayed((Integer) poke[3]));
		}
		// No time passes here, so this only checks that neither tap switches away from action5 at
		// once.
		game.tap(240, 20).tap(60, 400);
		assertTrue(Game.frame().startsWith("action5/"));
	}

	@Test
	public void anUnknownIdPlaysThePrologueButMasksNothing() throws Exception {
		TalkController talk = TalkController.getInstance();
		talk.play(AnimationTable.forId(17));
		assertEquals("prologue/prologue_", talk.getFramePrefix());
		talk.play(AnimationTable.forId(99));
		talk.play(AnimationTable.forId(17));
		assertEquals("action5/action5_", talk.getFramePrefix());
	}
}
