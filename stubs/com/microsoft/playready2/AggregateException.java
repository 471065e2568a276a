// Stand-in for the PlayReady SDK's AggregateException (playready2 library): several failures reported as one. The project
// only catches it; the stand-in never throws it.
package com.microsoft.playready2;

public class AggregateException extends Exception {
}
