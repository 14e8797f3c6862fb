/*
 * Renders compact favorites entries with Jetpack Compose: a card for a saved work, a circular
 * avatar tile for a saved performer, and a "more" tile sized to line up with the performer tiles.
 * Display text is chosen between Chinese and English fields through pickLocalized, then falls back
 * to the Chinese value or an empty string. Each entry calls its caller-supplied callback only when
 * the needed identifier is present, so the caller owns navigation. Work artwork comes from a
 * drawable lookup with a music-note placeholder. The two vector icons are built once on first read
 * and kept in file-level variables.
 */
package app.favorites.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.FavoritePerformerDto
import com.ixrolin.xiang.data.dto.FavoriteWorkDto
import com.ixrolin.xiang.data.dto.FavoritesListResponse
import app.composer3.ComposerRegistry
import app.util.pickByLanguageFor as pickLocalized
import androidx.compose.material.icons.filled.Person
import app.ui.hero.NetworkImage

/**
 * Fixed ARGB palette shared by the composables below; colors used only once are written inline
 * instead.
 */
private val TextColor = Color(0xFF0A0A0A)

private val AccentColor = Color(0xFF6A7282)

private val BorderColor = Color(0xFFE5E7EB)

private val IconTintColor = Color(0xFF9CA3AF)

private val DividerColor = Color(0xFFF2F1EE)

private val CardBackgroundColor = Color(0xFFFDFBF7)

private val OutlineColor = Color(0xFFF3F4F6)

private val BadgeColor = Color(0xFFEC4899)

private val ImagePlaceholderColor = Color(0xFFECE9E4)

// Lazily built icon vectors, shared across compositions
private var cachedMusicNote: ImageVector? = null

private var cachedArrowForward: ImageVector? = null

@Composable
fun FavoriteWorkImage(
    composerName: String?,
    composerIcon: String?,
    workTitle: String?,
    size: Dp,
) {
    // The drawable lookup needs an Android Context, so it is read from the composition here.
    val context = LocalContext.current
    val resId = ComposerRegistry.findDrawableId(context, composerName, composerIcon, workTitle)
    // A null result means no bundled drawable matched; the placeholder has the same size and
    // circular clip, so the layout does not shift between the two branches.
    if (resId != null) {
        val painter = painterResource(resId)
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .size(size)
                .clip(CircleShape),
            contentScale = ContentScale.Crop,
        )
    } else {
        Box(
            modifier = Modifier
                .size(size)
                .clip(CircleShape)
                .background(ImagePlaceholderColor),
            contentAlignment = Alignment.Center,
        ) {
            // The note icon is half the circle's size, so a 20 dp image gives a 10 dp icon.
            Icon(
                imageVector = Icons.Filled.MusicNote,
                contentDescription = null,
                modifier = Modifier.size(size * 0.5f),
                tint = IconTintColor,
            )
        }
    }
}

