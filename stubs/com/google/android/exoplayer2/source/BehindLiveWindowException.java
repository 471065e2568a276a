// Stand-in for ExoPlayer r2.4's BehindLiveWindowException: the position fell behind a live stream's window.
package com.google.android.exoplayer2.source;

import java.io.IOException;

public final class BehindLiveWindowException extends IOException {
}
