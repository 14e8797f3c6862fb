/*
 * Builds a composer's profile header in Jetpack Compose: a round portrait, a localized title, a
 * row of action chips with a like toggle, an optional second name, a line of life years and
 * country, and a listened-time line. HeroHeader is the only public entry point; it reads
 * ComposerProfileDto and passes plain flags and callbacks down to the private composables, none of
 * which keep state of their own. Taps are reported only through the callbacks, so the caller must
 * update favorited and likePending for the header to change. The colours declared at the top are
 * shared by the chips, the like button, the portrait border and the listened line.
 */
package app.composer2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.outlined.LibraryBooks
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.hero.NetworkImage
import app.util.languageKey as LocalAppLanguage
import app.locale.localizedCountryName
import app.util.pickByLanguageFor as localizedName
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.ComposerProfileDto

/**
 * ARGB colours: favoriteColor tints the filled heart, listenedColor the listened-time text,
 * bioCapsuleColor fills the bio chip, and borderColor outlines the portrait, the like button and
 * the work-library chip.
 */
val favoriteColor = Color(0xFFE63971)
val listenedColor = Color(0xFFD4920B)
val bioCapsuleColor = Color(0xFF141416)
val borderColor = Color(0xFFE5E7EB)

/**
 * Lays out the bio chip, then the work-library chip, then the like button; the two flags only
 * decide whether each chip appears, while the like button is always shown last.
 */
