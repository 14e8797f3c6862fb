package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The stub's event detail embeds works and performers as objects, which the generated adapter reads. */
class EventDtoJsonAdapterTest {
    @Test
    fun eventDetailFromStubParsesWorksAndPerformers() {
        val base = start.StubServers.startAll().trimEnd('/')
        val body = OkHttpClient().newCall(Request.Builder().url("$base/api/v1/events/evt-sh-1").build())
            .execute().use { it.body!!.string() }
        val event = Moshi.Builder().build().adapter(EventDto::class.java).fromJson(body)!!
        assertEquals(listOf("wrk-beethoven-5", "wrk-beethoven-9"), event.works!!.map { it.workMbid })
        assertTrue(event.performers!!.single().performerMbid == "prf-berlin-phil")
    }

    /** The attendance list keeps a record whose status is absent or null, with a null status. */
    @Test
    fun anAttendanceWithoutStatusReadsAsNull() {
        val list = Moshi.Builder().build().adapter(EventAttendanceListResponse::class.java)
            .fromJson("""{"attendances":[{"event_id":"e1"},{"event_id":"e2","status":null}]}""")!!
        assertEquals(listOf(null, null), list.attendances.map { it.status })
    }
}
