/*
 * Starts the game. onCreate fills ScreenConfig from the display and the app's external files
 * folder, asks for the microphone, sets and attaches a view to the object from
 * org.cocos2d.f.b.e(), then shows screen 1. The lifecycle methods pass resume, pause and end to
 * that same object. showProgress, hideProgress and onVideoSaved are the activity's part in
 * exporting a video.
 */
package com.rallefen.talking.mammuthu.main;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.rallefen.talking.mammuthu.manager.ScreenNavigator;
import com.rallefen.talking.mammuthu.util.ScreenConfig;

public class MainActivity extends Activity {
	private ProgressDialog progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// For example, a 720x1280 screen gives scaleX 1.5 and scaleY 1.6, and each layout
		// coordinate is multiplied by these.
		ScreenConfig.scaleX = metrics.widthPixels / 480.0f;
		ScreenConfig.scaleY = metrics.heightPixels / 800.0f;
		// The trailing "/" lets callers append a file name directly, as VideoTest does with
		// MammothVedio names.
		ScreenConfig.videoDir = getExternalFilesDir(null).getAbsolutePath() + "/";
		ScreenConfig.saveDir = ScreenConfig.videoDir;
		// The shared video goes out as a file:// Uri.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		// The request is only asked for here; the game goes on to build its view without waiting
		// for the answer.
		if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.RECORD_AUDIO }, 0);
		}
		org.cocos2d.f.l view = new org.cocos2d.f.l(this);
		setContentView(view);
		org.cocos2d.f.b.e().attachInView(view);
		ScreenNavigator.getInstance().showScreen(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		org.cocos2d.f.b.e().resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		org.cocos2d.f.b.e().pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		org.cocos2d.f.b.e().end();
	}

	public void showProgress() {
		// The dialog is indeterminate and is kept in progress so that hideProgress can dismiss it.
		progress = ProgressDialog.show(this, null, "Exporting video...", true);
	}

	public void hideProgress() {
		// The null check makes hideProgress harmless when no dialog is showing or when it is
		// called twice.
		if (progress != null) {
			progress.dismiss();
			progress = null;
		}
	}

	public void onVideoSaved() {
		// Posted to the UI thread so callers on other threads can use it; the message names
		// saveDir, the folder, and not the file.
		runOnUiThread(() -> Toast.makeText(this, "video saved:" + ScreenConfig.saveDir, Toast.LENGTH_LONG).show());
	}
}
