/*
 * Wraps a one-argument callback and a recording candidate as a no-argument function, so the call
 * can be stored and fired later. Invoking it forwards either the candidate or the candidate's
 * album id to the callback, as chosen by variant, and always returns Unit.
 */
package allrecordings;

import com.ixrolin.xiang.data.dto.RecordingCandidateDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CandidateCallback implements Function0 {
    /**
     * Picks what invoke forwards: 1 and 4 send getAlbum_id(), and every other value, including
     * unlisted ones, sends the whole candidate.
     */
    public final int variant;
    public final Function1 $onImportCandidate$inlined;
    public final RecordingCandidateDto $candidate;

    public CandidateCallback(Function1 onImportCandidate, RecordingCandidateDto candidate, int variant) {
        this.variant = variant;
        this.$onImportCandidate$inlined = onImportCandidate;
        this.$candidate = candidate;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The callback's own return value is dropped; invoke reports Unit.
                this.$onImportCandidate$inlined.invoke(this.$candidate);
                return Unit.INSTANCE;
            case 1:
                this.$onImportCandidate$inlined.invoke(this.$candidate.getAlbum_id());
                return Unit.INSTANCE;
            case 2:
                this.$onImportCandidate$inlined.invoke(this.$candidate);
                return Unit.INSTANCE;
            case 3:
                this.$onImportCandidate$inlined.invoke(this.$candidate);
                return Unit.INSTANCE;
            case 4:
                this.$onImportCandidate$inlined.invoke(this.$candidate.getAlbum_id());
                return Unit.INSTANCE;
            case 5:
                this.$onImportCandidate$inlined.invoke(this.$candidate);
                return Unit.INSTANCE;
            case 6:
                this.$onImportCandidate$inlined.invoke(this.$candidate);
                return Unit.INSTANCE;
            default:
                this.$onImportCandidate$inlined.invoke(this.$candidate);
                return Unit.INSTANCE;
        }
    }
}
