package app.actions

import androidx.compose.ui.graphics.Color

// TimelineRowMenu's tints, declared nowhere in the first commit: an item and the destructive item as the
// compiled entry menu draws them (NowPlayingMenuStyle: items #374151, delete #EF4444), and a liked item as
// the app tints the liked heart elsewhere (WorkComponentsKt.cardColor, #EC4899).
internal val MenuItemColor = Color(0xFF374151)
internal val MenuItemLikedColor = Color(0xFFEC4899)
internal val MenuItemDestructiveColor = Color(0xFFEF4444)
