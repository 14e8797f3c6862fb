/*
 * STAND-IN for androidx.hilt:hilt-work (Google Maven only, not on Maven Central): the same API as
 * the library's WorkerAssistedFactory, used by the app's recovered Hilt graph in app/di.
 */
package androidx.hilt.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public interface WorkerAssistedFactory<T extends ListenableWorker> {
    @NonNull
    T create(@NonNull Context appContext, @NonNull WorkerParameters workerParams);
}
