package com.mp.player2.prplayer.playready;

/**
 * Defaults for licence acquisition until the application sets its own. No server is configured:
 * both are blank.
 */
public class ContentCollection {
    public static final String DEFAULT_SERVER_URL = "";
    public static final String DEFAULT_CUSTOM_DATA = "";
}
