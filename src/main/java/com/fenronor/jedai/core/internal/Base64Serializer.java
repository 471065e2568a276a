/*
 * Turns a Serializable object into a Base64 string through Java object serialization, and turns
 * such a string back into an object by the reverse path. serialize and deserialize share only the
 * static logger and the static int fields that both update. A failure in either direction is
 * logged through that logger and returned to the caller as null rather than thrown. Log messages
 * come from decodeChars, which reads slices of a shared char table.
 */
package com.fenronor.jedai.core.internal;

import android.support.annotation.Nullable;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Converter utility class
 *
 */
public class Base64Serializer {
    /**
     * Source chars for decodeChars; each message is the slice given by an offset and a length.
     */
    private static char[] charTable = {};
    private static long keyMultiplier = 8756573227493758780L;
    private static int nextIndex;
    private static int lastIndex = 1;
    /**
     * Set once in the static block from NamedLoggerRegistry, keyed by this class's name.
     */
    private static final AppLogger logger;

    static {
        String name = Base64Serializer.class.getName();
        // The shared registry is created here if no earlier class has created it, so getOrCreate
        // below always has an instance to call.
        if (NamedLoggerRegistry.instance == null) {
            NamedLoggerRegistry.instance = new NamedLoggerRegistry();
            nextIndex = (lastIndex + 85) % 128;
        }
        logger = NamedLoggerRegistry.instance.getOrCreate(name);
        lastIndex = (nextIndex + 1) % 128;
        if (lastIndex % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Serialize a {@link Serializable} object to the string representation
     *
     * @param serializable
     *            the object to serialize
     * @return serialized string
     */
    @Nullable
    public static String serialize(Serializable serializable) {
        // A null argument yields null without opening any stream.
        if (serializable == null) {
            nextIndex = (lastIndex + 17) % 128;
            if (nextIndex % 2 != 0) {
                ((Base64Serializer) null).hashCode();
            }
            return null;
        }
        byte serializedData[] = null;
        String result;
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        try {
            baos = new ByteArrayOutputStream();
            // Object serialization writes into an in-memory buffer whose bytes are then
            // Base64-encoded with the DEFAULT flags, which wrap the output with line breaks.
            oos = new ObjectOutputStream(baos);
            oos.writeObject(serializable);
            serializedData = baos.toByteArray();
            result = Base64.encodeToString(serializedData, Base64.DEFAULT);
        } catch (Throwable t) {
            logger.logSevere(t, decodeChars(0, 34, '\0').intern());
            if (oos != null) {
                lastIndex = (nextIndex + 119) % 128;
            }
            if (baos != null) {
                lastIndex = (nextIndex + 23) % 128;
            }
            result = null;
        } finally {
            // Both streams are closed whether or not encoding succeeded; a close failure only
            // prints its stack trace and does not change the returned value.
            try {
                if (oos != null)
                    oos.close();
                if (baos != null)
                    baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Deserialize an {@link Serializable} object from it's string representation
     *
     * @param b64
     *            the base 64 representation of a serializable object
     * @return the deserialized object
     */
    @Nullable
    public static Serializable deserialize(String b64) {
        nextIndex = (lastIndex + 63) % 128;
        if (nextIndex % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        // Null input returns null before any decoding.
        if (b64 == null) {
            return null;
        }
        Serializable result = null;
        // Decoding sits outside the try, so malformed Base64 reaches the caller as the
        // IllegalArgumentException from Base64.decode instead of being logged.
        final byte[] byteData = Base64.decode(b64, Base64.DEFAULT);
        InputStream bais = null;
        ObjectInputStream ois = null;
        try {
            bais = new ByteArrayInputStream(byteData);
            ois = new ObjectInputStream(bais);
            // A ClassNotFoundException, IOException or ClassCastException from this read or cast
            // is caught below, logged, and leaves result null.
            result = (Serializable) ois.readObject();
        } catch (Exception exception) {
            logger.logSevere(exception, decodeChars(34, 37, '\0').intern());
        } finally {
            // Errors while closing are swallowed, so they never replace an object that was already
            // read.
            try {
                if (bais != null)
                    bais.close();
                if (ois != null)
                    ois.close();
            } catch (Exception exception) {
            }
        }
        return result;
    }

    /**
     * Builds a string of len chars from charTable starting at offs, XOR-ing each char with its
     * index times keyMultiplier and with mask; the char cast keeps only the low 16 bits of that
     * product.
     */
    private static String decodeChars(int offs, int len, char mask) {
        lastIndex = (nextIndex + 13) % 128;
        if (lastIndex % 2 == 0) {

        }
        boolean done = false;
        char[] chars = new char[len];
        // The loop fills len chars and stops on the pass where i equals len; for len 0 the first
        // pass sets done and an empty string is returned.
        for (int i = 0; !done; i++) {
            if (i != len) {
                chars[i] = (char) (charTable[offs + i] ^ i * keyMultiplier ^ mask);
                lastIndex = (nextIndex + 95) % 128;
                int remainder = lastIndex % 2;
            } else {
                done = true;
            }
        }
        return new String(chars);
    }
}
