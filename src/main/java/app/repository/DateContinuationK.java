package app.repository;

import java.time.LocalDate;

import coroutines.SuspendContinuation;

/**
 * Saved frame for findSelectedChronicle. The repository, a string and a LocalDate are spilled
 * across the suspension.
 */
public final class DateContinuationK extends SuspendContinuation {
    public ChronicleRepository spilledRepository;
    public String spilledString;
    public LocalDate spilledDate;
    public Object result;
    public int label;
    public final ChronicleRepository chronicleRepository;

    public DateContinuationK(ChronicleRepository chronicleRepository, SuspendContinuation continuation) {
        super(continuation);
        this.chronicleRepository = chronicleRepository;
    }

    @Override // coroutines.SuspendContinuation
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume; the low bits keep the resume point.
        this.label |= Integer.MIN_VALUE;
        return this.chronicleRepository.findSelectedChronicle(null, this);
    }
}
