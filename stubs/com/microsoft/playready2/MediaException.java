// Stand-in for the PlayReady SDK's MediaException (playready2 library): media that cannot be opened or played, with an
// error code. The code below is this stand-in's own.
package com.microsoft.playready2;

public class MediaException extends Exception {
    /** The media is not a manifest the stand-in can read. */
    public static final int UNSUPPORTED_MEDIA = 0x80040002;

    private final int errorCode;

    public MediaException(int errorCode, String message, Throwable cause) {
        super(String.format("0x%08x %s", errorCode, message), cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
