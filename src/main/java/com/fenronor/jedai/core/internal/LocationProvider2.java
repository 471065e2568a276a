/*
 * Gives an injectable subclass of LastKnownLocationProvider that forwards its collaborators to the
 * superclass, together with a name string produced by the class's own decode routine. getName()
 * also returns a decoded string, choosing between two input arrays and lengths by the parity of a
 * counter. The static counters decodeState and decodeIndex are shared by all instances and
 * rewritten by each decode and getName call, so which branch a parity test takes depends on
 * earlier calls.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;

import javax.inject.Inject;

public final class LocationProvider2 extends LastKnownLocationProvider {

  private static int decodeState = 1;

  private static int decodeIndex = 0;

  private static int[] decodeTable = new int[] {};

  @Inject
  public LocationProvider2(Context ctx, LocationManager lm,
      LocationDispatcher locationDispatcher2, ListenerRegistry config,
      DeviceInfo settings) {
    // The decoded string goes to the superclass in the fourth position; intern() makes equal
    // strings share one instance.
    super(ctx, lm, locationDispatcher2, decode(new int[] {}, 7).intern(),
        config, settings);
  }

  @Override public final String getName() {
    // Parity picks the branch. For example, decodeIndex 28 gives round 145, which is odd, so the
    // second array and length 24 are used.
    int round = decodeIndex + 117;
    decodeState = round % 128;
    int[] encrypted;
    int length;
    if (round % 2 == 0) {
      encrypted = new int[] {};
      length = 125;
    } else {
      encrypted = new int[] {};
      length = 24;
    }

    String result = decode(encrypted, length).intern();

    int check = decodeIndex + 63;
    decodeState = check % 128;
    if (check % 2 != 0) {
      return result;
    }
    // Invoked on null: always throws NullPointerException.
    ((LocationProvider2) null).superHashCode();
    return result;
  }

  /**
   * Reads the input as pairs of ints and splits each int into its high and low 16 bits, giving
   * four chars. It runs them through BlowfishCipher.crypt with the key, and stores them at
   * consecutive slots, so the output holds twice as many chars as there are ints. The input length
   * must be even, and arrayLength at most twice that length, or indexing fails.
   */
  private static String decode(int[] encryptedArray, int arrayLength) {
    int round = decodeState + 27;
    decodeIndex = round % 128;
    char[] quadb_decoded = new char[4];
    int encryptedArrayLength = encryptedArray.length;
    char[] decoded_array = new char[encryptedArrayLength << 1];
    // A copy is passed so the static table is kept apart from whatever crypt does with its key
    // argument.
    int[] secretKey = decodeTable.clone();
    for (int i = 0; i < encryptedArray.length; i += 2) {
      // SPLIT TWO INTS INTO FOUR CHARS
      quadb_decoded[0] = (char) (encryptedArray[i] >> 16);
      quadb_decoded[1] = (char) encryptedArray[i];
      quadb_decoded[2] = (char) (encryptedArray[i + 1] >> 16);
      quadb_decoded[3] = (char) encryptedArray[i + 1];
      BlowfishCipher.crypt(quadb_decoded, secretKey, false);
      // COPY THE FOUR CHARS TO THE DECODED ARRAY
      decoded_array[i << 1] = quadb_decoded[0];
      decoded_array[(i << 1) + 1] = quadb_decoded[1];
      decoded_array[(i << 1) + 2] = quadb_decoded[2];
      decoded_array[(i << 1) + 3] = quadb_decoded[3];
      int step = decodeState + 61;
      decodeIndex = step % 128;
    }
    // CONVERT THE DECODED ARRAY INTO A STRING
    String decoded_String = new String(decoded_array, 0, arrayLength);
    return decoded_String; // RETURNING THE DECODED DATA IN STRING TYPE
  }

  private int superHashCode() {
    return super.hashCode();
  }
}
