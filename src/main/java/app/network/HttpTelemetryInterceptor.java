/*
 * Times each OkHttp call passed down the chain and records it as a Sentry breadcrumb with the
 * request method, encoded path, status and duration. The caller then gets the same response or
 * failure it would have seen otherwise. A failure from proceed is held in the same variable as the
 * response, so the breadcrumb is still added before the failure is rethrown.
 */
package app.network;

import io.sentry.Breadcrumb;
import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HttpTelemetryInterceptor implements Interceptor {

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Request request = chain.request();

    // System.nanoTime measures elapsed time unaffected by wall-clock changes, and the conversion
    // truncates, so 1,999,999 ns is logged as 1 ms.
    long startTime = System.nanoTime();
    Object response;
    try {
      response = chain.proceed(request);
    } catch (Throwable t) {
      response = t;
    }
    long durationMillis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime);

    // A Throwable result marks a thrown call. It and a null result both get status code 0.
    boolean isException = response instanceof Throwable;
    int statusCode =
      isException || response == null ? 0 : ((Response) response).code();

    Breadcrumb breadcrumbData = new Breadcrumb();
    breadcrumbData.setType("http");
    breadcrumbData.setCategory("okhttp");
    // For example, 503 gives ERROR, 404 gives WARNING, and 302, or a null response with status 0,
    // gives INFO; any thrown failure is ERROR whatever the status.
    SentryLevel level = isException
      ? SentryLevel.ERROR
      : statusCode >= 500
      ? SentryLevel.ERROR
      : statusCode >= 400 ? SentryLevel.WARNING : SentryLevel.INFO;
    breadcrumbData.setLevel(level);
    breadcrumbData.setData("method", request.method());
    breadcrumbData.setData("path", request.url().encodedPath());
    // Status is left out when there is no response, so the 0 used above is never logged as a real
    // code.
    if (!isException && response != null) {
      breadcrumbData.setData("status", statusCode);
    }
    breadcrumbData.setData("duration_ms", durationMillis);
    Sentry.addBreadcrumb(breadcrumbData);

    // Rethrow exceptions to ensure error handling continues
    if (response instanceof IOException) throw (IOException) response;
    if (response instanceof RuntimeException) throw (RuntimeException) response;
    if (response instanceof Error) throw (Error) response;

    return (Response) response;
  }
}
