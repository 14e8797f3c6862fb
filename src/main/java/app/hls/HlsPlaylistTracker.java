/*
 * Keeps one HLS media-playlist variant up to date within a TrackerContext it shares with the other
 * trackers in that context's map. onLoadCompleted passes each loaded media playlist to
 * updateMediaPlaylist. That method merges it with the previous one, publishes a
 * SinglePeriodTimeline when this variant is the active source, and notifies or reloads the track
 * groups. For an active live variant it then calls scheduleRefresh, which queues the next load
 * through the context's Handler and run(). On HTTP 404/410, or when a playlist stays unchanged too
 * long, blacklistVariant excludes this variant for 60 seconds and moves the active source to an
 * eligible sibling.
 */
package app.hls;

import android.os.Handler;
import android.os.SystemClock;

import androidx.datastore.preferences.protobuf.l;
import androidx.fragment.app.h_2;

import app.material.shape.TrackerContext;

import mediacore.ParserException;
import mediacore.TimeUtils;

import upstream.DataSourceSpec;
import upstream.InvalidResponseCodeException;
import upstream.LoadTask;
import upstream.Loadable;
import upstream.MediaPlaylistLoadable;
import upstream.PlaylistLoadCallback;

import io.sentry.m3_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

import app.media2.MediaCodecDecoderFactory;

import selection.BlacklistIndices;

import graphics.EmptyExtras;

import timeline.SinglePeriodTimeline;

import hlssource.SourceHost;
import hlssource.TrackGroup;
import hlssource.TrackState;
import hlssource.TrackVariantState;

public final class HlsPlaylistTracker implements PlaylistLoadCallback, Runnable {
    /**
     * The playlist last resolved by updateMediaPlaylist. It is null until the first load
     * completes, and it is compared by identity to tell whether an update changed anything.
     */
    public HlsMediaPlaylist latestPlaylist;
    public long lastRefreshElapsed;
    /**
     * elapsedRealtime of the last update that produced a new resolved playlist; the stall check
     * measures from this.
     */
    public long lastUpdateElapsed;
    /**
     * Earliest elapsedRealtime for the next load; scheduleRefresh posts a delayed run until then.
     */
    public long nextRefreshTime;
    /**
     * The variant is excluded until this elapsedRealtime. blacklistVariant sets it 60000 ms ahead,
     * scheduleRefresh resets it to 0, and blacklistVariant compares it when choosing a new active
     * source.
     */
    public long retryDeadline;
    public boolean refreshScheduled;
    /**
     * Context shared with the trackers in its trackers map: active source, track groups, last
     * loaded playlist, handler and the live flag.
     */
    public final TrackerContext playlistState;
    public final StreamKey streamKey;
    public final m3_2 loader;
    public final MediaPlaylistLoadable playlistLoadable;

    public HlsPlaylistTracker(TrackerContext playlistState, StreamKey streamKey) {
        this.playlistState = playlistState;
        this.streamKey = streamKey;
        this.loader = new m3_2("HlsPlaylistTracker:MediaPlaylist");
        this.playlistLoadable = new MediaPlaylistLoadable(
                ((com.apple.android.music.playback.c.b.c_2) playlistState.dataSourceFactory).a(4),
                app.subscription.Screens.resolve((String) ((PlaylistSource) playlistState.playlistSource).masterUrl, streamKey.name),
                (IndexedAction) playlistState.parser);
    }

    @Override
    public final void onLoadCanceled(Loadable loadable, boolean released) {
        MediaPlaylistLoadable mediaLoadable = (MediaPlaylistLoadable) loadable;
        MediaCodecDecoderFactory decoderFactory = (MediaCodecDecoderFactory) this.playlistState.decoderFactory;
        DataSourceSpec dataSpec = mediaLoadable.dataSpec;
        decoderFactory.getClass();
    }

