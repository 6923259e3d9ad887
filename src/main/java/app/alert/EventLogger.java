package app.alert;

/**
 * The diagnostic log under the name that the alert, sync and incident code calls: every
 * method is DiagLog's, and the three below are its pipeline line, failure and failure with cause.
 */
public abstract class EventLogger extends DiagLog
  {
    public static void logInfo(String stage, String mam, String aet, String detail)
      {
        writePipelineLine(stage, mam, aet, detail);
      }

    /**
     * Warnings are written as failure lines, so they appear next to errors in the log. This call
     * has no aet field.
     */
    public static void logWarning(String stage, String mam, String reason)
      {
        logFailure(stage, mam, reason);
      }

    public static void logError(String stage, String mam, String message, Throwable fault)
      {
        logFailureWithCause(stage, mam, message, fault);
      }
  }
