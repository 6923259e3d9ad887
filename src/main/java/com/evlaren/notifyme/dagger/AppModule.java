package com.evlaren.notifyme.dagger;

import android.app.Application;

/** Hands the application to the graph (DaggerAppComponent.Builder.appModule). */
public class AppModule {

    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    /**
     * Returns the same Application instance on every call.
     */
    public Application provideApplication() {
        return application;
    }
}
