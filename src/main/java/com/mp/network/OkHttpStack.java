/*
 * Turns each Volley request into an okhttp call and runs it synchronously. The call goes through a
 * clone of the shared client that carries the request's own timeout, so the shared client's
 * settings never change. The okhttp response's code, headers and body stream are wrapped back into
 * Volley's HttpResponse.
 */
package com.mp.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Volley stack that sends its requests through the given okhttp client, so that the client's
 * interceptors see every request of the queue.
 */
public class OkHttpStack extends BaseHttpStack {

    private final OkHttpClient client;

    public OkHttpStack(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        // Cloned so that the per-request timeouts set below stay off the shared client that other
        // requests go through.
        OkHttpClient requestClient = client.clone();
        // One Volley timeout bounds both phases: a 5000 ms timeout allows 5 s to connect and 5 s
        // for each read.
        int timeoutMs = request.getTimeoutMs();
        requestClient.setConnectTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        requestClient.setReadTimeout(timeoutMs, TimeUnit.MILLISECONDS);

        com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder().url(request.getUrl());
        // The request's own headers go in first and the additional ones after; addHeader appends,
        // so a name found in both maps is sent twice rather than replaced.
        for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, String> entry : additionalHeaders.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        byte[] body = request.getBody();
        // With no body there is no RequestBody; otherwise the media type is parsed from the
        // request's body content type.
        RequestBody requestBody = body == null ? null : RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
        switch (request.getMethod()) {
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.DELETE:
                builder.delete();
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            case Request.Method.PUT:
                // PUT, PATCH and POST need a body in okhttp, so an empty one with no media type
                // stands in when the request has none.
                builder.put(requestBody != null ? requestBody : RequestBody.create(null, new byte[0]));
                break;
            case Request.Method.PATCH:
                builder.patch(requestBody != null ? requestBody : RequestBody.create(null, new byte[0]));
                break;
            // Every other Volley method code, including POST, OPTIONS and TRACE, is sent as a
            // POST.
            default:
                builder.post(requestBody != null ? requestBody : RequestBody.create(null, new byte[0]));
                break;
        }

        // execute() blocks the calling thread until the response headers arrive, so this runs on
        // Volley's network thread.
        Response response = requestClient.newCall(builder.build()).execute();
        Headers headers = response.headers();
        // Headers are copied pair by pair, so a header name that repeats keeps each of its values.
        List<Header> headerList = new ArrayList<Header>();
        for (int i = 0; i < headers.size(); i++) {
            headerList.add(new Header(headers.name(i), headers.value(i)));
        }
        // Without a body, the response carries only its code and headers.
        if (response.body() == null) {
            return new HttpResponse(response.code(), headerList);
        }
        // contentLength() is -1 when the length is unknown, and that value is passed on as is; the
        // byte stream goes to Volley unread.
        return new HttpResponse(response.code(), headerList, (int) response.body().contentLength(),
                response.body().byteStream());
    }
}
