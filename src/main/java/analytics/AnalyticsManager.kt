package analytics

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.Base64
import app.api.AnalyticsApi
import app.auth2.TokenManager
import com.ixrolin.xiang.data.dto.AnalyticsBatchRequest
import com.ixrolin.xiang.data.dto.AnalyticsEventRequest
import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject
import app.preferences.AnalyticsPrefs
import app.preferences.PreferencesRepository
import preferences.SessionRefresh
import preferences.SessionStart
import preferences.UserIdStore
import settings.ConsentDefault
import storage.withStore
import java.time.Instant
import java.util.UUID

private const val TAG = "AnalyticsManager"
private const val FLUSH_BATCH_SIZE = 20

/** Batches analytics events locally and flushes them to the backend. */
class AnalyticsManager(
    private val api: AnalyticsApi,
    private val queueStore: AnalyticsQueue,
    private val consent: PreferencesRepository,
    private val analyticsPrefs: AnalyticsPrefs,
    private val tokenRepository: TokenManager,
    private val context: Context,
    private val appVersion: String,
) {
    /**
     * SupervisorJob keeps one failed launch from cancelling the others, and the empty
     * CoroutineExceptionHandler discards uncaught exceptions from launched coroutines without
     * logging them.
     */
    private val scope: CoroutineScope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, _ -> },
    )
    private val flushMutex: Mutex = Mutex()
    private val sessionMutex: Mutex = Mutex()
    /**
     * With no replay, values emitted while nothing is collecting are not buffered and are lost.
     * With a collector, up to 64 events can wait before emit suspends.
     */
    private val eventChannel: MutableSharedFlow<AnalyticsEventRequest> =
        MutableSharedFlow(extraBufferCapacity = 64)

    @Volatile private var consentCache: Boolean? = null

    private val deviceId: String by lazy {
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    /**
     * A session id is reused only while both stored values exist and the last one is under 30
     * minutes old. For example, with lastSeen 1,000,000 ms and now 2,500,000 ms, the gap is
     * 1,500,000 ms, below 1,800,000 ms, so the id is kept and its timestamp refreshed. At
     * 2,900,000 ms a new UUID session starts instead.
     */
    suspend fun resolveSession(): Pair<String, Boolean> = sessionMutex.withLock {
        val now = System.currentTimeMillis()
        val existingId  = analyticsPrefs.fetchSessionCount()
        val lastSeen    = analyticsPrefs.fetchLastSession()
        val reusable    = existingId != null && lastSeen != null && now - lastSeen < 30 * 60_000L
        val id: String
        if (reusable) {
            analyticsPrefs.dataStore.withStore(SessionRefresh(now))
            id = existingId!!
        } else {
            id = UUID.randomUUID().toString()
            analyticsPrefs.dataStore.withStore(SessionStart(id, now))
        }
        // Computed once: only true when tracking was not yet enabled and no access token exists.
        val isFirstSession = consentCache ?: run {
            val firstSession = if (!analyticsPrefs.isTrackingEnabled()) {
                analyticsPrefs.dataStore.withStore(ConsentDefault())
                tokenRepository.accessToken == null
            } else {
                false
            }
            // The first computed result is kept in consentCache for the rest of this instance's
            // life. Later calls return it without rereading the tracking preference or the token.
            firstSession.also { consentCache = it }
        }
        id to isFirstSession
    }

    suspend fun flush() {
        flushMutex.withLock {
            // Nothing is read or sent unless the first value of consent.localeFlow is true.
            if (!consent.localeFlow.first()) return@withLock
            val batch = queueStore.readBatch(FLUSH_BATCH_SIZE)
            if (batch.isEmpty()) return@withLock
            // This takes sessionMutex while flushMutex is held. resolveSession never takes
            // flushMutex, so the two locks are always acquired in this order.
            val (sessionId, isFirstSession) = resolveSession()
            val userId = resolveUserId()
            val request = AnalyticsBatchRequest(
                sessionId,
                userId,
                null,
                deviceId,
                "android",
                appVersion,
                Build.VERSION.RELEASE ?: "",
                isFirstSession,
                batch,
            )
            // A non-successful HTTP response is turned into an HttpException, so it reaches
            // onFailure just like a network error.
            runCatching {
                api.sendBatch(request).also { if (!it.isSuccessful) throw retrofit2.HttpException(it) }
            }.onSuccess {
                // The sent events leave the queue only after sendBatch succeeds; a failure just logs and
                // keeps them for the next flush.
                queueStore.dropFirst(batch.size)
            }.onFailure {
                Log.w(TAG, "analytics flush failed", it)
            }
        }
    }

    /**
     * A failure while clearing the queue is only logged, and the session is resolved afterwards in
     * either case.
     */
    suspend fun compactQueue() {
        runCatching { queueStore.clear() }
            .onFailure { Log.w(TAG, "queue compact failed", it) }
        resolveSession()
    }

    suspend fun sync() {
        resolveSession()
        flush()
    }

    suspend fun resolveUserId(): String? {
        // The payload is the middle segment of a three-part dot-separated token, decoded as
        // unpadded URL-safe Base64 and parsed as JSON. Any other shape, a decode or parse error,
        // or a blank "sub" gives null.
        val sub = tokenRepository.accessToken?.takeIf { it.isNotBlank() }?.let { token ->
            val parts = token.split('.')
            if (parts.size != 3) return@let null
            runCatching {
                val bytes = Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
                JSONObject(String(bytes, Charsets.UTF_8)).optString("sub").takeIf { it.isNotBlank() }
            }.getOrNull()
        }
        // A found subject is stored before it is returned. Otherwise the value from
        // fetchStorefront is used, which may be null.
        if (sub != null) {
            analyticsPrefs.dataStore.withStore(UserIdStore(sub))
            return sub
        }
        return analyticsPrefs.fetchStorefront()
    }

    /**
     * Moves each tracked event into the queue; a full batch in the queue is flushed at once.
     * Never returns while the scope lives.
     */
    suspend fun collectPendingEvents() {
        eventChannel.collect { request ->
            queueStore.append(request)
            // FLUSH_BATCH_SIZE is both the flush trigger here and the read limit in flush, so
            // reaching 20 queued events starts a flush of the first 20.
            if (queueStore.count() >= FLUSH_BATCH_SIZE) flush()
        }
    }

    fun trackEvent(type: String, category: AnalyticsEvent, properties: Map<String, Any?>) {
        val timestamp = Instant.now().toString()
        // An empty map becomes null. Otherwise null values are dropped and the rest are
        // stringified, so mapOf("a" to 1, "b" to null) becomes mapOf("a" to "1").
        val props = properties.takeIf { it.isNotEmpty() }
            ?.mapNotNull { (k, v) -> k to (v?.toString() ?: return@mapNotNull null) }
            ?.toMap<String?, Any?>()
        val request = AnalyticsEventRequest(type, category.category, timestamp, props)
        // Emitting in a new coroutine keeps trackEvent non-suspending for its callers.
        scope.launch { eventChannel.emit(request) }
    }
}
