// Stand-in for the cocos2d-android engine's log.
package org.cocos2d.b;

import android.util.Log;

public class a {
	public static void c(String tag, String msg) {
		Log.e(tag, msg);
	}
}
