/*
 * Runs the social features end to end against the stub backend, through real view models over a
 * Retrofit client. signIn builds that client with the app's interceptors and authenticator and
 * stores the session's tokens, and it assigns retrofit. The social, user and analytics helpers all
 * read retrofit, so signIn must run first in each test. Tests that need the app's singletons build
 * an AppComponent and sign in through it instead. Most steps poll with until, because view models
 * load on their own coroutines and against HTTP.
 */
package app.social

import analytics.AnalyticsManager
import app.preferences.AnalyticsPrefs
import analytics.AnalyticsQueue
import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.api.AnalyticsApi
import app.api.AuthApi
import app.api.FavoritesApi
import app.api.SocialApi
import app.api.UserApi
import app.auth2.SessionExpiredBus
import app.auth2.TokenManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.LifecycleRegistry
import app.badges.BadgeLifecycleObserver
import app.badges.NewBadgeAlertStore
import app.badges.PinnedMedalRepository
import app.di.ProviderFactory
import app.badges.ProfileBadgeViewModel
import app.di.AppComponent
import dagger.hilt.android.internal.modules.ApplicationContextModule
import app.deeplink.PendingActivityChannels
import app.error.ErrorChannel
import app.events3.HandleViewModel
import app.events3.ProfileReadyState
import app.events3.ProfileViewModel
import app.network.AcceptLanguageInterceptor
import app.network.AuthInterceptor
import app.network.HttpTelemetryInterceptor
import app.network.NetworkModule
import app.network.StorefrontInterceptor
import app.network.TokenAuthenticator
import app.preferences.PreferencesRepository
import app.preferences.UserPreferencesRepository
import app.repository.FavoritePerformerRepository
import app.repository.PlaylistApiHolder
import app.repository.SocialRepository
import com.ixrolin.xiang.data.dto.AppleSignInRequest
import com.ixrolin.xiang.data.dto.FavoriteComposerCreateRequest
import com.ixrolin.xiang.data.dto.WeChatSignInRequest
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import start.StubServers
import start.viewModel
import java.util.UUID
import start.signIn

