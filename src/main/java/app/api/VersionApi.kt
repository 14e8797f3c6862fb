package app.api

import com.ixrolin.xiang.data.model.AppVersionManifest
import retrofit2.Response
import retrofit2.http.GET

/** Retrofit interface for the app-version manifest (latest version per channel). */
interface VersionApi {

    @GET("/api/v1/app/version")
    suspend fun getAppVersionManifest(): Response<AppVersionManifest>
}
