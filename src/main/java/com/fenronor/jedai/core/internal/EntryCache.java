/*
 * Pairs a map of Equatable entries keyed by T with a loader task, a key resolver and a replaceable
 * chooser. It also has a static routine that builds a string from its arguments and a shared byte
 * table. That routine and the static initializer update two static counters, stateCounter and
 * stateIndex, by reducing sums modulo 128. These writes are unsynchronized, so concurrent calls
 * share and overwrite them. The byte table and the two offsets are fixed class state that only
 * decryptString reads.
 */
package com.fenronor.jedai.core.internal;

import java.util.HashMap;
import java.util.Map;

public class EntryCache<T>
{
  private static int indexOffset = 1581306013;
  private static int addend = 98;
  private static int stateCounter = 1;
  private static int charOffset = -273644551;
  private static byte[] encodedBytes = {-69, 24, -30, 15, -90, -98, -85, -91, 85, 90, -92, 80, 88, -89, 6, -26, -85, 82, -95, 71, -65, 89, -95, 69, 86, 21, -9, 25, -31, -60, -71, 69, -87, 67, 9, -90, 81, -66, 68, -87, 65, 12, 15, -2, -76, 73, 3, -31, 25, -1, 7, -29, -16, 14, 1, -96, 67, 9, -90, 78, 13, -14, -27, -36, 81, -65, 71, -72, 58, 52, -60, -53, 53, -63, -55, 54, -105, 119, 58, -61, 48, -42, 46, -56, 48, -44, -57, 57, -60, -127, 102, -120, 112};
  private static int stateIndex;

  public final SensorTask loader;
  public final ListenerRegistry2<T> keyResolver;
  public CandidateChooser listener;
  /**
   * Starts empty and holds at most one entry per key, so putting a key that is already present
   * replaces its entry.
   */
  public final Map<T, Equatable> entries = new HashMap();
  public Equatable current;

  static
  {
    int i = stateCounter + 85;
    stateIndex = i % 128;
    if (i % 2 != 0)
    {
      int length = ((Object[])null).length;
    }
  }

  protected EntryCache(SensorTask task, ListenerRegistry2<T> resolver, CandidateChooser listener)
  {
    this.loader = task;
    this.keyResolver = resolver;
    this.listener = listener;
  }

  // Builds a string from a starting character followed by deltas read backwards from the byte table.
  public static String decryptString(int key1, byte key2, int lengthSeed, int key3, short delta)
  {
    StringBuilder stringBuilder = new StringBuilder();
    // The length is lengthSeed plus addend (98). Only a sum of -1, from a lengthSeed of -99, makes
    // the length come from the byte table instead.
    int length = lengthSeed + addend;
    int position = 1;
    int fromTable;
    if (length == -1)
    {
      int k = stateIndex + 101;
      stateCounter = k % 128;
      int m = k % 2;
      fromTable = 1;
    }
    else
    {
      fromTable = 0;
    }
    if (fromTable != 0)
    {
      if (encodedBytes != null)
      {
        length = (byte)(encodedBytes[indexOffset + key3] + addend);
      }
      else
      {
        length = (short)(((short[])null)[indexOffset + key3] + addend);
      }
    }
    // A zero or negative length skips the loop and returns an empty string.
    if (length > 0)
    {
      int start = key3 + length - 2 + indexOffset;
      int extra;
      if (fromTable != 0)
      {
        int k = stateCounter + 51;
        stateIndex = k % 128;
        int m = k % 2;
        extra = 1;
      }
      else
      {
        extra = 0;
      }
      int n = start + extra;

      // For a length of 3, the result has three chars. The first is key1 + charOffset, the second
      // adds the adjusted byte at n, and the third adds the byte at n-1. Here n starts at key3 +
      // length - 2 + indexOffset, or one higher when the length came from the table.
      char c = (char)(key1 + charOffset);
      stringBuilder.append(c);
      for (; position < length; position++)
      {
        int i1 = stateIndex + 43;
        stateCounter = i1 % 128;
        boolean tableMissing;
        if (i1 % 2 == 0)
        {
          byte[] table = encodedBytes;
          int trap = 79 / 0;
          tableMissing = table == null;
        }
        else
        {
          tableMissing = encodedBytes == null;
        }
        if (!tableMissing)
        {
          int i2 = stateCounter + 57;
          stateIndex = i2 % 128;
          int m = i2 % 2;
          c += (byte)(encodedBytes[n] + delta) ^ key2;
          n--;
        }
        else
        {
          int next = n - 1;
          c += (short)(((short[])null)[n] + delta) ^ key2;
          int i2 = stateCounter + 75;
          stateIndex = i2 % 128;
          int m = i2 % 2;
          n = next;
        }
        stringBuilder.append(c);
      }
    }
    return stringBuilder.toString();
  }
}
