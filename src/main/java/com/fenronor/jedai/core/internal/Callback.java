/*
 * Reports an operation's outcome: onSuccess when it succeeds, onError with the cause.
 */
package com.fenronor.jedai.core.internal;

import java.io.UnsupportedEncodingException;

public interface Callback {
    void onError(Throwable th) throws UnsupportedEncodingException;

    void onSuccess() throws UnsupportedEncodingException;
}
