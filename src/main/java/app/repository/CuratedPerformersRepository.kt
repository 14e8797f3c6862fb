package app.repository

import app.api.CuratedApi

class CuratedPerformersRepository(private val api: CuratedApi) {
    suspend fun getCuratedPerformers() = api.getCuratedPerformers().performers
}
