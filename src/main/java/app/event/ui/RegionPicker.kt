/*
 * Renders a region and city picker in Compose: three region options that set a playlist scope,
 * followed by grids of mainland cities and of Hong Kong, Taiwan and Macau cities.
 * RegionPickerContent splits and sorts the incoming cities, builds RegionOption rows (each drawing
 * a SelectionIndicator) and one CityGroup per non-empty group, which in turn lays out CityItem
 * tiles. No selection state is held here: the current scope and selected city ids come in as
 * parameters. Every tap is reported through onScopeChange or onCityToggle, so the caller must
 * update those values for the UI to change.
 */
package app.event.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.CityDto

val colorSelected = Color(0xFFC11E38)
val colorHighlight = Color(0xFFFFF1F2)
val colorUnselected = Color(0xFFF9FAFB)
val colorDisabled = Color(0xFFD1D5DB)
val colorBorder = Color(0xFF6A7282)
val colorText = Color(0xFF9CA3AF)
val colorTextMuted = Color(0xFF0A0A0A)
/**
 * Slugs listed here sort to the front of the mainland group in this order; a city whose slug is
 * absent sorts after all of them.
 */
val defaultCityNames = listOf("beijing", "shanghai", "shenzhen", "guangzhou")

/**
 * Draws one tappable city tile of fixed 40dp height whose fill and text colour switch with
 * selected; its width comes from the caller's modifier, which CityGroup sets to a row weight.
 */
