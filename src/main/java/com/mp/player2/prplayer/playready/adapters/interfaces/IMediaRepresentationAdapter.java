/*
 * One encoding of a stream, identified by id and MIME type, linked back to its stream.
 */
package com.mp.player2.prplayer.playready.adapters.interfaces;

public interface IMediaRepresentationAdapter {
    String getId();

    IMediaStreamAdapter getStream();

    String getMimeType();

    Object getNativeRepresentation();
}
