// Stand-in for the cocos2d-android engine's particle system: while active it emits particles as the
// plist asset says (maxParticles, particleLifespan, sourcePosition, speed, angle, gravity, each
// with its variance) and draws its texture at each.
package org.cocos2d.g;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.opengl.CCTexture2D;

public class g extends org.cocos2d.f.g {
	private static final Pattern ENTRY = Pattern.compile("<key>(\\w+)</key>\\s*<(?:real|integer)>([^<]*)<");
	private final Map<String, Float> config = new HashMap<>();
	/** Each particle: x, y, speed x, speed y, seconds left. */
	private final ArrayList<float[]> particles = new ArrayList<>();
	private final Random random = new Random();
	private CCTexture2D texture;
	private int positionType = 0;
	private boolean active = false;
	private float toEmit = 0;

	private g(String plist) {
		Matcher entry = ENTRY.matcher(plist);
		while (entry.find()) {
			config.put(entry.group(1), Float.parseFloat(entry.group(2)));
		}
		schedule("update", 0);
	}

	public static g b(String plistAsset) {
		try (InputStream in = org.cocos2d.f.b.a_3.getAssets().open(plistAsset)) {
			return new g(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		} catch (IOException e) {
			throw new RuntimeException(plistAsset, e);
		}
	}

	public void a(CCTexture2D texture) {
		this.texture = texture;
	}

	/**
	 * The position type is stored but never read in this stub; in cocos2d it decides whether live
	 * particles follow the emitter when it moves.
	 */
	public void b(int positionType) {
		this.positionType = positionType;
	}

	public boolean b() {
		return active;
	}

	public void d() {
		active = true;
	}

	public void c() {
		active = false;
		particles.clear();
		toEmit = 0;
	}

	private float value(String key) {
		Float v = config.get(key);
		return v == null ? 0 : v;
	}

	private float vary(String key) {
		return value(key) + value(key + "Variance") * (random.nextFloat() * 2 - 1);
	}

	public void update(float dt) {
		for (int i = particles.size() - 1; i >= 0; i--) {
			float[] p = particles.get(i);
			p[4] -= dt;
			if (p[4] <= 0) {
				particles.remove(i);
				continue;
			}
			p[2] += value("gravityx") * dt;
			p[3] += value("gravityy") * dt;
			p[0] += p[2] * dt;
			p[1] += p[3] * dt;
		}
		if (!active) {
			return;
		}
		toEmit += dt * value("maxParticles") / Math.max(value("particleLifespan"), 0.01f);
		while (toEmit >= 1 && particles.size() < value("maxParticles")) {
			toEmit -= 1;
			double angle = Math.toRadians(vary("angle"));
			float speed = vary("speed");
			particles.add(new float[] { value("sourcePositionx") + value("sourcePositionVariancex") * (random.nextFloat() * 2 - 1),
					value("sourcePositiony") + value("sourcePositionVariancey") * (random.nextFloat() * 2 - 1),
					(float) Math.cos(angle) * speed, (float) Math.sin(angle) * speed, vary("particleLifespan") });
		}
	}

	@Override
	public void draw(GL10 gl) {
		if (texture == null) {
			return;
		}
		// Each particle is drawn at the texture's pixel size; cocos2d sizes it by the plist's
		// start and end sizes and tints it by its colours.
		float w = texture.pixelsWide();
		float h = texture.pixelsHigh();
		for (float[] p : particles) {
			drawQuad(gl, texture, p[0] - w / 2, p[1] - h / 2, w, h);
		}
	}
}
