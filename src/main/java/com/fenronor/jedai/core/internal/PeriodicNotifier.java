/*
 * Keeps a set of Callback listeners and, once start runs pollTask, repeats a cycle on the injected
 * main Handler every 60000 ms. Each cycle posts pollTask again and then calls stop, which calls
 * startTimer and remove on the KeyValueTimer with keys from decodeString and then calls onEvent on
 * every registered Callback. resume removes pending posts of pollTask from the handler, which ends
 * the cycle until start is called again. decodeString deciphers chars two at a time with
 * XteaCipher, using the four static key chars.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;
import android.support.annotation.NonNull;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

public final class PeriodicNotifier implements ListenerRegistry
{
    private Runnable pollTask;

    private final KeyValueTimer dataSource;
    private final Handler handler;
    /**
     * A HashSet, so adding a listener twice keeps one entry and the notification order is not
     * fixed; adding or removing a listener from inside onEvent changes the set during stop's
     * iteration, and the iterator then throws ConcurrentModificationException.
     */
    private final Set<Callback> listeners;

    private static int cursor;
    private static char keyOne;
    private static char keyThree;
    private static char keyTwo;
    private static char keyFour;
    private static int seed;

    static
    {
        keyOne = '\u8fee';
        keyTwo = '\u934f';
        keyThree = '\uf40d';
        keyFour = '\ua362';
        seed = 1;
        int nextInt = cursor + 35;
        seed = nextInt % 128;
        int somethingInt = nextInt % 2;
    }

    @Inject
    public PeriodicNotifier(@Named("main") Handler handler, KeyValueTimer dataSource)
    {
        this.pollTask = new Runnable()
        {
            @Override
            public final void run()
            {
                // Posting before calling stop keeps the next cycle scheduled even if a callback
                // throws.
                handlerOf(PeriodicNotifier.this).postDelayed(pollTaskOf(PeriodicNotifier.this), 60000L);
                PeriodicNotifier.this.stop();
            }
        };
        this.listeners = new HashSet(2);
        this.handler = handler;
        this.dataSource = dataSource;
    }

    /**
     * These static accessors let the anonymous Runnable reach the private pollTask and handler
     * fields.
     */
    static Runnable pollTaskOf(PeriodicNotifier notifier)
    {
        int nextInt = cursor + 125;
        seed = nextInt % 128;
        if (nextInt % 2 != 0)
        {
            return notifier.pollTask;
        }
        Runnable task = notifier.pollTask;
        int length = ((Object[]) null).length;
        return task;
    }

    private static String decodeString(String stringIn)
    {
        Object source = stringIn;
        if (stringIn != null)
        {
            int nextInt = seed + 125;
            cursor = nextInt % 128;
            if (nextInt % 2 == 0)
            {
                source = stringIn.toCharArray();
            }
            else
            {
                source = stringIn.toCharArray();
                int length = ((Object[]) null).length;
            }
        }
        char[] charsIn = (char[]) source;
        // The output has the input's length, so each pair of input chars maps to one pair of
        // output chars and the input must have an even length.
        char[] charsOut = new char[charsIn.length];
        char[] chars = new char[2];
        int i = 0;
        while (i < charsIn.length)
        {
            int nextInt = seed + 53;
            cursor = nextInt % 128;
            if (nextInt % 2 == 0)
            {
                chars[0] = charsIn[i];
                int next = i + 1;
                chars[1] = charsIn[next];
                XteaCipher.decipher(chars, keyThree, keyTwo, keyOne, keyFour);
                charsOut[i] = chars[0];
                charsOut[next] = chars[1];
                i += 2;
                continue;
            }
            chars[0] = charsIn[i];
            chars[1] = charsIn[i << 1];
            XteaCipher.decipher(chars, keyThree, keyTwo, keyOne, keyFour);
            charsOut[i] = chars[0];
            charsOut[i + 0] = chars[1];
            i += 46;
        }
        // The first decoded char holds the length of the text that follows it.
        String stringOut = new String(charsOut, 1, charsOut[0]);
        int nextInt = seed + 63;
        cursor = nextInt % 128;
        int somethingInt = nextInt % 2;
        return stringOut;
    }

    static Handler handlerOf(PeriodicNotifier notifier)
    {
        int nextInt = seed + 47;
        cursor = nextInt % 128;
        if (nextInt % 2 == 0)
        {
            return notifier.handler;
        }
        Handler notifierHandler = notifier.handler;
        int quotient = 79 / 0;
        return notifierHandler;
    }

    @Override
    public final void start()
    {
        int nextInt = seed + 51;
        cursor = nextInt % 128;
        if (nextInt % 2 == 0)
        {
            decodeString("").intern();
            // pollTask runs at once on the calling thread, so the first notification happens
            // inside start; each further call to start begins another chain of posts, and a single
            // resume removes every pending one.
            this.pollTask.run();
        }
        else
        {
            decodeString("").intern();
            this.pollTask.run();
            ((PeriodicNotifier) null).baseHashCode();
        }
        int nextInt2 = cursor + 27;
        seed = nextInt2 % 128;
        if (nextInt2 % 2 != 0)
        {
            return;
        }
        ((PeriodicNotifier) null).baseHashCode();
    }

    @Override
    public final void addCallback(@NonNull Callback listener)
    {
        int nextInt = cursor + 5;
        seed = nextInt % 128;
        this.listeners.add(listener);
    }

    @Override
    public final void stop()
    {
        int nextInt = cursor + 27;
        seed = nextInt % 128;
        int intOrInt = nextInt % 2;
        decodeString("").intern();
        // Both KeyValueTimer calls finish before any Callback is notified.
        this.dataSource.startTimer(decodeString("").intern());
        this.dataSource.remove(decodeString("").intern());
        Iterator<Callback> iterator = this.listeners.iterator();
        while (iterator.hasNext())
        {
            int nextInt2 = seed + 81;
            cursor = nextInt2 % 128;
            int somethingInt = nextInt2 % 2;
            iterator.next().onEvent();
        }
    }

    @Override
    public final void resume()
    {
        int nextInt = seed + 45;
        cursor = nextInt % 128;
        int somethingInt = nextInt % 2;
        decodeString("").intern();
        // Only queued posts are dropped; a pollTask run already in progress on another thread
        // still posts the next one.
        this.handler.removeCallbacks(pollTask);
        int nextInt2 = seed + 41;
        cursor = nextInt2 % 128;
        int intOrInt = nextInt2 % 2;
    }

    @Override
    public final void removeCallback(@NonNull Callback listener)
    {
        int nextInt = cursor + 7;
        seed = nextInt % 128;
        int somethingInt = nextInt % 2;
        // Removing a listener that was never added leaves the set unchanged.
        this.listeners.remove(listener);
        int nextInt2 = cursor + 51;
        seed = nextInt2 % 128;
    }

    private int baseHashCode()
    {
        return super.hashCode();
    }
}
