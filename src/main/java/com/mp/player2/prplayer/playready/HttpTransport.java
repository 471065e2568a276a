package com.mp.player2.prplayer.playready;

/**
 * Held by CustomLicenseAcquisitionPlugin; no caller uses more than its constructor.
 */
class HttpTransport {

    HttpTransport() {
    }
}
