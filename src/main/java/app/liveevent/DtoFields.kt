package app.liveevent

import com.ixrolin.xiang.data.dto.EventAttendanceDto
import com.ixrolin.xiang.data.dto.EventDto
import com.ixrolin.xiang.data.dto.VenueDto

// The DTOs keep their JSON (snake_case) property names; the live-event code reads them by these names.
internal val EventAttendanceDto.eventId: String get() = event_id
internal val EventAttendanceDto.eventDate: String? get() = event_date
internal val EventDto.displayTitle: String? get() = display_title
internal val EventDto.titleZh: String? get() = title_zh
internal val EventDto.titleEn: String? get() = title_en
internal val VenueDto.nameZh: String? get() = name_zh
internal val VenueDto.nameEn: String? get() = name_en
