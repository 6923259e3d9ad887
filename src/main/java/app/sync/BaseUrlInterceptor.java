package app.sync;

import app.alert.EventLogger;
import app.config.ApiConfig;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp Interceptor that resolves the dynamic base URL at request time.
 *
 * Requests addressed to the placeholder host are rewritten onto the configured base URL,
 * keeping their path and query.
 */
public class BaseUrlInterceptor implements Interceptor {

    private static String normalizeBaseUrl(String configuredBaseUrl) {
        String baseUrl = configuredBaseUrl;
        if (baseUrl == null || baseUrl.trim().isEmpty()) return "";
        baseUrl = baseUrl.trim();

        if (!baseUrl.startsWith("http://") && !baseUrl.startsWith("https://")) {
            baseUrl = "http://" + baseUrl;
        }

        if (!baseUrl.endsWith("/")) baseUrl = baseUrl + "/";
        return baseUrl;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl currentUrl = request.url();

        // Callers address the placeholder host; rewrite scheme, host and port to the
        // configured base URL while preserving path + query.
        if ("base-url-placeholder.invalid".equals(currentUrl.host())) {
            HttpUrl resolvedBaseUrl = HttpUrl.parse(normalizeBaseUrl(ApiConfig.baseUrl));
            // The placeholder host is reserved and does not resolve, so an unrewritten request
            // fails instead of reaching another server.
            if (resolvedBaseUrl == null) {
                // No usable address is configured; the failure is logged and the request
                // goes on unchanged.
                EventLogger.logFailure("NET", "none",
                        "no usable server address configured (BASE_URL='" + ApiConfig.baseUrl + "') " +
                                "- cannot resolve " + currentUrl.encodedPath());
            } else {
                // Only scheme, host and port are taken from the base. A path in the base URL is
                // not applied.
                HttpUrl rewrittenUrl = currentUrl.newBuilder()
                        .scheme(resolvedBaseUrl.scheme())
                        .host(resolvedBaseUrl.host())
                        .port(resolvedBaseUrl.port())
                        .build();

                request = request.newBuilder()
                        .url(rewrittenUrl)
                        .build();
            }
        }

        return chain.proceed(request);
    }
}
