/*
 * Adapter with two untyped slots, first and second, whose contents depend on the constructor used;
 * each group of methods casts them to the pair it expects. Media-source events expect a timeline
 * holder and a player holder with a task queue. Logging expects SentryOptions and a delegate
 * logger, and action-mode callbacks a wrapped callback and its delegate. Serializer caching
 * expects a factory and a ConcurrentHashMap, the debug-meta methods two sets, and caption parsing
 * a format list and a track array. Calling a method on an instance built for another pairing
 * throws ClassCastException.
 */
package app.input;

import app.compose.UiHelper;

import app.dispatch3.TaskRunner;

import app.dispatch.DownstreamFormatTask;

import app.material.shape.PlayerHolder;

import app.tracing.CaptionTrack;

import app.tracing.CaptionTrackFactory;

import app.tracing.CeaUtil;

import app.tracing.ParsableBitArray;

import app.ui.common.ComposeHelpers;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Pair;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import app.material.shape.DummyMediaDrm;

import ch.SampleListener;

import ch.SerializerHolder;

import d4.MusicPlayer;

import d4.Scheduler;

import d4.ViewModelHost;

import dg.Function1;

import g5.Format;

import g5.FormatBuilder;

import g5.MimeTypes;

import g7.SampleMetadata;

import g8.LiveStatus;

import io.sentry.ILogger;

import io.sentry.SentryLevel;

import io.sentry.SentryOptions;

import io.sentry.w4;

import io.sentry.internal.debugmeta.c_2;

import j2.DebugMetaSet;

import j2.IndexedItemFactory;

import j5.Assertions;

import j5.ParsableByteArray;

import j5.TaskQueue;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;

import k.ActionModeDelegate;

import k.ActionModeAnimationListener;

import k.SupportActionModeListener;

import kotlinx.serialization.KSerializer;

import kg.KClassRef;

import app.nowplaying.like.LazyInitializer;

import lh.ConcurrentIntMap;

import n.ActionMode;

import n.ActionModeCallback;

import n5.LoadErrorTask;

import n5.LoadEventTask;

import n5.MediaEventTask;

import n5.MediaPeriodId;

import n5.TimelineHolder;

import app.ui.common.SectionBuilder;

import ja.ByteBuffer2;

import ja.ShapeDefaults;

import x9.SectionHeaderKt;

import p9.PayloadListener;

import p9.SectionReader;

import p9.TsSectionState;

import qf.Lazy;

import qf.LazyThreadSafetyMode;

import th.ApiResponseWrapper;

import th.ExecutorHolder;

import th.IndexedAction;

import th.ResponseListener;

import u5.HomeUiState;

import u5.LikeCallback;

import u5.LoadEventInfo;

import u5.MediaSourceEvents;

import q5.EventSource;

public final class EventAdapter implements SampleListener, ILogger, ActionModeCallback, MediaSourceEvents, EventSource, PayloadListener, ResponseListener {
    /**
     * Role-dependent slot, filled by the constructor; second is its partner.
     */
    public Object first;
    public Object second;

    public EventAdapter() {
    }

    /**
     * Caption pairing: first holds the caption formats and second a track array of the same
     * length, whose slots stay null until createCaptionTracks fills them.
     */
    public EventAdapter(List list) {
        this.first = list;
        this.second = new CaptionTrack[list.size()];
    }

    /**
     * The HashMap in first is copied once, on the first call, and the read-only wrapper is cached
     * in second. Later changes to first do not show in the returned map. Synchronized so
     * concurrent first calls build only one copy.
     */
    public synchronized Map getUnmodifiableMap() {
        if (((Map) this.second) == null) {
            this.second = Collections.unmodifiableMap(new HashMap((HashMap) this.first));
        }
        return (Map) this.second;
    }

