package com.fenronor.jedai.core.internal;

import android.support.annotation.NonNull;

import java.util.Collection;

import javax.inject.Inject;

public final class IdentityReducer implements CandidateChooser {
  @Inject
  public IdentityReducer() {
  }

  @Override
  public final Equatable nearest(@NonNull Collection<Equatable> list, @NonNull Equatable equatable) {
    return equatable;
  }

  @Override
  public final Equatable farthest(@NonNull Collection<Equatable> list, @NonNull Equatable equatable) {
    return equatable;
  }
}
