package com.fenronor.jedai.core.internal;

import android.support.annotation.NonNull;

public interface NameResolver {
    LocationSource3 lookup(@NonNull String placeId);
}
