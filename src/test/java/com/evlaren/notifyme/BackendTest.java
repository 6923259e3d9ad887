package com.evlaren.notifyme;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.function.BooleanSupplier;

import app.config.ApiConfig;
import app.prefs.AppPreferences;
import notifyme.stub.StubServer;

/**
 * Starts the backend stand-in for each test and points the app's server setting at it, on a
 * validated network (Robolectric's own reports no internet, and the screens check it first).
 */
public abstract class BackendTest {

    protected StubServer stub;
    protected AppPreferences prefs;

    @Before
    public void startBackend() {
        // A fresh server for each test, so state and recorded requests never carry over.
        stub = StubServer.start(0);
        prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        // The preference and ApiConfig.baseUrl are both set to the same address. The screens build
        // URLs from ApiConfig.baseUrl.
        prefs.putString("prefBaseUrl", stub.baseUrl());
        ApiConfig.baseUrl = stub.baseUrl();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        // INTERNET plus VALIDATED makes the active network count as online, so the screens' online
        // check lets requests through.
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
    }

    @After
    public void stopBackend() {
        // Runs after each test, failed ones too, so the server is shut down every time.
        stub.stop();
    }

    /** Runs the main looper until the condition holds: the server's answers arrive on other threads. */
    protected void waitFor(BooleanSupplier condition) {
        // waitFor(() -> true) therefore runs exactly one pass of the main looper: posted work is
        // done, and the condition holds at once.
        waitFor(() -> shadowOf(Looper.getMainLooper()).idle(), condition);
    }

    /**
     * Repeats the looper step until the condition holds. The condition is read under the
     * stand-in's lock, so a request it is handling is seen whole.
     */
    protected void waitFor(Runnable looperStep, BooleanSupplier condition) {
        // Fails after 10 seconds, polling every 20 ms between looper steps.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            looperStep.run();
            synchronized (stub.state()) {
                if (condition.getAsBoolean()) return;
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
