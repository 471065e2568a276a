package com.privizo.encoderm.callbacks;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.privizo.encoderm.R;

/**
 * AlertDialog.Builder that puts title, subtitle, message, icon and buttons into
 * custom_dialog_layout instead of the platform dialog parts. Each part appears once a setter for
 * its content makes it visible.
 */
@SuppressWarnings({"ResultOfMethodCallIgnored", "unused"})
public class CustomDialogBuilder extends AlertDialog.Builder {
    private TextView titleView;
    private TextView messageView;
    private ImageView iconView;
    private TextView subtitleView;
    private View titleDivider;

    private Button positiveButton;
    private Button neutralButton;
    private Button negativeButton;

    private View contentView;

    public CustomDialogBuilder(Context context) {
        super(context);

        // Inflated once per builder. Every setter writes into this view, so one builder holds one
        // dialog's content.
        contentView = View.inflate(context, R.layout.custom_dialog_layout, null);
        setView(contentView);

        titleView = (TextView) contentView.findViewById(R.id.alertTitle);
        messageView = (TextView) contentView.findViewById(R.id.message);
        iconView = (ImageView) contentView.findViewById(R.id.icon);
        titleDivider = contentView.findViewById(R.id.titleDivider);
        subtitleView = (TextView) contentView.findViewById(R.id.subtitle);

        positiveButton = (Button) contentView.findViewById(R.id.positive_button);
        negativeButton = (Button) contentView.findViewById(R.id.negative_button);
        neutralButton = (Button) contentView.findViewById(R.id.neutral_button);

        // Defaults run after the lookups because the apply methods use these fields. Later calls
        // by the caller override them.
        applyTextColor(ContextCompat.getColor(context, R.color.black));
        applyBackgroundColor(ContextCompat.getColor(context, R.color.white));
        applyButtonTextColor(ContextCompat.getColor(context, R.color.black));
        applyButtonBackground(R.drawable.button_white);
    }


    @NonNull
    public CustomDialogBuilder setTitleRes(@StringRes int titleId) {
        // Title setters make the title panel visible. show and create hide it again if the title
        // text is still empty.
        contentView.findViewById(R.id.topPanel).setVisibility(View.VISIBLE);
        titleView.setText(titleId);
        return this;
    }

    /**
     * Set the title using the given text
     * This will change the visibility of the title panel to VISIBLE
     *
     * @param title
     * @return
     */
    @NonNull
    public CustomDialogBuilder setTitleText(CharSequence title) {
        contentView.findViewById(R.id.topPanel).setVisibility(View.VISIBLE);
        titleView.setText(title);
        return this;
    }

    /**
     * Set the title using the given text
     * Center aligns this title
     *
     * @param title
     * @return
     */
    public CustomDialogBuilder setTitleTextCentered(CharSequence title) {
        contentView.findViewById(R.id.topPanel).setVisibility(View.VISIBLE);
        titleView.setText(title);
        // The centred gravity stays for later title changes, since setTitleText does not reset it.
        titleView.setGravity(Gravity.CENTER);
        return this;
    }

    /**
     * Set the title using the given resource
     * Center aligns this title
     *
     * @param titleId
     * @return
     */
    public CustomDialogBuilder setTitleResCentered(int titleId) {
        contentView.findViewById(R.id.topPanel).setVisibility(View.VISIBLE);
        titleView.setText(titleId);
        titleView.setGravity(Gravity.CENTER);
        return this;
    }

    /**
     * Set the title divider color
     *
     * @param color
     * @return
     */
    public CustomDialogBuilder setTitleDividerColor(@ColorInt int color) {
        titleDivider.setBackgroundColor(color);
        return this;
    }

    /**
     * Sets the title text gravity
     *
     * @param gravity
     * @return
     */
    public CustomDialogBuilder setTitleGravity(int gravity) {
        titleView.setGravity(gravity);
        return this;
    }

    /**
     * Set the title text color
     *
     * @param color
     * @return
     */
    public CustomDialogBuilder setTitleColor(@ColorInt int color) {
        titleView.setTextColor(color);
        return this;
    }

