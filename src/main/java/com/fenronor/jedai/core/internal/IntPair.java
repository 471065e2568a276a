package com.fenronor.jedai.core.internal;

public final class IntPair implements Equatable {
  private static int cursorA = 1;
  public int count;
  private static long decodeKey = -3921831253034323035L;
  private static char[] decodeTable = "".toCharArray();
  public int offset;
  private static int cursorB = 0;

  private static String decodeChars(int length, char initialKey, int startOffset) {
    int i = cursorB + 67;
    cursorA = i % 128;
    int i1 = i % 2;
    char[] chars = new char[length];
    for (int i2 = 0; i2 < length; i2++) {
      int i3 = cursorB + 117;
      cursorA = i3 % 128;
      int i4 = i3 % 2;
      chars[i2] = (char) (decodeTable[startOffset + i2] ^ (i2 * decodeKey) ^ initialKey);
    }
    return new String(chars);
  }

  public IntPair(int count, int offset) {
    this.count = count;
    this.offset = offset;
  }

  @Override
  public boolean differsFrom(Equatable other) {
    int i = cursorB + 11;
    cursorA = i % 128;
    if (i % 2 == 0) {
      boolean isPair = other instanceof IntPair;
      int length = ((Object[]) null).length;
      if (!isPair) {
        throw new IllegalStateException(decodeChars(31, '\u0000', 0).intern());
      }
    } else if (!(other instanceof IntPair)) {
      throw new IllegalStateException(decodeChars(31, '\u0000', 0).intern());
    }
    IntPair pairVar = (IntPair) other;
    if (pairVar.count == this.count) {
      int i1 = cursorB + 97;
      cursorA = i1 % 128;
      int i2 = i1 % 2;
      if (pairVar.offset == this.offset) {
        int i3 = cursorA + 85;
        cursorB = i3 % 128;
        if (i3 % 2 == 0) {
          return false;
        }
        ((Object) null).hashCode();
        return false;
      }
    }
    int i4 = cursorA + 103;
    cursorB = i4 % 128;
    if (i4 % 2 == 0) {
      return true;
    }
    int i5 = 3 / 0;
    return true;
  }
}
