/*
 * Checks the weather effects by counting coloured pixels between x 100 and 400. Taps at (450, 780)
 * and (240, 100) bring neither rain nor leaves. A tap at (250, 780) brings rain that is gone after
 * about six seconds. A tap at (30, 700) brings leaves that are gone after about five.
 */
package com.rallefen.talking.mammuthu.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.rallefen.talking.mammuthu.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class RainTest {
	/** Pixels left of the buttons: rain blue, leaf green. */
	private static int[] rainAndLeaves(Game game) {
		Bitmap screen = game.screen();
		int[] count = { 0, 0 };
		for (int x = 100; x < 400; x++) {
			for (int y = 0; y < 800; y++) {
				int p = screen.getPixel(x, y);
				// Rain means blue over 180 and red under 150; leaves mean green over 120, red
				// under 80 and blue under 60.
				count[0] += Color.blue(p) > 180 && Color.red(p) < 150 ? 1 : 0;
				count[1] += Color.green(p) > 120 && Color.red(p) < 80 && Color.blue(p) < 60 ? 1 : 0;
			}
		}
		return count;
	}

	@Test
	public void tapsStartRainForSixSecondsAndLeavesForFive() throws Exception {
		Game game = new Game();
		game.tap(450, 780).tap(240, 100);
		Game.play(1.5);
		// Comparing as a string shows both counts when the check fails.
		assertEquals("[0, 0]", java.util.Arrays.toString(rainAndLeaves(game)));
		game.tap(250, 780);
		Game.play(5.8);
		// 5.8 s after the tap rain still covers more than 5000 pixels; 0.3 s later, past six
		// seconds, it is gone.
		assertTrue(rainAndLeaves(game)[0] > 5000);
		Game.play(0.3);
		assertEquals(0, rainAndLeaves(game)[0]);
		game.tap(30, 700);
		Game.play(1.5);
		// Leaves are seen 1.5 s after their tap and must be gone 3.6 s later, 5.1 s in all.
		assertTrue(rainAndLeaves(game)[1] > 300);
		Game.play(3.6);
		assertEquals(0, rainAndLeaves(game)[1]);
		game.end();
	}
}
