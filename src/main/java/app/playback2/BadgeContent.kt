/*
 * Composes one of two pieces of UI, chosen by the kind fixed at construction. Kind 0 draws track
 * artwork with the best earned badge icon for the artist. Kind 1 lays out a padded box holding a
 * pull-to-refresh container around the library content. Both public constructors pack their
 * arguments into the same five untyped fields, and invoke casts them back, so what each field
 * holds depends on kind.
 */
package app.playback2

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import app.badges.BadgeCatalog
import app.compose.NodeUpdates
import app.library.LibraryUiState
import app.library.LibraryViewModel
import app.music.playback.MusicTrack
import app.nowplaying.NowPlayingUi
import app.refresh.PullRefreshLayout
import app.screens.LibraryContent

/**
 * The constructor is private, so kind can only be 0 or 1, as set by the two constructors below.
 * The casts in invoke rely on each field holding what that constructor put there.
 */
class BadgeContent private constructor(
    private val kind: Int,
    private val visible: Boolean,
    private val badgeType: Any?,
    private val source: Any?,
    private val earned: Any?,
    private val onDismiss: (String?) -> Unit,
    private val text: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Kind 0: badgeType holds the recording artist MBID, source the track, earned the earned badge
     * codes, and text the value passed to onDismiss.
     */
    constructor(
        visible: Boolean,
        recordingArtistMbid: String?,
        track: MusicTrack,
        earnedBadgeTypes: Set<String>,
        onDismiss: (String?) -> Unit,
        text: String?,
    ) : this(0, visible, recordingArtistMbid, track, earnedBadgeTypes, onDismiss, text)

    /**
     * Kind 1: badgeType holds the view model, source the context, earned the state, and text the
     * library UI state.
     */
    constructor(
        visible: Boolean,
        viewModel: LibraryViewModel,
        uiState: LibraryUiState,
        onDismiss: (String?) -> Unit,
        context: Context,
        state: MutableState<*>,
    ) : this(1, visible, viewModel, context, state, onDismiss, uiState)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p2 as Composer
                val text = this.text as String?
                val kind = badgeType as String?
                if (!visible) return Unit

                // When visible, a null artist MBID throws here. When not visible, nothing is
                // emitted at all.
                val artistMbid = kind!!
                val source = source as MusicTrack
                val workMbid = source.workMbid
                val composerMbid = source.composerMbid
                val workNameZh = source.workNameZh
                val earnedBadgeTypes = earned as Collection<String>
                // Takes the first catalog badge whose artist MBID matches. With no match, no icon
                // code is chosen.
                val matchingBadge = BadgeCatalog.badges.find { it.artistMbid == artistMbid }
                // The highest earned tier of the matching badge series
                val bestEarnedCode = matchingBadge?.let { badge ->
                    earnedBadgeTypes
                        .asSequence()
                        .filter { it.startsWith("${badge.key}_") }
                        .maxByOrNull { BadgeCatalog.tierLevelOf(it) ?: -1 }
                }
                // For example, with badge key k and earned codes k_1, k_3 and m_2, only k_1 and
                // k_3 pass the prefix filter. If tierLevelOf gives 1 and 3, the icon code becomes
                // badge_k_3. Codes without a tier rank as -1, and an empty result leaves the icon
                // null.
                val iconUrl = bestEarnedCode?.let { "badge_$it" }
                // The dismiss callback is remembered and rebuilt only when onDismiss or text
                // changes or the slot is empty. This lets ArtworkImage receive the same lambda
                // while those inputs stay equal.
                composer.startReplaceableGroup(513166281)
                val onDismiss = this.onDismiss
                val changedDismiss = composer.changed(onDismiss)
                val changedEarned = composer.changed(text)
                var result = composer.rememberedValue()
                if ((changedDismiss or changedEarned) || result === Composer.Empty) {
                    val value = { onDismiss(text) }
                    composer.updateRememberedValue(value)
                    result = value
                }
                composer.endReplaceableGroup()
                NowPlayingUi.ArtworkImage(
                    recordingArtistMbid = artistMbid,
                    workMbid = workMbid,
                    composerMbid = composerMbid,
                    trackWorkNameZh = workNameZh,
                    iconCode = iconUrl,
                    onDismiss = result as () -> Unit,
                    composer = composer,
                    changed = 0,
                )
                return Unit
            }
            else -> {
                val padding = p1 as PaddingValues
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                var dirty = changed
                // When the caller's flags say nothing about padding, it is compared here. For
                // example, changed 0 with equal padding gives dirty 2, and with new padding gives
                // dirty 4.
                if ((changed and 6) == 0) {
                    dirty = changed or (if (composer.changed(padding)) 4 else 2)
                }
                // Nothing to recompose when the padding is unchanged
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                val fillMaxSize = Modifier.fillMaxSize()
                val modifier = fillMaxSize.padding(padding)
                val viewModel = badgeType as LibraryViewModel
                val uiState = text as LibraryUiState
                val context = source as Context
                val state = earned as MutableState<*>

                // Box node with the measure policy, locals, key hash and modifier
                val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val materialized = materializeModifier(modifier, composer)
                val factory = ComposeUiNode.Constructor
                // startReusableNode must be matched by the endNode at the end. The node is created
                // only while inserting; otherwise the existing one is reused and its properties
                // are updated.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    NodeUpdates.applyKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)

                // Remembers viewModel::refresh as the refresh callback, rebuilt only when the view
                // model instance changes.
                composer.startReplaceableGroup(748474314)
                val changedViewModel = composer.changedInstance(viewModel)
                var onRefresh = composer.rememberedValue()
                if (changedViewModel || onRefresh === Composer.Empty) {
                    val value = viewModel::refresh
                    composer.updateRememberedValue(value)
                    onRefresh = value
                }
                composer.endReplaceableGroup()
                // Wraps the library content as a remembered composable lambda carrying the UI
                // state, view model, dismiss callback, context and mutable state.
                val content = rememberComposableLambda(
                    -1934331486,
                    true,
                    LibraryContent(uiState, viewModel, onDismiss, context, state),
                    composer,
                )
                // The inner container fills the box without padding, because the padding already
                // sits on the box node's modifier. visible is passed as its first argument.
                PullRefreshLayout.Box(
                    visible,
                    onRefresh as () -> Unit,
                    fillMaxSize,
                    null,
                    null,
                    null,
                    content,
                    composer,
                    1573248,
                )
                composer.endNode()
                return Unit
            }
        }
    }
}
