// Stand-in for ExoPlayer r2.4's DefaultBandwidthMeter: a type only; nothing in the stand-in estimates bandwidth.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements TransferListener {
}
