/*
 * Maps each player kind to a fixed integer and back; fromValue scans every constant and returns
 * null for an unknown number, such as fromValue(5).
 */
package com.mp.player2;

import android.support.annotation.Nullable;

public enum EPlayerType {
    ePLAYER_PLAYERREADY(0),
    ePLAYER_WVPLAYER(1);

    private int value;

    private EPlayerType(int value) {
        this.value = value;
    }

    public static int getValue(EPlayerType type) {
        return type.value;
    }

    @Nullable
    public static EPlayerType fromValue(int value) {
        for (EPlayerType type:EPlayerType.values()) {
            if (type.value == value) {
                return type;
            }
        }

        return null;
    }
}
