/*
 * Provides a location source built on AbstractLocationProvider from a Context, a LocationManager,
 * a LocationDispatcher and a DeviceInfo, all injected by Dagger. The name passed to the superclass
 * and the one getName returns both come from decodeString. decodeString maps each byte or code, in
 * reverse order, through keyChars offset by charSequenceY_int, then subtracts keyLength. checkFlag
 * selects the byte path; otherwise checkEnabled selects the char path, and failing both the
 * int-array path is used. getName picks offset 18 or 127 from the parity of cursorA + 75.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;

import javax.inject.Inject;

public final class LocationSource extends AbstractLocationProvider {

    private static int cursorA = 1;
    private static int stateIndex2 = 0;
    private static boolean checkEnabled = true;
    private static boolean checkFlag = true;
    private static int keyLength = 190;
    private static char[] keyChars = new char[]{};

    // Decodes a string constant by reading its codes backwards through the key table.
    private static String decodeString(String str, int[] strArr, String charSequenceX, int charSequenceY_int) {
        try {
            // getBytes by charset name can throw UnsupportedEncodingException, a checked
            // exception, which the catch below passes on unchanged through rethrow.
            byte[] charSequenceX2 = charSequenceX != null ? charSequenceX.getBytes("") : null;
            char[] input_text = null;
            if (str != null) {
                cursorA = (stateIndex2 + 25) % 128;
                input_text = str.toCharArray();
            }
            char[] keys = keyChars;
            int final_key = keyLength;
            if (checkFlag) {
                int length = charSequenceX2.length;
                char[] output_text2 = new char[length];
                for (int i = 0; i < length; i++) {
                    stateIndex2 = (cursorA + 97) % 128;
                    // Output index i takes the byte at length - 1 - i, so the text comes out
                    // reversed; with bytes {a, b}, the first output character comes from b. Each
                    // byte is offset by charSequenceY_int before it indexes keyChars, and
                    // keyLength is subtracted from the entry.
                    output_text2[i] = (char) (keys[charSequenceX2[(length - 1) - i] + charSequenceY_int] - final_key);
                }
                return new String(output_text2);
            }
            if (checkEnabled) {
                int next = stateIndex2 + 25;
                cursorA = next % 128;
                int length3 = input_text.length;
                char[] output_text3 = new char[length3];
                // an even counter leaves the first character unset
                for (int i3 = (next % 2 == 0) ? 1 : 0; i3 < length3; i3++) {
                    output_text3[i3] = (char) (keys[input_text[(length3 - 1) - i3] - charSequenceY_int] - final_key);
                }
                return new String(output_text3);
            }
            int length4 = strArr.length;
            char[] output_text = new char[length4];
            stateIndex2 = (cursorA + 79) % 128;
            for (int i4 = 0; i4 < length4; i4++) {
                output_text[i4] = (char) (keys[strArr[(length4 - 1) - i4] - charSequenceY_int] - final_key);
            }
            return new String(output_text);
        } catch (Throwable error) {
            // Any error, checked or not, leaves the method as the same Throwable rather than
            // wrapped.
            throw rethrow(error);
        }
    }

    @Inject
    public LocationSource(Context context, LocationManager locationManager, LocationDispatcher locationDispatcher, DeviceInfo deviceInfo) {
        // The decoded name is interned, so equal names share one String instance.
        super(context, locationManager, locationDispatcher, decodeString(null, null, "", 127).intern(), deviceInfo);
    }

    @Override
    public final String getName() {
        int next = cursorA + 75;
        stateIndex2 = next % 128;
        // An odd next selects offset 18 and an even next selects 127, the offset the constructor
        // uses.
        String decodeString = decodeString(null, null, "", (next % 2 != 0) ? 18 : 127);
        return decodeString.intern();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets the compiler accept the throw without declaring it; the
        // RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
