package com.fenronor.jedai.core.internal;

public final class BlowfishCipher {

  static int feistelF(int x) {
    BlowfishTables tables = BlowfishTables.INSTANCE;
    return ((tables.sBoxes[0][x >>> 24] + tables.sBoxes[1][(x >>> 16) & 0xFF])
        ^ tables.sBoxes[2][(x >>> 8) & 0xFF])
        + tables.sBoxes[3][x & 0xFF];
  }

  static void reverseArray(int[] arr) {
    for (int j = 0; j < arr.length / 2; j++) {
      int intValue = arr[j];
      arr[j] = arr[arr.length - j - 1];
      arr[arr.length - j - 1] = intValue;
    }
  }

  public static int[] crypt(char[] input, int[] subkeys, boolean reversed) {
    int part1 = (input[0] << 16) + input[1];
    int part2 = (input[2] << 16) + input[3];
    if (!reversed) {
      reverseArray(subkeys);
    }
    for (int i = 0; i < 16; i++) {
      part1 = part1 ^ subkeys[i];
      int i2 = part2 ^ feistelF(part1);
      part2 = part1;
      part1 = i2;
    }
    int intValue = part1 ^ subkeys[16];
    int intValue2 = part2 ^ subkeys[17];
    int[] output = new int[]{intValue2, intValue};
    input[0] = (char) (intValue2 >>> 16);
    input[1] = (char) intValue2;
    input[2] = (char) (intValue >>> 16);
    input[3] = (char) intValue;
    if (!reversed) {
      reverseArray(subkeys);
    }
    return output;
  }
}
