/*
 * Declares a component that opens and closes, reports readiness, takes a resolver callback and an
 * observer, and drops entries by id.
 */
package com.fenronor.jedai.core.internal;

public interface Controller {
    void open();
    void close();
	boolean isReady();
    void setCallback(@android.support.annotation.NonNull NameResolver callback);
    void delete(@android.support.annotation.NonNull String id);
    void remove2(@android.support.annotation.NonNull String id);
    void setObserver(Observer source);

}
