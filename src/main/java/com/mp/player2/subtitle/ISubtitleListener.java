package com.mp.player2.subtitle;

/**
 * Hears a SubtitleManager: prefetch ready, failures, and a subtitle shown or hidden.
 */
public interface ISubtitleListener {
    void onInitializePrefetchReady(SubtitleManager manager);
    void onProcessSubtitleFailed(SubtitleManager manager, int returnCode);
    void onShowSubtitle(SubtitleManager manager, Subtitle subtitle);
    void onHideSubtitle(SubtitleManager manager, Subtitle subtitle);
}
