/*
 * Creates a folder together with any missing parent folders.
 */
package com.rallefen.talking.mammuthu.util;

import java.io.File;

public class FileUtils {
	public static void createDirectory(File dir) {
		dir.mkdirs();
	}
}
