package app.sync;

import app.alert.DeviceInfo;
import app.alert.DiagLog;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Makes a transport-layer retry <b>visible</b>: every attempt of a call is
 * counted, and a second or later attempt is logged, so a success on a
 * retry is not read as a clean one.
 *
 * <p>Requests that are not for port 8010 also report their outcome to
 * {@link DeviceInfo}.
 */
public final class RetryLoggingInterceptor implements Interceptor {

    // Attempts seen per call. Weak keys, so calls that are gone drop out;
    // synchronised, because calls run on several threads.
    private static final Map<Call, Integer> attemptCounts = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * The count relies on each retry passing through this interceptor again with the same Call
     * object. A new Call always starts at attempt 1.
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        int attempt;
        try {
            Call call = chain.call();
            // Locking the synchronized map itself, which is its own mutex, makes the get and put
            // one atomic step.
            synchronized (attemptCounts) {
                Integer count = attemptCounts.get(call);
                // The first sighting gives 1 and each further sighting adds one, so the third pass
                // logs "attempt 3".
                attempt = (count == null ? 1 : count + 1);
                attemptCounts.put(call, attempt);
            }
        } catch (Exception e) {
            // Counting must never break the request - assume a first attempt,
            // and log that it did.
            attempt = 1;
            DiagLog.logFailureWithCause("NET_RETRY", "none",
                    "could not tell whether " + request.method() + " " + request.url().encodedPath()
                            + " is a retry - if it was one, THIS is the line that would otherwise have been missing", e);
        }

        if (attempt > 1) {
            DiagLog.writePipelineLine("NET_RETRY", "none", "none",
                    "attempt " + attempt + " for " + request.method() + " " + request.url().encodedPath()
                            + " - the earlier attempt(s) failed at the transport layer and were retried automatically."
                            + " A success after this point is a success ON A RETRY, not a clean one");
        }

        // Requests to the mobile listener on 8010 are not reported to DeviceInfo.
        boolean notMobilePort = request.url().port() != 8010;
        // port() gives the effective port, so only URLs that actually target 8010 are excluded
        // from DeviceInfo.
        try {
            Response response = chain.proceed(request);
            // Any HTTP response counts as success here, including 4xx and 5xx. Only IOExceptions
            // are recorded as failures.
            if (notMobilePort) DeviceInfo.recordSuccess();
            return response;
        } catch (IOException e) {
            if (notMobilePort) {
                DeviceInfo.recordFailure(DiagLog.describeFailure(e));
            }
            if (attempt > 1) {
                DiagLog.logFailureWithCause("NET_RETRY", "none",
                        "attempt " + attempt + " for " + request.method() + " " + request.url().encodedPath() + " also failed", e);
            }
            // The same exception is rethrown so retries and callers see the original failure.
            // Exceptions other than IOException pass through without being recorded.
            throw e;
        }
    }
}
