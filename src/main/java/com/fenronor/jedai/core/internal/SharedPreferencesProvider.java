package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Returns the SharedPreferences for the given name within the given context.
 */
public interface SharedPreferencesProvider {
  SharedPreferences getSharedPreferences(Context context, String name);
}