    @Override
    public void onLoadStarted(int i, LikeCallback mediaPeriodId, HomeUiState dataSpec, LoadEventInfo loadEventInfo) {
        // Events whose period cannot be resolved in the current timeline are dropped. Otherwise
        // the event goes to the player's task queue, tagged 0 here, 1 in onLoadCompleted and 2 in
        // onLoadCanceled, so one task class serves all three.
        Pair pair = resolveMediaPeriodId(i, mediaPeriodId);
        if (pair != null) {
            ((TaskQueue) ((PlayerHolder) this.second).taskQueue).post(new LoadEventTask(this, pair, dataSpec, loadEventInfo, 0));
        }
    }

    public boolean hasDebugMetaEntries() {
        // True when either set has entries; false only when both are empty.
        return (((DebugMetaSet) ((c_2) this.second).c).isEmpty() && ((DebugMetaSet) ((c_2) this.first).c).isEmpty()) ? false : true;
    }

    public w4 peekScope() {
        // Reads the front of the deque without removing it and returns null when empty. The logger
        // constructor pushes a root item, so right after construction this returns that item.
        return (w4) ((LinkedBlockingDeque) this.first).peek();
    }

    /**
     * Builds a pooled Message carrying the code, the bundle, arg1 set to 1 and the reply
     * messenger, and sends it through the Messenger in first. A RemoteException from the send
     * propagates to the caller.
     */
    public void sendMessage(int i, Bundle bundle, Messenger replyTo) throws RemoteException {
        Message obtain = Message.obtain();
        obtain.what = i;
        obtain.arg1 = 1;
        obtain.setData(bundle);
        obtain.replyTo = replyTo;
        ((Messenger) this.first).send(obtain);
    }

    @Override
    public void onLoadCanceled(int i, LikeCallback mediaPeriodId, HomeUiState dataSpec, LoadEventInfo loadEventInfo) {
        Pair pair = resolveMediaPeriodId(i, mediaPeriodId);
        if (pair != null) {
            ((TaskQueue) ((PlayerHolder) this.second).taskQueue).post(new LoadEventTask(this, pair, dataSpec, loadEventInfo, 2));
        }
    }

    @Override
    public void onLoadCompleted(int i, LikeCallback mediaPeriodId, HomeUiState dataSpec, LoadEventInfo loadEventInfo) {
        Pair pair = resolveMediaPeriodId(i, mediaPeriodId);
        if (pair != null) {
            ((TaskQueue) ((PlayerHolder) this.second).taskQueue).post(new LoadEventTask(this, pair, dataSpec, loadEventInfo, 1));
        }
    }

    @Override
    public void onMetadataSample(ShapeDefaults shapeDefaults, SectionHeaderKt sectionHeader, SampleMetadata sampleMetadata) {
    }

