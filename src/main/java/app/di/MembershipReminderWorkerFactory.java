package app.di;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.ixrolin.xiang.core.entitlement.MembershipReminderWorker;

import app.dispatch3.v_2;

/**
 * Needs no injected dependencies, so it builds a new worker from context and parameters alone on
 * every call.
 */
public final class MembershipReminderWorkerFactory implements y4.b_2 {
    public MembershipReminderWorkerFactory() {
    }

    @Override
    public final v_2 a(Context context, WorkerParameters parameters) {
        return new MembershipReminderWorker(context, parameters);
    }
}
