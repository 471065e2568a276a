// Stand-in for the PlayReady SDK's FragmentBOSException (playready library): thrown when a fragment is asked for
// before the start of a stream. Only named in throws clauses by the project.
package com.microsoft.playready;

public class FragmentBOSException extends Exception {
}
