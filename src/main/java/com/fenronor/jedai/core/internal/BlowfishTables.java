package com.fenronor.jedai.core.internal;

/**
 * S-boxes of BlowfishCipher. Their data is hidden like the SDK's other tables and left blank.
 */
final class BlowfishTables {
  static final BlowfishTables INSTANCE = new BlowfishTables();

  final int[][] sBoxes = {{}, {}, {}, {}};
}
