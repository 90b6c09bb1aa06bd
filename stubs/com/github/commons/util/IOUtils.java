// Stand-in for the commons library's IOUtils.
package com.github.commons.util;

import java.io.Closeable;

public final class IOUtils {
    private IOUtils() {}

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
