package com.rendario.galabasesdk.utils.io;

import java.io.Closeable;
import java.io.IOException;

public class IoUtil {
    /** Closes the resource, ignoring null and any error while closing. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
