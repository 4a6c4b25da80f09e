package com.rendario.galabasesdk.utils.image;

import com.rendario.galabasesdk.utils.io.IoUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片数据处理
 */
public class ImageDispose {

    /**
     * Writes the bytes to the file at path (making its folder), replacing what was there.
     * Returns the file, or null when it could not be written.
     */
    public static File bytesToImageFile(byte[] bytes, String path) {
        File file = new File(path);
        FileOutputStream out = null;
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            out = new FileOutputStream(file);
            out.write(bytes);
            return file;
        } catch (IOException e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
            return null;
        } finally {
            IoUtil.closeQuietly(out);
        }
    }
}
