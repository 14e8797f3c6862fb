package app.repository;

import coroutines.SuspendContinuation;

/**
 * Saved frame for fetchAppVersionManifest. The repository is spilled so it outlives the
 * suspension.
 */
public final class ArtistContinuationG extends SuspendContinuation {
    public AppVersionRepository spilledRepository;
    public Object result;
    public int label;
    public final AppVersionRepository appVersionRepository;

    public ArtistContinuationG(AppVersionRepository appVersionRepository, SuspendContinuation continuation) {
        super(continuation);
        this.appVersionRepository = appVersionRepository;
    }

    @Override // coroutines.SuspendContinuation
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume; the low bits keep the resume point.
        this.label |= Integer.MIN_VALUE;
        return this.appVersionRepository.fetchAppVersionManifest(this);
    }
}
