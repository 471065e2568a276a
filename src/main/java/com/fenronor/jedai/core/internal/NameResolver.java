/*
 * Finds an Observer for a non-null place identifier string.
 */
package com.fenronor.jedai.core.internal;

import android.support.annotation.NonNull;

public interface NameResolver {
    Observer lookup(@NonNull String placeId);
}
