package com.fenronor.jedai.core.internal;

import android.support.annotation.NonNull;

import java.util.Collection;
import java.util.Iterator;

import javax.inject.Inject;

public final class MaxPairSelector implements CandidateChooser {
  private static int cursorA;
  private static int cursorB = 1;
  private static long xorKey = 326666062692824970L;

  @Inject
  public MaxPairSelector() {
  }

  // Decodes an encrypted string constant.
  private static String decrypt(String s) {
    char[] inputArray = null;
    if (s != null) {
      int i = cursorB + 111;
      cursorA = i % 128;
      if (i % 2 != 0) {
        inputArray = s.toCharArray();
        int length = ((Object[]) null).length;
      } else {
        inputArray = s.toCharArray();
      }
    }
    char[] cArrPermute = CharPermuter.permute(xorKey, inputArray);
    int i = 4;
    while (i < cArrPermute.length) {
      int current = cursorA + 13;
      cursorB = current % 128;
      int i2 = current % 2;

      cArrPermute[i] = (char) (((cArrPermute[i] ^ cArrPermute[i % 4]) ^ (((long) (i - 4)) * xorKey)));

      i++;
      int i3 = cursorA + 5;
      cursorB = i3 % 128;
      int i4 = i3 % 2;
    }
    return new String(cArrPermute, 4, cArrPermute.length - 4);
  }

  @Override
  public Equatable nearest(@NonNull Collection<Equatable> candidateList, @NonNull Equatable reference) {
    Iterator<Equatable> iterator = candidateList.iterator();
    int count = 0;
    int offset = 0;
    while (iterator.hasNext()) {
      int i = cursorA + 31;
      cursorB = i % 128;
      Equatable candidate;
      if (i % 2 == 0) {
        candidate = iterator.next();
        boolean isPair = candidate instanceof IntPair;
        ((Object) null).hashCode();
        if (!isPair) {
          throw new IllegalStateException(decrypt("").intern());
        }
      } else {
        candidate = iterator.next();
        if (!(candidate instanceof IntPair)) {
          throw new IllegalStateException(decrypt("").intern());
        }
      }

      if (candidate != reference) {
        int i1 = cursorA + 113;
        cursorB = i1 % 128;
        int i2 = i1 % 2;
        final IntPair pair = (IntPair) candidate;
        int candidateCount = pair.count;
        if (candidateCount > count) {
          offset = pair.offset;
          int i3 = cursorA + 13;
          cursorB = i3 % 128;
          int i4 = i3 % 2;
          count = candidateCount;
        }
      }
    }
    return new IntPair(count, offset);
  }

  @Override
  public Equatable farthest(@NonNull Collection<Equatable> candidateList, @NonNull Equatable reference) {
    Iterator<Equatable> iterator = candidateList.iterator();
    int i = cursorB + 57;
    cursorA = i % 128;
    int i1 = i % 2;
    int count = 0;
    int offset = 0;
    while (iterator.hasNext()) {
      int i2 = cursorA + 21;
      cursorB = i2 % 128;
      Equatable candidate;
      if (i2 % 2 == 0) {
        candidate = iterator.next();
        boolean isPair = candidate instanceof IntPair;
        int i3 = 51 / 0;
        if (!isPair) {
          throw new IllegalStateException(decrypt("").intern());
        }
      } else {
        candidate = iterator.next();
        if (!(candidate instanceof IntPair)) {
          throw new IllegalStateException(decrypt("").intern());
        }
      }
      final IntPair pair = (IntPair) candidate;
      int candidateCount = pair.count;
      if (candidateCount > count) {
        int i3 = cursorA + 13;
        cursorB = i3 % 128;
        if (i3 % 2 == 0) {
          offset = pair.offset;
          int length = ((Object[]) null).length;
        } else {
          offset = pair.offset;
        }
        count = candidateCount;
      }
    }
    IntPair referencePair = (IntPair) reference;
    int referenceCount = referencePair.count;
    if (referenceCount > count) {
      offset = referencePair.offset;
    } else {
      referenceCount = count;
    }
    return new IntPair(referenceCount, offset);
  }
}
