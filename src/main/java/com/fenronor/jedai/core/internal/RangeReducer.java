/*
 * Reduces a collection of Reading objects to a new Reading that holds the smallest timestamp and
 * the smallest value found. Every element and the candidate must be a Reading, or the casts throw
 * ClassCastException.
 */
package com.fenronor.jedai.core.internal;

import android.support.annotation.NonNull;

import java.util.Collection;

import javax.inject.Inject;

public final class RangeReducer implements com.fenronor.jedai.core.internal.CandidateChooser {
    @Inject
    public RangeReducer() {
    }

    @Override
    public final Equatable nearest(@NonNull Collection<Equatable> existings, @NonNull Equatable candidate) {
        long shortGap = Long.MAX_VALUE;

        float smallDelta = Float.MAX_VALUE;

        for (Equatable existing : existings) {
            // The candidate is skipped by reference only, so an equal but distinct Reading still
            // counts. With nothing left, the result is (Long.MAX_VALUE, Float.MAX_VALUE).
            if (existing == candidate) {
                continue;
            }

            if (shortGap > ((Reading) existing).timestamp) {
                shortGap = ((Reading) existing).timestamp;
            }

            if (smallDelta > ((Reading) existing).value) {
                smallDelta = ((Reading) existing).value;
            }
        }

        return new Reading(shortGap, smallDelta);
    }

    @Override
    public final Equatable farthest(@NonNull Collection<Equatable> existings, @NonNull Equatable candidate) {
        long longGap = Long.MAX_VALUE;

        float bigDelta = Float.MAX_VALUE;

        for (Equatable existing : existings) {
            if (longGap > ((Reading) existing).timestamp)

                longGap = ((Reading) existing).timestamp;

            if (bigDelta > ((Reading) existing).value)
                bigDelta = ((Reading) existing).value;
        }

        // Unlike nearest, this folds the candidate into the minimum. For example, existing (5,
        // 2.0) and (3, 4.0) with candidate (4, 1.0) give (3, 1.0).
        final float bigSpan = bigDelta > ((Reading) candidate).value ? ((Reading) candidate).value : bigDelta;

        final long longSpan = longGap > ((Reading) candidate).timestamp ? ((Reading) candidate).timestamp : longGap;

        return new Reading(longSpan, bigSpan);
    }
}
