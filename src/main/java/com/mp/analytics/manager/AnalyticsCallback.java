/*
 * Reports the outcome of the project init request: a success code, or an error code with its
 * message.
 */
package com.mp.analytics.manager;

public interface AnalyticsCallback {
    void onResult(int returnCode);
    void onError(int returnCode, String errorMsg);
}
