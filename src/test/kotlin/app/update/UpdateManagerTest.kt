/*
 * Checks update discovery and installation. check builds an UpdateManager over a given VersionApi,
 * runs fetchUpdate and returns the resulting state, so manifests with chosen version codes can be
 * compared with the running build. The other two tests go through the full AppComponent and the
 * settings view model from recipe 45: a system property sets the version code the stub servers
 * report, the check and action clicks move updateFlow through Available and Downloading, and
 * Robolectric's DownloadManager and package-manager shadows decide whether the flow ends in an
 * install intent or a network error. Each of those tests clears the property in finally so it
 * cannot leak into later tests.
 */
package app.update

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import app.api.VersionApi
import app.auth.idleUntil
import app.di.AppComponent
import app.events3.SubscriptionViewModel
import dagger.hilt.android.internal.modules.ApplicationContextModule
import java.lang.ref.WeakReference
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.completeDownloads
import start.viewModel
import app.network.NetworkModule
import app.repository.AppVersionRepository
import com.ixrolin.xiang.data.model.AppVersionManifest
import com.ixrolin.xiang.data.model.FlavorEntry
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response
import start.StubServers

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdateManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * runBlocking returns the state only after fetchUpdate finishes, so no looper idling is
     * needed.
     */
    private fun check(api: VersionApi): UpdateState = runBlocking {
        val manager = UpdateManager(context, AppVersionRepository(api), Downloader(context), UpdateInstaller(context))
        manager.fetchUpdate()
        manager.state.value
    }

    /**
     * Both manifest entries are the same FlavorEntry, so whichever entry UpdateManager reads
     * carries this version code.
     */
    private fun manifest(code: Int) = object : VersionApi {
        override suspend fun getAppVersionManifest(): Response<AppVersionManifest> {
            val entry = FlavorEntry(code, "9.9", releaseNotes = mapOf("en" to "Faster"))
            return Response.success(AppVersionManifest(entry, entry))
        }
    }

    @Test
    fun newerManifestVersionIsOfferedAndEqualOrOlderIsSkipped() {
        // The backend replacement's manifest (version code 1) is older than this build.
        val retrofit = NetworkModule.retrofit(okhttp3.OkHttpClient(), NetworkModule.moshi(), StubServers.startAll())
        assertEquals(UpdateState.UpToDate, check(retrofit.create(VersionApi::class.java)))
        // 3462 gives UpToDate and 3463 gives Available, so the running build's version code is at
        // least 3462 and below 3463, that is 3462 itself.
        assertEquals(UpdateState.UpToDate, check(manifest(3462)))
        // Available carries the version code, the version name and the note from the "en"
        // release-notes entry.
        assertEquals(UpdateState.Available(3463, "9.9", "Faster"), check(manifest(3463)))
    }

    @Test
    fun theSettingsUpdateRowDownloadsTheNewerApkAndStartsItsInstall() {
        // Makes the stub servers report version code 3463, newer than the 3462 build; cleared in
        // finally.
        System.setProperty("xiang.backend.latestVersionCode", "3463")
        try {
            val graph = AppComponent(ApplicationContextModule(context))
            val settings = graph.viewModel<SubscriptionViewModel>(45)
            (graph.updateManager.get() as UpdateManager).activityRef = WeakReference(Robolectric.buildActivity(Activity::class.java).setup().get())
            settings.onCheckForUpdateClicked()
            idleUntil { settings.updateFlow.value is UpdateState.Available }
            // With the property set, the reported version name and note follow the code: "3463"
            // and "Version 3463".
            assertEquals(UpdateState.Available(3463, "3463", "Version 3463"), settings.updateFlow.value)

            // The user has let the app install packages; the download runs through the host's DownloadManager.
            shadowOf(context.packageManager).setCanRequestPackageInstalls(true)
            settings.onUpdateActionClicked()
            // completeDownloads is polled until it reports the downloads done; only then must the
            // state reach ReadyToInstall.
            idleUntil { completeDownloads(context) }
            idleUntil { settings.updateFlow.value == UpdateState.ReadyToInstall }
            // The install is the next activity started on the application: a VIEW intent for an
            // APK whose URI uses the app's FileProvider authority.
            val install = shadowOf(context as Application).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, install.action)
            assertEquals("application/vnd.android.package-archive", install.type)
            assertEquals("com.ixrolin.xiang.cn.fileprovider", install.data!!.authority)
        } finally {
            System.clearProperty("xiang.backend.latestVersionCode")
        }
    }

    @Test
    fun aFailedDownloadEndsInANetworkErrorNotAnInstall() {
        System.setProperty("xiang.backend.latestVersionCode", "3463")
        try {
            val graph = AppComponent(ApplicationContextModule(context))
            val settings = graph.viewModel<SubscriptionViewModel>(45)
            (graph.updateManager.get() as UpdateManager).activityRef = WeakReference(Robolectric.buildActivity(Activity::class.java).setup().get())
            settings.onCheckForUpdateClicked()
            idleUntil { settings.updateFlow.value is UpdateState.Available }
            shadowOf(context.packageManager).setCanRequestPackageInstalls(true)
            settings.onUpdateActionClicked()
            // The host's DownloadManager gives up on the download and announces it complete.
            val downloads = shadowOf(context.getSystemService(DownloadManager::class.java))
            // Waits until the manager has enqueued request 0.
            idleUntil { downloads.getRequest(0) != null }
            // Marking request 0 failed and then broadcasting completion for id 0 makes the manager
            // see a failed download instead of a finished file.
            shadowOf(downloads.getRequest(0)).status = DownloadManager.STATUS_FAILED
            context.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L))
            idleUntil { settings.updateFlow.value !is UpdateState.Downloading }
            // A failed download maps to ErrorReason.Network, and no ReadyToInstall state is
            // reached.
            assertEquals(UpdateState.Error(UpdateState.ErrorReason.Network), settings.updateFlow.value)
        } finally {
            System.clearProperty("xiang.backend.latestVersionCode")
        }
    }
}