    /**
     * Set the background color of the topPanel container
     *
     * @param color
     * @return
     */
    public CustomDialogBuilder setTitleBackgroundColor(@ColorInt int color) {
        // The same colour is also set by applyBackgroundColor, and whichever call runs last wins.
        contentView.findViewById(R.id.topPanel).setBackgroundColor(color);
        return this;
    }

    /**
     * Set if the title text should consume a single line
     *
     * @param enable
     * @return
     */
    public CustomDialogBuilder setTitleSingleLine(boolean enable) {
        titleView.setSingleLine(enable);
        return this;
    }

    /**
     * Set the subtitle using the given resource and make it visible
     *
     * @param subtitleId
     * @return
     */
    public CustomDialogBuilder setSubtitleRes(@StringRes int subtitleId) {
        // The subtitle has no text-based setter; only a string resource can fill it.
        subtitleView.setVisibility(View.VISIBLE);
        subtitleView.setText(subtitleId);
        return this;
    }

    /**
     * Set the subtitle text color
     *
     * @param color
     * @return
     */
    public CustomDialogBuilder setSubtitleColor(@ColorInt int color) {
        subtitleView.setTextColor(color);
        return this;
    }


    /**
     * Set the message using the given resource
     * This will change the visibility of the message panel to VISIBLE
     *
     * @param messageId
     * @return
     */
    @NonNull
    public CustomDialogBuilder setMessageRes(@StringRes int messageId) {
        // The message setters make the message panel visible. Nothing hides it again.
        contentView.findViewById(R.id.messagePanel).setVisibility(View.VISIBLE);
        messageView.setText(messageId);
        return this;
    }


    /**
     * Set the message's color value
     *
     * @param color
     * @return
     */
    public CustomDialogBuilder setMessageColor(@ColorInt int color) {
        messageView.setTextColor(color);
        return this;
    }

    /**
     * Set the background color of the content container
     *
     * @param color
     * @return
     */
    public CustomDialogBuilder setContentBackgroundColor(@ColorInt int color) {
        contentView.findViewById(R.id.contentPanel).setBackgroundColor(color);
        return this;
    }


    /**
     * Set the message using the given text
     * This will change the visibility of the message panel to VISIBLE
     *
     * @param message
     * @return
     */
    @NonNull
    public CustomDialogBuilder setMessageText(CharSequence message) {
        contentView.findViewById(R.id.messagePanel).setVisibility(View.VISIBLE);
        messageView.setText(message);
        return this;
    }

    /**
     * Set the Icon of this dialog, with a resource
     * This will change the visibility of the Icon to VISIBLE
     *
     * @param drawableResId
     * @return
     */
    @NonNull
    public CustomDialogBuilder setIconRes(@DrawableRes int drawableResId) {
        iconView.setVisibility(View.VISIBLE);
        iconView.setImageResource(drawableResId);
        return this;
    }

    /**
     * Set the Icon of this dialog based on a drawable object
     * This will change the visibility of the Icon to VISIBLE
     *
     * @param drawable
     * @return
     */
    @NonNull
    public CustomDialogBuilder setIconDrawable(Drawable drawable) {
        iconView.setVisibility(View.VISIBLE);
        iconView.setImageDrawable(drawable);
        return this;
    }

    /**
     * set a custom content for the dialog based on the given resource
     * This will change the visibility of the custom panel to VISIBLE
     *
     * @param id
     * @param context
     * @return
     */
    public CustomDialogBuilder setCustomLayout(@LayoutRes int id, Context context) {
        View contentLayout = View.inflate(context, id, null);
        // Each call adds one more child to the FrameLayout. Earlier custom content is not removed,
        // so repeated calls stack views.
        contentView.findViewById(R.id.customPanel).setVisibility(View.VISIBLE);
        ((FrameLayout) contentView.findViewById(R.id.customPanel)).addView(contentLayout);
        return this;
    }

