/*
 * Gives an injectable singleton SharedPreferencesProvider whose getSharedPreferences opens a named
 * preferences file through the given Context. The branch taken, and so the open mode, depends on
 * the parity of static counters decodeIndex and decodeState, which both methods keep updating. The
 * static initializer seeds decodeIndex. decodeString is a public helper that builds a string from
 * a starting char plus running sums over decodeTable; getSharedPreferences discards its result.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class PreferencesProvider implements SharedPreferencesProvider {

  @Inject
  public PreferencesProvider() {}

  private static int decodeIndex;

  private static int decodeState = 1;

  private static int decodeKey = -1619292713;

  private static int charBase = -508999953;

  private static int decodeCounter = 64;

  private static byte[] decodeTable = new byte[] {};

  static {
    // With decodeState 1, round is 90, so decodeIndex starts at 90.
    int round = decodeState + 89;
    decodeIndex = round % 128;
  }

  // Builds a string whose characters are accumulated from table entries read backwards.
  public static String decodeString(int charSeed, byte mask, int lengthSeed, int position,
      short shift) {
    StringBuilder builder = new StringBuilder();

    // A total of -1 is a sentinel meaning the length is read from the table at decodeKey +
    // position. For example, lengthSeed -65 plus decodeCounter 64 gives -1, so the table is read,
    // while lengthSeed 98 gives a length of 162 directly.
    int length = lengthSeed + decodeCounter;
    boolean lengthFromTable = length == -1;

    if (lengthFromTable) {
      if (decodeTable != null) {
        // The byte cast keeps a table-read length within -128..127. A result of zero or less skips
        // the loop and returns an empty string.
        length = (byte) (decodeTable[decodeKey + position] + decodeCounter);
      } else {
        length = (short) (((short[]) null)[decodeKey + position] + decodeCounter);
      }
    }

    if (length > 0) {
      // units is the table index of the last entry for this string, and the loop walks it
      // downward.
      int units = position + length - 2 + decodeKey;

      if (lengthFromTable) {
        int round = decodeState + 123;
        decodeIndex = round % 128;
        units = units + 1;
      }

      char chD = (char) (charSeed + charBase);
      builder.append(chD);
      for (int w = 1; w < length; w++) {
        int round = decodeIndex + 23;
        decodeState = round % 128;
        if (decodeTable != null) {
          // Precedence: (byte)(entry + shift) is XORed with mask and then added to the previous
          // char, so each char is a running sum that wraps at 16 bits.
          chD += (byte) (decodeTable[units] + shift) ^ mask;
          units = (units - 1);
        } else {
          chD += (short) (((short[]) null)[units] + shift) ^ mask;
          units = (units - 1);
        }

        builder.append(chD);

      }
    }

    String result = builder.toString();
    int round = decodeIndex + 57;
    decodeState = round % 128;
    return result;
  }

  @Override public final SharedPreferences getSharedPreferences(Context context, String name) {
    // Right after class initialisation, decodeIndex 90 gives round 157, which is odd, so the
    // MODE_PRIVATE branch runs.
    int round = decodeIndex + 67;
    decodeState = round % 128;
    SharedPreferences SP;
    if (round % 2 == 0) {
      decodeString(509000018, (byte) 114, 98, 1619292713, (short) 0).intern();
      // Index 1 is out of bounds: always throws ArrayIndexOutOfBoundsException.
      (new Object[1])[1] = name;
      SP = context.getSharedPreferences(name, Context.MODE_WORLD_READABLE);
    } else {
      decodeString(509000018, (byte) 81, -65, 1619292713, (short) 0).intern();
      (new Object[1])[0] = name;
      // MODE_PRIVATE limits the file to this application's processes.
      SP = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
    // decodeState here is the value last written inside decodeString, not the one set before the
    // branch.
    int check = decodeState + 37;
    decodeIndex = check % 128;
    if (check % 2 != 0) {
      // Invoked on null: always throws NullPointerException.
      ((PreferencesProvider) null).superHashCode();
    }
    return SP;
  }

  private int superHashCode() {
    return super.hashCode();
  }

}
