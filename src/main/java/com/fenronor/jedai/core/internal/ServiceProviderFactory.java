/*
 * Provides a Lifecycle by asking an AlarmModule to bind the WatchdogScheduler taken from a
 * provider. checkNotNull rejects a null result with a message produced by decode. Unlike the other
 * factories, the module is held directly rather than through a provider. Static counters
 * decodeIndex and decodeState are updated by get, create and decode, and the static initializer
 * derives checksEnabled from their parity.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceProviderFactory implements Factory<Lifecycle> {
  private final AlarmModule sourceProvider;
  private final Provider<WatchdogScheduler> serviceProvider;

  private ServiceProviderFactory(AlarmModule sourceProvider,
      Provider<WatchdogScheduler> serviceProvider) {
    if (!checksEnabled && sourceProvider == null) throw new AssertionError();
    this.sourceProvider = sourceProvider;
    if (!checksEnabled && serviceProvider == null) throw new AssertionError();
    this.serviceProvider = serviceProvider;
  }

  @Override public final Lifecycle get() {
    int round = decodeState + 45;
    decodeIndex = round % 128;
    // checkNotNull throws NullPointerException with the decoded message when bindSource returns
    // null. The message is decoded on every call, before the check.
    Lifecycle lifecycle = Preconditions.checkNotNull(
        sourceProvider.bindSource(serviceProvider.get()),
        decode("").intern());
    int check = decodeIndex + 95;
    decodeState = check % 128;
    if (check % 2 == 0) {
      return lifecycle;
    }
    // Always throws NullPointerException.
    int length = ((Object[]) null).length;
    return lifecycle;
  }

  public static Factory<Lifecycle> create(AlarmModule sourceProvider,
      Provider<WatchdogScheduler> serviceProvider) {
    ServiceProviderFactory factory = new ServiceProviderFactory(sourceProvider, serviceProvider);
    int round = decodeIndex + 31;
    decodeState = round % 128;
    return factory;
  }

  private static long decodeSeed = 7709088294731746746L;

  private static int decodeIndex = 1;

  private static int decodeState = 0;

  private static boolean checksEnabled;

  static {
    // decodeIndex 1 gives round 54, which is even, so decodeState becomes 54 and checksEnabled
    // becomes true.
    int round = decodeIndex + 53;
    decodeState = round % 128;
    checksEnabled = round % 2 == 0;
  }

  // Decodes the given text; the first four characters of the result are dropped.
  private static String decode(String str) {
    Object source = str;
    // A null str reaches permute unchanged.
    if (str != null) {
      source = str.toCharArray();
      int round = decodeIndex + 79;
      decodeState = round % 128;
    }
    char[] b2c = CharPermuter.permute(decodeSeed, (char[]) source);
    int i = 4;
    // The loop never changes decodeState, so round is the same on every pass and all positions go
    // through the same branch.
    while (i < b2c.length) {
      int round = decodeState + 61;
      decodeIndex = round % 128;
      if (round % 2 == 0) {
        // i * 5 - decodeSeed is computed as a long. After the XOR, the int cast and then the char
        // cast keep the low 16 bits.
        b2c[i] = (char) (int) ((b2c[i] | b2c[i / 5]) ^ i * 5 - decodeSeed);
        i += 31;
        continue;
      }
      // The rewritten char mixes in one of the first four permuted chars, chosen by i % 4. The
      // permuted array needs at least four chars or the final String constructor throws.
      b2c[i] = (char) (int) (b2c[i] ^ b2c[i % 4] ^ (i - 4) * decodeSeed);
      i++;
    }
    return new String(b2c, 4, b2c.length - 4);
  }

}
