// Stand-in for the cocos2d-android engine: a node with children ordered by z, a transform, schedules
// and actions. It draws through the GL10 stand-in of org.cocos2d.f.l.
package org.cocos2d.f;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.utils.FastFloatBuffer;

public class g {
	public org.cocos2d.k.c position = org.cocos2d.k.c.b();
	public org.cocos2d.k.c anchorPoint_ = org.cocos2d.k.c.b();
	protected org.cocos2d.k.e contentSize = new org.cocos2d.k.e(0, 0);
	private float scaleX = 1;
	private float scaleY = 1;
	private boolean visible = true;
	private boolean running = false;
	private int tag = -1;
	private int z = 0;
	final ArrayList<g> children = new ArrayList<>();
	/** Selector name to {interval, time since its last call}. */
	private final Map<String, float[]> schedules = new HashMap<>();
	private final ArrayList<org.cocos2d.a.a> actions = new ArrayList<>();

	public void addChild(g child) {
		addChild(child, 0);
	}

	public void addChild(g child, int z) {
		child.z = z;
		int i = 0;
		while (i < children.size() && children.get(i).z <= z) {
			i++;
		}
		children.add(i, child);
		if (running) {
			child.onEnter();
		}
	}

	public List<g> getChildren() {
		return children;
	}

	public void setPosition(float x, float y) {
		position = org.cocos2d.k.c.c(x, y);
	}

	public void setAnchorPoint(float x, float y) {
		anchorPoint_ = org.cocos2d.k.c.c(x, y);
	}

	public void setScaleX(float scale) {
		scaleX = scale;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	/** The box in the parent's coordinates. */
	public org.cocos2d.k.d getBoundingBox() {
		float w = contentSize.a * scaleX;
		float h = contentSize.b * scaleY;
		return org.cocos2d.k.d.a(org.cocos2d.k.c.c(position.a - anchorPoint_.a * w,
				position.b - anchorPoint_.b * h), new org.cocos2d.k.e(w, h));
	}

	public void runAction(org.cocos2d.a.a action) {
		action.startWithTarget(this);
		actions.add(action);
	}

	/** Calls the public method selector(float dt) every interval seconds while running. */
	public void schedule(String selector, float interval) {
		schedules.put(selector, new float[] { interval, 0 });
	}

	public void unschedule(String selector) {
		schedules.remove(selector);
	}

	public void onEnter() {
		running = true;
		for (g child : new ArrayList<>(children)) {
			child.onEnter();
		}
	}

	public void onExit() {
		running = false;
		for (g child : new ArrayList<>(children)) {
			child.onExit();
		}
	}

	public void draw(GL10 gl) {
	}

	public void visit(GL10 gl) {
		if (!visible) {
			return;
		}
		gl.glPushMatrix();
		gl.glTranslatef(position.a, position.b, 0);
		gl.glScalef(scaleX, scaleY, 1);
		gl.glTranslatef(-anchorPoint_.a * contentSize.a, -anchorPoint_.b * contentSize.b, 0);
		int i = 0;
		for (; i < children.size() && children.get(i).z < 0; i++) {
			children.get(i).visit(gl);
		}
		draw(gl);
		for (; i < children.size(); i++) {
			children.get(i).visit(gl);
		}
		gl.glPopMatrix();
	}

	/** Runs due schedules and steps the actions; the view's loop calls it for every node. */
	void tick(float dt) {
		for (Map.Entry<String, float[]> entry : new ArrayList<>(schedules.entrySet())) {
			float[] timer = entry.getValue();
			timer[1] += dt;
			if (running && timer[1] + 0.0001f >= timer[0] && schedules.get(entry.getKey()) == timer) {
				float elapsed = timer[1];
				timer[1] = 0;
				try {
					getClass().getMethod(entry.getKey(), float.class).invoke(this, elapsed);
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(entry.getKey(), e);
				}
			}
		}
		for (org.cocos2d.a.a action : new ArrayList<>(actions)) {
			if (running && action.step(dt)) {
				actions.remove(action);
			}
		}
	}

	/** This node and all below it, parents first. */
	void all(List<g> out) {
		out.add(this);
		for (g child : children) {
			child.all(out);
		}
	}

	/** The visible nodes in the order they are drawn. */
	void drawn(List<g> out) {
		if (!visible) {
			return;
		}
		int i = 0;
		for (; i < children.size() && children.get(i).z < 0; i++) {
			children.get(i).drawn(out);
		}
		out.add(this);
		for (; i < children.size(); i++) {
			children.get(i).drawn(out);
		}
	}

	/** Draws the texture upright into the quad (x, y, w, h) of this node's space. */
	protected static void drawQuad(GL10 gl, CCTexture2D texture, float x, float y, float w, float h) {
		FastFloatBuffer quad = new FastFloatBuffer(8);
		quad.put(x).put(y).put(x).put(y + h).put(x + w).put(y).put(x + w).put(y + h);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.name());
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, quad.bytes);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
}