    @Override
    public final void onLoadCompleted(Loadable loadable) {
        // Only an HlsMediaPlaylist result reaches updateMediaPlaylist; any other type leaves
        // tracker state unchanged.
        h_2 playlist = ((MediaPlaylistLoadable) loadable).playlist;
        if (playlist instanceof HlsMediaPlaylist) {
            updateMediaPlaylist((HlsMediaPlaylist) playlist);
            ((MediaCodecDecoderFactory) this.playlistState.decoderFactory).getClass();
        } else {
            new ParserException("Loaded playlist has unexpected type.");
        }
    }

    @Override
    public final int onLoadError(Loadable loadable, IOException exception) {
        MediaPlaylistLoadable mediaLoadable = (MediaPlaylistLoadable) loadable;
        boolean isParserException = exception instanceof ParserException;
        MediaCodecDecoderFactory decoderFactory = (MediaCodecDecoderFactory) this.playlistState.decoderFactory;
        DataSourceSpec dataSpec = mediaLoadable.dataSpec;
        decoderFactory.getClass();
        // Parser failures return 3 without excluding the variant.
        if (isParserException) return 3;

        boolean shouldBlacklist = true;
        // Only HTTP 404 and 410 exclude the variant. The result is then 0 if blacklistVariant
        // returned true (no sibling eligible), or 2 if it switched the source or this is not the
        // active source. Any other IOException, such as a 500 response, returns 0.
        if (exception instanceof InvalidResponseCodeException) {
            int responseCode = ((InvalidResponseCodeException) exception).responseCode;
            // 404 = file not found, 410 = gone
            if (responseCode == 404 || responseCode == 410) {
                shouldBlacklist = blacklistVariant();
            }
        }
        if (shouldBlacklist) {
            return 0;
        }
        return 2;
    }

