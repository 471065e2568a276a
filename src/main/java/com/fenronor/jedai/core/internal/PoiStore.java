package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.fenronor.jedai.core.api.poi.PoiModel;

import java.util.ArrayList;
import java.util.List;

public class PoiStore {

    private static int[] cipherKey = new int[]{};

    static final AppLogger logger;

    static {
        String loggerName = PoiStore.class.getName();
        if (NamedLoggerRegistry.instance == null) {
            NamedLoggerRegistry.instance = new NamedLoggerRegistry();
        }
        logger = NamedLoggerRegistry.instance.getOrCreate(loggerName);
    }

    final String name;

    SharedPreferences prefs;
    transient Context context;

    List<PoiModel> pois;
    Location lastLocation = null;
    transient boolean loaded = false;

    public PoiStore(Context context, String name) {
        this.context = context;
        this.name = name;
        this.prefs = context.getSharedPreferences(name + decryptChars(new int[]{}, 11).intern(), Context.MODE_PRIVATE);
        this.pois = new ArrayList<>();
    }
    // Each pair of ints holds four chars, which are decrypted as one block.
    static String decryptChars(final int[] encoded, int text_size) {

        final char[] textChar = new char[encoded.length << 1];
        final char[] temp = new char[4];
        final int[] key = cipherKey.clone();

        int Hgh, Low, Index = 0;
        int pos = 0;
        while (pos < encoded.length) {
            Hgh = encoded[pos];
            Low = encoded[pos + 1];
            temp[0] = (char) (Hgh >> 16);
            temp[1] = (char) Hgh;
            temp[2] = (char) (Low >> 16);
            temp[3] = (char) Low;
            BlowfishCipher.crypt(temp, key, false);
            Index = pos << 1;
            textChar[Index] = temp[0];
            textChar[Index + 1] = temp[1];
            textChar[Index + 2] = temp[2];
            textChar[Index + 3] = temp[3];
            pos += 2;
        }
        return new String(textChar, 0, text_size);
    }
}
