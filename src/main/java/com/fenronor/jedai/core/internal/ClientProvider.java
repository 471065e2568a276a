/*
 * Dagger factory that supplies a LocationRegistrar by passing the LocationListenerRegistry from
 * its provider to the module's unwrap method and rejecting a null result. The message for that
 * null check comes from decodeString, which runs its input through XteaCipher.decipher two chars
 * at a time using the four static key chars.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClientProvider implements Factory<LocationRegistrar> {

  private static char xorKeyA = '\u971c';
  private static char xorKeyB = '\u82a9';
  private static boolean checksEnabled = true;
  private static char xorKeyC = '\ue721';
  private static char xorKeyD = '\u6899';
  private final SensorLocationProvider module;
  private final Provider<LocationListenerRegistry> clientProvider;

  private ClientProvider(SensorLocationProvider module, Provider<LocationListenerRegistry> clientProvider) {
    if (!checksEnabled&& module == null) {
      throw new AssertionError();
    }
    this.module = module;
    if (!checksEnabled&& clientProvider == null) {
      throw new AssertionError();
    }
    this.clientProvider = clientProvider;
  }

  @Override
  public LocationRegistrar get() {
    // Each call fetches a registry from clientProvider. Preconditions.checkNotNull throws
    // NullPointerException with the decoded message if unwrap returns null.
    return Preconditions.checkNotNull(
        module.unwrap(clientProvider.get()), decodeString("").intern());
  }

  public static Factory<LocationRegistrar> create(
      SensorLocationProvider module, Provider<LocationListenerRegistry> clientProvider) {
    return new ClientProvider(module, clientProvider);
  }

  private static String decodeString(String data) {
    char[] arr = data != null ? data.toCharArray() : null;
    char[] arrFinal = new char[arr.length];
    char[] t = new char[2];
    // deciphers the data two chars at a time
    for(int j = 0; j < arr.length;) {
      // Reads indexes j and j + 1 on every pass, so the input length must be even.
      t[0] = arr[j];
      t[1] = arr[j + 1];
      // The key chars are passed in the order B, C, D, A. Each pair is deciphered in place in t
      // and then copied back to the same offsets.
      XteaCipher.decipher(t, xorKeyB, xorKeyC, xorKeyD, xorKeyA);
      arrFinal[j] = t[0];
      arrFinal[j + 1] = t[1];
      j += 2;
    }
    // the first char holds the length of the decoded text
    return new String(arrFinal, 1, arrFinal[0]);
  }
}
