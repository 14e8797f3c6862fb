/*
 * Captures a screen name, a click time and a duration in milliseconds. When invoked with a
 * composer, it forwards all three unchanged to io.sentry.config.a_2.n.
 */
package app.event;

public final class SentryLambda implements dg.e_2 {
    public final String $screenName;
    public final long $clickTime;
    public final long $durationMs;

    public SentryLambda(String str, long j, long j2, int i) {
        this.$screenName = str;
        this.$clickTime = j;
        this.$durationMs = j2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        y0.o_2 composer = (y0.o_2) obj;
        ((Integer) obj2).intValue();
        io.sentry.config.a_2.n(this.$screenName, this.$clickTime, this.$durationMs, composer, y0.e_2.Z(1));
        return qf.x_2.a;
    }
}
