package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class LocalPrefsTimestampStore implements KeyValueTimer {
   // Control-flow counters; their parity steers the string decoder.
   private static int flowParity;
   private static int flowCounter = 1;
   private static char[] encodedChars = {};
   private final TimeSource clock;
   private final SharedPreferences prefs;

   @Inject
   public LocalPrefsTimestampStore(Context context, SharedPreferencesProvider preferencesProvider, TimeSource clock) {
      this.prefs = preferencesProvider.getSharedPreferences(context,
            decode("",
            new int[]{}, false).intern());
      this.clock = clock;
   }

   // Decodes an obfuscated string from the encoded character table.
   private static String decode(String source, int[] params, boolean reverse) {
      try {
         byte[] bits = source != null ? source.getBytes("") : null;
         int index = 0;
         int offset = params[0];
         int length = params[1];
         int shift = params[2];
         int rotation = params[3];
         char[] table = encodedChars;
         char[] chars = new char[length];
         System.arraycopy(table, offset, chars, 0, length);
         char[] decoded;
         if (bits != null) {
            int step = flowCounter + 27;
            flowParity = step % 128;
            char previous;
            int position;
            if (step % 2 == 0) {
               decoded = new char[length];
               previous = '\0';
               position = 0;
            } else {
               decoded = new char[length];
               previous = '\0';
               position = 1;
            }
            for (; position < length; position++) {
               int nextStep = flowParity + 41;
               flowCounter = nextStep % 128;
               if (nextStep % 2 == 0 ? bits[position] == 0 : bits[position] == 1) {
                  decoded[position] = (char) ((chars[position] << 1) + 1 - previous);
               } else {
                  decoded[position] = (char) ((chars[position] << 1) - previous);
               }
               previous = decoded[position];
            }
         } else {
            decoded = chars;
         }
         if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            int split = length - rotation;
            System.arraycopy(copy, 0, decoded, split, rotation);
            System.arraycopy(copy, rotation, decoded, 0, split);
         }
         char[] result;
         if (reverse) {
            result = new char[length];
            for (int position = 0; position < length; position++) {
               result[position] = decoded[length - position - 1];
            }
            int step = flowCounter + 83;
            flowParity = step % 128;
            int parity = step % 2;
         } else {
            result = decoded;
         }
         if (shift > 0) {
            for (; index < length; index++) {
               result[index] -= params[2];
            }
         }
         return new String(result);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final void remove(String key) {
      String startKey = key + decode("", new int[]{}, false).intern();
      long current = this.clock.getInterval();
      long start = this.prefs.getLong(startKey, current);
      long stored = this.prefs.getLong(key, 0L);
      long duration = current - start;
      this.prefs.edit().putLong(startKey, current).apply();
      if(duration > stored) {
         int step = flowCounter + 5;
         flowParity = step % 128;
         int parity = step % 2;
         this.prefs.edit().putLong(key, duration).apply();
         int nextStep = flowParity + 17;
         flowCounter = nextStep % 128;
         if (nextStep % 2 == 0) {}
      }

   }

   @Override
   public final long getLong(String key, long defaultValue) {
      int step = flowParity + 91;
      flowCounter = step % 128;
      int parity = step % 2;
      long value = this.prefs.getLong(key, defaultValue);
      int nextStep = flowCounter + 85;
      flowParity = nextStep % 128;
      int nextParity = nextStep % 2;
      return value;
   }

   @Override
   public final void startTimer(String key) {
      int step = flowCounter + 91;
      flowParity = step % 128;
      int parity = step % 2;
      long count = this.prefs.getLong(key, 0L) + 1L;
      this.prefs.edit().putLong(key, count).apply();
      int nextStep = flowCounter + 119;
      flowParity = nextStep % 128;
      if (nextStep % 2 == 0) {
         return;
      }
      ((LocalPrefsTimestampStore) null).superHashCode();
   }

   @Override
   public final void stopTimer(String key, long duration) {
      int step = flowCounter + 45;
      flowParity = step % 128;
      if (step % 2 != 0) {
         this.prefs.edit().putLong(key, duration).apply();
         int crash = 49 / 0;
      } else {
         this.prefs.edit().putLong(key, duration).apply();
      }
      int nextStep = flowCounter + 81;
      flowParity = nextStep % 128;
      if (nextStep % 2 == 0) {
         return;
      }
      ((LocalPrefsTimestampStore) null).superHashCode();
   }

   @Override
   public final void reset() {
      int step = flowCounter + 123;
      flowParity = step % 128;
      int parity = step % 2;
      this.prefs.edit().clear().apply();
      int nextStep = flowCounter + 111;
      flowParity = nextStep % 128;
      if (nextStep % 2 != 0) {
         int length = ((Object[]) null).length;
      }
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   private int superHashCode() {
      return super.hashCode();
   }
}
