package membership;

import android.support.v4.media.session.h_2;

import com.ixrolin.xiang.core.entitlement.MembershipReminderWorker;

import app.dispatch3.OneTimeWorkRequest;
import app.dispatch3.i_2;
import app.dispatch3.l0_2;
import app.dispatch3.y_2;

import java.time.Duration;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import app.ui.common.WorkSpec;

public final class MembershipReminderScheduler
{
    public MembershipReminderScheduler()
    {
        super();
    }

    /**
     * Builds, but does not enqueue, a one-time request for MembershipReminderWorker. Returns null
     * when instant is now or already past.
     */
    public static OneTimeWorkRequest scheduleReminder(final String s, final Instant instant) {
        final OneTimeWorkRequest build = null;
        // Time left until instant. For example, an instant 90 s ahead gives 90000.
        final long millis = Duration.between(Instant.now(), instant).toMillis();
        if (millis <= 0L) {
            return build;
        }
        // The worker receives the reminder kind under the input key "kind".
        final LinkedHashMap<String, String> m = new LinkedHashMap<String, String>();
        m.put("kind", s);
        final l0_2 oneTimeWorkRequestBuilder = new y_2(MembershipReminderWorker.class, 0);
        final i_2 data = new i_2(m);
        h_2.T(data);
        ((WorkSpec) oneTimeWorkRequestBuilder.b).e = data;
        final y_2 oneTimeWorkRequestBuilder2 = (y_2) oneTimeWorkRequestBuilder
                .n(millis, TimeUnit.MILLISECONDS);
        return (OneTimeWorkRequest) oneTimeWorkRequestBuilder2.b();
    }
}
