// Stand-in for ExoPlayer r2.4's util.Predicate.
package com.google.android.exoplayer2.util;

public interface Predicate<T> {
    boolean evaluate(T input);
}
