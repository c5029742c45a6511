/*
 * Runnable that VideoLayer posts to the UI thread when the video has already been exported; it
 * shows a long toast with ScreenConfig.saveDir, using the given activity as context.
 */
package com.rallefen.talking.mammuthu.layer;

import android.widget.Toast;

import com.rallefen.talking.mammuthu.util.ScreenConfig;
import com.rallefen.talking.mammuthu.main.MainActivity;

class SavedToast implements Runnable {
	final VideoLayer layer;
    private final MainActivity act;

    SavedToast(VideoLayer layer, MainActivity act) {
        this.layer = layer;
        this.act = act;
    }

    @Override
    public void run()
    {
        Toast.makeText( act, "video saved:" + ScreenConfig.saveDir, Toast.LENGTH_LONG).show();
    }
}
