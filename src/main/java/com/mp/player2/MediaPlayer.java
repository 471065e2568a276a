/*
 * Picks the player and license-acquirer implementations for an EPlayerType. Each switch has one
 * case per enum constant and returns null for anything else.
 */
package com.mp.player2;

import android.content.Context;

import com.mp.network.ApiManager;
import com.mp.player2.interfaces.IDrmLicense;
import com.mp.player2.interfaces.IMediaPlayer;
import com.mp.player2.prplayer.PRMediaPlayer;
import com.mp.player2.prplayer.license.LicenseAcquirer;
import com.mp.player2.wvplayer.WvMediaPlayer;

public class MediaPlayer {
    /**
     * Integer codes for player types; the first two match the values EPlayerType assigns to its
     * constants.
     */
    public static final int TYPE_PLAYERREADY = 0;
    public static final int TYPE_WVPLAYER = 1;
    public static final int TYPE_RESERVED_2 = 2;
    public static final int TYPE_RESERVED_3 = 3;
    public static final int TYPE_UNKNOWN = 9;

    public static IMediaPlayer createMediaPlayer(Context context, EPlayerType type, ApiManager apiManager) {
        switch (type) {
            case ePLAYER_PLAYERREADY:
                return new PRMediaPlayer(context, apiManager);

            case ePLAYER_WVPLAYER:
                return new WvMediaPlayer(context, apiManager);

            default:
                break;
        }

        return null;
    }

    /**
     * For the first type, the acquirer is built from the license URL, custom data and certificate
     * URL, and the listener is set afterwards. For the second type, the whole LicenseData and the
     * listener go to the dash acquirer's constructor.
     */
    public static IDrmLicense createLicenseAcquirer(Context context, EPlayerType type, LicenseData licenseData, IDrmLicense.ILicenseAcquirerListener listener) {
        switch (type) {
            case ePLAYER_PLAYERREADY:
                LicenseAcquirer licenseAcquirer = new LicenseAcquirer(context, licenseData.getLicenseUrl(), licenseData.getCustomData(), licenseData.getCertificateUrl());
                licenseAcquirer.setListener(listener);
                return licenseAcquirer;

            case ePLAYER_WVPLAYER:
                return new com.mp.player2.wvplayer.dash.LicenseAcquirer(context, licenseData, listener);

            default:
                break;
        }

        return null;
    }
}
