/*
 * Dagger factory that returns the LocationManager the module obtains for the provided Context. It
 * throws NullPointerException with a decoded message if that manager is null. decodeString shifts
 * each char, rotates the array and may then reverse it.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.location.LocationManager;

import javax.inject.Provider;

public final class LocationManagerProvider implements Factory<LocationManager> {
  private static int offset = 54;
  private static boolean checksEnabled = true;

  private final SensorLocationProvider module;

  private final Provider<Context> contextProvider;

  private LocationManagerProvider(SensorLocationProvider module, Provider<Context> contextProvider) {
    if (!checksEnabled && module == null) {
      throw new AssertionError();
    }
    this.module = module;
    if (!checksEnabled && contextProvider == null) {
      throw new AssertionError();
    }
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationManager get() {
    // This call passes b = false, so the reverse step is skipped, and it asks for a left rotation
    // of 53 over 56 chars.
    return Preconditions.checkNotNull(
        module.getLocationManager(contextProvider.get()), decodeString(false, 53, 148,
            "",
            56).intern());
  }

  public static Factory<LocationManager> create(
      SensorLocationProvider module, Provider<Context> contextProvider) {
    return new LocationManagerProvider(module, contextProvider);
  }

  private static String decodeString(boolean b, int i, int charOffset, String s, int length) {
    char[] arr = s != null ? s.toCharArray() : null;
    char mutter[] = new char[length];
    for(int j = 0; j < length; j++) {
      // The net shift per char is charOffset - offset, applied in 16-bit char arithmetic. With
      // this class's 148 and 54, each char rises by 94 and wraps past 0xFFFF.
      mutter[j] = (char) (arr[j] + charOffset);
      mutter[j] -= offset;
    }
    // rotates the chars left by i positions
    if(i > 0) {
      // mutter is copied first because both arraycopy calls write back into it. For example, with
      // length 5 and i = 2, abcde becomes cdeab. i must not exceed length.
      char[] modified = new char[length];
      System.arraycopy(mutter, 0, modified, 0, length);
      System.arraycopy(modified, 0, mutter, length - i, i);
      System.arraycopy(modified, i, mutter, 0, length - i);
    }
    char[] reversed;
    // When b is true, the rotated chars are reversed into a new array; otherwise mutter is used as
    // it is.
    if(b) {
      reversed = new char[length];
      for (int j = 0; j < length; j++) {
        reversed[j] = mutter[length - j - 1];
      }
    } else {
      reversed = mutter;
    }
    return new String(reversed);
  }
}
