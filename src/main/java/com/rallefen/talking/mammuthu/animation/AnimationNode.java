/*
 * Draws one textured quad through GL10. load creates a texture whose pixels come from a
 * TextureLoader, builds rect from the texture's content size, and then init allocates and fills
 * the vertex, colour and texture-coordinate buffers. draw binds the texture and submits the four
 * vertices as a triangle strip. setTexturePath swaps in a new texture when it is given a different
 * path.
 */
package com.rallefen.talking.mammuthu.animation;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.utils.FastFloatBuffer;

public class AnimationNode extends org.cocos2d.f.g {

	private CCTexture2D texture;
	private org.cocos2d.k.d rect;
	private org.cocos2d.k.c offset;
	private FastFloatBuffer colors;
	private FastFloatBuffer texCoords;
	private FastFloatBuffer vertices;
	private String textureName;
	
	//CONSTRUCTORS --------------------------------------------------------------------------------

	private AnimationNode(String texturename) {
		load(texturename);
	}

	public static AnimationNode create(String textureName) {
		return new AnimationNode(textureName);
	}

	//PUBLIC METHODS ------------------------------------------------------------------------------
	public void setTexturePath(String path){
		// The comparison ignores case, so a path that differs only in case keeps the current
		// texture.
		if(!textureName.equalsIgnoreCase(path)){
			textureName = path;
			// The old texture is released before its replacement is created.
			if(texture!=null) texture.releaseTexture(org.cocos2d.f.b.d_2);
			texture = createTexture(path);
		}
	}
	
	//LOADING METHODS -----------------------------------------------------------------------------

	private void updateTexCoords(org.cocos2d.k.d rect) {
		float atlasWidth = 1.0f;
		float atlasHeight = 1.0f;
		if (texture != null) {
			atlasWidth = texture.pixelsWide();
			atlasHeight = texture.pixelsHigh();
		}
		// Coordinates run from the centre of the first texel to the centre of the last. For
		// example, rect.a.a = 0 and rect.b.a = 64 on a 64-pixel-wide texture give left = 1/128 and
		// right = 1/128 + 126/128 = 127/128.
		float left = (2 * rect.a.a + 1) / (2 * atlasWidth);
		float right = left + (rect.b.a * 2 - 2) / (2 * atlasWidth);
		float top = (1.0f + 2 * rect.a.b) / (2 * atlasHeight);
		float bottom = top + (rect.b.b * 2 - 2) / (2 * atlasHeight);
		
		// The slot order pairs with updateVertices: texture coordinate (left, top) goes with
		// vertex (left, bottom), then (left, bottom) with (left, top), and so on along the strip.
		texCoords.put(0, left);
		texCoords.put(1, top);
		texCoords.put(2, left);
		texCoords.put(3, bottom);
		texCoords.put(4, right);
		texCoords.put(5, top);
		texCoords.put(6, right);
		texCoords.put(7, bottom);
		texCoords.position(0);
	}

	private void load(String texturename) {
		texture = createTexture(texturename);
		textureName = texturename;
		if (texture != null) {
			org.cocos2d.k.e size = texture.getContentSize();
			// rect must exist before init, because updateVertices reads rect.b. init must run
			// before updateTexCoords, because that method writes into the buffer that init
			// allocates.
			rect = org.cocos2d.k.d.a(org.cocos2d.k.c.b(), size);
			init();
			updateTexCoords(rect);
		} else {
			org.cocos2d.b.a.c("AniCCNode", "Unable to load texture from file: " + texturename);
		}
	}
	
	private CCTexture2D createTexture(String textureName){
		CCTexture2D texture = new CCTexture2D();
	
		// The texture starts empty, and its pixels are decoded by TextureLoader.load for this
		// path.
		texture.setLoader(new TextureLoader(this, textureName));
		return texture;
	}
	
	public void updateVertices(){
		// For example, offset (0, 0) and rect.b (320, 480) give the vertices (0,480), (0,0),
		// (320,480) and (320,0), all with z = 0.
		float left = offset.a;
		float top = offset.b;
		float right = rect.b.a + left;
		float bottom = rect.b.b + top;
		
		vertices.position(0);
		vertices.put(left);
		vertices.put(bottom);
		vertices.put(0.0f);
		vertices.put(left);
		vertices.put(top);
		vertices.put(0.0f);
		vertices.put(right);
		vertices.put(bottom);
		vertices.put(0.0f);
		vertices.put(right);
		vertices.put(top);
		vertices.put(0.0f);
		vertices.position(0);
	}

	//INITIALIZATION METHODS ----------------------------------------------------------------------

	protected void init() {
		// Each size is floats per vertex times four vertices: two texture coordinates, three
		// position values and four colour channels.
		texCoords = new FastFloatBuffer(2 * 4);
		vertices = new FastFloatBuffer(3 * 4);
		colors = new FastFloatBuffer(4 * 4);
		offset = org.cocos2d.k.c.b();
		updateVertices();
		anchorPoint_.b(0.5f, 0.5f);
		// Every channel is 1.0, so each vertex colour is opaque white.
		colors.put(1.0f).put(1.0f).put(1.0f).put(1.0f);
		colors.put(1.0f).put(1.0f).put(1.0f).put(1.0f);
		colors.put(1.0f).put(1.0f).put(1.0f).put(1.0f);
		colors.put(1.0f).put(1.0f).put(1.0f).put(1.0f);
		colors.position(0);
	}

	//DRAWING METHODS -----------------------------------------------------------------------------

	@Override
	public void draw(GL10 gl) {
		
		// This relies on init having filled all three buffers.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.name());
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices.bytes);
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, colors.bytes);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords.bytes);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
}
