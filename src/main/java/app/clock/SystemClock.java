package app.clock;

public class SystemClock implements Clock {

    private static SystemClock systemClock = null;

    /**
     * Created on first call. now() keeps no state, so every instance gives the same reading.
     */
    public static SystemClock getInstance() {
        if (systemClock == null) {
            systemClock = new SystemClock();
        }
        return systemClock;
    }

    @Override
    public long now() {
        // Wall-clock time, which jumps if the device clock is changed.
        return System.currentTimeMillis();
    }

    private SystemClock() { }
}
