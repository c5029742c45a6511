// Stand-in for the cocos2d-android engine's texture cache: each asset is decoded once.
package org.cocos2d.f;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.cocos2d.opengl.CCTexture2D;

/**
 * Caches per asset path a texture whose loader decodes that asset; b calls a.
 */
public class m {
	private static final m shared = new m();
	private final HashMap<String, CCTexture2D> textures = new HashMap<>();

	public static m a() {
		return shared;
	}

	public CCTexture2D a(String asset) {
		CCTexture2D texture = textures.get(asset);
		if (texture == null) {
			texture = new CCTexture2D();
			texture.setLoader(resource -> {
				try (InputStream in = b.a_3.getAssets().open(asset)) {
					((CCTexture2D) resource).initWithImage(BitmapFactory.decodeStream(in));
				} catch (IOException e) {
					throw new RuntimeException(asset, e);
				}
			});
			textures.put(asset, texture);
		}
		return texture;
	}

	public CCTexture2D b(String asset) {
		return a(asset);
	}
}
