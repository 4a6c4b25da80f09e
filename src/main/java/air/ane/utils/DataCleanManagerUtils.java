/*
 * Deletes an app's data files recursively, keeping the lib entry; the data directory is taken as
 * the parent of the cache directory.
 */
package air.ane.utils;

import android.content.Context;

import java.io.File;

public class DataCleanManagerUtils {
    /** 清除应用数据目录下除 lib 以外的所有内容 */
	public static void clearApplicationData(Context context) {
		File cache = context.getCacheDir();
		File appDir = new File(cache.getParent());
		if (appDir.exists()) {
			String[] children = appDir.list();
			for (String s : children) {
				if (!s.equals("lib")) {

					deleteFile(new File(appDir, s));

				}
			}
		}
	}
	public static boolean deleteFile(File dir) {
		boolean result = true;
		if (dir == null) {
			return true;
		}
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				// Recursion continues after a failure, and the result turns false once any child
				// fails; for example, child results true, false, true give false.
				if (deleteFile(new File(dir, children[i])) && result) {
					result = true;
				} else {
					result = false;
				}
			}
		} else {
			result = dir.delete();
		}
		return result;
	}
}
