/*
 * Wraps one BadgeDto so a badge can be held as a PouchItem.
 */
package app.badge

import com.ixrolin.xiang.data.dto.BadgeDto

data class BadgeSlot(
    val badge: BadgeDto,
) : PouchItem
