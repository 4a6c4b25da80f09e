/*
 * Creates a file in the cache folder, a file in a subfolder of the files folder, and a file in a
 * lib folder beside them. It then checks that clearApplicationData deletes the first two,
 * including the one inside a subfolder, and leaves lib and its contents in place.
 */
package air.ane.utils;

import static org.junit.Assert.*;

import android.content.Context;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataCleanManagerUtilsTest {
    @Test
    public void clearApplicationDataKeepsOnlyLib() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The parent of the cache folder is the app data folder, which is also where lib is
        // placed.
        File appDir = context.getCacheDir().getParentFile();
        File cached = new File(context.getCacheDir(), "c.tmp");
        File nested = new File(context.getFilesDir(), "a/b.txt");
        File lib = new File(appDir, "lib/libgame.so");
        nested.getParentFile().mkdirs();
        lib.getParentFile().mkdirs();
        assertTrue(cached.createNewFile() && nested.createNewFile() && lib.createNewFile());

        DataCleanManagerUtils.clearApplicationData(context);

        assertFalse(cached.exists() || nested.exists());
        assertTrue(lib.exists());
    }
}
