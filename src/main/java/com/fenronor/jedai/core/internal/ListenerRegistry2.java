/*
 * Base class for registries that hold a set of listeners, with subclasses supplying createElement.
 * It also keeps the SensorRegistry and Handler given at construction. addListener and
 * removeListener report the change from empty to one listener and from one listener to empty.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import java.util.HashSet;
import java.util.Set;

public abstract class ListenerRegistry2<T> {
  protected final Set<T> listeners = new HashSet<>();
  protected final SensorRegistry scheduler;
  Handler handler;

  protected ListenerRegistry2(SensorRegistry resolver, Handler handler) {
    this.scheduler = resolver;
    this.handler = handler;
  }

  public final int size() {
    return this.listeners.size();
  }

  /**
   * Returns true only when the set was empty and now holds exactly this element. Adding a
   * duplicate, or adding to a non-empty set, returns false.
   */
  public final boolean addListener(T paramT) {
    int i = 0;
    if (this.listeners.size() == 0) {
      i = 1;
    }
    this.listeners.add(paramT);
    return (this.listeners.size() == 1) && (i != 0);
  }

  public abstract T createElement();

  /**
   * Returns true only when the set held exactly one element and is now empty. Removing an absent
   * element returns false.
   */
  public final boolean removeListener(T paramT) {
    int i = 0;
    if (this.listeners.size() == 1) {
      i = 1;
    }
    this.listeners.remove(paramT);
    return (i != 0) && (this.listeners.size() == 0);
  }
}
