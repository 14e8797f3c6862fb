package events

import com.ixrolin.xiang.data.dto.EventDto

/** Orders events by their date string (ISO dates sort as text), earliest first; events without a date go last. */
class EventDateComparator : Comparator<EventDto> {
    override fun compare(a: EventDto, b: EventDto): Int = compareValues(a.eventDate ?: "\uFFFF", b.eventDate ?: "\uFFFF")
}
