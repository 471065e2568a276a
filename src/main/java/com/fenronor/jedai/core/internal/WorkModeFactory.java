package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.poi.WorkMode;

public final class WorkModeFactory {
  private static int branchCounter;
  private static int stepCounter = 1;
  private static char gridSize = '\u0004';
  private static char[] alphabet = {};

  // Decodes an obfuscated string two characters at a time over a square character grid.
  private static String decode(byte offset, int length, String input) {
    Object source = input;
    if ((input != null ? 31 : 85) != 85) {
      int step = stepCounter + 31;
      branchCounter = step % 128;
      if (step % 2 != 0) {
        source = input.toCharArray();
        int failure = ((Object[]) null).length;
      } else {
        source = input.toCharArray();
      }
      int nextStep = stepCounter + 7;
      branchCounter = nextStep % 128;
      int nextParity = nextStep % 2;
    }
    char[] chars = (char[]) source;
    char[] table = alphabet;
    char size = gridSize;
    char[] result = new char[length];
    if ((length % 2 != 0 ? 1 : 0) == 1) {
      int step = branchCounter + 43;
      stepCounter = step % 128;
      if (step % 2 == 0) {
        length += 97;
        result[length] = (char) (chars[length] / offset);
      } else {
        length--;
        result[length] = (char) (chars[length] - offset);
      }
    }
    if (length > 1) {
      for (int index = 0; (index < length ? 0 : 1) == 0; index += 2) {
        char first = chars[index];
        int next = index + 1;
        char second = chars[next];
        if (first == second) {
          result[index] = (char) (first - offset);
          result[next] = (char) (second - offset);
        } else {
          int firstRow = IntMath.divide(first, size);
          int firstColumn = IntMath.remainder(first, size);
          int secondRow = IntMath.divide(second, size);
          int secondColumn = IntMath.remainder(second, size);
          if (firstColumn == secondColumn) {
            int shiftedFirstRow = IntMath.previousIndex(firstRow, size);
            int shiftedSecondRow = IntMath.previousIndex(secondRow, size);
            int firstCell = IntMath.multiplyAdd(shiftedFirstRow, firstColumn, size);
            int secondCell = IntMath.multiplyAdd(shiftedSecondRow, secondColumn, size);
            result[index] = table[firstCell];
            result[next] = table[secondCell];
          } else if (firstRow == secondRow) {
            int shiftedFirstColumn = IntMath.previousIndex(firstColumn, size);
            int shiftedSecondColumn = IntMath.previousIndex(secondColumn, size);
            int firstCell = IntMath.multiplyAdd(firstRow, shiftedFirstColumn, size);
            int secondCell = IntMath.multiplyAdd(secondRow, shiftedSecondColumn, size);
            result[index] = table[firstCell];
            result[next] = table[secondCell];
            int step = branchCounter + 75;
            stepCounter = step % 128;
            if (step % 2 == 0) {}
          } else {
            int firstCell = IntMath.multiplyAdd(firstRow, secondColumn, size);
            int secondCell = IntMath.multiplyAdd(secondRow, firstColumn, size);
            result[index] = table[firstCell];
            result[next] = table[secondCell];
          }
        }
      }
    }
    return new String(result);}

  public static EngineConfig createWorkModeSource(Context c, WorkMode wm) {
    PoiStore poiStore = new PoiStore(c, wm.name());
    TaggedValue taggedValue;
    switch (wm) {
      case ˎ: {
        taggedValue = new DecodedTagHolder();
        int step = stepCounter + 5;
        branchCounter = step % 128;
        if (step % 2 != 0) {}
        break;}
      case ˊ: {
        taggedValue = new FallbackMode();
        int step = branchCounter + 15;
        stepCounter = step % 128;
        int parity = step % 2;
        break;}
      default:
        throw new IllegalStateException(decode((byte) 122, 18, "").intern() + wm);}
    ScaledTimer scaledTimer = new ScaledTimer(poiStore, taggedValue.code);
    return new EngineConfig(scaledTimer, poiStore, taggedValue, wm);}}
