// Stand-in for the cocos2d-android engine: a text label, drawn into a texture with android's Paint.
package org.cocos2d.f;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import org.cocos2d.opengl.CCTexture2D;

/**
 * Draws the text in white into a bitmap one pixel wider and taller than measured; setColor redraws
 * a fresh texture.
 */
public class c extends i {
	private final String text;
	private final String font;
	private final float size;

	private c(String text, String font, float size) {
		super(render(text, font, size, Color.WHITE));
		this.text = text;
		this.font = font;
		this.size = size;
	}

	public static c a(String text, String font, float size) {
		return new c(text, font, size);
	}

	public void setColor(org.cocos2d.k.h color) {
		setTexture(render(text, font, size, Color.rgb(color.a, color.b, color.c)));
	}

	private static CCTexture2D render(String text, String font, float size, int color) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(Typeface.create(font, Typeface.NORMAL));
		paint.setTextSize(size);
		paint.setColor(color);
		Paint.FontMetrics metrics = paint.getFontMetrics();
		Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)) + 1,
				(int) Math.ceil(metrics.descent - metrics.ascent) + 1, Bitmap.Config.ARGB_8888);
		new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
		CCTexture2D texture = new CCTexture2D();
		texture.initWithImage(bitmap);
		return texture;
	}
}
