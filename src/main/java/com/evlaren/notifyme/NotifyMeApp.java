package com.evlaren.notifyme;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.evlaren.notifyme.dagger.AppComponent;
import com.evlaren.notifyme.dagger.AppModule;
import com.evlaren.notifyme.dagger.DaggerAppComponent;
import com.evlaren.notifyme.service.DiagUploadWorker;

import app.alert.DiagLog;
import app.alert.EnvReport;
import app.config.ApiConfig;
import app.prefs.AppPreferences;
import app.sync.NetworkStateReceiver;

/**
 * The application: builds the Dagger component that hands NotifyMeService to the screens,
 * restores the server address, starts the diagnostic log and its periodic upload, and
 * tracks whether one of the app's screens is in the foreground.
 */
public class NotifyMeApp extends Application implements Application.ActivityLifecycleCallbacks {

    public static NotifyMeApp instance;
    private static AppComponent appComponent;
    /**
     * Started minus stopped activities. Any value above zero means one of the screens is in the
     * foreground.
     */
    private static int startedActivities;

    public static NotifyMeApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    public static boolean isInForeground() {
        return startedActivities > 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so the calls below can reach the context through getInstance.
        instance = this;
        AppPreferences prefs = AppPreferences.getInstance(this);
        // The server addresses are restored from the preferences before anything below runs.
        ApiConfig.baseUrl = prefs.getString("prefBaseUrl", "");
        ApiConfig.heartbeatBaseUrl = prefs.getString("prefheartbeatBaseUrl", "");
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        // Registered in onCreate, so every activity started after it is counted.
        registerActivityLifecycleCallbacks(this);
        // DiagLog is initialised before the environment report and the network check that follow.
        DiagLog.init(this);
        EnvReport.logEnvironment(this);
        NetworkStateReceiver.logNetworkChange(this);
        DiagUploadWorker.scheduleDiagUpload(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Start and stop come in pairs per activity. The next screen starts before the previous
        // one stops, so moving between screens never drops the count to zero.
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
