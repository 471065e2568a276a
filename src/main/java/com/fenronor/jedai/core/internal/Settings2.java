/*
 * Injectable holder of a Context and a DeviceInfo, with two FeatureToggle fields that the
 * constructor leaves null. Its static decode maps an input sequence, read back to front, through
 * decodeTable and subtracts decodeIndex from each looked-up char. The source is bytes when
 * decodeFromBytes is set, else chars when decodeFromChars is set, else codes. Both flags start
 * true, so the bytes path is taken by default. Any throwable is passed up unwrapped through
 * rethrow.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import javax.inject.Inject;

public final class Settings2 {
  public final Context context;
  public DeviceInfo settings;
  public FeatureToggle firstRecord;
  public FeatureToggle secondRecord;

  @Inject
  public Settings2(Context context, DeviceInfo settings) {
    this.context = context;
    this.settings = settings;
  }

  private static int decodeRound;

  private static boolean decodeFromBytes = true;

  private static boolean decodeFromChars = true;

  private static int decodeState = 1;

  private static int decodeIndex = 59;

  private static char[] decodeTable = new char[] {};

  // Maps each input value, read in reverse order, through the table.
  public static String decode(String chars, int[] codes, String bytes, int offset) {
    try {
      Object byteSource = bytes;
      Object charSource = chars;
      int round = decodeRound + 79;
      decodeState = round % 128;
      int index = 0;
      if (round % 2 == 0) {
        int trap = 85 / 0;
        if (bytes != null) {
          // ISO-8859-1 gives one byte per char, but Java bytes are signed, so chars 128 to 255
          // become negative values that offset must lift to a valid index.
          byteSource = bytes.getBytes("ISO-8859-1");
        }
      } else if (bytes != null) {
        byteSource = bytes.getBytes("ISO-8859-1");
      }
      byte[] byteInput = (byte[]) byteSource;
      if (chars != null) {
        int step = decodeState + 55;
        decodeRound = step % 128;
        if (step % 2 != 0) {
          charSource = chars.toCharArray();
          // Invoked on null: always throws NullPointerException.
          ((Settings2) null).superHashCode();
        } else {
          charSource = chars.toCharArray();
        }
      }
      char[] charInput = (char[]) charSource;
      char[] table = decodeTable;
      int shift = decodeIndex;
      // Only the selected source must be non-null; the unused ones may be null.
      if (decodeFromBytes) {
        int length = byteInput.length;
        char[] result = new char[length];
        for (; index < length; index++) {
          // For length 3, result[0] reads byteInput[2] and result[2] reads byteInput[0]. On this
          // path offset is added, but on the other two it is subtracted.
          result[index] = (char) (table[byteInput[length - 1 - index] + offset] - shift);
        }
        return new String(result);
      }
      if (decodeFromChars) {
        int length = charInput.length;
        char[] result = new char[length];
        for (; index < length; index++) {
          // Here offset is subtracted from the char value before indexing.
          result[index] = (char) (table[charInput[length - 1 - index] - offset] - shift);
        }
        return new String(result);
      }
      int length = codes.length;
      char[] result = new char[length];
      for (int codeIndex = 0; codeIndex < length; codeIndex++) {
        result[codeIndex] = (char) (table[codes[length - 1 - codeIndex] - offset] - shift);
      }
      String decoded = new String(result);
      int last = decodeState + 47;
      decodeRound = last % 128;
      if (last % 2 == 0) {
        return decoded;
      }
      int trap = 65 / 0;
      return decoded;
    } catch (Throwable thrown) {
      // Checked exceptions such as UnsupportedEncodingException from getBytes reach the caller
      // unwrapped.
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without wrapping it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original throwable is thrown as is. At the call
    // site T is inferred as RuntimeException, so decode needs no throws clause.
    throw (T) thrown;
  }

  private int superHashCode() {
    return super.hashCode();
  }

}
