package com.privizo.encoderm.callbacks;

/**
 * Implemented by the host activity. The String carries the TAG of the dialog that fired.
 */
public interface DialogActionListener {
    /**
     * Delegate callback on confirm
     *
     * @param listener
     */
    void onConfirm(String listener);
    /**
     * Delegate callback on cancel
     *
     * @param listener
     */
    void onCancel(String listener);
}
