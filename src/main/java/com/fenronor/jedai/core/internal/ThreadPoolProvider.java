package com.fenronor.jedai.core.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPoolProvider implements Converter {
  public ExecutorService executor;
  private static int poolSize = 4;

  public ThreadPoolProvider() {
    this.executor = Executors.newFixedThreadPool(poolSize);
  }

  @Override
  public final Subscription convert(LocationRequest request) {
    Subscription subscription = new Subscription(request, this.executor);
    return subscription;
  }
}
