/*
 * Wraps a single EventAttendanceDto so it can serve as an AttendanceItem.
 */
package app.event2

import com.ixrolin.xiang.data.dto.EventAttendanceDto

data class Rating(
	val attendance: EventAttendanceDto,
) : AttendanceItem
