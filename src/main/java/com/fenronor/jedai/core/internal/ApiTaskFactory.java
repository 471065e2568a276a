/*
 * Resolves a name to an Observer: lookup compares the given name with a string built by mixChars
 * and, on a match, returns a new DeviceReportCollector built from the six injected dependencies;
 * on any other name it returns null. The constructor only stores those dependencies, with the base
 * URL bound under the name BaseUrl. The static counters stateSeed and stateCursor are rewritten
 * modulo 128 by both mixChars and lookup, so their values depend on the order of calls across all
 * instances.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.support.annotation.NonNull;

import javax.inject.Inject;
import javax.inject.Named;

public final class ApiTaskFactory implements NameResolver
{
  /**
   * These six fields are never read except to be handed unchanged to each DeviceReportCollector
   * that lookup creates.
   */
  private final Context context;
  private final String baseUrl;
  private final KeyValueTimer apiClient;
  private final TimeSource appConfig;
  private final DeviceIdStore logger;
  private final DeviceInfo clock;
  /**
   * Shared counters kept in 0..127 by the % 128 updates; they do not feed into any string mixChars
   * returns.
   */
  private static int stateSeed = 1;
  /**
   * XORed into every output char; after the cast to char only its low 16 bits have any effect.
   */
  private static long salt = 1664311599192660120L;
  private static int stateCursor;

  static
  {
    // Starts stateCursor at (1 + 89) % 128 = 90.
    stateCursor = (stateSeed + 89) % 128;
  }
  
  @Inject
  public ApiTaskFactory(final Context context, @Named("BaseUrl") final String baseUrl, final KeyValueTimer apiClient, final TimeSource appConfig, final DeviceIdStore logger, final DeviceInfo clock)
  {
    this.context = context;
    this.baseUrl = baseUrl;
    this.apiClient = apiClient;
    this.appConfig = appConfig;
    this.logger = logger;
    this.clock = clock;
  }

  /**
   * Decodes an obfuscated string.
   */
  private static String mixChars(char seedOverride, String seedInput, String textInput, int saltOverride, String saltInput)
  {
    char[] saltChars;
    char[] textChars;
    char[] seedChars;

    // A null argument leaves its array null, but the seed, text and salt arrays are all
    // dereferenced below, so all three strings must be non-null.
    if (saltInput != null) {
      saltChars = saltInput.toCharArray();
      stateSeed = (stateCursor + 53) % 128;
    } else {
      saltChars = null;
    }
    
    if (textInput != null) {
      stateCursor = (stateSeed + 27) % 128;
      textChars = textInput.toCharArray();
    } else {
      textChars = null;
    }
    
    if (seedInput != null) {
      stateSeed = (stateCursor + 41) % 128;
      seedChars = seedInput.toCharArray();
    } else {
      seedChars = null;
    }
    
    // Working copies, so that updating the mixing state leaves the arrays built from the arguments
    // untouched.
    char[] mixState = seedChars.clone();
    
    char[] mixTmp = saltChars.clone();
    // seedOverride is XORed into the first seed char and saltOverride added to the third salt
    // char; the salt must have at least three chars and the seed at least four, since index (i +
    // 3) % 4 reaches 3.
    mixState[0] = ((char)(mixState[0] ^ seedOverride));
    mixTmp[2] = ((char)(mixTmp[2] + saltOverride));
    int len = textChars.length;
    char[] output = new char[len];
    
    // Each position first advances mixState through CipherMixer.mixBlocks with position i, then
    // XORs the text char with mixState[(i + 3) % 4] and salt; i = 0 uses slot 3, i = 1 uses slot
    // 0, and so on cyclically.
    for (int i = 0; i < len; i++) {
      stateCursor = (stateSeed + 99) % 128;
      CipherMixer.mixBlocks(mixState, mixTmp, i);
      output[i] = ((char)(textChars[i] ^ mixState[((i + 3) % 4)] ^ salt));
    }
    
    String result = new String(output);
    int next = stateSeed + 43;
    stateCursor = next % 128;
    if (next % 2 != 0) {
      int unused = 23 / 0;
    }
    return result;
  }

  @Override
  public Observer lookup(@NonNull String name)
  {
    stateCursor = (stateSeed + 49) % 128;
    // The interned result of this call is discarded; only the comparison string below is used.
    mixChars('\000', "", "", -1772289236, "").intern();
    // The hashCode test is a quick filter, and equals confirms the match.
    if ((name.hashCode() == 79141744) && (name.equals(mixChars('\000', "", "", 0, "").intern())))
    {
      stateSeed = (stateCursor + 1) % 128;
    }
    else
    {
      // Any non-matching name gets null, so callers must handle an unresolved name.
      mixChars('\u25ba', "", "", -34925332, "").intern();
      stateSeed = (stateCursor + 113) % 128;
      return null;
    }

    // A fresh collector is built on every successful lookup; nothing is cached.
    DeviceReportCollector localDeviceOCR = new DeviceReportCollector(this.context, this.baseUrl, this.apiClient, this.appConfig, this.logger, this.clock);
    
    int next = stateCursor + 25;
    stateSeed = next % 128;
    if (next % 2 == 0) {
      int unused = 53 / 0;
    }
    return localDeviceOCR;
  }
}
