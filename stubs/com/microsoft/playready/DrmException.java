// Stand-in for the PlayReady SDK's DrmException (playready library): a DRM failure with an HRESULT-style error code.
// The codes below are this stand-in's own. The message carries the code as "0x" and 8 hex digits, the form
// PRMediaPlayer looks for in the log.
package com.microsoft.playready;

public class DrmException extends Exception {
    /** The licence was not acquired: the stand-in's licence acquisition always refuses. */
    public static final int LICENSE_NOT_ACQUIRED = 0x80040001;

    private final int errorCode;

    public DrmException(int errorCode, String message, Throwable cause) {
        super(String.format("0x%08x %s", errorCode, message), cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
