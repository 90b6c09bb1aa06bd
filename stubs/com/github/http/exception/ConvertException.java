// Stand-in for the HTTP library's ConvertException: a response body that could not be converted.
package com.github.http.exception;

import java.io.IOException;

public class ConvertException extends IOException {
    public ConvertException(String message) {
        super(message);
    }

    public ConvertException(String message, Throwable cause) {
        super(message, cause);
    }
}
