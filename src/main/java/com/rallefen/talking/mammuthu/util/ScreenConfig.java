/*
 * Holds screen scale and folder paths as static fields read across the app; the defaults hold
 * until MainActivity.onCreate sets them.
 */
package com.rallefen.talking.mammuthu.util;

/**
 * Set by MainActivity. The game is laid out for 480x800; scaleX and scaleY take it to the screen.
 * videoDir and saveDir are one folder, ending in "/".
 */
public class ScreenConfig {
	public static float scaleX = 1.0f;
	public static float scaleY = 1.0f;
	public static String videoDir = "";
	public static String saveDir = "";
}
