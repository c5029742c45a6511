// Stand-in for the cocos2d-android engine: a sprite showing one texture, anchored at its centre.
package org.cocos2d.f;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.opengl.CCTexture2D;

/**
 * Draws its texture over contentSize; the boolean factory argument is ignored.
 */
public class i extends g {
	protected CCTexture2D texture;

	protected i(CCTexture2D texture) {
		setTexture(texture);
		anchorPoint_ = org.cocos2d.k.c.c(0.5f, 0.5f);
	}

	public static i a(String asset) {
		return new i(m.a().a(asset));
	}

	public static i a(String asset, boolean unused) {
		return a(asset);
	}

	public static i a(CCTexture2D texture) {
		return new i(texture);
	}

	protected void setTexture(CCTexture2D texture) {
		this.texture = texture;
		contentSize = texture.getContentSize();
	}

	@Override
	public void draw(GL10 gl) {
		drawQuad(gl, texture, 0, 0, contentSize.a, contentSize.b);
	}
}
