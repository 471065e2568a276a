/*
 * Performs one HTTP exchange described by a LocationRequest and packs the outcome into a
 * StringDecoder. execute() opens the connection from request.toUrl(), uses request.endpoint() as
 * the method and copies request.extras into headers. It then either reads the response body or
 * writes the request's label as the body, and records the request timestamp, response code and
 * message. With a callback, success and failure are reported through it; without one, failures
 * propagate as exceptions. RequestCallable adapts execute() for an executor.
 */
package com.fenronor.jedai.core.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.logging.Level;

public class Subscription {
    // Key used by decode() to unmask the obfuscated strings.
    private static long decodeKey = -1855894013305164438L;
    private static final AppLogger logHolder;

    static {
        String name = Subscription.class.getName();
        if (NamedLoggerRegistry.instance == null) {
            NamedLoggerRegistry.instance = new NamedLoggerRegistry();
        }
        logHolder = NamedLoggerRegistry.instance.getOrCreate(name);
    }

    public ExecutorService executor;
    public Future pending;

    private LocationRequest request;

    public Subscription(@NonNull LocationRequest request, @NonNull ExecutorService executor) {
        this.request = request;
        this.executor = executor;
    }

    // The first character is the seed; every following character is XOR-ed with its index times the seed and the key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        char seed = chars[0];
        char[] decoded = new char[chars.length - 1];
        for (int i = 1; i < chars.length; i++) {
            decoded[i - 1] = (char) (chars[i] ^ i * seed ^ decodeKey);
        }
        return new String(decoded);
    }

    /**
     * Returns the filled StringDecoder on success, or null when an error was passed to the
     * callback.
     */
    final StringDecoder execute(@Nullable Callback callback) throws IOException {
        StringDecoder result = null;
        HttpURLConnection connection = null;
        try {
            decode("").intern();
            Object[] requestArgs = {request};
            connection = (HttpURLConnection) request.toUrl().openConnection();
            connection.setRequestMethod(request.endpoint());

            for (Map.Entry<String, String> entry : request.extras.entrySet()) {
                connection.addRequestProperty(entry.getKey(), entry.getValue());
            }

            result = new StringDecoder();
            // When the method equals the decoded constant, the response body is read. Any other
            // method sends the label as the request body and reads no response body.
            if (request.endpoint().equals(decode("").intern())) {
                InputStream stream = connection.getInputStream();
                ByteArrayOutputStream output = new ByteArrayOutputStream();

                // Reads in chunks through StringDecoder.buffer until read returns -1, then decodes
                // all collected bytes at once with the charset named by decodeChars. Multi-byte
                // characters split across chunks therefore stay intact.
                while (true) {
                    int read;
                    if ((read = stream.read(StringDecoder.buffer)) == -1) {
                        result.name = new String(output.toByteArray(), StringDecoder.decodeChars(1245836853, (byte) -15, -13, 767348154, (short) 0).intern());
                        stream.close();
                        break;
                    }

                    output.write(StringDecoder.buffer, 0, read);
                }
            } else {
                connection.setDoOutput(true);
                OutputStream outputStream = connection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, decode("").intern()));
                // This branch requires the request to be a LabelHolder. Any other type throws
                // ClassCastException, which the catch below handles like any other failure.
                writer.write(((LabelHolder) request).label);
                writer.flush();
                writer.close();
                outputStream.close();
            }

            // In the write branch, getResponseCode is the call that completes the exchange and
            // waits for the server's reply.
            result.id = request.timestamp;
            result.position = connection.getResponseCode();
            result.label = connection.getResponseMessage();
            decode("").intern();
            Object[] responseArgs = {request};
            // onSuccess is called only after the result is fully filled, and the result is still
            // returned to the caller.
            if (callback != null) {
                callback.onSuccess();
                return result;
            }

        } catch (Exception e) {
            // Every failure, I/O or not, is logged at SEVERE with the request as its parameter
            // before it is routed to the callback or rethrown.
            String message = decode("").intern();
            Object[] errorArgs = {request};
            logHolder.logger.log(Level.SEVERE, message, errorArgs);
            if (callback != null) {
                callback.onError(e);
                return null;
            } else {
                // Java's precise rethrow lets the caught Exception leave under the IOException
                // signature, because the try body throws only IOException or unchecked exceptions.
                throw e;
            }

        } finally {
            // Disconnects on every path, including a successful return, an error return and a
            // rethrow.
            if (connection != null) {
                connection.disconnect();
            }
        }

        // Reached only when no callback was given.
        return result;
    }
}
