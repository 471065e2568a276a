/*
 * Tests whether a point lies inside a closed outline of Point vertices by casting a ray and
 * counting edge crossings. Builder collects vertices, close() appends the first vertex when the
 * last one differs, and build() hands a copy of the list to the private constructor, so later
 * Builder changes do not reach a built Polygon.
 */
package com.fenronor.jedai.core.api.poi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Closed outline of a poi; tells whether a point lies inside it (even-odd rule).
 */
public class Polygon implements Serializable {
	private static final long serialVersionUID = 1;
	private final List<Point> mVertices; // vertices, first one repeated at the end when closed

	private Polygon(List<Point> vertices) {
		mVertices = vertices;
	}

	public static Builder Builder() {
		return new Builder();
	}

	/**
	 * Latitude is the x axis and longitude the y axis. An empty vertex list skips the loop and
	 * returns false. Example with the square (0,0),(0,2),(2,2),(2,0) and the point (1,1): only
	 * edges B-A and D-C straddle longitude 1. Their crossing latitudes are 0 and 2, only 1 < 2
	 * holds, so the flag flips once and the result is true.
	 */
	public boolean contains(Point point) {
		boolean inside = false;
		double x = point.getLatitude();
		double y = point.getLongitude();
		for (int i = 0, j = mVertices.size() - 1; i < mVertices.size(); j = i++) {
			Point a = mVertices.get(i);
			Point b = mVertices.get(j);
			// The straddle test runs first, so the division below only happens when the two
			// longitudes differ. The zero-length closing edge that close() adds never passes it.
			if ((a.getLongitude() > y) != (b.getLongitude() > y)
					&& x < (b.getLatitude() - a.getLatitude()) * (y - a.getLongitude()) / (b.getLongitude() - a.getLongitude()) + a.getLatitude()) {
				inside = !inside;
			}
		}
		return inside;
	}

	public static class Builder {
		private final List<Point> mVertices = new ArrayList<>();

		public Builder addVerticesArray(List<Point> vertices) {
			mVertices.addAll(vertices);
			return this;
		}

		/**
		 * The first vertex is appended only when its coordinates differ from the last, so calling
		 * close() twice adds it once.
		 */
		public Builder close() {
			if (!mVertices.isEmpty()) {
				Point first = mVertices.get(0);
				Point last = mVertices.get(mVertices.size() - 1);
				if (first.getLatitude() != last.getLatitude() || first.getLongitude() != last.getLongitude()) {
					mVertices.add(first);
				}
			}
			return this;
		}

		public Polygon build() {
			// Copies the list, so adding more vertices after build() leaves the built Polygon
			// unchanged.
			return new Polygon(new ArrayList<>(mVertices));
		}
	}
}
