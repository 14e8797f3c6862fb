package app.network;

import eh.j0_2;
import eh.x_2;
import eh.y_2;

import io.sentry.Breadcrumb;
import io.sentry.Sentry;
import io.sentry.SentryLevel;

import qf.j_2;

import we.o_2;

/**
 * Records one HTTP breadcrumb per call, whether the call returns or throws.
 */
public final class HttpTelemetryInterceptor implements y_2 {

  @Override
  public j0_2 a(e0.y_2 chain) {
    o_2 request = (o_2) chain.i;

    // Taken before the try, so the timing also covers calls that throw.
    long startTime = System.nanoTime();
    Object response;
    try {
      response = chain.f(request);
    } catch (Throwable t) {
      // A throw is stored instead of propagated here, so the breadcrumb is still recorded.
      response = a.a_2.r(t);
    }
    int durationConstant = ng.a_2.d;
    long durationMillis =
      ng.a_2.d(fg.a_2.i0(System.nanoTime() - startTime, ng.c_2.NANOSECONDS));

    // A j_2 result marks a thrown call. It and a null result both get status code 0.
    boolean isException = response instanceof j_2;
    int statusCode =
      isException || response == null ? 0 : ((j0_2) response).d;

    Breadcrumb breadcrumbData = new Breadcrumb();
    breadcrumbData.d = "http";
    breadcrumbData.f = "okhttp";
    // Exception or 500 and up gives ERROR, 400 to 499 gives WARNING, and everything else gives
    // INFO, including status 0.
    SentryLevel level = isException
      ? SentryLevel.ERROR
      : statusCode >= 500
      ? SentryLevel.ERROR
      : statusCode >= 400 ? SentryLevel.WARNING : SentryLevel.INFO;
    breadcrumbData.h = level;
    breadcrumbData.c((String) request.b, "method");
    breadcrumbData.c(((x_2) request.c).b(), "path");
    // A status is attached only when there is a real response, so 0 is never logged as a status.
    if (!isException && response != null) {
      breadcrumbData.c(((j0_2) response).d, "status");
    }
    breadcrumbData.c(durationMillis, "duration_ms");
    // Added before the rethrow below so failed calls are recorded too.
    Sentry.a(breadcrumbData);

    // Rethrow exceptions to ensure error handling continues
    a.a_2.S(response);

    return (j0_2) response;
  }
}