@Composable
@JvmName("FavoriteWorkCard")
fun FavoriteWorkCard(
    work: FavoriteWorkDto,
    onOpenWork: (workMbid: String) -> Unit,
    cardWidth: Dp? = 176.dp,
) {
    // The title falls back to titleZh and then to an empty string, so the Text below never
    // receives null.
    val title = pickLocalized(work.titleZh, work.titleEn) ?: work.titleZh.orEmpty()
    val localizedComposer = pickLocalized(work.composerNameZh, work.composerNameEn)
    // Copying the property into a local lets the null check smart-cast it, so the click lambda
    // captures a non-null String.
    val workMbid = work.workMbid
    // A null cardWidth stretches the card to its parent; otherwise it defaults to 176 dp. Works
    // without a workMbid get no clickable modifier, so they show no ripple and ignore taps.
    // IntrinsicSize.Min makes the row as tall as its tallest child, which lets the accent bar's
    // fillMaxHeight match the text column.
    Row(
        modifier = (if (cardWidth != null) Modifier.width(cardWidth) else Modifier.fillMaxWidth())
            .clip(RoundedCornerShape(14.dp))
            .background(CardBackgroundColor)
            .border(1.dp, OutlineColor, RoundedCornerShape(14.dp))
            .then(
                if (workMbid != null) Modifier.clickable {
                    onOpenWork(workMbid)
                } else Modifier,
            )
            .height(IntrinsicSize.Min),
    ) {
        // Accent bar along the card's leading edge
        Box(
            modifier = Modifier
                .padding(vertical = 6.dp)
                .width(3.dp)
                .fillMaxHeight()
                .clip(RoundedCornerShape(1.5.dp))
                .background(BadgeColor.copy(alpha = 0.8f)),
        )
        Column(
            modifier = Modifier.padding(start = 11.dp, top = 12.dp, end = 12.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Long titles wrap to at most three lines and then end with an ellipsis.
            Text(
                text = title,
                color = TextColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Serif,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The composer avatar is fixed at 20 dp, whatever the cardWidth.
                FavoriteWorkImage(work.composerMbid, work.composerNameZh, work.composerNameEn, 20.dp)
                // The avatar stays in the row even when neither localized composer name exists;
                // only the name text is dropped.
                if (localizedComposer != null) {
                    Text(
                        text = localizedComposer,
                        color = Color(0xFF6B7280),
                        fontSize = 12.5.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}

@Composable
@JvmName("FavoritePerformerCard")
fun FavoritePerformerCard(
    performer: FavoritePerformerDto,
    onOpenPerformer: (artistMbid: String) -> Unit,
    size: Dp = 48.dp,
) {
    val imageUrl = performer.profileImageUrl
    val nameZh = performer.nameZh
    val artistMbid = performer.canonicalArtistMbid
    // The name falls back the same way as the work title: localized pick, then nameZh, then an
    // empty string.
    val localizedName = pickLocalized(nameZh, performer.nameEn) ?: nameZh.orEmpty()
    // A tap is wired only when all three conditions hold. cachedArtistAvailable is a nullable
    // Boolean, so null counts as unavailable. A non-null but blank imageUrl still passes this
    // check, even though the person icon is shown below.
    val clickable = artistMbid != null && performer.cachedArtistAvailable == true && imageUrl != null
    // The column is size plus 20 dp wide (68 dp at the default 48 dp), which leaves room for a
    // two-line name under the circle. The !! relies on clickable having already checked artistMbid
    // for null.
    Column(
        modifier = Modifier
            .width(20.dp + size)
            .then(if (clickable) Modifier.clickable { onOpenPerformer(artistMbid!!) } else Modifier),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The disc is filled with BorderColor and given a faint 0.5 dp outline, so a circle still
        // shows while the image loads or if it is transparent.
        Box(
            modifier = Modifier
                .size(size)
                .clip(CircleShape)
                .background(BorderColor)
                .border(0.5.dp, Color.Black.copy(alpha = 0.06f), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // Blank URLs take the icon branch, the same as null ones.
            if (imageUrl != null && imageUrl.isNotBlank()) {
                NetworkImage(
                    url = imageUrl,
                    contentDescription = localizedName,
                    modifier = Modifier
                        .size(size)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop,
                )
            } else {
                // The icon is 40% of the circle, which is 19.2 dp at the default 48 dp.
                Icon(
                    imageVector = Icons.Filled.Person,
                    contentDescription = null,
                    modifier = Modifier.size(size * 0.4f),
                    tint = IconTintColor,
                )
            }
        }
        Text(
            text = localizedName,
            color = Color(0xFF1A1A1A),
            fontSize = 11.5.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

@Composable
@JvmName("ViewMoreButton")
fun ViewMoreButton(
    onClick: () -> Unit,
    size: Dp = 48.dp,
) {
    // Uses the same size-plus-20-dp width, spacing and alignment as FavoritePerformerCard, so at a
    // matching size it lines up as one more tile in a row of performers.
    Column(
        modifier = Modifier
            .width(20.dp + size)
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .size(size)
                .clip(CircleShape)
                .background(DividerColor),
            contentAlignment = Alignment.Center,
        ) {
            // The arrow is 34% of the circle, about 16.3 dp at 48 dp. Because the vector is
            // auto-mirrored, it points the other way in right-to-left layouts.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                contentDescription = null,
                modifier = Modifier.size(size * 0.34f),
                tint = AccentColor,
            )
        }
        // The label is resolved from Android string resources for the current configuration, not
        // through pickLocalized.
        Text(
            text = stringResource(R.string.social_collections_more),
            color = AccentColor,
            fontSize = 11.5.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }
}

/**
 * This extension getter on Icons.Filled builds the note vector on the first read and returns the
 * cached instance on later reads. All FavoriteWorkImage placeholders share that one instance.
 */
private val Icons.Filled.MusicNote: ImageVector
    get() {
        if (cachedMusicNote != null) {
            return cachedMusicNote!!
        }
        // materialIcon sets up the standard 24 by 24 Material icon viewport, and materialPath adds
        // a single filled path to it.
        cachedMusicNote = materialIcon(name = "Filled.MusicNote") {
            materialPath {
                moveTo(12.0f, 3.0f)
                verticalLineToRelative(10.55f)
                curveToRelative(-0.59f, -0.34f, -1.27f, -0.55f, -2.0f, -0.55f)
                curveToRelative(-2.21f, 0.0f, -4.0f, 1.79f, -4.0f, 4.0f)
                reflectiveCurveToRelative(1.79f, 4.0f, 4.0f, 4.0f)
                reflectiveCurveToRelative(4.0f, -1.79f, 4.0f, -4.0f)
                verticalLineTo(7.0f)
                horizontalLineToRelative(4.0f)
                verticalLineTo(3.0f)
                horizontalLineToRelative(-6.0f)
                close()
            }
        }
        // The !! holds because the field was assigned just above.
        return cachedMusicNote!!
    }

/**
 * Uses the same lazy build-once caching as the note icon, stored in cachedArrowForward.
 */
private val Icons.AutoMirrored.Filled.ArrowForward: ImageVector
    get() {
        if (cachedArrowForward != null) {
            return cachedArrowForward!!
        }
        // autoMirror = true marks the vector to be flipped horizontally when the layout direction
        // is right-to-left.
        cachedArrowForward = materialIcon(name = "AutoMirrored.Filled.ArrowForward", autoMirror = true) {
            materialPath {
                moveTo(12.0f, 4.0f)
                lineToRelative(-1.41f, 1.41f)
                lineTo(16.17f, 11.0f)
                horizontalLineTo(4.0f)
                verticalLineToRelative(2.0f)
                horizontalLineToRelative(12.17f)
                lineToRelative(-5.58f, 5.59f)
                lineTo(12.0f, 20.0f)
                lineToRelative(8.0f, -8.0f)
                close()
            }
        }
        // The !! holds because the field was assigned just above.
        return cachedArrowForward!!
    }
