// Stand-in for the PlayReady SDK's FragmentBOSException (playready2 library): thrown when a fragment is asked for
// before the start of a stream. Only named in throws clauses by the project.
package com.microsoft.playready2;

public class FragmentBOSException extends Exception {
}
