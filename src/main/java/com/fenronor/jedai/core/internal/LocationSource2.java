package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;

import javax.inject.Inject;

public final class LocationSource2 extends AbstractLocationProvider {
  private static long xorKey = -5032479063852477447L;

  private static int cursorA;

  private static int cursorB = 1;

  @Override
  public final String getName() {
    int i = cursorB + 123;
    cursorA = i % 128;
    if (i % 2 == 0) {
      return decrypt("").intern();
    }
    String name = decrypt("").intern();
    ((Object) null).hashCode();
    return name;
  }

  @Inject
  public LocationSource2(
      Context context,
      LocationManager locationManager,
      LocationBroadcaster config,
      DeviceInfo deviceInfo) {
    super(context, locationManager, config, decrypt("").intern(), deviceInfo);
  }

  // Decodes an encrypted string constant.
  private static String decrypt(String s) {
    int i = cursorA + 27;
    cursorB = i % 128;
    int i1 = i % 2;
    char[] chars = s != null ? s.toCharArray() : null;
    char[] cArrCopy = CharPermuter.permute(xorKey, chars);
    int i2 = 4;
    while (i2 < cArrCopy.length) {
      int i3 = cursorB + 101;
      cursorA = i3 % 128;
      if (i3 % 2 == 0) {
        cArrCopy[i2] = (char) (cArrCopy[i2] ^ cArrCopy[i2 % 4] ^ ((i2 - 4) * xorKey));
        i2++;
      } else {
        cArrCopy[i2] = (char) (cArrCopy[i2] & cArrCopy[i2 >>> 4] ^ (i2 >> 5) / xorKey);
        i2 += 123;
      }
    }
    return new String(cArrCopy, 4, cArrCopy.length - 4);
  }
}
