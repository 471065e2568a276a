/*
 * Extends the PlayReady v1 simple license plugin so each license response is also decoded as UTF-8
 * text, logged in full as an error when it contains an exception marker and noted briefly
 * otherwise; the bytes are returned unchanged.
 */
package com.mp.player2.prplayer.playready;

import com.microsoft.playready.SimpleLicenseAcquisitionPlugin;
import com.mp.utils.Logger2;

public class V1SimpleLicenseAcquisitionPlugin extends SimpleLicenseAcquisitionPlugin {
    private static final String TAG = V1SimpleLicenseAcquisitionPlugin.class.getSimpleName();
    private static final String EXCEPTION_MARKER = "<Exception>";

    @Override
    public byte[] doLicenseRequest(byte[] challenge, String playReadySoapRequestHeaders) throws Exception {
        byte[] ret = super.doLicenseRequest(challenge, playReadySoapRequestHeaders);
        String responseText = new String(ret, "UTF-8");
        // A plain substring test, so "<Exception>" anywhere in the body, even inside other markup,
        // counts as an error.
        if (responseText.contains(EXCEPTION_MARKER)) {
            Logger2.error(TAG, "Response: " + responseText);
        } else {
            Logger2.debug(TAG, "Downloaded license file.");
        }
        return ret;
    }
}
