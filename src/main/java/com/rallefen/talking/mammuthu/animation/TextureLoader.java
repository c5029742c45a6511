/*
 * Fills a CCTexture2D from an asset image. load opens the path given at construction, decodes it
 * using the texture's pixel format as the preferred bitmap config, closes the stream and passes
 * the bitmap to initWithImage.
 */
package com.rallefen.talking.mammuthu.animation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.opengl.GLResourceHelper;

class TextureLoader implements GLResourceHelper.GLResourceLoader {
	private final String path;
	final AnimationNode owner;

	TextureLoader(AnimationNode owner, String path) {
		this.owner = owner;
		this.path = path;
	}

	@Override
	public void load(GLResourceHelper.Resource resource) {
		try {
			InputStream inputStream = org.cocos2d.f.b.e().b().getAssets().open(path);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = ((CCTexture2D) resource).pixelFormat();
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null,
					options);
			inputStream.close();
			((CCTexture2D) resource).initWithImage(bitmap);
		} catch (IOException e) {
			// An IOException is only printed, and the texture is left without an image.
			e.printStackTrace();
		}
	}
}
