/*
 * Acts as a one-argument callback that casts its argument to the type its fixed case expects and
 * writes that value, or one derived from it, into the shared state holder. Because the case is set
 * at construction, each instance always follows one branch, and each successful call overwrites
 * state.value.
 */
package app.curated

import y0.v0_2
import app.social.LikersTarget
import app.social.SocialComposables
import app.badge.BadgeValue
import app.timeline.Visibility
import app.timeline.TimelineEntry
import app.event.StartDateValidator
import app.event.CalendarFilterComposablesKt
import app.input.CodeInputDefaults

/**
 * caseIndex selects the branch for the whole life of the object, and any value outside 0 to 10
 * falls into the last branch.
 */
internal class StateUpdateAction(
    private val caseIndex: Int,
    private val state: v0_2<Any?>
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {

        when (caseIndex) {
            0 -> {
                // Case 0 only checks that p1 is a q1.c_2 and then always stores true. An argument
                // of any other type throws ClassCastException before anything is stored.
                val offsetValue = p1 as q1.c_2
                state.value = true
            }
            1 -> {
                val s = p1 as String
                state.value = s
            }
            2 -> {
                val b1 = p1 as Boolean
                val startDateValidator: StartDateValidator = CalendarFilterComposablesKt.startDateValidator

                state.value = b1

            }
            3 -> {
                val s = p1 as String
                state.value = s
            }
            4 -> {
                val b1 = p1 as Boolean
                state.value = b1
            }
            5 -> {
                val b1 = p1 as Boolean
                state.value = b1
            }
            6 -> {
                val b1 = p1 as Boolean

                state.value = b1
            }
            7 -> {
                val s = p1 as String
                val codeLength = CodeInputDefaults.codeLength
                // uppercase() does not depend on the device locale, so an input of "ab12" is
                // stored as "AB12".
                state.value = s.uppercase()
            }
            8 -> {
                val badge = p1 as BadgeValue
                state.value = badge
            }
            9 -> {
                val s = p1 as String
                state.value = s
            }
            10 -> {
                val visibility = p1 as Visibility
                state.value = visibility
            }
            else -> {
                val entry = p1 as TimelineEntry

                val activityId = entry.activityId
                // A null activityId leaves the state untouched. Otherwise the state receives a
                // LikersTarget pairing the id with entry.likeCount.
                if (activityId != null) {
                    val target = LikersTarget(activityId, entry.likeCount)
                    val iconSize = SocialComposables.iconSize
                    state.value = target
                }
            }
        }
    }
}
