// Stand-in for the native ffmpeg wrapper: hands the same job to Debian's ffmpeg program and waits.
package com.ffmpeg;

import java.io.IOException;

public class FFMPEGInterface {
	/** Joins the numbered JPEG frames and the WAV into one video; returns ffmpeg's exit code. */
	public static int jpgToVideo(String wav, String jpgPattern, String fps, String size, String codec, String out) {
		try {
			return new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-r", fps, "-i", jpgPattern, "-i", wav,
					"-s", size, "-vcodec", codec, out).inheritIO().start().waitFor();
		} catch (IOException | InterruptedException e) {
			e.printStackTrace();
			return -1;
		}
	}
}
