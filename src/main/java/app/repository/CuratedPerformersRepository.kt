/*
 * Returns the performers list from CuratedApi's curated performers response, passing through any
 * exception.
 */
package app.repository

import app.api.CuratedApi

class CuratedPerformersRepository(val api: CuratedApi) {
    suspend fun getCuratedPerformers() = api.getCuratedPerformers().performers
}
