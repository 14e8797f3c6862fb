/*
 * Draws the top header of a performer profile in Jetpack Compose. It shows an avatar, the
 * performer's names, an uppercase subtitle of nationality, role and years, and a row of pill
 * controls. PerformerHeroSection lays out the smaller composables and keeps no state of its own.
 * Favorite state, disabled state, whether the bio and on-tour pieces show, and the mutual-fan list
 * all come in as parameters, and taps leave through the callbacks. The app language from
 * LocalAppLanguage decides which name fields come first, whether a secondary name shows, and how
 * nationality joins the role.
 */
package app.ui.browse

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.PerformerProfileDto

// --- Colors & constants ---------------------------------------------------

val PerformerTourAmber = Color(0xFFD4920B)

/**
 * Tint for the filled heart in FavoriteButton when the performer is favorited.
 */
val PerformerFavoritePink = Color(0xFFE63971)

/**
 * Background fill of the bio capsule pill.
 */
val PerformerGold = Color(0xFF141416)

/**
 * Thin outline color shared by the avatar circle and the favorite button circle.
 */
val PerformerHeaderBg = Color(0xFFE5E7EB)

/**
 * A 96 dp circular avatar. It shows the network image when profileImageUrl is neither null nor
 * blank, otherwise a centered 36 dp placeholder icon. The icon is chosen by isGroup.
 */
@Composable
fun ProfileAvatar(profile: PerformerProfileDto) {
    val shape = CircleShape
    val colors = MaterialTheme.colorScheme
    Box(
        modifier = Modifier
            .size(96.dp)
            .shadow(8.dp, shape)
            .clip(shape)
            .background(colors.surfaceVariant)
            .border(0.75.dp, PerformerHeaderBg, shape),
        contentAlignment = Alignment.Center,
    ) {
        if (!profile.profileImageUrl.isNullOrBlank()) {
            HeroUiUtils.NetworkImage(
                url = profile.profileImageUrl, contentDescription = null,
                modifier = Modifier.size(96.dp).clip(shape),
                contentScale = ContentScale.Crop,
            )
        } else {
            Icon(
                imageVector = if (profile.isGroup) UiComponents.getGroupIcon() else getPersonIcon(),
                contentDescription = null,
                modifier = Modifier.size(36.dp),
                tint = colors.onSurfaceVariant,
            )
        }
    }
}

/**
 * A tappable pill that opens the bio through onTapBio. RoundedCornerShape(50) means 50 percent
 * corners, which gives fully rounded ends at any width.
 */
@Composable
fun BioCapsule(onTapBio: () -> Unit) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(PerformerGold)
            .clickable(onClick = onTapBio)
            .padding(horizontal = 14.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = getChatIcon(),
            contentDescription = null,
            modifier = Modifier.size(11.dp),
            tint = Color.d,
        )
        Text(
            text = stringResource(R.string.performer_hero_bio_capsule),
            color = Color.d,
            fontSize = 13.sp,
            fontWeight = FontWeight.h,
        )
    }
}

/**
 * Circular heart toggle. isDisabled switches off the click and dims the button to 60 percent
 * opacity, but it stays in layout. The icon, its content description and its tint all follow
 * isFavorited, so screen readers hear the current state.
 */
@Composable
fun FavoriteButton(
    isFavorited: Boolean,
    isDisabled: Boolean,
    onToggleLike: () -> Unit,
) {
    val shape = CircleShape
    Box(
        modifier = Modifier
            .size(32.dp)
            .clip(shape)
            .border(0.5.dp, PerformerHeaderBg, shape)
            .clickable(
                enabled = !isDisabled,
                onClick = onToggleLike,
            )
            .alpha(if (isDisabled) 0.6f else 1f),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = if (isFavorited) getFavoriteIcon() else getFavoriteBorderIcon(),
            contentDescription = stringResource(if (isFavorited) R.string.performer_hero_favorited_cd else R.string.performer_hero_favorite_cd),
            modifier = Modifier.size(14.dp),
            tint = if (isFavorited) PerformerFavoritePink else MaterialTheme.colorScheme.onBackground,
        )
    }
}

/**
 * Amber pill with a small dot and the on-tour label. The label is uppercased in code rather than
 * stored uppercase in the string resource.
 */
@Composable
fun OnTourBadge() {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(PerformerTourAmber)
            .padding(horizontal = 9.dp, vertical = 5.dp),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(5.dp)
                .clip(CircleShape)
                .background(Color.d),
        )
        Text(
            text = stringResource(R.string.performer_hero_on_tour).uppercase(),
            color = Color.d,
            fontSize = 10.sp,
            fontWeight = FontWeight.i,
            letterSpacing = 1.4.sp,
        )
    }
}