    @Override
    public void parsePatPacket(ByteBuffer2 buffer) {
        // first is a reusable bit buffer and second the state whose sparse array holds one reader
        // per key.
        TsSectionState tsSectionState = (TsSectionState) this.second;
        ParsableBitArray parsableBitArray = (ParsableBitArray) this.first;
        // Only a program association section (table id 0) is read.
        if (buffer.readUnsignedByte() != 0) {
            return;
        }
        buffer.skipBytes(7);
        // Each entry is four bytes long.
        int bytesLeft = buffer.bytesLeft() / 4;
        for (int i = 0; i < bytesLeft; i++) {
            // Each entry is copied to the start of the shared bit buffer and read from position 0:
            // a 16-bit number, 3 skipped bits, then 13 more bits.
            buffer.readBytes(parsableBitArray.data, 0, 4);
            parsableBitArray.setPosition(0);
            int bits = parsableBitArray.readBits(16);
            parsableBitArray.skipBits(3);
            // An entry whose 16-bit number is zero registers no reader; its 13 bits are skipped.
            if (bits == 0) {
                parsableBitArray.skipBits(13);
            } else {
                // The 13-bit value keys the reader in the sparse array.
                int sectionKey = parsableBitArray.readBits(13);
                SparseArray sparseArray = tsSectionState.sections;
                // Each new reader gets fresh state. A reader already stored under the same key is
                // kept.
                if (sparseArray.get(sectionKey) == null) {
                    SectionBuilder sectionBuilder = new SectionBuilder();
                    sectionBuilder.owner = tsSectionState;
                    sectionBuilder.data = new ParsableBitArray(new byte[5], 5, 2, (byte) 0);
                    sectionBuilder.sections = new SparseArray();
                    sectionBuilder.counters = new SparseIntArray();
                    sparseArray.put(sectionKey, new SectionReader(sectionBuilder));
                }
            }
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        // Action-mode pairing: first is the wrapped callback and second the delegate that owns the
        // decor view and the action-mode view. Create and item-click calls pass straight through.
        return ((ActionModeCallback) this.first).onCreateActionMode(actionMode, menu);
    }

    @Override
    public void onError(IndexedAction indexedAction, Throwable throwable) {
        ((ExecutorHolder) this.second).executor.execute(new TaskRunner(this, (ResponseListener) this.first, throwable, 27));
    }

    @Override
    public void log(SentryLevel sentryLevel, Throwable throwable, String message, Object... args) {
        // Logging pairing: second is the delegate logger and first the SentryOptions. Each log
        // overload forwards only when the delegate is non-null and isEnabled accepts the level.
        ILogger logger = (ILogger) this.second;
        if (logger != null && isEnabled(sentryLevel)) {
            logger.log(sentryLevel, throwable, message, args);
        }
    }

    @Override
    public KSerializer serializerFor(KClassRef kClassRef) {
        KSerializer kSerializer;
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.second;
        Class javaClass = LiveStatus.getJavaClass(kClassRef);
        SerializerHolder serializerHolder = (SerializerHolder) concurrentHashMap.get(javaClass);
        if (serializerHolder != null) {
            kSerializer = serializerHolder.serializer;
        } else {
            KSerializer createdSerializer = (KSerializer) ((Function1) this.first).invoke(kClassRef);
            SerializerHolder createdHolder = new SerializerHolder(createdSerializer);
            SerializerHolder holder = (SerializerHolder) concurrentHashMap.putIfAbsent(javaClass, createdHolder);
            if (holder == null) {
                holder = createdHolder;
            }
            kSerializer = holder.serializer;
        }
        return kSerializer;
    }

    @Override
    public void log(SentryLevel sentryLevel, String message, Throwable throwable) {
        ILogger logger = (ILogger) this.second;
        if (logger != null && isEnabled(sentryLevel)) {
            logger.log(sentryLevel, message, throwable);
        }
    }

    @Override
    public void onMediaPeriodCreated(int i, LikeCallback mediaPeriodId) {
        Pair pair = resolveMediaPeriodId(i, mediaPeriodId);
        // MediaEventTask tags: 2 here, 1 in onDrmSessionAcquired and 0 in onDrmKeysRestored.
        if (pair != null) {
            ((TaskQueue) ((PlayerHolder) this.second).taskQueue).post(new MediaEventTask(this, pair, 2));
        }
    }

    @Override
    public void onDownstreamFormatChanged(int i, LikeCallback mediaPeriodId, int value) {
        Pair pair = resolveMediaPeriodId(i, mediaPeriodId);
        if (pair != null) {
            ((TaskQueue) ((PlayerHolder) this.second).taskQueue).post(new DownstreamFormatTask(this, pair, value, 4));
        }
    }

    @Override
    public void onRefreshed(IndexedAction indexedAction, ApiResponseWrapper apiResponseWrapper) {
        ((ExecutorHolder) this.second).executor.execute(new TaskRunner(this, (ResponseListener) this.first, apiResponseWrapper, 26));
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Insets are requested on the decor view before the wrapped callback prepares the menu.
        ViewGroup viewGroup = ((ActionModeDelegate) this.second).decorView;
        WeakHashMap weakHashMap = MusicPlayer.tags;
        Scheduler.requestApplyInsets(viewGroup);
        return ((ActionModeCallback) this.first).onPrepareActionMode(actionMode, menu);
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        return ((ActionModeCallback) this.first).onActionItemClicked(actionMode, menuItem);
    }

    @Override
    public void log(SentryLevel sentryLevel, String message, Object... args) {
        ILogger logger = (ILogger) this.second;
        if (logger != null && isEnabled(sentryLevel)) {
            logger.log(sentryLevel, message, args);
        }
    }

    @Override
    public boolean isEnabled(SentryLevel sentryLevel) {
        // A level passes only in debug mode and when its enum position is at or above the
        // diagnostic level. For example, with diagnostic level WARNING, ERROR passes and DEBUG is
        // rejected.
        SentryOptions logOptions = (SentryOptions) this.first;
        SentryLevel diagnosticLevel = logOptions.getDiagnosticLevel();
        // A null level is never enabled.
        if (sentryLevel == null) {
            return false;
        }
        return logOptions.isDebug() && sentryLevel.ordinal() >= diagnosticLevel.ordinal();
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        ((ActionModeCallback) this.first).onDestroyActionMode(actionMode);
        ActionModeDelegate actionModeDelegate = (ActionModeDelegate) this.second;
        // The hide runnable is only removed when the action bar host exists.
        if (actionModeDelegate.actionBarHost != null) {
            actionModeDelegate.window.getDecorView().removeCallbacks(actionModeDelegate.hideRunnable);
        }
        if (actionModeDelegate.actionModeView != null) {
            ViewModelHost viewModelHost = actionModeDelegate.animator;
            // A previous animation on the view is cancelled before the new fade-out is stored in
            // its place.
            if (viewModelHost != null) {
                viewModelHost.cancel();
            }
            // Fade the action mode view out.
            ViewModelHost animate = MusicPlayer.animate(actionModeDelegate.actionModeView);
            animate.alpha(0.0f);
            actionModeDelegate.animator = animate;
            animate.setListener(new ActionModeAnimationListener(this, 2));
        }
        ((SupportActionModeListener) actionModeDelegate.callback).onSupportActionModeFinished(actionModeDelegate.actionMode);
        // The mode is cleared only after the owner's listener has received it.
        actionModeDelegate.actionMode = null;
        ViewGroup viewGroup = actionModeDelegate.decorView;
        WeakHashMap weakHashMap = MusicPlayer.tags;
        Scheduler.requestApplyInsets(viewGroup);
        actionModeDelegate.onActionModeFinished();
    }

    /**
     * When flagged, the item is passed to both sets. When not flagged, it is passed only to
     * second, and only if first does not already contain it.
     */
    public void setFlaggedDebugMeta(IndexedItemFactory indexedItemFactory, boolean flagged) {
        c_2 secondSet = (c_2) this.second;
        c_2 firstSet = (c_2) this.first;
        if (flagged) {
            firstSet.j(indexedItemFactory);
            secondSet.j(indexedItemFactory);
        } else if (!((DebugMetaSet) firstSet.c).contains(indexedItemFactory)) {
            secondSet.j(indexedItemFactory);
        }
    }

    public void parseCaptionPacket(long timestamp, ParsableByteArray parsableByteArray) {
        // At least 9 bytes are needed for the two-int, one-byte header. A packet whose header does
        // not match all three expected values is ignored. A matching packet hands the rest of the
        // buffer to the track array in second, so createCaptionTracks must run first.
        if (parsableByteArray.bytesLeft() < 9) {
            return;
        }
        int firstInt = parsableByteArray.readInt();
        int secondInt = parsableByteArray.readInt();
        int readUnsignedByte = parsableByteArray.readUnsignedByte();
        if (firstInt != 434 || secondInt != 1195456820 || readUnsignedByte != 3) {
            return;
        }
        CeaUtil.consume(timestamp, parsableByteArray, (CaptionTrack[]) this.second);
    }

    @Override
    public void onDrmSessionAcquired(int i, LikeCallback mediaPeriodId) {
        Pair pair = resolveMediaPeriodId(i, mediaPeriodId);
        if (pair != null) {
            ((TaskQueue) ((PlayerHolder) this.second).taskQueue).post(new MediaEventTask(this, pair, 1));
        }
    }

    /**
     * A flagged lookup checks first only; an unflagged lookup is true if either set contains the
     * item.
     */
    public boolean containsDebugMeta(IndexedItemFactory indexedItemFactory, boolean flagged) {
        boolean contains = ((DebugMetaSet) ((c_2) this.first).c).contains(indexedItemFactory);
        return !flagged ? contains || ((DebugMetaSet) ((c_2) this.second).c).contains(indexedItemFactory) : contains;
    }

    @Override
    public void onDrmKeysRestored(int i, LikeCallback mediaPeriodId) {
        Pair pair = resolveMediaPeriodId(i, mediaPeriodId);
        if (pair != null) {
            ((TaskQueue) ((PlayerHolder) this.second).taskQueue).post(new MediaEventTask(this, pair, 0));
        }
    }

    @Override
    public void onDrmSessionManagerError(int i, LikeCallback mediaPeriodId, Exception exception) {
        Pair pair = resolveMediaPeriodId(i, mediaPeriodId);
        if (pair != null) {
            ((TaskQueue) ((PlayerHolder) this.second).taskQueue).post(new TaskRunner(this, pair, exception, 22));
        }
    }

    public void createCaptionTracks(CaptionTrackFactory captionTrackFactory, SampleMetadata sampleMetadata) {
        // Creates one track per caption format, so track i matches format i of the list in first.
        CaptionTrack[] tracks = (CaptionTrack[]) this.second;
        for (int i = 0; i < tracks.length; i++) {
            // The metadata is reset and advanced before the track is created, then advanced again
            // before its id is copied into the format.
            sampleMetadata.reset();
            sampleMetadata.advance();
            CaptionTrack track = captionTrackFactory.createTrack(sampleMetadata.index, 3);
            Format format = (Format) ((List) this.first).get(i);
            String mimeType = format.sampleMimeType;
            // Only the two CEA caption MIME types are accepted; any other type, including null,
            // fails the argument check.
            boolean isCaptionMimeType = "application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType);
            Assertions.checkArgument("Invalid closed caption MIME type provided: " + mimeType, isCaptionMimeType);
            FormatBuilder formatBuilder = new FormatBuilder();
            sampleMetadata.advance();
            formatBuilder.id = (String) sampleMetadata.id;
            // The new format keeps the source's language, selection flags, accessibility channel
            // and label, takes the normalized MIME type and leaves every other field at its
            // default.
            formatBuilder.sampleMimeType = MimeTypes.normalizeMimeType(mimeType);
            formatBuilder.language = format.language;
            formatBuilder.selectionFlags = format.selectionFlags;
            formatBuilder.accessibilityChannel = format.accessibilityChannel;
            formatBuilder.label = format.label;
            track.setFormat(new Format(formatBuilder));
            tracks[i] = track;
        }
    }

    /**
     * Maps an event's window index and period id into the timeline in first. A null id passes
     * through, with only the window index offset. A non-null id is matched by sequence number
     * against the timeline's periods. The first match is rebuilt with a uid pairing the timeline
     * uid and the original period uid. No match returns null, which every caller treats as drop
     * the event. For example, windowOffset 3 and index 2 give 5.
     */
    public Pair resolveMediaPeriodId(int i, LikeCallback mediaPeriodId) {
        TimelineHolder timeline = (TimelineHolder) this.first;
        if (mediaPeriodId != null) {
            int index = 0;
            while (true) {
                if (index >= timeline.periods.size()) {
                    mediaPeriodId = null;
                    break;
                } else if (((LikeCallback) timeline.periods.get(index)).sequenceNumber == mediaPeriodId.sequenceNumber) {
                    Object periodUid = mediaPeriodId.periodUid;
                    Object timelineUid = timeline.uid;
                    // Read only to make sure the class is initialized.
                    int defaultUid = MediaPeriodId.DEFAULT_UID;
                    mediaPeriodId = mediaPeriodId.withUid(Pair.create(timelineUid, periodUid));
                    break;
                } else {
                    index++;
                }
            }
            if (mediaPeriodId == null) {
                return null;
            }
        }
        return Pair.create(i + timeline.windowOffset, mediaPeriodId);
    }

    public InputMethodManager getInputMethodManager() {
        // View pairing: the value is computed on first access and reused. The lazy was created
        // with LazyThreadSafetyMode.NONE, so access should stay on one thread.
        return (InputMethodManager) ((Lazy) this.second).getValue();
    }

    @Override
    public void onLoadError(int i, LikeCallback mediaPeriodId, HomeUiState dataSpec, LoadEventInfo loadEventInfo, IOException iOException, boolean wasCanceled) {
        Pair pair = resolveMediaPeriodId(i, mediaPeriodId);
        if (pair != null) {
            ((TaskQueue) ((PlayerHolder) this.second).taskQueue).post(new LoadErrorTask(this, pair, dataSpec, loadEventInfo, iOException, wasCanceled, 0));
        }
    }

    @Override
    public void onUpstreamDiscarded(int i, LikeCallback mediaPeriodId, LoadEventInfo loadEventInfo) {
        Pair pair = resolveMediaPeriodId(i, mediaPeriodId);
        if (pair != null) {
            ((TaskQueue) ((PlayerHolder) this.second).taskQueue).post(new TaskRunner(this, pair, loadEventInfo, 21));
        }
    }

    /**
     * General pairing used by most roles.
     */
    public EventAdapter(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    // Same as the two-argument constructor, but with the arguments in swapped order.
    public EventAdapter(Object second, Object first, boolean swapped) {
        this.second = second;
        this.first = first;
    }

    /**
     * Scope-stack pairing: first is a deque seeded with the root item and second the logger, which
     * must not be null.
     */
    public EventAdapter(ILogger logger, w4 rootItem) {
        LinkedBlockingDeque linkedBlockingDeque = new LinkedBlockingDeque();
        this.first = linkedBlockingDeque;
        UiHelper.requireNonNull(logger, "logger is required");
        this.second = logger;
        linkedBlockingDeque.push(rootItem);
    }

    /**
     * View pairing: second holds a lazily created value whose initializer receives this adapter.
     */
    public EventAdapter(View view) {
        this.first = view;
        LazyInitializer initializer = new LazyInitializer(this, 4);
        this.second = ComposeHelpers.createLazyValue(LazyThreadSafetyMode.NONE, initializer);
    }

    /**
     * The code picks the slot contents. Code 9 puts an empty HashMap in first for
     * getUnmodifiableMap. Code 14 pairs a DummyMediaDrm with a ConcurrentIntMap. Any other code
     * gives the two sets used by the debug-meta methods.
     */
    public EventAdapter(int i) {
        switch (i) {
            case 9:
                this.first = new HashMap();
                return;
            case 14:
                this.first = new DummyMediaDrm(1);
                this.second = new ConcurrentIntMap(16);
                return;
            default:
                this.first = new c_2(5);
                this.second = new c_2(5);
                return;
        }
    }

    /**
     * Serializer pairing: first is the factory used on cache misses and second an empty cache.
     */
    public EventAdapter(Function1 function1) {
        this.first = function1;
        this.second = new ConcurrentHashMap();
    }
}
