/*
 * Maps a job tag to a new job bound to the injected Controller: createJob compares the tag with
 * two strings built by decodeString and returns a ConditionalJob or a JobTask, or null when
 * neither matches.
 */
package com.fenronor.jedai.core.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenronor.jedai.core.scheduler.Job;

import javax.inject.Inject;

/**
 * Implementation of {@link JobFactory2} that creates jobs by their tag.
 */
public final class JobFactory implements JobFactory2 {
    private static final long DECODE_KEY = 1853351434034877156L;
    private static char[] encodedChars = {};
    private Controller client;

    @Inject
    JobFactory(Controller client) {
        this.client = client;
    }

    private static String decodeString(char key, int length, int offset) {
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            chars[index] = (char) (encodedChars[offset + index] ^ index * DECODE_KEY ^ key);
        }
        return new String(chars);
    }

    @Override
    @Nullable
    public Job createJob(@NonNull String jobTag) {
        // jobTag must be non-null because equals is called on it; the two expected tags come from
        // separate slices of encodedChars, 13 chars from offset 0 and 10 chars from offset 13, so
        // differing lengths keep them from both matching.
        if (jobTag.equals(decodeString('\0', 13, 0).intern())) {
            return new ConditionalJob(client);
        }
        if (jobTag.equals(decodeString('\0', 10, 13).intern())) {
            return new JobTask(client);
        }
        return null;
    }
}
