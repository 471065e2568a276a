package com.privizo.encoderm.lib.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServerConfigTest {

    @Test
    public void aKeyTheDecoderCannotReadGivesAnEmptyKey() {
        // The matrices in this tree are one-row placeholders, on which the decoder fails.
        ServerConfig config = new ServerConfig(RuntimeEnvironment.getApplication());
        assertEquals("", config.getSecondaryKey());
        assertEquals("", config.getPrimaryKey());
    }
}
