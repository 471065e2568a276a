/*
 * A media track exposing indexed representations, a kind, a language, an enabled flag and its
 * native object.
 */
package com.mp.player2.prplayer.playready.adapters.interfaces;

public interface IMediaStreamAdapter {
    IMediaRepresentationAdapter getRepresentation(int index);

    IMediaStreamAdapter.Type getType();

    void setEnabled(Boolean enabled);

    Boolean isEnabled();

    @Deprecated
    Boolean isSelected();

    String getLanguage();

    int getIndex();

    Object getNativeStream();

    /**
     * UNKNOWN gives a kind to tracks that fit none of the other five.
     */
    public static enum Type {
        AUDIO,
        VIDEO,
        TEXT,
        EVENT,
        METADATA,
        UNKNOWN;

        private Type() {
        }
    }
}
