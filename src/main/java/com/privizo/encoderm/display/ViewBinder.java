/*
 * Contract for putting values into views: a drawable resource, an image loaded from a URL at a
 * given size, counts and text with two resource ids each, labeled text, and binding an Event2 item
 * at an index.
 */
package com.privizo.encoderm.display;

import android.widget.ImageView;
import android.widget.TextView;

import com.privizo.encoderm.lib.model.Event2;

public interface ViewBinder {
    void setImageResource(ImageView imageView, int resId);

    void loadImage(ImageView imageView, String url, int width, int height);

    void setNumberText(TextView textView, long count, int countTextId, int placeholderTextId);

    void setText(TextView textView, String text, int textId, int placeholderTextId);

    void setLabeledText(TextView textView, String text, String label, int textId, int placeholderTextId);

    void bindItem(Event2 item, int index, int parentId);
}
