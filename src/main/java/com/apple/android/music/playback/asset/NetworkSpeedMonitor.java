/*
 * Measures transfer throughput for flavor selection. The three a(...) callbacks open, grow and
 * close one BitrateSample per transfer source, and only the ten newest samples are kept.
 * getAverageBitrate blends them into a single kbps figure. A connectivity-change broadcast clears
 * the sample list, so the average goes back to -1 until new transfers arrive.
 */
package com.apple.android.music.playback.asset;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class NetworkSpeedMonitor extends BroadcastReceiver implements ia.n_2<ia.c_2> {
    /**
     * Used to track media transfer samples.
     */
    public static class BitrateSample {
        final long startTimeMs;
        long endTimeMs;
        long bytesTransferred;

        public BitrateSample() {
            this.startTimeMs = SystemClock.elapsedRealtime();
        }

        /**
         * Computes kbps over whole seconds: 500,000 bytes over 4 s gives 500000*8/1000/4 = 1000.
         * An open sample is measured up to now, and a duration under one second returns 0 because
         * of integer division.
         */
        public long getBitrate() {
            long endTimeMs = this.endTimeMs != 0 ? this.endTimeMs : SystemClock.elapsedRealtime();
            long durationSec = (endTimeMs - startTimeMs) / 1000;

            if (durationSec == 0) return 0;

            return (bytesTransferred * 8 / 1000 / durationSec);
        }
    }

    // the application context
    private final Context context;

    // most recent bitrate samples
    private final List<BitrateSample> samples;

    // lookup map for data sources
    private final Map<ia.c_2, BitrateSample> sampleMap;

    public NetworkSpeedMonitor(Context context) {
        this.context = context.getApplicationContext();
        this.sampleMap = Collections.synchronizedMap(new t.e_2(0));
        this.samples = Collections.synchronizedList(new ArrayList<BitrateSample>(10));

        // The receiver stays registered on the application context until unregister() is called.
        this.context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregister() {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            samples.clear();
        }
    }

    /**
     * Reads under the list's lock so the callbacks cannot add or evict entries mid-read. Walking
     * from newest to oldest, each older rate is blended as moving*0.25 + rate*0.75 and added to a
     * sum that starts with the newest rate; the sum is then divided by size. Example with older
     * 1000 and newest 2000: moving becomes 500 + 750 = 1250, the sum is 3250, and the result is
     * 1625.
     */
    public long getAverageBitrate() {
        // calculate a smoothed average over the last 10 samples
        synchronized (samples) {
            int size = samples.size();

            if (size == 0) {
                return -1;
            } else if (size == 1) {
                return samples.get(0).getBitrate();
            }

            long averageBitrate = samples.get(size - 1).getBitrate();
            long movingAverage = averageBitrate;

            for (int i = (size - 2); i >= 0; i--) {
                long bitrate = samples.get(i).getBitrate();

                movingAverage = (long) ((movingAverage * 0.25f) + (bitrate * 0.75f));
                averageBitrate += movingAverage;
            }

            return averageBitrate / size;
        }
    }

    @Override
    public void a(ia.c_2 source, ia.e_2 spec) {
        BitrateSample sample = new BitrateSample();

        sampleMap.put(source, sample);

        // Evicts the oldest entries so the list never holds more than ten samples.
        while (samples.size() >= 10) {
            samples.remove(0);
        }

        samples.add(sample);
    }

    @Override
    public void a(ia.c_2 source, int bytes) {
        // get corresponding bitrate sample
        BitrateSample sample = sampleMap.get(source);

        if (sample != null) {
            sample.bytesTransferred += bytes;
        }
    }

    @Override
    public void a(ia.c_2 source) {
        // get the corresponding bitrate sample
        BitrateSample sample = sampleMap.remove(source);

        // Stamping the end time freezes the sample's bitrate; sources with no open sample are
        // ignored.
        if (sample != null) {
            sample.endTimeMs = SystemClock.elapsedRealtime();
        }
    }
}
