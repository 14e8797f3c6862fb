package music

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The application's handle on the MusicKit SDK side of the app (the SDK's native library is loaded
 * by XiangApplication's companion). The application injects it and calls nothing on it.
 */
@Singleton
class MusicKitBridge @Inject constructor(
    @ApplicationContext val context: Context,
)
