package app.pool;

/**
 * Every method is a no-op, so calls can stay in place with no output.
 */
public abstract class DebugLog {

    public static void logInfo(String msg) {
        // no-op
    }

    public static void logPair(String str, Object obj1, Object obj2) {
        // no-op
    }

    public static void logTriple(String str, Object obj1, Object obj2, Object obj3) {
        // no-op
    }

    public static void logCount(String str, int num) {
        // no-op
    }

    public static int isLoggable(String str) {
        // The same value for every tag.
        return -1;
    }

    public static void flush() {
        // no-op
    }
}
