package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the SharedPreferencesProvider returned by CoreModule.provideDefaultTarget(), passed
 * through Preconditions.checkNotNull. A null from the module therefore fails with a
 * NullPointerException carrying the message from decrypt. The static counters are shared by all
 * instances and change on every create() and get() call.
 */
public final class SharedPreferencesProviderFactory implements Factory<SharedPreferencesProvider> {
  private static long xorKey;
  private static int cursorB;
  private static int cursorA;
  /**
   * Holds the module whose provideDefaultTarget() is called on every get(); the result is not
   * cached here.
   */
  private final CoreModule coreModule;

  static {
    cursorA = 1;
    xorKey = -2022824554507718586L;
    int i = cursorB + 17;
    cursorA = i % 128;
    int i1 = i % 2;
  }

  private SharedPreferencesProviderFactory(CoreModule coreModule) {
    // Java assert; checked only when assertions are enabled, so a null module is otherwise stored
    // and fails in get().
    assert coreModule != null;
    this.coreModule = coreModule;
  }

  public static Factory<SharedPreferencesProvider> create(CoreModule coreModule) {
    SharedPreferencesProviderFactory factory = new SharedPreferencesProviderFactory(coreModule);
    int i = cursorA + 65;
    cursorB = i % 128;
    int i2 = i % 2;
    return factory;
  }

  // Decodes an encrypted string constant.
  private static String decrypt(String s) {
    char[] chars = null;
    if (s != null) {
      int i = cursorA + 43;
      cursorB = i % 128;
      if (i % 2 == 0) {
        chars = s.toCharArray();
      } else {
        chars = s.toCharArray();
        int i1 = 65 / 0;
      }
    }
    // The chars are first reordered by CharPermuter under xorKey; the first four chars of its
    // output then act as the key for the rest.
    char[] cArr = CharPermuter.permute(xorKey, chars);
    for (int i = 4; i < cArr.length; i++) {
      int i1 = cursorB + 99;
      cursorA = i1 % 128;
      int i2 = i1 % 2;
      // Each char from index 4 onward is XORed with one of the first four chars, chosen by i % 4,
      // and with (i - 4) times xorKey, cut to 16 bits by the char cast. For example, i = 5 uses
      // cArr[1] and 1 times xorKey.
      cArr[i] = (char) (cArr[i] ^ cArr[i % 4] ^ (i - 4) * xorKey);
    }
    // Drops the four key chars, so the output is four chars shorter than the permuted input.
    return new String(cArr, 4, cArr.length - 4);
  }

  @Override
  public SharedPreferencesProvider get() {
    int i = cursorA + 49;
    cursorB = i % 128;
    int i1 = i % 2;
    // checkNotNull returns its argument when it is not null, otherwise it throws with the given
    // message.
    SharedPreferencesProvider sharedPreferencesProviderCheckNotNull =
        Preconditions.checkNotNull(this.coreModule.provideDefaultTarget(), decrypt("").intern());
    int i2 = cursorB + 99;
    cursorA = i2 % 128;
    if (i2 % 2 != 0) {
      return sharedPreferencesProviderCheckNotNull;
    }
    int length = ((Object[]) null).length;
    return sharedPreferencesProviderCheckNotNull;
  }
}
