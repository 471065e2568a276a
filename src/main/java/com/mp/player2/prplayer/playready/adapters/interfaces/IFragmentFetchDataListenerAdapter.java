/*
 * Callback taking a fragment fetch task, registered through that task's addListener.
 */
package com.mp.player2.prplayer.playready.adapters.interfaces;

public interface IFragmentFetchDataListenerAdapter {
    void onFragmentFetchData(IFragmentFetchDataTaskAdapter task);
}
