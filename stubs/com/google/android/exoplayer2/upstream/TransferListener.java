// Stand-in for ExoPlayer r2.4's TransferListener: a type only; the stand-in data sources report no transfers.
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
