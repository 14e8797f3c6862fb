/*
 * Kotlin continuation for ChronicleRepository.findSelectedChronicle that stores the resume result
 * and a flagged label, then re-enters that method with itself.
 */
package app.repository;

import java.time.LocalDate;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DateContinuationK extends ContinuationImpl {
    /**
     * This class never assigns these three fields, including the LocalDate, so they hold null
     * until other code sets them.
     */
    public ChronicleRepository spilledRepository;
    public String spilledString;
    public LocalDate spilledDate;
    public Object result;
    public int label;
    public final ChronicleRepository chronicleRepository;

    public DateContinuationK(ChronicleRepository chronicleRepository, ContinuationImpl continuation) {
        super(continuation);
        this.chronicleRepository = chronicleRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumption, and the state number stays in the low bits.
        this.label |= Integer.MIN_VALUE;
        return this.chronicleRepository.findSelectedChronicle(null, this);
    }
}
