// Stand-in for the cocos2d-android engine's GL surface view: a plain View. A main-thread loop ticks
// schedules and actions; onDraw visits the running scene through gl, a GL10 proxy that draws
// bound textures onto the Canvas. Touches go to the visible touch layers, topmost first.
package org.cocos2d.f;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.opengl.CCTexture2D;

public class l extends View implements Runnable {
	private static final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private static Canvas canvas;
	private static int boundTexture;
	private static int vertexSize;
	private static ByteBuffer vertices;
	/**
	 * Only the calls named below do anything, and only inside onDraw. Every other GL10 call, such
	 * as colour, blending or rotation, is ignored, unlike a real GL context.
	 */
	static final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> {
				switch (canvas == null ? "" : method.getName()) {
					case "glBindTexture": boundTexture = (Integer) args[1]; break;
					case "glVertexPointer": vertexSize = (Integer) args[0]; vertices = (ByteBuffer) args[3]; break;
					// This draws the bitmap into the bounding box of the vertices and ignores the
					// draw mode and texture coordinates, which a real glDrawArrays would use.
					case "glDrawArrays": drawBound((Integer) args[1], (Integer) args[2]); break;
					case "glPushMatrix": canvas.save(); break;
					case "glPopMatrix": canvas.restore(); break;
					case "glTranslatef": canvas.translate((Float) args[0], (Float) args[1]); break;
					case "glScalef": canvas.scale((Float) args[0], (Float) args[1]); break;
					default: break;
				}
				return null;
			});
	private final Handler handler = new Handler(Looper.getMainLooper());
	private long lastTick;

	public l(Context context) {
		super(context);
	}

	/** The bound texture, upright in the box of the vertices first..first+count. */
	private static void drawBound(int first, int count) {
		Bitmap image = CCTexture2D.image(boundTexture);
		if (image == null) {
			return;
		}
		RectF box = null;
		for (int v = first; v < first + count; v++) {
			float x = vertices.getFloat(v * vertexSize * 4);
			float y = vertices.getFloat((v * vertexSize + 1) * 4);
			if (box == null) {
				box = new RectF(x, y, x, y);
			}
			box.union(x, y);
		}
		canvas.save();
		canvas.translate(0, box.top + box.bottom);
		canvas.scale(1, -1);
		canvas.drawBitmap(image, null, box, paint);
		canvas.restore();
	}

	public void start() {
		stop();
		lastTick = SystemClock.uptimeMillis();
		handler.post(this);
	}

	public void stop() {
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		long now = SystemClock.uptimeMillis();
		float dt = (now - lastTick) / 1000f;
		lastTick = now;
		j scene = b.e().d();
		if (scene != null) {
			ArrayList<g> nodes = new ArrayList<>();
			scene.all(nodes);
			for (g node : nodes) {
				node.tick(dt);
			}
		}
		invalidate();
		handler.postDelayed(this, 10);
	}

	@Override
	protected void onDraw(Canvas target) {
		j scene = b.e().d();
		if (scene == null) {
			return;
		}
		canvas = target;
		target.save();
		target.translate(0, getHeight());
		target.scale(1, -1);
		scene.visit(gl);
		target.restore();
		canvas = null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		j scene = b.e().d();
		if (scene != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			ArrayList<g> nodes = new ArrayList<>();
			scene.drawn(nodes);
			Collections.reverse(nodes);
			for (g node : nodes) {
				if (node instanceof org.cocos2d.d.a && ((org.cocos2d.d.a) node).isTouchEnabled()
						&& ((org.cocos2d.d.a) node).ccTouchesBegan(event)) {
					break;
				}
			}
		}
		return true;
	}
}
