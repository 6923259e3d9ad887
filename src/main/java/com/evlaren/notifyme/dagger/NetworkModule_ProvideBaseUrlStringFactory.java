package com.evlaren.notifyme.dagger;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvideBaseUrlStringFactory implements Provider<String> {
  private final NetworkModule module;

  public NetworkModule_ProvideBaseUrlStringFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // A null from provideBaseUrlString fails here with a NullPointerException and never enters the
    // graph.
    return Preconditions.checkNotNullFromProvides(module.provideBaseUrlString());
  }

  public static NetworkModule_ProvideBaseUrlStringFactory create(NetworkModule module) {
    return new NetworkModule_ProvideBaseUrlStringFactory(module);
  }
}
