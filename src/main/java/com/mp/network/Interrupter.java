package com.mp.network;

/**
 * Asked before delivery; returning true suppresses the listener callback entirely.
 */
public interface Interrupter {
    /**
     * {@link ApiManager} will stop doing anything if interrupt return true;
     * @return return true if want to stop working at {@link ApiManager}
     */
    public boolean interrupt(RequestResponseBase item);
}
