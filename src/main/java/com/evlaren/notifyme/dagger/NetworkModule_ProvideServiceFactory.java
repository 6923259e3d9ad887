package com.evlaren.notifyme.dagger;

import com.evlaren.notifyme.communicator.NotifyMeService;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideServiceFactory implements Provider<NotifyMeService> {
  private final NetworkModule module;

  private final javax.inject.Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideServiceFactory(NetworkModule module,
      javax.inject.Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NotifyMeService get() {
    // Asks retrofitProvider on every get(), so whether the Retrofit is shared depends on that
    // provider. A null service fails here.
    return Preconditions.checkNotNullFromProvides(module.provideService(retrofitProvider.get()));
  }

  public static NetworkModule_ProvideServiceFactory create(NetworkModule module,
      javax.inject.Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideServiceFactory(module, retrofitProvider);
  }
}
