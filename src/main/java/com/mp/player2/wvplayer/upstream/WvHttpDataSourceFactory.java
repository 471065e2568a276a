/*
 * Builds one DefaultHttpDataSource per call with the user agent and transfer listener given at
 * construction. Before each build it asks the optional listener whether the media is RTMP and, if
 * so, only logs a warning with the stored URL; an HTTP source is still returned.
 */
package com.mp.player2.wvplayer.upstream;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.mp.utils.Logger2;

/**
 * Makes the player's HTTP data sources (8 s connect and read timeouts). RTMP media, as the listener
 * tells, cannot be read over HTTP, which is logged.
 */
public class WvHttpDataSourceFactory implements HttpDataSource.Factory {
    public static final String TAG = "WvHttpDataSourceFactory";

    private final String userAgent;
    private final TransferListener transferListener;
    private final WvDataSourceListener dataSourceListener;
    private final String url;

    public WvHttpDataSourceFactory(String userAgent, TransferListener transferListener,
                                   WvDataSourceListener dataSourceListener, String url) {
        this.userAgent = userAgent;
        this.transferListener = transferListener;
        this.dataSourceListener = dataSourceListener;
        this.url = url;
    }

    @Override
    public HttpDataSource createDataSource() {
        // A null listener skips the check, and an RTMP answer changes nothing but the log.
        if (dataSourceListener != null && dataSourceListener.isRtmp()) {
            Logger2.warn(TAG, "RTMP media is not read over HTTP: " + url);
        }
        // Arguments in order: user agent, no content-type predicate, the transfer listener,
        // connect and read timeouts in milliseconds, cross-protocol redirects off, and no default
        // request properties.
        return new DefaultHttpDataSource(userAgent, null, transferListener, 8000, 8000, false, null);
    }
}
