package com.mp.player2.wvplayer;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * A surface of its own (on a SurfaceTexture) that video can go to while no view's surface exists.
 */
class DummySurface {
    private final SurfaceTexture surfaceTexture = new SurfaceTexture(0);
    final Surface surface = new Surface(surfaceTexture);

    void release() {
        surface.release();
        surfaceTexture.release();
    }
}
