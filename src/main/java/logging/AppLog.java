package logging;

import app.alert.DiagLog;

/**
 * Stand-in for the tagged logger that NfcSubmit calls as {@code logging.AppLog.tag(t).log(...)}:
 * a tiny façade over DiagLog (each line goes to the diagnostic log under the tag as its stage).
 */
public final class AppLog {

    private final String tag;

    private AppLog(String tag) {
        this.tag = tag;
    }

    public static AppLog tag(String tag) {
        return new AppLog(tag);
    }

    public void log(String message, Object... args) {
        DiagLog.writePipelineLine(tag, "none", "none", args.length == 0 ? message : String.format(message, args));
    }

    public void logf(String format, Object... args) {
        log(format, args);
    }

    public void error(Throwable fault, String message) {
        DiagLog.logFailureWithCause(tag, "none", message, fault);
    }
}
