/*
 * Sets WebApiCall's service field from a Dagger provider. The provider is stored at construction,
 * and injectMembers passes a fresh value to the static injectService, which does the assignment.
 */
package com.evlaren.notifyme.communicator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebApiCall_MembersInjector implements MembersInjector<WebApiCall> {
  private final Provider<NotifyMeService> serviceProvider;

  public WebApiCall_MembersInjector(Provider<NotifyMeService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<WebApiCall> create(
      Provider<NotifyMeService> serviceProvider) {
    return new WebApiCall_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(WebApiCall instance) {
    // Calls get() on each injection, so every instance receives whatever the provider returns at
    // that moment.
    injectService(instance, serviceProvider.get());
  }

  public static void injectService(WebApiCall instance, NotifyMeService service) {
    instance.service = service;
  }
}