@Composable
fun CityItem(
    dto: CityDto,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier
) {
    val containerColor = if (selected) colorSelected else colorUnselected
    val textColor = if (selected) Color.White else Color(0xFF101828)

    Box(modifier =
        modifier
            .height(40.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(containerColor)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The label falls back from a non-blank nameZh to a non-blank nameEn, then to slug, then
        // to the id; e.g. nameZh "" and nameEn null with slug "xian" shows "xian". A blank slug is
        // still used, because only the two names are checked for blankness.
        Text(
            text = dto.nameZh?.takeIf { it.isNotBlank() } ?: dto.nameEn?.takeIf { it.isNotBlank() } ?: dto.slug ?: dto.id.toString(),
            color = textColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1
        )
    }
}

/**
 * Titled panel of city tiles; each tile's selection is looked up by id in selectedIds, and a tap
 * passes the whole CityDto to onCityToggle.
 */
@Composable
fun CityGroup(
    title: String,
    cities: List<CityDto>,
    selectedIds: Set<Int>,
    onCityToggle: (CityDto) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            color = colorTextMuted,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(colorUnselected)
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Four cities per row; short rows are padded with spacers.
            cities.chunked(4).forEach { rowCities ->
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Tiles share the row equally by weight, so each takes a quarter of the width
                    // minus the 8dp gaps.
                    rowCities.forEach { city ->
                        CityItem(
                            dto = city,
                            selected = city.id in selectedIds,
                            onClick = { onCityToggle(city) },
                            modifier = Modifier.weight(1f)
                        )
                    }
                    // For 10 cities the rows hold 4, 4 and 2, so the last row gets 2 spacers;
                    // without them its two tiles would each stretch to half the row. The count is
                    // never negative because chunked(4) yields at most 4 items per row.
                    repeat(4 - rowCities.size) {
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}

/**
 * Radio-style ring: the ring takes colorSelected and the inner 12dp dot appears only when selected
 * and not locked, so a locked option always looks unselected here.
 */
@Composable
fun SelectionIndicator(selected: Boolean, locked: Boolean) {
    val borderColor = if (locked) {
        colorDisabled
    } else {
        if (selected) colorSelected else colorDisabled
    }

    Box(
        modifier = Modifier
            .size(22.dp)
            .clip(CircleShape)
            .border(
                width = 2.dp,
                color = borderColor,
                shape = CircleShape
            ),
        contentAlignment = Alignment.Center
    ) {
        if (selected && !locked) {
            Box(
                modifier = Modifier
                    .size(12.dp)
                    .clip(CircleShape)
                    .background(colorSelected)
            )
        }
    }
}

/**
 * One full-width selectable row; taps are ignored when locked because clickable is disabled, and
 * locked also switches both texts to colorText. Selection and lock are independent inputs, so the
 * highlight background can still show on a locked row if the caller passes selected as true.
 */
@Composable
fun RegionOption(
    title: String,
    description: String,
    selected: Boolean,
    locked: Boolean,
    onClick: () -> Unit
) {
    val containerColor = if (selected) colorHighlight else colorUnselected
    // When unselected the border is still drawn but transparent, so the row's layout does not
    // shift when selection changes.
    val outlineColor = if (selected) colorSelected.copy(alpha = 0.3f) else Color.Transparent
    val titleColor = if (locked) colorText else colorTextMuted
    val descColor = if (locked) colorText else colorBorder

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(containerColor)
            .border(1.dp, outlineColor, RoundedCornerShape(12.dp))
            .clickable(enabled = !locked, onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        SelectionIndicator(selected = selected, locked = locked)
        Spacer(modifier = Modifier.size(16.dp))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = titleColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                text = description,
                color = descColor,
                fontSize = 13.sp
            )
        }
    }
}

/**
 * The patron flag decides whether the Global option can be chosen; the city lists are derived from
 * cities and cached across recompositions.
 */
@Composable
fun RegionPickerContent(
    cities: List<CityDto>,
    scope: PlaylistSelection,
    selectedCityIds: Set<Int>,
    onScopeChange: (PlaylistSelection) -> Unit,
    onCityToggle: (CityDto) -> Unit,
    modifier: Modifier,
    patron: Boolean
) {
    // Featured cities first, in defaultCityNames order.
    val mainland = remember(cities) {
        // The sort key is the slug's position in defaultCityNames, with missing slugs mapped to
        // Int.MAX_VALUE; ties, which include every non-featured city, are then ordered by nameEn
        // with null names first. Example: slugs shanghai, hangzhou, beijing come out as beijing
        // (0), shanghai (1), then hangzhou.
        cities.filter { it.countryCode == "CN" }
            .sortedWith(
                compareBy<CityDto> { city -> defaultCityNames.indexOf(city.slug).let { if (it < 0) Int.MAX_VALUE else it } }
                    .thenBy { it.nameEn }
            )
    }
    // Recomputed only when cities changes; a city whose country code is none of CN, HK, TW or MO
    // appears in no group.
    val hktwmo = remember(cities) {
        cities.filter { it.countryCode in setOf("HK", "TW", "MO") }
            .sortedBy { it.nameEn }
    }

    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.Start) {
        RegionOption(
            title = stringResource(R.string.onboarding_region_mainland),
            description = stringResource(R.string.onboarding_region_mainland_desc),
            selected = scope == PlaylistSelection.Mainland,
            locked = false,
            onClick = { onScopeChange(PlaylistSelection.Mainland) }
        )

        RegionOption(
            title = stringResource(R.string.onboarding_region_greater_china),
            description = stringResource(R.string.onboarding_region_greater_china_desc),
            selected = scope == PlaylistSelection.GreaterChina,
            locked = false,
            onClick = { onScopeChange(PlaylistSelection.GreaterChina) }
        )

        // When patron is true the Global row is locked and drawn as unselected even if scope is
        // Global, and its click handler also refuses the change.
        RegionOption(
            title = stringResource(R.string.onboarding_region_global),
            description = stringResource(R.string.onboarding_region_global_desc),
            selected = scope == PlaylistSelection.Global && !patron,
            locked = patron,
            onClick = { if (!patron) onScopeChange(PlaylistSelection.Global) }
        )

        // The note appears only when the Global row is locked.
        if (patron) {
            Text(
                text = stringResource(R.string.onboarding_region_patron_only),
                modifier = Modifier.padding(horizontal = 20.dp),
                color = colorText,
                fontSize = 12.sp
            )
        }

        // The cities header is shown even when both groups below are empty.
        Text(
            text = stringResource(R.string.onboarding_region_cities_header),
            modifier = Modifier.padding(top = 16.dp),
            color = colorText,
            fontSize = 14.sp
        )

        // Each group is drawn only when it has at least one city, so with no matching cities only
        // the header remains.
        if (mainland.isNotEmpty()) {
            CityGroup(
                title = stringResource(R.string.onboarding_region_mainland_group),
                cities = mainland,
                selectedIds = selectedCityIds,
                onCityToggle = onCityToggle
            )
        }

        if (hktwmo.isNotEmpty()) {
            CityGroup(
                title = stringResource(R.string.onboarding_region_hktwmo_group),
                cities = hktwmo,
                selectedIds = selectedCityIds,
                onCityToggle = onCityToggle
            )
        }
    }
}
