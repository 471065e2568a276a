/*
 * Backend options; forceNewSdk set true skips the legacy check.
 */
package com.fenronor.jedai.common;

public class JedAIConfig
{
    public boolean forceNewSdk ;

    public JedAIConfig()
    {
    }
}
