/*
 * Checks how AuthenticationManagerImpl.handleTokenResult turns a result Intent into a token
 * result: a music_user_token extra is taken even when an error extra is also present, an error
 * code maps to its TokenError, and a null Intent yields TokenError.UNKNOWN.
 */
package com.apple.android.sdk.authentication

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthenticationManagerImplTest {
    private val manager = AuthenticationManagerImpl(ApplicationProvider.getApplicationContext())

    @Test
    fun tokenExtraWinsOverErrorExtra() {
        // Both extras are set, so a result without an error shows that the token extra is read
        // first.
        val result = manager.handleTokenResult(
            Intent().putExtra("music_user_token", "mut").putExtra("music_user_token_error", 2),
        )
        assertFalse(result.isError)
        assertEquals("mut", result.musicUserToken)
    }

    @Test
    fun errorCodeMapsToTokenErrorAndMissingResultIsUnknown() {
        val expired = manager.handleTokenResult(
            Intent().putExtra("music_user_token_error", TokenError.SUBSCRIPTION_EXPIRED.errorCode),
        )
        assertTrue(expired.isError)
        assertEquals(TokenError.SUBSCRIPTION_EXPIRED, expired.error)
        // A null Intent, with no extras to read, yields TokenError.UNKNOWN.
        assertEquals(TokenError.UNKNOWN, manager.handleTokenResult(null).error)
    }
}
