/*
 * Dagger factory that builds a DatabaseHelper by calling the module's provideLocationProvider with
 * the Context from its provider, and fails with a decoded message if that returns null.
 * decodeString first reorders the chars through CharPermuter.permute keyed by xorKey, then unmasks
 * every char after the first four.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import javax.inject.Provider;

public final class ConfigProvider implements Factory<DatabaseHelper> {
  private static boolean checksEnabled = true;

  private static long xorKey = -971808027592916876L;

  private final ProviderModule dependency;

  private final Provider<Context> contextProvider;

  private ConfigProvider(ProviderModule module, Provider<Context> contextProvider) {
    if (!checksEnabled&& module == null) {
      throw new AssertionError();
    }
    this.dependency = module;
    if (!checksEnabled&& contextProvider == null) {
      throw new AssertionError();
    }
    this.contextProvider = contextProvider;
  }

  @Override
  public DatabaseHelper get() {
    return Preconditions.checkNotNull(
        dependency.provideLocationProvider(contextProvider.get()),
        decodeString("")
            .intern());
  }

  public static Factory<DatabaseHelper> create(
      ProviderModule module, Provider<Context> contextProvider) {
      return new ConfigProvider(module, contextProvider);
  }

  private static String decodeString(String data) {
    char[] chars = data != null ? data.toCharArray() : null;
    char[] codeArr = CharPermuter.permute(xorKey, chars);
    // the first four chars are the key for the rest
    for (int i = 4; i < codeArr.length; i++) {
      // Each char from index 4 on is XORed with one of the first four chars, cycling by i % 4, and
      // with (i - 4) * xorKey cut down to 16 bits. At i = 4 the second mask is zero, and at i = 5
      // it uses codeArr[1] and xorKey itself.
      codeArr[i] = (char) (codeArr[i] ^ codeArr[i % 4] ^ (i - 4) * xorKey);
    }
    // The four key chars are left out of the result, so the output is four chars shorter than the
    // permuted array.
    return new String(codeArr, 4, codeArr.length - 4);
  }
}