@Composable
private fun ActionRow(
    showBio: Boolean,
    showWorkLibrary: Boolean,
    favorited: Boolean,
    likePending: Boolean,
    onTapBio: () -> Unit,
    onTapWorkLibrary: () -> Unit,
    onToggleLike: () -> Unit,
) {
    Row(
        modifier = Modifier.padding(top = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Bio actions
        if (showBio) {
            BioCapsule(onTapBio)
        }
        if (showWorkLibrary) {
            CapsuleChip(
                stringResource(R.string.composer_hero_work_library_capsule),
                Icons.Outlined.LibraryBooks,
                onTapWorkLibrary)
        }

        LikeButton(favorited, likePending, onToggleLike)
    }
}

/**
 * Stacks the sections in a centred column with 10dp gaps; the second name, the pill line and the
 * listened line are each left out when they have no text, so the header height varies with the
 * profile.
 */
@Composable
fun HeroHeader(
    profile: ComposerProfileDto,
    portraitRes: Int?,
    listenedHours: Double?,
    favorited: Boolean,
    likePending: Boolean,
    showBio: Boolean,
    showWorkLibrary: Boolean,
    onTapBio: () -> Unit,
    onTapWorkLibrary: () -> Unit,
    onToggleLike: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val name = profile.name
    val nameEn = profile.nameEn

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Circular portrait with a person-icon fallback
        Portrait(portraitRes, profile.profileImageUrl)

        // localizedName gets a Chinese candidate (nameZhDisplay, else nameZhLong) and an English
        // one (nameEn, else nameEnDisplay); when it yields null the plain name is shown instead.
        Text(
            text = localizedName(profile.nameZhDisplay ?: profile.nameZhLong, nameEn ?: profile.nameEnDisplay) ?: name,
            modifier = Modifier.padding(horizontal = 24.dp),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 26.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.Serif,
            textAlign = TextAlign.Center
        )

        ActionRow(showBio, showWorkLibrary, favorited, likePending, onTapBio, onTapWorkLibrary, onToggleLike)

        // Second name line, shown only when the app language is not English
        if (!LocalAppLanguage.current.startsWith("en", ignoreCase = true)) {
            val displayName = profile.displayName
            // nameEn wins if it is not blank; otherwise name is used only when it is not blank and
            // differs from displayName. If both fail, secondaryName is null and no Text is added.
            val secondaryName = nameEn?.takeIf { !it.isBlank() }
                ?: name.takeIf { !it.isBlank() && it != displayName }
            if (secondaryName != null) {
                Text(
                    text = secondaryName,
                    modifier = Modifier.padding(horizontal = 32.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 14.sp,
                    fontStyle = FontStyle.Italic,
                    fontFamily = FontFamily.Serif,
                    textAlign = TextAlign.Center
                )
            }
        }

        // Metadata pills
        val language = LocalAppLanguage.current
        val pills = mutableListOf<String>()
        // Only the first four characters are parsed, so "1685-03-21" gives 1685, while a date not
        // starting with four digits, such as "c. 1700", gives null and that year is dropped.
        val beginYear = profile.beginDate?.take(4)?.toIntOrNull()
        val endYear = profile.endDate?.take(4)?.toIntOrNull()
        // The first matching branch wins. For example, 1685 and 1750 give "1685 — 1750"; only 1685
        // with ended true gives "1685"; only 1685 otherwise gives "b. 1685"; only 1750 gives "d.
        // 1750"; no years add no pill.
        when {
            beginYear != null && endYear != null -> pills.add("$beginYear — $endYear")
            beginYear != null && profile.ended -> pills.add("$beginYear")
            beginYear != null -> pills.add("b. $beginYear")
            endYear != null -> pills.add("d. $endYear")
        }
        // Country name if known, otherwise the area name
        val country = localizedCountryName(profile.countryCode, profile.countryNameZh, language, null)
        if (country != null && !country.isBlank()) {
            pills.add(country)
        } else {
            profile.areaName?.takeIf { !it.isBlank() }?.let { pills.add(it) }
        }

        // Pills are joined with a middle dot and upper-cased when drawn; for example, ["b. 1685",
        // "Germany"] shows as "B. 1685 · GERMANY".
        val pillText = if (pills.isEmpty()) null else pills.joinToString(" · ")
        if (pillText != null) {
            Text(
                text = pillText.uppercase(),
                modifier = Modifier.padding(top = 2.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 1.6.sp
            )
        }

        // Listened time: minutes below one hour, whole hours otherwise.
        val listenedText = if (listenedHours == null || listenedHours <= 0.0) {
            null
        } else if (listenedHours < 1.0) {
            // toInt truncates, so 0.5 hours gives 30 minutes, while 0.01 hours gives 0.6 and then
            // 0, which hides the line for less than a minute.
            val minutes = (listenedHours * 60).toInt()
            if (minutes > 0) stringResource(R.string.composer_hero_listened_minutes, minutes)
            else null
        } else {
            // Hours are truncated too, so 2.9 shows as 2 hours.
            stringResource(R.string.composer_hero_listened_hours, listenedHours.toInt())
        }

        if (listenedText != null) {
            Text(
                text = listenedText,
                modifier = Modifier.padding(top = 1.dp),
                color = listenedColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.5.sp
            )
        }
    }
}

/**
 * While likePending is true, clicks are disabled and the button fades to 60% alpha, so taps are
 * ignored until the caller clears the flag. The clip comes before clickable, which keeps the
 * ripple round.
 */
@Composable
private fun LikeButton(favorited: Boolean, likePending: Boolean, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .size(32.dp)
            .clip(CircleShape)
            .border(0.5.dp, borderColor, CircleShape)
            .clickable(enabled = !likePending, onClick = onClick)
            .alpha(if (likePending) 0.6f else 1.0f),
        contentAlignment = Alignment.Center
    ) {
        // The icon, the content description and the tint all switch on favorited, so the
        // screen-reader text always matches the heart that is drawn.
        val icon =
            when {
                favorited -> Icons.Filled.Favorite
                else -> Icons.Filled.FavoriteBorder
            }
        val contentDescription =
            stringResource(
                when {
                    favorited -> R.string.composer_hero_favorited_cd
                    else -> R.string.composer_hero_favorite_cd
                },
            )
        val tint = if (favorited) favoriteColor else MaterialTheme.colorScheme.onBackground
        Icon(
            imageVector = icon,
            contentDescription = contentDescription,
            modifier = Modifier.size(14.dp),
            tint = tint
        )
    }
}

/**
 * The outlined pill uses a 50% corner radius. Padding comes after clickable, so the padded area is
 * part of the touch target. The icon has no description because the label carries the meaning.
 */
@Composable
private fun CapsuleChip(
    label: String,
    icon: ImageVector,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .border(0.5.dp, borderColor, RoundedCornerShape(50))
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 7.dp),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = MaterialTheme.colorScheme.onBackground
        )
        Text(
            label,
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Sources are tried in order: a drawable resource, then a non-blank URL through NetworkImage, then
 * a person icon on the surfaceVariant background. An empty or blank URL falls through to the icon.
 */
@Composable
private fun Portrait(portraitRes: Int?, imageUrl: String?) {
    Box(
        modifier = Modifier
            .size(72.dp)
            .clip(CircleShape)
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .border(1.dp, borderColor, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        if (portraitRes != null) {
            // ContentScale.Crop fills the 72dp circle without letterboxing, trimming whatever lies
            // outside it.
            Image(
                painter = painterResource(portraitRes),
                contentDescription = null,
                modifier = Modifier.size(72.dp).clip(CircleShape),
                contentScale = ContentScale.Crop
            )
        } else if (!imageUrl.isNullOrBlank()) {
            NetworkImage(
                url = imageUrl,
                contentDescription = null,
                modifier = Modifier.size(72.dp).clip(CircleShape)
            )
        } else {
            Icon(
                imageVector = Icons.Filled.Person,
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}

/**
 * A filled dark chip with white text and icon, which sets it apart from the outlined CapsuleChip.
 * The icon is decorative, so its description is null.
 */
@Composable
private fun BioCapsule(onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(bioCapsuleColor)
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Filled.Info,
            contentDescription = null,
            modifier = Modifier.size(11.dp),
            tint = Color.White
        )
        Text(
            stringResource(R.string.composer_hero_bio_capsule),
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
