/*
 * Declares a strategy that picks, from a collection of Equatable values, the one nearest to or
 * farthest from a reference value.
 */
package com.fenronor.jedai.core.internal;

import android.support.annotation.NonNull;

import java.util.Collection;

public interface CandidateChooser {

    Equatable nearest(@NonNull Collection<Equatable> points, @NonNull Equatable someElement);

    Equatable farthest(@NonNull Collection<Equatable> items, @NonNull Equatable someItem);
}
