package com.mp.network;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Receives API results, images with their target view, or fetched text, each with 0 or a negative
 * error code.
 */
public interface IApiListener {
    void onReceivedResponse(int returnCode, RequestResponseBase requestResponse);
    void onImageResponse(int returnCode, Bitmap response, ImageView container);
    void onXmlResponse(int returnCode, String path);
}
