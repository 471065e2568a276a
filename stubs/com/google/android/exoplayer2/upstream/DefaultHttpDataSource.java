// Stand-in for ExoPlayer r2.4's DefaultHttpDataSource: reads a URL with java.net.HttpURLConnection (a GET, or
// a POST when the DataSpec has a body); a status outside 2xx throws InvalidResponseCodeException, a failure
// to connect or read an HttpDataSourceException.
package com.google.android.exoplayer2.upstream;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.util.Predicate;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class DefaultHttpDataSource implements HttpDataSource {
    private final String userAgent;
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;
    private final RequestProperties requestProperties = new RequestProperties();
    private DataSpec dataSpec;
    private HttpURLConnection connection;
    private InputStream inputStream;

    /**
     * The content type predicate and the transfer listener are not used by the stand-in, and redirects
     * are followed within one protocol only.
     */
    public DefaultHttpDataSource(String userAgent, Predicate<String> contentTypePredicate, TransferListener listener,
                                 int connectTimeoutMillis, int readTimeoutMillis,
                                 boolean allowCrossProtocolRedirects, RequestProperties defaultRequestProperties) {
        this.userAgent = userAgent;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        if (defaultRequestProperties != null) {
            for (Map.Entry<String, String> entry : defaultRequestProperties.getSnapshot().entrySet()) {
                requestProperties.set(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public void setRequestProperty(String name, String value) {
        requestProperties.set(name, value);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        this.dataSpec = dataSpec;
        int responseCode;
        try {
            connection = (HttpURLConnection) new URL(dataSpec.uri.toString()).openConnection();
            connection.setConnectTimeout(connectTimeoutMillis);
            connection.setReadTimeout(readTimeoutMillis);
            connection.setRequestProperty("User-Agent", userAgent);
            for (Map.Entry<String, String> entry : requestProperties.getSnapshot().entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
            if (dataSpec.postBody != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(dataSpec.postBody);
                }
            }
            responseCode = connection.getResponseCode();
        } catch (IOException e) {
            close();
            throw new HttpDataSourceException("Unable to connect to " + dataSpec.uri, e, dataSpec);
        }
        if (responseCode < 200 || responseCode > 299) {
            InvalidResponseCodeException exception = new InvalidResponseCodeException(responseCode,
                    connection.getHeaderFields(), dataSpec);
            close();
            throw exception;
        }
        try {
            inputStream = connection.getInputStream();
        } catch (IOException e) {
            close();
            throw new HttpDataSourceException("Unable to read " + dataSpec.uri, e, dataSpec);
        }
        long length = connection.getContentLengthLong();
        return length < 0 ? C.LENGTH_UNSET : length;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        try {
            int read = inputStream.read(buffer, offset, readLength);
            // ExoPlayer throws EOFException when the stream ends before a known length; this stub
            // reports end of input at any -1.
            return read < 0 ? C.RESULT_END_OF_INPUT : read;
        } catch (IOException e) {
            throw new HttpDataSourceException("Unable to read " + dataSpec.uri, e, dataSpec);
        }
    }

    @Override
    public void close() {
        // ExoPlayer throws an HttpDataSourceException when closing the stream fails; this stub
        // ignores the failure.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                // Closing is best effort.
            }
            inputStream = null;
        }
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }
}
