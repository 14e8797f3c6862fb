/*
 * Shows a city picker in a bottom sheet and returns a set of city ids, or null to mean "use the
 * followed cities". CitySheet wraps CityPickerContent in a modal sheet. The content keeps the
 * working selection, the search query and the domestic/overseas tab in Compose state. It splits
 * the city list by country code into mainland, HK/TW/MO and overseas groups, and draws rows with
 * CityItem, FollowedCitiesSummary and SectionTitle. Every row tap goes through toggleCityId. The
 * result leaves only through onConfirm: from the bottom button, or, in past mode, straight from an
 * effect.
 */
@file:JvmName("CityPickerKt")

package app.event

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.outlined.LocationOn
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.CityDto
import app.util.pickByLanguageFor as localizedName
import java.util.Locale
import app.event.EventsWindow as BrowseMode

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CitySheet(
    cities: List<CityDto>,
    followedCityIds: Set<Int>,
    selectedCityIds: Set<Int>?,
    browseMode: BrowseMode,
    onConfirm: (Set<Int>?) -> Unit,
    onDismiss: () -> Unit
) {
    // skipPartiallyExpanded = true opens the sheet at full height instead of stopping half way. A
    // swipe or scrim dismissal calls onDismiss without confirming anything.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ) {
        // onDismiss also serves as the close button's cancel action, so both paths leave without
        // calling onConfirm.
        CityPickerContent(cities, followedCityIds, selectedCityIds, browseMode, onConfirm, onDismiss)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CityPickerContent(
    cities: List<CityDto>,
    followedCityIds: Set<Int>,
    selectedCityIds: Set<Int>?,
    browseMode: BrowseMode,
    onConfirm: (Set<Int>?) -> Unit,
    onCancel: () -> Unit
) {
    val isPast = browseMode == BrowseMode.Past
    // Past mode keeps a single city; a null selection stands for the followed cities
    var sel by remember(selectedCityIds, isPast) {
        // remember is keyed on the incoming selection and the mode, so a change to either from the
        // caller throws away unconfirmed edits. Example: past mode given {3, 7} starts with only
        // the id that the set yields first.
        mutableStateOf(
            if (selectedCityIds == null) null
            else if (isPast && selectedCityIds.size > 1) setOf(selectedCityIds.first())
            else selectedCityIds
        )
    }
    // query and showOverseas are remembered without keys, so they survive the selection resets
    // above.
    var query by remember { mutableStateOf("") }
    var showOverseas by remember { mutableStateOf(false) }
    // A query of only spaces counts as not searching, so the tabs and grouped lists stay visible.
    val isSearching = query.isNotBlank()

    // The filter matches either name without regard to case, after trimming. Example: " shang "
    // becomes "shang" and matches nameEn "Shanghai". A city with both names null never matches.
    val searchResults by remember(cities, query) {
        derivedStateOf {
            if (isSearching) {
                val q = query.trim()
                cities.filter { it.nameZh?.contains(q, true) == true || it.nameEn?.contains(q, true) == true }
            } else {
                emptyList()
            }
        }
    }

    // equals returns false for a null countryCode, and the two filters below also reject null. A
    // city without a country code therefore appears only in search results.
    val china = remember(cities) { cities.filter { it.countryCode.equals("CN", true) } }
    val hktwmo = remember(cities) {
        cities.filter { it.countryCode?.uppercase(Locale.ROOT) in listOf("HK", "TW", "MO") }
    }
    val overseas = remember(cities) {
        cities.filter {
            val code = it.countryCode?.uppercase(Locale.ROOT)
            code != null && code !in listOf("CN", "HK", "TW", "MO")
        }
    }

    // Cities named in majorCityKeys are pinned in that list's order; all others get Int.MAX_VALUE
    // and are ordered by nameZh. Example: "Shenzhen" gets index 2 and follows Beijing and
    // Shanghai, while "Hangzhou" comes after all four. A null nameZh sorts ahead of named cities
    // in the same tier.
    val majors = remember(china) {
        val order = majorCityKeys.withIndex().associate { it.value to it.index }
        china.sortedWith(compareBy<CityDto>({ order[it.nameEn?.lowercase()] ?: Int.MAX_VALUE }, { it.nameZh }))
    }
    val hktwmoSorted = remember(hktwmo) { hktwmo.sortedBy { it.nameZh } }
    // Groups are labelled with the countryNameMap entry, or the raw code if there is none. They
    // are sorted by plain String order, which compares UTF-16 code units, so an unmapped Latin
    // code such as "XX" comes before every Chinese label.
    val grouped = remember(overseas) {
        overseas.groupBy { (it.countryCode ?: "??").uppercase(Locale.ROOT) }
            .map { (code, lst) -> Pair(countryNameMap[code] ?: code, lst.sortedBy { it.nameZh }) }
            .sortedBy { it.first }
    }

    // 0.92f caps the picker at 92% of the available height.
    Column(modifier = Modifier.fillMaxWidth().fillMaxHeight(0.92f)) {
        Row(Modifier.fillMaxWidth().padding(12.dp, 4.dp), verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onCancel) { Icon(imageVector = Icons.Filled.Close, contentDescription = null) }
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                Text(
                    stringResource(R.string.calendar_cities_title),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
            Spacer(Modifier.width(64.dp))
        }
        HorizontalDivider()
        OutlinedTextField(
            value = query,
            onValueChange = { query = it },
            modifier = Modifier.fillMaxWidth().padding(16.dp, 8.dp),
            placeholder = { Text(stringResource(R.string.calendar_cities_title)) },
            leadingIcon = { Icon(imageVector = Icons.Filled.Search, contentDescription = null) },
            singleLine = true,
            shape = RoundedCornerShape(16.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedContainerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f),
                unfocusedContainerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
            )
        )
        // The tab row is hidden while searching because search covers every city regardless of
        // tab. showOverseas is kept, so clearing the query returns to the same tab.
        if (!isSearching) {
            SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
                SegmentedButton(
                    selected = !showOverseas,
                    onClick = { showOverseas = false },
                    shape = SegmentedButtonDefaults.itemShape(0, 2)
                ) { Text("\u56fd\u5185") }
                SegmentedButton(
                    selected = showOverseas,
                    onClick = { showOverseas = true },
                    shape = SegmentedButtonDefaults.itemShape(1, 2)
                ) { Text("\u6d77\u5916") }
            }
        }
        Spacer(Modifier.height(8.dp))
        // weight(1f) lets the list take the space that is left, which keeps the confirm row pinned
        // at the bottom.
        LazyColumn(modifier = Modifier.fillMaxWidth().weight(1f)) {
            if (isSearching) {
                // A row is unchecked while sel is null. In multi mode, tapping id 5 from null
                // gives {5}, and tapping it again gives an empty set, which differs from null.
                items(searchResults) { c -> CityItem(c, sel?.contains(c.id) == true) { sel = toggleCityId(sel, c.id, isPast) } }
            } else {
                // The summary row is checked exactly when sel is null, and tapping it returns the
                // selection to null.
                item { FollowedCitiesSummary(followedCityIds, cities, sel == null) { sel = null } }
                if (!showOverseas) {
                    items(majors) { c -> CityItem(c, sel?.contains(c.id) == true) { sel = toggleCityId(sel, c.id, isPast) } }
                    items(hktwmoSorted) { c -> CityItem(c, sel?.contains(c.id) == true) { sel = toggleCityId(sel, c.id, isPast) } }
                } else {
                    // Each country adds a header item and then its cities. The items have no keys,
                    // so the list tracks them by position.
                    grouped.forEach { (country, list) ->
                        item { SectionTitle(country) }
                        items(list) { c -> CityItem(c, sel?.contains(c.id) == true) { sel = toggleCityId(sel, c.id, isPast) } }
                    }
                }
            }
        }
        HorizontalDivider()
        Row(Modifier.fillMaxWidth().padding(16.dp, 10.dp), verticalAlignment = Alignment.CenterVertically) {
            // sel is passed on as it is: null, an empty set or explicit ids.
            Button(onClick = { onConfirm(sel) }, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.calendar_cities_title))
            }
        }
    }

    // In past mode a picked city is applied at once
    LaunchedEffect(sel, isPast) {
        // The effect re-runs on every change of sel and compares it with the caller's value. In
        // past mode, an incoming {3, 7} was trimmed to one id, so it differs and onConfirm fires
        // on the first composition. Tapping the summary row confirms null unless the caller
        // already passed null.
        if (isPast && sel != selectedCityIds) onConfirm(sel)
    }
}

