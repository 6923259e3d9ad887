/*
 * Builds the Retrofit instance by resolving three injected providers and passing their values to
 * NetworkModule.provideRetrofit, whose result must be non-null.
 */
package com.evlaren.notifyme.dagger;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitFactory implements Provider<Retrofit> {
  private final NetworkModule module;

  /**
   * Providers rather than values are held, so nothing is resolved until get runs; this lets
   * DaggerAppComponent wire the chain without building any object.
   */
  private final javax.inject.Provider<Converter.Factory> converterProvider;

  private final javax.inject.Provider<String> baseUrlProvider;

  private final javax.inject.Provider<OkHttpClient> clientProvider;

  public NetworkModule_ProvideRetrofitFactory(
      NetworkModule module,
      javax.inject.Provider<Converter.Factory> converterProvider,
      javax.inject.Provider<String> baseUrlProvider,
      javax.inject.Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.converterProvider = converterProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // Each call resolves the converter, base URL and client in that argument order; with the
    // scoped wrapper used by DaggerAppComponent, this runs once per component.
    return provideRetrofit(module, converterProvider.get(), baseUrlProvider.get(), clientProvider.get());
  }

  public static NetworkModule_ProvideRetrofitFactory create(
      NetworkModule module,
      javax.inject.Provider<Converter.Factory> converterProvider,
      javax.inject.Provider<String> baseUrlProvider,
      javax.inject.Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_ProvideRetrofitFactory(
        module, converterProvider, baseUrlProvider, clientProvider);
  }

  /**
   * The static form lets callers pass ready values directly, bypassing the providers.
   */
  public static Retrofit provideRetrofit(
      NetworkModule instance,
      Converter.Factory converter,
      String baseUrl,
      OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideRetrofit(converter, baseUrl, client));
  }
}