/** The social jobs through the view models, signed in as a seed user against the backend replacement. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SocialJobsTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * This is assigned only by signIn. Reading social or user before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var retrofit: Retrofit
    /**
     * The getter builds a new repository on every read, always over the current retrofit.
     */
    private val social get() = SocialRepository(retrofit.create(SocialApi::class.java))
    private val user get() = PlaylistApiHolder(retrofit.create(UserApi::class.java))

    @Before fun mainDispatcher() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After fun reset() = Dispatchers.resetMain()

    /** Signs in through AuthApi (Apple subject, or a WeChat code "wx-...") and keeps the tokens in the app's TokenManager. */
    private fun signIn(external: String) = runBlocking {
        // Returns the base URL the Retrofit client is built on.
        val baseUrl = StubServers.startAll()
        // The lambda reads retrofit when it is called, not now, so it sees the instance assigned
        // below.
        val tokens = TokenManager(context) { retrofit.create(AuthApi::class.java) }
        val prefs = UserPreferencesRepository(context)
        val client = NetworkModule.okHttpClient(
            AuthInterceptor(tokens), StorefrontInterceptor(prefs), AcceptLanguageInterceptor(prefs),
            HttpTelemetryInterceptor(), TokenAuthenticator(tokens, SessionExpiredBus()),
        )
        retrofit = NetworkModule.retrofit(client, NetworkModule.moshi(), baseUrl)
        val auth = retrofit.create(AuthApi::class.java)
        // The "wx-" prefix selects WeChat sign-in. Any other value signs in with Apple, using the
        // code "code-" plus the subject.
        val session = if (external.startsWith("wx-")) auth.wechatSignIn(WeChatSignInRequest(external), "")
        else auth.appleSignIn(AppleSignInRequest(external, "code-$external"), "")
        // The tokens go into the same TokenManager that the client's AuthInterceptor and
        // TokenAuthenticator hold.
        tokens.submitCallback(session.access_token, session.refresh_token, session.expires_in)
    }

    /**
     * Polls every 20 ms and throws IllegalStateException("timed out") after 10 s, so a state that
     * never arrives fails the test instead of hanging it.
     */
    private fun until(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /**
     * Each call builds a new AnalyticsManager, with its own queue, preferences and TokenManager
     * over the same context.
     */
    private fun analytics() = AnalyticsManager(retrofit.create(AnalyticsApi::class.java), AnalyticsQueue(context, NetworkModule.moshi()),
        PreferencesRepository(context), AnalyticsPrefs(context), TokenManager(context) { retrofit.create(AuthApi::class.java) }, context, "test")

    private fun profile(handle: String) = UserProfileViewModel(social, analytics(), context, SavedStateHandle(mapOf("handle" to handle)))

    /**
     * A lastSyncTime above 0 shows that a load has finished, not just that loading has not yet
     * started.
     */
    private fun feed() = SocialFeedViewModel(social).also { vm -> until { !vm.state.value.isLoading && vm.lastSyncTime > 0 } }

    @Test
    fun theFollowingFeedShowsTheFollowedUsersActivities() {
        signIn("apple-alice") // alice follows bob only
        val vm = feed()
        assertTrue(vm.entries.isNotEmpty())
        // Because alice follows only bob, every entry's actor must be bob.
        assertEquals(setOf("bob"), vm.entries.map { it.actor?.handle }.toSet())
    }

    @Test
    fun aLikeAndACommentEditAreThereOnTheNextRead() {
        signIn("wx-bob") // bob follows alice
        // The first entry bob has not liked is liked by invoking ToggleLikeAction directly. The
        // entry is kept so its count can be compared after a reread.
        val liked = feed().let { vm ->
            val entry = vm.entries.first { !it.viewerLiked }
            runBlocking { ToggleLikeAction(vm, false, entry.activityId!!, 0)() }
            entry
        }
        // A new feed reads from the backend again, so the like and the count of one more must have
        // reached it.
        val again = feed().entries.first { it.activityId == liked.activityId }
        assertTrue(again.viewerLiked)
        assertEquals(liked.likeCount + 1, again.likeCount)
        val likers = SocialViewModel2(context, social).also { it.load(liked.activityId!!) }
        until { likers.uiState.value.likers.isNotEmpty() }
        assertTrue(likers.uiState.value.likers.any { it.handle == "bob" })

        // This waits for pending events only, which is enough to pick one of bob's own activities
        // with an event.
        val own = FeedViewModel(user, social, PendingActivityChannels()).also { vm -> until { vm.pendingEvents.isNotEmpty() } }
        val mine = own.pendingEvents.first { it.eventId != null }
        runBlocking { viewmodel.updateActivityComment(own, mine.activityId!!, "Edited", app.timeline.Visibility.Public) }
        assertEquals("Edited", own.pendingEvents.first { it.activityId == mine.activityId }.comment)
        // The profile view model reads from the backend again, so the edited comment must be
        // stored there and not only in own's list.
        val reread = profile("bob").also { vm -> until { !vm.state.value.isLoading } }
        assertEquals("Edited", reread.pendingItems.first { it.activityId == mine.activityId }.comment)
    }

    /** The likers of a second activity, asked for while the first one's still load, stay when the first answer comes last. */
    @Test
    fun theLikersOfTheLastActivityAskedForStay() {
        signIn("wx-bob") // bob follows alice
        val real = social.api
        // Takes the first two distinct activity ids. The destructuring throws if the feed has
        // fewer than two.
        val (first, last) = feed().entries.mapNotNull { it.activityId }.distinct().take(2)
        // After this, bob is among the likers of last only, so a late answer for first would carry
        // no bob.
        runBlocking { real.unlikeActivity(first); real.likeActivity(last) }
        val gate = CompletableDeferred<Unit>()
        // Delegates every call to the real API, except that the likers call for first waits on
        // gate.
        val likers = SocialViewModel2(context, SocialRepository(object : SocialApi by real {
            override suspend fun getActivityLikers(activityId: String, limit: Int, cursor: String?) =
                real.also { if (activityId == first) gate.await() }.getActivityLikers(activityId, limit, cursor)
        }))
        likers.load(first)
        likers.load(last)
        // last's likers arrive while first's request is still held.
        until { likers.uiState.value.likers.any { it.handle == "bob" } }
        gate.complete(Unit)
        // Releases first's answer and joins every child of the view model's scope, so that answer
        // has been handled before the assert.
        runBlocking { likers.viewModelScope.coroutineContext.job.children.toList().joinAll() }
        // bob is still listed, so first's late answer did not replace last's likers.
        assertTrue(likers.uiState.value.likers.any { it.handle == "bob" })
    }

    @Test
    fun theOwnTimelineShowsOwnActivitiesAndAVisibilityChangeSticks() {
        signIn("wx-bob")
        // Each call builds a new view model, so every read after a change comes from the backend.
        fun timeline() = FeedViewModel(user, social, PendingActivityChannels()).also { vm -> until { !vm.state.value.isLoading && vm.pendingEvents.isNotEmpty() } }
        val vm = timeline()
        assertTrue(vm.pendingEvents.all { it.actor?.handle == "bob" } && vm.state.value.dayGroups.isNotEmpty())
        val id = vm.pendingEvents.first().activityId!!
        // VisibilityUpdateSuspendLambda is invoked directly as a suspend block in runBlocking's
        // scope. on is the visibility to set.
        fun setVisible(on: Boolean) = runBlocking {
            @Suppress("UNCHECKED_CAST")
            (VisibilityUpdateSuspendLambda(vm, on, id, !on, null) as suspend CoroutineScope.() -> Any?).invoke(this)
        }
        setVisible(false)
        assertEquals(false, timeline().pendingEvents.first { it.activityId == id }.isVisibleToFollowers)
        setVisible(true)
        assertEquals(true, timeline().pendingEvents.first { it.activityId == id }.isVisibleToFollowers)
    }

    /** The app's singleton graph, signed in through its own AuthApi and TokenManager. */
    private fun graph(code: String) = AppComponent(ApplicationContextModule(context)).also { c ->
        StubServers.startAll()
        // This runs the sign-in helper on the new graph, so its own AuthApi and TokenManager hold
        // the session.
        c.signIn(code)
    }

    @Test
    fun theOwnProfileLoadsThroughTheGraph() {
        val c = graph("wx-bob")
        val vm = c.viewModel<SocialViewModel>(9)
        // The error check ends the wait on a failed load, so the assert reports it instead of
        // until timing out.
        until { vm.state.value.user != null || vm.state.value.error != null }
        assertEquals("bob", vm.state.value.user?.handle)
        assertEquals("bob", vm.state.value.selfCard?.handle)
        assertTrue(vm.state.value.favoriteComposers.any { it.composerMbid == "24f1766e-9635-4d58-a4d4-9413f9f98a4c" })
    }

    @Test
    fun comingToTheForegroundAwardsAlertsAndShowsBadges() {
        // A random suffix gives a sign-in code that no earlier run used.
        val c = graph("wx-badge-" + UUID.randomUUID())
        runBlocking { (c.socialRepository.get() as SocialRepository).api.followUser("alice") }
        val observer = ProviderFactory(c, 53).get() as BadgeLifecycleObserver
        // A minimal owner is enough here, because the observer is called directly.
        val owner = object : LifecycleOwner { override val lifecycle = LifecycleRegistry(this) }
        val earned = listOf("social_starter")
        observer.onStart(owner)
        // The first start must put social_starter into the pending alerts.
        until { (c.newBadgeAlertStore.get() as NewBadgeAlertStore).pendingBadgesStore.value.containsAll(earned) }
        observer.onStart(owner) // the next foreground reads the awarded badges
        until { (c.profileBadge.get() as ProfileBadgeViewModel).badgesFlow.value.containsAll(earned) }
    }

    @Test
    fun anUnpinnedMedalStaysOffTheWallOnTheBackend() {
        // A new random code, so the medals earned come only from the steps below.
        val c = graph("wx-pin-" + UUID.randomUUID())
        val me = (c.playlistApiHolder.get() as PlaylistApiHolder).api
        val earned = runBlocking {
            (c.socialRepository.get() as SocialRepository).api.followUser("alice")
            (c.favoritesApi.get() as FavoritesApi).addFavoriteComposer(FavoriteComposerCreateRequest("24f1766e-9635-4d58-a4d4-9413f9f98a4c"))
            me.checkBadges()
            ArrayList(me.getMyBadges().badges)
        }
        // Following alice and favouriting the composer must together earn exactly two badges.
        assertEquals(2, earned.size)
        val wall = c.profileBadge.get() as ProfileBadgeViewModel
        runBlocking { wall.loadBadges() } // as on coming to the foreground: the backend's pins (none yet) replace the stored ones
        val pins = c.pinnedMedalRepository.get() as PinnedMedalRepository
        val off = earned.first().badge_type // no pins: every earned medal counts as pinned
        // Unpinning one medal is expected to return true. It starts from the all-pinned default.
        assertTrue(runBlocking { pins.togglePinned(off, earned, 6) })
        val kept = earned.map { it.badge_type }.toSet() - off
        // Polls the backend until its pinned keys equal the earned medals minus the one taken off.
        until { runBlocking { me.getMyBadges().pinned_medal_keys }?.toSet() == kept }
        runBlocking { wall.loadBadges() }
        // After a reload, the repository's pins must match the backend, with the removed medal
        // still off.
        assertEquals(kept, pins.pinnedMedalsFlow.value)
    }

    @Test
    fun aFollowAppearsInTheOtherUsersFollowers() {
        signIn("apple-dana")
        val suggestions = FollowSuggestionsViewModel(social)
        runBlocking { suggestions.loadSuggestions() }
        assertTrue(suggestions.state.value.suggestions.any { it.handle == "alice" })
        // Waits for alice's card, then checks dana does not follow her yet, so the follow below is
        // new.
        val vm = profile("alice").also { vm -> until { vm.state.value.card != null } }
        assertTrue(!vm.state.value.card!!.is_following)
        vm.toggleFollow()
        // The in-flight flag clears once the follow request has ended.
        until { !vm.state.value.isFollowingInFlight }
        // Opens alice's followers list, a separate view model reading the backend.
        val followers = FollowListViewModel(social, user, context, SavedStateHandle(mapOf("handle" to "alice", "direction" to "followers")))
        until { !followers.uiState.value.isLoading }
        assertTrue(followers.uiState.value.entries.any { it.handle == "dana" })
    }

    @Test
    fun aBlockHidesThatUserAndListsThemAsBlocked() {
        signIn("wx-chen") // chen follows alice and bob
        var blocked = false
        // The callback flips blocked, so until waits for the block to finish.
        profile("bob").block { blocked = true }
        until { blocked }
        // A new feed must no longer show any of bob's entries.
        assertTrue(feed().entries.none { it.actor?.handle == "bob" })
        val list = UserUsersViewModel(social, ErrorChannel(), context)
        until { !list.uiState.value.isLoading }
        // The blocked list must hold bob and no one else.
        assertEquals(listOf("bob"), list.uiState.value.entries.map { it.handle })
    }

    @Test
    fun aFavouriteComposerIsListedUnderFavourites() {
        // Random subject and handle suffixes keep runs from meeting an earlier user or a taken
        // handle.
        signIn("apple-fan-" + UUID.randomUUID())
        val handle = "fan_" + UUID.randomUUID().toString().take(8)
        runBlocking { user.api.setHandle(com.ixrolin.xiang.data.dto.HandleSetRequest(handle)) }
        val favorites = FavoritePerformerRepository(retrofit.create(FavoritesApi::class.java))
        runBlocking { favorites.api.addFavoriteComposer(FavoriteComposerCreateRequest("24f1766e-9635-4d58-a4d4-9413f9f98a4c")) }
        // The favourites are looked up by the new handle, which checks that the handle set above
        // took effect.
        val vm = FavoritesViewModel(social, favorites, SavedStateHandle(mapOf("handle" to handle)))
        until { !vm.state.value.isLoading }
        assertEquals(listOf("24f1766e-9635-4d58-a4d4-9413f9f98a4c"), vm.state.value.favorites!!.composers.map { it.composer_mbid })
    }

    @Test
    fun aUsersFavouriteWorksAreListed() {
        signIn("wx-chen")
        // The saved state asks for alice's favourite works, in the "theirs" group.
        val vm = UserFavoritesViewModel(social, FavoritePerformerRepository(retrofit.create(FavoritesApi::class.java)),
            SavedStateHandle(mapOf("handle" to "alice", "kind" to "works", "group" to "theirs")))
        until { !vm.uiState.value.isLoading }
        // Only the seeded work is expected, and no performers.
        assertEquals(listOf("wrk-beethoven-5"), vm.uiState.value.sharedWorks.map { it.workMbid })
        assertTrue(vm.uiState.value.sharedPerformers.isEmpty())
    }

    @Test
    fun anEditedProfileAndAFreeHandleStick() {
        signIn("apple-new-" + UUID.randomUUID())
        val edit = ProfileViewModel(user, ErrorChannel())
        until { edit.uiState.value is ProfileReadyState }
        // The assert at the end shows that handleText feeds display_name, not the handle.
        edit.handleText.value = "Clara"
        var saved = false
        edit.save { saved = true }
        until { saved }

        val handles = HandleViewModel(user)
        handles.onHandleChanged("alice")
        // alice is a taken handle, so the status must become Unavailable.
        until { handles.uiState.value.status is Unavailable }
        val free = "clara_" + UUID.randomUUID().toString().take(6)
        handles.onHandleChanged(free)
        // Waits for the free handle to read available before submitting, so submit acts on a
        // checked handle.
        until { handles.uiState.value.status == HandleAvailable }
        handles.submit()
        until { handles.uiState.value.completed == true }

        // A new ProfileViewModel reads the user again, so both the display name and the handle
        // must be stored.
        val reread = ProfileViewModel(user, ErrorChannel())
        until { reread.uiState.value is ProfileReadyState }
        val me = (reread.uiState.value as ProfileReadyState).user
        assertEquals("Clara", me.display_name)
        assertEquals(free, me.handle)
    }
}
