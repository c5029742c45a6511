/*
 * Loads image assets as bitmaps and composes two bitmaps into a new one; neither method keeps
 * state between calls.
 */
package com.rallefen.talking.mammuthu.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
	public static Bitmap loadBitmap(String assetPath) throws IOException {
		InputStream in = org.cocos2d.f.b.a_3.getAssets().open(assetPath);
		try {
			// decodeStream gives null for data it cannot decode; the finally closes the stream on
			// every path, including when decoding throws.
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}

	/**
	 * A new bitmap of the background's size, the foreground drawn over it at the top left.
	 */
	public static Bitmap overlay(Bitmap background, Bitmap foreground) {
		// ARGB_8888 keeps the foreground's transparency so the background shows through; any part
		// of a larger foreground falls outside the result.
		Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(background, 0, 0, null);
		canvas.drawBitmap(foreground, 0, 0, null);
		return result;
	}
}
