/*
 * Network helpers: a connectivity check and an HTTP connection opener. requestResponseCode uses
 * the opener on a background thread to read a URL's status code and hands the code back on the UI
 * thread. openConnection picks either the platform connection or OkHttp and calls connect before
 * returning, so callers always get a connection that is already open.
 */
package com.privizo.encoderm;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.mp.utils.Logger2;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Provides basic network/connectivity utilities.
 */
public class NetworkUtils {

  public static final String TAG = NetworkUtils.class.getCanonicalName();

  public interface ResponseCallback {
    void onResponseCode(int responseCode);
  }
  /**
   * The request runs on a new thread and the code is delivered on the UI thread; callback may be
   * null. On ProtocolException or IOException the callback receives -1, the initial value, as
   * getResponseCode gives for a response that is not valid HTTP.
   */
  public static void requestResponseCode(@NonNull final AppCompatActivity activity, @NonNull final String urlString,
                                         final ResponseCallback callback) {

    new Thread(new Runnable() {
      @Override
      public void run() {
        int responseCode = -1;
        try {
          HttpURLConnection connection = openConnection(new URL(urlString));
          // The finally block disconnects even when getResponseCode throws, so the connection is
          // released before the catch below reports -1.
          try {
            responseCode = connection.getResponseCode();
          } finally {
            connection.disconnect();
          }

          // responseCode is reassigned above, so the anonymous Runnable needs a final copy of it.
          final int finalResponseCode = responseCode;
          activity.runOnUiThread(new Runnable() {
            public void run() {
              if (callback != null) callback.onResponseCode(finalResponseCode);
            }
          });
        } catch (ProtocolException e) {
          e.printStackTrace();
          final int finalResponseCode1 = responseCode;
          activity.runOnUiThread(new Runnable() {
            public void run() {
              if (callback != null) callback.onResponseCode(finalResponseCode1);
            }
          });
        } catch (IOException e) {
          // A malformed urlString throws MalformedURLException, which is an IOException, so it is
          // also reported here as -1.
          e.printStackTrace();
          final int finalResponseCode2 = responseCode;
          activity.runOnUiThread(new Runnable() {
            public void run() {
              if (callback != null) callback.onResponseCode(finalResponseCode2);
            }
          });
        }
      }
    }).start();
  }

  /**
   * Returns false when there is no active network and also when one exists but is not yet
   * connected.
   */
  public static boolean isNetworkAvailable(Context ctx) {
    ConnectivityManager connectivityManager
        = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
  }

  public static HttpURLConnection openConnection(@NonNull final URL url)
      throws IOException {
    HttpURLConnection connection;

    // A URL with a missing or empty host, or whose URI form yields a host, uses the platform
    // connection. Only a URL that toURI accepts but gives no host for goes to OkHttp. An
    // underscore host such as my_host.example is one case, because URI then parses the authority
    // as registry-based.
    try {
      // Hosts that java.net.URI cannot parse are opened through OkHttp instead.
      if (url.getHost() == null || url.getHost().isEmpty() || url.toURI().getHost() != null) {
        connection = (HttpURLConnection) url.openConnection();
        Logger2.debug(TAG, "Using device default HttpUrlConnection");
      } else {
        OkUrlFactory factory = new OkUrlFactory(new OkHttpClient());
        connection = factory.open(url);
        Logger2.debug(TAG, "Using OKHTTP HttpUrlConnection");
      }
    } catch (URISyntaxException e) {
      // If toURI throws on characters that URI rejects, the platform connection is used as well.
      e.printStackTrace();
      connection = (HttpURLConnection) url.openConnection();
      Logger2.debug(TAG, "Using device default HttpUrlConnection");
    }

    // connect happens here, so openConnection does network I/O on whatever thread calls it.
    connection.connect();
    return connection;
  }
}
