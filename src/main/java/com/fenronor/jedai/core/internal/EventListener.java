/*
 * A callback pair: onEvent takes a RetryEntry and onError takes a JobFactory2.
 */
package com.fenronor.jedai.core.internal;

public interface EventListener {
  void onEvent(RetryEntry entry);

  void onError(JobFactory2 job);
}
