package app.event;

import java.time.LocalDate;
import java.time.ZoneOffset;
import androidx.compose.material3.SelectableDates;

// Only dates and years from 2026 onwards are selectable.
public final class StartDateValidator implements SelectableDates {
    /**
     * This is midnight UTC on 1 January 2026. The check in isSelectableDate is inclusive, so exactly that instant
     * passes.
     */
    public final long startEpochMillis = LocalDate.of(2026, 1, 1).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();

    @Override
    public boolean isSelectableDate(long j) {
        return j >= this.startEpochMillis;
    }

    @Override
    public boolean isSelectableYear(int i) {
        return i >= 2026;
    }
}
