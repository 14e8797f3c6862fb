/*
 * Started service that records play-activity events on a background HandlerThread: onStartCommand
 * takes the playActivityEvent extra of a PLAY_ACTIVITY intent and posts it as MSG_PROCESS_EVENT.
 * The handler records it, then posts MSG_SEND_EVENTS at once for a reportable event, or after the
 * reporter's flush interval otherwise. Flushing happens only while the environment allows
 * play-activity reporting. After onCreate, every reporter call, close included, runs on the
 * handler thread.
 */
package com.apple.android.music.playback.reporting;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;

import com.apple.android.music.playback.core.PlaybackAuthProvider;
import com.apple.android.music.playback.core.PlaybackEngineFactory;

/**
 * Reporting service that stores play activity events and sends them from a background thread.
 */

public final class ReportingService extends Service implements Handler.Callback {

    private static final int MSG_PROCESS_EVENT = 1;
    private static final int MSG_SEND_EVENTS = 2;
    private static final int MSG_DESTROY = 3;

    // Thread
    private HandlerThread mHandlerThread;
    /**
     * volatile because onDestroy clears it on the main thread while processPlayEvent reads it on
     * the handler thread.
     */
    private volatile Handler mHandler;
    private PlaybackAuthProvider playbackEnvironment;
    private PlayActivityReporter queueStore;

    @Override
    public void onCreate() {
        mHandlerThread = new HandlerThread("ReportingService:Handler",
                Process.THREAD_PRIORITY_BACKGROUND);
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper(), this);

        playbackEnvironment = PlaybackEngineFactory.create(getApplicationContext());
        queueStore = new PlayActivityReporter(playbackEnvironment);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            String action = intent.getAction();
            if ("com.apple.android.music.playback.reporting.PLAY_ACTIVITY".equals(action)) {
                PlayActivityEvent playActivityEvent = intent.getParcelableExtra("playActivityEvent");

                if (playActivityEvent != null) {
                    mHandler.obtainMessage(MSG_PROCESS_EVENT, playActivityEvent).sendToTarget();
                }
            }
        }

        return START_NOT_STICKY;
    }

    private void processPlayEvent(PlayActivityEvent playEvent) {

        queueStore.record(playEvent);

        // Read once into a local; after onDestroy has cleared the field, the event is still
        // recorded but no send is scheduled.
        Handler handler = mHandler;
        if(handler == null) {
            return;
        }

        // Each non-reportable event schedules its own delayed send, and earlier ones are not
        // removed first.
        if (queueStore.isReportable(playEvent)) {
            //send event immediately
            handler.sendEmptyMessage(MSG_SEND_EVENTS);
        } else {
            //send events after delay
            handler.sendEmptyMessageDelayed(MSG_SEND_EVENTS,
                    queueStore.getFlushIntervalMillis());
        }
    }

    @Override
    public void onDestroy() {
        // Releases the reporter on the handler thread, then stops the thread.
        mHandler.obtainMessage(MSG_DESTROY).sendToTarget();
        // quitSafely still runs messages already due, including the MSG_DESTROY just sent, but
        // drops delayed MSG_SEND_EVENTS not yet due.
        mHandlerThread.quitSafely();
        mHandler = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // To prevent binding, returns null here
        return null;
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {

            case MSG_PROCESS_EVENT:
                PlayActivityEvent playActivityEvent = (PlayActivityEvent) msg.obj;

                processPlayEvent(playActivityEvent);
                break;

            case MSG_SEND_EVENTS:

                sendPendingEvents();
                break;

            case MSG_DESTROY:
                queueStore.close();
                return true;

            default:
                return false;
        }

        return true;
    }

    private void sendPendingEvents() {

        if (playbackEnvironment.canReportPlayActivity()) {
            //send the events
            queueStore.flushPendingEvents();
        }
    }

}
