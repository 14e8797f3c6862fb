/*
 * JobIntentService variant of the reporting service. enqueue submits intents under job id 1000,
 * and onHandleWork, run on the service's background worker thread, either records a PLAY_ACTIVITY
 * event or flushes on SEND_PLAY_ACTIVITY_EVENTS. A delayed flush returns through onHandleWork as a
 * SEND_PLAY_ACTIVITY_EVENTS intent. Flushing happens only when reporting is allowed.
 */
package com.apple.android.music.playback.reporting;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import com.apple.android.music.playback.core.PlaybackAuthProvider;
import com.apple.android.music.playback.core.PlaybackEngineFactory;

public class ReportingServiceApi26 extends JobIntentService {

    private Handler handler;
    private PlaybackAuthProvider playbackEnvironment;
    private PlayActivityReporter queueStore;

    @Override
    public void onCreate() {
        super.onCreate();

        playbackEnvironment = PlaybackEngineFactory.create(getApplicationContext());
        queueStore = new PlayActivityReporter(playbackEnvironment);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        queueStore.close();
    }

    public static void enqueue(Context context, Intent work) {

        // JobIntentService requires one job id for every enqueue of this class, which the constant
        // 1000 gives.
        JobIntentService.enqueueWork(context, ReportingServiceApi26.class, 1000, work);
    }

    @Override
    public void onHandleWork(Intent intent) {

        String action = intent.getAction();

        if ("com.apple.android.music.playback.reporting.PLAY_ACTIVITY".equals(action)) {
            PlayActivityEvent playActivityEvent = intent.getParcelableExtra("playActivityEvent");

            if (playActivityEvent != null) {
                processPlayEvent(playActivityEvent);
            }

        } else if ("com.apple.android.music.playback.reporting.SEND_PLAY_ACTIVITY_EVENTS".equals(action)) {
            sendPendingEvents();
        }
    }

    private void processPlayEvent(PlayActivityEvent playEvent) {

        queueStore.record(playEvent);

        // A reportable event is flushed now on the worker thread. Otherwise a SendEventsTask runs
        // on the main looper after the flush interval; it holds the application context, so it can
        // still enqueue work once this service instance is destroyed.
        if (queueStore.isReportable(playEvent)) {
            //send event immediately
            sendPendingEvents();
        } else {
            //send events after delay
            handler.postDelayed(new SendEventsTask(getApplicationContext()),
                    queueStore.getFlushIntervalMillis());
        }
    }

    private void sendPendingEvents() {

        if (playbackEnvironment.canReportPlayActivity()) {
            //send the events
            queueStore.flushPendingEvents();
        }
    }

    public static class SendEventsTask implements Runnable {

        private final Context context;

        public SendEventsTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            Intent workIntent = new Intent();
            workIntent.setAction("com.apple.android.music.playback.reporting.SEND_PLAY_ACTIVITY_EVENTS");
            enqueue(context, workIntent);
        }
    }

}
