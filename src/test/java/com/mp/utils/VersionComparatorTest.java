/*
 * Checks VersionComparator's ordering of dotted versions: parts compare as numbers, a missing
 * trailing part counts as zero, a suffix ranks below the plain number, and an extra part ranks
 * above.
 */
package com.mp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionComparatorTest {

    private final VersionComparator comparator = new VersionComparator();

    @Test
    public void comparesPartsNumericallyAsTheSplashScreenDoes() {
        // As text "10" would sort before "4"; as numbers 4 < 10.
        assertTrue(comparator.compare("1.0.4", "1.0.10") < 0);
        assertTrue(comparator.compare("1.2", "1.0.9") > 0);
        assertEquals(0, comparator.compare("1.0", "1.0.0"));
    }

    @Test
    public void aSuffixRanksBelowThePlainNumber() {
        assertTrue(comparator.compare("1.0.4-beta", "1.0.4") < 0);
        assertTrue(comparator.compare("1.0.4", "1.0.4.1") < 0);
    }
}
