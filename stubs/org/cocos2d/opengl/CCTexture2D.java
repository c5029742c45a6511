// Stand-in for the cocos2d-android engine's texture: a Bitmap under an int name that the GL10
// stand-in (org.cocos2d.f.l) draws.
package org.cocos2d.opengl;

import android.graphics.Bitmap;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

public class CCTexture2D implements GLResourceHelper.Resource {
	private static final HashMap<Integer, Bitmap> images = new HashMap<>();
	private static int lastName = 0;
	/**
	 * Names count up from 1, not from glGenTextures.
	 */
	private final int name = ++lastName;
	private Bitmap image;

	/** Runs the loader at once. */
	public void setLoader(GLResourceHelper.GLResourceLoader loader) {
		loader.load(this);
	}

	public Bitmap.Config pixelFormat() {
		return Bitmap.Config.ARGB_8888;
	}

	public void initWithImage(Bitmap bitmap) {
		image = bitmap;
		images.put(name, bitmap);
	}

	public int pixelsWide() {
		return image == null ? 0 : image.getWidth();
	}

	public int pixelsHigh() {
		return image == null ? 0 : image.getHeight();
	}

	public org.cocos2d.k.e getContentSize() {
		return new org.cocos2d.k.e(pixelsWide(), pixelsHigh());
	}

	public int name() {
		return name;
	}

	public void releaseTexture(GL10 gl) {
		// The engine also deletes the GL texture and zeroes its name.
		images.remove(name);
	}

	/** The image bound under a texture name, null once released. */
	public static Bitmap image(int name) {
		return images.get(name);
	}
}
