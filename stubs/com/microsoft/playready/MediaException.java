// Stand-in for the PlayReady SDK's MediaException (playready library). Only named in throws clauses by the project.
package com.microsoft.playready;

public class MediaException extends Exception {
}