    public final void updateMediaPlaylist(HlsMediaPlaylist newPlaylist) {
        HlsMediaPlaylist previous = this.latestPlaylist;
        long nowElapsed = SystemClock.elapsedRealtime();
        this.lastRefreshElapsed = nowElapsed;
        TrackerContext playlistState = this.playlistState;

        HlsMediaPlaylist resolved;
        if (previous != null) {
            boolean prevEndTag = previous.hasEndTag;
            int newSeqCheck = newPlaylist.mediaSequence;
            boolean newEndTag = newPlaylist.hasEndTag;
            int prevSeq = previous.mediaSequence;

            // The new playlist is newer when it starts later, has more segments, or has just gained the end tag
            boolean isNewer = false;
            // With equal sequences the size check decides: previous seq 100 with 5 segments
            // against new seq 100 with 6 is newer, while 5 against 5 is newer only if the end tag
            // appears.
            if (newSeqCheck > prevSeq) {
                isNewer = true;
            } else if (newSeqCheck >= prevSeq) {
                int newSize = newPlaylist.segments.size();
                int prevSize = previous.segments.size();
                if (newSize > prevSize) {
                    isNewer = true;
                } else if (newSize == prevSize && newEndTag && !prevEndTag) {
                    isNewer = true;
                }
            }

            if (isNewer) {
                resolved = null; // will be replaced below
            } else if (newEndTag && !prevEndTag) {
                resolved = new HlsMediaPlaylist(previous.playlistType, (String) previous.baseUri, (List) previous.tags, previous.startOffsetUs, previous.startTimeUs,
                        previous.hasDiscontinuitySequence, previous.discontinuitySequence, previous.mediaSequence, previous.version, previous.targetDurationUs,
                        previous.hasIndependentSegments, true, previous.hasProgramDateTime, previous.drmInitData, previous.initSegment, previous.segments);
            } else {
                // Otherwise previous is kept as the same object, which counts as no change further
                // down.
                resolved = previous;
            }
        } else {
            newPlaylist.getClass();
            resolved = null; // will be replaced below
        }

        // Resolve from the new playlist
        boolean resolvedEndTag;
        if (resolved != null) {
            resolvedEndTag = resolved.hasEndTag;
        } else {
            boolean newHasProgramDateTime = newPlaylist.hasProgramDateTime;
            int newSeq = newPlaylist.mediaSequence;

            // A program date time in the new playlist fixes the start directly; otherwise the
            // start is inferred from the last loaded or previous playlist.
            long startTimeUs = newHasProgramDateTime ? newPlaylist.startTimeUs : 0L;
            if (!newHasProgramDateTime) {
                HlsMediaPlaylist lastLoaded = (HlsMediaPlaylist) playlistState.lastLoadedPlaylist;
                // If there is no previous playlist, or the new one starts past its end, the active
                // source's last loaded start (or 0) stands.
                startTimeUs = lastLoaded != null ? lastLoaded.startTimeUs : 0;
                if (previous != null) {
                    long prevStartTimeUs = previous.startTimeUs;
                    int prevSeq = previous.mediaSequence;
                    List prevSegments = previous.segments;
                    // This branch runs only when the new playlist is newer, so newSeq − prevSeq is
                    // at least 0 and indexes the previous segment the new playlist starts at. For
                    // example, with prev seq 100 starting at 0 µs, new seq 102 picks segment 2 and
                    // the start becomes that segment's relativeStartTimeUs. New seq 110 with 10
                    // previous segments gives a start of trailingDurationUs.
                    int size = prevSegments.size();
                    // Segment aligned check
                    Segment segment = (newSeq - prevSeq < prevSegments.size()) ? (Segment) prevSegments.get(newSeq - prevSeq) : null;
                    if (segment != null) {
                        startTimeUs = prevStartTimeUs + segment.relativeStartTimeUs;
                    } else if (size == newSeq - prevSeq) {
                        startTimeUs = prevStartTimeUs + previous.trailingDurationUs;
                    }
                }
            }

            int discontinuitySequence;
            if (newPlaylist.hasDiscontinuitySequence) {
                discontinuitySequence = newPlaylist.discontinuitySequence;
            } else {
                HlsMediaPlaylist lastLoaded = (HlsMediaPlaylist) playlistState.lastLoadedPlaylist;
                discontinuitySequence = lastLoaded != null ? lastLoaded.discontinuitySequence : 0;
                if (previous != null) {
                    int segOffset = newSeq - previous.mediaSequence;
                    List prevSegments = previous.segments;
                    Segment segment = segOffset < prevSegments.size() ? (Segment) prevSegments.get(segOffset) : null;
                    if (segment != null) {
                        // Rebases the discontinuity count on the overlapping segment. For example,
                        // previous sequence 5, overlapping segment relative 2 and new first
                        // segment relative 0 give 7.
                        discontinuitySequence = (previous.discontinuitySequence + segment.relativeDiscontinuitySequence)
                                - ((Segment) newPlaylist.segments.get(0)).relativeDiscontinuitySequence;
                    }
                }
            }

            resolved = new HlsMediaPlaylist(newPlaylist.playlistType, (String) newPlaylist.baseUri, (List) newPlaylist.tags, newPlaylist.startOffsetUs, startTimeUs,
                    true, discontinuitySequence, newPlaylist.mediaSequence, newPlaylist.version, newPlaylist.targetDurationUs,
                    newPlaylist.hasIndependentSegments, newPlaylist.hasEndTag, newPlaylist.hasProgramDateTime, newPlaylist.drmInitData, newPlaylist.initSegment, newPlaylist.segments);
            resolvedEndTag = resolved.hasEndTag;
        }

        this.latestPlaylist = resolved;
        StreamKey streamKey = this.streamKey;

        // The comparison is by identity, so only a newly built or end-tag-copied playlist counts
        // as a change.
        if (resolved != previous) {
            this.lastUpdateElapsed = nowElapsed;
            ArrayList trackGroups = (ArrayList) playlistState.trackGroups;
            if (streamKey == (StreamKey) playlistState.activeSource) {
                // isLive is set only for the first playlist the active source publishes, from
                // whether it lacks an end tag.
                if ((HlsMediaPlaylist) playlistState.lastLoadedPlaylist == null) {
                    playlistState.isLive = !resolvedEndTag;
                }
                playlistState.lastLoadedPlaylist = resolved;
                SourceHost sourceHost = (SourceHost) playlistState.sourceHost;
                // -9223372036854775807 is the sentinel that the offset checks below treat as no
                // value; both window values stay at it unless the playlist has a program date
                // time.
                long windowStartUs = resolved.hasProgramDateTime ? 0L : -9223372036854775807L;
                long durationUs = resolved.hasProgramDateTime ? TimeUtils.usToMs(resolved.startTimeUs) : -9223372036854775807L;
                long configOffset = resolved.startOffsetUs;
                SinglePeriodTimeline timeline;
                if (sourceHost.sourceInfo.isLiveWindow) {
                    long durationUsForWindow;
                    if (resolvedEndTag) {
                        durationUsForWindow = resolved.startTimeUs + resolved.trailingDurationUs;
                    } else {
                        durationUsForWindow = -9223372036854775807L;
                    }
                    List segments = resolved.segments;
                    // With no configured start offset, a live window starts at the third-from-last
                    // segment: 10 segments give index 7, 2 segments give index 0, and no segments
                    // give 0.
                    long computedOffset = configOffset == -9223372036854775807L
                            ? (segments.isEmpty() ? 0 : ((Segment) segments.get(Math.max(0, segments.size() - 3))).relativeStartTimeUs)
                            : configOffset;
                    timeline = new SinglePeriodTimeline(windowStartUs, durationUs, durationUsForWindow, resolved.trailingDurationUs,
                            resolved.startTimeUs, computedOffset, true, !resolvedEndTag);
                } else {
                    long computedOffset = configOffset == -9223372036854775807L ? 0 : configOffset;
                    timeline = new SinglePeriodTimeline(windowStartUs, durationUs, resolved.startTimeUs + resolved.trailingDurationUs,
                            resolved.trailingDurationUs, resolved.startTimeUs, computedOffset, true, false);
                }
                sourceHost.loadCallback.onSourceInfoRefreshed(sourceHost, timeline,
                        new EmptyExtras());
            }
            // After a change every track group is notified or reloaded, whether or not this
            // variant is active. Groups with a pending playlist get onTrackGroupChanged; the rest
            // reload each unreleased track at its reloadPosition.
            int groupCount = trackGroups.size();
            for (int i = 0; i < groupCount; i++) {
                TrackGroup trackGroup = (TrackGroup) trackGroups.get(i);
                if (trackGroup.pendingPlaylist != null) {
                    trackGroup.changeListener.onTrackGroupChanged(trackGroup);
                } else {
                    for (TrackState trackState : trackGroup.tracks) {
                        if (!trackState.released) {
                            trackState.reload(trackState.reloadPosition);
                        }
                    }
                }
            }
        } else if (!resolvedEndTag) {
            // An unchanged live playlist is checked for two conditions: the sequence after its
            // last segment is below the current media sequence, or no change has been seen for
            // over 3.5 target durations. Only the second excludes the variant; a 6 s target gives
            // a 21000 ms threshold.
            int nextSeq = newPlaylist.segments.size() + newPlaylist.mediaSequence;
            HlsMediaPlaylist current = this.latestPlaylist;
            if (nextSeq < current.mediaSequence) {
                String streamName = streamKey.name;
                new l();
            } else if (((double) (nowElapsed - this.lastUpdateElapsed)) > 3.5 * TimeUtils.usToMs(current.targetDurationUs)) {
                String streamName = streamKey.name;
                new l();
                blacklistVariant();
            }
        }

        HlsMediaPlaylist current = this.latestPlaylist;
        // A changed playlist is reloaded after one target duration and an unchanged one after
        // half, so a 6 s target gives 6000 ms or 3000 ms.
        long durationMs = TimeUtils.usToMs(current != previous ? current.targetDurationUs : current.targetDurationUs / 2);
        this.nextRefreshTime = nowElapsed + durationMs;

        if (streamKey == (StreamKey) playlistState.activeSource && !this.latestPlaylist.hasEndTag) {
            scheduleRefresh();
        }
    }

