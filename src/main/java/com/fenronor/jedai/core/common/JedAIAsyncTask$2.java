package com.fenronor.jedai.core.common;

import com.fenronor.jedai.core.internal.CharPermuter;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

final class JedAIAsyncTask$2 extends FutureTask {
    private static int branchState = 1;
    private static long cipherKey = -5619521129259688031L;
    private static int branchCounter;
    private JedAIAsyncTask task;

    JedAIAsyncTask$2(JedAIAsyncTask jedAIAsyncTask, Callable callable) {
        super(callable);
        this.task = jedAIAsyncTask;
    }

    /**
     * Decodes an obfuscated string: the first four characters of the permuted
     * input act as a rolling key for the remaining characters.
     */
    private static String decode(String encoded) {
        int state = branchCounter + 17;
        branchState = state % 128;
        char[] input = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        char[] decoded = CharPermuter.permute(cipherKey, input);
        for (int i = 4; i < decoded.length; i++) {
            int step = branchState + 65;
            branchCounter = step % 128;
            decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * cipherKey);
        }
        return new String(decoded, 4, decoded.length - 4);
    }

    @Override
    protected final void done() {
        int state = branchCounter + 9;
        branchState = state % 128;
        try {
            if (state % 2 != 0) {
                JedAIAsyncTask.access$3000(this.task, get());
            } else {
                JedAIAsyncTask.access$3000(this.task, get());
                int unused = 36 / 0;
            }
        } catch (InterruptedException e) {
            return;
        } catch (ExecutionException e2) {
            throw new RuntimeException(decode("").intern(), e2.getCause());
        } catch (CancellationException e3) {
            JedAIAsyncTask.access$3000(this.task, null);
            return;
        }
        int next = branchState + 119;
        branchCounter = next % 128;
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }
}
