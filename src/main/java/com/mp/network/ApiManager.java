/*
 * Sends API, image and text requests through a VolleyNetworkClient, creating that client on first
 * use, and routes each result back to an IApiListener. Each API send method builds the URL from
 * the request's own domain or the configured API domain. It then adds the request's listener to a
 * shared set and hands success and error callbacks to the client. Those callbacks parse the reply
 * into the request, check the interrupters, and may save or load a cached response through
 * ResponseCacheHelper. They set the return code and description, and notify the listener only
 * while it is still in the set.
 */
package com.mp.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.mp.utils.Logger2;
import com.mp.utils.MPException;
import com.mp.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class ApiManager {
    private static final String TAG = ApiManager.class.getSimpleName();

    /**
     * Supplies the default API domain and the user agent given to each client this class creates.
     */
    private IServerConfig serverConfig;
    private Context context;
    /**
     * Null until supplied by the three-argument constructor or created on the first send. Every
     * send method repeats the same create-if-null check, so any of them may be called first.
     */
    private VolleyNetworkClient connectionManager;

    // listeners registered by sent requests; only these get notified
    private Set<Object> listeners;
    /**
     * Checked in order by isInterrupted. It starts empty, so no request is interrupted until
     * setInterrupterList supplies a list.
     */
    private List<Interrupter> interrupters = new ArrayList<>();

    /**
     * Leaves the network client null, so it is created with this context on the first send.
     */
    public ApiManager(Context context, IServerConfig serverConfig) {
        this(context, null, serverConfig);
    }

    public ApiManager(Context context, VolleyNetworkClient connectionManager, IServerConfig serverConfig) {
        this.serverConfig = serverConfig;
        this.connectionManager = connectionManager;

        // The user agent is applied here only when a client is supplied; clients created later get
        // it when they are built.
        if (connectionManager != null)
            this.connectionManager.setUserAgent(this.serverConfig.getUserAgent());

        // Wrapped in a synchronized set so the add, contains and remove calls made from send
        // methods and from response callbacks do not interleave.
        listeners = Collections.synchronizedSet(new HashSet<Object>());
        this.context = context;
    }

    /**
     * Maps a Volley failure to a negative return code. With no error it returns the base code for
     * the request kind. With an error but no HTTP response it picks a fixed code by error class.
     * With an HTTP response it subtracts the status from the base, e.g. a 404 gives -13000 - 404 =
     * -13404 for REQUEST_TYPE_API and -12404 for REQUEST_TYPE_IMAGE.
     */
    private int toErrorCode(VolleyError error, int connectionType) {
        if (error == null) {
            switch (connectionType) {
                case RequestResponseBase.REQUEST_TYPE_IMAGE:
                case RequestResponseBase.REQUEST_TYPE_API_GET:
                    return -12000;
                case RequestResponseBase.REQUEST_TYPE_API_POST:
                case RequestResponseBase.REQUEST_TYPE_API:
                    return -13000;
                case RequestResponseBase.REQUEST_TYPE_XML:
                    return -12000;
                default:
                    return 0;
            }
        }

        // Without an HTTP response there is no status to fold in, so a fixed code is chosen by
        // error class: parse failure -1402, no connection -13, timeout -12, anything else -4.
        if (error.networkResponse == null) {
            if (error instanceof ParseError) {
                return -1402;
            } else if (error instanceof NoConnectionError) {
                return -13;
            } else if (error instanceof TimeoutError)
                return -12;

            return -4;
        }

        // REQUEST_TYPE_XML has no case here and falls to default, so an XML failure with status
        // 500 gives -13500, while a null error for XML gives -12000 above.
        switch (connectionType) {
            case RequestResponseBase.REQUEST_TYPE_IMAGE:
            case RequestResponseBase.REQUEST_TYPE_API_GET:
                return -12000 - error.networkResponse.statusCode;
            case RequestResponseBase.REQUEST_TYPE_API_POST:
            case RequestResponseBase.REQUEST_TYPE_API:
            default:
                return -13000 - error.networkResponse.statusCode;
        }
    }

    /**
     * Returns true at the first interrupter that claims the item, so later interrupters are not
     * asked.
     */
    private boolean isInterrupted(RequestResponseBase item) {
        for (Interrupter interrupter : interrupters) {
            if (interrupter.interrupt(item))
                return true;
        }
        return false;
    }

    /**
     * Fallback used when a live reply fails or cannot be parsed. On a hit it parses the stored
     * body into the request, sets return code 0 and notifies the listener. Any exception,
     * including bad JSON in the stored text, is swallowed and reported as false, so the caller
     * goes on to its own error handling.
     */
    private boolean loadFromDatabase(final RequestResponseBase request) {
        Logger2.verbose(TAG, "Error occur: Read Response from database");
        boolean response = false;
        try {
            // The key is the api path plus the param-key value of getPostData, which is the same
            // key saveResponse uses. A lookup therefore hits only if the request's current fields
            // serialize to the same JSON as when the reply was saved.
            String serverResponse = ResponseCacheHelper.getInstance(context).loadResponse(request.getApiPath(), request.getPostData().get(request.getParamKeyName()));
            if (serverResponse != null) {
                request.parseJson(new JSONObject(serverResponse), RequestResponseBase.JSON_CONFIG_RESPONSE);
                request.setReturnCode(0);
                fireListener(request);
                response = true;
            }
        } catch (Exception e) { }
        return response;
    }

    /**
     * Used by the image and text paths. It removes the listener from the registered set if present
     * and does not call it; the callers invoke the listener themselves right after. API requests
     * still pending on the same listener are then no longer notified.
     */
    public <T> void fireListener(IApiListener listener) {
        if (listeners.contains(listener)) {
            unregisterApiListener(listener);
        }
    }

    /**
     * Calls the request's listener with its current return code only while that listener is
     * registered. The listener stays registered after being called.
     */
    public void fireListener(final RequestResponseBase request) {
        if (listeners.contains(request.getListener()))
            request.getListener().onReceivedResponse(request.getReturnCode(), request);
    }

    public String getApi() {
        return serverConfig.getApiDomain();
    }

    public VolleyNetworkClient getConnectionManager() {
        return connectionManager;
    }

    /**
     * Sends the request as a GET with getGetData as its parameters; the callbacks follow the same
     * flow as the other API senders.
     */
    public void sendGetRequest(final RequestResponseBase request) throws MPException {
        if (connectionManager == null) {
            connectionManager = new VolleyNetworkClient(context);
            connectionManager.setUserAgent(serverConfig.getUserAgent());
        }

        String url;
        // A non-empty per-request domain overrides the configured one. The path is appended with
        // no separator added, so any slash must already be in the domain or the path.
        String domainName = request.getDomainName();
        if (StringUtils.isNullOrEmpty(domainName))
            url = serverConfig.getApiDomain() + request.getApiPath();
        else
            url = domainName + request.getApiPath();

        // Registered before sending, because fireListener(request) only delivers to listeners
        // found in this set.
        listeners.add(request.getListener());

        Logger2.verbose(TAG, "Url: " + url);
        Logger2.verbose(TAG, "Json: " + request.getGetData().get(request.getParamKeyName()));

        connectionManager.getJson(url, request.getGetData(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Logger2.verbose(TAG, "Received JSON: " + request.getApiPath() + ", Response: " + response.toString());

                try {
                    // Parsing happens before the interrupt check. An interrupted request therefore
                    // still carries the parsed fields, but it keeps its previous return code and
                    // gets no callback.
                    request.parseJson(response, RequestResponseBase.JSON_CONFIG_RESPONSE);

                    // if already interrupted by other interrupters. then just don't care it's done
                    if (isInterrupted(request)) return;

                    // Only replies that parsed without an MPException reach this point, so only
                    // those are saved when the request's cacheResponse field is set.
                    request.setReturnCode(0);
                    // save response just if there's no error in it and user had specified as saved
                    if (request.cacheResponse) {
                        Logger2.verbose(TAG, "save Response to database");
                        ResponseCacheHelper.getInstance(context).saveResponse(request.getApiPath(),
                                request.getPostData().get(request.getParamKeyName()), response.toString());
                    }
                } catch (MPException e) {
                    // On a parse failure with caching on, a stored reply is tried first. Only if
                    // none loads are the exception's code and text reported. The interrupt check
                    // is not applied on this path.
                    if (!request.cacheResponse || !loadFromDatabase(request)) {
                        e.handleException();
                        request.setReturnCode(e.getCode());
                        request.setDescription(e.toString());
                        fireListener(request);
                    }
                    return;
                }

                // Reached only for a parsed, non-interrupted reply, with return code 0.
                fireListener(request);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger2.verbose(TAG, "Response Error : " + error.toString());

                // The cache fallback runs before the interrupt check, so a cached hit is delivered
                // even for a request an interrupter would stop.
                if (!request.cacheResponse || !loadFromDatabase(request)) {
                    // if already interrupted by other interrupters. then just don't care it's done
                    if (isInterrupted(request)) return;

                    // Passes REQUEST_TYPE_API whatever the request's own connection type, so an
                    // HTTP failure maps to -13000 minus the status.
                    int code = toErrorCode(error, RequestResponseBase.REQUEST_TYPE_API);
                    request.setReturnCode(code);
                    request.setDescription(error.toString());
                    fireListener(request);
                }
            }
        }, request);
    }

    /**
     * Delegates with caching off.
     */
    public void sendJsonRequest(final RequestResponseBase request) throws MPException {
        sendJsonRequest(request, false);
    }

    /**
     * @param cacheResponse will put response in to database if use this
     * @throws MPException if the request JSON cannot be built
     */
    public void sendJsonRequest(final RequestResponseBase request, final boolean cacheResponse) throws MPException {
        if (connectionManager == null) {
            connectionManager = new VolleyNetworkClient(context);
            connectionManager.setUserAgent(serverConfig.getUserAgent());
        }

        String url;
        String domainName = request.getDomainName();
        if (StringUtils.isNullOrEmpty(domainName))
            url = serverConfig.getApiDomain() + request.getApiPath();
        else
            url = domainName + request.getApiPath();

        listeners.add(request.getListener());

        Logger2.verbose(TAG, "Url: " + url);

        JSONObject json = new JSONObject();
        // The body is the request's mapped fields in request mode, posted as a JSON object. Unlike
        // the other senders, caching here follows the cacheResponse argument rather than the
        // request's field.
        request.populateJson(json, RequestResponseBase.JSON_CONFIG_REQUEST);
        Logger2.verbose(TAG, "Json: " + request.getPostData().get(request.getParamKeyName()));

        connectionManager.postJsonObject(url, json, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Logger2.verbose(TAG, "Received JSON: " + request.getApiPath() + ", Response: " + response.toString());

                try {
                    request.parseJson(response, RequestResponseBase.JSON_CONFIG_RESPONSE);

                    // if already interrupted by other interrupters. then just don't care it's done
                    if (isInterrupted(request)) return;

                    request.setReturnCode(0);
                    // save response just if there's no error in it and user had specified as saved
                    if (cacheResponse) {
                        Logger2.verbose(TAG, "save Response to database");
                        ResponseCacheHelper.getInstance(context).saveResponse(request.getApiPath(),
                                request.getPostData().get(request.getParamKeyName()), response.toString());
                    }
                } catch (MPException e) {
                    if (!cacheResponse || !loadFromDatabase(request)) {
                        e.handleException();
                        request.setReturnCode(e.getCode());
                        request.setDescription(e.toString());
                        fireListener(request);
                    }
                    return;
                }

                fireListener(request);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger2.verbose(TAG, "Response Error : " + error.toString());

                if (!cacheResponse || !loadFromDatabase(request)) {
                    // if already interrupted by other interrupters. then just don't care it's done
                    if (isInterrupted(request)) return;

                    int code = toErrorCode(error, RequestResponseBase.REQUEST_TYPE_API);
                    request.setReturnCode(code);
                    request.setDescription(error.toString());
                    fireListener(request);
                }
            }
        }, request);
    }

    /**
     * Sends a multipart POST of the getPostData fields, the request's headers and any byte parts
     * from getByteData. The base class returns null for the headers and byte parts unless a
     * subclass overrides them.
     */
    public void sendPostRequest(final RequestResponseBase request) throws MPException {
        if (connectionManager == null) {
            connectionManager = new VolleyNetworkClient(context);
            connectionManager.setUserAgent(serverConfig.getUserAgent());
        }

        String url;
        String domainName = request.getDomainName();
        if (StringUtils.isNullOrEmpty(domainName))
            url = serverConfig.getApiDomain() + request.getApiPath();
        else
            url = domainName + request.getApiPath();

        listeners.add(request.getListener());

        Logger2.verbose(TAG, "Url: " + url);
        Logger2.verbose(TAG, "Json: " + request.getPostData().get(request.getParamKeyName()));

        // The callbacks follow the same parse, interrupt, cache and notify order as
        // sendGetRequest.
        connectionManager.postMultipart(url, request.getPostData(), request.getHeaderParam(), request.getByteData(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Logger2.verbose(TAG, "Received JSON: " + request.getApiPath() + ", Response: " + response.toString());
                try {
                    request.parseJson(response, RequestResponseBase.JSON_CONFIG_RESPONSE);

                    // if already interrupted by other interrupters. then just don't care it's done
                    if (isInterrupted(request)) return;

                    request.setReturnCode(0);

                    // save response just if there's no error in it and user had specified as saved
                    if (request.cacheResponse) {
                        Logger2.verbose(TAG, "save Response to database");
                        ResponseCacheHelper.getInstance(context).saveResponse(request.getApiPath(),
                                request.getPostData().get(request.getParamKeyName()), response.toString());
                    }
                } catch (MPException e) {
                    if (!request.cacheResponse || !loadFromDatabase(request)) {
                        e.handleException();
                        request.setReturnCode(e.getCode());
                        request.setDescription(e.toString());
                        fireListener(request);
                    }
                    return;
                }

                fireListener(request);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger2.verbose(TAG, "Response Error : " + error.toString());

                if (!request.cacheResponse || !loadFromDatabase(request)) {
                    // if already interrupted by other interrupters. then just don't care it's done
                    if (isInterrupted(request)) return;

                    int code = toErrorCode(error, RequestResponseBase.REQUEST_TYPE_API);
                    request.setReturnCode(code);
                    request.setDescription(error.toString());
                    fireListener(request);
                }
            }
        }, request);
    }

    /**
     * Posts a plain string body and treats any string reply as success. The reply is not parsed
     * into the request; it is only saved as-is when caching is on.
     */
    public void sendRawPostRequest(final RequestResponseBase request) throws MPException {
        if (connectionManager == null) {
            connectionManager = new VolleyNetworkClient(context);
            connectionManager.setUserAgent(serverConfig.getUserAgent());
        }

        String url;
        String domainName = request.getDomainName();
        if (StringUtils.isNullOrEmpty(domainName))
            url = serverConfig.getApiDomain() + request.getApiPath();
        else
            url = domainName + request.getApiPath();

        listeners.add(request.getListener());

        Logger2.verbose(TAG, "Url: " + url);
        JSONObject json = new JSONObject();
        request.populateJson(json, RequestResponseBase.JSON_CONFIG_REQUEST);
        // An empty mapping gives an empty object here, and the check below then replaces the body
        // with whatever getPostData holds under the param key.
        String body = json.toString();

        // check if there's no json mapping. then just check the raw data it had.
        if (json.length() == 0)
            body = request.getPostData().get(request.getParamKeyName());

        Logger2.verbose(TAG, "Json: " + body);

        connectionManager.postString(url, body, request.getHeaderParam(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Logger2.verbose(TAG, request.getClass().getSimpleName() + " request successfully sent");
                try {
                    // if already interrupted by other interrupters. then just don't care it's done
                    if (isInterrupted(request)) return;

                    // Return code 0 as soon as any reply arrives, since there is nothing to parse.
                    request.setReturnCode(0);

                    // save response just if there's no error in it and user had specified as saved
                    if (request.cacheResponse) {
                        Logger2.verbose(TAG, "save Response to database");
                        ResponseCacheHelper.getInstance(context).saveResponse(request.getApiPath(),
                                request.getPostData().get(request.getParamKeyName()), response);
                    }
                } catch (MPException e) {
                    if (!request.cacheResponse || !loadFromDatabase(request)) {
                        e.handleException();
                        request.setReturnCode(e.getCode());
                        request.setDescription(e.toString());
                        fireListener(request);
                    }
                    return;
                }

                fireListener(request);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger2.verbose(TAG, "Response Error : " + error.toString());

                if (!request.cacheResponse || !loadFromDatabase(request)) {
                    // if already interrupted by other interrupters. then just don't care it's done
                    if (isInterrupted(request)) return;

                    int code = toErrorCode(error, RequestResponseBase.REQUEST_TYPE_API);
                    request.setReturnCode(code);
                    request.setDescription(error.toString());
                    fireListener(request);
                }
            }
        }, request);
    }

    /**
     * Loads an image for a listener; the context parameter is used only if the client has not been
     * created yet. This path skips the interrupters, the cache and the registered-listener check.
     * The listener is called with code 0 and the bitmap, or with an image error code and null.
     */
    public void sendRequest(Context context, String imageUrl, final IApiListener listener, final ImageView imageView) {
        if (connectionManager == null) {
            connectionManager = new VolleyNetworkClient(context);
            connectionManager.setUserAgent(serverConfig.getUserAgent());
        }

        connectionManager.loadImage(imageUrl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap respones) {
                // Removes the listener from the registered set before calling it, which also stops
                // delivery to API requests still pending on the same listener.
                fireListener(listener);
                listener.onImageResponse(0, respones, imageView);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Without an HTTP response the class-based codes apply; with one, a 404 gives
                // -12404.
                int code = toErrorCode(error, RequestResponseBase.REQUEST_TYPE_IMAGE);
                listener.onImageResponse(code, null, imageView);
            }
        });
    }

    /**
     * Dispatches on connection type: only REQUEST_TYPE_API_GET is sent as a GET. Every other
     * value, including REQUEST_TYPE_API, goes out as a multipart POST. JSON-body and raw posts are
     * reached only by calling their methods directly.
     */
    public void sendRequest(final RequestResponseBase request) throws MPException {
        if (request.getConnectionType() == RequestResponseBase.REQUEST_TYPE_API_GET)
            sendGetRequest(request);
        else
            sendPostRequest(request);
    }

    /**
     * Fetches the given URL as a string and passes it to onXmlResponse with code 0, or passes null
     * with an error code. Like the image paths it skips the interrupters and caching.
     */
    public void sendRequest(String imageUrl, final IApiListener listener) {
        if (connectionManager == null) {
            connectionManager = new VolleyNetworkClient(context);
            connectionManager.setUserAgent(serverConfig.getUserAgent());
        }

        connectionManager.getString(imageUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                fireListener(listener);
                listener.onXmlResponse(0, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger2.verbose("On re Error", "no connection, Error : " + error.toString());

                // A null error gives -12000; a status reply such as 503 gives -13503, because XML
                // falls to the default branch.
                int code = toErrorCode(error, RequestResponseBase.REQUEST_TYPE_XML);
                listener.onXmlResponse(code, null);
            }
        });
    }

    /**
     * Same as the overload that takes a context, but if needed it creates the client with the
     * stored context.
     */
    public void sendRequest(String imageUrl, final IApiListener listener, final ImageView imageView) {
        if (connectionManager == null) {
            connectionManager = new VolleyNetworkClient(context);
            connectionManager.setUserAgent(serverConfig.getUserAgent());
        }

        connectionManager.loadImage(imageUrl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap respones) {
                fireListener(listener);
                listener.onImageResponse(0, respones, imageView);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                int code = toErrorCode(error, RequestResponseBase.REQUEST_TYPE_IMAGE);
                listener.onImageResponse(code, null, imageView);
            }
        });
    }

    /**
     * Replaces the list used by isInterrupted. The list is read on each callback, so later changes
     * to the passed list affect requests still pending.
     */
    public void setInterrupterList(List<Interrupter> interrupterList) {
        this.interrupters = interrupterList;
    }

    /**
     * Removing a listener suppresses pending fireListener(request) callbacks for every request
     * that uses it.
     */
    public <T> void unregisterApiListener(IApiListener listener) {
        listeners.remove(listener);
    }
}
