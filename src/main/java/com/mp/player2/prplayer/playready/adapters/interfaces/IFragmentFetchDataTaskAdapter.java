/*
 * Wraps one fragment download that can be paused, whose listeners are added and removed, and whose
 * fetch returns bytes or throws.
 */
package com.mp.player2.prplayer.playready.adapters.interfaces;

public interface IFragmentFetchDataTaskAdapter {
    void addListener(IFragmentFetchDataListenerAdapter listener);

    void setPaused(boolean paused);

    byte[] fetchData() throws Exception;

    IFragmentInfoAdapter getFragmentInfo();

    void removeListener(IFragmentFetchDataListenerAdapter listener);

    Object getContext();
}
