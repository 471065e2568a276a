/*
 * Two-call lifecycle contract shared by the facade and its backends.
 */
package com.fenronor.jedai.common;

public interface JedAIApi
{
    void start();

    void stop();
}
