/*
 * Renders the "my events" section: a bold title above a row of three pills for the visited,
 * interested and attending counts. Each pill is a rounded, bordered, clickable box holding an icon
 * in its own tint and a label built by labelWithCount. Only the visited pill can show a small dot
 * in its top-end corner. Tapping a pill calls onOpen with 0, 1 or 2, in that order. The colour and
 * padding values declared first are public top-level values used by both composables below.
 */
@file:JvmMultifileClass
@file:JvmName("SocialComposables")

package app.social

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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.Event
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixrolin.xiang.cn.R

val ContentPadding = 24.dp

val AccentColor = Color(0xFF0A0A0A)

val SurfaceColor = Color(0xFFF9FAFB)

val SecondaryTextColor = Color(0xFFE5E7EB)

val CountTextColor = Color(0xFF6B7280)

val MemberTierColor = Color(0xFF059669)

val PatronTierColor = Color(0xFFE11D48)

val EventTextColor = Color(0xFFD97706)

val DividerColor = Color(0xFFE7000B)

/** 我的活动：去过/感兴趣/参加 */
@Composable
@JvmName("CountControl") // its restart lambda, CountLambda, calls it by this name
fun EventsSection(
	showVisitedDot: Boolean,
	visited: Int,
	interested: Int,
	attending: Int,
	onOpen: (Int) -> Unit,
) {
	Column(
		Modifier
			.fillMaxWidth()
			.padding(horizontal = ContentPadding)
			.padding(top = 8.dp)
	) {
		Text(
			stringResource(R.string.social_dongtai_my_events),
			color = AccentColor,
			fontSize = 17.sp,
			fontWeight = FontWeight.Bold,
		)
		Spacer(Modifier.height(12.dp))
		// Each pill gets Modifier.weight(1f), so the three split the row's width equally after the
		// two 8.dp gaps.
		Row(
			modifier = Modifier.fillMaxWidth(),
			horizontalArrangement = Arrangement.spacedBy(8.dp),
		) {
			// Only this pill passes showVisitedDot. The other two skip showDot so it stays false,
			// which is why they must name onClick.
			EventPill(
				labelWithCount(visited, stringResource(R.string.social_dongtai_event_pill_visited)),
				Icons.Outlined.CheckCircle,
				MemberTierColor,
				Modifier.weight(1f),
				showVisitedDot,
				{ onOpen(0) },
			)
			EventPill(
				labelWithCount(interested, stringResource(R.string.events_my_events_interested_title)),
				Icons.Outlined.FavoriteBorder,
				PatronTierColor,
				Modifier.weight(1f),
				onClick = { onOpen(1) },
			)
			EventPill(
				labelWithCount(attending, stringResource(R.string.event_attendance_attending)),
				Icons.Outlined.Event,
				EventTextColor,
				Modifier.weight(1f),
				onClick = { onOpen(2) },
			)
		}
	}
}

@Composable
@JvmName("EventPill")
fun EventPill(
	text: String,
	icon: ImageVector,
	iconTint: Color,
	modifier: Modifier,
	showDot: Boolean = false,
	onClick: () -> Unit,
) {
	// clip comes before background so the fill keeps the 10.dp rounded corners. clickable sits
	// before the padding, so taps anywhere in the pill count, including the vertical padding.
	Box(
		modifier
			.clip(RoundedCornerShape(10.dp))
			.background(SurfaceColor)
			.border(1.dp, SecondaryTextColor, RoundedCornerShape(10.dp))
			.clickable(onClick = onClick)
			.padding(vertical = 10.dp),
		contentAlignment = Alignment.Center,
	) {
		Row(
			horizontalArrangement = Arrangement.spacedBy(4.dp),
			verticalAlignment = Alignment.CenterVertically,
		) {
			Icon(icon, null, Modifier.size(16.dp), tint = iconTint)
			Text(
				text,
				color = CountTextColor,
				fontSize = 13.sp,
				fontWeight = FontWeight.Medium,
			)
		}
		// The dot is drawn after the Row inside the Box, so it lies on top of the content, pinned
		// to the top-end corner and inset by 7.dp.
		if (showDot) {
			Box(
				Modifier
					.align(Alignment.TopEnd)
					.padding(7.dp)
					.size(7.dp)
					.clip(CircleShape)
					.background(DividerColor)
			)
		}
	}
}



/** 数量大于0时在标签后追加数量 */
fun labelWithCount(count: Int, label: String): String {
	// For example, a count of 3 and the label "Visited" give "Visited · 3". A zero or negative
	// count returns the label alone, with no trailing number.
	if (count > 0) {
		return "$label \u00b7 $count"
	}
	return label
}
