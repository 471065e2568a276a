/*
 * Dagger factory that creates a PendingJobRunner from four dependencies and fetches each one from
 * its provider on every get call. The runner receives them in a fixed order: TimeSource,
 * JobDatabase, SyncManager, ListenerRegistry. Reordering the fields or parameters would change
 * which dependency lands in which slot.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResultProviderFactory implements Factory<PendingJobRunner> {
  private static boolean $assertionsDisabled = true;

  /**
   * Despite its name, this supplies the TimeSource, which is the first PendingJobRunner argument.
   */
  private final Provider<TimeSource> databaseProvider;

  private final Provider<JobDatabase> storageProvider;

  private final Provider<SyncManager> syncManagerProvider;

  /**
   * Supplies the ListenerRegistry, which is passed last.
   */
  private final Provider<ListenerRegistry> clientProvider;

  private ResultProviderFactory(
      Provider<TimeSource> databaseProvider,
      Provider<JobDatabase> storageProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<ListenerRegistry> clientProvider) {
    if (!$assertionsDisabled && databaseProvider == null) {
      throw new AssertionError();
    }
    this.databaseProvider = databaseProvider;
    if (!$assertionsDisabled && storageProvider == null) {
      throw new AssertionError();
    }
    this.storageProvider = storageProvider;
    if (!$assertionsDisabled && syncManagerProvider == null) {
      throw new AssertionError();
    }
    this.syncManagerProvider = syncManagerProvider;
    if (!$assertionsDisabled && clientProvider == null) {
      throw new AssertionError();
    }
    this.clientProvider = clientProvider;
  }

  @Override
  public PendingJobRunner get() {
    // Each call returns a new runner and queries each of the four providers once.
    return new PendingJobRunner(
        databaseProvider.get(),
        storageProvider.get(),
        syncManagerProvider.get(),
        clientProvider.get());
  }

  public static Factory<PendingJobRunner> create(
      Provider<TimeSource> databaseProvider,
      Provider<JobDatabase> storageProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<ListenerRegistry> clientProvider) {
    return new ResultProviderFactory(
        databaseProvider, storageProvider, syncManagerProvider, clientProvider);
  }
}
