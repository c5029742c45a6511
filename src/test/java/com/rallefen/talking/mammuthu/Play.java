/*
 * Parses -Dplay into steps and runs each through Game. After each step it prints the animation
 * frame, the latest toast if any and any newly started activity. Without -Dplay it only waits 14
 * seconds, and an unknown step word throws and fails the run.
 */
package com.rallefen.talking.mammuthu;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command: runs MainActivity full screen at 480x800 through the steps of -Dplay, then
 * writes the screen to target/screen.png. Steps, separated by ";": "wait S" plays S seconds,
 * "tap X Y" touches the screen (y down), "voice S" speaks S seconds into the microphone,
 * "shot NAME" writes target/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class Play {
	@Test
	public void play() throws Exception {
		Game game = new Game();
		for (String step : System.getProperty("play", "wait 14").split(";")) {
			// Splits on runs of whitespace, so extra spaces are fine; a step missing its numbers
			// throws.
			String[] word = step.trim().split("\\s+");
			switch (word[0]) {
				case "wait": Game.play(Double.parseDouble(word[1])); break;
				case "tap": game.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2])); break;
				// Seconds become samples at 44100 a second; for example, "voice 1.5" gives 66150.
				// The microphone hears them during the steps that follow.
				case "voice": Game.voiceSamples = (int) (Double.parseDouble(word[1]) * 44100); break;
				case "shot": game.savePicture(new File("target/" + word[1] + ".png")); break;
				default: throw new IllegalArgumentException(step);
			}
			// getNextStartedActivity removes what it returns, so each started activity is printed
			// once.
			Intent started = shadowOf(game.activity).getNextStartedActivity();
			System.out.println(step.trim() + " -> frame " + Game.frame() + (ShadowToast.getTextOfLatestToast() == null ? ""
					: ", toast \"" + ShadowToast.getTextOfLatestToast() + "\"") + (started == null ? "" : ", started " + started));
		}
		game.savePicture(new File("target/screen.png"));
		System.out.println("screen: target/screen.png");
	}
}
