/*
 * Holds a PoiStore listener with a timeout scaled at construction, plus elapsedTime and count
 * fields that start at zero. These are package-visible and are not changed here. A static decode
 * helper splits pairs of ints into chars and runs them through BlowfishCipher with a copy of this
 * class's decodeTable as key.
 */
package com.fenronor.jedai.core.internal;

public final class ScaledTimer {
  final double scaledTimeout;
  long elapsedTime = 0;
  int count = 0;
  PoiStore listener;

  public ScaledTimer(PoiStore listener, double timeout) {
    // For example, timeout 10 gives 10 × 1000 × 0.85 = 8500.0.
    scaledTimeout = timeout * 1000.0 * 0.85;
    this.listener = listener;
  }

  private static int[] decodeTable = new int[] {};
  private static int decodeIndex;
  private static int decodeState = 1;

  static {
    // decodeIndex is 0 here, so decodeState becomes 1.
    int round = decodeIndex + 1;
    decodeState = round % 128;
  }

  /**
   * The input must have an even number of ints, and arrayLength may be at most twice that count,
   * or the pair read or the String constructor fails.
   */
  static String decode(int[] encryptedArray, int arrayLength) {
    int round = decodeState + 93;
    decodeIndex = round % 128;
    char[] quadb_decoded = new char[4];
    int encryptedArrayLength = encryptedArray.length;
    char[] decoded_array = new char[encryptedArrayLength << 1];
    int[] secretKey = decodeTable.clone();
    // This overwrites the decodeIndex set two lines earlier, so only decodeState + 95 survives.
    int step = decodeState + 95;
    decodeIndex = step % 128;
    for (int i = 0; i < encryptedArray.length; i += 2) {
      // SPLIT TWO INTS INTO FOUR CHARS
      quadb_decoded[0] = (char) (encryptedArray[i] >> 16);
      quadb_decoded[1] = (char) (encryptedArray[i]);
      quadb_decoded[2] = (char) (encryptedArray[i + 1] >> 16);
      quadb_decoded[3] = (char) (encryptedArray[i + 1]);
      BlowfishCipher.crypt(quadb_decoded, secretKey, false);
      // COPY THE FOUR CHARS TO THE DECODED ARRAY
      decoded_array[i << 1] = quadb_decoded[0];
      decoded_array[(i << 1) + 1] = quadb_decoded[1];
      decoded_array[(i << 1) + 2] = quadb_decoded[2];
      decoded_array[(i << 1) + 3] = quadb_decoded[3];
    }
    // CONVERT THE DECODED ARRAY INTO A STRING
    String decoded_String = new String(decoded_array, 0, arrayLength);
    return decoded_String; // RETURNING THE DECODED DATA IN STRING TYPE
  }
}
