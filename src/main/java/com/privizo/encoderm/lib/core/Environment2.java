/*
 * Names the three server targets that ServerConfig selects between by index.
 */
package com.privizo.encoderm.lib.core;

public enum Environment2 {
    PRODUCTION,
    UAT,
    DEVELOPMENT
}
