/*
 * Adapts NetworkModule.provideClient to a Provider: both get and the static provideClient call the
 * module and turn a null result into a NullPointerException via checkNotNullFromProvides. Without
 * a DoubleCheck wrapper, each get would call the module again.
 */
package com.evlaren.notifyme.dagger;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideClientFactory implements Provider<OkHttpClient> {
  private final NetworkModule module;

  public NetworkModule_ProvideClientFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideClient(module);
  }

  public static NetworkModule_ProvideClientFactory create(NetworkModule module) {
    return new NetworkModule_ProvideClientFactory(module);
  }

  public static OkHttpClient provideClient(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideClient());
  }
}
