package app.api

import com.ixrolin.xiang.data.dto.ChroniclesResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** Retrofit interface for the "on this day" music chronicle. */
interface ChronicleApi {

    /** Chronicles for the given months (repeated `month` query) and day of month. */
    @GET("/api/v1/chronicles")
    suspend fun getChronicles(
        @Query("month") month: List<Int>,
        @Query("day") day: Int,
    ): ChroniclesResponse
}
