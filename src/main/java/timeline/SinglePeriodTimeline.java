/*
 * Describes a timeline with exactly one window and one period, both identified by the shared UID
 * object when ids are requested. The constructor stores the durations, offsets and flags.
 * getWindow and getPeriod copy these values into objects the caller supplies and return those same
 * objects. The window starts windowPositionInFirstPeriodUs into the period, and getPeriod reports
 * that as a negative offset.
 */
package timeline;

import i9.Timeline;
import i9.Timeline.Period;
import i9.Timeline.Window;
import ja.Assertions;

public final class SinglePeriodTimeline extends Timeline {

    public static final Object UID = new Object();

    public final long windowPositionInFirstPeriodUs;

    public final long windowDurationUs;

    public final long periodDurationUs;

    public final long windowDefaultPositionUs;

    public final boolean isSeekable;

    public final boolean isDynamic;

    public SinglePeriodTimeline(long startTimeMs,
                                long windowStartTimeMs,
                                long periodDurationUs,
                                long windowDurationUs,
                                long windowPositionInFirstPeriodUs,
                                long windowDefaultPositionUs,
                                boolean isSeekable,
                                boolean isDynamic) {
        this.windowPositionInFirstPeriodUs = windowPositionInFirstPeriodUs;
        this.windowDurationUs = windowDurationUs;
        this.periodDurationUs = periodDurationUs;
        this.windowDefaultPositionUs = windowDefaultPositionUs;
        this.isSeekable = isSeekable;
        this.isDynamic = isDynamic;
    }

    @Override
    public int getWindowCount() { return 1; }

    @Override
    public int getPeriodCount() { return 1; }

    @Override
    public Window getWindow(int windowIndex, Window window, boolean setIds,
                            long indexInPeriodUs) {
        Assertions.h(windowIndex, 1);
        Object uid = setIds ? UID : null;
        long durationUs = this.windowDurationUs;
        long defaultPositionUs = this.windowDefaultPositionUs;
        boolean isDynamic = this.isDynamic;
        // Only dynamic timelines shift the default position. For example, default 5000000, offset
        // 2000000 and duration 6000000 give 7000000, which exceeds the duration and is replaced.
        // An offset of 500000 gives 5500000, which is kept.
        if (isDynamic) {
            long projectedDefault = defaultPositionUs + indexInPeriodUs;
            // -9223372036854775807L marks an unset position
            defaultPositionUs = projectedDefault > durationUs ? -9223372036854775807L : projectedDefault;
        }
        window.a = uid;
        window.b = this.isSeekable;
        window.c = isDynamic;
        window.f = defaultPositionUs;
        window.g = durationUs;
        window.d = 0;
        window.e = 0;
        window.h = this.windowPositionInFirstPeriodUs;
        return window;
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        Assertions.h(periodIndex, 1);
        Object id = setIds ? UID : null;
        // The value is negated to give the period's position relative to the window; a window
        // starting 3000000 us into the period gives -3000000.
        long positionInWindowUs = -this.windowPositionInFirstPeriodUs;
        period.a = id;
        period.b = id;
        period.c = 0;
        period.d = this.periodDurationUs;
        period.e = positionInWindowUs;
        return period;
    }

    /**
     * Only the UID object itself maps to index 0. null or any other object gives -1, because
     * Object.equals compares identity.
     */
    @Override
    public int getIndexOfPeriod(Object uid) { return UID.equals(uid) ? 0 : -1; }
}
