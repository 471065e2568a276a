/*
 * Lazily created process-wide holder for a retry interval, 15000 ms by default, and an enabled
 * flag, false by default. Only code in this package can change them.
 */
package com.mp.analytics.manager;

public class ManagerConfig {
    private static ManagerConfig instance;
    private int retryIntervalMs = 1000 * 15;
    private boolean enabled = false;

    private ManagerConfig(){
    }

    public static ManagerConfig getInstance(){
        if (instance == null){
            instance = new ManagerConfig();
        }
        return instance;
    }

    void setRetryInterval(int intervalToAttach){
        retryIntervalMs = intervalToAttach;
    }
    void setEnabled(boolean toEnable){
        enabled = toEnable;
    }

    public int getRetryInterval() {
        return retryIntervalMs;
    }
    public boolean getEnabled() {
        return enabled;
    }
}
