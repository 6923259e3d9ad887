/*
 * Supplies the Retrofit converter factory from NetworkModule.provideGsonConverter. Each get calls
 * the module anew, so sharing one instance depends on the DoubleCheck wrapper that
 * DaggerAppComponent places around this provider.
 */
package com.evlaren.notifyme.dagger;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Converter;

public final class NetworkModule_ProvideGsonConverterFactory implements Provider<Converter.Factory> {
  private final NetworkModule module;

  public NetworkModule_ProvideGsonConverterFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Converter.Factory get() {
    return provideGsonConverter(module);
  }

  public static NetworkModule_ProvideGsonConverterFactory create(NetworkModule module) {
    return new NetworkModule_ProvideGsonConverterFactory(module);
  }

  /**
   * A null from the module fails here at once rather than later inside Retrofit.
   */
  public static Converter.Factory provideGsonConverter(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGsonConverter());
  }
}
