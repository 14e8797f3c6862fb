/*
 * Builds a MembershipReminderWorker for Hilt's assisted worker factory from only the context and
 * parameters passed in. It holds no state, so one instance can serve any number of create calls.
 */
package app.di;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.ixrolin.xiang.core.entitlement.MembershipReminderWorker;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

public final class MembershipReminderWorkerFactory implements WorkerAssistedFactory<ListenableWorker> {
    public MembershipReminderWorkerFactory() {
    }

    @Override
    public final ListenableWorker create(Context context, WorkerParameters parameters) {
        return new MembershipReminderWorker(context, parameters);
    }
}
