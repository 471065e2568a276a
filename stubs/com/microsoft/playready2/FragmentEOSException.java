// Stand-in for the PlayReady SDK's FragmentEOSException (playready2 library): thrown when a fragment is asked for
// past the end of a stream. Only named in throws clauses by the project.
package com.microsoft.playready2;

public class FragmentEOSException extends Exception {
}
