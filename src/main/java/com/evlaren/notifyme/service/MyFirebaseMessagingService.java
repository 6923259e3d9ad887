package com.evlaren.notifyme.service;

import com.evlaren.notifyme.communicator.NotifyMeService;
import com.google.firebase.messaging.FirebaseMessagingService;

import javax.inject.Inject;

// Placeholder until the alerts issue writes it: the class with its injected field, so the component compiles.
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Inject
    public NotifyMeService notifyMeService;
}
