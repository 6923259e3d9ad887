package com.evlaren.notifyme.ui.dashboard;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evlaren.notifyme.BackendTest;

import org.junit.Before;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.sync.AttendantCheck;
import app.sync.PolicyFetcher;
import notifyme.stub.State;

/** The signed-in state the sign-in leaves: its prefs, and Alice signed in on device 1 (zone 1) on the stand-in. */
public abstract class SignedInTest extends BackendTest {

    @Before
    public void signIn() {
        prefs.putInt("usersAvaillUpdateID", 1);
        prefs.putString("userName", "Alice Nguyen");
        prefs.putString("userGroup", "Attendants");
        prefs.putInt("serviceDeviceID", 1);
        prefs.putString("serviceDeviceName", "Handset 1");
        prefs.putBoolean("isLoggedIn", true);
        // Matches the prefs above: user 1 on device 1.
        stub.state().signIn(1, 1, "1", "1", "", 1);
        // The policy fetch and the attendant check run at most once a minute: each test starts afresh.
        setField(PolicyFetcher.class, null, "lastFetchMillis", 0L);
        setField(AttendantCheck.class, null, "lastCheckTime", 0L);
    }

    protected State.Call openCall() {
        State.Call call = new State.Call();
        // Ids come from the stub's counter, so they never collide with calls the stub creates
        // itself.
        call.id = stub.state().nextCallId++;
        call.machine = 101;
        // Zone 1 is the signed-in zone, so the dashboard counts this call.
        call.zoneId = 1;
        call.eventName = "Service Call";
        stub.state().calls.add(call);
        return call;
    }

    /** Runs the main looper's timers a second at a time until the condition holds. */
    protected void runLooperUntil(BooleanSupplier condition) {
        // Each step idles the main looper by one second of timer time before the condition is
        // checked again.
        waitFor(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)), condition);
    }

    /**
     * A null target reaches a static field. A missing or inaccessible field fails the test as an
     * AssertionError rather than a checked exception.
     */
    protected static void setField(Class<?> type, Object target, String name, Object value) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            f.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static Object getField(Class<?> type, Object target, String name) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
