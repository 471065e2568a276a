/*
 * Orders two version strings by stepping two Version parsers in lockstep and returning at the
 * first part that differs, comparing each part's number before its text. Arguments are cast to
 * String, so any other type throws ClassCastException, and equals is an overload built on compare.
 */
package com.mp.utils;

import java.util.Comparator;

// Compares version strings part by part: numerically first, then by the text
// suffix; missing trailing parts count as zero.
public class VersionComparator implements Comparator {

	@Override
	public int compare(Object entity1, Object entity2) {
		
		Version lhsParsed = new Version((String) entity1);
	    Version rhsParsed = new Version((String) entity2);

	    while (lhsParsed.nextPart()) {
	      // When the right side runs out first, any remaining left part with a nonzero number or
	      // any text makes the left greater; otherwise the two are equal.
	      if (!rhsParsed.nextPart()) {
	        do {
	          final int lhsP = lhsParsed.getValue();
	          final String lhsS = lhsParsed.getPart();
	          if (lhsP != 0) return 1;
	          if (lhsS.length() != 0) return 1;
	        } while (lhsParsed.nextPart());
	        return 0;
	      }

	      final int lhsP = lhsParsed.getValue();
	      final String lhsS = lhsParsed.getPart();
	      final int rhsP = rhsParsed.getValue();
	      final String rhsS = rhsParsed.getPart();
	      // "If a part contains only numbers, these parts should be compared numerically"
	      if (lhsP < rhsP) return -1;
	      if (lhsP > rhsP) return 1;

	      // With equal numbers, a part without text ranks above one with text, and two texts
	      // compare lexicographically.
	      final boolean lhsSEmpty = (lhsS.length() == 0);
	      final boolean rhsSEmpty = (rhsS.length() == 0);

	      if (lhsSEmpty && rhsSEmpty) continue;
	      if (lhsSEmpty) return 1;
	      if (rhsSEmpty) return -1;

	      int c = lhsS.compareTo(rhsS);
	      if (c != 0) return c;

	    }
	    // Mirror case: leftover right parts with a nonzero number or any text make the left
	    // smaller.
	    if (rhsParsed.nextPart()) {
	      do {
	        final int rhsP = rhsParsed.getValue();
	        final String rhsS = rhsParsed.getPart();
	        if (rhsP != 0) return -1;
	        if (rhsS.length() != 0) return -1;
	      } while (rhsParsed.nextPart());
	      return 0;
	    }
	    return 0;
	}
	
	/**
	 * This overloads rather than overrides Comparator.equals(Object), so only direct two-argument
	 * calls reach it.
	 */
	public boolean equals(Object o1, Object o2) {
	    return compare(o1, o2) == 0;
	}

}
