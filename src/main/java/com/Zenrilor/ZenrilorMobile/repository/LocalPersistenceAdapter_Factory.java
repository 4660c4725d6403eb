/*
 * Supplies LocalPersistenceAdapter objects to Dagger, each built around a LocalPersistenceLookup.
 * create() keeps the lookup provider, and get() resolves it and delegates to newInstance(). No
 * scope is recorded, so each get() returns a fresh adapter and asks the provider for a lookup
 * again.
 */
package com.Zenrilor.ZenrilorMobile.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocalPersistenceAdapter_Factory implements Factory<LocalPersistenceAdapter> {
  // This field holds a provider of the lookup, not the lookup itself, and it is resolved only
  // inside get().
  private final Provider<LocalPersistenceLookup> persistenceDbsProvider;

  private LocalPersistenceAdapter_Factory(
      Provider<LocalPersistenceLookup> persistenceDbsProvider) {
    this.persistenceDbsProvider = persistenceDbsProvider;
  }

  @Override
  public LocalPersistenceAdapter get() {
    return newInstance(persistenceDbsProvider.get());
  }

  public static LocalPersistenceAdapter_Factory create(
      Provider<LocalPersistenceLookup> persistenceDbsProvider) {
    return new LocalPersistenceAdapter_Factory(persistenceDbsProvider);
  }

  // Constructor shortcut for callers that already have a lookup in hand.
  public static LocalPersistenceAdapter newInstance(
      LocalPersistenceLookup persistenceDbs) {
    return new LocalPersistenceAdapter(persistenceDbs);
  }
}
