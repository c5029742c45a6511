/*
 * Checks the first seconds after start. GameScene runs in a 480 by 800 view. After 0.89 s the
 * prologue is at frame 11, having played sounds 52 and 53 but not 54. The screen is not one flat
 * colour and has a red pixel at the record button. After about 13 s an idle animation is playing.
 */
package com.rallefen.talking.mammuthu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.rallefen.talking.mammuthu.scene.GameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class StartTest {
	@Test
	public void opensOnTheMammothAndPlaysThePrologueThenAnIdle() throws Exception {
		Game game = new Game();
		assertTrue(org.cocos2d.f.b.e().d() instanceof GameScene);
		assertEquals(480, game.view().getWidth());
		assertEquals(800, game.view().getHeight());
		Game.play(0.89);
		assertEquals("prologue/prologue_011.jpg", Game.frame());
		assertTrue(Game.sounds().wasResourcePlayed(R.raw.sound_52));
		assertTrue(Game.sounds().wasResourcePlayed(R.raw.sound_53));
		assertTrue(!Game.sounds().wasResourcePlayed(R.raw.sound_54));
		Bitmap screen = game.screen();
		// Comparing a corner pixel with the centre makes a blank screen fail.
		assertNotEquals(screen.getPixel(20, 780), screen.getPixel(240, 400));
		int record = screen.getPixel(20, 20);
		// Red over 150 with green under 100 marks the record button's colour at (20, 20).
		assertTrue(Color.red(record) > 150 && Color.green(record) < 100);
		Game.play(12.0);
		assertTrue(Game.frame(), Game.frame().matches("idle[123]/idle[123]_\\d{3}.jpg"));
		game.end();
	}
}
