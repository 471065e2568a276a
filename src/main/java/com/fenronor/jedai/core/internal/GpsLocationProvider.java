/*
 * GPS location provider, created by injection from a Context, LocationManager, GpsStatusHub and
 * DeviceInfo, which it hands to AbstractLocationProvider along with a name string. That name, both
 * in the constructor and in getName, comes from decode. decode runs its input through
 * CharPermuter.permute with the static key and then XOR-unmasks the result. decode and getName
 * also step the static branchCounter and branchState fields, which all instances share.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;

import javax.inject.Inject;

public final class GpsLocationProvider extends AbstractLocationProvider {
  private static int branchCounter = 1;
  private static long key = 8207202674568447943L;
  private static int branchState;

  @Inject
  public GpsLocationProvider(
      Context context, LocationManager locationManager, GpsStatusHub dispatcher, DeviceInfo deviceInfo) {
    // The decoded string is interned before it becomes the base class's name argument, so every
    // instance passes the same String object.
    super(context, locationManager, dispatcher, decode("").intern(), deviceInfo);
  }

  // Decodes an obfuscated string constant.
  private static String decode(String encoded) {
    Object data = encoded;
    int i = branchCounter + 47;
    branchState = i % 128;
    converted: {
      if ((i % 2 != 0 ? 0 : 1) != 0) {
        if (encoded == null) {
          break converted;
        }
      } else {
        int length = ((Object[]) null).length;
        if (encoded == null) {
          break converted;
        }
      }
      data = encoded.toCharArray();
      int i1 = branchState + 49;
      branchCounter = i1 % 128;
      int i2 = i1 % 2;
    }
    char[] chars = (char[]) data;
    // The output depends on both the input chars and the static key, through the permutation done
    // by CharPermuter.
    char[] decoded = CharPermuter.permute(key, chars);
    // From index 4 on, each char is XORed with one of the first four chars (index i % 4) and with
    // the low 16 bits of (i - 4) * key. For example, index 6 uses char 2 and 2 * key.
    for (int i1 = 4; (i1 < decoded.length ? 0 : 1) != 1; i1++) {
      decoded[i1] = (char) (int) (decoded[i1] ^ decoded[i1 % 4] ^ (i1 - 4) * key);
    }
    // The four leading chars serve only as the XOR seed and are left out of the result. The
    // permuted array therefore needs at least four chars, or the String constructor throws.
    return new String(decoded, 4, decoded.length - 4);
  }

  /**
   * Builds the same decoded, interned name that the constructor passes up, recomputing it on each
   * call.
   */
  @Override
  public final String getName() {
    int i = branchCounter + 7;
    branchState = i % 128;
    String name;
    if ((i % 2 != 0 ? 0 : 1) != 0) {
      name = decode("").intern();
    } else {
      name = decode("").intern();
      ((GpsLocationProvider) null).super$hashCode();
    }
    int i1 = branchState + 55;
    branchCounter = i1 % 128;
    int i2 = i1 % 2;
    return name;
  }

  private int super$hashCode() {
    return super.hashCode();
  }
}
