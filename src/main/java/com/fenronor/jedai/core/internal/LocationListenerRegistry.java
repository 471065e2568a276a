package com.fenronor.jedai.core.internal;

import dagger.Lazy;

import android.location.LocationListener;
import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.inject.Inject;
import javax.inject.Named;

public class LocationListenerRegistry implements LocationRegistrar {
  private static char keyA = '\u0004';
  private static int stateA;
  private static char[] decodeTable;
  private static int stateB;
  private static final AppLogger logger;
  @Inject
  Lazy<LocationListenerHolder> executorProvider;
  @Inject
  Lazy<LocationListenerHolder> locationStateProvider;
  @Inject
  Lazy<LocationListenerHolder> stateProvider;
  @Inject
  Lazy<LocationListenerHolder> contextProvider;
  @Inject
  @Named("manager")
  Handler managerHandler;
  @Inject
  Lazy<LocationListenerHolder> loggerProvider;
  @Inject
  Lazy<LocationListenerHolder> clockProvider;
  @Inject
  Lazy<LocationListenerHolder> timeProvider;
  @Inject
  Lazy<LocationListenerHolder> lockProvider;

  static {
    stateB = 1;
    decodeTable = new char[]{};
    String name = LocationListenerRegistry.class.getName();
    if (NamedLoggerRegistry.instance == null) {
      NamedLoggerRegistry.instance = new NamedLoggerRegistry();
      int counter = stateA + 25;
      stateB = counter % 128;
    }
    logger = NamedLoggerRegistry.instance.getOrCreate(name);
    int counter = stateA + 115;
    stateB = counter % 128;
  }

  @Inject
  public LocationListenerRegistry() {
  }

  // Runs the task on the manager handler's thread and waits for its result.
  private boolean runOnHandler(final FutureTask<Boolean> delegate) {
    managerHandler.post(new Runnable() {
      @Override
      public final void run() {
        delegate.run();
      }
    });
    boolean result;
    try {
      result = delegate.get().booleanValue();
    } catch (Exception exception) {
      logger.logSevere(exception,
              decodeString((byte) 101, 25,
                      "")
                      .intern());
      return false;
    }
    int counter = stateB + 125;
    stateA = counter % 128;
    if (counter % 2 == 0) {
      return result;
    }
    ((LocationListenerRegistry) null).hashCode();
    return result;
  }

  // Decodes an obfuscated string constant with a digraph table cipher.
  private static String decodeString(byte shift, int length, String encoded) {
    int counter = stateA + 69;
    stateB = counter % 128;
    char[] chars = encoded != null ? encoded.toCharArray() : null;
    char[] table = decodeTable;
    char width = keyA;
    char[] result = new char[length];
    if (length % 2 != 0) {
      length--;
      result[length] = (char) (chars[length] - shift);
      int step = stateB + 125;
      stateA = step % 128;
    }
    if (length > 1) {
      for (int i = 0; i < length; i += 2) {
        char first = chars[i];
        int nextIndex = i + 1;
        char second = chars[nextIndex];
        if (first == second) {
          int step = stateB + 41;
          stateA = step % 128;
          result[i] = (char) (first - shift);
          result[nextIndex] = (char) (second - shift);
        } else {
          int firstRow = IntMath.divide(first, width);
          int firstColumn = IntMath.remainder(first, width);
          int secondRow = IntMath.divide(second, width);
          int secondColumn = IntMath.remainder(second, width);
          if (firstColumn != secondColumn) {
            if (firstRow != secondRow) {
              int firstIndex = IntMath.multiplyAdd(firstRow, secondColumn, width);
              int secondIndex = IntMath.multiplyAdd(secondRow, firstColumn, width);
              result[i] = table[firstIndex];
              result[nextIndex] = table[secondIndex];
            } else {
              int previousFirstColumn = IntMath.previousIndex(firstColumn, width);
              int previousSecondColumn = IntMath.previousIndex(secondColumn, width);
              int firstIndex = IntMath.multiplyAdd(firstRow, previousFirstColumn, width);
              int secondIndex = IntMath.multiplyAdd(secondRow, previousSecondColumn, width);
              result[i] = table[firstIndex];
              result[nextIndex] = table[secondIndex];
            }
          } else {
            int previousFirstRow = IntMath.previousIndex(firstRow, width);
            int previousSecondRow = IntMath.previousIndex(secondRow, width);
            int firstIndex = IntMath.multiplyAdd(previousFirstRow, firstColumn, width);
            int secondIndex = IntMath.multiplyAdd(previousSecondRow, secondColumn, width);
            result[i] = table[firstIndex];
            result[nextIndex] = table[secondIndex];
          }
        }
      }
    }
    String decoded = new String(result);
    int step = stateB + 35;
    stateA = step % 128;
    if (step % 2 != 0) {
      ((LocationListenerRegistry) null).hashCode();
    }
    return decoded;
  }

  @Override
  public final boolean removeListener(final LocationListener locationListener) {
    final LocationListenerRegistry registry = this;
    boolean result = runOnHandler(new FutureTask<Boolean>(new Callable() {
      @Override
      public final Object call() throws Exception {
        EntryCache cache = registry.stateProvider.get();
        LocationListener listener = locationListener;
        boolean bool = false;
        EntryCache.decryptString(273644674, (byte) -59, -99, -1581305946, (short) 0).intern();
        (new Object[1])[0] = cache.loader.getName();
        Equatable request = (Equatable) cache.entries.get(listener);
        if (cache.keyResolver.removeListener(listener)) {
          cache.current = null;
          cache.entries.clear();
          bool = cache.loader.stop();
        } else if (cache.current != null) {
          Equatable merged = cache.listener.nearest(cache.entries.values(), request);
          if (cache.current.differsFrom(merged)) {
            EntryCache.decryptString(273644674, (byte) -14, -99, -1581305984, (short) 0).intern();
            Object[] logArgs = {cache.loader.getName(), cache.current, merged};
            if (cache.loader.start(merged)) {
              cache.current = merged;
              cache.entries.remove(listener);
              bool = true;
            }
          } else {
            cache.current = merged;
            cache.entries.remove(listener);
            bool = true;
          }
        } else {
          bool = true;
        }
        return bool;
      }
    }));
    int counter = stateB + 97;
    stateA = counter % 128;
    return result;
  }

  @Override
  public final boolean addListener(final LocationListener locationListener) {
    final LocationListenerRegistry registry = this;
    boolean result = runOnHandler(new FutureTask<Boolean>(new Callable() {
      @Override
      public final Object call() throws Exception {
        EntryCache cache = registry.stateProvider.get();
        LocationListener listener = locationListener;
        Reading reading = new Reading();
        boolean bool = false;
        EntryCache.decryptString(273644674, (byte) 84, -99, -1581306013, (short) 0).intern();
        Object[] logArgs = {cache.loader.getName(), reading};
        Equatable request = cache.listener.farthest(cache.entries.values(), reading);
        if (cache.keyResolver.size() == 0) {
          if (!cache.loader.start(request)) {
            return bool;
          }
        } else if (cache.current.differsFrom(request)) {
          EntryCache.decryptString(273644674, (byte) -14, -99, -1581305984, (short) 0).intern();
          Object[] changeArgs = {cache.loader.getName(), cache.current, request};
          if (!cache.loader.start(request)) {
            return bool;
          }
        }
        cache.current = request;
        cache.keyResolver.addListener(listener);
        cache.entries.put(listener, reading);
        bool = true;
        return bool;
      }
    }));
    int counter = stateB + 117;
    stateA = counter % 128;
    return result;
  }
}