@Composable
fun PerformerHeroSection(
    profile: PerformerProfileDto,
    isFavorited: Boolean,
    isDisabled: Boolean,
    showBio: Boolean,
    showOnTour: Boolean,
    mutualFans: List<MutualFanLayout>,
    onTapBio: () -> Unit,
    onToggleLike: () -> Unit,
    onTapMutualFans: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The language is compared to "en" ignoring case in every check below. So "EN" and "en" act
    // the same, and any other value takes the non-English path.
    val appLang = LocalAppLanguage.current

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The names column takes weight 1f, so it fills the width left beside the 96 dp
            // avatar, and long names wrap within it.
            ProfileAvatar(profile)
            // Name, native name and On Tour badge
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                val colors = MaterialTheme.colorScheme
                // Each name field is tried in order and the first non-null one wins. For example,
                // in English with enName null and nameEnDisplay set, nameEnDisplay is shown.
                // profile.name is the last fallback.
                val primaryName = if (appLang.equals("en", ignoreCase = true))
                    (profile.enName ?: profile.nameEnDisplay ?: profile.name)
                else
                    (profile.nameZhLong ?: profile.nameZhDisplay ?: profile.name)
                Text(
                    text = primaryName,
                    color = colors.onBackground,
                    fontWeight = FontWeight.i,
                    fontFamily = FontFamily.c,
                    fontSize = 26.sp,
                    lineHeight = 30.sp,
                    maxLines = 2,
                )
                // A secondary English name shows only when the app language is not English. It is
                // dropped when blank or equal to primaryName. That happens, for example, when both
                // the Chinese and English chains fall back to profile.name.
                val secondaryName = if (!appLang.equals("en", ignoreCase = true)) {
                    val s = profile.enName ?: profile.nameEnDisplay ?: profile.name
                    if (s.isNotBlank() && s != primaryName) s else null
                } else null
                if (secondaryName != null) {
                    Text(
                        text = secondaryName,
                        color = colors.onSurfaceVariant,
                        fontSize = 14.sp,
                        fontStyle = FontStyle.Italic,
                        fontFamily = FontFamily.c,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                    )
                }
                if (showOnTour) OnTourBadge()
            }
        }
        // Subtitle: nationality and role, then years
        val rawNationality = nationalityLabel(profile.country, profile.countryEn, profile.countryZh)
        // A blank nationality is turned into null, so the checks below only need to test for null.
        val nationality = if (rawNationality.isNullOrBlank()) null else rawNationality
        // Collects the subtitle segments in display order. Groups get nationality, then years.
        // Individuals get nationality combined with role, then years.
        val roleParts = buildList {
            if (profile.isGroup) {
                nationality?.let { add(it) }
                // A founding year is needed before any group years are added. A group with no
                // parseable beginDate gets no year segment even if it has ended.
                val foundedYear = if (profile.isGroup) PerformerProfileDto.parseYear(profile.beginDate) else null
                if (foundedYear != null) {
                    // The end year is used only when the group has ended. For example, 1960 and
                    // 1995 give "1960 — 1995". A group still active, or one with no parseable
                    // endDate, gets the founded-prefix string with 1960.
                    val endYear = if (profile.isGroup && profile.ended) PerformerProfileDto.parseYear(profile.endDate) else null
                    if (endYear != null) add("$foundedYear — $endYear")
                    else add(stringResource(R.string.performer_hero_founded_prefix, foundedYear))
                }
            } else {
                // Soloists are labelled by instrument or voice, other kinds by their own role
                val kind = profile.classicalRole?.lowercase()
                // Only the "soloist" role is refined by instrument. The instrument is matched in
                // lowercase, and several spellings share one label, such as "vocal", "vocals" and
                // "voice". A null classicalRole falls to the else branch and yields no role.
                val role = if (kind == "soloist") {
                    val roleRes = when (profile.primaryInstrument?.lowercase()) {
                        "soprano" -> R.string.performer_role_soprano
                        "baritone" -> R.string.performer_role_baritone
                        "double bass" -> R.string.performer_role_bassist
                        "guitar" -> R.string.performer_role_guitarist
                        "trumpet" -> R.string.performer_role_trumpeter
                        "violin" -> R.string.performer_role_violinist
                        "vocals" -> R.string.performer_role_singer
                        "percussion" -> R.string.performer_role_percussionist
                        "contralto" -> R.string.performer_role_alto
                        "bassoon" -> R.string.performer_role_bassoonist
                        "alto" -> R.string.performer_role_alto
                        "bass" -> R.string.performer_role_bass
                        "harp" -> R.string.performer_role_harpist
                        "horn" -> R.string.performer_role_hornist
                        "oboe" -> R.string.performer_role_oboist
                        "harpsichord" -> R.string.performer_role_harpsichordist
                        "cello" -> R.string.performer_role_cellist
                        "flute" -> R.string.performer_role_flutist
                        "organ" -> R.string.performer_role_organist
                        "piano" -> R.string.performer_role_pianist
                        "tenor" -> R.string.performer_role_tenor
                        "viola" -> R.string.performer_role_violist
                        "vocal" -> R.string.performer_role_singer
                        "voice" -> R.string.performer_role_singer
                        "mezzo-soprano" -> R.string.performer_role_mezzo
                        "clarinet" -> R.string.performer_role_clarinetist
                        "trombone" -> R.string.performer_role_trombonist
                        else -> null
                    }
                    // A soloist whose instrument is missing or not listed still gets the generic
                    // musician label, so soloists always have a role segment.
                    roleRes?.let { stringResource(it) } ?: stringResource(R.string.performer_role_musician)
                } else {
                    // Roles outside this list give null. The subtitle then shows only the
                    // nationality, if there is one.
                    when (kind) {
                        "ensemble" -> stringResource(R.string.performer_role_ensemble)
                        "orchestra" -> stringResource(R.string.performer_role_orchestra)
                        "conductor" -> stringResource(R.string.performer_role_conductor)
                        "composer" -> stringResource(R.string.performer_role_composer)
                        "choir" -> stringResource(R.string.performer_role_choir)
                        else -> null
                    }
                }
                if (role != null) {
                    add(
                        if (nationality != null) {
                            // English joins with a space, as in "German Pianist". Other languages
                            // concatenate the two strings with no separator.
                            if (appLang.equals("en", ignoreCase = true)) "$nationality $role" else nationality + role
                        } else {
                            role
                        }
                    )
                } else if (nationality != null) {
                    add(nationality)
                }
                // Birth/death: 1902 — 1983
                val birthYear = if (profile.isGroup) null else PerformerProfileDto.parseYear(profile.beginDate)
                // The death year is parsed whether or not profile.ended is set, so a performer
                // with an endDate shows a range even when ended is false.
                val deathYear = if (profile.isGroup) null else PerformerProfileDto.parseYear(profile.endDate)
                // The branches are tried in order. Birth plus death gives "1902 — 1983". Birth
                // plus ended with no parseable death gives a bare "1902". Birth alone uses the
                // birth prefix string, and death alone uses the death prefix string.
                when {
                    birthYear != null && deathYear != null -> add("$birthYear — $deathYear")
                    birthYear != null && profile.ended -> add(birthYear.toString())
                    birthYear != null -> add(stringResource(R.string.performer_hero_birth_year_prefix, birthYear))
                    deathYear != null -> add(stringResource(R.string.performer_hero_death_year_prefix, deathYear))
                }
            }
        }
        // The segments are joined with a middle dot and uppercased as a whole, for example "GERMAN
        // PIANIST · 1902 — 1983". When the list is empty, the subtitle line is left out.
        if (roleParts.isNotEmpty()) {
            Text(
                text = roleParts.joinToString(" \u00b7 ").uppercase(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.h,
                fontSize = 11.sp,
                letterSpacing = 1.6.sp,
            )
        }
        // Pills
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The bio pill and the mutual-fans row are optional, but the favorite button is always
            // present.
            if (showBio) BioCapsule(onTapBio)
            FavoriteButton(isFavorited = isFavorited, isDisabled = isDisabled, onToggleLike = onToggleLike)
            // Mutual fans
            if (mutualFans.isNotEmpty()) {
                // The accessibility label uses the performer's name in the current app language.
                // It goes on the clickable row below.
                val mutualA11y = stringResource(
                    R.string.performer_hero_mutual_fans_a11y,
                    profile.getDisplayName(appLang),
                )
                // Clip comes before clickable so the tap ripple stays inside the pill. The padding
                // comes after clickable, so the extra 2 dp is part of the tap area.
                ActorRow(
                    actors = mutualFans,
                    modifier = Modifier
                        .clip(RoundedCornerShape(50))
                        .clickable(onClick = onTapMutualFans)
                        .padding(end = 2.dp)
                        .semantics { contentDescription = mutualA11y },
                )
            }
            // Takes up any remaining width after the pills.
            Spacer(Modifier.weight(1f))
        }
    }
}
