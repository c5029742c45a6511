/*
 * Walks the more-apps screen. The more button opens the grid, and a tap on an icon starts a market
 * VIEW intent. A tap away from the icons starts nothing. With activity checking on, the same icon
 * shows a toast instead. The close button returns to a GameScene whose animation is running.
 */
package com.rallefen.talking.mammuthu.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.rallefen.talking.mammuthu.Game;
import com.rallefen.talking.mammuthu.scene.GameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class MoreAppsTest {
	@Test
	public void moreShowsTheGridWhereAnIconOpensItsMarketLinkAndCloseGoesBack() throws Exception {
		Game game = new Game();
		// Drops activities started during setup, so only this test's taps are seen.
		shadowOf(game.activity).clearNextStartedActivities();
		// View point (50, 120) is the more button, which the layout places at (50, 680) with y
		// counted from the bottom.
		game.tap(50, 120);
		assertTrue(org.cocos2d.f.b.e().d().getChildren().get(0) instanceof MoreAppsLayer);
		Bitmap screen = game.screen();
		int dark = 0;
		for (int x = 160; x < 320; x++) {
			// Counts dark pixels along row 60 to see that the grid's top was drawn.
			dark += Color.red(screen.getPixel(x, 60)) < 80 ? 1 : 0;
		}
		assertTrue(dark > 20);
		game.tap(186, 253);
		Intent market = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.rallefen.talking.diplodocus", market.getDataString());
		game.tap(240, 300);
		assertNull(shadowOf(game.activity).getNextStartedActivity());
		// With checking on, startActivity fails for intents that nothing resolves, so the layer's
		// toast path runs.
		shadowOf(game.activity.getApplication()).checkActivities(true);
		game.tap(186, 253);
		assertEquals("You do not have install the app market", ShadowToast.getTextOfLatestToast());
		game.tap(440, 60);
		assertTrue(org.cocos2d.f.b.e().d() instanceof GameScene);
		String frame = Game.frame();
		// The frame must change within 0.5 s, which shows the new scene's animation is running.
		Game.play(0.5);
		assertNotEquals(frame, Game.frame());
		game.end();
	}
}
