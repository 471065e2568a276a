/*
 * Wraps three Volley request queues and an in-memory bitmap cache behind methods that send GET,
 * form POST, multipart and JSON requests and load images. The constructor picks the HTTP stack
 * from the build's DEBUG flag and sizes the bitmap cache from the server config. Every request
 * method applies that config's timeout, retries and backoff when a config is present. The POST
 * methods and getJson route on the controller's connection type to queue or secondaryQueue, while
 * getString, loadImage and the ImageLoader use primaryQueue. setUserAgent must run before the form
 * methods, because each new FormRequest reads the field when it is built.
 */
package com.mp.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp.StethoInterceptor;
import com.mp.utils.BuildConfigReader;
import com.mp.utils.Logger2;
import com.squareup.okhttp.OkHttpClient;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VolleyNetworkClient {

    /**
     * Receives POST and getJson requests for every connection type except 4.
     */
    private RequestQueue queue;
    private Context context;
    private IServerConfig serverConfig;
    private ImageLoader.ImageCache imageCache;
    /**
     * Backs both loadImage and the imageCache adapter handed to ImageLoader.
     */
    private final android.support.v4.util.LruCache<String, Bitmap> bitmapCache;
    /**
     * Used only for network images, and local files are decoded as RGB_565 instead.
     */
    private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_4444;
    private RequestQueue primaryQueue;
    private RequestQueue secondaryQueue;
    /**
     * Null until setUserAgent runs. The form methods pass it to FormRequest, which stores it as
     * the User-Agent header.
     */
    private String userAgent;

    public VolleyNetworkClient(Context context, IServerConfig serverConfig) {
        this.context = context;
        // Reads DEBUG from the app's BuildConfig, and a null result counts as false.
        boolean debug = BuildConfigReader.getBuildConfigField(context, BuildConfigReader.BUILD_TYPE_DEBUG) == null ? false : (Boolean) BuildConfigReader.getBuildConfigField(context, BuildConfigReader.BUILD_TYPE_DEBUG);
        Logger2.debug("BuildConfig", "BuildConfig.DEBUG-" + debug);
        // Debug builds turn on Stetho and run all three queues through an OkHttpStack over one
        // OkHttpClient carrying the Stetho network interceptor. Other builds use Volley's default
        // stack.
        if (debug) {
            Stetho.initialize(Stetho.newInitializerBuilder(context)
                    .enableDumpapp(Stetho.defaultDumperPluginsProvider(context))
                    .enableWebKitInspector(Stetho.defaultInspectorModulesProvider(context))
                    .build());

            OkHttpClient okHttpClient = new OkHttpClient();
            okHttpClient.networkInterceptors().add(new StethoInterceptor());

            queue = Volley.newRequestQueue(context, new OkHttpStack(okHttpClient));
            primaryQueue = Volley.newRequestQueue(context, new OkHttpStack(okHttpClient));
            secondaryQueue = Volley.newRequestQueue(context, new OkHttpStack(okHttpClient));
        } else {
            queue = Volley.newRequestQueue(context);
            primaryQueue = Volley.newRequestQueue(context);
            secondaryQueue = Volley.newRequestQueue(context);
        }

        this.serverConfig = serverConfig;

        // The default limit is 4 * 1024 * 1024 = 4194304 bytes. Only a non-negative value from
        // serverConfig replaces it, and zero becomes a one-byte limit that keeps no bitmap.
        int imageCacheSize = 1024 * 1024 * 4;
        if (this.serverConfig != null) {
            int value = this.serverConfig.getImageCacheSize();
            if (value >= 0) {
                imageCacheSize = Math.max(value, 1);
            }
        }

        // Weighs each entry as bytes per row times rows, so the limit counts bytes rather than
        // entries. Under the default 4194304, a 1000x1000 ARGB_4444 image of about 2000000 bytes
        // fits twice.
        bitmapCache = new android.support.v4.util.LruCache<String, Bitmap>(imageCacheSize) {
            protected int bitmapSize(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }

            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmapSize(key, bitmap);
            }
        };
        // Adapts bitmapCache to the ImageLoader.ImageCache interface used by every ImageLoader
        // from getImageLoader.
        imageCache = new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String key) {
                return bitmapCache.get(key);
            }

            @Override
            public void putBitmap(String key, Bitmap bitmap) {
                bitmapCache.put(key, bitmap);
            }
        };
    }

    public VolleyNetworkClient(Context context) {
        this(context, null);
    }

    /**
     * Calculate the appropriate sample size
     *
     * @param options   BitmapFactory.options
     * @param reqWidth  Target width
     * @param reqHeight Target height
     * @return Returns the appropriate sample size, at least 1
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image no larger than the request in either dimension keeps 1. Otherwise the smaller
        // rounded ratio wins: 4000x3000 against 1080x1920 gives a width ratio of round(3.70)=4 and
        // a height ratio of round(1.56)=2, so 2.
        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final int heightRatio = (int) Math.round((double) height / reqHeight);
            final int widthRatio = (int) Math.round((double) width / reqWidth);

            // Choose the smallest ratio as inSampleSize value
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

        }
        // A ratio can round to 0: a 100x3000 image for 1000x1000 gives ratios 0 and 3, and the 0
        // is raised to 1.
        return (inSampleSize <= 0 ? 1 : inSampleSize);
    }

    /**
     * The queue that getImageLoader passes to each new ImageLoader.
     */
    protected RequestQueue getRequestQueue() {
        return primaryQueue;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * Always uses primaryQueue, whatever the connection type, and the inner listener only forwards
     * the response.
     */
    public void getString(String url, final Response.Listener<String> listener, Response.ErrorListener errorListener) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                listener.onResponse(s);
            }
        }, errorListener);
        if (serverConfig != null) {
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(serverConfig.getTimeOutMilliSecond(), serverConfig.getMaxRetries(), serverConfig.getBackoffMult()));
        }
        primaryQueue.add(stringRequest);
    }

    /**
     * Headers go out exactly as given, with no User-Agent added. The body is the UTF-8 bytes of
     * body, or none when body is null.
     */
    public void postString(String url, final String body, final Map<String, String> headers, Response.Listener<String> listener, Response.ErrorListener errorListener, RequestResponseBase controller) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                if (headers == null) {
                    return new HashMap<>();
                }
                return headers;
            }

            @Override
            public String getBodyContentType() {
                // A non-blank "Content-Type" in headers replaces the content type given by
                // super.getBodyContentType(). The same header also stays in the returned header map.
                if (headers == null || headers.isEmpty()) {
                    return super.getBodyContentType();
                } else {
                    String value = headers.get("Content-Type");
                    if (value == null || value.trim().isEmpty()) {
                        return super.getBodyContentType();
                    } else {
                        return value;
                    }
                }
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return body == null ? null : body.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.d("Unsupported Encoding while trying to get the bytes of %s using %s", body, "utf-8");
                    return null;
                }
            }
        };
        if (serverConfig != null) {
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(serverConfig.getTimeOutMilliSecond(), serverConfig.getMaxRetries(), serverConfig.getBackoffMult()));
        }
        Logger2.verbose("Add Success", "Added queue");
        // Any connection type other than 4 goes to queue, and only 4 goes to secondaryQueue. The
        // same routing repeats in the methods below.
        int thread = controller.getConnectionType();
        if (thread == 2 || thread != 4) {
            queue.add(stringRequest);
        } else {
            secondaryQueue.add(stringRequest);
        }
    }

    /**
     * The user-agent constructor leaves a POST URL unchanged, so params become the form body.
     */
    public void postJson(String url, Map<String, String> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, RequestResponseBase controller) {
        FormRequest formRequest = new FormRequest(Request.Method.POST, url, params, listener, errorListener, userAgent);
        if (serverConfig != null) {
            formRequest.setRetryPolicy(new DefaultRetryPolicy(serverConfig.getTimeOutMilliSecond(), serverConfig.getMaxRetries(), serverConfig.getBackoffMult()));
        }
        Logger2.verbose("Add Success", "Added queue");
        int thread = controller.getConnectionType();
        if (thread == 2 || thread != 4) {
            queue.add(formRequest);
        } else {
            secondaryQueue.add(formRequest);
        }
    }

    /**
     * The caller's headers are merged after User-Agent and can replace it.
     */
    public void postJsonWithHeaders(String url, Map<String, String> params, Map<String, String> headers, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, RequestResponseBase controller) {
        FormRequest formRequest = new FormRequest(Request.Method.POST, url, params, headers, listener, errorListener, userAgent);
        if (serverConfig != null) {
            formRequest.setRetryPolicy(new DefaultRetryPolicy(serverConfig.getTimeOutMilliSecond(), serverConfig.getMaxRetries(), serverConfig.getBackoffMult()));
        }
        Logger2.verbose("Add Success", "Added queue");
        int thread = controller.getConnectionType();
        if (thread == 2 || thread != 4) {
            queue.add(formRequest);
        } else {
            secondaryQueue.add(formRequest);
        }
    }

    /**
     * Falls back to a plain FormRequest when there are no files. A null or empty fileParams is
     * sent as application/x-www-form-urlencoded, and otherwise as multipart/form-data.
     */
    public void postMultipart(String url, Map<String, String> params, Map<String, String> headers, Map<String, MultipartFile> fileParams, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, RequestResponseBase controller) {
        FormRequest formRequest;
        if (fileParams == null || fileParams.size() <= 0) {
            formRequest = new FormRequest(Request.Method.POST, url, params, headers, listener, errorListener, userAgent);
        } else {
            formRequest = new MultipartFormRequest(Request.Method.POST, url, params, headers, fileParams, listener, errorListener, userAgent);
        }
        if (serverConfig != null) {
            formRequest.setRetryPolicy(new DefaultRetryPolicy(serverConfig.getTimeOutMilliSecond(), serverConfig.getMaxRetries(), serverConfig.getBackoffMult()));
        }
        Logger2.verbose("Add Success", "Added queue");
        int thread = controller.getConnectionType();
        if (thread == 2 || thread != 4) {
            queue.add(formRequest);
        } else {
            secondaryQueue.add(formRequest);
        }
    }


    /**
     * Sends params as a JSON body through Volley's JsonObjectRequest, without the User-Agent this
     * class sets on form requests.
     */
    public void postJsonObject(String url, JSONObject params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, RequestResponseBase controller) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, params, listener, errorListener);
        if (serverConfig != null) {
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(serverConfig.getTimeOutMilliSecond(), serverConfig.getMaxRetries(), serverConfig.getBackoffMult()));
        }
        Logger2.verbose("Add Success", "Added queue");
        int thread = controller.getConnectionType();
        if (thread == 2 || thread != 4) {
            queue.add(jsonObjectRequest);
        } else {
            secondaryQueue.add(jsonObjectRequest);
        }
    }

    /**
     * Each call creates a new ImageLoader on primaryQueue, while the cache behind it stays shared.
     */
    public ImageLoader getImageLoader() {
        return new ImageLoader(getRequestQueue(), imageCache);
    }

    /**
     * A cached bitmap is returned first. Paths starting with "http" are fetched over the network,
     * and anything else is decoded as a local file on the calling thread. In the cached and local
     * cases the listener runs before loadImage returns.
     */
    public void loadImage(final String path, final Response.Listener<Bitmap> listener, Response.ErrorListener errorListener) {
        Bitmap image = bitmapCache.get(path);
        if (image == null) {
            if (path.startsWith("http") || path.startsWith("https")) {
                // Max width and height of 0 ask ImageRequest for the full-size image, decoded with
                // bitmapConfig.
                ImageRequest imageRequest = new ImageRequest(path, new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        // Caches under the raw path, so the next loadImage for the same path
                        // returns at once.
                        bitmapCache.put(path, bitmap);
                        listener.onResponse(bitmap);
                    }
                }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, bitmapConfig, errorListener);
                if (serverConfig != null) {
                    imageRequest.setRetryPolicy(new DefaultRetryPolicy(serverConfig.getTimeOutMilliSecond(), serverConfig.getMaxRetries(), serverConfig.getBackoffMult()));
                }
                primaryQueue.add(imageRequest);
                return;
            }

            // The screen's width and height are the sampling target, so local images are reduced
            // toward screen size.
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            int width = display.getWidth();  // deprecated
            int height = display.getHeight();  // deprecated

            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;

            int inSampleSize = calculateInSampleSize(options, width, height);

            options.inSampleSize = inSampleSize;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inDither = true;
            options.inPurgeable = true;     //Tell to gc that whether it needs free memory, the Bitmap can be cleared
            options.inInputShareable = true; //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            // A file that cannot be decoded reports to errorListener with a null error and is not
            // cached.
            if (bitmap == null) {
                errorListener.onErrorResponse(null);
                return;
            }
            bitmapCache.put(path, bitmap);
            image = bitmap;
        }
        listener.onResponse(image);
        return;
    }

    /**
     * The boolean constructor sends params through buildJsonUrl, so each value must be a JSON
     * object whose fields become the query string.
     */
    public void getJson(String url, Map<String, String> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, RequestResponseBase controller) {
        FormRequest formRequest = new FormRequest(Request.Method.GET, url, params, listener, errorListener, userAgent, true);
        if (serverConfig != null) {
            formRequest.setRetryPolicy(new DefaultRetryPolicy(serverConfig.getTimeOutMilliSecond(), serverConfig.getMaxRetries(), serverConfig.getBackoffMult()));
        }
        Logger2.verbose("Add Success", "Added queue");
        int thread = controller.getConnectionType();
        if (thread == 2 || thread != 4) {
            queue.add(formRequest);
        } else {
            secondaryQueue.add(formRequest);
        }
    }

}
