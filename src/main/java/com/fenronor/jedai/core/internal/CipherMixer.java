package com.fenronor.jedai.core.internal;

public final class CipherMixer {

  public static void mixBlocks(char[] secondBlock, char[] firstBlock, int i) {
    int i1 = secondBlock[i % 4] * 32718;
    int i2 = (i + 2) % 4;
    char mixed = (char) ((i1 + firstBlock[i2]) % 65535);
    int i3 = (i + 3) % 4;
    firstBlock[i3] = (char) ((secondBlock[i3] * 32718 + firstBlock[i2]) / 65535);
    secondBlock[i3] = mixed;
  }
}
