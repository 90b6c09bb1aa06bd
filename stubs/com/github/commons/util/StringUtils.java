// Stand-in for the commons library's StringUtils.
package com.github.commons.util;

import java.util.UUID;

public final class StringUtils {
    private StringUtils() {}

    /** A random UUID as 32 hex digits. */
    public static String randomUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
