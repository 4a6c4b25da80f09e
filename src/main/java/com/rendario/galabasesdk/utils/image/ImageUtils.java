/*
 * Turns an image URL or local path into a local file no larger than a byte limit, plus a decoded
 * Bitmap, for sharing. loadBitmap does the work on a new thread. It downloads http(s) URLs into an
 * app folder under a name made from the URL's MD5, or checks that a local path is a file. It then
 * decodes the image and, when the file exceeds the limit, runs compressBitmapToByteArray and
 * writes the result to a second file. Success and failure are both posted to the main thread.
 */
package com.rendario.galabasesdk.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.rendario.galabasesdk.utils.dataProcessing.StringUtil;
import com.rendario.galabasesdk.utils.io.IoUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片加载与压缩：把网络或本地图片加载成本地文件（不超过给定大小）与 Bitmap，供分享使用。
 */
public class ImageUtils {

    /**
     * Called on the main thread. path is a local file of at most the requested size.
     */
    public interface LoadImageCallback {
        void onSuccess(String path, Bitmap bitmap);

        void onFail(Exception e);
    }

    /** Folder (under the app's files) for downloaded and re-compressed images. */
    private static final String IMAGE_DIR = "gala_image";
    /**
     * Used as both the connect and the read timeout, so a download fails when connecting, or any
     * single read, takes longer than 15 s.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    /**
     * loadBitmap without a size limit on the local file.
     */
    public static void loadBitmap(Context context, String url, LoadImageCallback callback) {
        // No file length exceeds Long.MAX_VALUE, so the source file's path is returned unchanged.
        loadBitmap(context, url, Long.MAX_VALUE, callback);
    }

    /**
     * Loads an image from an http(s) URL (downloaded to a local file) or from a local path, off
     * the main thread. A file larger than maxLength is re-compressed as JPEG into a new file
     * within maxLength. A missing file, a failed download or data that is no image gives onFail.
     */
    public static void loadBitmap(Context context, final String url, final long maxLength, final LoadImageCallback callback) {
        // The folder and the main-thread handler are set up on the calling thread. Each call then
        // starts its own worker thread.
        final File dir = imageDir(context);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File source;
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        // The name is the lowercase MD5 of the URL, so loading the same URL again
                        // downloads over the same file, and different URLs get different files.
                        source = download(url, new File(dir, StringUtil.md5Decode32(url, false)));
                    } else {
                        source = new File(url);
                        if (!source.isFile()) {
                            throw new FileNotFoundException(url);
                        }
                    }
                    // Decodes the whole image at full size, even when it is compressed later. A
                    // null result means the data could not be decoded as an image.
                    final Bitmap bitmap = BitmapFactory.decodeFile(source.getPath());
                    if (bitmap == null) {
                        throw new IOException("not an image: " + url);
                    }
                    String path = source.getPath();
                    // The limit applies to the file's length on disk, not to the bitmap's memory.
                    // For example, a 3 MB PNG with maxLength of 1 MB is re-encoded as JPEG,
                    // starting at quality 90.
                    if (source.length() > maxLength) {
                        byte[] bytes = compressBitmapToByteArray(bitmap, new CompressOptions(90, maxLength));
                        // The compressed file is named after the source, so loading the same
                        // source again overwrites the earlier compressed copy.
                        File file = ImageDispose.bytesToImageFile(bytes, new File(dir, "compressed_" + source.getName() + ".jpg").getPath());
                        // compressBitmapToByteArray can stop at a 1 px bitmap that is still over
                        // the limit, so the length is checked again here and an oversized result
                        // goes to onFail.
                        if (file == null || file.length() > maxLength) {
                            throw new IOException("cannot compress " + url + " to " + maxLength + " bytes");
                        }
                        path = file.getPath();
                    }
                    final String finalPath = path;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(finalPath, bitmap);
                        }
                    });
                } catch (final Exception e) {
                    // Every Exception, checked or not, ends up here and is posted to onFail.
                    // Errors such as OutOfMemoryError are not caught.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail(e);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * JPEG bytes of the bitmap: starts at options.quality and lowers it by 10 down to 10, then
     * halves the bitmap's sides, until the bytes fit options.maxBytes (or the bitmap is 1 px).
     */
    public static byte[] compressBitmapToByteArray(Bitmap bitmap, CompressOptions options) {
        // Quality drops by 10 per pass, floored at 10. Starting at 90 it tries 90, 80 and so on
        // down to 10, nine encodings, before any shrinking. Starting at 15 it goes 15, then 10. A
        // start of 10 or less skips straight to halving.
        int quality = options.quality;
        Bitmap current = bitmap;
        byte[] bytes = toJpeg(current, quality);
        while (bytes.length > options.maxBytes) {
            if (quality > 10) {
                quality = Math.max(10, quality - 10);
            } else if (current.getWidth() > 1 || current.getHeight() > 1) {
                // Each halving keeps at least 1 px per side, so 1000x600 becomes 500x300, then
                // 250x150, and a 1x3 bitmap becomes 1x1.
                Bitmap smaller = Bitmap.createScaledBitmap(current,
                        Math.max(1, current.getWidth() / 2), Math.max(1, current.getHeight() / 2), true);
                // Only the copies made here are recycled. The caller's bitmap is left intact
                // because loadBitmap still hands it to onSuccess.
                if (current != bitmap) {
                    current.recycle();
                }
                current = smaller;
            } else {
                // A 1x1 bitmap still over the limit ends the loop, and its bytes are returned even
                // though they exceed maxBytes, so callers must check the length themselves.
                break;
            }
            bytes = toJpeg(current, quality);
        }
        // Frees the last scaled copy. The returned array was already copied out of the stream and
        // does not depend on it.
        if (current != bitmap) {
            current.recycle();
        }
        return bytes;
    }

    /**
     * Encodes into an in-memory array, whose length is what the loop compares with maxBytes.
     */
    private static byte[] toJpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    private static File imageDir(Context context) {
        // getExternalFilesDir returns null when shared storage isn't available, so the app's
        // internal files folder is used instead.
        File dir = context.getExternalFilesDir(IMAGE_DIR);
        if (dir == null) {
            dir = new File(context.getFilesDir(), IMAGE_DIR);
        }
        return dir;
    }

    private static File download(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        InputStream in = null;
        OutputStream out = null;
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            // Any status other than 200 is a failure, including other 2xx codes.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            File dir = file.getParentFile();
            // The internal fallback from imageDir is only a path, so the folder may need to be
            // created before the first download.
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            in = connection.getInputStream();
            // Opening the stream truncates any earlier download saved under the same name.
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file;
        } finally {
            // Both streams are closed and the connection is dropped whether the copy succeeded or
            // threw. An exception still propagates to the catch in loadBitmap.
            IoUtil.closeQuietly(in);
            IoUtil.closeQuietly(out);
            connection.disconnect();
        }
    }
}