    public final void scheduleRefresh() {
        // Scheduling clears any exclusion, which makes this tracker eligible again when
        // blacklistVariant picks a new active source.
        this.retryDeadline = 0;
        if (!this.refreshScheduled) {
            // Does nothing while loader.b holds a LoadTask.
            if ((LoadTask) this.loader.b != null) {
                return;
            }
            long nowElapsed = SystemClock.elapsedRealtime();
            long refreshTime = this.nextRefreshTime;
            // Before nextRefreshTime this posts itself as a Runnable for the remaining delay; at
            // or after that time it hands the loadable straight to loader.b with this tracker as
            // callback.
            if (nowElapsed < refreshTime) {
                this.refreshScheduled = true;
                ((Handler) this.playlistState.handler).postDelayed(this, refreshTime - nowElapsed);
                return;
            }
            this.loader.b(this.playlistLoadable, this);
        }
    }

    public final boolean blacklistVariant() {
        // Excludes this variant for 60000 ms of elapsedRealtime; calling scheduleRefresh on this
        // tracker clears the exclusion early.
        this.retryDeadline = SystemClock.elapsedRealtime() + 60000;
        TrackerContext playlistState = this.playlistState;
        ArrayList trackGroups = (ArrayList) playlistState.trackGroups;
        int groupCount = trackGroups.size();
        for (int g = 0; g < groupCount; g++) {
            TrackGroup trackGroup = (TrackGroup) trackGroups.get(g);
            // Exclude this variant from every track that offers it
            for (TrackState track : trackGroup.tracks) {
                TrackVariantState variantState = track.variant;
                // variants is searched for this stream's id, and a track without it is left alone.
                int idx = variantState.variants.indexOf(this.streamKey.id);
                if (idx != -1) {
                    BlacklistIndices blacklist = (BlacklistIndices) variantState.blacklist;
                    int foundPos = -1;
                    // Finds the position, among the first size entries of blacklist.indices, whose
                    // value is the variant index, and passes that position to blacklist.
                    for (int i = 0; i < blacklist.size; i++) {
                        if (blacklist.indices[i] == idx) {
                            foundPos = i;
                            break;
                        }
                    }
                    if (foundPos != -1) ((BlacklistIndices) variantState.blacklist).blacklist(foundPos);
                }
            }
            if (trackGroup.pendingPlaylist != null) {
                trackGroup.changeListener.onTrackGroupChanged(trackGroup);
            } else {
                for (TrackState track : trackGroup.tracks) {
                    if (!track.released) track.reload(track.reloadPosition);
                }
            }
        }

        if ((StreamKey) playlistState.activeSource != this.streamKey) return false;

        // Switch the active source to the first variant whose retry deadline has passed
        List variantUrls = ((PlaylistSource) playlistState.playlistSource).variantUrls;
        int urlCount = variantUrls.size();
        long now = SystemClock.elapsedRealtime();
        for (int u = 0; u < urlCount; u++) {
            // Trackers are looked up by identity, so the map's keys must be the very URL objects
            // held in variantUrls.
            HlsPlaylistTracker tracker = (HlsPlaylistTracker) ((IdentityHashMap) playlistState.trackers).get(variantUrls.get(u));
            // This tracker was just given a deadline 60000 ms ahead, so it cannot be chosen. The
            // first sibling in list order whose deadline has passed becomes active and schedules a
            // load.
            if (now > tracker.retryDeadline) {
                playlistState.activeSource = tracker.streamKey;
                tracker.scheduleRefresh();
                return false;
            }
        }
        return true;
    }

    @Override
    public final void run() {
        // Clears the flag before loading so the next scheduleRefresh can post again.
        this.refreshScheduled = false;
        this.loader.b(this.playlistLoadable, this);
    }
}