@Composable
fun CityItem(c: CityDto, checked: Boolean, onToggle: () -> Unit) {
    // The whole row is the tap target, and Role.Button marks it as a button for accessibility
    // services.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(role = Role.Button) { onToggle() }.padding(20.dp, 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Outlined.LocationOn,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            // The result of localizedName is shown, or blank text when it returns null.
            Text(
                localizedName(c.nameZh, c.nameEn) ?: "",
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The English name is shown whenever it is non-blank, whichever name the line above
            // displays.
            if (!c.nameEn.isNullOrBlank()) {
                Text(
                    c.nameEn.orEmpty(),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 11.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        // No space is reserved for the check, so unchecked rows give the full width to the name
        // column.
        if (checked) {
            Icon(
                imageVector = Icons.Filled.Check,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }
}

@Composable
fun FollowedCitiesSummary(followedIds: Set<Int>, cities: List<CityDto>, expanded: Boolean, onClick: () -> Unit) {
    // associateBy keeps the last city when ids repeat.
    val byId = remember(cities) { cities.associateBy { it.id } }
    // Ids with no matching city, or whose city has no nameZh, are dropped. The summary can
    // therefore list fewer names than followedIds, or show the empty message.
    val names = followedIds.mapNotNull { byId[it]?.nameZh }
    // Names follow the set's iteration order. Example: five names show the first three joined by
    // "、", then a space and the suffix string.
    val summary = when {
        names.isEmpty() -> stringResource(R.string.calendar_cities_followed_empty)
        names.size <= 3 -> names.joinToString("、")
        else -> names.take(3).joinToString("、") + " ${stringResource(R.string.calendar_cities_etc_suffix)}"
    }
    Row(
        modifier = Modifier.fillMaxWidth().clickable(role = Role.Button) { onClick() }.padding(20.dp, 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The circle is filled and checked while expanded is true; the caller passes true when the
        // selection is null.
        Box(
            modifier = Modifier.size(20.dp).clip(CircleShape).background(
                if (expanded) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant
            ),
            contentAlignment = Alignment.Center
        ) {
            if (expanded) {
                Icon(
                    imageVector = Icons.Filled.Check,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = MaterialTheme.colorScheme.onPrimary
                )
            }
        }
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                stringResource(R.string.calendar_cities_followed_title),
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold
            )
            Text(
                summary,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

@Composable
fun SectionTitle(text: String) {
    // Used as the header above each overseas country group.
    Text(
        text,
        modifier = Modifier.fillMaxWidth().padding(20.dp, 6.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontSize = 13.sp,
        fontWeight = FontWeight.SemiBold
    )
}

// In single mode the tapped city replaces the whole selection
fun toggleCityId(set: Set<Int>?, id: Int, keepSingle: Boolean): Set<Int> {
    // The incoming set is ignored, so tapping the selected city again keeps it selected instead of
    // clearing it.
    if (keepSingle) return setOf(id)
    val cur = set ?: emptySet()
    // A null set counts as empty. Examples: {1, 2} with id 2 gives {1}; null with id 4 gives {4}.
    return if (cur.contains(id)) cur - id else cur + id
}

/**
 * The keys are compared with the lowercased nameEn, so only exact names match, and list order sets
 * the pin order.
 */
val majorCityKeys = listOf("beijing", "shanghai", "shenzhen", "guangzhou")

/**
 * Keys are upper-case two-letter codes, matched against the upper-cased countryCode. A code that
 * is not listed is shown as its own header.
 */
val countryNameMap = mapOf(
    "JP" to "日本", "KR" to "韩国", "DE" to "德国", "AT" to "奥地利",
    "GB" to "英国", "US" to "美国", "FR" to "法国", "IT" to "意大利",
    "NL" to "荷兰", "CH" to "瑞士", "ES" to "西班牙", "SG" to "新加坡",
    "AU" to "澳大利亚", "CA" to "加拿大", "BE" to "比利时", "PT" to "葡萄牙",
    "SE" to "瑞典", "NO" to "挪威", "DK" to "丹麦", "FI" to "芬兰",
    "PL" to "波兰", "CZ" to "捷克", "HU" to "匈牙利", "GR" to "希腊",
    "IE" to "爱尔兰", "IL" to "以色列", "TR" to "土耳其", "RU" to "俄罗斯",
    "MX" to "墨西哥", "BR" to "巴西", "AR" to "阿根廷", "ZA" to "南非",
    "LU" to "卢森堡", "MY" to "马来西亚", "TH" to "泰国", "VN" to "越南",
    "PH" to "菲律宾", "ID" to "印度尼西亚", "IN" to "印度", "NZ" to "新西兰",
    "AE" to "阿联酋", "SA" to "沙特阿拉伯", "EG" to "埃及", "HR" to "克罗地亚",
    "RO" to "罗马尼亚", "BG" to "保加利亚", "SK" to "斯洛伐克", "SI" to "斯洛文尼亚",
    "RS" to "塞尔维亚", "LT" to "立陶宛", "LV" to "拉脱维亚", "EE" to "爱沙尼亚",
    "IS" to "冰岛", "LI" to "列支敦士登", "MT" to "马耳他", "CY" to "塞浦路斯",
    "UA" to "乌克兰", "CL" to "智利", "PE" to "秘鲁", "CO" to "哥伦比亚",
    "VE" to "委内瑞拉"
)
