/*
 * Lists the playback states a player can be in, including error and release.
 */
package com.mp.player2;

public enum EPlayerState {
    ePLAYER_PENDING, ePLAYER_STOP, ePLAYER_PLAY, ePLAYER_PAUSE, ePLAYER_END, ePLAYER_ERROR, ePLAYER_PREPARING, ePLAYER_PREPARED, ePLAYER_RELEASING;
}
