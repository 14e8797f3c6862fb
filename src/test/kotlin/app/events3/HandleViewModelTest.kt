/*
 * Drives HandleViewModel with a UserApi fake backed by an in-memory owners map.
 * checkHandleAvailability answers taken when the map holds the handle, and setHandle records the
 * requested handle as owned. The unconfined main dispatcher runs the view model's coroutines
 * eagerly, so each state can be read straight after the call.
 */
package app.events3

import app.api.UserApi
import app.repository.PlaylistApiHolder
import app.social.HandleAvailable
import app.social.HandleInvalidFormat
import app.social.Unavailable
import app.testing.fakeApi
import com.ixrolin.xiang.data.dto.HandleCheckResponse
import com.ixrolin.xiang.data.dto.HandleSetRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class HandleViewModelTest {

    @Before fun mainDispatcher() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After fun reset() = Dispatchers.resetMain()

    @Test
    fun malformedAndTakenHandlesAreRefusedAndAFreeOneIsTaken() {
        // The handle bach starts out owned by another user, which makes it the taken case.
        val owners = mutableMapOf("bach" to "u1")
        // Any UserApi method other than these two fails the test through error(name).
        val api = fakeApi<UserApi> { name, args ->
            when (name) {
                "checkHandleAvailability" -> {
                    val handle = args[0] as String
                    if (handle in owners) HandleCheckResponse(false, "taken") else HandleCheckResponse(true, null)
                }
                "setHandle" -> { owners[(args[0] as HandleSetRequest).component1()] = "me"; null }
                else -> error(name)
            }
        }
        val vm = HandleViewModel(PlaylistApiHolder(api))

        // Too short, leading or trailing underscore, doubled underscore, 21 characters and an
        // inner space must each give HandleInvalidFormat; the bad value is the assertion message.
        for (bad in listOf("a", "_clara", "clara_", "cl__ara", "c".repeat(21), "cl ara")) {
            vm.onHandleChanged(bad)
            assertEquals(bad, HandleInvalidFormat, vm.uiState.value.status)
        }
        // The fake knows only "bach" without spaces, so a taken answer shows that the spaces were
        // removed before the check.
        vm.onHandleChanged(" bach ")
        assertEquals(Unavailable("taken"), vm.uiState.value.status)
        vm.submit()
        // Submitting a taken handle leaves completed null.
        assertNull(vm.uiState.value.completed)

        vm.onHandleChanged("clara_s")
        assertEquals(HandleAvailable, vm.uiState.value.status)
        vm.submit()
        assertEquals(true, vm.uiState.value.completed)
        // The setHandle fake put the submitted handle into owners.
        assertTrue("clara_s" in owners)
    }
}