    /**
     * set a custom content for the dialog based on the given view
     * This will change the visibility of the custom panel to VISIBLE
     *
     * @param view
     * @return
     */
    public CustomDialogBuilder setCustomView(View view, Context context) {
        // The view must not already have a parent, or addView throws IllegalStateException.
        contentView.findViewById(R.id.customPanel).setVisibility(View.VISIBLE);
        ((FrameLayout) contentView.findViewById(R.id.customPanel)).addView(view);
        return this;
    }

    /**
     * Capture Click events from the Positive button
     *
     * @param onClickListener
     * @return
     */
    public CustomDialogBuilder setPositiveClickListener(View.OnClickListener onClickListener) {

        // Setting a listener does not change visibility. Only the text setters show a button.
        positiveButton.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * Change the Positive button text based on a resource
     * This will change the visibility of the Positive button to VISIBLE
     *
     * @param textResId
     * @return
     */
    public CustomDialogBuilder setPositiveRes(@StringRes int textResId) {
        // Showing one button also shows the whole button panel. The other buttons keep their own
        // visibility.
        contentView.findViewById(R.id.buttonPanel).setVisibility(View.VISIBLE);
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setText(textResId);
        return this;
    }

    /**
     * Change the Positive button text based on a string
     * This will change the visibility of the Positive button to VISIBLE
     *
     * @param text
     * @return
     */
    public CustomDialogBuilder setPositiveText(String text) {

        contentView.findViewById(R.id.buttonPanel).setVisibility(View.VISIBLE);
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setText(text);
        return this;
    }

    /**
     * Set the Positive button text's color value
     *
     * @param color
     * @return
     */
    public CustomDialogBuilder setPositiveTextColor(@ColorInt int color) {
        positiveButton.setTextColor(color);
        return this;
    }

    /**
     * Set the Positive button's background drawable
     *
     * @param drawableRes
     * @return
     */
    public CustomDialogBuilder setPositiveBackgroundRes(@DrawableRes int drawableRes) {
        positiveButton.setBackgroundResource(drawableRes);
        return this;
    }

    /**
     * Capture Click events from the Negative button
     *
     * @param onClickListener
     * @return
     */
    public CustomDialogBuilder setNegativeClickListener(View.OnClickListener onClickListener) {

        negativeButton.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * Change the Negative button text based on a resource
     * This will change the visibility of the Negative button to VISIBLE
     *
     * @param textResId
     * @return
     */
    public CustomDialogBuilder setNegativeRes(int textResId) {

        contentView.findViewById(R.id.buttonPanel).setVisibility(View.VISIBLE);
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(textResId);
        return this;
    }

    /**
     * Change the Negative button text based on a string
     * This will change the visibility of the Negative button to VISIBLE
     *
     * @param text
     * @return
     */
    public CustomDialogBuilder setNegativeText(String text) {

        contentView.findViewById(R.id.buttonPanel).setVisibility(View.VISIBLE);
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(text);
        return this;
    }


    /**
     * Set the Negative button text's color value
     *
     * @param color
     * @return
     */
    public CustomDialogBuilder setNegativeTextColor(@ColorInt int color) {
        negativeButton.setTextColor(color);
        return this;
    }

    /**
     * Set the Negative button's background drawable
     *
     * @param drawableRes
     * @return
     */
    public CustomDialogBuilder setNegativeBackgroundRes(@DrawableRes int drawableRes) {
        negativeButton.setBackgroundResource(drawableRes);
        return this;
    }

    /**
     * Capture Click events from the Neutral button
     *
     * @param onClickListener
     * @return
     */
    public CustomDialogBuilder setNeutralClickListener(View.OnClickListener onClickListener) {
        neutralButton.setOnClickListener(onClickListener);
        return this;
    }


    /**
     * Change the Neutral button text based on a resource
     * This will change the visibility of the Neutral button to VISIBLE
     *
     * @param textResId
     * @return
     */
    public CustomDialogBuilder setNeutralRes(int textResId) {

        contentView.findViewById(R.id.buttonPanel).setVisibility(View.VISIBLE);
        neutralButton.setVisibility(View.VISIBLE);
        neutralButton.setText(textResId);
        return this;
    }

    /**
     * Set the Neutral button text's color value
     *
     * @param color
     * @return
     */
    public CustomDialogBuilder setNeutralTextColor(@ColorInt int color) {

        neutralButton.setTextColor(color);
        return this;
    }

    /**
     * Set the Neutral button's background drawable
     *
     * @param drawableRes
     * @return
     */
    public CustomDialogBuilder setNeutralBackgroundRes(@DrawableRes int drawableRes) {
        neutralButton.setBackgroundResource(drawableRes);
        return this;
    }


    /**
     * Bulk text color entry
     *
     * @param color
     * @return
     */
    public CustomDialogBuilder applyTextColor(@ColorInt int color) {
        // Sets title, subtitle and message colour together. The constructor calls it with black.
        setTitleColor(color);
        setSubtitleColor(color);
        setMessageColor(color);
        return this;
    }

    /**
     * Bulk background color entry
     *
     * @param color
     * @return
     */
    public CustomDialogBuilder applyBackgroundColor(@ColorInt int color) {
        // Covers the title, content and button panels so the dialog has one background. The
        // constructor calls it with white.
        setTitleBackgroundColor(color);
        setContentBackgroundColor(color);
        setButtonPanelBackgroundColor(color);
        return this;
    }


    /**
     * Bulk button text color entry
     *
     * @param color
     * @return
     */
    public CustomDialogBuilder applyButtonTextColor(@ColorInt int color) {
        // The constructor calls it with black, before any button is visible.
        setPositiveTextColor(color);
        setNegativeTextColor(color);
        setNeutralTextColor(color);
        return this;
    }


    /**
     * Bulk background drawable entry for the buttons
     *
     * @param drawableRes
     * @return
     */
    public CustomDialogBuilder applyButtonBackground(@DrawableRes int drawableRes) {
        // Applies one drawable to all three buttons. A per-button setter called afterwards
        // overrides it for that button.
        setPositiveBackgroundRes(drawableRes);
        setNegativeBackgroundRes(drawableRes);
        setNeutralBackgroundRes(drawableRes);
        return this;
    }


    // Background of the panel holding the three buttons. It is also set by applyBackgroundColor.
    public CustomDialogBuilder setButtonPanelBackgroundColor(@ColorInt int color) {
        contentView.findViewById(R.id.buttonPanel).setBackgroundColor(color);
        return this;
    }


    // These overrides send the standard AlertDialog.Builder calls into the custom views. Code
    // written against the base API fills this layout, not the platform title and message. Each
    // returns this builder typed as the base class.
    @NonNull
    @Override
    public AlertDialog.Builder setIcon(@DrawableRes int resId) {
        return setIconRes(resId);
    }

    @NonNull
    @Override
    public AlertDialog.Builder setIcon(Drawable icon) {
        return setIconDrawable(icon);
    }

    @NonNull
    @Override
    public AlertDialog.Builder setMessage(@StringRes int messageId) {
        return setMessageRes(messageId);
    }

    @NonNull
    @Override
    public AlertDialog.Builder setMessage(CharSequence message) {
        return setMessageText(message);
    }

    @NonNull
    @Override
    public AlertDialog.Builder setTitle(@StringRes int titleId) {
        return setTitleRes(titleId);
    }

    @NonNull
    @Override
    public AlertDialog.Builder setTitle(CharSequence title) {
        return setTitleText(title);
    }

    // super.show() builds the dialog through create(), so the same title check in create() runs
    // again.
    @NonNull
    @Override
    public AlertDialog show() {

        /* Check whether this dialog should hide its title panel
         * or not
         */
        if (titleView.getText().equals("")) {
            // Hides the title panel when no title text was set, so an untitled dialog shows no
            // empty header. It must run before the dialog is built.
            contentView.findViewById(R.id.topPanel).setVisibility(View.GONE);
        }

        return super.show();
    }

    /**
     * The method simply returns the AlertDialog object
     * Apply some settings
     *
     * @return
     */
    @NonNull
    @Override
    public AlertDialog create() {
        /* Check whether this dialog should hide its title panel
         * or not
         */
        if (titleView.getText().equals("")) {
            contentView.findViewById(R.id.topPanel).setVisibility(View.GONE);
        }

        return super.create();
    }
}
