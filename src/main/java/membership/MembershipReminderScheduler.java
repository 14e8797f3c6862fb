/*
 * Builds a WorkManager one-time request for MembershipReminderWorker, delayed until a given
 * instant and carrying s as input data under the key "kind". The request is only returned, not
 * enqueued here.
 */
package membership;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;

import com.ixrolin.xiang.core.entitlement.MembershipReminderWorker;

import java.time.Duration;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

public final class MembershipReminderScheduler
{
    public MembershipReminderScheduler()
    {
        super();
    }

    /**
     * Builds a one-time request for MembershipReminderWorker. Returns null
     * when instant is now or already past.
     */
    public static OneTimeWorkRequest scheduleReminder(final String s, final Instant instant) {
        final OneTimeWorkRequest build = null;
        // The delay is measured from the current clock. toMillis truncates, so an instant less
        // than one millisecond ahead yields 0 and the method returns null. An instant 90 seconds
        // ahead gives a delay of 90000.
        final long millis = Duration.between(Instant.now(), instant).toMillis();
        if (millis <= 0L) {
            return build;
        }
        final LinkedHashMap<String, String> m = new LinkedHashMap<String, String>();
        m.put("kind", s);
        final OneTimeWorkRequest.Builder oneTimeWorkRequestBuilder = new OneTimeWorkRequest.Builder(MembershipReminderWorker.class);
        // The map is copied into an Object-valued map to match the parameter type of putAll.
        final Data data = new Data.Builder().putAll(new LinkedHashMap<String, Object>(m)).build();
        oneTimeWorkRequestBuilder.setInputData(data);
        final OneTimeWorkRequest.Builder oneTimeWorkRequestBuilder2 = oneTimeWorkRequestBuilder
                .setInitialDelay(millis, TimeUnit.MILLISECONDS);
        return oneTimeWorkRequestBuilder2.build();
    }
}
